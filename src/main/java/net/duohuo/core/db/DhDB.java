/*
 * Maps bean classes to SQLite tables by reflection: checkTable creates each table once per
 * instance, columns decides which fields are stored, and put and read convert values in and out by
 * field type. save builds a row and writes it as an insert-or-replace, so a row whose key already
 * exists is replaced. query fills new beans from rows and remembers their hidden row ids in
 * rowIds, so a later save of the same bean writes to the same row. The public methods synchronize
 * on the instance, which guards db, tables and rowIds.
 */
package net.duohuo.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.duohuo.core.ioc.Ioc;

/**
 * Keeps beans in SQLite, one table per bean class (named after the class), one column per field
 * of a plain type (String, numbers, boolean). Where clauses name the fields: "userId=?".
 *
 * A field named id (int or long) is the primary key: 0 means new, and save writes the new id back.
 * Beans without one get a hidden _id; save updates the row a bean was read from or saved to.
 */
public class DhDB {

	static final String DB_NAME = "dhdb.db";

	/**
	 * Name of the hidden key column in tables whose bean has no id field.
	 */
	static final String ROW_ID = "_id";

	SQLiteDatabase db;

	/**
	 * Classes whose CREATE TABLE statement has already run on this instance, so it runs once per
	 * class.
	 */
	final Set<Class<?>> tables = new HashSet<>();

	/**
	 * The row of each bean read or saved, held weakly so that beans no longer in use go. The beans
	 * keep Object's equals and hashCode, so each bean is its own key.
	 */
	final Map<Object, Long> rowIds = new WeakHashMap<>();

	public DhDB() {
		// Opens the database file in the app's private storage; Ioc's application context must be
		// available when this runs.
		db = Ioc.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	public synchronized <T> T queryFrist(Class<T> clazz, String where, Object... args) {
		// A limit of "1" asks SQLite for one row; with no ORDER BY, SQLite picks which matching
		// row comes first.
		List<T> list = query(clazz, where, args, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public synchronized <T> List<T> queryAll(Class<T> clazz) {
		return query(clazz, null, null, null);
	}

	/**
	 * Inserts the bean, or updates its row when it has one.
	 */
	public synchronized void save(Object bean) {
		Class<?> clazz = bean.getClass();
		checkTable(clazz);
		ContentValues values = new ContentValues();
		Field idField = null;
		try {
			for (Field field : columns(clazz)) {
				if (isIdField(field)) {
					idField = field;
					// Reading through Number works for both int and long ids, which Field.get
					// returns boxed.
					long id = ((Number) field.get(bean)).longValue();
					// An id of 0 is left out so AUTOINCREMENT assigns one; a non-zero id replaces
					// the row with that key or is inserted with it.
					if (id != 0) {
						values.put(field.getName(), id);
					}
				} else {
					put(values, field.getName(), field.get(bean));
				}
			}
			// Without an id field, a remembered _id means replacing that row; no remembered _id
			// means a new row.
			if (idField == null) {
				Long rowId = rowIds.get(bean);
				if (rowId != null) {
					values.put(ROW_ID, rowId);
				}
			}
			// CONFLICT_REPLACE deletes a row with a conflicting key and inserts this one, so save
			// both inserts and updates; the call returns -1 on failure.
			long rowId = db.insertWithOnConflict(clazz.getSimpleName(), null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
			// For a new bean with id 0 inserted as row 7, the id field ends as 7; an int id gets
			// the row id narrowed to int.
			if (idField != null) {
				if (idField.getType() == long.class) {
					idField.setLong(bean, rowId);
				} else {
					idField.setInt(bean, (int) rowId);
				}
			} else if (rowId != -1) {
				rowIds.put(bean, rowId);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public synchronized void deleteAll(Class clazz) {
		checkTable(clazz);
		// Deletes every row but keeps the table.
		db.delete(clazz.getSimpleName(), null, null);
	}

	<T> List<T> query(Class<T> clazz, String where, Object[] args, String limit) {
		checkTable(clazz);
		String[] selectionArgs = null;
		if (args != null) {
			selectionArgs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				// Each argument is bound as its String.valueOf text, and nulls stay null.
				selectionArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
			}
		}
		List<T> list = new ArrayList<>();
		// Columns are named after the fields, so the where clause names fields.
		Cursor cursor = db.query(clazz.getSimpleName(), null, where, selectionArgs, null, null, null, limit);
		try {
			List<Field> fields = columns(clazz);
			while (cursor.moveToNext()) {
				T bean = newBean(clazz);
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					// A missing column or an SQL NULL leaves the field at the value the
					// constructor gave it.
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(bean, read(cursor, index, field.getType()));
					}
				}
				// Only tables without an id field have _id; its value is kept for the new bean so
				// save can find the row again.
				int rowIndex = cursor.getColumnIndex(ROW_ID);
				if (rowIndex >= 0) {
					rowIds.put(bean, cursor.getLong(rowIndex));
				}
				list.add(bean);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// The cursor is closed even when a bean cannot be built or filled.
			cursor.close();
		}
		return list;
	}

	<T> T newBean(Class<T> clazz) throws Exception {
		// Each bean needs a no-argument constructor, which may be private.
		java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	void checkTable(Class<?> clazz) {
		if (tables.contains(clazz)) {
			return;
		}
		// The table is named by the simple class name, so classes with the same simple name in
		// different packages share one table.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append(clazz.getSimpleName()).append(" (");
		boolean hasId = false;
		List<String> defs = new ArrayList<>();
		for (Field field : columns(clazz)) {
			if (isIdField(field)) {
				hasId = true;
				// AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
				defs.add(field.getName() + " INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				defs.add(field.getName() + " " + sqlType(field.getType()));
			}
		}
		if (!hasId) {
			// The hidden key goes first; a bean with String name, int age and no id gives (_id
			// INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, age INTEGER).
			defs.add(0, ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
		}
		for (int i = 0; i < defs.size(); i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(defs.get(i));
		}
		sql.append(")");
		db.execSQL(sql.toString());
		tables.add(clazz);
	}

	static boolean isIdField(Field field) {
		// Only a field named exactly id of primitive int or long counts; an Integer or Long id is
		// stored as a plain column.
		return "id".equals(field.getName()) && (field.getType() == int.class || field.getType() == long.class);
	}

	/**
	 * The fields that are stored: not static, not transient, of a plain type; superclasses' too.
	 */
	static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<>();
		// Superclass fields are included up to but not including Object, after the subclass's own.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
						|| field.isSynthetic() || sqlType(field.getType()) == null) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		// Booleans are stored as INTEGER 0 or 1.
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return null;
	}

	static void put(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof Boolean) {
			// true becomes 1 and false 0, which read turns back with != 0.
			values.put(key, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Float || value instanceof Double) {
			// Float and Double are stored as double, and the other Numbers as long.
			values.put(key, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(key, ((Number) value).longValue());
		} else {
			// Of the fields that columns returns, only String values reach this branch.
			values.put(key, value.toString());
		}
	}

	static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		}
		if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		}
		if (type == byte.class || type == Byte.class) {
			// The cursor has no byte getter, so the int is narrowed.
			return (byte) cursor.getInt(index);
		}
		if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		// The only types left here are double and Double.
		return cursor.getDouble(index);
	}
}
