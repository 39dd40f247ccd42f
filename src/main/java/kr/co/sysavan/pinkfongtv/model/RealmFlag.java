package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.s;

/**
 * Stored flag; a(int) sets level and a(boolean) sets enabled, two overloads of one name.
 */
public class RealmFlag extends RealmObject implements s {

    /**
     * The primary key, the linked bundle's id (read by getLevel); named id as the queries name it.
     */
    @PrimaryKey
    private int id;
    private boolean enabled;

    public RealmFlag() {
    }

    public int getLevel() {
        return a();
    }

    public void setLevel(int level) {
        a(level);
    }

    public boolean isEnabled() {
        return b();
    }

    public void setEnabled(boolean enabled) {
        a(enabled);
    }

    @Override
    public int a() {
        return id;
    }

    @Override
    public void a(int val) {
        id = val;
    }

    @Override
    public void a(boolean val) {
        enabled = val;
    }

    @Override
    public boolean b() {
        return enabled;
    }
}
