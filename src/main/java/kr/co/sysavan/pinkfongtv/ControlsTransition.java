/*
 * Direction of a bar animation: none, hide-to-show or show-to-hide.
 */
package kr.co.sysavan.pinkfongtv;

public enum ControlsTransition { None, FromHideToShow, FromShowToHide; }
