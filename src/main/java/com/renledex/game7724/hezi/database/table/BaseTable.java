/*
 * Maps entity objects to SQLite by reflection. The table name comes from @TableInject. The columns
 * come from @ColumnInject fields that have both a non-blank name and a non-blank restrict, taken
 * from the class and its direct superclass. Those same fields drive the CREATE TABLE text, which
 * subclasses extend through the primaryKey and foreignKey hooks. They also drive the conversion to
 * ContentValues and back from a Cursor row. Both conversions handle booleans, byte, byte[],
 * double, float, int, long, short and String, and they match columns by annotation name.
 */
package com.renledex.game7724.hezi.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.renledex.game7724.hezi.annotation.ColumnInject;
import com.renledex.game7724.hezi.annotation.TableInject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库实体解析基类 约定：
 * 1.表名通过@TableInject属性指定，不能为空。
 * 2.继承子类的成员通过注解解析。
 * 3.创建表时，会根据表名、列名、约束以及主外键，构造创建表sql。
 * 4.获取保存数据引用时，警惕空对象，调用getValue请调用getColumns方法，对结果进行筛选，空数据不保存到db。
 */
public class BaseTable {

    public BaseTable() {
    }

    /*获取table对应的table name*/
    public String getTableName() {

        // Returns "" when the subclass has no @TableInject. getCreateSql inserts whatever this
        // returns after CREATE TABLE IF NOT EXISTS.
        TableInject tableInject = this.getClass().getAnnotation(TableInject.class);
        if (tableInject == null) {
            return "";
        }
        return tableInject.name() == null ? "" : tableInject.name().trim();
    }

    /*获取@ColumnInject指定的数据库字段名称*/
    public List<String> getColumns() {
        // Names come in the same order as getColumnInjectFields; with no usable fields the list is
        // empty.
        List<String> columns = new ArrayList<>();
        List<Field> fields = this.getColumnInjectFields();
        if (fields.size() == 0) {
            return columns;
        }

        for (Field field : fields) {
            columns.add(field.getAnnotation(ColumnInject.class).name());
        }
        return columns;
    }

