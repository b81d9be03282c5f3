package com.ql.shor.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ql.lib.base.QLiveBaseActivity;
import com.ql.shor.qlive_model.qlive_entity.QLiveQCloudData;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the plain (presenter-less) screens: the title bar and hooks of QLiveBaseActivity plus
 * the image upload used by the profile editor.
 * <p>
 * Upload: the data object of the upload-key reply names the target. "upload_url" is where the
 * file is PUT; "file_url" is the address of the stored file (the upload URL without its query
 * when absent). The finish listener then gets that address, or "" when nothing was uploaded.
 */
public abstract class QLiveBase2Activity extends QLiveBaseActivity {

    public interface OnUploadFinishListener {
        /**
         * Called on the main thread with the stored file's address, "" when the upload failed.
         */
        void onUploadFinish(String path);
    }

    private static OkHttpClient uploadClient;

    private OnUploadFinishListener onUploadFinishListener;

    public void setOnUploadFinishListener(OnUploadFinishListener listener) {
        this.onUploadFinishListener = listener;
    }

    /**
     * Upload to the platform's own storage, described by the raw upload-key data.
     *
     * @param deleteAfter removes the local file (a temporary copy) once the upload is over
     */
    public void upLoadToSelfStorage(JSONObject data, String filePath, boolean deleteAfter) {
        String uploadUrl = data == null ? null : data.getString("upload_url");
        String fileUrl = data == null ? null : data.getString("file_url");
        upload(uploadUrl, fileUrl, filePath, deleteAfter);
    }

    /**
     * Upload with the cloud-storage key data; it is read through its JSON form, so the same
     * upload_url / file_url names apply.
     */
    public void upLoadImage(QLiveQCloudData data, String filePath, boolean deleteAfter) {
        JSONObject json = null;
        Object converted = data == null ? null : JSON.toJSON(data);
        if (converted instanceof JSONObject) {
            json = (JSONObject) converted;
        }
        upLoadToSelfStorage(json, filePath, deleteAfter);
    }

    private void upload(String uploadUrl, String fileUrl, String filePath, boolean deleteAfter) {
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        HttpUrl target = TextUtils.isEmpty(uploadUrl) ? null : HttpUrl.parse(uploadUrl);
        if (file == null || !file.isFile() || target == null) {
            finishUpload("", file, deleteAfter);
            return;
        }
        String stored = !TextUtils.isEmpty(fileUrl) ? fileUrl
                : target.newBuilder().query(null).build().toString();
        Request request = new Request.Builder()
                .url(target)
                .put(RequestBody.create(file, MediaType.parse(mimeType(file))))
                .build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finishUpload("", file, deleteAfter);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                finishUpload(ok ? stored : "", file, deleteAfter);
            }
        });
    }

    private void finishUpload(String path, File file, boolean deleteAfter) {
        if (deleteAfter && file != null && file.exists()) {
            file.delete();
        }
        runOnUiThread(() -> {
            if (isDestroyed()) {
                return;
            }
            if (onUploadFinishListener != null) {
                onUploadFinishListener.onUploadFinish(path);
            }
        });
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    private static synchronized OkHttpClient client() {
        if (uploadClient == null) {
            uploadClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return uploadClient;
    }
}
