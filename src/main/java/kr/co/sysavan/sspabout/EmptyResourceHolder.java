/*
 * Declares an empty final class that has no members.
 */
package kr.co.sysavan.sspabout;

public final class EmptyResourceHolder {
}
