/*
 * State a bar can be in: none, hidden or shown.
 */
package kr.co.sysavan.pinkfongtv;

public enum ControlsVisibility { None, Hide, Show; }
