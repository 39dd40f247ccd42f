/*
 * Online or offline connectivity, the type of AppConfig.networkState.
 */
package kr.co.sysavan.pinkfongtv;

public enum NetworkState {
  ONLINE, OFFLINE
}
