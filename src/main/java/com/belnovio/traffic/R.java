package com.belnovio.traffic;

public final class R {
    public static final class anim {
        public static final int in_from_bottom = 0x7f040000;
        public static final int in_from_left = 0x7f040001;
        public static final int in_from_right = 0x7f040002;
        public static final int in_from_top = 0x7f040003;
        public static final int out_from_bottom = 0x7f040004;
        public static final int out_from_top = 0x7f040005;
        public static final int out_to_left = 0x7f040006;
        public static final int out_to_right = 0x7f040007;
    }
    public static final class array {
        public static final int alarm_audio_string = 0x7f050003;
        public static final int alarm_location_string = 0x7f050000;
        public static final int alarm_status_string = 0x7f050002;
        public static final int alarm_switch_string = 0x7f050001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060005;
        public static final int com_big = 0x7f060003;
        public static final int com_bigger = 0x7f060004;
        public static final int com_normal = 0x7f060002;
        public static final int com_small = 0x7f060001;
        public static final int com_smaller = 0x7f060000;
    }
    public static final class drawable {
        public static final int alarm_back = 0x7f020000;
        public static final int alarm_content_bg = 0x7f020001;
        public static final int alarm_top_bg = 0x7f020002;
        public static final int angel_right = 0x7f020003;
        public static final int bg = 0x7f020004;
        public static final int bg1 = 0x7f020005;
        public static final int bottom_bar = 0x7f020006;
        public static final int bottom_line_bg = 0x7f020007;
        public static final int bus_icon = 0x7f020008;
        public static final int flipper_popupwindow_checked_icon = 0x7f020009;
        public static final int ic_launcher = 0x7f02000a;
        public static final int input_bg = 0x7f02000b;
        public static final int menu_1_active = 0x7f02000c;
        public static final int menu_1_deactive = 0x7f02000d;
        public static final int menu_2_active = 0x7f02000e;
        public static final int menu_2_deactive = 0x7f02000f;
        public static final int menu_3_active = 0x7f020010;
        public static final int menu_3_deactive = 0x7f020011;
        public static final int menu_bg_normal = 0x7f020012;
        public static final int menu_bg_select = 0x7f020013;
        public static final int more = 0x7f020014;
        public static final int more_2 = 0x7f020015;
        public static final int person_icon = 0x7f020016;
        public static final int pikicastbottom = 0x7f020017;
        public static final int pikicastbottom1 = 0x7f020018;
        public static final int search_bt_active = 0x7f020019;
        public static final int search_bt_deactive = 0x7f02001a;
        public static final int selector_bus_bg = 0x7f02001b;
        public static final int selector_clock_bg = 0x7f02001c;
        public static final int shuaxin = 0x7f02001d;
        public static final int station09 = 0x7f02001e;
        public static final int station_bus_active = 0x7f02001f;
        public static final int station_bus_deactive = 0x7f020020;
        public static final int station_clock_active = 0x7f020021;
        public static final int station_clock_deactive = 0x7f020022;
        public static final int station_e = 0x7f020023;
        public static final int station_i = 0x7f020024;
        public static final int station_open_bg = 0x7f020025;
        public static final int station_s = 0x7f020026;
        public static final int title_bg = 0x7f020027;
        public static final int v5_0_1_flipper_head_blue_background = 0x7f020028;
        public static final int v5_0_1_guide_black_default = 0x7f020029;
        public static final int v5_0_1_publisher_poi_text_bg = 0x7f02002a;
        public static final int words_language_bg = 0x7f02002b;
    }
    public static final class id {
        public static final int action_settings = 0x7f0a0037;
        public static final int activity_flipper = 0x7f0a0001;
        public static final int alarm_audio_info = 0x7f0a000b;
        public static final int alarm_location = 0x7f0a0010;
        public static final int alarm_location_info = 0x7f0a0009;
        public static final int alarm_station = 0x7f0a000e;
        public static final int alarm_status = 0x7f0a0014;
        public static final int alarm_switch = 0x7f0a0012;
        public static final int alarm_switch_info = 0x7f0a000a;
        public static final int b_location = 0x7f0a0022;
        public static final int back = 0x7f0a0034;
        public static final int bus_destination = 0x7f0a001c;
        public static final int bus_direction = 0x7f0a001b;
        public static final int bus_edit = 0x7f0a001f;
        public static final int bus_end = 0x7f0a001e;
        public static final int bus_info = 0x7f0a0006;
        public static final int bus_line = 0x7f0a0007;
        public static final int bus_num = 0x7f0a0019;
        public static final int bus_start = 0x7f0a001d;
        public static final int bus_station = 0x7f0a0008;
        public static final int clock_bt = 0x7f0a0026;
        public static final int container = 0x7f0a000c;
        public static final int container_view = 0x7f0a0023;
        public static final int content = 0x7f0a0003;
        public static final int date = 0x7f0a0016;
        public static final int line = 0x7f0a0017;
        public static final int listView = 0x7f0a0005;
        public static final int loadMoreButton = 0x7f0a002a;
        public static final int location_bt = 0x7f0a0025;
        public static final int location_view = 0x7f0a000f;
        public static final int mainactivity = 0x7f0a0000;
        public static final int menu1_button = 0x7f0a002c;
        public static final int menu1_txt = 0x7f0a002d;
        public static final int menu1_view = 0x7f0a002b;
        public static final int menu2_button = 0x7f0a002f;
        public static final int menu2_txt = 0x7f0a0030;
        public static final int menu2_view = 0x7f0a002e;
        public static final int menu3_button = 0x7f0a0032;
        public static final int menu3_txt = 0x7f0a0033;
        public static final int menu3_view = 0x7f0a0031;
        public static final int p_location = 0x7f0a0021;
        public static final int publicBottom = 0x7f0a0002;
        public static final int reason = 0x7f0a0015;
        public static final int scrollView = 0x7f0a0020;
        public static final int search = 0x7f0a001a;
        public static final int select = 0x7f0a0036;
        public static final int sign_icon = 0x7f0a0004;
        public static final int station_end = 0x7f0a0029;
        public static final int station_info = 0x7f0a0028;
        public static final int station_name = 0x7f0a0024;
        public static final int station_start = 0x7f0a0027;
        public static final int station_view = 0x7f0a000d;
        public static final int status_view = 0x7f0a0013;
        public static final int switch_view = 0x7f0a0011;
        public static final int time = 0x7f0a0018;
        public static final int title = 0x7f0a0035;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int alarm = 0x7f030001;
        public static final int alarm_adjust_item = 0x7f030002;
        public static final int alarm_list = 0x7f030003;
        public static final int alarm_list_item = 0x7f030004;
        public static final int alart_adjust = 0x7f030005;
        public static final int alrm_info = 0x7f030006;
        public static final int announcement_content = 0x7f030007;
        public static final int announcement_item = 0x7f030008;
        public static final int announcement_list = 0x7f030009;
        public static final int boot = 0x7f03000a;
        public static final int bus_location = 0x7f03000b;
        public static final int bus_station = 0x7f03000c;
        public static final int bus_station_item = 0x7f03000d;
        public static final int load_more = 0x7f03000e;
        public static final int public_bottom_layout = 0x7f03000f;
        public static final int top = 0x7f030010;
    }
    public static final class menu {
        public static final int main = 0x7f090000;
    }
    public static final class string {
        public static final int action_settings = 0x7f070001;
        public static final int app_name = 0x7f070000;
        public static final int check_your_network = 0x7f07000d;
        public static final int common_cancel = 0x7f070004;
        public static final int common_done = 0x7f070007;
        public static final int common_edit = 0x7f070008;
        public static final int common_no = 0x7f070006;
        public static final int common_ok = 0x7f070003;
        public static final int common_yes = 0x7f070005;
        public static final int contentDescription = 0x7f070009;
        public static final int download_content_failed = 0x7f07000e;
        public static final int hello_world = 0x7f070002;
        public static final int image_content_description = 0x7f07000b;
        public static final int invalid_credential_error_msg = 0x7f07000f;
        public static final int need_login = 0x7f070011;
        public static final int no_valid_network_connection = 0x7f07000c;
        public static final int title_activity_main = 0x7f07000a;
        public static final int unexpected_error_msg = 0x7f070010;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }
}
