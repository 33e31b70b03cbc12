package com.sdk.official.login.qr;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int qr_in = 2130772023;
        public static int qr_out = 2130772024;

        private anim() {
        }
    }

    public static final class drawable {
        public static int ic_qr_btn_back = 2131165324;
        public static int ic_qr_btn_image = 2131165325;
        public static int ic_qr_btn_refresh = 2131165326;
        public static int ic_qr_frame = 2131165327;
        public static int ic_qr_line = 2131165328;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_header_back = 2131230791;
        public static int btn_pick = 2131230795;
        public static int button_timeout = 2131230808;
        public static int cancel_button = 2131230810;
        public static int close_button = 2131230823;
        public static int confirm_button = 2131230828;
        public static int image_icon = 2131230881;
        public static int image_qr = 2131230883;
        public static int ivFlashlight = 2131230889;
        public static int layout_panel = 2131230900;
        public static int layout_qrcode = 2131230901;
        public static int previewView = 2131230941;
        public static int root = 2131230959;
        public static int text_app_name = 2131231039;
        public static int text_header = 2131231041;
        public static int text_tips = 2131231051;
        public static int viewfinderView = 2131231118;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_qrcode_scan = 2131427356;
        public static int official_dialog_qrcode_authorized = 2131427400;
        public static int official_dialog_qrcode_show = 2131427401;

        private layout() {
        }
    }

    public static final class string {
        public static int qr_agree = 2131624099;
        public static int qr_authorized_1 = 2131624100;
        public static int qr_authorized_2 = 2131624101;
        public static int qr_authorized_success = 2131624102;
        public static int qr_authorized_use = 2131624103;
        public static int qr_cancel = 2131624104;
        public static int qr_format_invalid = 2131624105;
        public static int qr_msg_no_camera_permissions = 2131624106;
        public static int qr_refuse = 2131624107;
        public static int qr_select_form_pick = 2131624108;
        public static int qr_setting_camera_permissions = 2131624109;
        public static int qr_tips_panel_1 = 2131624110;
        public static int qr_tips_panel_2 = 2131624111;
        public static int qr_tips_panel_3 = 2131624112;
        public static int qr_tips_scan_qr_code = 2131624113;
        public static int qr_tips_scanned = 2131624114;
        public static int qr_tips_timeout = 2131624115;
        public static int qr_title = 2131624116;

        private string() {
        }
    }
}
