// Stand-in for xUtils 2 DbUtils: stores annotated entities (@Table, @Id, @Column) in an SQLite file by reflection.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils utils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = utils.db.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, a version change keeps the old tables here, whereas xUtils drops
            // every table before storing the new version.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(utils, oldVersion, dbVersion);
            }
            utils.db.setVersion(dbVersion);
        }
        return utils;
    }

    /** An id of 0 or null makes a new row whose generated key is written back; any other id replaces its row. */
    public void saveOrUpdate(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        Field id = idField(type);
        try {
            createTableIfNotExist(type);
            ContentValues values = new ContentValues();
            for (Field field : fields(type)) {
                Object value = field.get(entity);
                if (field.equals(id) && (value == null || value instanceof Number && ((Number) value).longValue() == 0)) {
                    continue;
                }
                String column = column(field);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
            long rowId = db.insertWithOnConflict(quoted(type), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (id != null && !values.containsKey(column(id)) && "INTEGER".equals(sqlType(id.getType()))) {
                Class<?> t = id.getType();
                id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        List<T> rows = findAll(Selector.from(entityType).limit(1));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        List<T> rows = new ArrayList<T>();
        Class<?> type = selector.getEntityType();
        // A missing table gives an empty list here, whereas xUtils returns null; findFirst gives
        // null either way.
        if (!tableIsExist(type)) {
            return rows;
        }
        try (Cursor cursor = db.rawQuery(selector.toString(), selector.getArgs())) {
            List<Field> fields = fields(type);
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(column(field));
                    if (i >= 0 && !cursor.isNull(i)) {
                        field.set(entity, read(cursor, i, field.getType()));
                    }
                }
                rows.add((T) entity);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return rows;
    }

    public long count(Selector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return 0;
        }
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM (" + selector + ")", selector.getArgs())) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        try {
            db.delete(quoted(entityType), where.toString(), where.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS " + quoted(entityType));
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(entityType)})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** @Table's name, else the class name with '_' for '.'. */
    public static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        // An empty @Table name is used as it stands here, whereas xUtils falls back to the class
        // name.
        return table != null ? table.name() : entityType.getName().replace('.', '_');
    }

    private void createTableIfNotExist(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quoted(type)).append(" (");
        Field id = idField(type);
        for (Field field : fields(type)) {
            String sqlType = sqlType(field.getType());
            sql.append('"').append(column(field)).append("\" ")
                    .append(!field.equals(id) ? sqlType : "INTEGER".equals(sqlType) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType + " PRIMARY KEY")
                    .append(", ");
        }
        sql.setLength(sql.length() - 2);
        db.execSQL(sql.append(')').toString());
    }

    private static String quoted(Class<?> type) {
        return '"' + tableName(type) + '"';
    }

    /** Instance fields of a stored type (numbers, booleans, strings), the class's own and its superclasses'. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The @Id field, else the field named id; null when there is neither. */
    private static Field idField(Class<?> type) {
        Field named = null;
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            // Besides @Id, only a field named id counts as the key here, whereas xUtils also
            // accepts one named _id.
            if ("id".equals(field.getName()) && named == null) {
                named = field;
            }
        }
        return named;
    }

    private static String column(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.column() : field.getName();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == long.class || t == Long.class || t == int.class || t == Integer.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(i);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        }
        return cursor.getDouble(i);
    }
}
