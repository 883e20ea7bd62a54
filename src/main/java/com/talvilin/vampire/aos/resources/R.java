package com.talvilin.vampire.aos.resources;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int JG_SetConfigGoogle = 2131034112;
        public static final int isPayTest = 2131034119;
        public static final int openAgreement = 2131034121;
        public static final int setDebugUserGeography = 2131034122;

        private bool() {
        }
    }

    public static final class drawable {
        public static final int appicon = 2131230945;
        public static final int notification_icon = 2131231274;
        public static final int w_nav_cus_icon_close = 2131231476;
        public static final int w_top_bg = 2131231478;

        private drawable() {
        }
    }

    public static final class integer {
        public static final int Order_Threshold_Time = 2131427328;
        public static final int com_vk_sdk_AppId = 2131427336;

        private integer() {
        }
    }

    public static final class string {
        public static final int AppLovin_FlowPrivacyPolicy = 2131886080;
        public static final int AppLovin_FlowTermsOfService = 2131886081;
        public static final int App_buried_id = 2131886082;
        public static final int App_buried_secret = 2131886083;
        public static final int App_login_id = 2131886084;
        public static final int App_login_secret = 2131886085;
        public static final int App_tool_id = 2131886086;
        public static final int App_tool_secret = 2131886087;
        public static final int LINE_CHANNELID = 2131886098;
        public static final int MJaccUrl = 2131886099;
        public static final int MJacc_auth_code = 2131886100;
        public static final int MJacc_secret = 2131886101;
        public static final int TikTok_AppId = 2131886102;
        public static final int TikTok_TTAppId = 2131886103;
        public static final int adjust_app_token = 2131886131;
        public static final int aihelp_app_id = 2131886133;
        public static final int aihelp_app_key = 2131886134;
        public static final int aihelp_domain = 2131886140;
        public static final int app_link_host = 2131886261;
        public static final int applovin_apiKey = 2131886266;
        public static final int applovin_sdk_key = 2131886274;
        public static final int appsflyer_dev_key = 2131886277;
        public static final int bugly_app_id = 2131886279;
        public static final int facebook_app_id = 2131886356;
        public static final int facebook_client_token = 2131886357;
        public static final int fb_login_protocol_scheme = 2131886361;
        public static final int google_android_gms_ads_APPLICATION_ID = 2131886366;
        public static final int intent_host = 2131886373;
        public static final int intent_scheme = 2131886374;
        public static final int jg_privates_appkey = 2131886375;
        public static final int jg_privates_channel = 2131886376;
        public static final int marketing_appId = 2131886383;
        public static final int marketing_channel = 2131886384;
        public static final int mobSDK_AppSecret = 2131886411;
        public static final int mobSDK_Appkey = 2131886412;
        public static final int mobSDK_huawei_appid = 2131886413;
        public static final int platform_id = 2131886460;
        public static final int sdk_loginpay_local = 2131886469;
        public static final int sdk_public_login_formal = 2131886470;
        public static final int sdk_public_login_formal1 = 2131886471;
        public static final int sdk_public_login_formal2 = 2131886472;
        public static final int sdk_public_login_formal3 = 2131886473;
        public static final int sdk_public_pay_formal = 2131886474;
        public static final int sdk_public_pay_formal1 = 2131886475;
        public static final int sdk_public_pay_formal2 = 2131886476;
        public static final int sdk_public_pay_formal3 = 2131886477;
        public static final int sdk_public_tools_formal = 2131886478;
        public static final int sdk_public_tools_formal1 = 2131886479;
        public static final int sdk_public_tools_formal2 = 2131886480;
        public static final int sdk_public_tools_formal3 = 2131886481;
        public static final int sdk_public_tools_test = 2131886482;
        public static final int sdk_public_track_formal = 2131886483;
        public static final int sdk_public_track_formal1 = 2131886484;
        public static final int sdk_public_track_test = 2131886485;
        public static final int sdk_server1_test = 2131886486;
        public static final int sdk_server2_test = 2131886487;
        public static final int sdk_server3_test = 2131886488;
        public static final int sdk_server_test = 2131886489;
        public static final int sdk_tool_local = 2131886490;
        public static final int server_client_id = 2131886492;
        public static final int setTestingDeviceID = 2131886493;
        public static final int twitter_consumer_key = 2131886646;
        public static final int twitter_consumer_secret = 2131886647;

        private string() {
        }
    }
}
