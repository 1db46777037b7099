package org.BrireNex.lib;

public final class R {
	
    public static final class anim {

        public static final int error_frame_in = 0x7f040000;

        public static final int error_x_in = 0x7f040001;

        public static final int input_method_enter = 0x7f040002;

        public static final int input_method_exit = 0x7f040003;

        public static final int modal_in = 0x7f040004;

        public static final int modal_out = 0x7f040005;

        public static final int success_bow_roate = 0x7f040006;

        public static final int success_mask_layout = 0x7f040007;
    }

    public static final class attr {
        public static final int fromDeg = 0x7f010001;

        public static final int matProg_barColor = 0x7f010006;

        public static final int matProg_barSpinCycleTime = 0x7f01000a;

        public static final int matProg_barWidth = 0x7f01000d;

        public static final int matProg_circleRadius = 0x7f01000b;

        public static final int matProg_fillRadius = 0x7f01000c;

        public static final int matProg_linearProgress = 0x7f01000e;

        public static final int matProg_progressIndeterminate = 0x7f010005;

        public static final int matProg_rimColor = 0x7f010007;

        public static final int matProg_rimWidth = 0x7f010008;

        public static final int matProg_spinSpeed = 0x7f010009;

        public static final int pivotX = 0x7f010003;

        public static final int pivotY = 0x7f010004;

        public static final int rollType = 0x7f010000;

        public static final int toDeg = 0x7f010002;
    }

    public static final class color {

        public static final int TRANSPARENT = 0x7f070000;

        public static final int background = 0x7f07002f;

        public static final int bg_color = 0x7f070001;
        public static final int blue_btn_bg_color = 0x7f070021;


        public static final int blue_btn_bg_pressed_color = 0x7f070022;

        public static final int button_text_color = 0x7f07001e;

        public static final int color1 = 0x7f070033;

        public static final int color2 = 0x7f070034;

        public static final int color3 = 0x7f070035;

        public static final int color4 = 0x7f070036;

        public static final int color5 = 0x7f070037;


        public static final int contents_text = 0x7f070002;

        public static final int encode_view = 0x7f070003;

        public static final int error_stroke_color = 0x7f070025;

        public static final int float_transparent = 0x7f07001c;


        public static final int gray_btn_bg_color = 0x7f07001f;


        public static final int gray_btn_bg_pressed_color = 0x7f070020;

        public static final int grgray = 0x7f07001b;

        public static final int header = 0x7f07001a;

        public static final int help_button_view = 0x7f070004;

        public static final int help_view = 0x7f070005;

        public static final int material_blue_grey_80 = 0x7f07002a;

        public static final int material_blue_grey_90 = 0x7f07002b;

        public static final int material_blue_grey_95 = 0x7f07002c;

        public static final int material_deep_teal_20 = 0x7f07002d;

        public static final int material_deep_teal_50 = 0x7f07002e;


        public static final int no_back = 0x7f070038;

        public static final int possible_result_points = 0x7f070006;

        public static final int red_btn_bg_color = 0x7f070023;

        public static final int red_btn_bg_pressed_color = 0x7f070024;

        public static final int result_image_border = 0x7f070007;

        public static final int result_minor_text = 0x7f070008;

        public static final int result_points = 0x7f070009;

        public static final int result_text = 0x7f07000a;


        public static final int result_view = 0x7f07000b;


        public static final int sbc_header_text = 0x7f07000c;


        public static final int sbc_header_view = 0x7f07000d;

        public static final int sbc_layout_view = 0x7f07000f;

        public static final int sbc_list_item = 0x7f07000e;


        public static final int sbc_page_number_text = 0x7f070010;

        public static final int sbc_snippet_text = 0x7f070011;


        public static final int share_text = 0x7f070012;

        public static final int share_view = 0x7f070013;


        public static final int split_line = 0x7f070030;

        public static final int status_text = 0x7f070015;

        public static final int status_view = 0x7f070014;


        public static final int success_stroke_color = 0x7f070026;


        public static final int sweet_dialog_bg_color = 0x7f07001d;

        public static final int text1 = 0x7f070031;

        public static final int text2 = 0x7f070032;


        public static final int text_color = 0x7f070029;

        public static final int trans_success_stroke_color = 0x7f070027;


