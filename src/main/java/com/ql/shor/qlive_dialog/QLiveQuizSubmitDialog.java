/*
 * Collects a gold amount for one side of a quiz and posts the vote. initViewAndData draws the
 * chosen side and wires the two buttons. On its first run it also attaches a presenter that asks
 * for the balance, which comes back through getQuizBalance. submit checks the typed amount and the
 * login, then runs a blocking OkHttp call off the main thread. Its disposable both blocks a second
 * submit and is disposed in onDestroy. The host must fill the public fields before the views are
 * built, since both initViewAndData and submit read them.
 */
package com.ql.shor.qlive_dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ql.shor.R;
import com.ql.lib.base.QLiveBaseActivity;
import com.ql.shor.common.BaseQLiveDialog;
import com.ql.shor.qlive_contract.QLiveSuperPlayerContrat;
import com.ql.shor.qlive_model.qlive_entity.QLiveBaseResponse;
import com.ql.shor.qlive_model.qlive_entity.QLiveQuizBean;
import com.ql.shor.qlive_presenter.QLiveSuperPlayerPresenter;
import com.ql.shor.qlive_net.APIService;
import com.ql.shor.qlive_net.QLiveRxScheduler;
import com.ql.shor.qlive_util.MyUserInstance;
import com.ql.shor.qlive_util.ToastUtils;
import com.ql.shor.qlive_util.UrlManager;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Places a quiz vote: the chosen side (team logo and name, or "平局"), a gold amount of at least
 * min, the user's gold balance (getQuizBalance), and a submit that posts to /api/racequiz/voteQuiz.
 * The quiz list sets the public fields before showing it. A placed vote is reported to the host as
 * the fragment result RESULT_VOTED.
 */
public class QLiveQuizSubmitDialog extends BaseQLiveDialog implements QLiveSuperPlayerContrat.View {
    /**
     * Key of the fragment result set on the parent fragment manager after a successful vote; the
     * bundle is empty, so listeners learn only that a vote went through.
     */
    public static final String RESULT_VOTED = "quiz_voted";
    /**
     * One static client shared by every instance of this dialog, so each submit reuses the same
     * connection pool instead of building a new client.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Lowest gold amount the quiz accepts. */
    public int min;
    /** Name of the chosen side, e.g. a team or "平局". */
    public String vote_name;
    /**
     * Sent as quiz_id with the vote and used for the balance request; null goes out as an empty
     * string through nonNull.
     */
    public String quzi_id;
    /** "home", "draw" or "away". */
    public String vote_item;
    /** Set by the quiz list's host and kept with the dialog. */
    public String tg;
    /** Logo of the chosen team; empty for a draw. */
    public String logo;

