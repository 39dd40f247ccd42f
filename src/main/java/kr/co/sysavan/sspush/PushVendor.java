/*
 * The push services a PushBuilder factory can select; newNone picks None.
 */
package kr.co.sysavan.sspush;

public enum PushVendor {
	None,
	GoogleGCM,
	AmazonADM,
	XiaomiMiPush,
	Baidu,
}
