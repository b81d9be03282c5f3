package com.ql.shor.qlive_im;

/**
 * Fixed IM account names and group id prefixes. Conversations shown under BROADCAST or
 * ADMINISTRATOR count as system messages; groups whose id holds one of the prefixes (anchor fan
 * groups, live-room groups) stay out of the chat badge.
 */
public class QLiveImUserId {
    public static final String BROADCAST = "broadcast";
    public static final String ADMINISTRATOR = "administrator";
    public static final String CHATGROUP_ANCHORFANS_PREFIX = "anchorfans_";
    public static final String CHATGROUP_LIVEROOM_PREFIX = "liveroom_";
}
