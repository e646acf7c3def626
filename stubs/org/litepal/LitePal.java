/*
 * Stand-in for LitePal (not served): a small ORM over Android's SQLite. Each model class gets a
 * table named after it, with an id column, a column per plain field, a <field>_id column per model
 * field and a <owner>_id column for each list of models that another class holds. Tables and
 * columns are created when first needed. The public helpers below serve LitePalSupport and
 * FluentQuery.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<String> knownColumns = new HashSet<>();

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
        database = null;
        knownColumns.clear();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        return db(modelClass).update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the row and the rows of the models it holds in lists.
     */
    public static synchronized int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = db(modelClass);
        for (Field field : fields(modelClass)) {
            Class<?> element = listElement(field);
            if (element != null) {
                db(element).delete(table(element), ownerColumn(modelClass) + " = ?", new String[]{String.valueOf(id)});
            }
        }
        return db.delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), conditions.length > 0 ? conditions[0] : null, arguments(conditions));
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    public static String ownerColumn(Class<?> owner) {
        String name = owner.getSimpleName();
        return Character.toLowerCase(name.charAt(0)) + name.substring(1) + "_id";
    }

    public static String[] arguments(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    public static boolean isModel(Class<?> type) {
        return LitePalSupport.class.isAssignableFrom(type);
    }

    /**
     * The model class a List field holds, or null when the field is not a list of models.
     */
    public static Class<?> listElement(Field field) {
        if (List.class.isAssignableFrom(field.getType()) && field.getGenericType() instanceof ParameterizedType) {
            java.lang.reflect.Type arg = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            if (arg instanceof Class && isModel((Class<?>) arg)) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    public static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return type == String.class || type == char.class || type == Character.class ? "TEXT" : null;
    }

    /**
     * The database, with the model's table and the owner columns of its list elements in place.
     */
    public static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (database == null) {
            // The database name is fixed in this stub, and each table is made when its class is
            // first used, while LitePal takes the name from litepal.xml and creates the tables of
            // the mapped classes when the database opens.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        String table = table(modelClass);
        if (knownColumns.add(table)) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        }
        for (Field field : fields(modelClass)) {
            Class<?> element = listElement(field);
            if (element != null) {
                db(element);
                addColumn(table(element), ownerColumn(modelClass), "INTEGER");
            } else if (isModel(field.getType())) {
                addColumn(table, field.getName() + "_id", "INTEGER");
            } else if (!field.getName().equals("id") && sqlType(field.getType()) != null) {
                addColumn(table, field.getName(), sqlType(field.getType()));
            }
        }
        return database;
    }

    private static void addColumn(String table, String column, String type) {
        if (knownColumns.contains(table + "." + column.toLowerCase())) {
            return;
        }
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(1).toLowerCase());
            }
        }
        if (!existing.contains(column.toLowerCase())) {
            database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
        }
        knownColumns.add(table + "." + column.toLowerCase());
    }
}
