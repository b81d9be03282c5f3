// Stand-in for the chat UI kit class ChatInfo, with the fields the app's own build of the kit added: only the members
// the app and the kit stand-in use.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

/**
 * Which chat a chat screen opens, passed in an Intent extra "chatInfo": the id of the other user
 * (type V2TIMConversation.V2TIM_C2C, the default) or of the group (V2TIM_GROUP), the name shown,
 * and the app's flags about the user and the chat (admin flags, VIP level, customer-service
 * texts and hours).
 */
public class ChatInfo implements Serializable {
    private String chatName;
    private int type = V2TIMConversation.V2TIM_C2C;
    private String id;
    private boolean platformOrAgent;
    private boolean platFormAdmin;
    private boolean groupAdmin;
    private int vip_level;
    private boolean showVideoVip;
    private String customer_text;
    private String customer_online_start_time;
    private String customer_online_end_time;
    private boolean onlineCustomer;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatformOrAgent(boolean platformOrAgent) {
        this.platformOrAgent = platformOrAgent;
    }

    public void setPlatFormAdmin(boolean platFormAdmin) {
        this.platFormAdmin = platFormAdmin;
    }

    public void setGroupAdmin(boolean groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public void setShowVideoVip(boolean showVideoVip) {
        this.showVideoVip = showVideoVip;
    }

    public String getCustomer_text() {
        return customer_text;
    }

    public void setCustomer_text(String customer_text) {
        this.customer_text = customer_text;
    }

    public String getCustomer_online_start_time() {
        return customer_online_start_time;
    }

    public void setCustomer_online_start_time(String customer_online_start_time) {
        this.customer_online_start_time = customer_online_start_time;
    }

    public String getCustomer_online_end_time() {
        return customer_online_end_time;
    }

    public void setCustomer_online_end_time(String customer_online_end_time) {
        this.customer_online_end_time = customer_online_end_time;
    }

    public boolean isOnlineCustomer() {
        return onlineCustomer;
    }

    public void setOnlineCustomer(boolean onlineCustomer) {
        this.onlineCustomer = onlineCustomer;
    }
}
