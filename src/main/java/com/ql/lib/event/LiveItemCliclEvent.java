package com.ql.lib.event;

/**
 * Posted just before a live room or an image is opened from a list.
 */
public class LiveItemCliclEvent {
}
