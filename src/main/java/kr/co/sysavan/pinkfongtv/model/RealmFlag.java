package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmObject;
import io.realm.s;

/**
 * Stored flag; a(int) sets level and a(boolean) sets enabled, two overloads of one name.
 */
public class RealmFlag extends RealmObject implements s {

    /**
     * This annotation marks level.
     */
    @io.realm.annotations.c
    private int level;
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
        return level;
    }

    @Override
    public void a(int val) {
        level = val;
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
