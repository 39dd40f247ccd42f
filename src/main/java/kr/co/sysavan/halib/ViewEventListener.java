package kr.co.sysavan.halib;

public interface ViewEventListener {
	/**
	 * Receives state events from SSImageButton2. What the state and the returned flag mean
	 * rests with the calling view.
	 */
	public boolean onStateEvent(SSImageButton2 imageView, int state);
}
