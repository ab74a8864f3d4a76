package com.syvimex.valrotra.xiaohuakankan;

public final class R {
    public static final class anim {
        public static int rotate_anim=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static int valrotra_df_content_background=0x7f060001;
        public static int valrotra_df_title_background=0x7f060000;
    }
    public static final class dimen {
        public static int valrotra_af_lr_padding=0x7f050004;
        public static int valrotra_df_lr_padding=0x7f050003;
        public static int valrotra_land_content_width=0x7f050002;
        public static int valrotra_title_height=0x7f050000;
        public static int valrotra_title_textsize=0x7f050001;
    }
    public static final class drawable {
        public static int corners_button_white=0x7f020000;
        public static int corners_button_white_pressed=0x7f020001;
        public static int corners_button_yellow=0x7f020002;
        public static int corners_button_yellow_pressed=0x7f020003;
        public static int icon=0x7f020004;
        public static int logo=0x7f020005;
        public static int prompt_arrow=0x7f020006;
        public static int prompt_enter_vr_mode=0x7f020007;
        public static int prompt_mobile=0x7f020008;
        public static int turn_prompt_arrow=0x7f020009;
        public static int turn_prompt_cardboard=0x7f02000a;
        public static int turn_prompt_icon=0x7f02000b;
        public static int update_cancel_backgroud=0x7f02000c;
        public static int update_enter_backgroud=0x7f02000d;
    }
    public static final class id {
        public static int bt_enter_vr=0x7f080005;
        public static int center_horizontal_tv=0x7f080001;
        public static int tv=0x7f080004;
        public static int update_syvimex_cancel=0x7f080002;
        public static int update_syvimex_install=0x7f080003;
        public static int wifi_conter_in_parent=0x7f080000;
    }
    public static final class layout {
        public static int activity_syvimex_update=0x7f030000;
        public static int activity_xxoo=0x7f030001;
        public static int first_show=0x7f030002;
        public static int turn_prompt=0x7f030003;
    }
    public static final class string {
        public static int app_name=0x7f070000;
        public static int valrotra_layout_background_download=0x7f070006;
        public static int valrotra_layout_brand=0x7f070005;
        public static int valrotra_layout_cancel=0x7f070011;
        public static int valrotra_layout_check_update_fail=0x7f07000d;
        public static int valrotra_layout_check_update_message=0x7f07000a;
        public static int valrotra_layout_check_update_message_mobile=0x7f07000b;
        public static int valrotra_layout_check_update_message_wifi=0x7f07000c;
        public static int valrotra_layout_check_update_title=0x7f070009;
        public static int valrotra_layout_confirm=0x7f070012;
        public static int valrotra_layout_download_finished=0x7f070015;
        public static int valrotra_layout_downloading=0x7f070008;
        public static int valrotra_layout_encase_device=0x7f070018;
        public static int valrotra_layout_enter_VR_mode=0x7f070019;
        public static int valrotra_layout_install=0x7f070016;
        public static int valrotra_layout_network_error=0x7f07000e;
        public static int valrotra_layout_pause_download=0x7f070014;
        public static int valrotra_layout_start_download=0x7f070013;
        public static int valrotra_layout_unknow_server_error=0x7f07000f;
        public static int valrotra_layout_update=0x7f070010;
        public static int valrotra_layout_update_title=0x7f070007;
        public static int valrotra_layout_watch_horizontal=0x7f070017;
        public static int valrotra_layout_whether_install_new_version=0x7f07001a;
        public static int valrotra_network_loading_loading=0x7f070004;
        public static int valrotra_network_not_available=0x7f070002;
        public static int valrotra_network_timed_out=0x7f070003;
        public static int valrotra_network_unknown_error=0x7f070001;
        public static int valrotra_toast_tip_exit_app=0x7f07001b;
    }
}
