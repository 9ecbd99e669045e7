// Stand-in for the small SQLite ORM the entities were written against (no registry serves it):
// the PrimaryKey annotation, read by data.db.orm.Database.
package lib.data.sql.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lib.data.sql.orm.constant.PrimaryKeyType;

/**
 * The id field of an entity, an integer column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    PrimaryKeyType value();
}
