package kr.co.sysavan.pinkfongtv.ui.popup;

/**
 * Receives JumpDialog's outcome, RESULT_CONFIRM or RESULT_CANCEL, before it dismisses.
 */
public interface OnJumpListener {
	public void onResult(int result);
}
