package com.ql.shor.qlive_util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ql.shor.R;

/**
 * Countdown for a "get code" button: while it runs the button is disabled and shows the seconds
 * left ("59s"); at the end it is enabled again and shows the send-code text. start() restarts it
 * from the full length.
 */
public class CountDownUtil extends CountDownTimer {

    private final TextView textView;

    public CountDownUtil(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView == null) {
            return;
        }
        textView.setEnabled(false);
        textView.setClickable(false);
        // Rounded up, so the first tick of a 60 s countdown shows "60s" rather than "59s".
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        if (textView == null) {
            return;
        }
        textView.setText(WordUtil.getString(R.string.Send_code));
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
