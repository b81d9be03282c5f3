package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * The "data" object of the upload-key reply, mapped with fastjson before an image upload and
 * passed whole to upLoadImage. No code in the app reads its fields.
 */
public class QLiveQCloudData implements Serializable {
}
