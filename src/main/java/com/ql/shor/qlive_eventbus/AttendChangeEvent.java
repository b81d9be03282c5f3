package com.ql.shor.qlive_eventbus;

/**
 * Posted after a match follow state changes, so every list showing follow marks reloads.
 */
public class AttendChangeEvent {
}
