package kr.co.sysavan.sspatcher;

/**
 * The kind of network connection.
 */
public enum NetworkType {
    None,
    Airplane,
    Wifi,
    ThreeG
}
