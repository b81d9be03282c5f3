package com.ql.shor.qlive_util;

import com.ql.shor.qlive_model.qlive_entity.QLiveRedPacketMsg;

/**
 * Holds the red packet shown by the floating button on the home screen: the newest entry of the
 * available-packet list (requested with not_only_room=1, so packets meant for one room only are
 * not among them).
 */
public class RedPacketManager {

    private static final RedPacketManager sInstance = new RedPacketManager();

    private QLiveRedPacketMsg redPacketMsg;

    private RedPacketManager() {
    }

    public static RedPacketManager getInstance() {
        return sInstance;
    }

    public void setRedPacketMsg(QLiveRedPacketMsg redPacketMsg) {
        this.redPacketMsg = redPacketMsg;
    }

    /**
     * True when there is no packet, or its open time (create time + duration, in seconds) is
     * over.
     */
    public boolean isExpire() {
        if (redPacketMsg == null) {
            return true;
        }
        long end = redPacketMsg.getCreate_time_stamp() + redPacketMsg.getDuration_seconds();
        return end <= DateUtil.getNowTimeTenByte();
    }

    /**
     * Whether the floating red packet may show outside a live room: only while an unexpired
     * packet is held.
     */
    public boolean isShowAnchorRoom() {
        return !isExpire();
    }
}
