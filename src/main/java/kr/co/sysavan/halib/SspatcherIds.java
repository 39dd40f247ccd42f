/*
 * Three named int constants for individual patcher settings; the class holds no logic.
 */
package kr.co.sysavan.halib;

/**
 * 스패쳐 개별 설정입니다.
 * 
 */
public final class SspatcherIds {
	public static final int sspatcher_ssipdp_use_check_signature = 0x7f080008;
	public static final int sspatcher_ssudid_use_external_force = 0x7f080009;
	public static final int sspatcher_ssudid_use_external_under_android_m = 0x7f08000a;
}
