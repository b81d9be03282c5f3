/*
 * Carries app-wide settings from the common config: update data, site domains, vod and cos
 * settings, customer texts, room and race texts, many String flags, int flags with ul_ and al_
 * thresholds, a visitor watch limit and two update booleans. It holds no logic: each getter
 * returns its field and each setter overwrites it, so whatever the JSON held, or the default for a
 * missing key, reaches readers unchanged. Missing keys leave Strings null, the ints and the long
 * 0, and the booleans false. It is Serializable with no serialVersionUID, so the default UID
 * follows the field set, and adding or removing a field makes earlier serialized copies
 * unreadable.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;

/**
 * The "config" object of the common config: switches, thresholds, URLs and texts. The String
 * switches are read as on only for exactly "1".
 */
public class QLiveLoginConfig implements Serializable {

    /**
     * The version is kept as text. String.compareTo ranks "1.10" below "1.9", so a newer-version
     * check has to compare the parts as numbers.
     */
    private String version_android;
    /**
     * Null when the key is missing; nothing here substitutes a default text.
     */
    private String update_info_android;
    /**
     * Download links are stored as received; no URL check happens here, so a malformed or empty
     * value reaches whoever opens it.
     */
    private String dl_android_url;
    private String dl_michat_url;
    /**
     * Domains are kept exactly as sent, with no slash added or trimmed, so joining a path needs
     * care with the separator.
     */
    private String site_domain;
    private String site_h5_prep_domain;
    private String txvodplayer_app_referer;
    /**
     * vod_licence_url, vod_licence_url2 and vod_licence_key pass through untouched; the key is a
     * String and is never parsed or checked in this class.
     */
    private String vod_licence_url;
    private String vod_licence_url2;
    private String vod_licence_key;
    /**
     * cos_region, cos_bucket and cos_folder_image are separate texts; they are not combined or
     * validated here.
     */
    private String cos_region;
    private String cos_bucket;
    private String cos_folder_image;
    /**
     * qcloud_appid is text, unlike im_sdkappid, which is an int; no code here relates the two.
     */
    private String qcloud_appid;
    private String topup_account;
    /**
     * Null when the config leaves them out.
     */
    private String customer_id;
    private String customer_text;
    /**
     * Service hours are raw text and are not parsed here, so whichever reader compares them with
     * the clock owns the format handling.
     */
    private String customer_online_start_time;
    private String customer_online_end_time;
    /**
     * Display texts; null when absent, and nothing here supplies a fallback.
     */
    private String regist_text;
    private String room_notice;
    /**
     * Paired by name with switch_room_player_contact, a separate String flag; setting this text
     * does not turn that switch on.
     */
    private String room_input_placeholder;
    private String room_player_contact_text;
    /**
     * These *_enable fields are Strings like the switch_* fields, while room polling and the read
     * limit also have int thresholds further down.
     */
    private String room_left_button_enable;
    private String room_right_button_enable;
    /**
     * Pairs with ul_room_polling_ad_show_enable and al_room_polling_ad_show_enable; those
     * thresholds are ints while this flag is text.
     */
    private String room_polling_ad_show_enable;
    /**
     * The three raceroom scroll flags are independent Strings; nothing here ties them together.
     */
    private String raceroom_scroll_text_enable;
    private String raceroom_scroll_left_pic_enable;
    private String raceroom_scroll_right_pic_enable;
    /**
     * A String flag outside the switch_ prefix, in the same text form as the switches.
     */
    private String ad_noqr_enable;
    /**
     * From here to switch_vip_wale_qingyuan each flag is a String. A missing key leaves null,
     * which no "1" check matches, so an absent flag means off.
     */
    private String switch_account_register;
    private String switch_activity;
    private String switch_ai_model;
    private String switch_anchorroom;
    private String switch_balance;
    private String switch_cast_android;
    private String switch_customer_entry;
    private String switch_esports_enable;
    private String switch_groupchat;
    private String switch_lttu_live_tab;
    private String switch_nomatchlive;
    /**
     * Check flags such as this one, switch_race_quiz_check and switch_redform_new_check are plain
     * Strings with no link to switch_helper_check, which is an int.
     */
    private String switch_playback_check;
    private String switch_pop;
    private String switch_race_analysis;
    private String switch_race_index;
    private String switch_race_list_index;
    private String switch_race_quiz_check;
    private String switch_race_status;
    private String switch_redform_banner;
    private String switch_redform_new_check;
    private String switch_regist_text;
    private String switch_room_bottom_ad;
    private String switch_room_operate;
    private String switch_room_player_contact;
    private String switch_room_rank;
    private String switch_self_storage;
    private String switch_topup;
    private String switch_unlimited_vip;
    private String switch_usage;
    /**
     * switch_userchat is text while switch_userchat_to_expert below is an int, so the two are read
     * with different checks.
     */
    private String switch_userchat;
    /**
     * The VIP switches are independent Strings; nothing here makes switch_vip_all imply or
     * override the others.
     */
    private String switch_vip_all;
    private String switch_vip_nami_qingyuan;
    private String switch_vip_nami_qingyuan_esports;
    private String switch_vip_playback;
    /**
     * Both wale flags and both nami flags are separate fields; nothing here derives one from
     * another.
     */
    private String switch_vip_wale_free_qingyuan;
    private String switch_vip_wale_qingyuan;
    /**
     * IM app id; 0 when missing.
     */
    private int im_sdkappid;
    /**
     * Numeric switches: on for 1.
     */
    private int switch_helper_check;
    /**
     * This int limit is read with ul_room_user_read_limit and al_room_user_read_limit; all three
     * read 0 when absent.
     */
    private int room_user_read_limit;
    /**
     * When Gson fills this field, the JSON may send 1 or "1", since Gson accepts a quoted number
     * for an int. A non-numeric text such as "on" fails the parse of the whole config.
     */
    private int switch_userchat_to_expert;
    /**
     * ul_*: user-level threshold, al_*: member-level threshold of the matching switch.
     */
    private int ul_room_polling_ad_show_enable;
    private int al_room_polling_ad_show_enable;
    /**
     * Thresholds for room_user_read_limit; a missing key gives 0 for each, so 0 cannot be told
     * apart from an explicit zero.
     */
    private int ul_room_user_read_limit;
    private int al_room_user_read_limit;
    /**
     * Thresholds for switch_userchat_to_expert, with the same 0 default when absent.
     */
    private int ul_switch_userchat_to_expert;
    private int al_switch_userchat_to_expert;
    /**
     * Minutes a visitor may watch; 0 or less means no limit.
     */
    private long unverified_watch_limit;
    /**
     * Whether the update dialog is offered when version_android is newer.
     */
    private boolean showUpdate;
    /**
     * Whether closing the update dialog closes the app.
     */
    private boolean forceUpdate;

