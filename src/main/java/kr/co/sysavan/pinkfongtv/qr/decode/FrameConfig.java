/*
 * Frame dimensions and crop rectangle, in pixels, used by DecodeHandler to decode.
 */
package kr.co.sysavan.pinkfongtv.qr.decode;

public class FrameConfig {
	
	public int width;
	public int height;
	public int left;
	public int top;
	public int cropWidth;
	public int cropHeight;
	public boolean reverse;
	
}
