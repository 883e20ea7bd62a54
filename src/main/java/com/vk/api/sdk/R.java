package com.vk.api.sdk;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int progress = 2131362487;
        public static final int webView = 2131362615;
    }

    public static final class layout {
        private layout() {}

        public static final int vk_webview_auth_dialog = 2131558676;
    }

    public static final class string {
        private string() {}

        public static final int vk_captcha_hint = 2131886648;
        public static final int vk_confirm = 2131886649;
        public static final int vk_retry = 2131886650;
    }

    public static final class style {
        private style() {}

        public static final int VK_Transparent = 2131952155;
    }
}
