package com.ql.shor.qlive_eventbus;

/**
 * Posted after the profile was edited, so the home screen fetches the user info again.
 */
public class QLiveUpdateUserInfo {
}
