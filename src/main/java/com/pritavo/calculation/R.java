package com.pritavo.calculation;

public final class R
{
    /**
     * Each field is a resource ID in the Android packed form 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. Every value in this class carries 0x7F0E in its top half, so all of them
     * belong to one type, and only the low 16 bits tell them apart.
     */
    public static final class id
    {
        /**
         * This is the lowest value here, 2131623936 = 0x7F0E0000, which is entry 0. Entries then run
         * without gaps up to 0x7F0E0173 (selector_address).
         */
        public static final int BaseQuickAdapter_databinding_support = 2131623936;
        public static final int BaseQuickAdapter_dragging_support = 2131623937;
        public static final int BaseQuickAdapter_swiping_support = 2131623938;
        public static final int BaseQuickAdapter_viewholder_support = 2131623939;
        /**
         * Declaration order follows the names, not the values, so neighbouring fields are not
         * neighbouring entries. Code must never step from one ID to another by arithmetic.
         */
        public static final int TextView01 = 2131624192;
        public static final int action0 = 2131624217;
        public static final int actions = 2131624230;
        public static final int action_bar = 2131624042;
        public static final int action_bar_activity_content = 2131623940;
        public static final int action_bar_container = 2131624041;
        public static final int action_bar_root = 2131624037;
        public static final int action_bar_spinner = 2131623941;
        public static final int action_bar_subtitle = 2131624008;
        public static final int action_bar_title = 2131624007;
        public static final int action_container = 2131624214;
        public static final int action_context_bar = 2131624043;
        public static final int action_divider = 2131624221;
        public static final int action_image = 2131624215;
        public static final int action_menu_divider = 2131623942;
        public static final int action_menu_presenter = 2131623943;
        public static final int action_mode_bar = 2131624039;
        public static final int action_mode_bar_stub = 2131624038;
        public static final int action_mode_close_button = 2131624009;
        public static final int action_text = 2131624216;
        public static final int activity_chooser_view_content = 2131624010;
        public static final int activity_main = 2131624198;
        public static final int add = 2131623975;
        public static final int alertTitle = 2131624030;
        public static final int all = 2131623994;
        public static final int always = 2131624000;
        public static final int auto = 2131623977;
        public static final int beginning = 2131623998;
        public static final int bottom = 2131623978;
        public static final int btn_cancel = 2131624190;
        public static final int btn_commit = 2131624062;
        /**
         * Worked example: 2131624247 - 2131623936 = 311 = 0x137, so this is entry 0x137 of the same
         * type as every other field here.
         */
        public static final int btn_done = 2131624247;
        public static final int btn_identify = 2131624142;
        public static final int btn_login = 2131624136;
        public static final int btn_ok = 2131624191;
        public static final int btn_register = 2131624143;
        public static final int btn_reset_password = 2131624144;
        public static final int button1 = 2131624184;
        public static final int button2 = 2131624182;
        public static final int buttonPanel = 2131624017;
        public static final int cancel_action = 2131624218;
        public static final int center = 2131623979;
        public static final int center_horizontal = 2131623980;
        public static final int center_vertical = 2131623981;
        public static final int checkbox = 2131624033;
        public static final int chronometer = 2131624226;
        public static final int circle = 2131623995;
        public static final int clip_horizontal = 2131623990;
        public static final int clip_vertical = 2131623991;
        public static final int collapseActionView = 2131624001;
        public static final int container = 2131624167;
        public static final int contentPanel = 2131624020;
        public static final int coordinator = 2131624168;
        public static final int custom = 2131624027;
        public static final int customPanel = 2131624026;
        public static final int decor_content_parent = 2131624040;
        public static final int default_activity_button = 2131624013;
        public static final int design_bottom_sheet = 2131624170;
        public static final int design_menu_item_action_area = 2131624177;
        public static final int design_menu_item_action_area_stub = 2131624176;
        public static final int design_menu_item_text = 2131624175;
        public static final int design_navigation_view = 2131624174;
        public static final int dialog_view = 2131624200;
        public static final int disableHome = 2131623958;
        public static final int edit_query = 2131624044;
        public static final int end = 2131623982;
        public static final int end_padder = 2131624236;
        public static final int enterAlways = 2131623965;
        public static final int enterAlwaysCollapsed = 2131623966;
        public static final int et_contact = 2131624061;
        public static final int et_content = 2131624189;
        public static final int et_feedback = 2131624060;
        public static final int et_identify_code = 2131624141;
        public static final int et_num = 2131624271;
        public static final int et_password = 2131624135;
        public static final int et_phone = 2131624131;
        public static final int exitUntilCollapsed = 2131623967;
        public static final int expand_activities_button = 2131624011;
        public static final int expanded_menu = 2131624032;
        public static final int fill = 2131623992;
        public static final int fill_horizontal = 2131623993;
        public static final int fill_vertical = 2131623983;
        public static final int fixed = 2131624005;
        public static final int frameLayout_root = 2131624078;
        /**
         * A field name is the identifier that XML or code used, spelled exactly, so a rename here only
         * works if every reference is renamed with it.
         */
        public static final int hackyViewPager1 = 2131624079;
        public static final int home = 2131623944;
        public static final int homeAsUp = 2131623959;
        public static final int icon = 2131624015;
        public static final int icon_group = 2131624231;
        public static final int ifRoom = 2131624002;
        public static final int image = 2131624012;
        public static final int imageView = 2131624183;
        public static final int imageView1 = 2131624193;
        public static final int imageView22 = 2131624181;
        public static final int imageView_download = 2131624082;
        public static final int image_0 = 2131624102;
        public static final int image_1 = 2131624105;
        public static final int image_add = 2131624304;
        public static final int image_arrow_1 = 2131624112;
        public static final int image_arrow_2 = 2131624121;
        public static final int image_arrow_3 = 2131624124;
        public static final int image_arrow_4 = 2131624118;
        public static final int image_arrow_5 = 2131624115;
        public static final int image_arrow_6 = 2131624127;
        public static final int image_back = 2131624073;
        public static final int image_bg_left = 2131624270;
        public static final int image_bg_right = 2131624272;
        public static final int image_close = 2131624146;
        public static final int image_collection = 2131624153;
        public static final int image_cover = 2131624160;
        public static final int image_folder = 2131624075;
        public static final int image_heat = 2131624155;
        public static final int image_information = 2131624094;
        public static final int image_line = 2131624266;
        public static final int image_line_1 = 2131624133;
        public static final int image_main = 2131624088;
        public static final int image_mine = 2131624097;
        public static final int image_ok = 2131624187;
        public static final int image_pic = 2131624256;
        public static final int image_subtract = 2131624303;
        public static final int image_tips = 2131624267;
        public static final int image_tools = 2131624091;
        public static final int indicator = 2131624076;
        public static final int info = 2131624227;
        public static final int item_touch_helper_previous_elevation = 2131623945;
        public static final int iv = 2131624245;
        public static final int iv_avatar = 2131624109;
        public static final int iv_back = 2131624059;
        public static final int iv_check = 2131624264;
        public static final int iv_clear_name = 2131624132;
        public static final int iv_close = 2131624265;
        public static final int iv_delete = 2131624069;
        public static final int iv_empty = 2131624206;
        public static final int iv_flag = 2131624250;
        public static final int iv_flag_all = 2131624071;
        public static final int iv_order = 2131624065;
        public static final int iv_pic0 = 2131624162;
        public static final int iv_pic1 = 2131624163;
        public static final int iv_pic2 = 2131624164;
        public static final int iv_share = 2131624070;
        public static final int iv_usage_arrow = 2131624279;
        public static final int largeLabel = 2131624166;
        public static final int left = 2131623984;
        public static final int line1 = 2131624232;
        public static final int line3 = 2131624234;
        public static final int linearLayout1 = 2131624212;
        public static final int linearLayout2 = 2131624209;
        public static final int listMode = 2131623955;
        public static final int list_item = 2131624014;
        public static final int ll_add_record = 2131624261;
        public static final int ll_advice = 2131624280;
        public static final int ll_bottom = 2131624068;
        public static final int ll_calculate = 2131624257;
        public static final int ll_clear = 2131624259;
        public static final int ll_content = 2131624262;
        public static final int ll_desc = 2131624255;
        public static final int ll_export = 2131624260;
        public static final int ll_heat = 2131624154;
        public static final int ll_info = 2131624283;
        public static final int ll_loading = 2131624194;
        public static final int ll_logout = 2131624128;
        public static final int ll_num = 2131624302;
        public static final int ll_one = 2131624188;
        public static final int ll_operation = 2131624253;
        public static final int ll_operation_record = 2131624254;
        public static final int ll_other = 2131624197;
        public static final int ll_phone = 2131624130;
        public static final int ll_pic = 2131624161;
        public static final int ll_pwd = 2131624134;
        public static final int ll_record = 2131624263;
        public static final int ll_result = 2131624252;
        public static final int ll_root = 2131624057;
        public static final int ll_save = 2131624258;
        public static final int ll_select = 2131624274;
        public static final int ll_setting = 2131624281;
        public static final int ll_share = 2131624185;
        public static final int ll_use_folder = 2131624275;
        public static final int ll_use_time = 2131624277;
        public static final int ll_values = 2131624251;
        public static final int ll_verify = 2131624140;
        public static final int load_more_load_end_view = 2131624243;
        public static final int load_more_load_fail_view = 2131624241;
        public static final int load_more_loading_view = 2131624238;
        public static final int loading = 2131624063;
        public static final int loadingTip = 2131624202;
        public static final int loadingView = 2131624099;
        public static final int loading_progress = 2131624239;
        public static final int loading_text = 2131624240;
        public static final int loading_top = 2131624203;
        public static final int masked = 2131624306;
        public static final int media_actions = 2131624220;
        public static final int menuList = 2131624237;
        public static final int middle = 2131623999;
        public static final int mini = 2131623997;
        public static final int multiply = 2131623970;
        public static final int navigation_header_container = 2131624173;
        public static final int never = 2131624003;
        public static final int none = 2131623960;
        public static final int normal = 2131623956;
        public static final int notification_background = 2131624228;
        public static final int notification_main_column = 2131624223;
        public static final int notification_main_column_container = 2131624222;
        public static final int parallax = 2131623988;
        public static final int parentPanel = 2131624019;
        public static final int pin = 2131623989;
        public static final int progressBar1 = 2131624148;
        public static final int progress_circular = 2131623946;
        public static final int progress_horizontal = 2131623947;
        public static final int progressbar_circular = 2131624195;
        public static final int progressbar_notification = 2131624213;
        public static final int radio = 2131624035;
        public static final int rebar_query_view = 2131624107;
        public static final int recyclerView = 2131624067;
        public static final int relativeLayout_topbar = 2131624080;
        public static final int right = 2131623985;
        public static final int right_icon = 2131624229;
        public static final int right_side = 2131624224;
        public static final int rl_avatar = 2131624108;
        public static final int rl_bottom = 2131624085;
        public static final int rl_bottom_information = 2131624092;
        public static final int rl_bottom_main = 2131624086;
        public static final int rl_bottom_mine = 2131624095;
        public static final int rl_bottom_tools = 2131624089;
        public static final int rl_check_update = 2131624100;
        public static final int rl_content = 2131624084;
        public static final int rl_email = 2131624119;
        public static final int rl_empty_extra = 2131624208;
        public static final int rl_job_address = 2131624125;
        public static final int rl_job_position = 2131624113;
        public static final int rl_main = 2131624201;
        public static final int rl_major = 2131624116;
        public static final int rl_nav = 2131624058;
        public static final int rl_nick = 2131624110;
        public static final int rl_retain_long = 2131624103;
        public static final int rl_root = 2131624072;
        public static final int rl_sex = 2131624122;
        public static final int rl_splash = 2131624083;
        public static final int root = 2131624145;
        public static final int rounded = 2131623996;
        public static final int screen = 2131623971;
        public static final int scroll = 2131623968;
        public static final int scrollIndicatorDown = 2131624025;
        public static final int scrollIndicatorUp = 2131624021;
        public static final int scrollView = 2131624022;
        public static final int scrollable = 2131624006;
        public static final int search_badge = 2131624046;
        public static final int search_bar = 2131624045;
        public static final int search_button = 2131624047;
        public static final int search_close_btn = 2131624052;
        public static final int search_edit_frame = 2131624048;
        public static final int search_go_btn = 2131624054;
        public static final int search_mag_icon = 2131624049;
        public static final int search_plate = 2131624050;
        public static final int search_src_text = 2131624051;
        public static final int search_voice_btn = 2131624055;
        public static final int select_dialog_listview = 2131624056;
        public static final int selector_address = 2131624307;
        public static final int shortcut = 2131624034;
        public static final int showCustom = 2131623961;
        public static final int showHome = 2131623962;
        public static final int showTitle = 2131623963;
        public static final int smallLabel = 2131624165;
        public static final int snackbar_action = 2131624172;
        public static final int snackbar_text = 2131624171;
        public static final int snap = 2131623969;
        public static final int spacer = 2131624018;
        public static final int split_action_bar = 2131623948;
        public static final int src_atop = 2131623972;
        public static final int src_in = 2131623973;
        public static final int src_over = 2131623974;
        public static final int start = 2131623986;
        public static final int status_bar_latest_event_content = 2131624219;
        public static final int submenuarrow = 2131624036;
        public static final int submit_area = 2131624053;
        public static final int swip_recyclerView = 2131624199;
        public static final int swipe_refresh = 2131624066;
        public static final int tabMode = 2131623957;
        public static final int text = 2131624235;
        public static final int text2 = 2131624233;
        public static final int textSpacerNoButtons = 2131624024;
        public static final int textSpacerNoTitle = 2131624023;
        public static final int textView1 = 2131624179;
        public static final int textView2 = 2131624180;
        public static final int textView_count = 2131624081;
        public static final int text_calculate = 2131624269;
        public static final int text_desc = 2131624152;
        public static final int text_folder_number = 2131624276;
        public static final int text_forget_password = 2131624137;
        public static final int text_information = 2131624093;
        public static final int text_input_password_toggle = 2131624178;
        public static final int text_main = 2131624087;
        public static final int text_mine = 2131624096;
        public static final int text_name = 2131624150;
        public static final int text_nickName = 2131624284;
        public static final int text_num = 2131624149;
        public static final int text_old_login = 2131624138;
        public static final int text_params = 2131624268;
        public static final int text_register = 2131624129;
        public static final int text_retain_long = 2131624104;
        public static final int text_show_psw = 2131624139;
        public static final int text_time = 2131624159;
        public static final int text_tips = 2131624246;
        public static final int text_title = 2131624074;
        public static final int text_tools = 2131624090;
        public static final int text_unit = 2131624273;
        public static final int text_usage = 2131624151;
        public static final int text_use_time = 2131624278;
        public static final int text_value = 2131624301;
        public static final int text_version = 2131624101;
        public static final int textinput_counter = 2131623949;
        public static final int textinput_error = 2131623950;
        public static final int time = 2131624225;
        public static final int title = 2131624016;
        public static final int titleDividerNoCustom = 2131624031;
        public static final int title_template = 2131624029;
        public static final int top = 2131623987;
        public static final int topPanel = 2131624028;
        public static final int touch_outside = 2131624169;
        public static final int transition_current_scene = 2131623951;
        public static final int transition_scene_layoutid_cache = 2131623952;
        public static final int tv_desc = 2131624186;
        public static final int tv_email = 2131624120;
        public static final int tv_empty = 2131624207;
        public static final int tv_formula_set_name = 2131624248;
        public static final int tv_job_address = 2131624126;
        public static final int tv_job_position = 2131624114;
        public static final int tv_major = 2131624117;
        public static final int tv_msg = 2131624196;
        public static final int tv_name = 2131624156;
        public static final int tv_nick = 2131624111;
        public static final int tv_notification_appName = 2131624210;
        public static final int tv_notification_progressValue = 2131624211;
        public static final int tv_prompt = 2131624242;
        public static final int tv_rebar_query = 2131624106;
        public static final int tv_sex = 2131624123;
        public static final int tv_source = 2131624158;
        public static final int tv_time = 2131624249;
        public static final int tv_title = 2131624064;
        public static final int tv_usage = 2131624157;
        public static final int up = 2131623953;
        public static final int useLogo = 2131623964;
        public static final int vg_empty = 2131624205;
        public static final int vg_loading = 2131624204;
        /**
         * The numbered view_N fields do not take ascending values, for example view_1 = ...285 and
         * view_0 = ...296. No loop may assume view_0..view_15 form a contiguous range.
         */
        public static final int view_0 = 2131624296;
        public static final int view_1 = 2131624285;
        public static final int view_10 = 2131624292;
        public static final int view_11 = 2131624288;
        public static final int view_12 = 2131624297;
        public static final int view_13 = 2131624298;
        public static final int view_14 = 2131624299;
        public static final int view_15 = 2131624300;
        public static final int view_2 = 2131624286;
        public static final int view_3 = 2131624287;
        public static final int view_4 = 2131624289;
        public static final int view_5 = 2131624290;
        public static final int view_6 = 2131624291;
        public static final int view_7 = 2131624293;
        public static final int view_8 = 2131624294;
        public static final int view_9 = 2131624295;
        public static final int view_avatar = 2131624282;
        public static final int view_error = 2131624244;
        public static final int view_offset_helper = 2131623954;
        public static final int viewpager = 2131624077;
        public static final int visible = 2131624305;
        public static final int webView = 2131624098;
        public static final int webView1 = 2131624147;
        public static final int withText = 2131624004;
        /**
         * Values are unique within this class. Two fields sharing a number would make two distinct
         * views indistinguishable at lookup time.
         */
        public static final int wrap_content = 2131623976;
    }

