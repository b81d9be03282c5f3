package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * Video watch time returned by getVideoWatchTime and updateVideoWatchTime.
 */
public class VideoWatchTime implements Serializable {
}
