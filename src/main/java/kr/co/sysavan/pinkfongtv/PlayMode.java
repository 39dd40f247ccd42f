/*
 * Playlist modes: General by default, and PlayAll once setPlaylist builds a non-empty list.
 */
package kr.co.sysavan.pinkfongtv;

public enum PlayMode {
    General, PlayAll
}
