/*
 * Named steps of an update run, declared in order from StateNone to StateEnd.
 */
package kr.co.sysavan.sspatcher;

enum UpdateState {
    StateNone,
    StateBegin,
    StateCheckAirplainMode,
    StateCheckNetwork,
    StateDownloadVersion,
    StateDownloadList,
    StateDiffList,
    StateCheckFileAndDownload,
    StateEnd
}
