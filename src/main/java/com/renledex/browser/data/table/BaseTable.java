/*
 * Maps subclass objects to SQLite tables by reflection. The class-level TableInject annotation
 * gives the table name, and each field whose ColumnInject annotation has a non-blank name and
 * restrict becomes a column. getColumnInjectFields is the single source of those fields.
 * getCreateSql, getValues and setValue each walk it to build the CREATE statement, a ContentValues
 * for writing, and field values from a Cursor row. Subclasses supply primaryKey, toJsonStr and
 * toObj; the base versions give no key, an empty JSON object and null.
 */
package com.renledex.browser.data.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.renledex.browser.data.annotation.ColumnInject;
import com.renledex.browser.data.annotation.TableInject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表基类
 */
public class BaseTable {
    /**
     * Returns the trimmed name from the runtime class's TableInject annotation, or an empty string
     * when the class has none.
     */
    public String getTableName() {
        TableInject annotation = this.getClass().getAnnotation(TableInject.class);
        if (annotation == null) return "";
        return annotation.name() == null ? "" : annotation.name().trim();
    }

    /**
     * Names come in the order getColumnInjectFields returns the fields. That order follows
     * getDeclaredFields, which Java does not guarantee to match source order.
     */
    public List<String> getColumns() {
        List<String> result = new ArrayList<String>();
        List<Field> fields = getColumnInjectFields();
        if (fields.size() == 0) return result;
        for (Field field : fields) {
            result.add(field.getAnnotation(ColumnInject.class).name());
        }
        return result;
    }

    /**
     * Each column is written as its name, a space, its restrict text and a comma. The trailing
     * comma is cut off when there is no primary key, or left in front of the key clause when there
     * is one. For columns a INTEGER and b TEXT this gives "CREATE TABLE IF NOT EXISTS t (a
     * INTEGER,b TEXT);", and with primaryKey " primary key (a)" it gives "(a INTEGER,b TEXT,
     * primary key (a));". Returns an empty string when there are no column fields.
     */
    public String getCreateSql() {
        List<Field> fields = getColumnInjectFields();
        if (fields.size() == 0) return "";
        StringBuilder createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        createSql.append(getTableName() + " (");
        for (Field field : fields) {
            ColumnInject annotation = field.getAnnotation(ColumnInject.class);
            createSql.append(annotation.name() + " " + annotation.restrict() + ",");
        }
        if (primaryKey().trim().isEmpty()) {
            createSql = new StringBuilder(createSql.substring(0, createSql.length() - 1));
        } else {
            createSql.append(primaryKey());
        }
        createSql.append(");");
        return createSql.toString();
    }

