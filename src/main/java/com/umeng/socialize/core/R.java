package com.umeng.socialize.core;

public final class R {

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231306;
        public static final int umeng_socialize_btn_bg = 2131231307;
        public static final int umeng_socialize_copy = 2131231308;
        public static final int umeng_socialize_copyurl = 2131231309;
        public static final int umeng_socialize_delete = 2131231310;
        public static final int umeng_socialize_edit_bg = 2131231311;
        public static final int umeng_socialize_menu_default = 2131231313;
        public static final int umeng_socialize_more = 2131231314;
        public static final int umeng_socialize_share_music = 2131231315;
        public static final int umeng_socialize_share_video = 2131231316;
        public static final int umeng_socialize_share_web = 2131231317;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297314;
        public static final int root = 2131297465;
        public static final int socialize_image_view = 2131297572;
        public static final int socialize_text_view = 2131297573;
        public static final int umeng_back = 2131298145;
        public static final int umeng_del = 2131298146;
        public static final int umeng_image_edge = 2131298147;
        public static final int umeng_share_btn = 2131298148;
        public static final int umeng_share_icon = 2131298149;
        public static final int umeng_socialize_follow = 2131298150;
        public static final int umeng_socialize_follow_check = 2131298151;
        public static final int umeng_socialize_share_bottom_area = 2131298152;
        public static final int umeng_socialize_share_edittext = 2131298153;
        public static final int umeng_socialize_share_titlebar = 2131298154;
        public static final int umeng_socialize_share_word_num = 2131298155;
        public static final int umeng_socialize_titlebar = 2131298156;
        public static final int umeng_title = 2131298157;
        public static final int umeng_web_title = 2131298158;
        public static final int webView = 2131298329;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493309;
        public static final int umeng_socialize_oauth_dialog = 2131493326;
        public static final int umeng_socialize_share = 2131493327;

        private layout() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131952350;
        public static final int umeng_socialize_popup_dialog = 2131952927;

        private style() {
        }
    }

    public static final class string {
        public static final int umeng_socialize_sharetodouban = 2131886516;
        public static final int umeng_socialize_sharetolinkin = 2131886517;
        public static final int umeng_socialize_sharetorenren = 2131886518;
        public static final int umeng_socialize_sharetosina = 2131886519;
        public static final int umeng_socialize_sharetotencent = 2131886520;
        public static final int umeng_socialize_sharetotwitter = 2131886521;

        private string() {
        }
    }

    private R() {
    }
}
