/*
 * Holds one int constant, wearable_app_desc, inlined wherever it is used.
 */
package kr.co.sysavan.pinkfongtv;

public final class WearableIds {
	public static final int wearable_app_desc = 2131034112;
}
