// Stand-in for the Tencent player SDK class TXVodPlayer: a player that plays nothing. Without a licence (TXLiveBase
// always refuses one here) and without the native player library, every start ends in a playback error event.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * startPlay accepts an address (0, or -1 for an empty one) and then, on the main thread, sends
 * the listener PLAY_ERR_NET_DISCONNECT (-2301), the event after which the SDK gives up on a
 * stream, with the reason under "EVT_MSG".
 */
public class TXVodPlayer {
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    /** Counts starts and stops, so an error of a stopped start is not sent. */
    private int generation;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        final int started = ++generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener l = listener;
                if (started != generation || l == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("EVT_ID", PLAY_ERR_NET_DISCONNECT);
                bundle.putLong("EVT_TIME", System.currentTimeMillis());
                bundle.putString("EVT_MSG", "playback failed: no valid licence and no player library");
                l.onPlayEvent(TXVodPlayer.this, PLAY_ERR_NET_DISCONNECT, bundle);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        generation++;
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }
}
