package com.sdk.official.pay.ali;

/**
 * 自动生成的资源引用配置文件
 */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int btn_title_back = 0x7f080056;
        public static int image_qr = 0x7f0800a3;
        public static int root = 0x7f0800ef;
    }

    public static final class layout {
        private layout() {
        }

        public static int official_dialog_wx_ali = 0x7f0b004f;
    }

    public static final class string {
        private string() {
        }

        public static int wx_pay_ali = 0x7f0e0163;
    }
}
