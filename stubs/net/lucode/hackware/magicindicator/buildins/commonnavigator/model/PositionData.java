// Stand-in for the unserved MagicIndicator library: where one title and its content sit inside the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
