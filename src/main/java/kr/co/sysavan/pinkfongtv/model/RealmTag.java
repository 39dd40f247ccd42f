/*
 * Realm model for a tag with a label, a color and an icon, each a plain string column with no
 * primary key; color and icon are stored as given, without parsing. Public accessors delegate to
 * same-letter overrides: a for label, b for color and c for icon.
 */
package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmObject;
import io.realm.p;

public class RealmTag extends RealmObject implements p {

    private String label;
    private String color;
    private String icon;

    public RealmTag() {
    }

    public String getLabel() {
        return a();
    }

    public void setLabel(String label) {
        a(label);
    }

    public String getColor() {
        return b();
    }

    public void setColor(String color) {
        b(color);
    }

    public String getIcon() {
        return c();
    }

    public void setIcon(String icon) {
        c(icon);
    }

    @Override
    public String a() {
        return label;
    }

    @Override
    public void a(String val) {
        label = val;
    }

    @Override
    public String b() {
        return color;
    }

    @Override
    public void b(String val) {
        color = val;
    }

    @Override
    public String c() {
        return icon;
    }

    @Override
    public void c(String val) {
        icon = val;
    }
}