    /**
     * Copies each column field into ContentValues by its declared type, turning booleans into 1 or
     * 0 and skipping any type not listed. A field whose read or cast throws, such as a null boxed
     * number, is printed and left out while the rest continue. Returns null, not an empty object,
     * when there are no column fields.
     */
    public ContentValues getValues() {
        List<Field> fields = getColumnInjectFields();
        if (fields.size() == 0) return null;
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            ColumnInject annotation = field.getAnnotation(ColumnInject.class);
            try {
                String name = annotation.name();
                Class aClass = field.getType();
                Object object = field.get(this);
                if (aClass.equals(Boolean.class) || aClass.equals(boolean.class)) {
                    values.put(name, ((Boolean) object) ? 1 : 0);
                } else if (aClass.equals(Byte.class) || aClass.equals(byte.class)) {
                    values.put(name, ((Byte) object).byteValue());
                } else if (aClass.equals(new byte[]{}.getClass())) {
                    values.put(name, (byte[]) object);
                } else if (aClass.equals(Double.class) || aClass.equals(double.class)) {
                    values.put(name, ((Double) object).doubleValue());
                } else if (aClass.equals(Float.class) || aClass.equals(float.class)) {
                    values.put(name, ((Float) object).floatValue());
                } else if (aClass.equals(Integer.class) || aClass.equals(int.class)) {
                    values.put(name, ((Integer) object).intValue());
                } else if (aClass.equals(Long.class) || aClass.equals(long.class)) {
                    values.put(name, ((Long) object).longValue());
                } else if (aClass.equals(Short.class) || aClass.equals(short.class)) {
                    values.put(name, ((Short) object).shortValue());
                } else if (aClass.equals(String.class)) {
                    values.put(name, ((String) object));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    /**
     * Fills fields from the cursor's current row, so the cursor must already be moved onto a row.
     * Columns absent from the cursor are skipped. The result is true once any column name is
     * found, even if setting that field then failed.
     */
    public boolean setValue(Cursor cursor) {
        if (cursor == null) return false;
        boolean isValue = false;
        List<Field> fields = getColumnInjectFields();
        for (Field field : fields) {
            ColumnInject annotation = field.getAnnotation(ColumnInject.class);
            int nameIndex = cursor.getColumnIndex(annotation.name());
            // getColumnIndex returns -1 for a name the query did not select.
            if (nameIndex > -1) {
                Class aClass = field.getType();
                try {
                    if (aClass.equals(Boolean.class) || aClass.equals(boolean.class)) {
                        field.set(this, cursor.getInt(nameIndex) != 0);
                    } else if (aClass.equals(Byte.class) || aClass.equals(byte.class)) {
                        field.set(this, (byte) cursor.getInt(nameIndex));
                    } else if (aClass.equals(new byte[]{}.getClass())) {
                        field.set(this, cursor.getBlob(nameIndex));
                    } else if (aClass.equals(Double.class) || aClass.equals(double.class)) {
                        field.set(this, cursor.getDouble(nameIndex));
                    } else if (aClass.equals(Float.class) || aClass.equals(float.class)) {
                        field.set(this, cursor.getFloat(nameIndex));
                    } else if (aClass.equals(Integer.class) || aClass.equals(int.class)) {
                        field.set(this, cursor.getInt(nameIndex));
                    } else if (aClass.equals(Long.class) || aClass.equals(long.class)) {
                        field.set(this, cursor.getLong(nameIndex));
                    } else if (aClass.equals(Short.class) || aClass.equals(short.class)) {
                        field.set(this, cursor.getShort(nameIndex));
                    } else if (aClass.equals(String.class)) {
                        field.set(this, cursor.getString(nameIndex));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isValue = true;
            }
        }
        return isValue;
    }

    /**
     * Collects the column fields of the runtime class first, then those of its direct superclass
     * only; fields of any deeper ancestor are not scanned.
     */
    public List<Field> getColumnInjectFields() {
        List<Field> result = new ArrayList<Field>();
        Field[] ownFields = getClass().getDeclaredFields();
        List<Field> ownColumnFields = getColumnInjectFields(ownFields);
        result.addAll(ownColumnFields);
        Class superclass = getClass().getSuperclass();
        if (superclass != null) {
            Field[] superclassFields = superclass.getDeclaredFields();
            List<Field> superclassColumnFields = getColumnInjectFields(superclassFields);
            result.addAll(superclassColumnFields);
        }
        return result;
    }

    /**
     * Every field is made accessible, even ones that are then rejected, so getValues and setValue
     * can reach private fields. A field counts as a column only when both its name and its
     * restrict are non-blank.
     */
    private List<Field> getColumnInjectFields(Field[] fields) {
        List<Field> result = new ArrayList<Field>();
        if (fields == null || fields.length == 0) return result;
        for (Field field : fields) {
            field.setAccessible(true);
            ColumnInject columnInject = field.getAnnotation(ColumnInject.class);
            if (columnInject != null && columnInject.name() != null &&
                    !columnInject.name().trim().isEmpty() && columnInject.restrict() != null &&
                    !columnInject.restrict().trim().isEmpty()) {
                result.add(field);
            }
        }
        return result;
    }

    /**
     * A null-safe trim used by subclass getters, so they return an empty string instead of null.
     */
    protected String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * An empty value means getCreateSql adds no key clause; an override returns clause text that
     * is appended after the last column's comma.
     */
    protected String primaryKey() {
        return "";
    }

    public String toJsonStr() {
        return "{}";
    }
    /**
     * The base version reads nothing and returns null; an override fills the object from the
     * string and returns it, or null on rejection.
     */
    public Object toObj(String str) {
        return null;
    }
}
