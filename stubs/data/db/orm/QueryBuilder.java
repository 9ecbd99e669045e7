// Stand-in for the SQLite ORM's query builder (no registry serves the ORM): a SELECT on one
// entity's table with a WHERE clause ("?" placeholders, arguments bound by Database), an ORDER BY
// and a LIMIT (start and length bound as arguments too).
package data.db.orm;

import java.util.Arrays;

public class QueryBuilder<T> {
    final Class<T> entityClass;
    String where;
    Object[] args = new Object[0];
    private final StringBuilder orderBy = new StringBuilder();
    private int[] limit;

    public QueryBuilder(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> entityClass) {
        return new QueryBuilder<>(entityClass);
    }

    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        this.args = args;
        return this;
    }

    /**
     * column IN (?,?,...), one placeholder a value.
     */
    public QueryBuilder<T> whereIn(String column, Object... values) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return where(sb.append(')').toString(), values);
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    private QueryBuilder<T> appendOrder(String term) {
        orderBy.append(orderBy.length() == 0 ? "" : ", ").append(term);
        return this;
    }

    /**
     * LIMIT start,length. SQLite reads a negative start as 0.
     */
    public QueryBuilder<T> limit(int start, int length) {
        limit = new int[]{start, length};
        return this;
    }

    public WhereBuilder getWhereBuilder() {
        return new WhereBuilder(entityClass, where, args);
    }

    String toSql(String table) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ?,?");
        }
        return sql.toString();
    }

    /**
     * The arguments of toSql's placeholders: the WHERE ones, then the LIMIT start and length.
     */
    Object[] selectArgs() {
        if (limit == null) {
            return args;
        }
        Object[] all = Arrays.copyOf(args, args.length + 2);
        all[args.length] = limit[0];
        all[args.length + 1] = limit[1];
        return all;
    }
}
