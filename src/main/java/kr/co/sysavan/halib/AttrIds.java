/*
 * Int attribute IDs for the six progress drawable slots and the four tint states; the same values
 * appear inside the Styleables arrays, whose index constants locate each one.
 */
package kr.co.sysavan.halib;

/**
 * Attribute들을 코드에서 접근하기 위해 선언된 이름들입니다.
 * 
 */
public final class AttrIds {
	public static final int progressDrawable_el = 0x7f0100dc;
	public static final int progressDrawable_em = 0x7f0100dd;
	public static final int progressDrawable_er = 0x7f0100de;
	public static final int progressDrawable_fl = 0x7f0100df;
	public static final int progressDrawable_fm = 0x7f0100e0;
	public static final int progressDrawable_fr = 0x7f0100e1;
	public static final int tintDisabled = 0x7f0100e4;
	public static final int tintNormal = 0x7f0100e2;
	public static final int tintSelected = 0x7f0100e5;
	public static final int tintTouch = 0x7f0100e3;
}
