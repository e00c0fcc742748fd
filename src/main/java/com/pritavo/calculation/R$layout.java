package com.pritavo.calculation;

/**
 * Every value here starts with 0x7F03, which is the type byte for layouts in this package. Layout
 * entries run from 0x7F030000 (abc_action_bar_title_item) to 0x7F03006B (view_value_select_item).
 */
public final class R$layout
{
    /**
     * Unlike R$id, these fields are declared in ascending value order, one entry per step, so each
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
     * R$id.activity_main (2131624198) has the same name but a different type byte, so the two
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
