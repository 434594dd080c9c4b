package com.talriza.doodle;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
    }
    public static final class color {
        public static final int half = 0x7f020000;
        public static final int trans = 0x7f020001;
    }
    public static final class drawable {
        public static final int bg = 0x7f030000;
        public static final int black = 0x7f030001;
        public static final int border = 0x7f030002;
        public static final int dm_arrows = 0x7f030003;
        public static final int dm_black = 0x7f030004;
        public static final int dm_featured_game = 0x7f030005;
        public static final int dm_featured_game_48 = 0x7f030006;
        public static final int dm_featureview_layout_admob_arraw = 0x7f030007;
        public static final int dm_featureview_layout_admob_bg = 0x7f030008;
        public static final int dm_fullscreen_frame = 0x7f030009;
        public static final int ic_launcher = 0x7f03000a;
        public static final int sdk_comment = 0x7f03000b;
        public static final int sdk_updata = 0x7f03000c;
        public static final int sdk_xxxx = 0x7f03000d;
    }
    public static final class id {
        public static final int adView = 0x7f040000;
        public static final int ad_view_start = 0x7f040001;
        public static final int dm_fullscreen_framelayout = 0x7f040002;
        public static final int dm_fullscreen_image = 0x7f040003;
        public static final int dm_fullscreen_imagelayout = 0x7f040004;
        public static final int dm_fullscreen_mask = 0x7f040005;
        public static final int dm_fullscreen_relativelayout = 0x7f040006;
        public static final int dm_moregames_linelayout = 0x7f040007;
        public static final int dm_moregames_title = 0x7f040008;
        public static final int dm_moregames_webview = 0x7f040009;
        public static final int download_image = 0x7f04000a;
        public static final int eeepressadView = 0x7f04000b;
        public static final int feature_companyname = 0x7f04000c;
        public static final int feature_gamename = 0x7f04000d;
        public static final int feature_image = 0x7f04000e;
        public static final int feature_pic = 0x7f04000f;
        public static final int featurebar = 0x7f040010;
        public static final int featureview = 0x7f040011;
        public static final int featureview1 = 0x7f040012;
        public static final int featureview2 = 0x7f040013;
        public static final int featureview_horizontal = 0x7f040014;
        public static final int fullscreen = 0x7f040015;
        public static final int fullscreen_small = 0x7f040016;
        public static final int function_button = 0x7f040017;
        public static final int location = 0x7f040018;
        public static final int moregames = 0x7f040019;
        public static final int moregames_layout = 0x7f04001a;
        public static final int show_all = 0x7f04001b;
        public static final int show_next = 0x7f04001c;
        public static final int title = 0x7f04001d;
        public static final int image_xx = 0x7f04001e;
        public static final int tv_updata = 0x7f04001f;
        public static final int tv_name = 0x7f040020;
        public static final int genera_dialog_layout_prompt_text = 0x7f040021;
        public static final int img_icon = 0x7f040022;
        public static final int tv_vision = 0x7f040023;
        public static final int tv_more = 0x7f040024;
        public static final int cancel_button = 0x7f040025;
        public static final int confirm_button = 0x7f040026;
        public static final int vqs_background_iv = 0x7f040027;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f050000;
    }
    public static final class layout {
        public static final int dm_admob = 0x7f060000;
        public static final int dm_featureview = 0x7f060001;
        public static final int dm_featureview_layout = 0x7f060002;
        public static final int dm_featureview_layout_admob = 0x7f060003;
        public static final int dm_featureview_layout_icon = 0x7f060004;
        public static final int dm_featureview_layout_small = 0x7f060005;
        public static final int dm_fullscreen_small = 0x7f060006;
        public static final int dm_moregames_layout = 0x7f060007;
        public static final int example_dialog = 0x7f060008;
        public static final int gamecenter_main = 0x7f060009;
        public static final int main = 0x7f06000a;
        public static final int pros = 0x7f06000b;
        public static final int vqs_dialog_comment = 0x7f06000c;
        public static final int vqs_dialog_update = 0x7f06000d;
        public static final int vqs_sdk_activity = 0x7f06000e;
    }
    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int common_google_play_services_unknown_issue = 0x7f070001;
        public static final int filter_title_viewplatform = 0x7f070002;
        public static final int game_id = 0x7f070003;
        public static final int game_name = 0x7f070004;
    }
    public static final class style {
        public static final int CustomDialog = 0x7f080000;
        public static final int CustomProgressDialog = 0x7f080001;
        public static final int Theme_IAPTheme = 0x7f080002;
        public static final int dialog = 0x7f080003;
        public static final int speed_recommend_isntall_style = 0x7f080004;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int speed_recommend_isntall_style = 0x7f080004;
    }
}
