package com.ql.shor.qlive_util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ql.shor.qlive_net.APIService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The form POSTs that screens send through OkGo instead of Retrofit. Every request goes to the
 * current API line (UrlManager) with OkGo's common params (platform, sp_source, app version,
 * token and uid once logged in, see MyUserInstance.setUserInfo) and is tagged with its method
 * name, so a screen can drop its replies with cancelByTag("editUserInfo") and the like. Callbacks
 * run on the main thread.
 */
public class HttpUtils {

    private static final HttpUtils sInstance = new HttpUtils();

    private HttpUtils() {
    }

    public static HttpUtils getInstance() {
        return sInstance;
    }

    private static String url(String path) {
        return UrlManager.getBaseUrl() + path;
    }

    /**
     * Cancels the pending requests with this tag; their callbacks are not called.
     */
    public void cancelByTag(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    public void cancelAll() {
        OkGo.getInstance().cancelAll();
    }

    /**
     * The reply body as a JSON object, or null when there is no body or it is not a JSON object.
     */
    public JSONObject check(Response<String> response) {
        if (response == null || TextUtils.isEmpty(response.body())) {
            return null;
        }
        try {
            return JSON.parseObject(response.body());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the reply's status is 0 (success); a null object or any other status is false.
     */
    public boolean swtichStatus(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        return TextUtils.equals("0", jsonObject.getString("status"));
    }

    /**
     * One page of system notices, newest first; lastId is the id of the last notice already
     * shown ("" for the first page).
     */
    public void getSystemMsg(String lastId, StringCallback callback) {
        OkGo.<String>post(url(APIService.GetSystemMsg))
                .tag("getSystemMsg")
                .params("last_id", lastId == null ? "" : lastId)
                .params("platform", "2")
                .execute(callback);
    }

    /**
     * Saves the profile; every field is sent, so unchanged ones must carry the current value.
     */
    public void editUserInfo(String avatar, String nickName, String signature, String age, StringCallback callback) {
        OkGo.<String>post(url(APIService.EditUserInfo))
                .tag("editUserInfo")
                .params("avatar", avatar == null ? "" : avatar)
                .params("nick_name", nickName == null ? "" : nickName)
                .params("signature", signature == null ? "" : signature)
                .params("age", age == null ? "" : age)
                .params("platform", "2")
                .execute(callback);
    }

    /**
     * Follow call with the reminder switch: notify "1" turns live reminders for the anchor on,
     * "0" off. type is the follow type (the same field the presenter's attentAnchor sends).
     */
    public void attentAnchorNotify(String anchorId, String type, String notify, StringCallback callback) {
        OkGo.<String>post(url(APIService.AttentAnchor))
                .tag("attentAnchorNotify")
                .params("anchorid", anchorId == null ? "" : anchorId)
                .params("type", type)
                .params("notify", notify)
                .params("platform", "2")
                .execute(callback);
    }

    /**
     * A news item by id and source (fr), as opened from a push.
     */
    public void getNewsInfo(String newsId, String fr, StringCallback callback) {
        OkGo.<String>post(url(APIService.NewsInfo))
                .tag("getNewsInfo")
                .params("id", newsId == null ? "" : newsId)
                .params("fr", fr == null ? "" : fr)
                .params("platform", "2")
                .execute(callback);
    }

    /**
     * A football match, or a basketball match when basketball is true.
     */
    public void getMatchInfo(boolean basketball, String matchId, StringCallback callback) {
        OkGo.<String>post(url(basketball ? APIService.BasketballMatchInfo : APIService.FootballMatchInfo))
                .tag("getMatchInfo")
                .params("matchid", matchId == null ? "" : matchId)
                .execute(callback);
    }

    /**
     * A live room by live id; the reply's status is not 0 once the live has ended.
     */
    public void getLiveInfo(String liveId, StringCallback callback) {
        OkGo.<String>post(url(APIService.GetLiveInfo))
                .tag("getLiveInfo")
                .params("liveid", liveId == null ? "" : liveId)
                .execute(callback);
    }

    /**
     * The gifts of the live room (id, title, icon, price in gold).
     */
    public void getGiftList(StringCallback callback) {
        OkGo.<String>post(url(APIService.GetGiftList)).tag("getGiftList").params("platform", "2").execute(callback);
    }

    /**
     * The logged-in user's gift bag (the gift fields plus count).
     */
    public void userbagList(StringCallback callback) {
        OkGo.<String>post(url(APIService.userbagList)).tag("userbagList").params("platform", "2").execute(callback);
    }

    /**
     * Whether the logged-in user follows the anchor (data.attent "1").
     */
    public void checkAttent(String anchorId, StringCallback callback) {
        OkGo.<String>post(url(APIService.CheckAttent)).tag("checkAttent")
                .params("anchorid", anchorId == null ? "" : anchorId).params("platform", "2").execute(callback);
    }

    /**
     * Reports half an hour of online time for the online-time task.
     */
    public void addOnlineStage(StringCallback callback) {
        OkGo.<String>post(url(APIService.addOnlineStage))
                .tag("addOnlineStage")
                .params("platform", "2")
                .execute(callback);
    }

    /**
     * Applies to cancel (delete) the logged-in account; the server reviews the application.
     */
    public void cancelAccountApply(StringCallback callback) {
        OkGo.<String>post(url(APIService.cancelAccountApply))
                .tag("cancelAccountApply")
                .params("platform", "2")
                .execute(callback);
    }

    /**
     * Before an avatar upload: first writes a copy of srcPath scaled down to fit width x height
     * (PNG, keeping the aspect ratio) to cachePath, then asks for temporary upload keys, from the
     * app's own storage when userStorage is true, else from the cloud storage. folder, when not
     * empty, names the target folder. The upload itself is the caller's; it reads cachePath. If
     * the copy cannot be written, onError is called with that exception.
     */
    public void getTempKeysForCos(final boolean userStorage, final String folder, final String cachePath,
                                  final StringCallback callback, final String srcPath, final int width, final int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    writeScaledCopy(srcPath, cachePath, width, height);
                } catch (final IOException e) {
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(Response.<String>error(false, null, null, e));
                            callback.onFinish();
                        }
                    });
                    return;
                }
                PostRequest<String> request = OkGo.<String>post(url(userStorage ? APIService.getTempKeysForMinio : APIService.GET_TempKeysForCos))
                        .tag("getTempKeysForCos")
                        .params("platform", "2");
                if (!TextUtils.isEmpty(folder)) {
                    request.params("folder", folder);
                }
                request.execute(callback);
            }
        }, "getTempKeysForCos").start();
    }

    private static void writeScaledCopy(String srcPath, String destPath, int width, int height) throws IOException {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            throw new IOException("no picture path");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("cannot read picture " + srcPath);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(srcPath, options);
        if (decoded == null) {
            throw new IOException("cannot read picture " + srcPath);
        }
        float scale = Math.min(1f, Math.min(width / (float) decoded.getWidth(), height / (float) decoded.getHeight()));
        Bitmap scaled = decoded;
        if (scale < 1f) {
            scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                    Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        FileOutputStream out = new FileOutputStream(dest);
        try {
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
