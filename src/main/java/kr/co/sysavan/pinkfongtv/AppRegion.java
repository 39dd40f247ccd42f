/*
 * Which regional build the app runs as; NOT_DEFINED until set.
 */
package kr.co.sysavan.pinkfongtv;

public enum AppRegion {
  NOT_DEFINED, KOREA, WORLDWIDE
}
