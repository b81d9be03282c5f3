/*
 * Loads the drawable red packets once, shows them in rows that count down, and lets the user draw
 * one. packets is the single list shared with the adapter: load replaces its contents, draw
 * removes the drawn packet, and removeExpired prunes anything past its end. Every path that
 * changes packets ends with removeExpired, which refreshes the rows and the empty text. All
 * requests go into one CompositeDisposable, which onDestroy disposes together with the adapter's
 * timers.
 */
package com.ql.shor.qlive_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ql.shor.R;
import com.ql.shor.common.BaseQLiveDialog;
import com.ql.shor.qlive_eventbus.RedPackFinishEvent;
import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketMsg;
import com.ql.shor.qlive_net.QLiveRetrofitClient;
import com.ql.shor.qlive_net.QLiveRxScheduler;
import com.ql.shor.qlive_ui.qlive_adapter.QLiveMyRedpacketAdapter;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import okhttp3.FormBody;

/**
 * The red packets the user can draw now (the home float opens it): the same list the float is
 * built from, /api/luckymoney/availablePackage with not_only_room "1", each row counting down to
 * its end. Tapping a row draws it through /api/luckymoney/drawPackage; a drawn or expired packet
 * leaves the list, and after a draw RedPackFinishEvent lets the home screen check the float again.
 */
public class QLiveRedpacketListDialog extends BaseQLiveDialog {
    /**
     * Handed to the adapter by reference, so changes made here show once notifyDataSetChanged
     * runs.
     */
    private final ArrayList<QLiveRedPacketMsg> packets = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private QLiveMyRedpacketAdapter adapter;
    /**
     * Used for the adapter only when passed through the second constructor; otherwise the
     * fragment's own getContext() is used.
     */
    private Context context;
    /**
     * Makes the available-packet request run only once per dialog instance, however often
     * initViewAndData runs.
     */
    private boolean loaded;

    /**
     * A fragment needs a no-argument constructor so the system can recreate it; a recreated dialog
     * has no stored context.
     */
    public QLiveRedpacketListDialog() {
    }

    public QLiveRedpacketListDialog(Context context) {
        this.context = context;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redpacket_list;
    }

    @Override
    public void initViewAndData() {
        View root = getRootView();
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText("可领取的红包");
        RecyclerView rv = root.findViewById(R.id.rv);
        // The adapter and its listeners are set up only once, so repeated runs of initViewAndData
        // keep the same rows and timers.
        if (adapter == null) {
            adapter = new QLiveMyRedpacketAdapter(context != null ? context : getContext(), packets);
            // A tap passes the row's packet object itself, which draw later removes from packets
            // by identity.
            adapter.setOnItemListener((v, position, packet) -> draw(packet));
            // Fires when a row's countdown ends, and on every bind of a row that has already
            // ended; the expired rows are dropped after the bind.
            adapter.setOnFinishListener(() -> rv.post(this::removeExpired));
            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rv.setAdapter(adapter);
        }
        if (!loaded) {
            loaded = true;
            load();
        }
    }

