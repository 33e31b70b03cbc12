package com.sdk.official.login.wx;

public final class R
{
    private R()
    {
    }

    public static final class layout
    {
        private layout()
        {
        }

        public static int official_dialog_wx = 0x7f0b004e;
    }

    public static final class string
    {
        private string()
        {
        }

        public static int wx_qr = 0x7f0e0165;
    }

    public static final class id
    {
        private id()
        {
        }

        public static int btn_title_back = 0x7f080056;

        public static int image_qr = 0x7f0800a3;

        public static int root = 0x7f0800ef;
    }
}
