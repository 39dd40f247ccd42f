/*
 * Two content kinds, Alert and Image, with no further data.
 */
package kr.co.sysavan.sspatcher;

public enum ContentKind {
    Alert,
    Image
}