    /**
     * Subscription of the vote in progress; while it is not disposed, further taps on submit
     * return early.
     */
    private Disposable disposable;
    /**
     * Created once per dialog instance; a non-null presenter means the balance request has already
     * been made.
     */
    private QLiveSuperPlayerPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.dialog_quiz_submit;
    }

    @Override
    public void initViewAndData() {
        ImageView ivImage = getRootView().findViewById(R.id.iv_image);
        TextView tvName = getRootView().findViewById(R.id.tv_name);
        EditText etGold = getRootView().findViewById(R.id.et_gold);
        // A draw has no logo, so the image is hidden rather than left with an old picture.
        if (TextUtils.isEmpty(logo)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(logo).into(ivImage);
        }
        tvName.setText("竞猜：" + (vote_name == null ? "" : vote_name));
        etGold.setHint("最少投入" + min + "金币");
        getRootView().findViewById(R.id.tv_left_btn_text).setOnClickListener(v -> dismissAllowingStateLoss());
        // The text is read when the button is tapped, so submit always gets what is typed at that
        // moment.
        getRootView().findViewById(R.id.tv_submit).setOnClickListener(v -> submit(etGold.getText().toString().trim()));
        // Guards repeated runs of initViewAndData so that only one presenter is attached and only
        // one balance request is sent.
        if (presenter == null) {
            presenter = new QLiveSuperPlayerPresenter();
            presenter.attachView(this);
            presenter.getQuizBalance(nonNull(quzi_id));
        }
    }

    @Override
    public void getQuizBalance(QLiveBaseResponse<QLiveQuizBean> response) {
        // The reply can arrive after the views are gone; a missing root, view or data just skips
        // the update.
        TextView balance = getRootView() == null ? null : getRootView().findViewById(R.id.tv_balance);
        if (balance != null && response.getData() != null) {
            balance.setText("金币余额：" + response.getData().getGold());
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties presenter subscriptions to this dialog's own lifecycle rather than the host
        // activity's.
        return AutoDispose.autoDisposable(new QLiveBaseActivity.QLiveScopeProvider(getLifecycle()));
    }

    private void submit(String goldText) {
        long gold;
        try {
            // Empty text, non-digits, decimals and numbers beyond the long range all end here with
            // the same prompt.
            gold = Long.parseLong(goldText);
        } catch (NumberFormatException e) {
            ToastUtils.showT("请输入竞猜金币");
            return;
        }
        // The first check rejects 0 even when min is 0; with min 50, typing 30 fails the second
        // check and the toast reads 竞猜金币不能少于50.
        if (gold <= 0 || gold < min) {
            ToastUtils.showT("竞猜金币不能少于" + min);
            return;
        }
        MyUserInstance instance = MyUserInstance.getInstance();
        // Without a logged-in user the vote cannot be signed, so the dialog just closes.
        if (instance == null || !instance.visitorIsLogin()) {
            dismissAllowingStateLoss();
            return;
        }
        // A request still running means an earlier tap is being handled, so this tap is dropped.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Null user fields and quiz values are sent as empty strings, so the builder never
        // receives null.
        FormBody body = new FormBody.Builder()
                .add("platform", "2")
                .add("uid", nonNull(instance.getUserinfo().getId()))
                .add("token", nonNull(instance.getUserinfo().getToken()))
                .add("quiz_id", nonNull(quzi_id))
                .add("vote_item", nonNull(vote_item))
                .add("gold", String.valueOf(gold))
                .build();
        final Request request = new Request.Builder()
                .url(UrlManager.getBaseUrl() + APIService.voteQuiz)
                .post(body)
                .build();
        showQLivePrgDlg();
        // The blocking execute runs inside fromCallable on the scheduler composed below. The body
        // is read inside try-with-resources, so the response is closed before the text moves on. A
        // missing body yields an empty string, which the success branch treats as failure.
        disposable = Flowable.fromCallable(() -> {
                    try (Response response = CLIENT.newCall(request).execute()) {
                        ResponseBody responseBody = response.body();
                        return responseBody == null ? "" : responseBody.string();
                    }
                })
                .compose(QLiveRxScheduler.Flo_io_main())
                .subscribe(text -> {
                    dismissQLiveLoading();
                    // The reply has the usual shape: status 0 means success, msg says why not.
                    JSONObject res = TextUtils.isEmpty(text) ? null : JSON.parseObject(text);
                    // containsKey stops a reply without status from counting as success, because
                    // fastjson's getIntValue reads a missing key as 0.
                    if (res != null && res.containsKey("status") && res.getIntValue("status") == 0) {
                        ToastUtils.showT("竞猜成功");
                        // Tells the host a vote was placed, for example so the quiz list can
                        // refresh, before this dialog closes.
                        getParentFragmentManager().setFragmentResult(RESULT_VOTED, new android.os.Bundle());
                        dismissAllowingStateLoss();
                    } else {
                        String msg = res != null ? res.getString("msg") : null;
                        ToastUtils.showT(!TextUtils.isEmpty(msg) ? msg : "竞猜失败");
                    }
                }, throwable -> {
                    // The progress dialog is closed on errors too, so it never stays up after a
                    // failed call.
                    dismissQLiveLoading();
                    ToastUtils.showT("网络异常，请稍后重试");
                });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onDestroy() {
        // Disposing stops a late reply from touching the views or the fragment manager after
        // destroy.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
