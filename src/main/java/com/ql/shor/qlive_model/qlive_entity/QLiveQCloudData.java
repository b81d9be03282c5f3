package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * The "data" object of the upload-key reply, mapped with fastjson before an image upload and
 * passed whole to upLoadImage, which reads it back through its JSON form: upload_url is where
 * the file is PUT, file_url the address of the stored file.
 */
public class QLiveQCloudData implements Serializable {
    private String upload_url;
    private String file_url;

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
