package com.ql.shor.qlive_net;

import java.io.Serializable;

/**
 * The data of the check-in and award replies (checkin, getOnlineAward, getInviteFriendAward,
 * getShareMessageAward). Nothing in the app reads a field of it; callers only look at the
 * envelope's status and msg, so Gson leaves the payload unmapped.
 */
public class QLiveTaskCheck implements Serializable {
}