        public static final int transparent = 0x7f070016;

        public static final int umeng_socialize_color_group = 0x7f07003a;


        public static final int umeng_socialize_comments_bg = 0x7f070039;


        public static final int umeng_socialize_divider = 0x7f07003d;

        public static final int umeng_socialize_edit_bg = 0x7f070044;


        public static final int umeng_socialize_grid_divider_line = 0x7f070045;


        public static final int umeng_socialize_list_item_bgcolor = 0x7f07003c;

        public static final int umeng_socialize_list_item_textcolor = 0x7f07003b;

        public static final int umeng_socialize_shareactivity = 0x7f070047;


        public static final int umeng_socialize_shareactivitydefault = 0x7f070048;

        public static final int umeng_socialize_text_friends_list = 0x7f070040;


        public static final int umeng_socialize_text_share_content = 0x7f070041;

        public static final int umeng_socialize_text_time = 0x7f07003e;

        public static final int umeng_socialize_text_title = 0x7f07003f;

        public static final int umeng_socialize_text_ucenter = 0x7f070043;

        public static final int umeng_socialize_ucenter_bg = 0x7f070042;

        public static final int umeng_socialize_web_bg = 0x7f070046;

        public static final int viewfinder_frame = 0x7f070017;

        public static final int viewfinder_laser = 0x7f070018;

        public static final int viewfinder_mask = 0x7f070019;

        public static final int warning_stroke_color = 0x7f070028;
        
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int alert_width = 0x7f080002;
        public static final int common_circle_width = 0x7f080003;
        public static final int progress_circle_radius = 0x7f080004;
        public static final int alphabet_size = 0x7f080005;

        public static final int umeng_socialize_pad_window_height = 0x7f080006;

        public static final int umeng_socialize_pad_window_width = 0x7f080007;
    }

    public static final class drawable {
        public static final int back = 0x7f020006;

        public static final int back_without_corner = 0x7f020007;

        public static final int bg_dialog_selector = 0x7f020008;
        public static final int blue_button_background = 0x7f020009;

        public static final int btn_blue_selector = 0x7f02000a;

        public static final int camera = 0x7f02000c;

        public static final int dialog_background = 0x7f02000e;

        public static final int error_center_x = 0x7f02000f;

        public static final int error_circle = 0x7f020010;


        public static final int gray_button_background = 0x7f020011;

        public static final int img_cross_alert_def_01 = 0x7f020014;

        public static final int img_cross_alert_def_02 = 0x7f020015;

        public static final int img_cross_alert_def_03 = 0x7f020016;

        public static final int img_cross_alert_def_04 = 0x7f020017;

        public static final int img_cross_alert_def_05 = 0x7f020018;

        public static final int img_cross_alert_sel_01 = 0x7f020019;

        public static final int img_cross_alert_sel_02 = 0x7f02001a;

        public static final int img_cross_alert_sel_03 = 0x7f02001b;

        public static final int img_cross_alert_sel_04 = 0x7f02001c;

        public static final int light_off = 0x7f02001d;

        public static final int light_on = 0x7f02001e;


        public static final int red_button_background = 0x7f020021;

        public static final int selector_brirenex_alert_01 = 0x7f020022;

        public static final int selector_brirenex_alert_02 = 0x7f020023;

        public static final int selector_brirenex_alert_03 = 0x7f020024;

        public static final int selector_brirenex_alert_04 = 0x7f020025;

        public static final int success_bow = 0x7f020026;

        public static final int success_circle = 0x7f020027;

        public static final int umeng_socialize_fav = 0x7f020028;

        public static final int umeng_socialize_menu_default = 0x7f020029;

        public static final int umeng_socialize_wechat = 0x7f02002a;

        public static final int umeng_socialize_wxcircle = 0x7f02002b;


        public static final int warning_circle = 0x7f02002c;

        public static final int warning_sigh = 0x7f02002d;
        public static final int wheel_bg = 0x7f02002e;
        public static final int wheel_val = 0x7f02002f;
    }

    public static final class id {
        public static final int action_settings = 0x7f060042;
        public static final int auto_focus = 0x7f060003;

        public static final int btn_add_qrcode = 0x7f060038;

        public static final int btn_cancel_scan = 0x7f06002b;

