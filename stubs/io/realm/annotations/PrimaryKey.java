// Stands in for the Realm library's @PrimaryKey annotation (io.realm.annotations.PrimaryKey): marks the
// field by which copyToRealmOrUpdate finds the stored object to update.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
