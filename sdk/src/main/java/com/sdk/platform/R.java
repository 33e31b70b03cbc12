package com.sdk.platform;

public final class R {
    private R(){}

    public static final class string {
        private string(){}
        public static int platform_ok = 2131624074;
        public static int platform_retry = 2131624084;
        public static int platform_exit = 2131624053;
        public static int platform_exit_game = 2131624054;
        public static int platform_first_dialog_agree = 2131624055;
        public static int platform_first_dialog_disagree = 2131624056;
        public static int platform_first_dialog_retry = 2131624062;
        public static int platform_first_dialog_msg_mainland = 2131624057;
        public static int platform_first_dialog_msg_mainland2 = 2131624058;
        public static int platform_first_dialog_msg_oversea = 2131624059;
        public static int platform_first_dialog_oversea_privacy_policy = 2131624060;
        public static int platform_first_dialog_oversea_terms_of_use = 2131624061;

        public static int platform_game_maintenance = 2131624063;
        public static int platform_cd_key = 2131624046;
        public static int platform_cd_key_placeholder = 2131624048;
        public static int platform_cd_key_submit = 2131624049;
        public static int platform_cd_key_success = 2131624050;
        public static int platform_cd_key_error = 2131624047;
        public static int platform_activate_enter = 2131624041;
        public static int platform_activate_need = 2131624044;
        public static int platform_activate_ing = 2131624043;
        public static int platform_activate_success = 2131624045;
        public static int platform_activate_format_error = 2131624042;
        public static int platform_information = 2131624064;
        public static int platform_login_first_please = 2131624066;
        public static int platform_login_verifying = 2131624068;
        public static int platform_login_success = 2131624067;
        public static int platform_login_cancel = 2131624065;
        public static int platform_pay_verifying = 2131624083;
        public static int platform_pay_cancel = 2131624076;
        public static int platform_pay_failed = 2131624077;
        public static int platform_pay_success = 2131624082;
        public static int platform_pay_handling = 2131624078;
        public static int platform_pay_querying = 2131624081;
        public static int platform_pay_not_available_product = 2131624080;
        public static int platform_pay_no_dispatch = 2131624079;
        public static int platform_del_dialog_msg = 2131624052;
        public static int platform_operation_frequent = 2131624075;
        public static int platform_continue = 2131624051;
        public static int platform_update_exit = 2131624092;
        public static int platform_update_new_version = 2131624093;
        public static int platform_update_start = 2131624096;
        public static int platform_update_click_continue = 2131624086;
        public static int platform_update_already_downloaded = 2131624085;
        public static int platform_update_restart_download = 2131624095;
        public static int platform_update_wifi_tips = 2131624098;
        public static int platform_update_traffic_tips = 2131624097;
        public static int platform_update_download_error = 2131624090;
        public static int platform_update_download_complete = 2131624089;
        public static int platform_update_downloading = 2131624091;
        public static int platform_update_next_time = 2131624094;
        public static int platform_update_current_size = 2131624087;
        public static int platform_update_current_speed = 2131624088;
        public static int platform_network_connection = 2131624069;
        public static int platform_network_parser = 2131624070;
        public static int platform_network_server = 2131624071;
        public static int platform_network_timeout = 2131624072;
        public static int platform_no_apps_to_handle_intent = 2131624073;
    }

    public static final class layout {
        private layout(){}
        public static int platform_dialog_cd_key = 2131427412;
        public static int platform_dialog_update  = 2131427414;
        public static int platform_dialog_updating = 2131427415;
        public static int platform_dialog_privacy_mainland = 2131427413;
    }

    public static final class color {
        private color(){}
        public static int platform_color_black = 2131034187;
        public static int platform_color_black_light = 2131034188;
        public static int platform_color_grey_dark = 2131034193;
        public static int platform_color_grey = 2131034192;
        public static int platform_color_background = 2131034185;
        public static int platform_color_banner = 2131034186;
        public static int platform_color_primary = 2131034195;
        public static int platform_color_primary_press = 2131034196;
        public static int platform_color_orange = 2131034194;
        public static int platform_color_cancel = 2131034189;
        public static int platform_color_cancel_press = 2131034190;
        public static int platform_color_divider = 2131034191;
    }

