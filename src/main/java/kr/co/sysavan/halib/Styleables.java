/*
 * Attribute ID arrays for three custom views, each with index constants naming the slot of each
 * attribute within its array.
 */
package kr.co.sysavan.halib;

public final class Styleables {
	// ----- SSImageView -----
	public static final int[] SSImageView = { 0x01010119, 0x0101011d,
			0x0101011e, 0x0101011f, 0x01010120, 0x01010121, 0x01010122,
			0x01010123 };
	/**
	 * These indexes are positions in the array above, not attribute IDs, and they must stay in
	 * step with it if it changes.
	 */
	public static final int SSImageView_android_adjustViewBounds = 2;
	public static final int SSImageView_android_baselineAlignBottom = 6;
	public static final int SSImageView_android_cropToPadding = 7;
	public static final int SSImageView_android_maxHeight = 4;
	public static final int SSImageView_android_maxWidth = 3;
	public static final int SSImageView_android_scaleType = 1;
	public static final int SSImageView_android_src = 0;
	public static final int SSImageView_android_tint = 5;

	// ----- SSImgProgressBar -----
	public static final int[] SSImgProgressBar = { 0x01010136, 0x01010137,
			0x7f0100dc, 0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0,
			0x7f0100e1 };
	public static final int SSImgProgressBar_android_max = 0;
	public static final int SSImgProgressBar_android_progress = 1;
	/**
	 * Slot 2 holds 0x7f0100dc, the same value as AttrIds.progressDrawable_el, and slots 2 to 7
	 * follow the AttrIds progress constants in order.
	 */
	public static final int SSImgProgressBar_progressDrawable_el = 2; // left
	public static final int SSImgProgressBar_progressDrawable_em = 3; // middle
	public static final int SSImgProgressBar_progressDrawable_er = 4; // right
	public static final int SSImgProgressBar_progressDrawable_fl = 5; // left
	public static final int SSImgProgressBar_progressDrawable_fm = 6; // middle
	public static final int SSImgProgressBar_progressDrawable_fr = 7; // right

	// ----- SSTintState -----
	public static final int[] SSTintState = { 0x7f0100e2, 0x7f0100e3,
			0x7f0100e4, 0x7f0100e5 };
	/**
	 * Index order differs from name order: tintNormal is slot 0, holding 0x7f0100e2 to match
	 * AttrIds.tintNormal, and tintDisabled is slot 2.
	 */
	public static final int SSTintState_tintDisabled = 2;
	public static final int SSTintState_tintNormal = 0;
	public static final int SSTintState_tintSelected = 3;
	public static final int SSTintState_tintTouch = 1;
}