    /*获取创建sql*/
    public String getCreateSql() {
        // Returns "" when no field qualifies. Example: fields a with TEXT and b with BLOB, plus
        // primary key " primary key (a)", give "CREATE TABLE IF NOT EXISTS t (a TEXT,b BLOB,
        // primary key (a));".
        List<Field> list = this.getColumnInjectFields();
        if (list.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // create table if not exists Table_Name(
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(this.getTableName() + " (");

        String name;
        String restrict;
        for (Field field : list) {
            ColumnInject anno = field.getAnnotation(ColumnInject.class);
            name = anno.name();
            restrict = anno.restrict();
            builder.append(name + " " + restrict + ",");
        }

        // The hooks return "" by default, so a table without keys gets no key clauses.
        if (!this.primaryKey().trim().isEmpty()) {
            builder.append(this.primaryKey() + ",");
        }
        if (!this.foreignKey().trim().isEmpty()) {
            builder.append(this.foreignKey() + ",");
        }

        // Each column and key clause is followed by a comma, so only the last one is removed
        // before the closing bracket.
        StringBuilder lastBuilder = builder;
        if (lastBuilder.toString().endsWith(",")) {
            lastBuilder.delete(lastBuilder.length() - 1, lastBuilder.length());
        }
        lastBuilder.append(");");

        return lastBuilder.toString();
    }

    /*内容值*/
    public ContentValues getValues() {
        // Only the listed types are written. A field of any other type is silently left out. A
        // null boxed number or Boolean throws on unboxing; the catch prints it and skips that
        // column. A null String or byte[] is put as null.
        ContentValues values = new ContentValues();
        List<Field> fields = this.getColumnInjectFields();
        if (fields.size() == 0) {
            return values;
        }
        for (Field field : fields) {
            ColumnInject anno = field.getAnnotation(ColumnInject.class);
            try {
                String name = anno.name();
                Class<?> clazz = field.getType();
                // Works on private fields because getColumnInjectFields has already called
                // setAccessible(true).
                Object obj = field.get(this);
                if (clazz.equals(Boolean.class) || clazz.equals(boolean.class)) {
                    int flag = ((Boolean) obj).booleanValue() ? 1 : 0;
                    values.put(name, flag);
                } else if (clazz.equals(Byte.class) || clazz.equals(byte.class)) {
                    values.put(name, ((Byte) obj).byteValue());
                } else if (clazz.equals(byte[].class)) {
                    values.put(name, (byte[]) obj);
                } else if (clazz.equals(Double.class) || clazz.equals(Double.TYPE)) {
                    values.put(name, ((Double) obj).doubleValue());
                } else if (clazz.equals(Float.class) || clazz.equals(Float.TYPE)) {
                    values.put(name, ((Float) obj).floatValue());
                } else if (clazz.equals(Integer.class) || clazz.equals(Integer.TYPE)) {
                    values.put(name, ((Integer) obj).intValue());
                } else if (clazz.equals(Long.class) || clazz.equals(long.class)) {
                    values.put(name, ((Long) obj).longValue());
                } else if (clazz.equals(Short.class) || clazz.equals(short.class)) {
                    values.put(name, ((Short) obj).shortValue());
                } else if (clazz.equals(String.class)) {
                    values.put(name, (String) obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return values;
    }

    /**
     * Reads the row the cursor is on now, so the caller must position it first, as FileBlockDao
     * does with moveToFirst. Returns true as soon as any annotated column exists in the cursor,
     * even if reading that column later fails. Columns the cursor lacks give index -1 and leave
     * their fields unchanged.
     */
    public boolean setValue(Cursor cursor) {
        if (cursor == null) {
            return false;
        }
        boolean result = false;
        List<Field> fields = this.getColumnInjectFields();
        for (Field field : fields) {
            ColumnInject inject = field.getAnnotation(ColumnInject.class);
            int index = cursor.getColumnIndex(inject.name());
            if (index > -1) {
                result = true;
                Class<?> clazz = field.getType();
                try {
                    if (clazz.equals(Boolean.class) || clazz.equals(boolean.class)) {
                        // Any non-zero integer becomes true, the reverse of the 1 or 0 that
                        // getValues writes.
                        boolean flag = cursor.getInt(index) != 0;
                        field.set(this, flag);
                    } else if (clazz.equals(Byte.class) || clazz.equals(byte.class)) {
                        field.set(this, (byte) cursor.getInt(index));
                    } else if (clazz.equals(byte[].class)) {
                        // A null blob leaves the existing array untouched; for example, an ApkInfo
                        // keeps the icon it already had.
                        if (cursor.getBlob(index) != null) {
                            field.set(this, cursor.getBlob(index));
                        }
                    } else if (clazz.equals(Double.class) || clazz.equals(Double.TYPE)) {
                        field.set(this, cursor.getDouble(index));
                    } else if (clazz.equals(Float.class) || clazz.equals(Float.TYPE)) {
                        field.set(this, cursor.getFloat(index));
                    } else if (clazz.equals(Integer.class) || clazz.equals(Integer.TYPE)) {
                        field.set(this, cursor.getInt(index));
                    } else if (clazz.equals(Long.class) || clazz.equals(long.class)) {
                        field.set(this, cursor.getLong(index));
                    } else if (clazz.equals(Short.class) || clazz.equals(short.class)) {
                        field.set(this, cursor.getShort(index));
                    } else if (clazz.equals(String.class)) {
                        field.set(this, cursor.getString(index));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /*所有成员*/
    public List<Field> getColumnInjectFields() {
        // Scans only this class and its direct superclass, with the subclass fields first; deeper
        // ancestors are not searched.
        List<Field> fields = new ArrayList<>();
        fields.addAll(getColumnInjectFields(this.getClass().getDeclaredFields()));
        Class<?> base = this.getClass().getSuperclass();
        if (base != null) {
            fields.addAll(getColumnInjectFields(base.getDeclaredFields()));
        }

        return fields;
    }

    /*所有字段*/
    private List<Field> getColumnInjectFields(Field[] fields) {
        // A field counts only with an annotation that has a non-blank name and a non-blank
        // restrict. A field missing restrict is therefore left out of getValues and setValue as
        // well, not only out of the CREATE TABLE text.
        List<Field> columnFields = new ArrayList<>();

        if (fields == null || fields.length == 0) {
            return columnFields;
        }

        ColumnInject columnInject;
        for (Field field : fields) {
            // Runs before the filters, so every declared field is made accessible, including those
            // skipped below.
            field.setAccessible(true);
            columnInject = field.getAnnotation(ColumnInject.class);
            if (columnInject == null) {//无注解
                continue;
            }
            if (columnInject.name() == null || columnInject.name().trim().isEmpty()) {//数据库无对应字段
                continue;
            }
            if (columnInject.restrict() == null || columnInject.restrict().trim().isEmpty()) {//创建数据库表字段无约束
                continue;
            }
            columnFields.add(field);
        }
        return columnFields;
    }

    /**
     * Turns null into "", so callers get a string they can compare or bind.
     */
    protected String trim(String s) {
        if (s == null) {
            return "";
        }
        return s.trim();
    }

    /*主键*/
    protected String primaryKey() {
        // Hook for subclasses; returning a blank string leaves the primary key clause out of
        // getCreateSql.
        return "";
    }

    /*外键*/
    protected String foreignKey() {
        // Hook for subclasses; returning a blank string leaves the foreign key clause out of
        // getCreateSql.
        return "";
    }
}
