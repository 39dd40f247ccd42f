/*
 * Holds int identifiers for the app's animation resources, one public constant per animation, so
 * code can pass an animation by id rather than by name. Each value is a compile-time constant, so
 * the compiler copies it into every class that reads it, and changing a value here affects those
 * classes only once they are recompiled.
 */
package kr.co.sysavan.pinkfongtv;

public final class AnimResources {
    /**
     * The thirty values are consecutive, rising by one in the same order as the names are declared
     * here, from this first constant to unlock_click.
     */
    public static final int abc_fade_in = 2130968576;

    public static final int abc_fade_out = 2130968577;

    public static final int abc_grow_fade_in_from_bottom = 2130968578;

    public static final int abc_popup_enter = 2130968579;

    public static final int abc_popup_exit = 2130968580;

    public static final int abc_shrink_fade_out_from_bottom = 2130968581;

    public static final int abc_slide_in_bottom = 2130968582;

    public static final int abc_slide_in_top = 2130968583;

    public static final int abc_slide_out_bottom = 2130968584;

    public static final int abc_slide_out_top = 2130968585;

    public static final int activity_fade_in = 2130968586;

    public static final int activity_fade_out = 2130968587;

    public static final int channel_character_at_first = 2130968588;

    public static final int channel_character_click = 2130968589;

    public static final int channel_icon_click = 2130968590;

    public static final int design_bottom_sheet_slide_in = 2130968591;

    public static final int design_bottom_sheet_slide_out = 2130968592;

    public static final int design_fab_in = 2130968593;

    public static final int design_fab_out = 2130968594;

    public static final int design_snackbar_in = 2130968595;

    public static final int design_snackbar_out = 2130968596;

    public static final int iv_blink = 2130968597;

    public static final int iv_fade_in = 2130968598;

    public static final int iv_fade_out = 2130968599;

    public static final int qr_scanline = 2130968600;

    public static final int slide_down_hide = 2130968601;

    public static final int slide_down_show = 2130968602;

    public static final int slide_up_hide = 2130968603;

    public static final int slide_up_show = 2130968604;

    public static final int unlock_click = 2130968605;

}
