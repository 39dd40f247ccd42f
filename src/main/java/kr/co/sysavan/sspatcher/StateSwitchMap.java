/*
 * Lookup tables that turn enum constants into dense case numbers for switch statements:
 * UpdateState ordinals map to 1 through 8 and ExposeType ordinals to 1 through 3. Any slot not
 * assigned stays 0, which matches no case.
 */
package kr.co.sysavan.sspatcher;

class StateSwitchMap {
    /**
     * Sized by the enum's count at run time, so every ordinal of the loaded enum has a slot.
     */
    static final int[] $SwitchMap$kr$co$sysavan$sspatcher$UpdateState = new int[UpdateState.values().length];
    static final int[] $SwitchMap$kr$co$sysavan$sspatcher$RepeatType;

    static {
        // Each assignment sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError and leaves only its own slot at 0 while the rest are still filled.
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$UpdateState[UpdateState.StateBegin.ordinal()] = 1;
        }
        catch (NoSuchFieldError error0) {

        }
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$UpdateState[UpdateState.StateCheckAirplainMode.ordinal()] = 2;
        }
        catch (NoSuchFieldError error1) {

        }
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$UpdateState[UpdateState.StateCheckNetwork.ordinal()] = 3;
        }
        catch (NoSuchFieldError error2) {

        }
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$UpdateState[UpdateState.StateDownloadVersion.ordinal()] = 4;
        }
        catch (NoSuchFieldError error3) {

        }
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$UpdateState[UpdateState.StateDownloadList.ordinal()] = 5;
        }
        catch (NoSuchFieldError error4) {

        }
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$UpdateState[UpdateState.StateDiffList.ordinal()] = 6;
        }
        catch (NoSuchFieldError error5) {

        }
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$UpdateState[UpdateState.StateCheckFileAndDownload.ordinal()] = 7;
        }
        catch (NoSuchFieldError error6) {

        }
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$UpdateState[UpdateState.StateEnd.ordinal()] = 8;
        }
        catch (NoSuchFieldError error7) {

        }
        // This table is sized and keyed by ExposeType.
        $SwitchMap$kr$co$sysavan$sspatcher$RepeatType = new int[ExposeType.values().length];
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$RepeatType[ExposeType.Period.ordinal()] = 1;
        }
        catch (NoSuchFieldError error8) {

        }
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$RepeatType[ExposeType.Times.ordinal()] = 2;
        }
        catch (NoSuchFieldError error9) {

        }
        try {
            $SwitchMap$kr$co$sysavan$sspatcher$RepeatType[ExposeType.UntilOk.ordinal()] = 3;
        }
        catch (NoSuchFieldError error10) {

        }
    }
}
