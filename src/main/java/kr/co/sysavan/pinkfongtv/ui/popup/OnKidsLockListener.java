package kr.co.sysavan.pinkfongtv.ui.popup;

/**
 * Receives KidsLockDialog's outcome: 0 when passed, 1 after failing, 2 when cancelled.
 */
public interface OnKidsLockListener {
	public void onResult(int result);
}
