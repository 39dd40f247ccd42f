/*
 * Holds compile-time int constants that name dimension resources, in the same 0xPPTTEEEE
 * resource-ID layout: package byte 0x7f, type byte 0x09 for every field, and the entry index in
 * the low 16 bits. The class has no methods or state, and callers pass each constant to a resource
 * lookup; because javac inlines static final primitives, callers see a new value only after
 * recompiling. The 136 fields use each index from 0x0000 to 0x0087 once. The first 25 indices,
 * 0x0000 to 0x0018, go to names scattered through the list, and the indices from 0x0019 on follow
 * name order.
 */
package kr.co.sysavan.pinkfongtv;

/**
 * Like ColorResources, the class is final and holds only constants, so values are read statically;
 * for example DimenResources.tab_height yields 0x7f090084.
 */
public final class DimenResources
{
    /**
     * Name order and index order disagree here: abc_action_bar_content_inset_material is 0x000d
     * while the next field is 0x0001. Both belong to the scattered block 0x0000 to 0x0018 rather
     * than to the alphabetical run.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f09000d;
    public static final int abc_action_bar_default_height_material = 0x7f090001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f09000e;
    public static final int abc_action_bar_default_padding_start_material = 0x7f09000f;
    /**
     * The alphabetical run starts here: 0x7f090019 minus the prefix 0x7f090000 is 25, the first
     * index after the scattered block. Each later member of the run is one higher in name order.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090019;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f09001a;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f09001b;
    public static final int abc_action_bar_progress_bar_size = 0x7f090002;
    public static final int abc_action_bar_stacked_max_height = 0x7f09001c;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f09001d;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f09001e;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f09001f;
    public static final int abc_action_button_min_height_material = 0x7f090020;
    public static final int abc_action_button_min_width_material = 0x7f090021;
    public static final int abc_action_button_min_width_overflow_material = 0x7f090022;
    /**
     * abc_alert_dialog_button_bar_height takes entry 0, the lowest dimension index, even though it
     * is not the first name.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f090000;
    public static final int abc_button_inset_horizontal_material = 0x7f090023;
    public static final int abc_button_inset_vertical_material = 0x7f090024;
    public static final int abc_button_padding_horizontal_material = 0x7f090025;
    public static final int abc_button_padding_vertical_material = 0x7f090026;
    /**
     * This field has index 0x0005 in the scattered block, and the dialog size fields below take
     * 0x0006 to 0x000b. They interleave with the run, which steps from
     * abc_control_padding_material at 0x0029 to abc_dialog_list_padding_vertical_material at
     * 0x002a.
     */
    public static final int abc_config_prefDialogWidth = 0x7f090005;
    public static final int abc_control_corner_material = 0x7f090027;
    public static final int abc_control_inset_material = 0x7f090028;
    public static final int abc_control_padding_material = 0x7f090029;
    public static final int abc_dialog_fixed_height_major = 0x7f090006;
    public static final int abc_dialog_fixed_height_minor = 0x7f090007;
    public static final int abc_dialog_fixed_width_major = 0x7f090008;
    public static final int abc_dialog_fixed_width_minor = 0x7f090009;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f09002a;
    public static final int abc_dialog_min_width_major = 0x7f09000a;
    public static final int abc_dialog_min_width_minor = 0x7f09000b;
    public static final int abc_dialog_padding_material = 0x7f09002b;
    public static final int abc_dialog_padding_top_material = 0x7f09002c;
    public static final int abc_disabled_alpha_material_dark = 0x7f09002d;
    public static final int abc_disabled_alpha_material_light = 0x7f09002e;
    public static final int abc_dropdownitem_icon_width = 0x7f09002f;
    public static final int abc_dropdownitem_text_padding_left = 0x7f090030;
    public static final int abc_dropdownitem_text_padding_right = 0x7f090031;
    public static final int abc_edit_text_inset_bottom_material = 0x7f090032;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f090033;
    public static final int abc_edit_text_inset_top_material = 0x7f090034;
    public static final int abc_floating_window_z = 0x7f090035;
    public static final int abc_list_item_padding_horizontal_material = 0x7f090036;
    public static final int abc_panel_menu_list_width = 0x7f090037;
    public static final int abc_search_view_preferred_width = 0x7f090038;
    /**
     * abc_search_view_text_min_width is 0x000c, sitting between abc_search_view_preferred_width at
     * 0x0038 and the seekbar fields at 0x0039 and 0x003a, which shows how the two groups
     * interleave in name order.
     */
    public static final int abc_search_view_text_min_width = 0x7f09000c;
    public static final int abc_seekbar_track_background_height_material = 0x7f090039;
    public static final int abc_seekbar_track_progress_height_material = 0x7f09003a;
    public static final int abc_select_dialog_padding_start_material = 0x7f09003b;
    /**
     * abc_switch_padding closes the scattered block at 0x0018; the alphabetical run resumes on the
     * next line at 0x003c.
     */
    public static final int abc_switch_padding = 0x7f090018;
    public static final int abc_text_size_body_1_material = 0x7f09003c;
    public static final int abc_text_size_body_2_material = 0x7f09003d;
    public static final int abc_text_size_button_material = 0x7f09003e;
    public static final int abc_text_size_caption_material = 0x7f09003f;
    public static final int abc_text_size_display_1_material = 0x7f090040;
    public static final int abc_text_size_display_2_material = 0x7f090041;
    public static final int abc_text_size_display_3_material = 0x7f090042;
    public static final int abc_text_size_display_4_material = 0x7f090043;
    public static final int abc_text_size_headline_material = 0x7f090044;
    public static final int abc_text_size_large_material = 0x7f090045;
    public static final int abc_text_size_medium_material = 0x7f090046;
    public static final int abc_text_size_menu_material = 0x7f090047;
    public static final int abc_text_size_small_material = 0x7f090048;
    public static final int abc_text_size_subhead_material = 0x7f090049;
    /**
     * The two toolbar text sizes take 0x0003 and 0x0004 in the scattered block, while the other
     * abc_text_size_ fields run from 0x003c to 0x004a.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f090003;
    public static final int abc_text_size_title_material = 0x7f09004a;
    public static final int abc_text_size_title_material_toolbar = 0x7f090004;
    /**
     * This is the first field past the abc_ prefix: bundle_list_width takes 0x004b, following
     * abc_text_size_title_material at 0x004a.
     */
    public static final int bundle_list_width = 0x7f09004b;
    public static final int channel_detail_width = 0x7f09004c;
    public static final int channel_list_width = 0x7f09004d;
    public static final int channel_row_icon_padding = 0x7f09004e;
    /**
     * The com_facebook_ fields run from 0x004f to 0x0061, nineteen consecutive IDs in name order.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f09004f;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f090050;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f090051;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f090052;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f090053;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f090054;
    public static final int com_facebook_likeview_edge_padding = 0x7f090055;
    public static final int com_facebook_likeview_internal_padding = 0x7f090056;
    public static final int com_facebook_likeview_text_size = 0x7f090057;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f090058;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f090059;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f09005a;
    public static final int com_facebook_share_button_compound_drawable_padding = 0x7f09005b;
    public static final int com_facebook_share_button_padding_bottom = 0x7f09005c;
    public static final int com_facebook_share_button_padding_left = 0x7f09005d;
    public static final int com_facebook_share_button_padding_right = 0x7f09005e;
    public static final int com_facebook_share_button_padding_top = 0x7f09005f;
    public static final int com_facebook_share_button_text_size = 0x7f090060;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f090061;
    public static final int design_appbar_elevation = 0x7f090062;
    public static final int design_bottom_sheet_modal_elevation = 0x7f090063;
    public static final int design_bottom_sheet_modal_peek_height = 0x7f090064;
    public static final int design_fab_border_width = 0x7f090065;
    public static final int design_fab_elevation = 0x7f090066;
    public static final int design_fab_image_size = 0x7f090067;
    public static final int design_fab_size_mini = 0x7f090068;
    public static final int design_fab_size_normal = 0x7f090069;
    public static final int design_fab_translation_z_pressed = 0x7f09006a;
    public static final int design_navigation_elevation = 0x7f09006b;
    public static final int design_navigation_icon_padding = 0x7f09006c;
    public static final int design_navigation_icon_size = 0x7f09006d;
    /**
     * design_navigation_max_width is 0x0010, a scattered-block value, even though its
     * design_navigation_ neighbours sit at 0x006d and 0x006e.
     */
    public static final int design_navigation_max_width = 0x7f090010;
    public static final int design_navigation_padding_bottom = 0x7f09006e;
    public static final int design_navigation_separator_vertical_padding = 0x7f09006f;
    /**
     * The snackbar fields are split between the two groups. action_inline_max_width,
     * background_corner_radius, extra_spacing_horizontal, max_width, min_width and
     * padding_vertical_2lines take 0x0011 to 0x0016. elevation, padding_horizontal,
     * padding_vertical and text_size take 0x0070 to 0x0073.
     */
    public static final int design_snackbar_action_inline_max_width = 0x7f090011;
    public static final int design_snackbar_background_corner_radius = 0x7f090012;
    public static final int design_snackbar_elevation = 0x7f090070;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f090013;
    public static final int design_snackbar_max_width = 0x7f090014;
    public static final int design_snackbar_min_width = 0x7f090015;
    public static final int design_snackbar_padding_horizontal = 0x7f090071;
    public static final int design_snackbar_padding_vertical = 0x7f090072;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f090016;
    public static final int design_snackbar_text_size = 0x7f090073;
    public static final int design_tab_max_width = 0x7f090074;
    /**
     * design_tab_scrollable_min_width is 0x0017, while design_tab_max_width and the two tab text
     * sizes around it hold 0x0074 to 0x0076.
     */
    public static final int design_tab_scrollable_min_width = 0x7f090017;
    public static final int design_tab_text_size = 0x7f090075;
    public static final int design_tab_text_size_2line = 0x7f090076;
    /**
     * The disabled_alpha_ and highlight_alpha_ fields take 0x0077 to 0x007b in name order.
     */
    public static final int disabled_alpha_material_dark = 0x7f090077;
    public static final int disabled_alpha_material_light = 0x7f090078;
    public static final int highlight_alpha_material_colored = 0x7f090079;
    public static final int highlight_alpha_material_dark = 0x7f09007a;
    public static final int highlight_alpha_material_light = 0x7f09007b;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f09007c;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f09007d;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f09007e;
    /**
     * main_height and main_width take 0x007f and 0x0080, so their full IDs are 0x7f09007f and
     * 0x7f090080; the carry stays inside the 16-bit index and leaves the type byte 0x09 unchanged.
     */
    public static final int main_height = 0x7f09007f;
    public static final int main_width = 0x7f090080;
    public static final int notification_large_icon_height = 0x7f090081;
    public static final int notification_large_icon_width = 0x7f090082;
    public static final int notification_subtext_size = 0x7f090083;
    public static final int tab_height = 0x7f090084;
    public static final int tab_line_height = 0x7f090085;
    public static final int tv_dialog_margin_left = 0x7f090086;
    /**
     * tv_dialog_margin_top holds 0x0087, the highest dimension index; with 0x0000 as the lowest,
     * that gives 136 indices for 136 fields.
     */
    public static final int tv_dialog_margin_top = 0x7f090087;
}
