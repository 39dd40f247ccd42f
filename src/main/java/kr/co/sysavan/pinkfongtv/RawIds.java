package kr.co.sysavan.pinkfongtv;

/**
 * 이 모듈의 Raw 리소스 아이디를 상수화한 것
 */


public final class RawIds {

	/**
	 * Raw resource IDs, numbered one apart from 2131099648. They must match the raw files of the
	 * same names.
	 */
	public static final int fong = 2131099648;
	public static final int gtm_analytics = 2131099649;
	public static final int intro1920 = 2131099650;
	public static final int intro640 = 2131099651;

}
