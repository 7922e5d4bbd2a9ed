/*
 * Maps plain Java objects to SQLite tables by reflection. columns picks a class's storable fields,
 * idField picks the key among them, and openTable creates the table the first time a class is used
 * in this instance. saveEntity and fromCursor then convert each field with put or fromCursor's
 * type switch. The static wrappers delegate to the single instance set up by create, so create
 * must run before any of them.
 */
package com.belbetra.db.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belbetra.cm.frame.CldNaviCtx;
import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.log.CldLog;

/**
 * 应用数据库：实体类对应一张表（表名为类名，列为类的非静态字段，列名取@Column，主键取@Id或名为id的字段），
 * 第一次使用时建表。静态方法出错只写日志；实例方法抛出DbException。
 * 数据库版本升级时删除所有表，由实体类重新建表。
 */
public class CldDbUtils {

    private static final String TAG = "CldDbUtils";

    /**
     * All tables live in this one database file under the app's database directory.
     */
    private static final String DB_NAME = "cldnavi.db";

    /**
     * Set only by create. The static methods dereference it without a null check.
     */
    private static CldDbUtils instance;

    private final SQLiteOpenHelper helper;

    /**
     * Names of tables already ensured in this instance, so that CREATE TABLE runs at most once per
     * table until dropTable removes the name. Access is synchronized on the set itself.
     */
    private final Set<String> createdTables = new HashSet<String>();

