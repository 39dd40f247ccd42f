package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ai;

/**
 * Stored media item; getters and setters delegate to letter methods whose letters differ from
 * field order.
 */
public class RealmMedia extends RealmObject implements ai {

    private String mediaId;
    private boolean downloaded;
    /**
     * The primary key, the episode id (read by getBitrate); named id as the queries name it.
     */
    @PrimaryKey
    private int id;
    private RealmList<RealmSubtitle> tracks;
    private boolean playable;
    private String codec;
    /**
     * The episode uuid (read by getContainer); named uuid as the queries name it.
     */
    private String uuid;
    private String language;

    public RealmMedia() {
    }

    public String getMediaId() {
        return a();
    }

    public void setMediaId(String mediaId) {
        a(mediaId);
    }

    public boolean isDownloaded() {
        return b();
    }

    public void setDownloaded(boolean downloaded) {
        a(downloaded);
    }

    public String getContainer() {
        // h returns uuid, set through c(String).
        return h();
    }

    public void setContainer(String container) {
        c(container);
    }

    public boolean isPlayable() {
        return e();
    }

    public void setPlayable(boolean playable) {
        // b(boolean) sets playable while a(boolean) sets downloaded.
        b(playable);
    }

    public String getCodec() {
        return g();
    }

    public void setCodec(String codec) {
        // b(String) sets codec, returned by g.
        b(codec);
    }

    public int getBitrate() {
        return c();
    }

    public void setBitrate(int bitrate) {
        a(bitrate);
    }

    public RealmList<RealmSubtitle> getTracks() {
        return d();
    }

    public void setTracks(RealmList<RealmSubtitle> tracks) {
        a(tracks);
    }

    public String getLanguage() {
        return i();
    }

    public void setLanguage(String language) {
        // d(String) sets language, returned by i.
        d(language);
    }

    @Override
    public String a() {
        return mediaId;
    }

    @Override
    public void a(String val) {
        mediaId = val;
    }

    @Override
    public boolean b() {
        return downloaded;
    }

    @Override
    public void a(boolean val) {
        downloaded = val;
    }

    @Override
    public String h() {
        return uuid;
    }

    @Override
    public void c(String val) {
        uuid = val;
    }

    @Override
    public boolean e() {
        return playable;
    }

    @Override
    public void b(boolean val) {
        playable = val;
    }

    @Override
    public String g() {
        return codec;
    }

    @Override
    public void b(String val) {
        codec = val;
    }

    @Override
    public int c() {
        return id;
    }

    @Override
    public void a(int val) {
        id = val;
    }

    @Override
    public RealmList d() {
        return tracks;
    }

    @Override
    public void a(RealmList val) {
        tracks = val;
    }

    @Override
    public String i() {
        return language;
    }

    @Override
    public void d(String val) {
        language = val;
    }

}
