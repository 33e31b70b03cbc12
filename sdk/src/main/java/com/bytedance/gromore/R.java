package com.bytedance.gromore;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bullet_bottom_dialog_enter = 0x7f010000;
        public static final int bullet_bottom_dialog_exit = 0x7f010001;
        public static final int cj_pay_activity_add_in_animation = 0x7f010002;
        public static final int cj_pay_activity_fade_in_animation = 0x7f010003;
        public static final int cj_pay_activity_fade_out_animation = 0x7f010004;
        public static final int cj_pay_activity_remove_out_animation = 0x7f010005;
        public static final int cj_pay_expo_easeout_interpolator = 0x7f010006;
        public static final int cj_pay_fragment_down_out_animation = 0x7f010007;
        public static final int cj_pay_fragment_up_in_animation = 0x7f010008;
        public static final int cj_pay_quadratic_easein_interpolator = 0x7f010009;
        public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f01000a;
        public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f01000b;
        public static final int cj_pay_slide_right_in = 0x7f01000c;
        public static final int ec_alpha_in = 0x7f01000d;
        public static final int ec_alpha_out = 0x7f01000e;
        public static final int ec_base_enter = 0x7f01000f;
        public static final int ec_base_exit = 0x7f010010;
        public static final int ec_bottom_in = 0x7f010011;
        public static final int ec_bottom_out = 0x7f010012;
        public static final int ec_commerce_activity_in = 0x7f010013;
        public static final int ec_commerce_activity_out = 0x7f010014;
        public static final int ec_commerce_pre_out = 0x7f010015;
        public static final int ec_pop_bottom_in = 0x7f010016;
        public static final int ec_pop_bottom_out = 0x7f010017;
        public static final int ec_pop_slide_in = 0x7f010018;
        public static final int ec_pop_slide_out = 0x7f010019;
        public static final int ec_slide_in = 0x7f01001a;
        public static final int ec_slide_out = 0x7f01001b;
        public static final int ec_zoom_in = 0x7f01001c;
        public static final int ec_zoom_out = 0x7f01001d;
        public static final int shopping_popup_fade_in = 0x7f01001e;
        public static final int shopping_popup_fade_out = 0x7f01001f;
        public static final int tt_text_animation_x_in = 0x7f010020;
        public static final int tt_text_animation_y_in = 0x7f010021;
        public static final int tt_text_animation_y_out = 0x7f010022;

        private anim() {
        }
    }

    public static final class attr {
        public static final int behavior_fitToContents = 0x7f020000;
        public static final int behavior_hideable = 0x7f020001;
        public static final int behavior_peekHeight = 0x7f020002;
        public static final int behavior_skipCollapsed = 0x7f020003;

        private attr() {
        }
    }

    public static final class color {
        public static final int ec_store_window_background = 0x7f030000;
        public static final int tt_adx_logo_des_bg = 0x7f03000f;
        public static final int tt_adx_logo_desc = 0x7f030010;
        public static final int tt_app_detail_line_bg = 0x7f030011;
        public static final int tt_app_detail_privacy_text_bg = 0x7f030012;
        public static final int tt_app_detail_stroke_bg = 0x7f030013;
        public static final int tt_app_tag_background = 0x7f030014;
        public static final int tt_app_tag_text_color = 0x7f030015;
        public static final int tt_appdownloader_notification_material_background_color = 0x7f030016;
        public static final int tt_appdownloader_notification_title_color = 0x7f030017;
        public static final int tt_appdownloader_s1 = 0x7f030018;
        public static final int tt_appdownloader_s13 = 0x7f030019;
        public static final int tt_appdownloader_s18 = 0x7f03001a;
        public static final int tt_appdownloader_s4 = 0x7f03001b;
        public static final int tt_appdownloader_s8 = 0x7f03001c;
        public static final int tt_cancle_bg = 0x7f03001d;
        public static final int tt_dislike_dialog_background = 0x7f03001e;
        public static final int tt_dislike_transparent = 0x7f03001f;
        public static final int tt_divider = 0x7f030020;
        public static final int tt_download_app_name = 0x7f030021;
        public static final int tt_download_bar_background = 0x7f030022;
        public static final int tt_download_bar_background_new = 0x7f030023;
        public static final int tt_download_text_background = 0x7f030024;
        public static final int tt_draw_btn_back = 0x7f030025;
        public static final int tt_full_background = 0x7f030026;
        public static final int tt_full_interaction_bar_background = 0x7f030027;
        public static final int tt_full_interaction_dialog_background = 0x7f030028;
        public static final int tt_full_screen_skip_bg = 0x7f030029;
        public static final int tt_full_status_bar_color = 0x7f03002a;
        public static final int tt_header_font = 0x7f03002b;
        public static final int tt_heise3 = 0x7f03002c;
        public static final int tt_listview = 0x7f03002d;
        public static final int tt_listview_press = 0x7f03002e;
        public static final int tt_mediation_transparent = 0x7f03002f;
        public static final int tt_rating_comment = 0x7f030030;
        public static final int tt_rating_comment_vertical = 0x7f030031;
        public static final int tt_rating_star = 0x7f030032;
        public static final int tt_reward_live_dialog_bg = 0x7f030033;
        public static final int tt_reward_slide_up_bg = 0x7f030034;
        public static final int tt_skip_red = 0x7f030035;
        public static final int tt_splash_click_bar_text_shadow = 0x7f030036;
        public static final int tt_ssxinbaise4 = 0x7f030037;
        public static final int tt_ssxinbaise4_press = 0x7f030038;
        public static final int tt_ssxinheihui3 = 0x7f030039;
        public static final int tt_ssxinhongse1 = 0x7f03003a;
        public static final int tt_ssxinmian1 = 0x7f03003b;
        public static final int tt_ssxinmian11 = 0x7f03003c;
        public static final int tt_ssxinmian15 = 0x7f03003d;
        public static final int tt_ssxinmian6 = 0x7f03003e;
        public static final int tt_ssxinmian7 = 0x7f03003f;
        public static final int tt_ssxinmian8 = 0x7f030040;
        public static final int tt_ssxinxian11 = 0x7f030041;
        public static final int tt_ssxinxian11_selected = 0x7f030042;
        public static final int tt_ssxinxian3 = 0x7f030043;
        public static final int tt_ssxinxian3_press = 0x7f030044;
        public static final int tt_ssxinzi12 = 0x7f030045;
        public static final int tt_ssxinzi15 = 0x7f030046;
        public static final int tt_ssxinzi4 = 0x7f030047;
        public static final int tt_ssxinzi9 = 0x7f030048;
        public static final int tt_text_font = 0x7f030049;
        public static final int tt_titlebar_background_dark = 0x7f03004a;
        public static final int tt_titlebar_background_ffffff = 0x7f03004b;
        public static final int tt_titlebar_background_light = 0x7f03004c;
        public static final int tt_trans_black = 0x7f03004d;
        public static final int tt_trans_half_black = 0x7f03004e;
        public static final int tt_transparent = 0x7f03004f;
        public static final int tt_video_player_text = 0x7f030050;
        public static final int tt_video_player_text_withoutnight = 0x7f030051;
        public static final int tt_video_shadow_color = 0x7f030052;
        public static final int tt_video_shaoow_color_fullscreen = 0x7f030053;
        public static final int tt_video_time_color = 0x7f030054;
        public static final int tt_video_traffic_tip_background_color = 0x7f030055;
        public static final int tt_video_transparent = 0x7f030056;
        public static final int tt_white = 0x7f030057;
        public static final int ttdownloader_transparent = 0x7f030058;

        private color() {
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 0x7f040000;
        public static final int fastscroll_margin = 0x7f040001;
        public static final int fastscroll_minimum_range = 0x7f040002;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f040003;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f040004;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f040005;
        public static final int tt_download_dialog_marginHorizontal = 0x7f040006;
        public static final int tt_video_container_maxheight = 0x7f040007;
        public static final int tt_video_container_minheight = 0x7f040008;
        public static final int tt_video_cover_padding_horizon = 0x7f040009;
        public static final int tt_video_cover_padding_vertical = 0x7f04000a;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_round_blue = 0x7f050000;
        public static final int bg_round_white = 0x7f050001;
        public static final int live_loading_anim = 0x7f050014;
        public static final int live_loading_background = 0x7f050015;
        public static final int tt_ad_download_progress_bar_horizontal = 0x7f050026;
        public static final int tt_ad_logo = 0x7f050027;
        public static final int tt_ad_logo_backup = 0x7f050028;
        public static final int tt_ad_logo_new = 0x7f050029;
        public static final int tt_ad_logo_small = 0x7f05002a;
        public static final int tt_ad_skip_btn_bg = 0x7f05002b;
        public static final int tt_adapter_baidu_logo = 0x7f05002c;
        public static final int tt_adapter_gdt_logo = 0x7f05002d;
        public static final int tt_adapter_ks_logo = 0x7f05002e;
        public static final int tt_app_detail_back_btn = 0x7f05002f;
        public static final int tt_app_detail_black = 0x7f050030;
        public static final int tt_app_detail_info = 0x7f050031;
        public static final int tt_appdownloader_action_bg = 0x7f050032;
        public static final int tt_appdownloader_action_new_bg = 0x7f050033;
        public static final int tt_appdownloader_ad_detail_download_progress = 0x7f050034;
        public static final int tt_appdownloader_detail_download_success_bg = 0x7f050035;
        public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f050036;
        public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f050037;
        public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f050038;
        public static final int tt_arrow_down = 0x7f050039;
        public static final int tt_arrow_left = 0x7f05003a;
        public static final int tt_arrow_right = 0x7f05003b;
        public static final int tt_arrow_up = 0x7f05003c;
        public static final int tt_back_video = 0x7f05003d;
        public static final int tt_blue_hand = 0x7f05003e;
        public static final int tt_browser_progress_style = 0x7f05003f;
        public static final int tt_close_btn = 0x7f050040;
        public static final int tt_close_move_details_normal = 0x7f050041;
        public static final int tt_copy_privacy_url_btn = 0x7f050042;
        public static final int tt_coupon_bg = 0x7f050043;
        public static final int tt_dislike_icon = 0x7f050044;
        public static final int tt_dislike_icon2 = 0x7f050045;
        public static final int tt_dislike_icon_inter_night = 0x7f050046;
        public static final int tt_dislike_icon_night = 0x7f050047;
        public static final int tt_download_btn_bg = 0x7f050048;
        public static final int tt_download_dialog_btn_bg = 0x7f050049;
        public static final int tt_ecomm_page_backup_img = 0x7f05004a;
        public static final int tt_ecomm_page_btn_bg = 0x7f05004b;
        public static final int tt_ecomm_page_line = 0x7f05004c;
        public static final int tt_enlarge_video = 0x7f05004d;
        public static final int tt_forward_video = 0x7f05004e;
        public static final int tt_ic_back_light = 0x7f05004f;
        public static final int tt_ic_top_again_bg = 0x7f050050;
        public static final int tt_ic_top_arrow_right = 0x7f050051;
        public static final int tt_icon_live_video = 0x7f050052;
        public static final int tt_im_fs_handle = 0x7f050053;
        public static final int tt_im_fs_tip = 0x7f050054;
        public static final int tt_live_ad_loading_btn_status = 0x7f050055;
        public static final int tt_live_ad_status_icon = 0x7f050056;
        public static final int tt_live_avatar_bg = 0x7f050057;
        public static final int tt_live_feed_status_icon = 0x7f050058;
        public static final int tt_live_icon_red = 0x7f050059;
        public static final int tt_live_loading = 0x7f05005a;
        public static final int tt_live_video_loading_progress = 0x7f05005b;
        public static final int tt_lu_backup_img = 0x7f05005c;
        public static final int tt_mute = 0x7f05005d;
        public static final int tt_new_pause_video = 0x7f05005e;
        public static final int tt_new_play_video = 0x7f05005f;
        public static final int tt_normalscreen_loading = 0x7f050060;
        public static final int tt_open_app_detail_download_btn_bg = 0x7f050061;
        public static final int tt_open_app_detail_list_item = 0x7f050062;
        public static final int tt_play_movebar_textpage = 0x7f050063;
        public static final int tt_playable_btn_bk = 0x7f050064;
        public static final int tt_playable_game_icon = 0x7f050065;
        public static final int tt_ratingbar_empty_star2 = 0x7f050066;
        public static final int tt_ratingbar_full_star2 = 0x7f050067;
        public static final int tt_refreshing_video_textpage = 0x7f050068;
        public static final int tt_refreshing_video_textpage_normal = 0x7f050069;
        public static final int tt_refreshing_video_textpage_pressed = 0x7f05006a;
        public static final int tt_retain_gift = 0x7f05006b;
        public static final int tt_reward_again_gift = 0x7f05006c;
        public static final int tt_reward_auth_gold_icon = 0x7f05006d;
        public static final int tt_reward_box_time_bg = 0x7f05006e;
        public static final int tt_reward_browse_multi_icon = 0x7f05006f;
        public static final int tt_reward_chest_box = 0x7f050070;
        public static final int tt_reward_chest_btn_bg = 0x7f050071;
        public static final int tt_reward_chest_gift2 = 0x7f050072;
        public static final int tt_reward_chest_gift_open2 = 0x7f050073;
        public static final int tt_reward_chest_tip = 0x7f050074;
        public static final int tt_reward_coin = 0x7f050075;
        public static final int tt_reward_dislike_icon = 0x7f050076;
        public static final int tt_reward_full_feedback = 0x7f050077;
        public static final int tt_reward_full_mute = 0x7f050078;
        public static final int tt_reward_full_unmute = 0x7f050079;
        public static final int tt_right_arrow = 0x7f05007a;
        public static final int tt_saas_close = 0x7f05007b;
        public static final int tt_shadow_fullscreen_top = 0x7f05007c;
        public static final int tt_shop_page_red_bag = 0x7f05007d;
        public static final int tt_shop_page_return = 0x7f05007e;
        public static final int tt_shrink_fullscreen = 0x7f05007f;
        public static final int tt_shrink_video = 0x7f050080;
        public static final int tt_skip_btn = 0x7f050081;
        public static final int tt_splash_ad_backup_bg = 0x7f050082;
        public static final int tt_splash_ad_backup_btn_bg = 0x7f050083;
        public static final int tt_splash_arrow = 0x7f050084;
        public static final int tt_splash_card_btn_bg = 0x7f050085;
        public static final int tt_splash_card_close = 0x7f050086;
        public static final int tt_splash_card_feedback_bg = 0x7f050087;
        public static final int tt_splash_card_shake = 0x7f050088;
        public static final int tt_splash_click_bar_go = 0x7f050089;
        public static final int tt_splash_hand = 0x7f05008a;
        public static final int tt_splash_hand2 = 0x7f05008b;
        public static final int tt_splash_hand3 = 0x7f05008c;
        public static final int tt_splash_mute = 0x7f05008d;
        public static final int tt_splash_rock = 0x7f05008e;
        public static final int tt_splash_shake_hand = 0x7f05008f;
        public static final int tt_splash_slide_right_bg = 0x7f050090;
        public static final int tt_splash_slide_right_circle = 0x7f050091;
        public static final int tt_splash_slide_up_10 = 0x7f050092;
        public static final int tt_splash_slide_up_arrow = 0x7f050093;
        public static final int tt_splash_slide_up_bg = 0x7f050094;
        public static final int tt_splash_slide_up_circle = 0x7f050095;
        public static final int tt_splash_slide_up_finger = 0x7f050096;
        public static final int tt_splash_twist = 0x7f050097;
        public static final int tt_splash_unlock_btn_bg = 0x7f050098;
        public static final int tt_splash_unlock_icon_empty = 0x7f050099;
        public static final int tt_splash_unlock_image_arrow = 0x7f05009a;
        public static final int tt_splash_unlock_image_go = 0x7f05009b;
        public static final int tt_splash_unmute = 0x7f05009c;
        public static final int tt_star = 0x7f05009d;
        public static final int tt_star_empty_bg = 0x7f05009e;
        public static final int tt_star_full_bg = 0x7f05009f;
        public static final int tt_star_thick = 0x7f0500a0;
        public static final int tt_stop_movebar_textpage = 0x7f0500a1;
        public static final int tt_suggestion_logo = 0x7f0500a2;
        public static final int tt_tooltip_people = 0x7f0500a3;
        public static final int tt_ugen_back = 0x7f0500a4;
        public static final int tt_ugen_close = 0x7f0500a5;
        public static final int tt_ugen_logo = 0x7f0500a6;
        public static final int tt_ugen_muted = 0x7f0500a7;
        public static final int tt_ugen_rating_star = 0x7f0500a8;
        public static final int tt_ugen_unmuted = 0x7f0500a9;
        public static final int tt_unmute = 0x7f0500aa;
        public static final int tt_user = 0x7f0500ab;
        public static final int tt_video_close_drawable = 0x7f0500ac;
        public static final int tt_video_loading_progress_bar = 0x7f0500ad;
        public static final int tt_white_hand = 0x7f0500ae;
        public static final int tt_white_righterbackicon_titlebar = 0x7f0500af;
        public static final int tt_white_slide_up = 0x7f0500b0;
        public static final int tt_wriggle_union = 0x7f0500b1;
        public static final int tt_wriggle_union_white = 0x7f0500b2;
        public static final int ttdownloader_bg_appinfo_btn = 0x7f0500b3;
        public static final int ttdownloader_bg_appinfo_dialog = 0x7f0500b4;
        public static final int ttdownloader_bg_button_blue_corner = 0x7f0500b5;
        public static final int ttdownloader_bg_kllk_btn1 = 0x7f0500b6;
        public static final int ttdownloader_bg_kllk_btn2 = 0x7f0500b7;
        public static final int ttdownloader_bg_transparent = 0x7f0500b8;
        public static final int ttdownloader_bg_white_corner = 0x7f0500b9;
        public static final int ttdownloader_dash_line = 0x7f0500ba;
        public static final int ttdownloader_icon_back_arrow = 0x7f0500bb;
        public static final int ttdownloader_icon_download = 0x7f0500bc;
        public static final int ttdownloader_icon_yes = 0x7f0500bd;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auto = 0x7f060000;
        public static final int cancel_tv = 0x7f060003;
        public static final int confirm_tv = 0x7f060006;
        public static final int dash_line = 0x7f060007;
        public static final int delete_tv = 0x7f060008;
        public static final int item_touch_helper_previous_elevation = 0x7f06000a;
        public static final int iv_app_icon = 0x7f06000b;
        public static final int iv_detail_back = 0x7f06000c;
        public static final int iv_privacy_back = 0x7f06000d;
        public static final int line = 0x7f06000f;
        public static final int live_progress_cancel = 0x7f060010;
        public static final int ll_download = 0x7f060011;
        public static final int message_tv = 0x7f060012;
        public static final int permission_list = 0x7f060014;
        public static final int privacy_webview = 0x7f060015;
        public static final int progress_bar = 0x7f060016;
        public static final int ra_btn_cancel = 0x7f060017;
        public static final int ra_btn_ok = 0x7f060018;
        public static final int ra_pic = 0x7f060019;
        public static final int ra_title = 0x7f06001a;
        public static final int title_bar = 0x7f060022;
        public static final int tt_appdownloader_action = 0x7f060023;
        public static final int tt_appdownloader_desc = 0x7f060024;
        public static final int tt_appdownloader_download_progress = 0x7f060025;
        public static final int tt_appdownloader_download_progress_new = 0x7f060026;
        public static final int tt_appdownloader_download_size = 0x7f060027;
        public static final int tt_appdownloader_download_status = 0x7f060028;
        public static final int tt_appdownloader_download_success = 0x7f060029;
        public static final int tt_appdownloader_download_success_size = 0x7f06002a;
        public static final int tt_appdownloader_download_success_status = 0x7f06002b;
        public static final int tt_appdownloader_download_text = 0x7f06002c;
        public static final int tt_appdownloader_icon = 0x7f06002d;
        public static final int tt_appdownloader_root = 0x7f06002e;
        public static final int tt_id_render_tag = 0x7f06002f;
        public static final int tt_id_root_web_view = 0x7f060030;
        public static final int tt_mediation_admob_developer_view_root_tag_key = 0x7f060031;
        public static final int tt_mediation_admob_developer_view_tag_key = 0x7f060032;
        public static final int tt_mediation_gdt_developer_view_logo_tag_key = 0x7f060033;
        public static final int tt_mediation_gdt_developer_view_root_tag_key = 0x7f060034;
        public static final int tt_mediation_gdt_developer_view_tag_key = 0x7f060035;
        public static final int tt_mediation_mtg_ad_choice = 0x7f060036;
        public static final int tt_shake_tag_key = 0x7f060037;
        public static final int tv_app_detail = 0x7f060038;
        public static final int tv_app_developer = 0x7f060039;
        public static final int tv_app_name = 0x7f06003a;
        public static final int tv_app_privacy = 0x7f06003b;
        public static final int tv_app_version = 0x7f06003c;
        public static final int tv_empty = 0x7f06003d;
        public static final int tv_give_up = 0x7f06003e;
        public static final int tv_permission_description = 0x7f06003f;
        public static final int tv_permission_title = 0x7f060040;

        private id() {
        }
    }

    public static final class layout {
        public static final int live_init_progress_dialog = 0x7f070000;
        public static final int reward_again_dialog = 0x7f070005;
        public static final int tt_appdownloader_notification_layout = 0x7f070006;
        public static final int ttdownloader_activity_app_detail_info = 0x7f070007;
        public static final int ttdownloader_activity_app_privacy_policy = 0x7f070008;
        public static final int ttdownloader_dialog_appinfo = 0x7f070009;
        public static final int ttdownloader_dialog_select_operation = 0x7f07000a;
        public static final int ttdownloader_item_permission = 0x7f07000b;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int live_loading = 0x7f080002;
        public static final int live_loading_cancel = 0x7f080003;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int zeus_keep_res_live = 0x7f090000;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0a0005;
        public static final int live_in_loading = 0x7f0a0009;
        public static final int live_in_loading_failed = 0x7f0a000a;
        public static final int tt_00_00 = 0x7f0a0045;
        public static final int tt_ad = 0x7f0a0046;
        public static final int tt_ad_logo_txt = 0x7f0a0047;
        public static final int tt_agg_page_close = 0x7f0a0048;
        public static final int tt_app_name = 0x7f0a0049;
        public static final int tt_app_privacy_dialog_title = 0x7f0a004a;
        public static final int tt_appdownloader_button_cancel_download = 0x7f0a004b;
        public static final int tt_appdownloader_button_queue_for_wifi = 0x7f0a004c;
        public static final int tt_appdownloader_button_start_now = 0x7f0a004d;
        public static final int tt_appdownloader_download_percent = 0x7f0a004e;
        public static final int tt_appdownloader_download_remaining = 0x7f0a004f;
        public static final int tt_appdownloader_download_unknown_title = 0x7f0a0050;
        public static final int tt_appdownloader_duration_hours = 0x7f0a0051;
        public static final int tt_appdownloader_duration_minutes = 0x7f0a0052;
        public static final int tt_appdownloader_duration_seconds = 0x7f0a0053;
        public static final int tt_appdownloader_jump_unknown_source = 0x7f0a0054;
        public static final int tt_appdownloader_label_cancel = 0x7f0a0055;
        public static final int tt_appdownloader_label_cancel_directly = 0x7f0a0056;
        public static final int tt_appdownloader_label_ok = 0x7f0a0057;
        public static final int tt_appdownloader_label_reserve_wifi = 0x7f0a0058;
        public static final int tt_appdownloader_notification_download = 0x7f0a0059;
        public static final int tt_appdownloader_notification_download_complete_open = 0x7f0a005a;
        public static final int tt_appdownloader_notification_download_complete_with_install = 0x7f0a005b;
        public static final int tt_appdownloader_notification_download_complete_without_install = 0x7f0a005c;
        public static final int tt_appdownloader_notification_download_continue = 0x7f0a005d;
        public static final int tt_appdownloader_notification_download_delete = 0x7f0a005e;
        public static final int tt_appdownloader_notification_download_failed = 0x7f0a005f;
        public static final int tt_appdownloader_notification_download_install = 0x7f0a0060;
        public static final int tt_appdownloader_notification_download_open = 0x7f0a0061;
        public static final int tt_appdownloader_notification_download_pause = 0x7f0a0062;
        public static final int tt_appdownloader_notification_download_restart = 0x7f0a0063;
        public static final int tt_appdownloader_notification_download_resume = 0x7f0a0064;
        public static final int tt_appdownloader_notification_download_space_failed = 0x7f0a0065;
        public static final int tt_appdownloader_notification_download_waiting_net = 0x7f0a0066;
        public static final int tt_appdownloader_notification_download_waiting_wifi = 0x7f0a0067;
        public static final int tt_appdownloader_notification_downloading = 0x7f0a0068;
        public static final int tt_appdownloader_notification_install_finished_open = 0x7f0a0069;
        public static final int tt_appdownloader_notification_insufficient_space_error = 0x7f0a006a;
        public static final int tt_appdownloader_notification_need_wifi_for_size = 0x7f0a006b;
        public static final int tt_appdownloader_notification_no_internet_error = 0x7f0a006c;
        public static final int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f0a006d;
        public static final int tt_appdownloader_notification_paused_in_background = 0x7f0a006e;
        public static final int tt_appdownloader_notification_pausing = 0x7f0a006f;
        public static final int tt_appdownloader_notification_prepare = 0x7f0a0070;
        public static final int tt_appdownloader_notification_request_btn_no = 0x7f0a0071;
        public static final int tt_appdownloader_notification_request_btn_yes = 0x7f0a0072;
        public static final int tt_appdownloader_notification_request_message = 0x7f0a0073;
        public static final int tt_appdownloader_notification_request_title = 0x7f0a0074;
        public static final int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f0a0075;
        public static final int tt_appdownloader_resume_in_wifi = 0x7f0a0076;
        public static final int tt_appdownloader_tip = 0x7f0a0077;
        public static final int tt_appdownloader_wifi_recommended_body = 0x7f0a0078;
        public static final int tt_appdownloader_wifi_recommended_title = 0x7f0a0079;
        public static final int tt_appdownloader_wifi_required_body = 0x7f0a007a;
        public static final int tt_appdownloader_wifi_required_title = 0x7f0a007b;
        public static final int tt_application_detail = 0x7f0a007c;
        public static final int tt_auto_play_cancel_text = 0x7f0a007d;
        public static final int tt_cancel = 0x7f0a007e;
        public static final int tt_change_other = 0x7f0a007f;
        public static final int tt_click_replay = 0x7f0a0080;
        public static final int tt_comment_num = 0x7f0a0081;
        public static final int tt_comment_num_backup = 0x7f0a0082;
        public static final int tt_comment_score = 0x7f0a0083;
        public static final int tt_common_download_app_detail = 0x7f0a0084;
        public static final int tt_common_download_app_privacy = 0x7f0a0085;
        public static final int tt_common_download_cancel = 0x7f0a0086;
        public static final int tt_confirm_download = 0x7f0a0087;
        public static final int tt_confirm_download_have_app_name = 0x7f0a0088;
        public static final int tt_dislike_comment_hint = 0x7f0a0089;
        public static final int tt_dislike_feedback_repeat = 0x7f0a008a;
        public static final int tt_dislike_feedback_success = 0x7f0a008b;
        public static final int tt_dislike_header_tv_back = 0x7f0a008c;
        public static final int tt_dislike_header_tv_title = 0x7f0a008d;
        public static final int tt_dislike_other_suggest = 0x7f0a008e;
        public static final int tt_dislike_other_suggest_out = 0x7f0a008f;
        public static final int tt_dislike_submit = 0x7f0a0090;
        public static final int tt_download = 0x7f0a0091;
        public static final int tt_download_finish = 0x7f0a0092;
        public static final int tt_ecomm_page_reward_acquire = 0x7f0a0093;
        public static final int tt_ecomm_page_reward_slide_tip = 0x7f0a0094;
        public static final int tt_ecomm_page_reward_tip = 0x7f0a0095;
        public static final int tt_ensure_exit = 0x7f0a0096;
        public static final int tt_feedback = 0x7f0a0097;
        public static final int tt_full_screen_skip_tx = 0x7f0a0098;
        public static final int tt_image_download_apk = 0x7f0a0099;
        public static final int tt_install = 0x7f0a009a;
        public static final int tt_label_cancel = 0x7f0a009b;
        public static final int tt_label_ok = 0x7f0a009c;
        public static final int tt_live_back_btn = 0x7f0a009d;
        public static final int tt_live_fans_text = 0x7f0a009e;
        public static final int tt_live_feed_btn = 0x7f0a009f;
        public static final int tt_live_feed_logo = 0x7f0a00a0;
        public static final int tt_live_finish = 0x7f0a00a1;
        public static final int tt_live_full_reward_btn = 0x7f0a00a2;
        public static final int tt_live_loading_btn = 0x7f0a00a3;
        public static final int tt_live_loading_text = 0x7f0a00a4;
        public static final int tt_live_watch_text = 0x7f0a00a5;
        public static final int tt_logo_cn = 0x7f0a00a6;
        public static final int tt_logo_en = 0x7f0a00a7;
        public static final int tt_mediation_format_adapter_name = 0x7f0a00a8;
        public static final int tt_mediation_format_error_msg = 0x7f0a00a9;
        public static final int tt_mediation_format_no_ad_error_msg = 0x7f0a00aa;
        public static final int tt_mediation_format_setting_error_msg = 0x7f0a00ab;
        public static final int tt_mediation_format_show_success_msg = 0x7f0a00ac;
        public static final int tt_mediation_format_success_msg = 0x7f0a00ad;
        public static final int tt_mediation_label_cancel = 0x7f0a00ae;
        public static final int tt_mediation_label_ok = 0x7f0a00af;
        public static final int tt_mediation_permission_denied = 0x7f0a00b0;
        public static final int tt_mediation_request_permission_descript_external_storage = 0x7f0a00b1;
        public static final int tt_mediation_request_permission_descript_location = 0x7f0a00b2;
        public static final int tt_mediation_request_permission_descript_read_phone_state = 0x7f0a00b3;
        public static final int tt_no_network = 0x7f0a00b4;
        public static final int tt_open_app_detail_developer = 0x7f0a00b5;
        public static final int tt_open_app_detail_privacy = 0x7f0a00b6;
        public static final int tt_open_app_detail_privacy_list = 0x7f0a00b7;
        public static final int tt_open_app_name = 0x7f0a00b8;
        public static final int tt_open_app_version = 0x7f0a00b9;
        public static final int tt_open_landing_page_app_name = 0x7f0a00ba;
        public static final int tt_permission_denied = 0x7f0a00bb;
        public static final int tt_permission_list = 0x7f0a00bc;
        public static final int tt_privacy_back = 0x7f0a00bd;
        public static final int tt_privacy_policy = 0x7f0a00be;
        public static final int tt_privacy_start_download = 0x7f0a00bf;
        public static final int tt_quit = 0x7f0a00c0;
        public static final int tt_request_permission_descript_external_storage = 0x7f0a00c1;
        public static final int tt_request_permission_descript_location = 0x7f0a00c2;
        public static final int tt_request_permission_descript_read_phone_state = 0x7f0a00c3;
        public static final int tt_retain_tips_message = 0x7f0a00c4;
        public static final int tt_reward_auto_jump_live = 0x7f0a00c5;
        public static final int tt_reward_empty = 0x7f0a00c6;
        public static final int tt_reward_feedback = 0x7f0a00c7;
        public static final int tt_reward_full_skip_count_down = 0x7f0a00c8;
        public static final int tt_reward_live_dialog_btn_text = 0x7f0a00c9;
        public static final int tt_reward_live_dialog_cancel_count_down_text = 0x7f0a00ca;
        public static final int tt_reward_live_dialog_cancel_text = 0x7f0a00cb;
        public static final int tt_reward_live_grant = 0x7f0a00cc;
        public static final int tt_reward_screen_skip_tx = 0x7f0a00cd;
        public static final int tt_reward_slip_up_lp_tip = 0x7f0a00ce;
        public static final int tt_reward_slip_up_tip = 0x7f0a00cf;
        public static final int tt_reward_slip_up_tip2 = 0x7f0a00d0;
        public static final int tt_slide_up_3d = 0x7f0a00d1;
        public static final int tt_splash_backup_ad_btn = 0x7f0a00d2;
        public static final int tt_splash_backup_ad_title = 0x7f0a00d3;
        public static final int tt_splash_brush_mask_hint = 0x7f0a00d4;
        public static final int tt_splash_brush_mask_title = 0x7f0a00d5;
        public static final int tt_splash_click_bar_text = 0x7f0a00d6;
        public static final int tt_splash_default_click_shake = 0x7f0a00d7;
        public static final int tt_splash_rock_desc = 0x7f0a00d8;
        public static final int tt_splash_rock_text = 0x7f0a00d9;
        public static final int tt_splash_rock_top = 0x7f0a00da;
        public static final int tt_splash_rock_top_text = 0x7f0a00db;
        public static final int tt_splash_skip_tv_text = 0x7f0a00dc;
        public static final int tt_splash_wriggle_text = 0x7f0a00dd;
        public static final int tt_splash_wriggle_top_text = 0x7f0a00de;
        public static final int tt_splash_wriggle_top_text_style_17 = 0x7f0a00df;
        public static final int tt_text_privacy_app_version = 0x7f0a00e0;
        public static final int tt_text_privacy_development = 0x7f0a00e1;
        public static final int tt_tip = 0x7f0a00e2;
        public static final int tt_unlike = 0x7f0a00e3;
        public static final int tt_video_bytesize = 0x7f0a00e4;
        public static final int tt_video_bytesize_M = 0x7f0a00e5;
        public static final int tt_video_bytesize_MB = 0x7f0a00e6;
        public static final int tt_video_continue_play = 0x7f0a00e7;
        public static final int tt_video_dial_phone = 0x7f0a00e8;
        public static final int tt_video_dial_replay = 0x7f0a00e9;
        public static final int tt_video_download_apk = 0x7f0a00ea;
        public static final int tt_video_mobile_go_detail = 0x7f0a00eb;
        public static final int tt_video_retry_des_txt = 0x7f0a00ec;
        public static final int tt_video_without_wifi_tips = 0x7f0a00ed;
        public static final int tt_web_title_default = 0x7f0a00ee;
        public static final int tt_will_play = 0x7f0a00ef;

        private string() {
        }
    }

    public static final class style {
        public static final int AlphaAnimation = 0x7f0b0000;
        public static final int BottomAnimation = 0x7f0b0002;
        public static final int Bullet_Bottom_Dialog_Animation = 0x7f0b0003;
        public static final int Dialog_BottomSheet_Transparent = 0x7f0b0004;
        public static final int ECBaseDialogFragmentAnimation = 0x7f0b0006;
        public static final int ECBottomInWindowAnimation = 0x7f0b0007;
        public static final int ECBottomOutWindowAnimation = 0x7f0b0008;
        public static final int ECHalfScreenAnchorV4Anime = 0x7f0b0009;
        public static final int ECSlideInWindowAnimation = 0x7f0b000a;
        public static final int ECSlideOutWindowAnimation = 0x7f0b000b;
        public static final int EC_Widget_Design_BottomSheet_Modal = 0x7f0b0005;
        public static final int EditTextStyle = 0x7f0b000c;
        public static final int ExpandAnimation = 0x7f0b000d;
        public static final int LivePromotionNoAnimationStyle = 0x7f0b000e;
        public static final int PopupWindowFadeAnimationStyle = 0x7f0b000f;
        public static final int SKUPanelDialogAnimation = 0x7f0b0010;
        public static final int SlideAnimation = 0x7f0b0011;
        public static final int StoreAppBottomSheetStyle = 0x7f0b0012;
        public static final int Theme_Dialog_TTDownload = 0x7f0b0013;
        public static final int Theme_Dialog_TTDownloadOld = 0x7f0b0014;
        public static final int bottom_sheet_anime = 0x7f0b0017;
        public static final int commerce_dialog_dim_non_enter_animation = 0x7f0b0018;
        public static final int ec_sku_prerender_dialog_anim = 0x7f0b0019;
        public static final int quick_option_dialog = 0x7f0b002a;
        public static final int tt_Widget_ProgressBar_Horizontal = 0x7f0b002b;
        public static final int tt_animation = 0x7f0b002c;
        public static final int tt_appdownloader_style_detail_download_progress_bar = 0x7f0b002d;
        public static final int tt_appdownloader_style_notification_text = 0x7f0b002e;
        public static final int tt_appdownloader_style_notification_title = 0x7f0b002f;
        public static final int tt_appdownloader_style_progress_bar = 0x7f0b0030;
        public static final int tt_appdownloader_style_progress_bar_new = 0x7f0b0031;
        public static final int tt_back_view = 0x7f0b0032;
        public static final int tt_custom_dialog = 0x7f0b0033;
        public static final int tt_dialog_full = 0x7f0b0034;
        public static final int tt_full_screen = 0x7f0b0035;
        public static final int tt_full_screen_interaction = 0x7f0b0036;
        public static final int tt_full_screen_no_animation = 0x7f0b0037;
        public static final int tt_landing_page = 0x7f0b0038;
        public static final int tt_ss_popup_toast_anim = 0x7f0b0039;
        public static final int tt_wg_insert_dialog = 0x7f0b003a;
        public static final int tt_widget_gifView = 0x7f0b003b;
        public static final int ttdownloader_translucent_dialog = 0x7f0b003c;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] BottomSheetBehavior_Layout = {
                0x7f020000, 0x7f020001, 0x7f020002, 0x7f020003
        };
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 0;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 1;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 2;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 3;

        private styleable() {
        }
    }
}
