/*
 * Fixed layout resource ids; about and about_parent are passed to setContentView by the two
 * activities.
 */
package kr.co.sysavan.sspabout;

public final class LayoutIds {
  public static final int about = 2130903065;
  public static final int about_bottom = 2130903066;
  public static final int about_bottom_port = 2130903067;
  public static final int about_parent = 2130903068;
}
