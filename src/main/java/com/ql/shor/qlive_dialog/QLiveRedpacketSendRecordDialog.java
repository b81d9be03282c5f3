/*
 * Shows one packet's winner list, using the order id kept in the arguments. initViewAndData first
 * lets a subclass fill its header through initHeader and closes the dialog when that returns
 * false. It then sets the title from getTitleText and starts loadWinners at page 1, once per
 * instance. Page 1 replaces the adapter's items and later pages extend them; a page of 20 or more
 * rows requests the next, so pages load one after another until a shorter page or a failure.
 * orderArgs and nonNull are shared with the subclasses and with the available-packet list dialog.
 */
package com.ql.shor.qlive_dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;
import com.ql.shor.qlive_model.qlive_entity.QLivePageInfo;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketRecord;
import com.ql.shor.qlive_net.QLiveRetrofitClient;
import com.ql.shor.qlive_net.QLiveRxScheduler;
import com.ql.shor.qlive_ui.qlive_adapter.QLiveRedpRecordAdapter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import okhttp3.FormBody;

/**
 * Who received a red packet the user sent: the winner list of one packet from
 * /api/luckymoney/packageWinnerList, read page by page (20 a page) until a short page. The two
 * result dialogs of the received and returned histories add their own header above the same list.
 */
public class QLiveRedpacketSendRecordDialog extends BaseQLiveDialog {
    /**
     * A page with at least this many rows means more may follow, so the next page is requested.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Created with the instance, so the loaded rows survive repeated runs of initViewAndData.
     */
    private final QLiveRedpRecordAdapter adapter = new QLiveRedpRecordAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Makes the first page load only once per dialog instance.
     */
    private boolean loaded;

    public static QLiveRedpacketSendRecordDialog newInstance(String orderId) {
        QLiveRedpacketSendRecordDialog dialog = new QLiveRedpacketSendRecordDialog();
        dialog.setArguments(orderArgs(orderId));
        return dialog;
    }

    /**
     * Package-private so the result dialogs put the order id under the same key that loadWinners
     * reads.
     */
    static Bundle orderArgs(String orderId) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        return args;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redpacket_send_record;
    }

    protected String getTitleText() {
        return "领取详情";
    }

    /**
     * Fills the header of a subclass's layout. Returns false when the dialog has nothing to show.
     */
    protected boolean initHeader(View root) {
        // The plain record dialog has no header, so it always goes on to the list.
        return true;
    }

    @Override
    public void initViewAndData() {
        View root = getRootView();
        // A subclass with no record returns false, and the dialog closes before any request is
        // made.
        if (!initHeader(root)) {
            dismissAllowingStateLoss();
            return;
        }
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(getTitleText());
        RecyclerView rv = root.findViewById(R.id.rv);
        // The adapter is attached only once; a later run finds it already set.
        if (rv.getAdapter() == null) {
            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rv.setAdapter(adapter);
        }
        // onStart runs again after the app comes back; the list is loaded only once.
        if (!loaded) {
            loaded = true;
            loadWinners(1);
        }
    }

    private void loadWinners(int page) {
        MyUserInstance instance = MyUserInstance.getInstance();
        // Without user info no request is sent, and the empty text keeps its layout default.
        if (instance == null || instance.getUserinfo() == null) {
            return;
        }
        // Missing arguments or a null id are sent as an empty orderid.
        String orderId = getArguments() != null ? getArguments().getString("order_id") : null;
        FormBody body = new FormBody.Builder()
                .add("orderid", orderId == null ? "" : orderId)
                .add("page", String.valueOf(page))
                .add("platform", "2")
                .add("uid", nonNull(instance.getUserinfo().getId()))
                .add("token", nonNull(instance.getUserinfo().getToken()))
                .build();
        disposables.add(QLiveRetrofitClient.getInstance().getApi().packageWinnerList(body)
                .compose(QLiveRxScheduler.Flo_io_main())
                .subscribe(res -> {
                    // A page that arrives after the view is gone is dropped, and paging stops
                    // there.
                    if (getRootView() == null) {
                        return;
                    }
                    if (!res.isSuccess()) {
                        ToastUtils.showT(res.getMsg());
                        showEmpty();
                        return;
                    }
                    QLivePageInfo<QLiveRedPacketRecord> pageInfo = res.getData();
                    List<QLiveRedPacketRecord> list = pageInfo != null ? pageInfo.getList() : null;
                    if (list != null && !list.isEmpty()) {
                        // Page 1 replaces any earlier items; later pages append, keeping the
                        // server's order.
                        if (page == 1) {
                            adapter.submitList(list);
                        } else {
                            adapter.addAll(list);
                        }
                    }
                    showEmpty();
                    // Pages of 20, 20 and 7 rows make three requests. Exactly 40 winners also make
                    // a third request, which returns an empty or missing list and ends the paging.
                    if (list != null && list.size() >= PAGE_SIZE) {
                        loadWinners(page + 1);
                    }
                }, throwable -> {
                    // A failed page stops the paging but keeps the rows already shown.
                    if (getRootView() != null) {
                        showEmpty();
                    }
                }));
    }

    private void showEmpty() {
        // The empty text follows the adapter's items, not the last page, so a short final page
        // after full ones still hides it.
        View tvEmpty = getRootView().findViewById(R.id.tv_no_dataitem);
        tvEmpty.setVisibility(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns a null user field into an empty string, so FormBody.Builder never receives null.
     */
    static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onDestroy() {
        // Disposing also breaks the page-to-page chain, since the next request is started only
        // from a delivered result.
        disposables.dispose();
        super.onDestroy();
    }
}
