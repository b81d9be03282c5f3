package com.ql.shor.qlive_ui.qlive_fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.haibin.calendarview.Calendar;
import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpFragment;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_interfaces.QLiveHomeCalendarSelectedCallback;
import com.ql.shor.qlive_interfaces.QLiveHomeScoreFlexButtomCallback;
import com.ql.shor.qlive_model.qlive_entity.QLiveRaceSubTabBean;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_util.MyUserInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One sport tab of the score page. type: 0 hot, 1 football, 2 basketball, 3 results, 4 esports.
 * It loads the tab's sub tabs (全部 / 热门 / leagues) and shows one QLiveScoreFragment per sub tab
 * in fl_score, plus a calendar (QLiveHomeCalendarFragment) that moves the shown list to another day.
 */
public class QLiveHomeScoreSubFragment extends QLiveMvpFragment<QLiveHomePresenter> implements QLiveHomeContract.View {

    private RadioGroup rgSubTab;
    private TextView tvCalendar;
    private FrameLayout flCalendar;

    private int mType;
    private final List<QLiveRaceSubTabBean> mSubTabs = new ArrayList<>();
    private final List<QLiveScoreFragment> mScoreFragments = new ArrayList<>();
    private final List<String> mFragmentNames = new ArrayList<>();
    private int mCurrentIndex = -1;
    private QLiveHomeCalendarFragment mCalendarFragment;
    private QLiveHomeScoreFlexButtomCallback mFlexButtomCallback;

    public static QLiveHomeScoreSubFragment newInstance(int type) {
        QLiveHomeScoreSubFragment fragment = new QLiveHomeScoreSubFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callback is handed to every score list, already made or made later, which reports
     * whether the parent's flex bar should show.
     */
    public void setCallback(QLiveHomeScoreFlexButtomCallback callback) {
        mFlexButtomCallback = callback;
        for (QLiveScoreFragment fragment : mScoreFragments) {
            fragment.setCallback(callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_score_sub;
    }

    @Override
    protected void initView(View view) {
        rgSubTab = view.findViewById(R.id.rg_sub_tab);
        tvCalendar = view.findViewById(R.id.tv_calendar);
        flCalendar = view.findViewById(R.id.fl_calendar);

        presenter = new QLiveHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        tvCalendar.setOnClickListener(v -> {
            if (isFastClick()) return;
            toggleCalendar();
        });
        // The whole sport ("全部") shows at once, so the tab works even when the tags request
        // fails; the tags replace the bar when they arrive. The type goes out as isfinished, so
        // only the results tab (3) asks for finished matches' tags.
        showSubTabs();
        presenter.getRaceSubTab(sportIdOf(mType), mType, String.valueOf(mType));
    }

    /**
     * Sport ids the server uses: 1 football, 2 basketball, 3 esports, 0 every sport (hot, results).
     */
    private static int sportIdOf(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public void getRaceSubTab(ArrayList<QLiveRaceSubTabBean> list) {
        dismissQLiveLoading();
        mSubTabs.clear();
        if (list != null) {
            for (QLiveRaceSubTabBean bean : list) {
                if (bean != null) {
                    mSubTabs.add(bean);
                }
            }
        }
        showSubTabs();
    }

    @Override
    public void onQLiveErrorCathed(Throwable e) {
        // The "全部" tab shown at start stays.
        dismissQLiveLoading();
    }

    /**
     * Makes one radio button and one score list per sub tab. The score lists read the tab kind
     * from the bean, so each bean carries this tab's type. A bar without a "全部" entry gets one in
     * front, covering the whole sport.
     */
    private void showSubTabs() {
        if (rgSubTab == null) return;
        boolean hasAll = false;
        for (QLiveRaceSubTabBean bean : mSubTabs) {
            if (TextUtils.equals("全部", bean.getName())) {
                hasAll = true;
            }
        }
        if (!hasAll) {
            QLiveRaceSubTabBean all = new QLiveRaceSubTabBean();
            all.setName("全部");
            QLiveRaceSubTabBean.DataBean data = new QLiveRaceSubTabBean.DataBean();
            data.setSportId(sportIdOf(mType));
            all.setData(data);
            mSubTabs.add(0, all);
        }
        // A list already made for a tab of the same name is kept, so rebuilding the bar does not
        // reload it; lists whose tab is gone are removed.
        List<QLiveScoreFragment> oldFragments = new ArrayList<>(mScoreFragments);
        List<String> oldNames = new ArrayList<>(mFragmentNames);
        QLiveScoreFragment shown = mCurrentIndex >= 0 && mCurrentIndex < oldFragments.size() ? oldFragments.get(mCurrentIndex) : null;
        mScoreFragments.clear();
        mFragmentNames.clear();
        mCurrentIndex = -1;
        rgSubTab.setOnCheckedChangeListener(null);
        rgSubTab.removeAllViews();
        int selectedColor = getResources().getColor(R.color.color_race_tab_select);
        int normalColor = getResources().getColor(R.color.color_666666);
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{selectedColor, normalColor});
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < mSubTabs.size(); i++) {
            QLiveRaceSubTabBean bean = mSubTabs.get(i);
            bean.setType(mType);
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, 0, padding, 0);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setTextColor(textColors);
            button.setText(bean.getName());
            button.setTag(i);
            rgSubTab.addView(button, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT));
            int old = oldNames.indexOf(bean.getName());
            QLiveScoreFragment fragment;
            if (old >= 0) {
                fragment = oldFragments.remove(old);
                oldNames.remove(old);
            } else {
                fragment = QLiveScoreFragment.Companion.newInstance(bean);
                fragment.setCallback(mFlexButtomCallback);
            }
            mScoreFragments.add(fragment);
            mFragmentNames.add(bean.getName());
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : oldFragments) {
            if (fragment.isAdded()) {
                ft.remove(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        rgSubTab.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            if (checked != null && checked.getTag() instanceof Integer) {
                selectSubTab((Integer) checked.getTag());
            }
        });
        // The list on screen before stays selected when its tab is still there.
        int index = shown != null && mScoreFragments.contains(shown) ? mScoreFragments.indexOf(shown) : 0;
        ((RadioButton) rgSubTab.getChildAt(index)).setChecked(true);
    }

    /**
     * Shows the score list of one sub tab, adding it on first use and hiding the others. An open
     * calendar is closed, since its counts belonged to the previous tab.
     */
    private void selectSubTab(int index) {
        if (index < 0 || index >= mScoreFragments.size() || index == mCurrentIndex) return;
        mCurrentIndex = index;
        Fragment target = mScoreFragments.get(index);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : mScoreFragments) {
            if (fragment != target && fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.fl_score, target);
        }
        ft.commitAllowingStateLoss();
        flCalendar.setVisibility(View.GONE);
        reportFlexState();
    }

