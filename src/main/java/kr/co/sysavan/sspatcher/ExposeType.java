/*
 * Rule for when a dialog may reappear: a count, a period, or until OK.
 */
package kr.co.sysavan.sspatcher;

enum ExposeType {
    Times,
    Period,
    UntilOk
}
