/*
 * Declares no fields or methods, so it carries no state or behavior.
 */
package kr.co.sysavan.pinkfongtv;

class EmptyPlaceholder {
}
