/*
 * Wraps one boolean that callers can read and change after construction.
 */
package kr.co.sysavan.pinkfongtv.data;

public class MutableFlag {
	
	private boolean enabled;
	
	public MutableFlag(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
}
