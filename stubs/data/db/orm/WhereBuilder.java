// Stand-in for the SQLite ORM's where-builder (no registry serves the ORM): a WHERE clause with
// "?" placeholders, its arguments and the entity class whose table it applies to.
package data.db.orm;

public class WhereBuilder {
    final Class<?> entityClass;
    final String where;
    final Object[] args;

    WhereBuilder(Class<?> entityClass, String where, Object[] args) {
        this.entityClass = entityClass;
        this.where = where;
        this.args = args;
    }
}
