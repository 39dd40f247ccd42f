/*
 * Checked application exception, created with or without a detail message.
 */
package kr.co.sysavan.pinkfongtv.exception;

public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppException() {
		super();
	}
	
	public AppException(String detailMessage) {
		super(detailMessage);
	}
	
}
