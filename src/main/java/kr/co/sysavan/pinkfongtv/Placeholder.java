/*
 * Declares an empty final class with no fields or methods.
 */
package kr.co.sysavan.pinkfongtv;

public final class Placeholder {
}
