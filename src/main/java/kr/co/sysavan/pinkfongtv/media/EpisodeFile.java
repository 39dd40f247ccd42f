/*
 * Plain holder for one file's key, url, size rate and default flag.
 */
package kr.co.sysavan.pinkfongtv.media;

public class EpisodeFile {
    public String key;
    public String url;
    public double mbPerMin;
    public boolean isDefault;
}
