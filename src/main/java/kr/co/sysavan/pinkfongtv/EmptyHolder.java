/*
 * An empty final class that declares no members.
 */
package kr.co.sysavan.pinkfongtv;

public final class EmptyHolder {
}
