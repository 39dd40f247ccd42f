/*
 * Receives decoded text, or a notice that a frame held no readable code.
 */
package kr.co.sysavan.pinkfongtv.qr.decode;

public interface DecodeListener {
	void onDecoded(String result);
	void onDecodeFailed();
}