    private void load() {
        FormBody.Builder builder = new FormBody.Builder()
                .add("anchorid", "")
                .add("not_only_room", "1")
                .add("platform", "2");
        MyUserInstance instance = MyUserInstance.getInstance();
        // Visitors still get the list; uid and token are added only when visitorIsLogin2 reports a
        // logged-in user with user info.
        if (instance != null && instance.getUserinfo() != null && instance.visitorIsLogin2()) {
            builder.add("uid", QLiveRedpacketSendRecordDialog.nonNull(instance.getUserinfo().getId()))
                    .add("token", QLiveRedpacketSendRecordDialog.nonNull(instance.getUserinfo().getToken()));
        }
        showQLivePrgDlg();
        disposables.add(QLiveRetrofitClient.getInstance().getApi().availablePackage(builder.build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .subscribe(res -> {
                    dismissQLiveLoading();
                    // The list is cleared before success is checked, so a failed reply leaves no
                    // rows and the empty text shows.
                    packets.clear();
                    if (res.isSuccess()) {
                        if (res.getData() != null) {
                            packets.addAll(res.getData());
                        }
                    } else {
                        ToastUtils.showT(res.getMsg());
                    }
                    // Drops packets already over at load time, then redraws the rows and the empty
                    // text.
                    removeExpired();
                }, throwable -> {
                    dismissQLiveLoading();
                    // On a network error the earlier packets stay, minus any whose end time has
                    // since passed.
                    removeExpired();
                }));
    }

    private void draw(QLiveRedPacketMsg packet) {
        if (packet == null) {
            return;
        }
        MyUserInstance instance = MyUserInstance.getInstance();
        // A visitor is sent to the login screen instead.
        if (instance == null || !instance.visitorIsLogin()) {
            dismissAllowingStateLoss();
            return;
        }
        // A null id is sent as an empty orderid, leaving the server to reject it.
        String orderId = packet.getId();
        showQLivePrgDlg();
        disposables.add(QLiveRetrofitClient.getInstance().getApi().drawPackage(new FormBody.Builder()
                        .add("orderid", orderId == null ? "" : orderId)
                        .add("platform", "2")
                        .add("uid", QLiveRedpacketSendRecordDialog.nonNull(instance.getUserinfo().getId()))
                        .add("token", QLiveRedpacketSendRecordDialog.nonNull(instance.getUserinfo().getToken()))
                        .build())
                .compose(QLiveRxScheduler.Flo_io_main())
                .subscribe(res -> {
                    dismissQLiveLoading();
                    if (res.isSuccess()) {
                        if (res.getData() != null) {
                            // Stores the new gold from the reply in the shared user info, so other
                            // screens reading it get the updated value.
                            instance.getUserinfo().setGold(String.valueOf(res.getData().getGold()));
                        }
                        ToastUtils.showT("领取成功");
                        // Removes the tapped packet, then removeExpired redraws the rows and shows
                        // the empty text if it was the last one.
                        packets.remove(packet);
                        removeExpired();
                        // Posted only after a successful draw, so the home screen rechecks its
                        // float just when the set of packets has changed.
                        EventBus.getDefault().post(new RedPackFinishEvent());
                    } else {
                        // Falls back to 领取失败 when the server sends no message.
                        ToastUtils.showT(TextUtils.isEmpty(res.getMsg()) ? "领取失败" : res.getMsg());
                    }
                }, throwable -> {
                    dismissQLiveLoading();
                    ToastUtils.showT("网络异常，请稍后重试");
                }));
    }

    /**
     * Drops packets whose create time plus duration has passed, refreshes the rows and shows the
     * empty text when none are left.
     */
    private void removeExpired() {
        // Finish callbacks and replies can arrive before the adapter exists or after the view is
        // gone; in either case nothing is changed.
        if (adapter == null || getRootView() == null) {
            return;
        }
        // Create time and duration are compared in seconds. For example, a packet created at 1000
        // with 300 seconds leaves once now reaches 1300.
        long now = System.currentTimeMillis() / 1000;
        boolean changed = false;
        Iterator<QLiveRedPacketMsg> it = packets.iterator();
        while (it.hasNext()) {
            QLiveRedPacketMsg packet = it.next();
            // Null entries are removed as well, so the adapter never binds a null packet.
            if (packet == null || packet.getCreate_time_stamp() + packet.getDuration_seconds() <= now) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            // Row timers are cancelled only when a packet was removed, and before the redraw
            // below.
            adapter.cancelAllTimers();
        }
        adapter.notifyDataSetChanged();
        getRootView().findViewById(R.id.tv_no_dataitem).setVisibility(packets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Stops every row countdown so no timer fires after the dialog is gone.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        // Cancels pending load and draw requests, so their callbacks never touch this destroyed
        // dialog.
        disposables.dispose();
        super.onDestroy();
    }
}
