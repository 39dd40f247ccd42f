package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.co;

/**
 * Model for one channel; id is the @PrimaryKey, and enabled starts
 * false and is never set by the parser.
 */
public class Channel extends RealmObject implements co {
    private RealmList<RealmVideo> channels;
    @PrimaryKey
    private int id;
    private String name;
    private String uid;
    private boolean enabled = false;

    /**
     * Public getters and setters delegate to the co interface methods rather than touching fields
     * directly.
     */
    public RealmList<RealmVideo> getChannels() {
        return a();
    }

    public void setChannels(RealmList<RealmVideo> channels) {
        a(channels);
    }

    public int getId() {
        return b();
    }

    /**
     * Overloads of a() are told apart only by parameter type: int sets id, String sets name,
     * boolean sets enabled, RealmList sets channels.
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
    public RealmList a() {
        return this.channels;
    }
    @Override
    public void a(RealmList channels) {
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
