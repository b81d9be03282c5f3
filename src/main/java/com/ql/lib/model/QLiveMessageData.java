package com.ql.lib.model;

import java.io.Serializable;

/**
 * Payload of a room or IM message. Which part is filled depends on the message action: chat for
 * RoomMessage and EnterRoomMessage, gift for GiftAnimation, notify for RoomNotification, data for
 * OtherRoomPackageNotify, type for sendCouponGift and announcement for ChatGroupAnnouceNew. The
 * other parts stay null.
 */
public class QLiveMessageData implements Serializable {
    private MessageChat chat;
    private MessageGift gift;
    private QLiveNotify notify;
    private MessageNotice data;
    private SendCoupon type;
    private GroupAnnounce announcement;

    public MessageChat getChat() {
        return chat;
    }

    public MessageGift getGift() {
        return gift;
    }

    public QLiveNotify getNotify() {
        return notify;
    }

    public MessageNotice getData() {
        return data;
    }

    public SendCoupon getType() {
        return type;
    }

    public GroupAnnounce getAnnouncement() {
        return announcement;
    }

    public void setChat(MessageChat chat) {
        this.chat = chat;
    }

    public void setGift(MessageGift gift) {
        this.gift = gift;
    }

    public void setNotify(QLiveNotify notify) {
        this.notify = notify;
    }

    public void setData(MessageNotice data) {
        this.data = data;
    }

    public void setType(SendCoupon type) {
        this.type = type;
    }

    public void setAnnouncement(GroupAnnounce announcement) {
        this.announcement = announcement;
    }

    /**
     * A chat line: the sender, the raw message text and the name to show when the sender has none.
     */
    public static class MessageChat implements Serializable {
        private MessageUser sender;
        private String message;
        private String nick_name;
        /**
         * Read through hasAd(); false when the payload does not mark the line as an ad.
         */
        private boolean ad;

        public MessageUser getSender() {
            return sender;
        }

        public String getMessage() {
            return message;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setSender(MessageUser sender) {
            this.sender = sender;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        /**
         * True when this chat message is an advertisement; the chat list then shows it in the ad row
         * instead of as a normal message.
         */
        public boolean hasAd() {
            return ad;
        }

        public void setAd(boolean ad) {
            this.ad = ad;
        }
    }

    /**
     * A gift sent in the room: who sent it, the gift title and how many.
     */
    public static class MessageGift implements Serializable {
        private MessageUser sender;
        private String title;
        private int count;

        public MessageUser getSender() {
            return sender;
        }

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public void setSender(MessageUser sender) {
            this.sender = sender;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * A user as carried inside room messages: the chat sender, the gift sender and the user a room
     * notification is about. The role flags are "1" when set.
     */
    public static class MessageUser implements Serializable {
        private String id;
        private String nick_name;
        private String is_anchor;
        private String is_anchor_admin;
        private String is_admin_expert;
        /**
         * 0 means no VIP icon.
         */
        private int vip_level;
        /**
         * 0 means no level badge.
         */
        private int user_level;
        /**
         * Passed on when the message text is turned into clickable spans.
         */
        private boolean admin;

        public String getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getIs_anchor() {
            return is_anchor;
        }

        public String getIs_anchor_admin() {
            return is_anchor_admin;
        }

        public String getIs_admin_expert() {
            return is_admin_expert;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getUser_level() {
            return user_level;
        }

        public boolean isAdmin() {
            return admin;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setIs_anchor(String is_anchor) {
            this.is_anchor = is_anchor;
        }

        public void setIs_anchor_admin(String is_anchor_admin) {
            this.is_anchor_admin = is_anchor_admin;
        }

        public void setIs_admin_expert(String is_admin_expert) {
            this.is_admin_expert = is_admin_expert;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public void setUser_level(int user_level) {
            this.user_level = user_level;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }
    }

    /**
     * A plain notice, such as a red packet in another room; only its text is shown.
     */
    public static class MessageNotice implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * The coupon of a sendCouponGift push. Its fields fill an Enquity for the VIP gift dialog.
     */
    public static class SendCoupon implements Serializable {
        private String couponId;
        private int couponType;
        private String short_display;
        private String couponName;

        public String getCouponId() {
            return couponId;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getShort_display() {
            return short_display;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setShort_display(String short_display) {
            this.short_display = short_display;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }
    }
}
