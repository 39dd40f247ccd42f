/*
 * Declares an empty final class with no members.
 */
package kr.co.sysavan.sspush;

public final class PushUtils {
}
