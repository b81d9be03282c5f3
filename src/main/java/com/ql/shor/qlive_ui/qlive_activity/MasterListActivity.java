/*
 * Hosts three tabbed list pages in a ViewPager, with a MagicIndicator title strip above it.
 * initQLiteView reads the starting tab from the intent extra "index" and wires the back button.
 * initData builds the pages, the adapter and the navigator through initTab, then shows the
 * requested tab. Tab titles and ViewPager pages stay in step through ViewPagerHelper and through
 * each title's click listener.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ql.lib.base.QLiveBaseActivity;
import com.ql.shor.R;
import com.ql.shor.qlive_ui.qlive_adapter.QLiveBaseFragmentAdapter;
import com.ql.shor.qlive_ui.qlive_fragment.MasterListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MasterListActivity extends QLiveBaseActivity {


    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.mi_category)
    MagicIndicator mi_category;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Starting tab position, 0 when the extra is absent, applied as the last step of initTab.
     * Values 0 to 2 match a page.
     */
    private int index;


    @Override
    protected void initQLiteView() {
        index = getIntent().getExtras().getInt("index", 0);
        hideBaseTitle(true);
        findViewById(R.id.rl_back2).setOnClickListener(view -> {
            finish();
        });
    }

    private void initTab() {

        // The argument passed to each fragment matches its title's position in titles, so the two
        // lists must stay in the same order.
        mFragments.add(MasterListFragment.newInstance(0));
        mFragments.add(MasterListFragment.newInstance(1));
        mFragments.add(MasterListFragment.newInstance(2));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("订阅");
        titles.add("足球");
        titles.add("篮球");
        QLiveBaseFragmentAdapter adapter = new QLiveBaseFragmentAdapter(mFragments, titles, getSupportFragmentManager());
        // Keeps every page alive, here 3, so swiping away and back does not recreate a fragment's
        // view.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is never null here, so the count is always 3.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Unselected titles use color_999999 and the selected one uses color_333333. With
                // no indicator, these colours are the only sign of which tab is selected.
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setTextSize(18);

                simplePagerTitleView.setText(titles.get(position));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the title's index, and it equals the page index because
                        // titles and mFragments share the same order.
                        mViewPager.setCurrentItem(position);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the strip without an underline or any other indicator.
                return null;
            }
        });
        // Adjust mode spreads the titles so they share the strip width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        mi_category.setNavigator(commonNavigator);
        // Binding forwards page scroll and selection events to the strip, so swipes move the
        // highlighted title just as taps do.
        ViewPagerHelper.bind(mi_category, mViewPager);
        // Set after binding so the strip also shows the starting tab as selected.
        mViewPager.setCurrentItem(index);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_list;
    }

    @Override
    protected void initData() {
        initTab();
    }
}
