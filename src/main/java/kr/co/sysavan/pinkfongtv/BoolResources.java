/*
 * Holds int identifiers for eleven boolean resources, each a compile-time constant that callers
 * inline. Unlike the animation ids, the values don't follow declaration order:
 * abc_allow_stacked_button_bar holds the lowest.
 */
package kr.co.sysavan.pinkfongtv;

public final class BoolResources {
    public static final int abc_action_bar_embed_tabs = 2131230723;

    public static final int abc_action_bar_embed_tabs_pre_jb = 2131230721;

    public static final int abc_action_bar_expanded_action_views_exclusive = 2131230724;

    public static final int abc_allow_stacked_button_bar = 2131230720;

    public static final int abc_config_actionMenuItemAllCaps = 2131230725;

    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230722;

    public static final int abc_config_closeDialogWhenTouchOutside = 2131230726;

    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230727;

    public static final int sspatcher_ssipdp_use_check_signature = 2131230728;

    public static final int sspatcher_ssudid_use_external_force = 2131230729;

    public static final int sspatcher_ssudid_use_external_under_android_m = 2131230730;

}
