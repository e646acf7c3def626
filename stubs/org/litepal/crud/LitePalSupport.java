/*
 * Stand-in for LitePal (not served): the base of the app's models. save() inserts a new model and
 * sets its id, or updates a saved one; it stores the ids of saved models it points at, links a
 * one-to-one partner back to it, and gives the saved models of its lists their <owner>_id.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.List;

public class LitePalSupport {

    /**
     * A failed insert or field access throws in this stub, while LitePal's save() returns false
     * and saveThrows() is its throwing form.
     */
    public boolean save() {
        synchronized (LitePal.class) {
            try {
                Class<?> modelClass = getClass();
                SQLiteDatabase db = LitePal.db(modelClass);
                String table = LitePal.table(modelClass);
                Field idField = null;
                ContentValues values = new ContentValues();
                for (Field field : LitePal.fields(modelClass)) {
                    Object value = field.get(this);
                    if (field.getName().equals("id")) {
                        idField = field;
                    } else if (value instanceof LitePalSupport) {
                        long partnerId = ((LitePalSupport) value).savedId();
                        if (partnerId > 0) {
                            values.put(field.getName() + "_id", partnerId);
                        }
                    } else if (LitePal.sqlType(field.getType()) != null) {
                        putValue(values, field.getName(), value);
                    }
                }
                long id = savedId();
                if (id > 0) {
                    db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
                } else {
                    id = db.insertOrThrow(table, null, values);
                    idField.set(this, idField.getType() == int.class ? (Object) (int) id : (Object) id);
                }
                linkAssociations(modelClass, id);
                return true;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void linkAssociations(Class<?> modelClass, long id) throws IllegalAccessException {
        for (Field field : LitePal.fields(modelClass)) {
            Object value = field.get(this);
            Class<?> element = LitePal.listElement(field);
            if (element != null && value != null) {
                // A list of models on both sides gets an owner column on each side here, while
                // LitePal keeps many-to-many links in a separate join table.
                for (Object item : (List<?>) value) {
                    long itemId = ((LitePalSupport) item).savedId();
                    if (itemId > 0) {
                        link(element, itemId, LitePal.ownerColumn(modelClass), id);
                    }
                }
            } else if (value instanceof LitePalSupport && ((LitePalSupport) value).savedId() > 0) {
                // a partner that points back at this class is linked from its side too
                for (Field back : LitePal.fields(value.getClass())) {
                    if (back.getType() == modelClass) {
                        link(value.getClass(), ((LitePalSupport) value).savedId(), back.getName() + "_id", id);
                    }
                }
            }
        }
    }

    private static void link(Class<?> modelClass, long rowId, String column, long id) {
        ContentValues values = new ContentValues();
        values.put(column, id);
        LitePal.db(modelClass).update(LitePal.table(modelClass), values, "id = ?",
                new String[]{String.valueOf(rowId)});
    }

    long savedId() {
        try {
            for (Field field : LitePal.fields(getClass())) {
                if (field.getName().equals("id")) {
                    return ((Number) field.get(this)).longValue();
                }
            }
            return 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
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
}
