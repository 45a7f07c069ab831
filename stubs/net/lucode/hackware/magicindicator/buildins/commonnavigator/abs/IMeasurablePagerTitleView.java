// Stand-in for the unserved MagicIndicator library: a title that knows where its content (the text) sits, in its parent's coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library's getContentBottom is not declared here.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();
}
