package kr.co.sysavan.pinkfongtv.model;

import io.realm.bl;
import io.realm.br;
import io.realm.co;

/**
 * Model for one channel; id carries the io.realm.annotations.c annotation, and enabled starts
 * false and is never set by the parser.
 */
public class Channel extends br implements co {
    private bl<Show> channels;
    @io.realm.annotations.c
    private int id;
    private String name;
    private String uid;
    private boolean enabled = false;

    /**
     * Public getters and setters delegate to the co interface methods rather than touching fields
     * directly.
     */
    public bl<Show> getChannels() {
        return a();
    }

    public void setChannels(bl<Show> channels) {
        a(channels);
    }

    public int getId() {
        return b();
    }

    /**
     * Overloads of a() are told apart only by parameter type: int sets id, String sets name,
     * boolean sets enabled, bl sets channels.
     */
    public void setId(int id) {
        a(id);
    }

    public String getName() {
        return c();
    }

    public void setName(String name) {
        a(name);
    }

    public String getUid() {
        return d();
    }

    /**
     * uid uses b(String), not a(String), which would overwrite name.
     */
    public void setUid(String uid) {
        b(uid);
    }

    public boolean isEnabled() {
        return e();
    }

    public void setEnabled(boolean enabled) {
        a(enabled);
    }

    //co start
    @Override
    public bl a() {
        return this.channels;
    }
    @Override
    public void a(bl channels) {
        this.channels = channels;
    }

    @Override
    public int b() {
        return this.id;
    }
    @Override
    public void a(int id) {
        this.id = id;
    }

    @Override
    public String c() {
        return this.name;
    }
    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public String d() {
        return this.uid;
    }
    @Override
    public void b(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean e() {
        return this.enabled;
    }

    @Override
    public void a(boolean enabled) {
        this.enabled = enabled;
    }
    //co end
}