    /**
     * Every value in this class starts with 0x7F0B, so all of these are entries of one type (integer
     * resources). The number is a handle for reading the value, not the integer value itself.
     */
    public static final class integer
    {
        /**
         * Like the IDs, these are compile-time constants inlined at each use, so callers must be
         * recompiled with any change.
         */
        public static final int abc_config_activityDefaultDur = 2131427329;
        public static final int abc_config_activityShortDur = 2131427330;
        public static final int app_bar_elevation_anim_duration = 2131427331;
        public static final int bottom_sheet_slide_duration = 2131427332;
        public static final int cancel_button_image_alpha = 2131427333;
        public static final int cpb_default_max_sweep_angle = 2131427334;
        public static final int cpb_default_min_sweep_angle = 2131427335;
        /**
         * 2131427328 = 0x7F0B0000 is entry 0. The rest fill entries 1 through 10 with no gaps, even
         * though they are declared out of that order.
         */
        public static final int design_snackbar_text_max_lines = 2131427328;
        public static final int hide_password_duration = 2131427336;
        public static final int show_password_duration = 2131427337;
        public static final int status_bar_notification_info_maxnum = 2131427338;
    }

    /**
     * Every value here starts with 0x7F03, which is the type byte for layouts in this package. Layout
     * entries run from 0x7F030000 (abc_action_bar_title_item) to 0x7F03006B (view_value_select_item).
     */
    public static final class layout
    {
        /**
         * Unlike R.id, these fields are declared in ascending value order, one entry per step, so each
         * name's position matches its entry index.
         */
        public static final int abc_action_bar_title_item = 2130903040;
        public static final int abc_action_bar_up_container = 2130903041;
        public static final int abc_action_bar_view_list_nav_layout = 2130903042;
        public static final int abc_action_menu_item_layout = 2130903043;
        public static final int abc_action_menu_layout = 2130903044;
        public static final int abc_action_mode_bar = 2130903045;
        public static final int abc_action_mode_close_item_material = 2130903046;
        public static final int abc_activity_chooser_view = 2130903047;
        public static final int abc_activity_chooser_view_list_item = 2130903048;
        public static final int abc_alert_dialog_button_bar_material = 2130903049;
        public static final int abc_alert_dialog_material = 2130903050;
        public static final int abc_alert_dialog_title_material = 2130903051;
        public static final int abc_dialog_title_material = 2130903052;
        public static final int abc_expanded_menu_layout = 2130903053;
        public static final int abc_list_menu_item_checkbox = 2130903054;
        public static final int abc_list_menu_item_icon = 2130903055;
        public static final int abc_list_menu_item_layout = 2130903056;
        public static final int abc_list_menu_item_radio = 2130903057;
        public static final int abc_popup_menu_header_item_layout = 2130903058;
        public static final int abc_popup_menu_item_layout = 2130903059;
        public static final int abc_screen_content_include = 2130903060;
        public static final int abc_screen_simple = 2130903061;
        public static final int abc_screen_simple_overlay_action_mode = 2130903062;
        public static final int abc_screen_toolbar = 2130903063;
        public static final int abc_search_dropdown_item_icons_2line = 2130903064;
        public static final int abc_search_view = 2130903065;
        public static final int abc_select_dialog_material = 2130903066;
        public static final int activity_feedback = 2130903067;
        public static final int activity_folder = 2130903068;
        public static final int activity_formula_calculate = 2130903069;
        public static final int activity_formula_usage_count = 2130903070;
        public static final int activity_image_viewer = 2130903071;
        public static final int activity_loading = 2130903072;
        /**
         * Worked example: 2130903073 - 2130903040 = 33 = 0x21, so this is layout entry 0x21.
         * R.id.activity_main (2131624198) has the same name but a different type byte, so the two
         * numbers are never interchangeable.
         */
        public static final int activity_main = 2130903073;
        public static final int activity_post_details = 2130903074;
        public static final int activity_setting = 2130903075;
        public static final int activity_standard_query = 2130903076;
        public static final int activity_user_info = 2130903077;
        public static final int activity_user_login = 2130903078;
        public static final int activity_user_register = 2130903079;
        public static final int activity_user_reset_password = 2130903080;
        public static final int activity_webview = 2130903081;
        public static final int adapter_formula_collection = 2130903082;
        public static final int adapter_formula_library = 2130903083;
        public static final int adapter_formula_usage_item = 2130903084;
        public static final int adapter_inquire = 2130903085;
        public static final int adapter_mine = 2130903086;
        public static final int adapter_news_no_pic = 2130903087;
        public static final int adapter_news_one_pic = 2130903088;
        public static final int adapter_news_three_pic = 2130903089;
        public static final int adapter_tools = 2130903090;
        public static final int design_bottom_navigation_item = 2130903091;
        public static final int design_bottom_sheet_dialog = 2130903092;
        public static final int design_layout_snackbar = 2130903093;
        public static final int design_layout_snackbar_include = 2130903094;
        public static final int design_layout_tab_icon = 2130903095;
        public static final int design_layout_tab_text = 2130903096;
        public static final int design_menu_item_action_area = 2130903097;
        public static final int design_navigation_item = 2130903098;
        public static final int design_navigation_item_header = 2130903099;
        public static final int design_navigation_item_separator = 2130903100;
        public static final int design_navigation_item_subheader = 2130903101;
        public static final int design_navigation_menu = 2130903102;
        public static final int design_navigation_menu_item = 2130903103;
        public static final int design_text_input_password_icon = 2130903104;
        public static final int dialog_custom = 2130903105;
        public static final int dialog_download_link = 2130903106;
        public static final int dialog_formula_text_desc = 2130903107;
        public static final int dialog_hierarchy_select = 2130903108;
        public static final int dialog_input = 2130903109;
        public static final int dialog_list_item = 2130903110;
        public static final int dialog_loading_layout = 2130903111;
        public static final int dialog_value_mult_select = 2130903112;
        public static final int dialog_value_select = 2130903113;
        /**
         * Fragment, adapter, dialog and view layouts all share one numbering space with the activity
         * layouts. The prefix in the name does not change how the number is formed.
         */
        public static final int fragment_engineering_main = 2130903114;
        public static final int fragment_formula_library = 2130903115;
        public static final int fragment_information = 2130903116;
        public static final int fragment_inquire = 2130903117;
        public static final int fragment_main_collect = 2130903118;
        public static final int fragment_mine = 2130903119;
        public static final int fragment_tools = 2130903120;
        public static final int loading_bottom_progress = 2130903121;
        public static final int loading_view = 2130903122;
        public static final int market_notification_layout = 2130903123;
        public static final int notification_action = 2130903124;
        public static final int notification_action_tombstone = 2130903125;
        public static final int notification_media_action = 2130903126;
        public static final int notification_media_cancel_action = 2130903127;
        public static final int notification_template_big_media = 2130903128;
        public static final int notification_template_big_media_custom = 2130903129;
        public static final int notification_template_big_media_narrow = 2130903130;
        public static final int notification_template_big_media_narrow_custom = 2130903131;
        public static final int notification_template_custom_big = 2130903132;
        public static final int notification_template_icon_group = 2130903133;
        public static final int notification_template_lines_media = 2130903134;
        public static final int notification_template_media = 2130903135;
        public static final int notification_template_media_custom = 2130903136;
        public static final int notification_template_part_chronometer = 2130903137;
        public static final int notification_template_part_time = 2130903138;
        public static final int popup_list_menu = 2130903139;
        public static final int popup_list_menu_item = 2130903140;
        public static final int quick_view_load_more = 2130903141;
        public static final int select_dialog_item_material = 2130903142;
        public static final int select_dialog_multichoice_material = 2130903143;
        public static final int select_dialog_singlechoice_material = 2130903144;
        public static final int support_simple_spinner_dropdown_item = 2130903145;
        public static final int view_empty = 2130903146;
        public static final int view_folder_item = 2130903147;
        public static final int view_formula_calculate = 2130903148;
        public static final int view_formula_desc = 2130903149;
        public static final int view_formula_desc_item = 2130903150;
        public static final int view_formula_operation = 2130903151;
        public static final int view_formula_save_folder = 2130903152;
        public static final int view_formula_save_folder_item = 2130903153;
        public static final int view_formula_type_head = 2130903154;
        public static final int view_formula_value_item = 2130903155;
        public static final int view_formula_value_result_item = 2130903156;
        public static final int view_hierarchy_select_item = 2130903157;
        public static final int view_library_advice_foot = 2130903158;
        public static final int view_mine_foot = 2130903159;
        public static final int view_mine_header = 2130903160;
        public static final int view_number_keyboard = 2130903161;
        public static final int view_value_mult_select_item = 2130903162;
        /**
         * This is the last entry, 0x6B = 107. Adding a layout that sorts before it shifts the numbers
         * of later entries, which is another reason callers are recompiled rather than patched.
         */
        public static final int view_value_select_item = 2130903163;
    }
}
