// Stand-in for the MagicIndicator interface IPagerTitleView (the library is not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a CommonNavigator, told when its page becomes (or stops being) the selected one,
 * and how far a scroll has moved onto (enter) or off (leave) its page.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
