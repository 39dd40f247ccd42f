package kr.co.sysavan.halib;

public interface ViewEventListener {
	/**
	 * Receives state events from TintStateImageView2. What the state and the returned flag mean
	 * rests with the calling view.
	 */
	public boolean onStateEvent(TintStateImageView2 imageView, int state);
}
