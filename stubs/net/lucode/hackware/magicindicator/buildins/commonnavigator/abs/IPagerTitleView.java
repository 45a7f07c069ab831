// Stand-in for the unserved MagicIndicator library: a tab title that is told when it is selected, left or entered.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes from 0 to 1 while the pager scrolls away from this title's page. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 to 1 while the pager scrolls onto this title's page. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
