/*
 * Gathers the app's non-empty log files, packs them into one zip in the cache directory, then gets
 * an upload address from the API line and sends the zip there. Control passes from uploadTxLogFile
 * through collect and zip, then to an OkGo POST whose success callback hands the address to put.
 * put sends a plain OkHttp PUT on OkGo's client. After the zip is written, every outcome ends in
 * finish, which deletes the zip and toasts the result. The toast may come from network threads;
 * ToastUtils moves it to the main thread.
 */
package com.ql.shor.qlive_util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ql.shor.qlive_net.APIService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the app's log files (the IM SDK and player write theirs under a "log" folder of the
 * app's files) to the log bucket for support, when an H5 page asks for it.
 */
public class LogUtils {

    /**
     * Zips every file under files/log and the external files/log into the cache, asks for an
     * upload address for the log bucket (getTempKeysForCosLog, whose data names "upload_url" like
     * the other upload keys), PUTs the zip there and toasts the outcome. Does nothing without an
     * activity; with no log files it only says so.
     */
    public static void uploadTxLogFile(Activity activity) {
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        List<File> files = new ArrayList<>();
        // The internal folder is read first, then the external one; getExternalFilesDir returns
        // null when shared storage is not available, so that folder is skipped rather than
        // failing.
        collect(new File(context.getFilesDir(), "log"), files);
        File external = context.getExternalFilesDir(null);
        if (external != null) {
            collect(new File(external, "log"), files);
        }
        // collect drops zero-length files, so folders that hold only empty logs also end here.
        if (files.isEmpty()) {
            ToastUtils.showT("暂无日志");
            return;
        }
        // Without a logged-in user the id stays empty, so the name becomes "txlog__<millis>.zip";
        // the same name is sent as file_name.
        String uid = "";
        MyUserInstance userInstance = MyUserInstance.getInstance();
        if (userInstance != null && userInstance.getUserinfo() != null && userInstance.getUserinfo().getId() != null) {
            uid = userInstance.getUserinfo().getId();
        }
        final File zip = new File(context.getCacheDir(), "txlog_" + uid + "_" + System.currentTimeMillis() + ".zip");
        try {
            zip(files, zip);
        } catch (IOException e) {
            e.printStackTrace();
            // A zip left half-written by the failure is removed here, since finish is never
            // reached on this path.
            zip.delete();
            ToastUtils.showT("日志打包失败");
            return;
        }
        OkGo.<String>post(UrlManager.getBaseUrl() + APIService.getTempKeysForCosLog)
                .tag("uploadTxLogFile")
                .params("file_name", zip.getName())
                .params("platform", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A failed check, a missing data object, an empty upload_url and a URL
                        // that HttpUrl.parse rejects all leave target null and end as a failed
                        // upload.
                        JSONObject result = HttpUtils.getInstance().check(response);
                        JSONObject data = HttpUtils.getInstance().swtichStatus(result) ? result.getJSONObject("data") : null;
                        String uploadUrl = data == null ? null : data.getString("upload_url");
                        HttpUrl target = TextUtils.isEmpty(uploadUrl) ? null : HttpUrl.parse(uploadUrl);
                        if (target == null) {
                            finish(zip, false);
                            return;
                        }
                        // The zip is not deleted here; put owns it from now on and deletes it when
                        // the PUT ends.
                        put(target, zip);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Any request error reported by OkGo also ends as a failure and removes
                        // the zip.
                        super.onError(response);
                        finish(zip, false);
                    }
                });
    }

    /**
     * The body streams from the file at send time, so the zip must exist until one of the
     * callbacks below runs finish.
     */
    private static void put(HttpUrl target, final File zip) {
        Request request = new Request.Builder()
                .url(target)
                .put(RequestBody.create(zip, MediaType.parse("application/zip")))
                .build();
        // enqueue returns at once; both callbacks run on OkHttp's threads, not the main thread.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(zip, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Only a 2xx status counts as uploaded; the response is closed to free its
                // connection before reporting.
                boolean ok = response.isSuccessful();
                response.close();
                finish(zip, ok);
            }
        });
    }

    /**
     * Every outcome after zipping ends here, so the temporary zip is removed whether the upload
     * worked or not.
     */
    private static void finish(File zip, boolean ok) {
        zip.delete();
        ToastUtils.showT(ok ? "日志上传成功" : "日志上传失败");
    }

    private static void collect(File dir, List<File> out) {
        // listFiles gives null for a missing folder or an unreadable one, which simply adds
        // nothing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.length() > 0) {
                out.add(child);
            }
        }
    }

    private static void zip(List<File> files, File zip) throws IOException {
        byte[] buffer = new byte[8192];
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        try {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Files with the same name in different folders would give duplicate entries,
                // which ZipOutputStream rejects; the list index keeps them apart, e.g. two "a.log"
                // at positions 0 and 3 become "0_a.log" and "3_a.log".
                out.putNextEntry(new ZipEntry(i + "_" + file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            out.close();
        }
    }
}
