/*
 * Checked exception carrying a BillingResult; every constructor funnels into the two-argument one,
 * which uses the result's message as the exception message and keeps an optional cause.
 */
package kr.co.sysavan.pinkfongtv.exception;

public class ResultException extends Exception {
	
	BillingResult info;
	
	public ResultException(BillingResult info) {
		this(info, null);
	}
	
	public ResultException(int code, String message) {
		this(new BillingResult(code, message));
	}
	
	public ResultException(BillingResult info, Exception exception) {
		super(info.getMessage(), exception);
		this.info = info;
	}
	
	public ResultException(int code, String message, Exception cause) {
		this(new BillingResult(code, message), cause);
	}
	
	public BillingResult getInfo() {
		return info;
	}
	
}
