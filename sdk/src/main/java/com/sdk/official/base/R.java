package com.sdk.official.base;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int root = 2131230959;
        public static int text_header = 2131231041;
        public static int image_logo = 2131230882;
        public static int btn_header_back = 2131230791;
        public static int btn_switch = 2131230805;
        public static int btn_header_close = 2131230792;
        public static int text_title = 2131231052;
    }

    public static final class layout {
        private layout() {
        }

        public static int layout_header = 2131427364;
        public static int official_dialog_banner = 2131427392;
    }

    public static final class string {
        private string() {
        }

        public static int close = 2131623978;
        public static int cancel = 2131623977;
        public static int confirm = 2131623979;
        public static int login_banner_msg = 2131624001;
        public static int login_banner_switch = 2131624002;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_header_logo = 2131165291;
        public static int ripple_grey_white = 2131165371;
        public static int shape_bg_white = 2131165373;
        public static int shape_btn_banner = 2131165374;
    }
}
