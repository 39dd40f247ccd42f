/*
 * Builds two static lookup tables that turn enum ordinals into small fixed case numbers, so code
 * can branch on NetworkType and DownloadStatus values by integer.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.sspatcher.NetworkType;

class EnumSwitchMaps {
	
	EnumSwitchMaps() {
		
	}

    /**
     * Indexed by NetworkType ordinal: None gives 1, Airplane 2, ThreeG 3, Wifi 4, and any other
     * constant keeps 0.
     */
    static final int[] $SwitchMap$kr$co$sysavan$sspatcher$NetworkState = new int[NetworkType.values().length];
    static final int[] $SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState;
    
    static {
    	// Each entry is wrapped so that a constant missing at run time leaves its slot at 0
    	// instead of failing class initialisation.
    	try {
    		$SwitchMap$kr$co$sysavan$sspatcher$NetworkState[NetworkType.None.ordinal()] = 1;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$sspatcher$NetworkState[NetworkType.Airplane.ordinal()] = 2;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$sspatcher$NetworkState[NetworkType.ThreeG.ordinal()] = 3;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$sspatcher$NetworkState[NetworkType.Wifi.ordinal()] = 4;
    	} catch (NoSuchFieldError e) {}
    	// Sized from DownloadStatus, then Downloading gives 1, DownloadOk 2, DownloadFailed 3.
    	$SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState = new int[DownloadStatus.values().length];
    	try {
    		$SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState[DownloadStatus.Downloading.ordinal()] = 1;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState[DownloadStatus.DownloadOk.ordinal()] = 2;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState[DownloadStatus.DownloadFailed.ordinal()] = 3;
    	} catch (NoSuchFieldError e) {}
	}
}
