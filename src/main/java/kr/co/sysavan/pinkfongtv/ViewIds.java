/*
 * Holds one int constant per view name, giving code named fields for numbers used as view IDs.
 * Fields are sorted by character code, so uppercase letters come before the underscore and before
 * lowercase letters. Values do not follow that order: about_btn_back (2131624057) is listed after
 * about_bottom_layout (2131624059). Each value is a literal, so it is a compile-time constant that
 * Java copies into the classes that read it, and it can serve as a switch case label.
 */
package kr.co.sysavan.pinkfongtv;

/**
 * 이 모듈의 View ID를 상수화한 것
 */


public final class ViewIds {

	/**
	 * The about_ fields span 2131624055 to 2131624067, with about_root_layout lowest. Their name
	 * order does not match this numeric order, so fields that sit next to each other here are not
	 * next to each other in value.
	 */
	public static final int about_bottom_layout = 2131624059;
	public static final int about_btn_back = 2131624057;
	public static final int about_btn_notice = 2131624064;
	public static final int about_btn_smartbooks = 2131624063;
	public static final int about_btn_ssbooks = 2131624066;
	public static final int about_btn_staff = 2131624065;
	public static final int about_inc_bottom_layout = 2131624061;
	public static final int about_inc_bottom_layout_port = 2131624060;
	public static final int about_root_layout = 2131624055;
	public static final int about_title = 2131624058;
	public static final int about_title_bar = 2131624067;
	public static final int about_top_layout = 2131624056;
	public static final int about_web = 2131624062;
	/**
	 * action0 sorts before action_bar because the digit 0 has a lower character code than the
	 * underscore. Its value, 2131624121, is one below cancel_action's 2131624122.
	 */
	public static final int action0 = 2131624121;
	public static final int action_bar = 2131624040;
	/**
	 * action_bar_activity_content holds 2131623936, the lowest value in the class. The highest is
	 * webview_dialog_close at 2131624238. The range between them, inclusive, contains 303
	 * integers, the same as the number of fields here.
	 */
	public static final int action_bar_activity_content = 2131623936;
	public static final int action_bar_container = 2131624039;
	public static final int action_bar_root = 2131624035;
	public static final int action_bar_spinner = 2131623937;
	public static final int action_bar_subtitle = 2131624009;
	public static final int action_bar_title = 2131624008;
	public static final int action_context_bar = 2131624041;
	public static final int action_divider = 2131624125;
	public static final int action_menu_divider = 2131623938;
	public static final int action_menu_presenter = 2131623939;
	public static final int action_mode_bar = 2131624037;
	public static final int action_mode_bar_stub = 2131624036;
	public static final int action_mode_close_button = 2131624010;
	public static final int activity_chooser_view_content = 2131624011;
	public static final int adjust_height = 2131623987;
	public static final int adjust_width = 2131623988;
	/**
	 * alertTitle follows adjust_width because 'l' comes after 'd'. Mixed-case names are sorted by
	 * the same character-code comparison as the underscore names.
	 */
	public static final int alertTitle = 2131624023;
	/**
	 * always (2131623989) and never (2131623992) differ by three, with collapseActionView
	 * (2131623990) and ifRoom (2131623991) between them. Values that are adjacent in number can
	 * therefore be far apart in this list.
	 */
	public static final int always = 2131623989;
	public static final int automatic = 2131624003;
	public static final int beginning = 2131623985;
	public static final int bottom = 2131623965;
	public static final int box_count = 2131623999;
	/**
	 * The btn_ fields sort before button and buttonPanel because 't' comes before 'u'. btn_popup_1
	 * to btn_popup_3 hold the consecutive values 2131624206 to 2131624208.
	 */
	public static final int btn_agree_policy = 2131624232;
	public static final int btn_agree_privacy = 2131624235;
	/**
	 * In each pair, the 169 name sorts first because '1' comes before '4'. The next and start
	 * buttons hold 2131624225 to 2131624228 in the order they are declared.
	 */
	public static final int btn_next169 = 2131624225;
	public static final int btn_next43 = 2131624226;
	public static final int btn_ok = 2131624211;
	public static final int btn_popup_1 = 2131624206;
	public static final int btn_popup_2 = 2131624207;
	public static final int btn_popup_3 = 2131624208;
	public static final int btn_retry = 2131624210;
	public static final int btn_see_policy = 2131624230;
	public static final int btn_see_privacy = 2131624233;
	public static final int btn_start169 = 2131624227;
	public static final int btn_start43 = 2131624228;
	public static final int btn_test = 2131624220;
	public static final int button = 2131624000;
	public static final int buttonPanel = 2131624018;
	public static final int cancel_action = 2131624122;
	public static final int cb_overviewmode = 2131624218;
	public static final int cb_overwriteuseragent = 2131624219;
	public static final int center = 2131623966;
	public static final int center_horizontal = 2131623967;
	public static final int center_vertical = 2131623968;
	public static final int checkbox = 2131624032;
	public static final int chronometer = 2131624128;
	public static final int clip_horizontal = 2131623980;
	public static final int clip_vertical = 2131623981;
	/**
	 * The four close_confirm_dialog_ fields occupy 2131624078 to 2131624081 but are declared in
	 * reverse numeric order, with layout lowest and close highest.
	 */
	public static final int close_confirm_dialog_close = 2131624081;
	public static final int close_confirm_dialog_image = 2131624080;
	public static final int close_confirm_dialog_image_area = 2131624079;
	public static final int close_confirm_dialog_layout = 2131624078;
	public static final int collapseActionView = 2131623990;
	/**
	 * The seven com_facebook_ fields cover 2131624082 through 2131624088 with no gaps, in a
	 * different order from their declarations.
	 */
	public static final int com_facebook_body_frame = 2131624084;
	public static final int com_facebook_button_xout = 2131624086;
	public static final int com_facebook_fragment_container = 2131624082;
	public static final int com_facebook_login_activity_progress_bar = 2131624083;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131624088;
	public static final int com_facebook_tooltip_bubble_view_text_body = 2131624087;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131624085;
	public static final int contentPanel = 2131624024;
	public static final int coupon_webview = 2131624209;
	public static final int custom = 2131624030;
	public static final int customPanel = 2131624029;
	public static final int decor_content_parent = 2131624038;
	public static final int default_activity_button = 2131624014;
	public static final int design_bottom_sheet = 2131624109;
	/**
	 * This has the same name as LayoutIds.design_menu_item_action_area but a different value:
	 * 2131624116 here and 2130903088 there. Code that statically imports both classes must qualify
	 * each use.
	 */
	public static final int design_menu_item_action_area = 2131624116;
	public static final int design_menu_item_action_area_stub = 2131624115;
	public static final int design_menu_item_text = 2131624114;
	public static final int design_navigation_view = 2131624113;
	public static final int disableHome = 2131623950;
	public static final int display_always = 2131624004;
	public static final int edit_query = 2131624042;
	public static final int end = 2131623969;
	public static final int end_padder = 2131624133;
	public static final int enterAlways = 2131623957;
	public static final int enterAlwaysCollapsed = 2131623958;
	/**
	 * The et_ fields hold consecutive values in this order: url 2131624212, app_id 2131624213,
	 * device_id 2131624214, partner 2131624215, coupon_code 2131624216.
	 */
	public static final int et_app_id = 2131624213;
	public static final int et_coupon_code = 2131624216;
	public static final int et_device_id = 2131624214;
	public static final int et_partner = 2131624215;
	public static final int et_url = 2131624212;
	public static final int exitUntilCollapsed = 2131623959;
	public static final int expand_activities_button = 2131624012;
	public static final int expanded_menu = 2131624031;
	public static final int fill = 2131623982;
	public static final int fill_horizontal = 2131623983;
	public static final int fill_vertical = 2131623970;
	public static final int fixed = 2131623994;
	public static final int home = 2131623940;
	public static final int homeAsUp = 2131623951;
	public static final int icon = 2131624016;
	public static final int ifRoom = 2131623991;
	public static final int image = 2131624013;
	public static final int info = 2131624132;
	public static final int inline = 2131624002;
	public static final int item_touch_helper_previous_elevation = 2131623941;
	public static final int iv_agree_policy = 2131624231;
	public static final int iv_agree_privacy = 2131624234;
	public static final int iv_back = 2131624179;
	/**
	 * iv_back, iv_back_touch and rl_back hold 2131624179, 2131624180 and 2131624181. The home,
	 * play, stop, next, lock and unlock groups follow the same pattern on neighbouring numbers: an
	 * iv_ field, its _touch twin and often an rl_ field.
	 */
	public static final int iv_back_touch = 2131624180;
	public static final int iv_channel_banner_bg = 2131624089;
	public static final int iv_channel_banner_char = 2131624090;
	public static final int iv_channel_deco_best = 2131624096;
	public static final int iv_channel_deco_new = 2131624097;
	public static final int iv_channel_icon = 2131624095;
	public static final int iv_channel_offline = 2131624099;
	public static final int iv_cover = 2131624106;
	public static final int iv_home = 2131624176;
	public static final int iv_home_touch = 2131624177;
	public static final int iv_item = 2131624100;
	public static final int iv_item_frame = 2131624101;
	public static final int iv_item_free_mark = 2131624104;
	public static final int iv_loading_ani = 2131624160;
	public static final int iv_lock = 2131624190;
	public static final int iv_lock_touch = 2131624191;
	public static final int iv_next = 2131624187;
	public static final int iv_next_touch = 2131624188;
	public static final int iv_play = 2131624185;
	public static final int iv_play_touch = 2131624186;
	public static final int iv_popup_cancel = 2131624205;
	public static final int iv_popup_ok = 2131624204;
	/**
	 * The iv_pp_ fields are spread between 2131624143 and 2131624152 and are interleaved with
	 * ll_pp_ values such as ll_pp_terms_and_privacy at 2131624147.
	 */
	public static final int iv_pp_bookstore = 2131624151;
	public static final int iv_pp_coupon = 2131624145;
	public static final int iv_pp_kakaostroy = 2131624152;
	public static final int iv_pp_notice = 2131624143;
	public static final int iv_pp_privacy = 2131624149;
	public static final int iv_pp_restore = 2131624144;
	public static final int iv_pp_terms = 2131624148;
	public static final int iv_preview_alert = 2131624170;
	public static final int iv_stop = 2131624182;
	public static final int iv_stop_touch = 2131624183;
	public static final int iv_touch = 2131624162;
	public static final int iv_unlock = 2131624194;
	/**
	 * The three unlock counters hold consecutive values 2131624165 to 2131624167, directly after
	 * rl_unlock_bubble at 2131624164.
	 */
	public static final int iv_unlock_count_1 = 2131624165;
	public static final int iv_unlock_count_2 = 2131624166;
	public static final int iv_unlock_count_3 = 2131624167;
	public static final int iv_unlock_touch = 2131624195;
	public static final int large = 2131624006;
	public static final int left = 2131623971;
	public static final int line1 = 2131624126;
	public static final int line3 = 2131624130;
	public static final int line_under_buttons = 2131624146;
	/**
	 * listMode comes before list_item because uppercase 'M' has a lower character code than the
	 * underscore. parentPanel and tabMode sort ahead of their underscore neighbours for the same
	 * reason.
	 */
	public static final int listMode = 2131623947;
	public static final int list_item = 2131624015;
	public static final int ll_pp_button_area = 2131624142;
	public static final int ll_pp_link_button_area = 2131624150;
	public static final int ll_pp_terms_and_privacy = 2131624147;
	public static final int ll_vp_indicator = 2131624094;
	public static final int media_actions = 2131624124;
	public static final int messenger_send_button = 2131624120;
	public static final int middle = 2131623986;
	public static final int mini = 2131623984;
	public static final int movie = 2131624158;
	public static final int multiply = 2131623975;
	public static final int navigation_header_container = 2131624112;
	public static final int never = 2131623992;
	public static final int never_display = 2131624005;
	public static final int none = 2131623952;
	public static final int normal = 2131623948;
	public static final int open_graph = 2131623996;
	public static final int page = 2131623997;
	public static final int pager = 2131624070;
	public static final int parallax = 2131623963;
	public static final int parentPanel = 2131624020;
	public static final int parent_page_ticket_area = 2131624138;
	public static final int pb_current_download = 2131624198;
	/**
	 * pb_current_playpos (2131624199) is one below sb_current_playpos (2131624200). Together with
	 * tv_current_playtime, pb_current_download and tv_total_playtime, these five fields fill
	 * 2131624197 to 2131624201.
	 */
	public static final int pb_current_playpos = 2131624199;
	public static final int pin = 2131623964;
	public static final int pinkfong_english_on_off = 2131624156;
	public static final int progress_circular = 2131623942;
	public static final int progress_horizontal = 2131623943;
	/**
	 * The six qr_scanner_ fields fill 2131624071 to 2131624076, with root_view lowest.
	 * toggle_camera follows at 2131624077.
	 */
	public static final int qr_scanner_layout = 2131624074;
	public static final int qr_scanner_root_view = 2131624071;
	public static final int qr_scanner_scanarea = 2131624075;
	public static final int qr_scanner_scanline = 2131624076;
	public static final int qr_scanner_surface_view = 2131624072;
	public static final int qr_scanner_viewfinder = 2131624073;
	public static final int radio = 2131624034;
	public static final int right = 2131623972;
	/**
	 * rl_agree (2131624229) starts a run through 2131624235 that holds the see, iv_agree and agree
	 * fields for policy and then for privacy.
	 */
	public static final int rl_agree = 2131624229;
	public static final int rl_back = 2131624181;
	public static final int rl_control_bar = 2131624163;
	public static final int rl_home = 2131624178;
	public static final int rl_item_offline = 2131624105;
	public static final int rl_loading_failed = 2131624222;
	public static final int rl_loading_now = 2131624223;
	public static final int rl_lock = 2131624192;
	public static final int rl_lock_control = 2131624193;
	public static final int rl_main = 2131624068;
	public static final int rl_navigation_bar = 2131624168;
	public static final int rl_next = 2131624189;
	public static final int rl_play = 2131624184;
	public static final int rl_player_view = 2131624157;
	public static final int rl_popup = 2131624203;
	public static final int rl_popup_root = 2131624202;
	public static final int rl_pp_comment = 2131624139;
	public static final int rl_pp_copyright = 2131624153;
	public static final int rl_pp_footer = 2131624141;
	public static final int rl_pp_my_subscription = 2131624136;
	public static final int rl_pp_pinkfong_english_bottom = 2131624155;
	public static final int rl_preview_alert = 2131624169;
	public static final int rl_rolling_banner = 2131624092;
	public static final int rl_root = 2131624117;
	public static final int rl_touch = 2131624161;
	public static final int rl_unlock = 2131624196;
	public static final int rl_unlock_bubble = 2131624164;
	public static final int rl_unlock_control = 2131624175;
	public static final int rl_wait_for_play = 2131624159;
	public static final int rv_bundle_list = 2131624119;
	public static final int rv_channel_list = 2131624118;
	public static final int sb_current_playpos = 2131624200;
	public static final int screen = 2131623976;
	public static final int scroll = 2131623960;
	/**
	 * scrollIndicatorDown, scrollIndicatorUp and scrollView come before scrollable because
	 * uppercase letters sort ahead of lowercase ones. Even so, scrollable's value, 2131623995, is
	 * lower than all three of theirs (2131624025 to 2131624028).
	 */
	public static final int scrollIndicatorDown = 2131624028;
	public static final int scrollIndicatorUp = 2131624025;
	public static final int scrollView = 2131624026;
	public static final int scrollable = 2131623995;
	/**
	 * The search_ fields span 2131624043 to 2131624053. submit_area's value, 2131624051, fills the
	 * single gap in that span.
	 */
	public static final int search_badge = 2131624044;
	public static final int search_bar = 2131624043;
	public static final int search_button = 2131624045;
	public static final int search_close_btn = 2131624050;
	public static final int search_edit_frame = 2131624046;
	public static final int search_go_btn = 2131624052;
	public static final int search_mag_icon = 2131624047;
	public static final int search_plate = 2131624048;
	public static final int search_src_text = 2131624049;
	public static final int search_voice_btn = 2131624053;
	public static final int select_dialog_listview = 2131624054;
	public static final int shortcut = 2131624033;
	public static final int showCustom = 2131623953;
	public static final int showHome = 2131623954;
	public static final int showTitle = 2131623955;
	public static final int small = 2131624007;
	public static final int snackbar_action = 2131624111;
	public static final int snackbar_text = 2131624110;
	public static final int snap = 2131623961;
	public static final int spacer = 2131624019;
	public static final int spin_view = 2131624217;
	public static final int split_action_bar = 2131623944;
	public static final int src_atop = 2131623977;
	public static final int src_in = 2131623978;
	public static final int src_over = 2131623979;
	public static final int standard = 2131624001;
	public static final int start = 2131623973;
	public static final int status_bar_latest_event_content = 2131624123;
	public static final int submit_area = 2131624051;
	public static final int tabMode = 2131623949;
	public static final int tab_layout = 2131624069;
	/**
	 * text sorts before text2, and text2 before textSpacerNoButtons, because the digit '2' comes
	 * before 'S'. Their values, 2131624131, 2131624129 and 2131624027, do not follow that order.
	 */
	public static final int text = 2131624131;
	public static final int text2 = 2131624129;
	public static final int textSpacerNoButtons = 2131624027;
	public static final int time = 2131624127;
	public static final int title = 2131624017;
	public static final int title_template = 2131624022;
	public static final int toggle_camera = 2131624077;
	public static final int top = 2131623974;
	public static final int topPanel = 2131624021;
	public static final int touch_outside = 2131624108;
	public static final int tv_channel_banner_headline = 2131624091;
	public static final int tv_channel_name = 2131624098;
	public static final int tv_copyright_ss = 2131624154;
	public static final int tv_current_playtime = 2131624197;
	public static final int tv_item_no = 2131624102;
	public static final int tv_item_title = 2131624103;
	public static final int tv_my_subscription = 2131624137;
	public static final int tv_pp_comment = 2131624140;
	public static final int tv_pp_subscription_name = 2131624134;
	public static final int tv_pp_subscription_period = 2131624135;
	/**
	 * tv_preview_alert's value, 2131624172, lies between tv_preview_1 (2131624171) and
	 * tv_preview_2 (2131624173), so the numbered preview fields are not consecutive.
	 */
	public static final int tv_preview_1 = 2131624171;
	public static final int tv_preview_2 = 2131624173;
	public static final int tv_preview_3 = 2131624174;
	public static final int tv_preview_alert = 2131624172;
	public static final int tv_total_playtime = 2131624201;
	public static final int tv_version = 2131624107;
	public static final int unknown = 2131623998;
	public static final int up = 2131623945;
	public static final int useLogo = 2131623956;
	public static final int view_offset_helper = 2131623946;
	public static final int vp_preview = 2131624224;
	public static final int vp_rolling_banner = 2131624093;
	/**
	 * This has the same name as LayoutIds.webview_dialog (2130903127) but holds 2131624236.
	 * webview_dialog, webview_dialog_webview and webview_dialog_close hold 2131624236 to
	 * 2131624238 in that order, which differs from the order they are declared.
	 */
	public static final int webview_dialog = 2131624236;
	public static final int webview_dialog_close = 2131624238;
	public static final int webview_dialog_webview = 2131624237;
	public static final int withText = 2131623993;
	public static final int wrap_content = 2131623962;
	/**
	 * wv_main comes last by name but does not hold the highest value. Its 2131624221 is below
	 * webview_dialog_close's 2131624238.
	 */
	public static final int wv_main = 2131624221;

}
