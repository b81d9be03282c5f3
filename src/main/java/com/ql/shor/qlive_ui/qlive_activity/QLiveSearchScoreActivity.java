package com.ql.shor.qlive_ui.qlive_activity;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ql.shor.R;
import com.ql.shor.common.QLiveBase2Activity;
import com.ql.shor.qlive_interfaces.QLiveMatchScoreHistoryItemCallback;
import com.ql.shor.qlive_interfaces.QLiveMatchScoreTabCallback;
import com.ql.shor.qlive_ui.qlive_fragment.QLiveSearchAllScoreFragment;

/**
 * Score search (the search box of the score tab): a search field above QLiveSearchAllScoreFragment,
 * which shows hot tags and history and the results by match, league and team
 * (/api/race/getRaceTag, /api/search/raceHome). A tag, history entry, league or team picked in the
 * fragment becomes the new keyword and is searched.
 */
public class QLiveSearchScoreActivity extends QLiveBase2Activity
        implements QLiveMatchScoreTabCallback, QLiveMatchScoreHistoryItemCallback {

    private EditText etSearch;
    private QLiveSearchAllScoreFragment allScoreFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_score;
    }

    @Override
    public void initView() {
        setBaseTitle("搜索");
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        allScoreFragment = new QLiveSearchAllScoreFragment();
        allScoreFragment.setCallback((QLiveMatchScoreTabCallback) this);
        allScoreFragment.setCallback((QLiveMatchScoreHistoryItemCallback) this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, allScoreFragment)
                .commitAllowingStateLoss();
    }

    private void search(String keyword) {
        // The keyword is handed over first so the fragment's history records this search.
        if (!TextUtils.isEmpty(keyword)) {
            allScoreFragment.setKeyword(keyword);
        }
        allScoreFragment.search(keyword);
    }

    private void searchFor(String keyword) {
        etSearch.setText(keyword);
        etSearch.setSelection(etSearch.getText().length());
        search(keyword);
    }

    /**
     * A hot tag or history entry was picked.
     */
    @Override
    public void updateKeyword(String keyword) {
        searchFor(keyword == null ? "" : keyword);
    }

    /**
     * "更多" of a result section. Only the all-results view exists here, and it already lists
     * every section, so there is no tab to switch to.
     */
    @Override
    public void selectedTab(int tab) {
    }

    /**
     * A league or team was picked: its name becomes the keyword.
     */
    @Override
    public void selectSearch(String name, int sportId, String eventId, String teamId) {
        searchFor(name == null ? "" : name);
    }
}
