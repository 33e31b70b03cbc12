package com.sdk.official.mainland;

public final class R {
    private R() {
    }

    public static final class id {
        public static int bottom_container = 2131230789;
        public static int btn_close = 2131230790;
        public static int btn_header_close = 2131230792;
        public static int btn_img = 2131230793;
        public static int btn_new_account = 2131230794;
        public static int btn_privacy = 2131230796;
        public static int btn_share_more = 2131230797;
        public static int btn_share_qq_friend = 2131230798;
        public static int btn_share_qq_zone = 2131230799;
        public static int btn_share_tap_tap = 2131230800;
        public static int btn_share_weibo = 2131230801;
        public static int btn_share_wx_friend = 2131230802;
        public static int btn_share_wx_timeline = 2131230803;
        public static int btn_share_xhs = 2131230804;
        public static int cancel_button = 2131230810;
        public static int checkbox = 2131230815;
        public static int checkbox_privacy = 2131230816;
        public static int close_button = 2131230823;
        public static int confirm_button = 2131230828;
        public static int dy_button = 2131230841;
        public static int edit_id_card = 2131230843;
        public static int edit_id_name = 2131230844;
        public static int edit_passwd = 2131230845;
        public static int edit_phone = 2131230846;
        public static int edit_text = 2131230848;
        public static int edit_username = 2131230850;
        public static int ic_img = 2131230875;
        public static int ic_triangle = 2131230876;
        public static int image_icon = 2131230881;
        public static int input_view = 2131230885;
        public static int list = 2131230906;
        public static int list_pay = 2131230909;
        public static int next_button = 2131230924;
        public static int other_button = 2131230934;
        public static int qq_button = 2131230947;
        public static int qr_button = 2131230948;
        public static int retry_button = 2131230955;
        public static int root = 2131230959;
        public static int sms_code_input_view = 2131231004;
        public static int tap_button = 2131231033;
        public static int terms_text = 2131231034;
        public static int text = 2131231035;
        public static int text_desc = 2131231040;
        public static int text_header = 2131231041;
        public static int text_msg = 2131231042;
        public static int text_name = 2131231044;
        public static int text_phone = 2131231045;
        public static int text_price = 2131231046;
        public static int text_time = 2131231050;
        public static int text_title = 2131231052;
        public static int text_view = 2131231053;
        public static int this_button = 2131231054;
        public static int this_line = 2131231055;
        public static int view_input = 2131231110;
        public static int view_main = 2131231111;
        public static int view_pop = 2131231112;
        public static int view_title = 2131231113;
        public static int web_container = 2131231120;
        public static int wx_button = 2131231126;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_input = 2131427365;
        public static int layout_input_custom_passwd = 2131427366;
        public static int layout_input_custom_username = 2131427367;
        public static int layout_input_id_card = 2131427368;
        public static int layout_input_id_name = 2131427369;
        public static int layout_input_phone = 2131427370;
        public static int official_dialog_del1 = 2131427393;
        public static int official_dialog_del2 = 2131427394;
        public static int official_dialog_login_custom = 2131427395;
        public static int official_dialog_login_main = 2131427396;
        public static int official_dialog_login_pop = 2131427397;
        public static int official_dialog_pay = 2131427398;
        public static int official_dialog_privacy = 2131427399;
        public static int official_dialog_real_name = 2131427402;
        public static int official_dialog_share = 2131427403;
        public static int official_dialog_sms_code = 2131427404;
        public static int official_dialog_tap_review = 2131427405;
        public static int official_pay_item = 2131427409;
        public static int official_pop_history = 2131427410;
        public static int official_pop_item = 2131427411;

        private layout() {
        }
    }

