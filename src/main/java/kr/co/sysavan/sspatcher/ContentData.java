package kr.co.sysavan.sspatcher;

import android.graphics.Rect;

/**
 * What an event popup shows: an alert (title, message, buttons) or an image (url, localPath,
 * checksum, with OK and close hot-spots in bitmap pixels).
 */
public class ContentData {
    final Patcher owner;

    public ContentKind kind;

    public String url;
    public String localPath;
    public String checksum;
    public Rect okRect;
    public Rect closeRect;

    public String title;
    public String message;
    public String okBtn;
    public String closeBtn;

    public ContentData(Patcher owner) {
        this.owner = owner;
    }
}
