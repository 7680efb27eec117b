/*
 * Maps plain Java classes to SQLite tables by reflection through one shared manager. A class's
 * simple name is the table name, and its declared fields are the columns. open or openIfNeeded
 * must run first: they store the callback, then build a DatabaseOpenHelper whose hooks write the
 * connection back into the database field. createTable, query and delete all use that connection,
 * and query fills new objects through their setters, converting each column's text to the field's
 * type.
 */
package com.cynedex.cizuo.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class DatabaseManager {
	private static DatabaseManager instance = null;
	private String databaseName = "";
	private int version = 0;
	/**
	 * Package-visible so DatabaseOpenHelper can set it from its hooks while the connection is
	 * opening.
	 */
	SQLiteDatabase database = null;
	private DatabaseOpenHelper helper = null;
	private Cursor cursor = null;
	/**
	 * DatabaseOpenHelper reads this while opening, so it must be assigned before the helper is
	 * created.
	 */
	DatabaseCallback callback;

	private DatabaseManager() {

	}

	public static DatabaseManager getInstance() {
		if (instance == null)
			instance = new DatabaseManager();
		return instance;
	}

	/**
	 * Upper-cases the first character and removes its first occurrence, which is that same
	 * character, so firstSpell becomes FirstSpell for setFirstSpell.
	 */
	private String capitalize(String name){
		String firstWord = name.charAt(0) + "";
		return firstWord.toUpperCase() + name.replaceFirst(firstWord, "");
	}

	@SuppressLint("NewApi")
	public ArrayList query(Class cls, String where, String[] args,
			String group, String having, String order, String limit) {

		Field[] fields = cls.getDeclaredFields();
		List<Field> fieldList = new LinkedList<Field>();

		// Modifier value 25 is public, static and final (1 + 8 + 16); only fields with exactly
		// that set are skipped, so a private static final field still counts as a column.
		for (Field field : fields) 
			if (field.getModifiers() != 25)
				fieldList.add(field);

		String[] nameArray = new String[fieldList.size()];
		for (int i = 0; i < fieldList.size(); i++) 
			nameArray[i] = fieldList.get(i).getName();
		// Cursor columns follow nameArray's order, which is why cursor.getString(i) below matches
		// field i.
		cursor = database.query(cls.getSimpleName(), nameArray, where, args,
				group, having, order,limit);
		ArrayList list = new ArrayList();
		try {
			// Any exception stops the whole loop; rows built so far stay in the list, and the list
			// is still returned.
			while (cursor.moveToNext()) {
				// Needs a no-argument constructor and a public setter named set plus the
				// capitalized field name, taking the field's exact type.
				Object v = cls.newInstance();
				for (int i = 0; i < nameArray.length; i++) {
					String fieldName = nameArray[i];

					Field field = cls.getDeclaredField(fieldName);
					field.setAccessible(true);
					Method method = v.getClass().getMethod("set" + capitalize(fieldName), field.getType());

					Class fieldType = field.getType();
					// 获得列结果
					Object value = cursor.getString(i);

					// 处理空值及空串
					if (value == null || value.equals("") || value.equals("null")) {
						value = null;
					}
					// 如果字段类型为：
					if (fieldType == String.class) {
						method.invoke(v, value == null ? "" : value.toString());
					} else if (fieldType == int.class|| fieldType == Integer.class) {
						method.invoke(v, value == null ? 0: Integer.parseInt(value.toString()));
					} else if (fieldType == float.class|| fieldType == Float.class) {
						method.invoke(v, value == null ? Float.valueOf(0) : Float.parseFloat(value.toString()));
					}else if(fieldType == double.class|| fieldType == Double.class){
						method.invoke(v, value == null ? Double.valueOf(0): Double.parseDouble(value.toString()));
					}else if(fieldType == long.class|| fieldType == Long.class){
						method.invoke(v, value == null ? Long.valueOf(0): Long.parseLong(value.toString()));
					}else if (fieldType == Date.class|| fieldType == java.sql.Date.class) {
						// Read in the app's date form yyyy-MM-dd.
						method.invoke(v, value == null ? null : fieldType == Date.class
								? new SimpleDateFormat("yyyy-MM-dd").parse(value.toString()) : java.sql.Date.valueOf(value.toString()));
					} else if (fieldType == boolean.class|| fieldType == Boolean.class) {
						// Only the text 1 maps to true; true, 0 or any other text gives false.
						method.invoke(v, value == null ? false: "1".equals(value.toString()));
					} else {
						// Other types get the raw column text or null, and invoke throws unless
						// the field type can hold a String.
						method.invoke(v, value);
					}
				}
				list.add(v);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}

		return list;
	}

	/**
	 * Always builds a new helper and connection, closing the previous ones. openIfNeeded reuses an
	 * existing one.
	 */
	public void open(Context context,String databaseName, int version,DatabaseCallback callback) {
		this.databaseName = databaseName;
		this.version = version;
		this.callback = callback;
		if (helper != null)
			helper.close();
		// The callback is assigned above because getWritableDatabase may call the helper's
		// onCreate or onUpgrade and then onOpen, all of which read it.
		helper = new DatabaseOpenHelper(this, context, databaseName, version);
		database = helper.getWritableDatabase();
	}

	public void delete(Class cls, String where, String[] args) {
		database.delete(cls.getSimpleName(), where, args);
	}

	public boolean createTable(Class cls) {
		boolean created = false;
		// For a class City with fields name and spell, this yields create table City(_id integer
		// primary key autoincrement , name , spell), with untyped columns; an existing table
		// raises SQLException and returns false.
		String sql = "create table " + cls.getSimpleName() + "(_id integer primary key autoincrement";
		Field[] fields = cls.getDeclaredFields();
		if (fields != null) {
			for (Field field : fields) {
				if(field.getName().equals("_id") || field.getModifiers() == 25)
					continue;
				sql += " , " + field.getName();
			}
		}
		sql += ")";
		try {
			database.execSQL(sql);
			created = true;
		} catch (SQLException e) {
			System.out.println(e);
			created = false;
		}
		return created;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void openIfNeeded(Context context,String databaseName, int version,DatabaseCallback callback) {
		// The helper's hooks also set database, so once any open has run, this does nothing.
		if (database == null) {
			this.databaseName = databaseName;
			this.version = version;
			this.callback = callback;
			helper = new DatabaseOpenHelper(this, context, databaseName, version);
			database = helper.getWritableDatabase();
		}
	}
}