        public static final int btn_dialog_cancel = 0x7f060032;

        public static final int btn_dialog_sure = 0x7f060030;

        public static final int btn_qpp_text_send = 0x7f060019;

        public static final int btn_scan_barcode = 0x7f060035;

        public static final int cancel_button = 0x7f060027;

        public static final int cb_repeat = 0x7f060016;

        public static final int confirm_button = 0x7f060028;

        public static final int content_text = 0x7f060026;

        public static final int custom_image = 0x7f06001b;

        public static final int decode = 0x7f060004;

        public static final int decode_failed = 0x7f060005;

        public static final int decode_succeeded = 0x7f060006;

        public static final int edit_send = 0x7f060015;

        public static final int encode_failed = 0x7f060007;

        public static final int encode_succeeded = 0x7f060008;

        public static final int error_frame = 0x7f06001c;

        public static final int error_x = 0x7f06001d;

        public static final int et_qr_string = 0x7f060037;

        public static final int iv_qr_image = 0x7f060039;

        public static final int label_repeat_counter = 0x7f060017;

        public static final int launch_product_query = 0x7f060009;

        public static final int light_open = 0x7f06002c;

        public static final int loading = 0x7f06001a;

        public static final int ly_dialog = 0x7f06002d;

        public static final int ly_dialog_child = 0x7f06002e;

        public static final int ly_dialog_picker = 0x7f060031;

        public static final int mask_left = 0x7f060020;

        public static final int mask_right = 0x7f06001f;

        public static final int menu_connect = 0x7f060040;

        public static final int menu_disconnect = 0x7f060041;

        public static final int menu_refresh = 0x7f06003d;

        public static final int menu_scan = 0x7f06003e;

        public static final int menu_stop = 0x7f06003f;

        public static final int preview_view = 0x7f060029;

        public static final int progressWheel = 0x7f060024;

        public static final int progress_dialog = 0x7f060023;

        public static final int progress_iv = 0x7f06003a;

        public static final int quit = 0x7f06000a;

        public static final int restart_preview = 0x7f06000b;

        public static final int return_scan_result = 0x7f06000c;

        public static final int search_book_contents_failed = 0x7f06000d;

        public static final int search_book_contents_succeeded = 0x7f06000e;

        public static final int socialize_image_view = 0x7f06003b;

        public static final int socialize_text_view = 0x7f06003c;

        public static final int success_frame = 0x7f06001e;

        public static final int success_tick = 0x7f060021;

        public static final int tempValue = 0x7f060033;

        public static final int text_connection_state = 0x7f060012;

        public static final int text_device_address = 0x7f060011;

        public static final int text_device_name = 0x7f060010;

        public static final int text_qpp_data_rate = 0x7f060014;

        public static final int text_qpp_notify = 0x7f060013;

        public static final int text_repeat_counter = 0x7f060018;

        public static final int text_rssi = 0x7f060034;

        public static final int title_text = 0x7f060025;

        public static final int tv_dialog_title = 0x7f06002f;

        public static final int tv_scan_result = 0x7f060036;

        public static final int viewfinder_view = 0x7f06002a;

        public static final int warning_frame = 0x7f060022;

        public static final int x = 0x7f060000;

        public static final int y = 0x7f060001;

        public static final int z = 0x7f060002;

        public static final int zoom_view = 0x7f06000f;
    }

    public static final class layout {
    	
        public static final int actionbar_indeterminate_progress = 0x7f030000;
        public static final int activity_main = 0x7f030001;
        public static final int activity_picture_preview = 0x7f030002;
        public static final int activity_qpp = 0x7f030003;
        public static final int alert_dialog = 0x7f030004;
        public static final int camera = 0x7f030005;
        public static final int dialog_picker_bottom = 0x7f030006;
        public static final int dialog_picker_center = 0x7f030007;
        public static final int item_birth_year = 0x7f030008;
        public static final int listitem_device = 0x7f030009;
        public static final int main = 0x7f03000a;
        public static final int progress_dialog_view = 0x7f03000b;
        public static final int socialize_share_menu_item = 0x7f03000c;
    }

    public static final class menu {
        public static final int main = 0x7f0b0000;

        public static final int qpp = 0x7f0b0001;

