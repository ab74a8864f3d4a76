/*
 * Every field of an entity is written as its toString text, and find sets each column back into
 * its field as a String. open() is the single way into the database: it makes the SQLiteOpenHelper
 * for the current application context and creates a class's table the first time that class is
 * used with that helper. find builds each object through its no-argument constructor and fills it
 * column by column. save, saveAll, update and delete run under the same lock as find.
 */
package com.syvimex.valrotra.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvimex.valrotra.lib.Kernel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores entity objects in SQLite, a table per entity class named after it, with a text column
 * per field. All instances share one database; each call holds the lock, so threads using it
 * at once wait for each other. release() closes the database until the next call opens it again.
 */
public class DBUtils {
	/**
	 * Opened at version 1 with empty onCreate and onUpgrade, so tables are made only by the create
	 * statement in open().
	 */
	private static final String DB_NAME = "valrotra.db";
	private static final Object lock = new Object();
	private static SQLiteOpenHelper helper;
	private static Context helperContext;
	/**
	 * Simple class names whose create statement has already run against the current helper; it is
	 * cleared whenever the helper is replaced, so each table is checked again on the new database.
	 */
	private static final Set<String> createdTables = new HashSet<String>();

	private SQLiteDatabase open(Class<?> clazz) {
		Context context = Kernel.getContext().getApplicationContext();
		// A new helper is built when Kernel's application context is not the one the old helper
		// was made with, for example after the app's process state is rebuilt.
		if (helper == null || helperContext != context) {
			helperContext = context;
			createdTables.clear();
			helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// add() returns false for a name it already holds, so the statement runs once per class
		// per helper; because of "if not exists", a table that is already there keeps its columns.
		if (createdTables.add(clazz.getSimpleName())) {
			// For VideoPlayerDBMode this gives "create table if not exists VideoPlayerDBMode (id
			// integer primary key autoincrement, videoPath text, splitMode text, playerMode
			// text)".
			StringBuilder sql = new StringBuilder("create table if not exists " + clazz.getSimpleName()
					+ " (id integer primary key autoincrement");
			for (Field field : fields(clazz)) {
				sql.append(", ").append(field.getName()).append(" text");
			}
			db.execSQL(sql.append(")").toString());
		}
		return db;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			// Static and synthetic fields get no column; setAccessible lets the private entity
			// fields be read and written.
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(entity.getClass())) {
				Object value = field.get(entity);
				// A null field stays SQL NULL; any other value is stored as the text its toString
				// returns.
				values.put(field.getName(), value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	public <T> List<T> find(Class<T> clazz, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		synchronized (lock) {
			List<T> result = new ArrayList<T>();
			Cursor cursor = open(clazz).query(clazz.getSimpleName(), columns, selection, selectionArgs, groupBy,
					having, orderBy);
			List<Field> fields = fields(clazz);
			try {
				while (cursor.moveToNext()) {
					// The entity class needs a no-argument constructor; a reflection failure here
					// is rethrown as IllegalStateException.
					T entity = clazz.getDeclaredConstructor().newInstance();
					for (Field field : fields) {
						// A column left out of the selected columns, or holding NULL, leaves the
						// field at its default; the id column has no field and is skipped.
						int index = cursor.getColumnIndex(field.getName());
						if (index >= 0 && !cursor.isNull(index)) {
							field.set(entity, cursor.getString(index));
						}
					}
					result.add(entity);
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			} finally {
				// The cursor is closed even when building an entity throws.
				cursor.close();
			}
			return result;
		}
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return find(clazz, null, null, null, null, null, null);
	}

	public void save(Object entity) {
		synchronized (lock) {
			// SQLite fills in the autoincrement id; it is not copied back into the entity.
			open(entity.getClass()).insert(entity.getClass().getSimpleName(), null, toValues(entity));
		}
	}

	/**
	 * The lock is held across the whole loop, and it is re-entrant, so save's own synchronized
	 * block does not wait and no other thread's call gets in between the rows.
	 */
	public void saveAll(List<?> entities) {
		synchronized (lock) {
			for (Object entity : entities) {
				save(entity);
			}
		}
	}

	/**
	 * Every field is written, nulls included; the result is the number of rows that changed.
	 */
	public int update(Object entity, String whereClause, String[] whereArgs) {
		synchronized (lock) {
			return open(entity.getClass()).update(entity.getClass().getSimpleName(), toValues(entity), whereClause,
					whereArgs);
		}
	}

	/**
	 * A null whereClause deletes every row of the class's table.
	 */
	public int delete(Class<?> clazz, String whereClause, String[] whereArgs) {
		synchronized (lock) {
			return open(clazz).delete(clazz.getSimpleName(), whereClause, whereArgs);
		}
	}

	public void release() {
		synchronized (lock) {
			if (helper != null) {
				helper.close();
			}
		}
	}
}