    public static final class drawable {
        private drawable(){}
        //shapes and selectors
        public static int platform_shape_input_box = 2131165367;
        public static int platform_shape_background = 2131165357;
        public static int platform_shape_divider = 2131165365;
        public static int platform_shape_background_white = 2131165358;
        public static int platform_shape_float_bg = 2131165366;
        public static int platform_shape_btn_confirm = 2131165362;
        public static int platform_shape_btn_confirm_press = 2131165364;
        public static int platform_shape_btn_confirm_disable = 2131165363;
        public static int platform_shape_btn_cancel= 2131165359;
        public static int platform_shape_btn_cancel_press = 2131165361;
        public static int platform_shape_btn_cancel_disable = 2131165360;
        public static int platform_selector_btn_confirm = 2131165355;
        public static int platform_selector_btn_cancel = 2131165354;
        public static int platform_progress_bar = 2131165353;
        public static int platform_selector_checkbox = 2131165356;

        //icon
        public static int ic_platform_back = 2131165306;
        public static int ic_platform_user = 2131165323;
        public static int ic_platform_cd_key = 2131165307;
        public static int ic_platform_lock = 2131165320;
        public static int ic_platform_img = 2131165319;
        public static int ic_platform_click_enter = 2131165310;
        public static int ic_platform_radio_normal = 2131165321;
        public static int ic_platform_radio_selected = 2131165322;
        public static int ic_platform_checkbox_uncheck = 2131165309;
        public static int ic_platform_checkbox_checked = 2131165308;
        public static int ic_platform_close = 2131165311;
        public static int ic_platform_float_cdkey = 2131165312;
        public static int ic_platform_float_customer = 2131165313;
        public static int ic_platform_float_home = 2131165314;
        public static int ic_platform_float_main = 2131165315;
        public static int ic_platform_float_placard = 2131165316;
        public static int ic_platform_float_qr = 2131165317;
        public static int ic_platform_float_survey = 2131165318;
    }

    public static final class id {
        private id(){}
        public static int btn_header_back = 0x7f080047;
        public static int root = 0x7f0800ef;
        public static int close_button = 0x7f080067;
        public static int confirm_button = 0x7f08006c;
        public static int cancel_button = 0x7f08005a;
        public static int ok_button = 0x7f0800d4;
        public static int edit_code = 0x7f08007a;
        public static int layout_button = 0x7f0800b3;
        public static int progress_bar = 0x7f0800e0;
        public static int text_header = 0x7f080141;
        public static int text_msg = 0x7f080142;
        public static int text_msg_warn = 0x7f080143;
        public static int text_progress = 0x7f080147;
        public static int text_size = 0x7f080148;
        public static int text_speed = 0x7f080149;
    }

    public static final class style {
        private style(){}
        public static int platform = 2131689856;
        public static int platform_text = 2131689867;
        public static int platform_text_orange = 2131689870;
        public static int platform_text_grey_dark = 2131689869;
        public static int platform_text_black = 2131689868;
        public static int platform_btn = 2131689857;
        public static int platform_btn_confirm = 2131689860;
        public static int platform_btn_cancel = 2131689858;
        public static int platform_btn_confirm_half = 2131689861;
        public static int platform_btn_cancel_half = 2131689859;
        public static int platform_btn_orange = 2131689862;
        public static int platform_divider = 2131689866;
        public static int platform_dialog = 2131689865;
        public static int platform_btn_social = 2131689864;
        public static int platform_btn_small = 2131689863;
    }

    public static final class xml {
        private xml(){}
        public static int platform_provider_paths = 2131820544;
    }
}
