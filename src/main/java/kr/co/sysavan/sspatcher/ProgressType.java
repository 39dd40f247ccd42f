/*
 * Choice between a progress bar display and a spinner display.
 */
package kr.co.sysavan.sspatcher;

public enum ProgressType {
    ProgressBarType,
    SpinType
}
