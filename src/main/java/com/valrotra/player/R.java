package com.valrotra.player;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int corners_button_white=0x7f020002;
        public static final int corners_button_white_pressed=0x7f020003;
        public static final int corners_button_yellow=0x7f020004;
        public static final int corners_button_yellow_pressed=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int logo=0x7f020007;
        public static final int prompt_arrow=0x7f020008;
        public static final int prompt_enter_vr_mode=0x7f020009;
        public static final int prompt_mobile=0x7f02000a;
        public static final int push=0x7f02000b;
        public static final int turn_prompt_arrow=0x7f02000c;
        public static final int turn_prompt_cardboard=0x7f02000d;
        public static final int turn_prompt_icon=0x7f02000e;
        public static final int update_cancel_backgroud=0x7f02000f;
        public static final int update_enter_backgroud=0x7f020010;
    }
    public static final class id {
        public static final int bt_enter_vr=0x7f070004;
        public static final int center_horizontal_tv=0x7f070001;
        public static final int update_syvimex_cancel=0x7f070002;
        public static final int update_syvimex_install=0x7f070003;
        public static final int wifi_conter_in_parent=0x7f070000;
    }
    public static final class layout {
        public static final int activity_syvimex_update=0x7f030000;
        public static final int first_show=0x7f030001;
        public static final int turn_prompt=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int valrotra_layout_cancel=0x7f050002;
        public static final int valrotra_layout_encase_device=0x7f050006;
        public static final int valrotra_layout_enter_VR_mode=0x7f050007;
        public static final int valrotra_layout_install=0x7f050003;
        public static final int valrotra_layout_watch_horizontal=0x7f050005;
        public static final int valrotra_layout_whether_install_new_version=0x7f050001;
        public static final int vr_video=0x7f050004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
