// Stand-in for the unserved MagicIndicator library: where one title and its content sit inside the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Keeps no top or bottom values, which MagicIndicator's PositionData also holds.
 */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
