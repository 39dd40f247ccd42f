/*
 * Holds fixed integer drawable resource ids as compile-time constants, so their values are copied
 * into each class that reads them. The activities and TabClickListener pass them to
 * ImageView.setImageResource, so they must stay in step with the resources built into the app.
 */
package kr.co.sysavan.sspabout;

public final class DrawableIds {
  public static final int about_bottom_bar = 2130837579;
  public static final int about_bottom_bar_port = 2130837580;
  /**
   * Button images come in landscape and "_port" sets, each with "_normal" and "_press" variants.
   */
  public static final int about_btn_back = 2130837581;
  public static final int about_btn_back_normal = 2130837582;
  public static final int about_btn_close = 2130837583;
  /**
   * applyLocalizedTitle puts this on the back button in the "new" mode of AboutParentActivity.
   */
  public static final int about_btn_close_new = 2130837584;
  public static final int about_btn_faq_normal = 2130837585;
  public static final int about_btn_faq_port_normal = 2130837586;
  public static final int about_btn_faq_port_press = 2130837587;
  public static final int about_btn_faq_press = 2130837588;
  public static final int about_btn_notice = 2130837589;
  public static final int about_btn_notice_normal = 2130837590;
  public static final int about_btn_notice_port = 2130837591;
  public static final int about_btn_notice_port_normal = 2130837592;
  public static final int about_btn_notice_port_press = 2130837593;
  public static final int about_btn_notice_press = 2130837594;
  public static final int about_btn_recommend = 2130837595;
  public static final int about_btn_recommend_normal = 2130837596;
  public static final int about_btn_recommend_port = 2130837597;
  public static final int about_btn_recommend_port_normal = 2130837598;
  public static final int about_btn_recommend_port_press = 2130837599;
  public static final int about_btn_recommend_press = 2130837600;
  public static final int about_btn_smartbooks = 2130837601;
  public static final int about_btn_smartbooks_normal = 2130837602;
  public static final int about_btn_smartbooks_port = 2130837603;
  public static final int about_btn_smartbooks_port_normal = 2130837604;
  public static final int about_btn_smartbooks_port_press = 2130837605;
  public static final int about_btn_smartbooks_press = 2130837606;
  public static final int about_btn_ssbooks = 2130837607;
  public static final int about_btn_ssbooks_normal = 2130837608;
  public static final int about_btn_ssbooks_port = 2130837609;
  public static final int about_btn_ssbooks_port_normal = 2130837610;
  public static final int about_btn_ssbooks_port_press = 2130837611;
  public static final int about_btn_ssbooks_press = 2130837612;
  public static final int about_btn_staff = 2130837613;
  public static final int about_btn_staff_normal = 2130837614;
  public static final int about_btn_staff_port = 2130837615;
  public static final int about_btn_staff_port_normal = 2130837616;
  public static final int about_btn_staff_port_press = 2130837617;
  public static final int about_btn_staff_press = 2130837618;
  public static final int about_title_bar = 2130837619;
  /**
   * Replaces the title bar image in the same "new" mode.
   */
  public static final int about_title_bar_new = 2130837620;
  /**
   * applyTitleImage uses this for HELP and about_title_to_parent for TO_PARENT.
   */
  public static final int about_title_help = 2130837621;
  /**
   * TabClickListener shows this for the notice tab, while applyLocalizedTitle picks the _en or _ko
   * variant by language instead.
   */
  public static final int about_title_notice = 2130837622;
  public static final int about_title_notice_en = 2130837623;
  public static final int about_title_notice_ko = 2130837624;
  /**
   * The privacy and terms titles exist only as en/ko pairs, and applyLocalizedTitle chooses
   * between them.
   */
  public static final int about_title_privacy_en = 2130837625;
  public static final int about_title_privacy_ko = 2130837626;
  public static final int about_title_recommend = 2130837627;
  /**
   * TabClickListener shows this title for the smartbooks button, which loads recommendUrl.
   */
  public static final int about_title_smartbooks = 2130837628;
  public static final int about_title_ssbooks = 2130837629;
  /**
   * TabClickListener shows the staff and ssbooks titles for the tabs of the same names.
   */
  public static final int about_title_staff = 2130837630;
  public static final int about_title_terms_en = 2130837631;
  public static final int about_title_terms_ko = 2130837632;
  public static final int about_title_to_parent = 2130837633;
}
