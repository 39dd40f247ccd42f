/*
 * Holds compile-time int constants that name color resources, each in the Android resource-ID
 * layout 0xPPTTEEEE: package byte 0x7f, type byte 0x0d shared by every field, and a 16-bit entry
 * index in the low half. There are no methods and no mutable state, so callers simply pass a
 * constant to a resource lookup. Each field is a static final primitive with a constant
 * initializer, so javac copies the number into every class that reads it, and a changed value
 * reaches callers only after they are recompiled. The 122 fields use each entry index from 0x0000
 * to 0x0079 once.
 */
package kr.co.sysavan.pinkfongtv;

/**
 * The class is final and holds only constants, so it is not subclassed and an ID is read
 * statically; for example ColorResources.white gives 0x7f0d006a without creating an instance.
 */
public final class ColorResources
{
    /**
     * Fields are listed by name, but their indices come from two alphabetical runs: 0x0000 to
     * 0x006a for the first 107 names and 0x006b to 0x0079 for the other 15. That is why this first
     * field holds 0x006b rather than 0x0000.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0d006b;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0d006c;
    public static final int abc_color_highlight_material = 0x7f0d006d;
    /**
     * This is the lowest index in the class: 0x7f0d0000 minus the shared prefix 0x7f0d0000 leaves
     * entry 0, the first name of the first run.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0d0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0d006e;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0d006f;
    public static final int abc_primary_text_material_dark = 0x7f0d0070;
    public static final int abc_primary_text_material_light = 0x7f0d0071;
    /**
     * Neighbouring names do not mean neighbouring IDs. This field is 0x7f0d0072, from the second
     * run, and adding one gives 0x7f0d0073, which is abc_secondary_text_material_dark and not the
     * _normal variant on the next line at 0x7f0d0001. Look up each ID through its own field rather
     * than by offset.
     */
    public static final int abc_search_url_text = 0x7f0d0072;
    public static final int abc_search_url_text_normal = 0x7f0d0001;
    public static final int abc_search_url_text_pressed = 0x7f0d0002;
    public static final int abc_search_url_text_selected = 0x7f0d0003;
    public static final int abc_secondary_text_material_dark = 0x7f0d0073;
    public static final int abc_secondary_text_material_light = 0x7f0d0074;
    /**
     * The first run has no gaps: accent_material_dark gets 0x0004 because the four names before it
     * in that run took 0x0000 to 0x0003.
     */
    public static final int accent_material_dark = 0x7f0d0004;
    public static final int accent_material_light = 0x7f0d0005;
    public static final int background_floating_material_dark = 0x7f0d0006;
    public static final int background_floating_material_light = 0x7f0d0007;
    public static final int background_material_dark = 0x7f0d0008;
    public static final int background_material_light = 0x7f0d0009;
    public static final int black = 0x7f0d000a;
    public static final int bright_foreground_disabled_material_dark = 0x7f0d000b;
    public static final int bright_foreground_disabled_material_light = 0x7f0d000c;
    public static final int bright_foreground_inverse_material_dark = 0x7f0d000d;
    public static final int bright_foreground_inverse_material_light = 0x7f0d000e;
    public static final int bright_foreground_material_dark = 0x7f0d000f;
    public static final int bright_foreground_material_light = 0x7f0d0010;
    public static final int button_material_dark = 0x7f0d0011;
    public static final int button_material_light = 0x7f0d0012;
    /**
     * The four channel_ fields sit at consecutive indices 0x0013 to 0x0016. Any entry added
     * earlier in the same run would move these and every later index, so the numbers stay valid
     * only while they match the packaged resource table.
     */
    public static final int channel_active_bg = 0x7f0d0013;
    public static final int channel_active_name = 0x7f0d0014;
    public static final int channel_deactive_bg = 0x7f0d0015;
    public static final int channel_deactive_name = 0x7f0d0016;
    /**
     * The com_facebook_ fields occupy 0x0017 to 0x0023 in the first run, thirteen consecutive IDs
     * in name order.
     */
    public static final int com_facebook_blue = 0x7f0d0017;
    public static final int com_facebook_button_background_color = 0x7f0d0018;
    public static final int com_facebook_button_background_color_disabled = 0x7f0d0019;
    public static final int com_facebook_button_background_color_pressed = 0x7f0d001a;
    public static final int com_facebook_button_like_background_color_selected = 0x7f0d001b;
    public static final int com_facebook_button_login_silver_background_color = 0x7f0d001c;
    public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f0d001d;
    public static final int com_facebook_button_send_background_color = 0x7f0d001e;
    public static final int com_facebook_button_send_background_color_pressed = 0x7f0d001f;
    public static final int com_facebook_likeboxcountview_border_color = 0x7f0d0020;
    public static final int com_facebook_likeboxcountview_text_color = 0x7f0d0021;
    public static final int com_facebook_likeview_text_color = 0x7f0d0022;
    public static final int com_facebook_share_button_text_color = 0x7f0d0023;
    public static final int common_action_bar_splitter = 0x7f0d0024;
    public static final int common_signin_btn_dark_text_default = 0x7f0d0025;
    public static final int common_signin_btn_dark_text_disabled = 0x7f0d0026;
    public static final int common_signin_btn_dark_text_focused = 0x7f0d0027;
    public static final int common_signin_btn_dark_text_pressed = 0x7f0d0028;
    public static final int common_signin_btn_default_background = 0x7f0d0029;
    public static final int common_signin_btn_light_text_default = 0x7f0d002a;
    public static final int common_signin_btn_light_text_disabled = 0x7f0d002b;
    public static final int common_signin_btn_light_text_focused = 0x7f0d002c;
    public static final int common_signin_btn_light_text_pressed = 0x7f0d002d;
    /**
     * Like the other second-run names, common_signin_btn_text_dark and _light take 0x0075 and
     * 0x0076, far from the common_signin_btn_ fields above at 0x0025 to 0x002d.
     */
    public static final int common_signin_btn_text_dark = 0x7f0d0075;
    public static final int common_signin_btn_text_light = 0x7f0d0076;
    public static final int dark_gray = 0x7f0d002e;
    public static final int dark_red = 0x7f0d002f;
    public static final int design_fab_shadow_end_color = 0x7f0d0030;
    public static final int design_fab_shadow_mid_color = 0x7f0d0031;
    public static final int design_fab_shadow_start_color = 0x7f0d0032;
    public static final int design_fab_stroke_end_inner_color = 0x7f0d0033;
    public static final int design_fab_stroke_end_outer_color = 0x7f0d0034;
    public static final int design_fab_stroke_top_inner_color = 0x7f0d0035;
    public static final int design_fab_stroke_top_outer_color = 0x7f0d0036;
    public static final int design_snackbar_background_color = 0x7f0d0037;
    public static final int design_textinput_error_color_dark = 0x7f0d0038;
    public static final int design_textinput_error_color_light = 0x7f0d0039;
    public static final int dim_foreground_disabled_material_dark = 0x7f0d003a;
    public static final int dim_foreground_disabled_material_light = 0x7f0d003b;
    public static final int dim_foreground_material_dark = 0x7f0d003c;
    public static final int dim_foreground_material_light = 0x7f0d003d;
    public static final int foreground_material_dark = 0x7f0d003e;
    public static final int foreground_material_light = 0x7f0d003f;
    public static final int gray = 0x7f0d0040;
    public static final int highlighted_text_material_dark = 0x7f0d0041;
    public static final int highlighted_text_material_light = 0x7f0d0042;
    public static final int hint_foreground_material_dark = 0x7f0d0043;
    public static final int hint_foreground_material_light = 0x7f0d0044;
    /**
     * The item_episode_ pair takes 0x0045 and 0x0046, right after hint_foreground_material_light
     * at 0x0044.
     */
    public static final int item_episode_no = 0x7f0d0045;
    public static final int item_episode_title = 0x7f0d0046;
    public static final int material_blue_grey_800 = 0x7f0d0047;
    public static final int material_blue_grey_900 = 0x7f0d0048;
    public static final int material_blue_grey_950 = 0x7f0d0049;
    public static final int material_deep_teal_200 = 0x7f0d004a;
    public static final int material_deep_teal_500 = 0x7f0d004b;
    public static final int material_grey_100 = 0x7f0d004c;
    public static final int material_grey_300 = 0x7f0d004d;
    public static final int material_grey_50 = 0x7f0d004e;
    public static final int material_grey_600 = 0x7f0d004f;
    public static final int material_grey_800 = 0x7f0d0050;
    public static final int material_grey_850 = 0x7f0d0051;
    public static final int material_grey_900 = 0x7f0d0052;
    public static final int package_header = 0x7f0d0053;
    public static final int primary_dark_material_dark = 0x7f0d0054;
    public static final int primary_dark_material_light = 0x7f0d0055;
    public static final int primary_material_dark = 0x7f0d0056;
    public static final int primary_material_light = 0x7f0d0057;
    public static final int primary_text_default_material_dark = 0x7f0d0058;
    public static final int primary_text_default_material_light = 0x7f0d0059;
    public static final int primary_text_disabled_material_dark = 0x7f0d005a;
    public static final int primary_text_disabled_material_light = 0x7f0d005b;
    public static final int red = 0x7f0d005c;
    public static final int ripple_material_dark = 0x7f0d005d;
    public static final int ripple_material_light = 0x7f0d005e;
    public static final int secondary_text_default_material_dark = 0x7f0d005f;
    public static final int secondary_text_default_material_light = 0x7f0d0060;
    public static final int secondary_text_disabled_material_dark = 0x7f0d0061;
    public static final int secondary_text_disabled_material_light = 0x7f0d0062;
    /**
     * This is a second-run index, 0x0077, even though the fields around it in name order hold
     * 0x0062 and 0x0063.
     */
    public static final int selector_channel_row_text_color = 0x7f0d0077;
    public static final int switch_thumb_disabled_material_dark = 0x7f0d0063;
    public static final int switch_thumb_disabled_material_light = 0x7f0d0064;
    /**
     * switch_thumb_material_dark and _light hold 0x0078 and 0x0079, the two highest indices here,
     * while the _disabled and _normal thumb fields keep the first-run values 0x0063 to 0x0066.
     */
    public static final int switch_thumb_material_dark = 0x7f0d0078;
    public static final int switch_thumb_material_light = 0x7f0d0079;
    public static final int switch_thumb_normal_material_dark = 0x7f0d0065;
    public static final int switch_thumb_normal_material_light = 0x7f0d0066;
    public static final int tv_card_info_background = 0x7f0d0067;
    public static final int tv_card_info_background_selected = 0x7f0d0068;
    public static final int tv_header_background = 0x7f0d0069;
    /**
     * white closes the first run at 0x006a; the next index, 0x006b, goes to
     * abc_background_cache_hint_selector_material_dark at the top of the class.
     */
    public static final int white = 0x7f0d006a;
}
