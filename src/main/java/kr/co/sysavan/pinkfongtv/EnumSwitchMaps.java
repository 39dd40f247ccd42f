package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.sspatcher.NetworkState;

/**
 * Maps enum ordinals to fixed case numbers so a switch keeps working if the enums gain, lose or
 * reorder constants.
 */
class EnumSwitchMaps {
	
	EnumSwitchMaps() {
		
	}

    /**
     * Sized from the enum's current length; a 0 entry means the constant has no case.
     */
    static final int[] $SwitchMap$kr$co$sysavan$sspatcher$NetworkState = new int[NetworkState.values().length];
    static final int[] $SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState;
    
    static {
    	try {
    		// Each entry is guarded by NoSuchFieldError so a removed constant leaves its slot 0
    		// instead of failing class initialisation.
    		$SwitchMap$kr$co$sysavan$sspatcher$NetworkState[NetworkState.None.ordinal()] = 1;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$sspatcher$NetworkState[NetworkState.Airplane.ordinal()] = 2;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$sspatcher$NetworkState[NetworkState.ThreeG.ordinal()] = 3;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$sspatcher$NetworkState[NetworkState.Wifi.ordinal()] = 4;
    	} catch (NoSuchFieldError e) {}
    	$SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState = new int[DownloadState.values().length];
    	try {
    		$SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState[DownloadState.Downloading.ordinal()] = 1;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState[DownloadState.DownloadOk.ordinal()] = 2;
    	} catch (NoSuchFieldError e) {}
    	try {
    		$SwitchMap$kr$co$sysavan$pinkfongtv$DownloadState[DownloadState.DownloadFailed.ordinal()] = 3;
    	} catch (NoSuchFieldError e) {}
	}
}
