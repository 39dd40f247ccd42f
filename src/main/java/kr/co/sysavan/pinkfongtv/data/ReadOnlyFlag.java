/*
 * Wraps one boolean fixed at construction and exposed only for reading.
 */
package kr.co.sysavan.pinkfongtv.data;

public class ReadOnlyFlag {
	
	private final boolean flag;

	public ReadOnlyFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}
	
}
