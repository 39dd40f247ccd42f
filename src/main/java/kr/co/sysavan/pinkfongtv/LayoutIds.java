/*
 * Holds one int constant per layout resource name, so code can refer to a layout through a named
 * field instead of a bare number. Every value is a literal, so Java copies it into each class that
 * reads it when that class is compiled, and a changed number reaches those classes only after they
 * are recompiled. Names run in ascending order and each value is one higher than the one before,
 * from 2130903040 up to 2130903127 across 88 fields.
 */
package kr.co.sysavan.pinkfongtv;

/**
 * 이 모듈의 Layout ID를 상수화한 것
 */


public final class LayoutIds {

   /**
    * Start of the run: any field's value is 2130903040 plus the number of fields declared before
    * it. For example, about has 25 fields ahead of it and holds 2130903065. Adding a name in the
    * middle while keeping the run unbroken means raising every later value by one.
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
   public static final int abc_dialog_title_material = 2130903051;
   public static final int abc_expanded_menu_layout = 2130903052;
   public static final int abc_list_menu_item_checkbox = 2130903053;
   public static final int abc_list_menu_item_icon = 2130903054;
   public static final int abc_list_menu_item_layout = 2130903055;
   public static final int abc_list_menu_item_radio = 2130903056;
   public static final int abc_popup_menu_item_layout = 2130903057;
   public static final int abc_screen_content_include = 2130903058;
   public static final int abc_screen_simple = 2130903059;
   public static final int abc_screen_simple_overlay_action_mode = 2130903060;
   public static final int abc_screen_toolbar = 2130903061;
   public static final int abc_search_dropdown_item_icons_2line = 2130903062;
   public static final int abc_search_view = 2130903063;
   public static final int abc_select_dialog_material = 2130903064;
   /**
    * The abc_ names end here because names are compared character by character and 'abo' follows
    * 'abc'. about_bottom comes before about_bottom_port because a name sorts ahead of its longer
    * forms.
    */
   public static final int about = 2130903065;
   public static final int about_bottom = 2130903066;
   public static final int about_bottom_port = 2130903067;
   public static final int about_parent = 2130903068;
   public static final int activity_main = 2130903069;
   public static final int activity_qr_scanner = 2130903070;
   public static final int close_confirm_dialog = 2130903071;
   public static final int com_facebook_activity_layout = 2130903072;
   public static final int com_facebook_login_fragment = 2130903073;
   public static final int com_facebook_tooltip_bubble = 2130903074;
   public static final int content_channel_banner_view = 2130903075;
   public static final int content_channel_rolling_banner_view = 2130903076;
   public static final int content_channel_view = 2130903077;
   public static final int content_item_view_for_general = 2130903078;
   public static final int content_item_view_for_song = 2130903079;
   /**
    * story_w_title sorts before story_wo_title because the underscore has a lower character code
    * than the letter o. The values follow the same order, 2130903080 and then 2130903081.
    */
   public static final int content_item_view_for_story_w_title = 2130903080;
   public static final int content_item_view_for_story_wo_title = 2130903081;
   public static final int cover_view = 2130903082;
   public static final int design_bottom_sheet_dialog = 2130903083;
   public static final int design_layout_snackbar = 2130903084;
   public static final int design_layout_snackbar_include = 2130903085;
   public static final int design_layout_tab_icon = 2130903086;
   public static final int design_layout_tab_text = 2130903087;
   public static final int design_menu_item_action_area = 2130903088;
   public static final int design_navigation_item = 2130903089;
   public static final int design_navigation_item_header = 2130903090;
   public static final int design_navigation_item_separator = 2130903091;
   public static final int design_navigation_item_subheader = 2130903092;
   public static final int design_navigation_menu = 2130903093;
   public static final int design_navigation_menu_item = 2130903094;
   /**
    * intro_view has 55 fields ahead of it, so its value is 2130903040 + 55 = 2130903095.
    */
   public static final int intro_view = 2130903095;
   public static final int main_view = 2130903096;
   public static final int messenger_button_send_blue_large = 2130903097;
   public static final int messenger_button_send_blue_round = 2130903098;
   public static final int messenger_button_send_blue_small = 2130903099;
   public static final int messenger_button_send_white_large = 2130903100;
   public static final int messenger_button_send_white_round = 2130903101;
   public static final int messenger_button_send_white_small = 2130903102;
   public static final int notification_media_action = 2130903103;
   public static final int notification_media_cancel_action = 2130903104;
   public static final int notification_template_big_media = 2130903105;
   public static final int notification_template_big_media_narrow = 2130903106;
   public static final int notification_template_lines = 2130903107;
   public static final int notification_template_media = 2130903108;
   public static final int notification_template_part_chronometer = 2130903109;
   public static final int notification_template_part_time = 2130903110;
   public static final int parent_page_my_subscription = 2130903111;
   public static final int parent_page_view = 2130903112;
   public static final int player_view = 2130903113;
   public static final int player_view_control_bar = 2130903114;
   public static final int player_view_navigation_bar = 2130903115;
   public static final int popup_dialog_jump = 2130903116;
   public static final int popup_dialog_kids_lock = 2130903117;
   public static final int select_dialog_item_material = 2130903118;
   public static final int select_dialog_multichoice_material = 2130903119;
   public static final int select_dialog_singlechoice_material = 2130903120;
   /**
    * The four sscoupon_ layouts hold consecutive values 2130903121 to 2130903124, in the order
    * dlg, error_connection, test_activity, webview.
    */
   public static final int sscoupon_dlg = 2130903121;
   public static final int sscoupon_error_connection = 2130903122;
   public static final int sscoupon_test_activity = 2130903123;
   public static final int sscoupon_webview = 2130903124;
   public static final int support_simple_spinner_dropdown_item = 2130903125;
   public static final int walktrough_view = 2130903126;
   /**
    * This is the last field and the highest value, 2130903040 + 87 = 2130903127. ViewIds declares
    * a field with the same name, webview_dialog, holding 2131624236. Code that statically imports
    * both classes must qualify each use with its class name to avoid ambiguity.
    */
   public static final int webview_dialog = 2130903127;

}