    /**
     * Getters return the stored values with no defaulting; Strings come back null and numbers 0
     * when the config omitted them.
     */
    public String getVersion_android() {
        return version_android;
    }

    public String getUpdate_info_android() {
        return update_info_android;
    }

    public String getDl_android_url() {
        return dl_android_url;
    }

    public String getDl_michat_url() {
        return dl_michat_url;
    }

    public String getSite_domain() {
        return site_domain;
    }

    public String getSite_h5_prep_domain() {
        return site_h5_prep_domain;
    }

    public String getTxvodplayer_app_referer() {
        return txvodplayer_app_referer;
    }

    public String getVod_licence_url() {
        return vod_licence_url;
    }

    public String getVod_licence_url2() {
        return vod_licence_url2;
    }

    public String getVod_licence_key() {
        return vod_licence_key;
    }

    public String getCos_region() {
        return cos_region;
    }

    public String getCos_bucket() {
        return cos_bucket;
    }

    public String getCos_folder_image() {
        return cos_folder_image;
    }

    public String getQcloud_appid() {
        return qcloud_appid;
    }

    public String getTopup_account() {
        return topup_account;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_text() {
        return customer_text;
    }

    public String getCustomer_online_start_time() {
        return customer_online_start_time;
    }

    public String getCustomer_online_end_time() {
        return customer_online_end_time;
    }

    public String getRegist_text() {
        return regist_text;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public String getRoom_input_placeholder() {
        return room_input_placeholder;
    }

    public String getRoom_player_contact_text() {
        return room_player_contact_text;
    }

    /**
     * The left and right button flags are read separately; either can be on while the other is
     * off.
     */
    public String getRoom_left_button_enable() {
        return room_left_button_enable;
    }

    public String getRoom_right_button_enable() {
        return room_right_button_enable;
    }

    public String getRoom_polling_ad_show_enable() {
        return room_polling_ad_show_enable;
    }

    public String getRaceroom_scroll_text_enable() {
        return raceroom_scroll_text_enable;
    }

    public String getRaceroom_scroll_left_pic_enable() {
        return raceroom_scroll_left_pic_enable;
    }

    public String getRaceroom_scroll_right_pic_enable() {
        return raceroom_scroll_right_pic_enable;
    }

    public String getAd_noqr_enable() {
        return ad_noqr_enable;
    }

    /**
     * Read with "1".equals(getSwitch_account_register()) so a null value gives false;
     * getSwitch_account_register().equals("1") throws when the key is missing.
     */
    public String getSwitch_account_register() {
        return switch_account_register;
    }

    public String getSwitch_activity() {
        return switch_activity;
    }

    public String getSwitch_ai_model() {
        return switch_ai_model;
    }

    public String getSwitch_anchorroom() {
        return switch_anchorroom;
    }

    public String getSwitch_balance() {
        return switch_balance;
    }

    public String getSwitch_cast_android() {
        return switch_cast_android;
    }

    public String getSwitch_customer_entry() {
        return switch_customer_entry;
    }

    public String getSwitch_esports_enable() {
        return switch_esports_enable;
    }

    public String getSwitch_groupchat() {
        return switch_groupchat;
    }

    public String getSwitch_lttu_live_tab() {
        return switch_lttu_live_tab;
    }

    public String getSwitch_nomatchlive() {
        return switch_nomatchlive;
    }

    public String getSwitch_playback_check() {
        return switch_playback_check;
    }

    public String getSwitch_pop() {
        return switch_pop;
    }

    public String getSwitch_race_analysis() {
        return switch_race_analysis;
    }

    public String getSwitch_race_index() {
        return switch_race_index;
    }

    public String getSwitch_race_list_index() {
        return switch_race_list_index;
    }

    public String getSwitch_race_quiz_check() {
        return switch_race_quiz_check;
    }

    public String getSwitch_race_status() {
        return switch_race_status;
    }

    public String getSwitch_redform_banner() {
        return switch_redform_banner;
    }

    public String getSwitch_redform_new_check() {
        return switch_redform_new_check;
    }

    public String getSwitch_regist_text() {
        return switch_regist_text;
    }

    public String getSwitch_room_bottom_ad() {
        return switch_room_bottom_ad;
    }

    public String getSwitch_room_operate() {
        return switch_room_operate;
    }

    public String getSwitch_room_player_contact() {
        return switch_room_player_contact;
    }

    public String getSwitch_room_rank() {
        return switch_room_rank;
    }

    public String getSwitch_self_storage() {
        return switch_self_storage;
    }

    public String getSwitch_topup() {
        return switch_topup;
    }

    public String getSwitch_unlimited_vip() {
        return switch_unlimited_vip;
    }

    public String getSwitch_usage() {
        return switch_usage;
    }

    public String getSwitch_userchat() {
        return switch_userchat;
    }

    public String getSwitch_vip_all() {
        return switch_vip_all;
    }

    public String getSwitch_vip_nami_qingyuan() {
        return switch_vip_nami_qingyuan;
    }

    public String getSwitch_vip_nami_qingyuan_esports() {
        return switch_vip_nami_qingyuan_esports;
    }

    public String getSwitch_vip_playback() {
        return switch_vip_playback;
    }

    public String getSwitch_vip_wale_free_qingyuan() {
        return switch_vip_wale_free_qingyuan;
    }

    public String getSwitch_vip_wale_qingyuan() {
        return switch_vip_wale_qingyuan;
    }

    /**
     * 0 is both the missing-key value and a possible real value, so a reader that needs the IM app
     * cannot tell them apart here.
     */
    public int getIm_sdkappid() {
        return im_sdkappid;
    }

    /**
     * Compare with == 1; any other number, 2 or -1 included, is not on under that rule.
     */
    public int getSwitch_helper_check() {
        return switch_helper_check;
    }

    public int getRoom_user_read_limit() {
        return room_user_read_limit;
    }

    public int getSwitch_userchat_to_expert() {
        return switch_userchat_to_expert;
    }

    /**
     * Threshold getters return the raw ints; how a user's level compares with them is decided by
     * the reader, not here.
     */
    public int getUl_room_polling_ad_show_enable() {
        return ul_room_polling_ad_show_enable;
    }

    public int getAl_room_polling_ad_show_enable() {
        return al_room_polling_ad_show_enable;
    }

    public int getUl_room_user_read_limit() {
        return ul_room_user_read_limit;
    }

    /**
     * Member-level partner of getUl_room_user_read_limit; both come back 0 for a config that
     * omitted them.
     */
    public int getAl_room_user_read_limit() {
        return al_room_user_read_limit;
    }

    public int getUl_switch_userchat_to_expert() {
        return ul_switch_userchat_to_expert;
    }

    public int getAl_switch_userchat_to_expert() {
        return al_switch_userchat_to_expert;
    }

    /**
     * A long, so values beyond the int range still fit. As minutes, 30 times 60_000L is 1,800,000
     * ms, and the L keeps the product in long arithmetic.
     */
    public long getUnverified_watch_limit() {
        return unverified_watch_limit;
    }

    /**
     * Boolean getters follow the is-prefix bean form; when Gson fills this class it sets the
     * fields directly, so getter names do not affect parsing.
     */
    public boolean isShowUpdate() {
        return showUpdate;
    }

    /**
     * False when absent, so a config without forceUpdate never makes the dialog close the app.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * Setters store the argument unchanged, null included, with no check or side effect, so a
     * locally patched config looks exactly like a parsed one to readers.
     */
    public void setVersion_android(String version_android) {
        this.version_android = version_android;
    }

    public void setUpdate_info_android(String update_info_android) {
        this.update_info_android = update_info_android;
    }

    public void setDl_android_url(String dl_android_url) {
        this.dl_android_url = dl_android_url;
    }

    public void setDl_michat_url(String dl_michat_url) {
        this.dl_michat_url = dl_michat_url;
    }

    /**
     * Stores the domain without trimming it or adding a slash.
     */
    public void setSite_domain(String site_domain) {
        this.site_domain = site_domain;
    }

    public void setSite_h5_prep_domain(String site_h5_prep_domain) {
        this.site_h5_prep_domain = site_h5_prep_domain;
    }

    public void setTxvodplayer_app_referer(String txvodplayer_app_referer) {
        this.txvodplayer_app_referer = txvodplayer_app_referer;
    }

    /**
     * The two licence URLs and the key are set separately; changing one leaves the others
     * untouched.
     */
    public void setVod_licence_url(String vod_licence_url) {
        this.vod_licence_url = vod_licence_url;
    }

    public void setVod_licence_url2(String vod_licence_url2) {
        this.vod_licence_url2 = vod_licence_url2;
    }

    public void setVod_licence_key(String vod_licence_key) {
        this.vod_licence_key = vod_licence_key;
    }

    public void setCos_region(String cos_region) {
        this.cos_region = cos_region;
    }

    public void setCos_bucket(String cos_bucket) {
        this.cos_bucket = cos_bucket;
    }

    public void setCos_folder_image(String cos_folder_image) {
        this.cos_folder_image = cos_folder_image;
    }

    public void setQcloud_appid(String qcloud_appid) {
        this.qcloud_appid = qcloud_appid;
    }

    public void setTopup_account(String topup_account) {
        this.topup_account = topup_account;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_text(String customer_text) {
        this.customer_text = customer_text;
    }

    public void setCustomer_online_start_time(String customer_online_start_time) {
        this.customer_online_start_time = customer_online_start_time;
    }

    public void setCustomer_online_end_time(String customer_online_end_time) {
        this.customer_online_end_time = customer_online_end_time;
    }

    public void setRegist_text(String regist_text) {
        this.regist_text = regist_text;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public void setRoom_input_placeholder(String room_input_placeholder) {
        this.room_input_placeholder = room_input_placeholder;
    }

    public void setRoom_player_contact_text(String room_player_contact_text) {
        this.room_player_contact_text = room_player_contact_text;
    }

    public void setRoom_left_button_enable(String room_left_button_enable) {
        this.room_left_button_enable = room_left_button_enable;
    }

    public void setRoom_right_button_enable(String room_right_button_enable) {
        this.room_right_button_enable = room_right_button_enable;
    }

    public void setRoom_polling_ad_show_enable(String room_polling_ad_show_enable) {
        this.room_polling_ad_show_enable = room_polling_ad_show_enable;
    }

    public void setRaceroom_scroll_text_enable(String raceroom_scroll_text_enable) {
        this.raceroom_scroll_text_enable = raceroom_scroll_text_enable;
    }

    public void setRaceroom_scroll_left_pic_enable(String raceroom_scroll_left_pic_enable) {
        this.raceroom_scroll_left_pic_enable = raceroom_scroll_left_pic_enable;
    }

    public void setRaceroom_scroll_right_pic_enable(String raceroom_scroll_right_pic_enable) {
        this.raceroom_scroll_right_pic_enable = raceroom_scroll_right_pic_enable;
    }

    public void setAd_noqr_enable(String ad_noqr_enable) {
        this.ad_noqr_enable = ad_noqr_enable;
    }

    /**
     * Passing null or any text but "1" leaves the switch reading as off.
     */
    public void setSwitch_account_register(String switch_account_register) {
        this.switch_account_register = switch_account_register;
    }

    public void setSwitch_activity(String switch_activity) {
        this.switch_activity = switch_activity;
    }

    public void setSwitch_ai_model(String switch_ai_model) {
        this.switch_ai_model = switch_ai_model;
    }

    public void setSwitch_anchorroom(String switch_anchorroom) {
        this.switch_anchorroom = switch_anchorroom;
    }

    public void setSwitch_balance(String switch_balance) {
        this.switch_balance = switch_balance;
    }

    public void setSwitch_cast_android(String switch_cast_android) {
        this.switch_cast_android = switch_cast_android;
    }

    public void setSwitch_customer_entry(String switch_customer_entry) {
        this.switch_customer_entry = switch_customer_entry;
    }

    public void setSwitch_esports_enable(String switch_esports_enable) {
        this.switch_esports_enable = switch_esports_enable;
    }

    public void setSwitch_groupchat(String switch_groupchat) {
        this.switch_groupchat = switch_groupchat;
    }

    public void setSwitch_lttu_live_tab(String switch_lttu_live_tab) {
        this.switch_lttu_live_tab = switch_lttu_live_tab;
    }

    public void setSwitch_nomatchlive(String switch_nomatchlive) {
        this.switch_nomatchlive = switch_nomatchlive;
    }

    public void setSwitch_playback_check(String switch_playback_check) {
        this.switch_playback_check = switch_playback_check;
    }

    public void setSwitch_pop(String switch_pop) {
        this.switch_pop = switch_pop;
    }

    public void setSwitch_race_analysis(String switch_race_analysis) {
        this.switch_race_analysis = switch_race_analysis;
    }

    public void setSwitch_race_index(String switch_race_index) {
        this.switch_race_index = switch_race_index;
    }

    public void setSwitch_race_list_index(String switch_race_list_index) {
        this.switch_race_list_index = switch_race_list_index;
    }

    public void setSwitch_race_quiz_check(String switch_race_quiz_check) {
        this.switch_race_quiz_check = switch_race_quiz_check;
    }

    public void setSwitch_race_status(String switch_race_status) {
        this.switch_race_status = switch_race_status;
    }

    public void setSwitch_redform_banner(String switch_redform_banner) {
        this.switch_redform_banner = switch_redform_banner;
    }

    public void setSwitch_redform_new_check(String switch_redform_new_check) {
        this.switch_redform_new_check = switch_redform_new_check;
    }

    public void setSwitch_regist_text(String switch_regist_text) {
        this.switch_regist_text = switch_regist_text;
    }

    public void setSwitch_room_bottom_ad(String switch_room_bottom_ad) {
        this.switch_room_bottom_ad = switch_room_bottom_ad;
    }

    public void setSwitch_room_operate(String switch_room_operate) {
        this.switch_room_operate = switch_room_operate;
    }

    public void setSwitch_room_player_contact(String switch_room_player_contact) {
        this.switch_room_player_contact = switch_room_player_contact;
    }

    public void setSwitch_room_rank(String switch_room_rank) {
        this.switch_room_rank = switch_room_rank;
    }

    public void setSwitch_self_storage(String switch_self_storage) {
        this.switch_self_storage = switch_self_storage;
    }

    public void setSwitch_topup(String switch_topup) {
        this.switch_topup = switch_topup;
    }

    public void setSwitch_unlimited_vip(String switch_unlimited_vip) {
        this.switch_unlimited_vip = switch_unlimited_vip;
    }

    public void setSwitch_usage(String switch_usage) {
        this.switch_usage = switch_usage;
    }

    public void setSwitch_userchat(String switch_userchat) {
        this.switch_userchat = switch_userchat;
    }

    /**
     * Setting switch_vip_all changes none of the other VIP switches.
     */
    public void setSwitch_vip_all(String switch_vip_all) {
        this.switch_vip_all = switch_vip_all;
    }

    public void setSwitch_vip_nami_qingyuan(String switch_vip_nami_qingyuan) {
        this.switch_vip_nami_qingyuan = switch_vip_nami_qingyuan;
    }

    public void setSwitch_vip_nami_qingyuan_esports(String switch_vip_nami_qingyuan_esports) {
        this.switch_vip_nami_qingyuan_esports = switch_vip_nami_qingyuan_esports;
    }

    public void setSwitch_vip_playback(String switch_vip_playback) {
        this.switch_vip_playback = switch_vip_playback;
    }

    public void setSwitch_vip_wale_free_qingyuan(String switch_vip_wale_free_qingyuan) {
        this.switch_vip_wale_free_qingyuan = switch_vip_wale_free_qingyuan;
    }

    public void setSwitch_vip_wale_qingyuan(String switch_vip_wale_qingyuan) {
        this.switch_vip_wale_qingyuan = switch_vip_wale_qingyuan;
    }

    /**
     * Setting 0 makes the value indistinguishable from a config that lacked the key.
     */
    public void setIm_sdkappid(int im_sdkappid) {
        this.im_sdkappid = im_sdkappid;
    }

    /**
     * Any int is accepted; only 1 counts as on.
     */
    public void setSwitch_helper_check(int switch_helper_check) {
        this.switch_helper_check = switch_helper_check;
    }

    public void setRoom_user_read_limit(int room_user_read_limit) {
        this.room_user_read_limit = room_user_read_limit;
    }

    /**
     * Replaces the int switch only; switch_userchat, the text switch with a similar name, is not
     * changed.
     */
    public void setSwitch_userchat_to_expert(int switch_userchat_to_expert) {
        this.switch_userchat_to_expert = switch_userchat_to_expert;
    }

    /**
     * Thresholds are not range-checked; negative values are stored as given.
     */
    public void setUl_room_polling_ad_show_enable(int ul_room_polling_ad_show_enable) {
        this.ul_room_polling_ad_show_enable = ul_room_polling_ad_show_enable;
    }

    public void setAl_room_polling_ad_show_enable(int al_room_polling_ad_show_enable) {
        this.al_room_polling_ad_show_enable = al_room_polling_ad_show_enable;
    }

    public void setUl_room_user_read_limit(int ul_room_user_read_limit) {
        this.ul_room_user_read_limit = ul_room_user_read_limit;
    }

    public void setAl_room_user_read_limit(int al_room_user_read_limit) {
        this.al_room_user_read_limit = al_room_user_read_limit;
    }

    public void setUl_switch_userchat_to_expert(int ul_switch_userchat_to_expert) {
        this.ul_switch_userchat_to_expert = ul_switch_userchat_to_expert;
    }

    public void setAl_switch_userchat_to_expert(int al_switch_userchat_to_expert) {
        this.al_switch_userchat_to_expert = al_switch_userchat_to_expert;
    }

    /**
     * Negative values are stored as given and, like 0, fall under no limit.
     */
    public void setUnverified_watch_limit(long unverified_watch_limit) {
        this.unverified_watch_limit = unverified_watch_limit;
    }

    /**
     * Nothing here links showUpdate and forceUpdate; setting one leaves the other as it was.
     */
    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }

    /**
     * True here with showUpdate false is stored as given; no check rejects the combination.
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
