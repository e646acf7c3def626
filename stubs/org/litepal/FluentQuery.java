/*
 * Stand-in for LitePal (not served): a query built from where(...) and order(...), run by find.
 * find(Class, true) also loads the models that each row's <field>_id columns point at, one level
 * deep.
 */
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /**
     * Eager loading here fills only fields that hold a single model, one level deep, while
     * LitePal's eager find also fills lists of associated models.
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        synchronized (LitePal.class) {
            SQLiteDatabase db = LitePal.db(modelClass);
            String selection = conditions != null && conditions.length > 0 ? conditions[0] : null;
            List<T> models = new ArrayList<>();
            try (Cursor cursor = db.query(LitePal.table(modelClass), null, selection,
                    LitePal.arguments(conditions), null, null, orderBy)) {
                while (cursor.moveToNext()) {
                    models.add(read(modelClass, cursor, isEager));
                }
            }
            return models;
        }
    }

    private static <T> T read(Class<T> modelClass, Cursor cursor, boolean isEager) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : LitePal.fields(modelClass)) {
                Class<?> type = field.getType();
                if (LitePal.isModel(type)) {
                    int index = cursor.getColumnIndex(field.getName() + "_id");
                    if (isEager && index >= 0 && !cursor.isNull(index)) {
                        List<?> found = new FluentQuery().where("id = ?", cursor.getString(index)).find(type, false);
                        field.set(model, found.isEmpty() ? null : found.get(0));
                    }
                    continue;
                }
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index) || LitePal.sqlType(type) == null) {
                    continue;
                }
                if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else {
                    field.set(model, cursor.getString(index).charAt(0));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + modelClass.getName(), e);
        }
    }
}
