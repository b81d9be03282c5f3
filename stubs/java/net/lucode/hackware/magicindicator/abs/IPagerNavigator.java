// Stand-in for the MagicIndicator interface IPagerNavigator (the library is not served): what a MagicIndicator hosts.
package net.lucode.hackware.magicindicator.abs;

/**
 * The strip a MagicIndicator shows, told of the pager's scrolling and of being attached.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