    private CldDbUtils(Context ctx, int version) {
        // onCreate is left empty because tables are created lazily by openTable when each entity
        // class is first used.
        helper = new SQLiteOpenHelper(ctx, DB_NAME, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Collects all user table names first, then drops them after the cursor is closed. The
            // NOT LIKE filter and the android_metadata check keep SQLite's and Android's own
            // tables. Dropped tables are recreated on first use because a new instance starts with
            // an empty createdTables.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                List<String> tables = new ArrayList<String>();
                Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                        new String[] { "table", "sqlite_%" });
                while (c.moveToNext()) {
                    tables.add(c.getString(0));
                }
                c.close();
                for (String t : tables) {
                    if (!"android_metadata".equals(t)) {
                        db.execSQL("DROP TABLE IF EXISTS \"" + t + "\"");
                    }
                }
            }
        };
    }

    /** 打开（必要时创建/升级）数据库 */
    public static synchronized void create(int version) {
        // Each call replaces the shared instance with a new helper and an empty table cache.
        instance = new CldDbUtils(CldNaviCtx.getAppContext(), version);
        // Opening the database here runs any upgrade now instead of on the first save or query.
        instance.helper.getWritableDatabase();
    }

    public static CldDbUtils getDbInstance() {
        return instance;
    }

    // ---- 静态方法：出错只写日志 ----

    public static void save(Object entity) {
        // Any failure, including a missing id field or a null instance, is only logged, and the
        // entity is left unsaved.
        try {
            instance.saveEntity(entity);
        } catch (Exception e) {
            CldLog.e(TAG, "save: " + e);
        }
    }

    /**
     * All entities are saved in one transaction. If one save throws, the transaction is ended
     * without being marked successful, so none of the rows are kept. A null list does nothing.
     */
    public static void saveAll(List<?> entities) {
        if (entities == null) {
            return;
        }
        SQLiteDatabase db = instance.helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                instance.saveEntity(entity);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            CldLog.e(TAG, "saveAll: " + e);
        } finally {
            db.endTransaction();
        }
    }

    public static void delete(Object entity) {
        try {
            // Deletes by primary key. The condition is built from the entity's current id column
            // and value.
            Field id = idField(entity.getClass());
            instance.delete(entity.getClass(), WhereBuilder.b(columnName(id), "=", id.get(entity)));
        } catch (Exception e) {
            CldLog.e(TAG, "delete: " + e);
        }
    }

    public static void deleteAll(Class<?> entityType) {
        try {
            // A null condition deletes every row of the table, but the table itself remains.
            instance.delete(entityType, null);
        } catch (Exception e) {
            CldLog.e(TAG, "deleteAll: " + e);
        }
    }

    public static <T> List<T> getAll(Class<T> entityType) {
        try {
            return instance.findAll(Selector.from(entityType));
        } catch (Exception e) {
            CldLog.e(TAG, "getAll: " + e);
            // A failure returns null, while an empty table returns an empty list, so callers can
            // tell the two apart.
            return null;
        }
    }

    // ---- 实例方法 ----

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        // Unchecked cast: the caller's T must match the Selector's entity class.
        Class<T> type = (Class<T>) selector.getEntityType();
        List<T> result = new ArrayList<T>();
        try {
            // openTable creates the table if it is missing, so a class that has never been saved
            // yields an empty list rather than an error.
            SQLiteDatabase db = openTable(type);
            WhereBuilder where = selector.getWhere();
            StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName(type)).append('"');
            if (where != null) {
                sql.append(" WHERE ").append(where.getClause());
            }
            if (selector.getOrderBy() != null) {
                sql.append(" ORDER BY \"").append(selector.getOrderBy()).append('"');
            }
            // Arguments are passed only when a condition exists, keeping the ? placeholders and
            // the values in step.
            Cursor c = db.rawQuery(sql.toString(), where == null ? null : where.getArgs());
            try {
                while (c.moveToNext()) {
                    result.add(fromCursor(type, c));
                }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            // Any SQL, reflection or id-lookup failure is rethrown as DbException with the class
            // name and the original cause.
            throw new DbException("findAll " + type.getName(), e);
        }
        return result;
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        try {
            // The table is ensured before deleting, so deleting from a class never saved simply
            // affects no rows.
            openTable(entityType).delete("\"" + tableName(entityType) + "\"",
                    where == null ? null : where.getClause(), where == null ? null : where.getArgs());
        } catch (Exception e) {
            throw new DbException("delete " + entityType.getName(), e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            helper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS \"" + tableName(entityType) + "\"");
            // Forgetting the name makes the next openTable issue CREATE TABLE again instead of
            // using a table that no longer exists.
            synchronized (createdTables) {
                createdTables.remove(tableName(entityType));
            }
        } catch (Exception e) {
            throw new DbException("dropTable " + entityType.getName(), e);
        }
    }

    // ---- 映射 ----

    private void saveEntity(Object entity) throws Exception {
        Class<?> type = entity.getClass();
        SQLiteDatabase db = openTable(type);
        Field id = idField(type);
        ContentValues values = new ContentValues();
        // SQLite picks the key only when the id is an auto-increment type and is still unset (null
        // or 0). For example, a new entity with id 0 is inserted without its id column and gets
        // the new rowid back. An entity with id 7 is written with 7.
        boolean autoId = isAutoIncrement(id)
                && (id.get(entity) == null || ((Number) id.get(entity)).longValue() == 0);
        for (Field f : columns(type)) {
            if (f.equals(id) && autoId) {
                continue;
            }
            put(values, columnName(f), f.get(entity));
        }
        // CONFLICT_REPLACE deletes any row with the same primary key before inserting. Saving an
        // entity with an existing id therefore acts as an update. insertWithOnConflict returns -1
        // on failure.
        long rowId = db.insertWithOnConflict("\"" + tableName(type) + "\"", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (autoId && rowId != -1) {
            // The rowid is a long. It is narrowed for int ids because Field.set does not convert a
            // Long into an int field.
            if (id.getType() == int.class || id.getType() == Integer.class) {
                id.set(entity, (int) rowId);
            } else {
                id.set(entity, rowId);
            }
        }
    }

    private SQLiteDatabase openTable(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = tableName(type);
        // The check and the creation happen under one lock, so two threads cannot both build the
        // same table in this instance.
        synchronized (createdTables) {
            if (!createdTables.contains(table)) {
                Field id = idField(type);
                // IF NOT EXISTS keeps a table left by an earlier run as it is, even if the class's
                // fields now differ. Only onUpgrade or dropTable rebuilds it.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
                boolean first = true;
                for (Field f : columns(type)) {
                    sql.append(first ? "" : ", ").append('"').append(columnName(f)).append("\" ").append(sqlType(f));
                    if (f.equals(id)) {
                        // For example, a long field named id produces "id" INTEGER PRIMARY KEY
                        // AUTOINCREMENT. An id marked NoAutoIncrement or of String type gets a
                        // plain PRIMARY KEY.
                        sql.append(isAutoIncrement(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                    first = false;
                }
                db.execSQL(sql.append(')').toString());
                createdTables.add(table);
            }
        }
        return db;
    }

    private static <T> T fromCursor(Class<T> type, Cursor c) throws Exception {
        // Needs a no-argument constructor of any visibility. setAccessible allows a private one.
        Constructor<T> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        T entity = ctor.newInstance();
        for (Field f : columns(type)) {
            int i = c.getColumnIndex(columnName(f));
            // Columns missing from the result or holding NULL are skipped, so those fields keep
            // the values the constructor gave them.
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(entity, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, c.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, c.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                // Cursor has no byte getter, so the value is read as int and narrowed, keeping its
                // low 8 bits.
                f.set(entity, (byte) c.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                // Reverses put, which stores booleans as 1 and 0. Any nonzero value reads as true.
                f.set(entity, c.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(entity, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, c.getDouble(i));
            } else if (t == byte[].class) {
                f.set(entity, c.getBlob(i));
            } else {
                // Every type not matched above is read back as text.
                f.set(entity, c.getString(i));
            }
        }
        return entity;
    }

    /**
     * Converts a field value into the form its sqlType column expects. Booleans become 1 or 0,
     * integral types become long, other Numbers become double, byte arrays are stored as blobs,
     * and everything else becomes its toString.
     */
    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Byte || v instanceof Short || v instanceof Integer || v instanceof Long) {
            values.put(column, ((Number) v).longValue());
        } else if (v instanceof Number) {
            values.put(column, ((Number) v).doubleValue());
        } else if (v instanceof byte[]) {
            values.put(column, (byte[]) v);
        } else {
            values.put(column, v.toString());
        }
    }

    /**
     * Chooses the column affinity used in CREATE TABLE. For example, double maps to REAL, boolean
     * and Long to INTEGER, String to TEXT.
     */
    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
            return "INTEGER";
        }
        return "TEXT";
    }

    private static String tableName(Class<?> type) {
        // Uses the fully qualified class name, so two classes with the same simple name get
        // separate tables. For example, com.belbetra.hy.truck.CldTruckBeans becomes
        // com_belbetra_hy_truck_CldTruckBeans, and a $ in a nested class name also becomes _.
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static String columnName(Field f) {
        Column col = f.getAnnotation(Column.class);
        return col != null ? col.column() : f.getName();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        // Walks from the class up through its superclasses, stopping before Object. Subclass
        // fields come first, which decides which @Id or id field idField meets first.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Static, transient and synthetic fields are never stored. Fields of other types,
                // such as lists or nested objects, are skipped by the type check below.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t.isPrimitive() || t == String.class || t == byte[].class || Number.class.isAssignableFrom(t)
                        || t == Boolean.class) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) {
        Field byName = null;
        for (Field f : columns(type)) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
            String n = columnName(f);
            if (byName == null && ("id".equals(n) || "_id".equals(n))) {
                byName = f;
            }
        }
        if (byName == null) {
            // A class with no key cannot be stored. The static methods log this error, and the
            // instance methods wrap it in DbException.
            throw new IllegalArgumentException("no id field in " + type.getName());
        }
        return byName;
    }

    /**
     * Only integral int or long keys auto-increment, and only when NoAutoIncrement is absent.
     */
    private static boolean isAutoIncrement(Field id) {
        Class<?> t = id.getType();
        return !id.isAnnotationPresent(NoAutoIncrement.class)
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }
}
