// Stand-in for the SQLite ORM the DAOs were written against (no registry serves it), over
// android.database.sqlite. It maps an entity class to a table by reflection: the @Table name, else
// the class name with '.' as '_'; one column a field (String as TEXT; long, int and boolean as
// INTEGER), named by @Column or the field name; static and @Ignore fields left out; the
// @PrimaryKey field is the INTEGER PRIMARY KEY AUTOINCREMENT id. A table is created the first
// time its class is used, so a query on a new install finds nothing. Every value, null included,
// is bound as a parameter. One SQLiteDatabase is shared and SQLite serialises the writers, so the
// WebView, AsyncTask and UI threads may call at once.
package data.db.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.data.sql.orm.annotation.Column;
import lib.data.sql.orm.annotation.Ignore;
import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.annotation.Table;

public class Database {
    private final SQLiteDatabase db;
    private final Map<Class<?>, Mapping> mappings = new ConcurrentHashMap<>();

    private Database(SQLiteDatabase db) {
        this.db = db;
    }

    public static Database open(Context context, String name) {
        return new Database(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
    }

    /**
     * Inserts the row; an id below 1 is left to SQLite and the new id is written back.
     *
     * @return the row id, or -1 when the insert failed
     */
    public long insert(Object entity) {
        Mapping m = mapping(entity.getClass());
        ContentValues values = m.values(entity);
        boolean newId = ((Number) m.get(m.id, entity)).longValue() < 1;
        if (newId) {
            values.remove(m.idColumn);
        }
        long rowId = db.insert(m.table, null, values);
        if (newId && rowId > 0) {
            m.setId(entity, rowId);
        }
        return rowId;
    }

    public void insert(Collection<?> entities) {
        inTransaction(entities, this::insert);
    }

    /**
     * Writes every column of the row with the entity's id.
     */
    public int update(Object entity) {
        Mapping m = mapping(entity.getClass());
        ContentValues values = m.values(entity);
        values.remove(m.idColumn);
        return db.update(m.table, values, m.idColumn + "=?", new String[]{String.valueOf(m.get(m.id, entity))});
    }

    public void update(Collection<?> entities) {
        inTransaction(entities, this::update);
    }

    /**
     * Deletes the row with the entity's id.
     */
    public int delete(Object entity) {
        Mapping m = mapping(entity.getClass());
        return db.delete(m.table, m.idColumn + "=?", new String[]{String.valueOf(m.get(m.id, entity))});
    }

    public void delete(Collection<?> entities) {
        inTransaction(entities, this::delete);
    }

    public int delete(WhereBuilder where) {
        Mapping m = mapping(where.entityClass);
        return execute("DELETE FROM " + m.table + " WHERE " + where.where, where.args);
    }

    public <T> int deleteAll(Class<T> entityClass) {
        return execute("DELETE FROM " + mapping(entityClass).table, new Object[0]);
    }

    public <T> ArrayList<T> query(Class<T> entityClass) {
        return query(new QueryBuilder<>(entityClass));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> query) {
        Mapping m = mapping(query.entityClass);
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.rawQueryWithFactory((database, driver, editTable, program) -> {
            bind(program, query.selectArgs());
            return new SQLiteCursor(driver, editTable, program);
        }, query.toSql(m.table), null, null)) {
            while (cursor.moveToNext()) {
                list.add(query.entityClass.cast(m.read(cursor)));
            }
        }
        return list;
    }

    public long queryCount(QueryBuilder<?> query) {
        Mapping m = mapping(query.entityClass);
        String sql = "SELECT COUNT(*) FROM " + m.table + (query.where == null ? "" : " WHERE " + query.where);
        try (SQLiteStatement statement = db.compileStatement(sql)) {
            bind(statement, query.args);
            return statement.simpleQueryForLong();
        }
    }

    private int execute(String sql, Object[] args) {
        try (SQLiteStatement statement = db.compileStatement(sql)) {
            bind(statement, args);
            return statement.executeUpdateDelete();
        }
    }

    private interface Action {
        Object run(Object entity);
    }

    private void inTransaction(Collection<?> entities, Action action) {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                action.run(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof Long || arg instanceof Integer) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                program.bindString(i + 1, String.valueOf(arg));
            }
        }
    }

    private Mapping mapping(Class<?> entityClass) {
        Mapping m = mappings.get(entityClass);
        if (m == null) {
            m = new Mapping(entityClass);
            db.execSQL(m.createSql());
            mappings.put(entityClass, m);
        }
        return m;
    }

    /**
     * How one entity class maps to its table.
     */
    private static final class Mapping {
        final String table;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field id;
        String idColumn = "id";
        private final Constructor<?> constructor;

        Mapping(Class<?> entityClass) {
            Table table = entityClass.getAnnotation(Table.class);
            this.table = "\"" + (table != null ? table.value() : entityClass.getName().replace('.', '_')) + "\"";
            for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Column column = field.getAnnotation(Column.class);
                    String name = column != null ? column.value() : field.getName();
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        id = field;
                        idColumn = name;
                    }
                    fields.add(field);
                    columns.add(name);
                }
            }
            // The no-argument constructor when there is one, else the first, given default values.
            Constructor<?>[] constructors = entityClass.getDeclaredConstructors();
            Constructor<?> chosen = constructors[0];
            for (Constructor<?> c : constructors) {
                if (c.getParameterCount() == 0) {
                    chosen = c;
                }
            }
            constructor = chosen;
            constructor.setAccessible(true);
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append('"').append(columns.get(i)).append("\" ");
                if (field == id) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    sql.append(sqlType(field.getType()));
                }
            }
            return sql.append(')').toString();
        }

        private static String sqlType(Class<?> type) {
            return type == String.class ? "TEXT" : "INTEGER";
        }

        Object get(Field field, Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setId(Object entity, long value) {
            try {
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(entity, (int) value);
                } else {
                    id.set(entity, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues values(Object entity) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < fields.size(); i++) {
                String column = columns.get(i);
                Object value = get(fields.get(i), entity);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, String.valueOf(value));
                }
            }
            return values;
        }

        Object read(Cursor cursor) {
            try {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = defaultValue(types[i]);
                }
                Object entity = constructor.newInstance(args);
                for (int i = 0; i < fields.size(); i++) {
                    int index = cursor.getColumnIndex(columns.get(i));
                    if (index >= 0) {
                        Field field = fields.get(i);
                        field.set(entity, cursor.isNull(index) ? defaultValue(field.getType()) : value(cursor, index, field.getType()));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object value(Cursor cursor, int index, Class<?> type) {
            if (type == String.class) {
                return cursor.getString(index);
            } else if (type == long.class || type == Long.class) {
                return cursor.getLong(index);
            } else if (type == int.class || type == Integer.class) {
                return cursor.getInt(index);
            }
            return cursor.getInt(index) != 0;
        }

        private static Object defaultValue(Class<?> type) {
            if (!type.isPrimitive()) {
                return null;
            } else if (type == boolean.class) {
                return false;
            } else if (type == long.class) {
                return 0L;
            }
            return 0;
        }
    }
}