        public static final int test_ndk = 0x7f0b0002;
        
    }

    public static final class raw {
        public static final int beep = 0x7f050000;

        public static final int openbeep = 0x7f050001;

        public static final int realm_properties = 0x7f050002;
    }

    public static final class string {
        public static final int LOADING = 0x7f090007;

        public static final int action_settings = 0x7f090002;

        public static final int adminAddFail = 0x7f09002c;

        public static final int app_name = 0x7f090000;

        public static final int bit10 = 0x7f090019;

        public static final int ble_not_supported = 0x7f090024;

        public static final int btn_send = 0x7f090020;

        public static final int btn_stop = 0x7f090021;

        public static final int cancle = 0x7f09002d;

        public static final int clear = 0x7f09003b;

        public static final int commit = 0x7f09002f;


        public static final int connected = 0x7f09002a;


        public static final int current_date = 0x7f090036;

        public static final int current_time = 0x7f090038;



        public static final int day = 0x7f090032;

        public static final int default_progressbar = 0x7f090003;

        public static final int dialog_cancel = 0x7f090006;


        public static final int dialog_default_title = 0x7f090004;

        public static final int dialog_ok = 0x7f090005;

        public static final int disconnected = 0x7f09002b;

        public static final int download_failed;

        public static final int error_bluetooth_not_supported = 0x7f090026;

        public static final int hello_world = 0x7f090001;

        public static final int hour = 0x7f090033;

        public static final int label_Bps = 0x7f090013;

        public static final int label_data_rate = 0x7f090012;

        public static final int label_data_received = 0x7f090011;

        public static final int label_data_sent = 0x7f090017;

        public static final int label_delay = 0x7f090018;

        public static final int label_device_address = 0x7f09000e;

        public static final int label_device_name = 0x7f09000d;

        public static final int label_error_count = 0x7f090015;

        public static final int label_error_data = 0x7f090014;

        public static final int label_hex = 0x7f09001d;

        public static final int label_input = 0x7f09001c;

        public static final int label_input_hint = 0x7f09001e;


        public static final int label_notified = 0x7f090010;

        public static final int label_send_pkg_repeat = 0x7f09001f;


        public static final int label_state = 0x7f09000f;

        public static final int menu_connect = 0x7f09000b;

        public static final int menu_disconnect = 0x7f09000c;

        public static final int menu_scan = 0x7f090008;

        public static final int menu_stop = 0x7f090009;

        public static final int minute = 0x7f090034;

        public static final int month = 0x7f090031;

        public static final int no_qpp_service = 0x7f090028;

        public static final int qpp_service_ready = 0x7f090029;

        public static final int select_date = 0x7f090035;
        
        public static final int select_time = 0x7f090037;

        public static final int test = 0x7f09003a;

        public static final int text_RxTx_Split = 0x7f090016;

        public static final int text_counter_def = 0x7f090023;

        public static final int text_delay_range = 0x7f09001b;

        public static final int text_ms = 0x7f09001a;

        public static final int text_repeat = 0x7f090022;

        public static final int title = 0x7f09002e;

        public static final int title_activity_qpp = 0x7f09000a;

        public static final int title_version = 0x7f090025;

        public static final int umeng_example_home_btn_plus = 0x7f090047;

        public static final int umeng_socialize_cancel_btn_str = 0x7f09004a;

        public static final int umeng_socialize_content_hint = 0x7f090049;

        public static final int umeng_socialize_mail = 0x7f09004d;

        public static final int umeng_socialize_send_btn_str = 0x7f09004b;

        public static final int umeng_socialize_share = 0x7f09004c;

        public static final int umeng_socialize_sina = 0x7f09004f;

        public static final int umeng_socialize_sms = 0x7f09004e;

        public static final int umeng_socialize_text_add_custom_platform = 0x7f090046;

        public static final int umeng_socialize_text_alipay_key = 0x7f090060;

        public static final int umeng_socialize_text_dingding_key = 0x7f090064;

        public static final int umeng_socialize_text_douban_key = 0x7f090042;

        public static final int umeng_socialize_text_evernote_key = 0x7f090053;

        public static final int umeng_socialize_text_facebook_key = 0x7f090055;

        public static final int umeng_socialize_text_flickr_key = 0x7f09005e;

