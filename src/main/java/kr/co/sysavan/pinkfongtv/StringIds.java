/*
 * Gives names to fixed int values as public static final constants, which Java inlines into each
 * class that uses them, so a changed value reaches callers only when they are recompiled. The
 * constants are declared in name order, but their values run in several consecutive stretches that
 * interleave. Code must not assume that declaration order follows value order, or that
 * neighbouring constants differ by one.
 */
package kr.co.sysavan.pinkfongtv;

public final class StringIds {
	/**
	 * The first stretch starts here and rises by one per constant through
	 * abc_toolbar_collapse_description.
	 */
	public static final int abc_action_bar_home_description = 2131165184;
	public static final int abc_action_bar_home_description_format = 2131165185;
	public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
	public static final int abc_action_bar_up_description = 2131165187;
	public static final int abc_action_menu_overflow_description = 2131165188;
	public static final int abc_action_mode_done = 2131165189;
	public static final int abc_activity_chooser_view_see_all = 2131165190;
	public static final int abc_activitychooserview_choose_application = 2131165191;
	public static final int abc_capital_off = 2131165192;
	public static final int abc_capital_on = 2131165193;
	public static final int abc_search_hint = 2131165194;
	public static final int abc_searchview_description_clear = 2131165195;
	public static final int abc_searchview_description_query = 2131165196;
	public static final int abc_searchview_description_search = 2131165197;
	public static final int abc_searchview_description_submit = 2131165198;
	public static final int abc_searchview_description_voice = 2131165199;
	public static final int abc_shareactionprovider_share_with = 2131165200;
	public static final int abc_shareactionprovider_share_with_application = 2131165201;
	public static final int abc_toolbar_collapse_description = 2131165202;
	/**
	 * The values jump here and start a second stretch, leaving a gap that the constants further
	 * down fill.
	 */
	public static final int accept = 2131165267;
	public static final int action_request_clicked = 2131165268;
	public static final int action_request_failed = 2131165269;
	public static final int action_request_label = 2131165270;
	public static final int action_request_title = 2131165271;
	public static final int app_name = 2131165272;
	public static final int appbar_scrolling_view_behavior = 2131165273;
	public static final int auth_google_play_services_client_facebook_display_name = 2131165274;
	public static final int auth_google_play_services_client_google_display_name = 2131165275;
	public static final int bottom_sheet_behavior = 2131165276;
	public static final int camera_fail = 2131165277;
	public static final int cancel = 2131165278;
	public static final int character_counter_pattern = 2131165279;
	public static final int com_crashlytics_android_build_id = 2131165280;
	/**
	 * This stretch picks up one above abc_toolbar_collapse_description and rises by one through
	 * common_open_on_phone.
	 */
	public static final int com_facebook_image_download_unknown_error = 2131165203;
	public static final int com_facebook_internet_permission_error_message = 2131165204;
	public static final int com_facebook_internet_permission_error_title = 2131165205;
	public static final int com_facebook_like_button_liked = 2131165206;
	public static final int com_facebook_like_button_not_liked = 2131165207;
	public static final int com_facebook_loading = 2131165208;
	public static final int com_facebook_loginview_cancel_action = 2131165209;
	public static final int com_facebook_loginview_log_in_button = 2131165210;
	public static final int com_facebook_loginview_log_in_button_long = 2131165211;
	public static final int com_facebook_loginview_log_out_action = 2131165212;
	public static final int com_facebook_loginview_log_out_button = 2131165213;
	public static final int com_facebook_loginview_logged_in_as = 2131165214;
	public static final int com_facebook_loginview_logged_in_using_facebook = 2131165215;
	public static final int com_facebook_send_button_text = 2131165216;
	public static final int com_facebook_share_button_text = 2131165217;
	public static final int com_facebook_tooltip_default = 2131165218;
	public static final int common_android_wear_notification_needs_update_text = 2131165219;
	public static final int common_android_wear_update_text = 2131165220;
	public static final int common_android_wear_update_title = 2131165221;
	public static final int common_google_play_services_api_unavailable_text = 2131165222;
	public static final int common_google_play_services_enable_button = 2131165223;
	public static final int common_google_play_services_enable_text = 2131165224;
	public static final int common_google_play_services_enable_title = 2131165225;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131165226;
	public static final int common_google_play_services_install_button = 2131165227;
	public static final int common_google_play_services_install_text_phone = 2131165228;
	public static final int common_google_play_services_install_text_tablet = 2131165229;
	public static final int common_google_play_services_install_title = 2131165230;
	public static final int common_google_play_services_invalid_account_text = 2131165231;
	public static final int common_google_play_services_invalid_account_title = 2131165232;
	public static final int common_google_play_services_needs_enabling_title = 2131165233;
	public static final int common_google_play_services_network_error_text = 2131165234;
	public static final int common_google_play_services_network_error_title = 2131165235;
	public static final int common_google_play_services_notification_needs_update_title = 2131165236;
	public static final int common_google_play_services_notification_ticker = 2131165237;
	public static final int common_google_play_services_sign_in_failed_text = 2131165238;
	public static final int common_google_play_services_sign_in_failed_title = 2131165239;
	public static final int common_google_play_services_unknown_issue = 2131165240;
	public static final int common_google_play_services_unsupported_text = 2131165241;
	public static final int common_google_play_services_unsupported_title = 2131165242;
	public static final int common_google_play_services_update_button = 2131165243;
	public static final int common_google_play_services_update_text = 2131165244;
	public static final int common_google_play_services_update_title = 2131165245;
	public static final int common_google_play_services_updating_text = 2131165246;
	public static final int common_google_play_services_updating_title = 2131165247;
	public static final int common_open_on_phone = 2131165248;
	/**
	 * Resumes the stretch begun at accept, one above that stretch's last value so far, rather than
	 * following the constant declared just before.
	 */
	public static final int common_signin_button_text = 2131165281;
	public static final int common_signin_button_text_long = 2131165282;
	public static final int confirm = 2131165283;
	/**
	 * Out of step with its neighbours: its value is one below accept, the lowest value of the
	 * stretch around it.
	 */
	public static final int connection_failed = 2131165266;
	public static final int context_standby = 2131165284;
	public static final int copyright = 2131165285;
	public static final int create_calendar_message = 2131165286;
	public static final int create_calendar_title = 2131165287;
	public static final int decline = 2131165288;
	public static final int download_completed = 2131165289;
	public static final int download_data_update = 2131165290;
	public static final int download_fail_etc = 2131165291;
	public static final int download_fail_not_found = 2131165292;
	public static final int download_fail_storagefailed = 2131165293;
	public static final int exit_program = 2131165294;
	public static final int facebook_app_id = 2131165295;
	public static final int inapp_already_purchased = 2131165296;
	public static final int inapp_canceled_purchase = 2131165297;
	public static final int inapp_check_bought_history = 2131165298;
	public static final int inapp_complete_purchase = 2131165299;
	public static final int inapp_confirm_purchase = 2131165300;
	public static final int inapp_fail_etc = 2131165301;
	public static final int inapp_fail_maintenance = 2131165302;
	public static final int inapp_fail_network = 2131165303;
	public static final int inapp_fail_not_support_item_type = 2131165304;
	public static final int inapp_fail_restore = 2131165305;
	public static final int inapp_processing_purchase = 2131165306;
	public static final int inapp_subscribe_cancel = 2131165307;
	public static final int inapp_subscribe_info = 2131165308;
	public static final int inapp_subscribe_success = 2131165309;
	public static final int inapp_succ_restore = 2131165310;
	public static final int info_ready_to_start = 2131165311;
	public static final int initialize_episode = 2131165312;
	public static final int initialize_episode_completed = 2131165313;
	public static final int item_episode_en = 2131165314;
	public static final int item_episode_ko = 2131165315;
	public static final int item_extra = 2131165316;
	public static final int item_no_item_in_package = 2131165317;
	public static final int item_special = 2131165318;
	public static final int item_theme_song = 2131165319;
	public static final int item_trailer = 2131165320;
	public static final int kidslock_try_again = 2131165321;
	public static final int kidslock_try_later = 2131165322;
	public static final int marker_not_supported = 2131165323;
	/**
	 * Belongs to the stretch that ends at common_open_on_phone and takes the next value after it.
	 */
	public static final int messenger_send_button_text = 2131165249;
	public static final int network_not_good = 2131165324;
	public static final int no = 2131165325;
	public static final int not_play_region = 2131165326;
	public static final int not_play_region_noti = 2131165327;
	public static final int permission_camera_rationale = 2131165328;
	public static final int permission_camera_rationale_fail = 2131165329;
	public static final int permission_write_storage_rationale = 2131165330;
	public static final int permission_write_storage_rationale_fail = 2131165331;
	public static final int play_fail = 2131165332;
	public static final int play_noti_first_song = 2131165333;
	public static final int play_noti_last_song = 2131165334;
	public static final int play_preview_loading = 2131165335;
	public static final int play_preview_noti = 2131165336;
	public static final int play_preview_postfix = 2131165337;
	public static final int play_preview_prefix = 2131165338;
	public static final int play_spin_buffering = 2131165339;
	public static final int play_spin_loading = 2131165340;
	public static final int play_unlock = 2131165341;
	public static final int please_wait = 2131165342;
	public static final int promotion_coupon = 2131165343;
	public static final int promotion_coupon_duplicate = 2131165344;
	public static final int promotion_coupon_noti = 2131165345;
	public static final int promotion_coupon_promotion_coupon_duplicate_noti = 2131165346;
	public static final int promotion_today = 2131165347;
	public static final int qr_scan_expiration_Date = 2131165348;
	public static final int qr_scan_noti = 2131165349;
	public static final int restore_all_fail = 2131165350;
	public static final int restore_all_success = 2131165351;
	public static final int restore_all_success_but_nohistory = 2131165352;
	public static final int sscoupon_app_name = 2131165353;
	/**
	 * These fifteen rise by one from just above status_bar_notification_info_overflow to just
	 * below connection_failed.
	 */
	public static final int sspatcher_check_update = 2131165251;
	public static final int sspatcher_dlg_cancel = 2131165252;
	public static final int sspatcher_dlg_confirm = 2131165253;
	public static final int sspatcher_dlg_exit = 2131165254;
	public static final int sspatcher_dlg_retry = 2131165255;
	public static final int sspatcher_dlg_update = 2131165256;
	public static final int sspatcher_fatal_dlg_title = 2131165257;
	public static final int sspatcher_fatal_failed_to_connect_to_server = 2131165258;
	public static final int sspatcher_network_airplane = 2131165259;
	public static final int sspatcher_network_file_invalid = 2131165260;
	public static final int sspatcher_network_file_not_downloaded = 2131165261;
	public static final int sspatcher_network_not_available = 2131165262;
	public static final int sspatcher_network_timeout = 2131165263;
	public static final int sspatcher_notice_dlg_title = 2131165264;
	public static final int sspatcher_patcher_updating_now = 2131165265;
	/**
	 * One above messenger_send_button_text, closing the gap between that constant and the
	 * sspatcher_ run.
	 */
	public static final int status_bar_notification_info_overflow = 2131165250;
	public static final int store_picture_message = 2131165354;
	public static final int store_picture_title = 2131165355;
	public static final int subscribe_initiationDate = 2131165356;
	public static final int subscribe_nextPurchaseDate = 2131165357;
	public static final int subscribe_validUntilDate = 2131165358;
	public static final int threeg_download_alert = 2131165359;
	public static final int url_fail = 2131165360;
	/**
	 * Highest value in the class; the stretch begun at accept reaches it without a gap.
	 */
	public static final int yes = 2131165361;
}
