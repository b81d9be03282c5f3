package com.ql.lib.event;

/**
 * Asks the home screen to log in to IM if it is not logged in yet.
 */
public class QLiveImLoginEvent {
}