        public static final int umeng_socialize_text_foursquare_key = 0x7f09005b;

        public static final int umeng_socialize_text_googleplus_key = 0x7f090062;

        public static final int umeng_socialize_text_instagram_key = 0x7f090057;

        public static final int umeng_socialize_text_kakao_key = 0x7f090061;

        public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f090052;

        public static final int umeng_socialize_text_line_key = 0x7f09005d;

        public static final int umeng_socialize_text_linkedin_key = 0x7f09005a;

        public static final int umeng_socialize_text_more_key = 0x7f090063;

        public static final int umeng_socialize_text_pinterest_key = 0x7f090058;

        public static final int umeng_socialize_text_pocket_key = 0x7f090059;

        public static final int umeng_socialize_text_qq_key = 0x7f09003f;

        public static final int umeng_socialize_text_qq_zone_key = 0x7f090040;

        public static final int umeng_socialize_text_renren_key = 0x7f090041;

        public static final int umeng_socialize_text_sina_key = 0x7f09003e;

        public static final int umeng_socialize_text_tencent_key = 0x7f09003c;

        public static final int umeng_socialize_text_tumblr_key = 0x7f09005f;

        public static final int umeng_socialize_text_twitter_key = 0x7f090056;

        public static final int umeng_socialize_text_waitting_share = 0x7f090048;

        public static final int umeng_socialize_text_weixin_circle_key = 0x7f090044;

        public static final int umeng_socialize_text_weixin_fav_key = 0x7f090045;

        public static final int umeng_socialize_text_weixin_key = 0x7f090043;

        public static final int umeng_socialize_text_wenxin_fav = 0x7f09003d;

        public static final int umeng_socialize_text_whatsapp_key = 0x7f09005c;

        public static final int umeng_socialize_text_ydnote_key = 0x7f090054;

        public static final int umeng_socialize_text_yixin_key = 0x7f090050;

        public static final int umeng_socialize_text_yixincircle_key = 0x7f090051;

        public static final int unknown_device = 0x7f090027;

        public static final int year = 0x7f090030;

        static {
            download_failed = 0x7f090039;
        }
    }

    public static final class style {

        public static final int ACPLDialog = 0x7f0a0006;

        public static final int AnimationBottomDialog = 0x7f0a0003;

        public static final int Dialog = 0x7f0a0002;

        public static final int Theme_UMDefault = 0x7f0a000c;

        public static final int Theme_UMDialog = 0x7f0a000b;

        public static final int alert_dialog = 0x7f0a0000;

        public static final int button = 0x7f0a0005;

        public static final int dialog_blue_button = 0x7f0a0001;

        public static final int progress_dialog = 0x7f0a0004;

        public static final int umeng_socialize_action_bar_item_im = 0x7f0a0008;

        public static final int umeng_socialize_action_bar_item_tv = 0x7f0a0009;

        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a0007;

        public static final int umeng_socialize_divider = 0x7f0a000d;

        public static final int umeng_socialize_edit_padding = 0x7f0a000f;

        public static final int umeng_socialize_list_item = 0x7f0a000e;

        public static final int umeng_socialize_popup_dialog = 0x7f0a000a;
    }

    public static final class styleable {
        public static final int[] ProgressWheel = {0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e};

        public static final int ProgressWheel_matProg_barColor = 1;

        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;

        public static final int ProgressWheel_matProg_barWidth = 8;

        public static final int ProgressWheel_matProg_circleRadius = 6;

        public static final int ProgressWheel_matProg_fillRadius = 7;

        public static final int ProgressWheel_matProg_linearProgress = 9;

        public static final int ProgressWheel_matProg_progressIndeterminate = 0;

        public static final int ProgressWheel_matProg_rimColor = 2;

        public static final int ProgressWheel_matProg_rimWidth = 3;

        public static final int ProgressWheel_matProg_spinSpeed = 4;

        public static final int[] Rotate3dAnimation = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004};

        public static final int Rotate3dAnimation_fromDeg = 1;

        public static final int Rotate3dAnimation_pivotX = 3;

        public static final int Rotate3dAnimation_pivotY = 4;

        public static final int Rotate3dAnimation_rollType = 0;

        public static final int Rotate3dAnimation_toDeg = 2;
    }
}