    public static final class string {
        public static int cancel = 2131623977;
        public static int close = 2131623978;
        public static int confirm = 2131623979;
        public static int del_cancel_del_button = 2131623980;
        public static int del_cancel_login_button = 2131623981;
        public static int del_check_button = 2131623982;
        public static int del_checkbox1 = 2131623983;
        public static int del_checkbox2 = 2131623984;
        public static int del_id_card_button = 2131623985;
        public static int del_id_card_check = 2131623986;
        public static int del_id_card_text = 2131623987;
        public static int del_next_button = 2131623988;
        public static int del_success_button = 2131623989;
        public static int del_success_text = 2131623990;
        public static int del_success_title = 2131623991;
        public static int del_terms_button = 2131623992;
        public static int login = 2131623998;
        public static int login_agree_login = 2131624000;
        public static int login_click_sms = 2131624003;
        public static int login_click_sms_again = 2131624004;
        public static int login_click_sms_unit = 2131624005;
        public static int login_custom_passwd_format_error = 2131624006;
        public static int login_custom_username_format_error = 2131624007;
        public static int login_enter_game = 2131624008;
        public static int login_expired = 2131624009;
        public static int login_id_card = 2131624010;
        public static int login_id_card_input = 2131624011;
        public static int login_id_card_name = 2131624012;
        public static int login_id_card_name_format_error = 2131624013;
        public static int login_id_card_num_format_error = 2131624014;
        public static int login_input_custom_passwd = 2131624015;
        public static int login_input_custom_username = 2131624016;
        public static int login_input_phone = 2131624017;
        public static int login_input_sms = 2131624018;
        public static int login_last = 2131624019;
        public static int login_msg_send_to = 2131624020;
        public static int login_msg_sms = 2131624021;
        public static int login_next_step = 2131624022;
        public static int login_other_type = 2131624023;
        public static int login_phone_format_error = 2131624024;
        public static int login_please = 2131624025;
        public static int login_privacy_dialog = 2131624026;
        public static int login_privacy_start = 2131624027;
        public static int login_privacy_terms = 2131624028;
        public static int login_sms_format_error = 2131624029;
        public static int login_tap_review_button = 2131624030;
        public static int login_tap_review_text = 2131624031;
        public static int login_this_phone = 2131624032;
        public static int next_time = 2131624033;
        public static int pay_cancel = 2131624034;
        public static int pay_title = 2131624035;
        public static int pay_way_ali = 2131624036;
        public static int pay_way_ali_desc = 2131624037;
        public static int pay_way_wx = 2131624038;
        public static int pay_way_wx_desc = 2131624039;
        public static int pay_way_wx_limit = 2131624040;
        public static int refuse = 2131624117;

        private string() {
        }
    }

    public static final class style {
        public static int Btn_Share = 2131689636;
        public static int text_privacy = 2131689872;

        private style() {
        }
    }

    public static final class xml {
        public static int qq_paths = 2131820545;

        private xml() {
        }
    }

    public static final class drawable {

        public static int ic_btn_apple = 2131165279;
        public static int ic_btn_dy = 2131165280;
        public static int ic_btn_qq = 2131165281;
        public static int ic_btn_qr = 2131165282;
        public static int ic_btn_tap = 2131165283;
        public static int ic_btn_wx = 2131165284;
        public static int ic_history_apple = 2131165292;
        public static int ic_history_del = 2131165293;
        public static int ic_history_phone = 2131165294;
        public static int ic_history_qq = 2131165295;
        public static int ic_history_tap = 2131165296;
        public static int ic_history_triangle = 2131165297;
        public static int ic_history_wx = 2131165298;
        public static int ic_input_card = 2131165299;
        public static int ic_input_passwd = 2131165300;
        public static int ic_input_phone = 2131165301;
        public static int ic_input_user = 2131165302;
        public static int ic_pay_ali = 2131165303;
        public static int ic_pay_enter = 2131165304;
        public static int ic_pay_wx = 2131165305;
        public static int ic_share_more = 2131165329;
        public static int ic_share_qq_friend = 2131165330;
        public static int ic_share_qq_zone = 2131165331;
        public static int ic_share_tap_tap = 2131165332;
        public static int ic_share_weibo = 2131165333;
        public static int ic_share_wx_friend = 2131165334;
        public static int ic_share_wx_timeline = 2131165335;
        public static int ic_share_xhs = 2131165336;
        public static int shape_bg_share = 2131165372;
        public static int shape_input_box = 2131165375;

        private drawable() {
        }
    }
}