    /**
     * Shown again (after another sport tab, such as 关注, which hides the flex bar): the list on
     * screen reports whether the bar shows.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) reportFlexState();
    }

    private void reportFlexState() {
        if (!isHidden() && mCurrentIndex >= 0 && mCurrentIndex < mScoreFragments.size()) {
            mScoreFragments.get(mCurrentIndex).reportFlexState();
        }
    }

    /**
     * Opens the calendar on the day the current list shows, or closes it. The calendar reads that
     * day from MyUserInstance.selectSearchTimeBean and the counts for the current sub tab.
     */
    private void toggleCalendar() {
        if (flCalendar.getVisibility() == View.VISIBLE) {
            flCalendar.setVisibility(View.GONE);
            return;
        }
        if (mCurrentIndex < 0 || mCurrentIndex >= mScoreFragments.size()) return;
        QLiveScoreFragment current = mScoreFragments.get(mCurrentIndex);
        if (current.isAdded() && MyUserInstance.getInstance() != null) {
            MyUserInstance.getInstance().setSelectSearchTimeBean(current.getSelectDate());
        }
        QLiveRaceSubTabBean bean = mSubTabs.get(mCurrentIndex);
        if (mCalendarFragment == null) {
            mCalendarFragment = QLiveHomeCalendarFragment.Companion.newInstance(bean);
            mCalendarFragment.setCallBack(new QLiveHomeCalendarSelectedCallback() {
                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    // Only a day the user taps moves the list; selections the calendar makes
                    // itself while loading are ignored.
                    if (!isClick || calendar == null) return;
                    if (mCurrentIndex < 0 || mCurrentIndex >= mScoreFragments.size()) return;
                    String date = String.format(Locale.getDefault(), "%04d-%02d-%02d",
                            calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    mScoreFragments.get(mCurrentIndex).onTimeChange(date);
                    flCalendar.setVisibility(View.GONE);
                }
            });
            getChildFragmentManager().beginTransaction().add(R.id.fl_calendar, mCalendarFragment).commitAllowingStateLoss();
        } else if (mCalendarFragment.isAdded()) {
            mCalendarFragment.updateSubTabData(bean);
        }
        flCalendar.setVisibility(View.VISIBLE);
    }
}
