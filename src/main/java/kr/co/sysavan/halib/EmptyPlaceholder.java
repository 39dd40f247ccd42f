/*
 * Declares an empty public class with no fields or methods.
 */
package kr.co.sysavan.halib;

public class EmptyPlaceholder {}
