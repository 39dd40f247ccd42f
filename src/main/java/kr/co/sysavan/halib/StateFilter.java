/*
 * Callback taking a button view and an int state, returning a boolean.
 */
package kr.co.sysavan.halib;

public interface StateFilter {
	public boolean onButtonEvent(SSImageButton2 imageView, int state);
}
