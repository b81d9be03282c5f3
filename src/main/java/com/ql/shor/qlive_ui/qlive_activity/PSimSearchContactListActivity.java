/*
 * Keeps one list of {id, name} pairs that feeds both the shown names and the tap handler, so a
 * row's position is also the index of the account it opens. initView wires the views, attaches the
 * presenter and asks for the customer service accounts. Their callback fills the pairs only while
 * the list is still empty, and each search result clears and refills it. Every change ends in
 * show(), which rebuilds the adapter from the pairs and sets the empty text, so the two lists keep
 * the same order.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ql.shor.R;
import com.ql.shor.common.QLiveMvpActivity;
import com.ql.shor.qlive_contract.QLiveHomeContract;
import com.ql.shor.qlive_model.qlive_entity.PlatformCustomer;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.RecommendExpert;
import com.ql.shor.qlive_presenter.QLiveHomePresenter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import java.util.ArrayList;

/**
 * Contact search of the conversation hub (logged-in users). It opens on the platform's customer
 * service accounts (getPlatformCustomerServices); a keyword goes to /api/Agent/getUserByKeyword
 * (searchUser) and the users found replace them. A tap opens a one-to-one chat (QLiveChatActivity
 * with "chatInfo", built by MyUserInstance.startChatActivity) as one with a platform or agent user.
 */
public class PSimSearchContactListActivity extends QLiveMvpActivity<QLiveHomePresenter> implements QLiveHomeContract.View {

    private EditText etSearch;
    private TextView tvEmpty;
    /**
     * Holds only the display names, rebuilt by show() in the order of users, so name i here
     * belongs to users.get(i).
     */
    private ArrayAdapter<String> namesAdapter;
    /** The listed accounts as {id, name}. */
    private final ArrayList<String[]> users = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_contact_list;
    }

    @Override
    protected void initView() {
        setBaseTitle("搜索联系人");
        etSearch = findViewById(R.id.et_search);
        tvEmpty = findViewById(R.id.tv_empty);
        ListView lvContacts = findViewById(R.id.lv_contacts);
        namesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        lvContacts.setAdapter(namesAdapter);
        lvContacts.setOnItemClickListener((parent, view, position, id) -> {
            // Positions past the end of users are ignored, so a row that users no longer holds
            // opens nothing.
            if (isFastClick() || position >= users.size()) return;
            String[] user = users.get(position);
            // Passes the pair's id (index 0) and name (index 1). The two true flags are handed to
            // MyUserInstance.startChatActivity unchanged.
            MyUserInstance.getInstance().startChatActivity(this, true, user[0], user[1], true, QLiveChatActivity.class);
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search key runs the same search as the button. Returning true
            // consumes it, and any other action returns false so normal handling goes on.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        // The presenter is attached before the first request so that its callbacks reach this
        // view.
        mQLitePresenter = new QLiveHomePresenter();
        mQLitePresenter.attachView(this);
        mQLitePresenter.getPlatformCustomerServices();
    }

    @Override
    public void getPlatformCustomerServices(QLiveBaseResponse<ArrayList<PlatformCustomer>> response) {
        // When users already holds entries, for example from a search that answered first, this
        // reply is dropped and does not overwrite the results.
        if (response == null || !response.isSuccess() || response.getData() == null || !users.isEmpty()) return;
        for (PlatformCustomer customer : response.getData()) {
            users.add(new String[]{text(customer.getId()), text(customer.getNick_name())});
        }
        show();
    }

    private static String text(Object value) {
        // Turns an id or name of any type into text, with null becoming "" rather than "null". For
        // example, an id of 42 becomes "42".
        return value == null ? "" : String.valueOf(value);
    }

    private void search() {
        // Trimming makes a keyword of only spaces count as empty, so it shows the toast and sends
        // nothing.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showT("请输入要搜索的内容");
            return;
        }
        mQLitePresenter.searchUser(keyword);
    }

    @Override
    public void searchUser(QLiveBaseResponse<ArrayList<RecommendExpert>> response) {
        dismissQLiveLoading();
        // The list is cleared before the response is checked, so a failed search empties the list
        // and shows the empty text.
        users.clear();
        if (response != null && response.isSuccess() && response.getData() != null) {
            for (RecommendExpert user : response.getData()) {
                users.add(new String[]{text(user.getId()), text(user.getNick_name())});
            }
        } else if (response != null && !TextUtils.isEmpty(response.getMsg())) {
            ToastUtils.showT(response.getMsg());
        }
        show();
    }

    private void show() {
        namesAdapter.clear();
        for (String[] user : users) {
            namesAdapter.add(user[1]);
        }
        namesAdapter.notifyDataSetChanged();
        // The empty text depends on users, not on the adapter, and both hold the same number of
        // entries after the loop.
        tvEmpty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onQLiveErrorCathed(Throwable throwable) {
        // Errors only close the loading dialog, and the list keeps what it showed.
        dismissQLiveLoading();
    }
}
