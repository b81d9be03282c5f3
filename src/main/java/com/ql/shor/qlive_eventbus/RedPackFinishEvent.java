package com.ql.shor.qlive_eventbus;

/**
 * Posted when the floating red packet is used up or ran out; the home screen drops its float and
 * asks for the available packets again.
 */
public class RedPackFinishEvent {
}
