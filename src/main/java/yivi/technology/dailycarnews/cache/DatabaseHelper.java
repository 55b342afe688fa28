/*
 * Creates and migrates the app's SQLite file with five tables: news, download, videobrowe,
 * userinfo and searchrecord. onCreate builds all of them on a fresh install. onUpgrade adds CLASS1
 * to news when it is missing, then rebuilds videobrowe, userinfo and searchrecord by renaming each
 * one, creating the new schema and copying rows across before dropping the renamed copies.
 */
package yivi.technology.dailycarnews.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// Version 3: a device holding a file with a lower version gets onUpgrade, while a new
		// install runs only onCreate.
		super(context, "dailycarnews.db", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ISTG and ISYC default to 0, so rows inserted without them still satisfy NOT NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS news (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,TITLE TEXT NOT NULL, IMG TEXT,DES CHAR(512), URL CHAR(512),_ID CHAR NOT NULL, ISTG CHAR NOT NULL DEFAULT 0,TIME CHAR(64),CLASS1  CHAR(32),ISYC CHAR NOT NULL DEFAULT 0);");
		db.execSQL("CREATE TABLE IF NOT EXISTS download (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,THREAD_ID INTEGER NOT NULL,START_POS INTEGER NOT NULL, END_POS INTEGER NOT NULL,COMPELETE_SIZE INTEGER NOT NULL, URL CHAR(1024) NOT NULL,FILE_SIZE INTEGER NOT NULL);");
		db.execSQL("CREATE TABLE IF NOT EXISTS videobrowe (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,TITLE TEXT NOT NULL, IMG TEXT,DES CHAR(512), URL CHAR(512),ISTG CHAR NOT NULL DEFAULT 0,ISYC CHAR NOT NULL DEFAULT 0);");
		db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,MID TEXT NOT NULL, MNAME TEXT NOT NULL  , ISLOGIN INTEGER NOT NULL DEFAULT 0,PWD TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS searchrecord (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,CONTENT TEXT NOT NULL);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// CLASS1 is added only where the old news table lacks it.
		Cursor news = db.rawQuery("SELECT * FROM news LIMIT 0", null);
		if (news.getColumnIndex("CLASS1") < 0) {
			db.execSQL("ALTER TABLE news ADD CLASS1 CHAR(32) default ''");
		}
		news.close();
		// The renames must come before the CREATE statements. Otherwise CREATE TABLE IF NOT EXISTS
		// would skip the existing tables, and each copy below would read and write the same table.
		db.execSQL("ALTER TABLE videobrowe RENAME TO __temp__car__videobrowe;");
		db.execSQL("ALTER TABLE userinfo RENAME TO __temp__userinfo;");
		db.execSQL("ALTER TABLE searchrecord RENAME TO __temp__searchrecord;");

		// 创建新表
		db.execSQL("CREATE TABLE IF NOT EXISTS news (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,TITLE TEXT NOT NULL, IMG TEXT,DES CHAR(512), URL CHAR(512),_ID CHAR NOT NULL, ISTG CHAR NOT NULL DEFAULT 0,TIME CHAR(64),CLASS1  CHAR(32),ISYC CHAR NOT NULL DEFAULT 0);");
		db.execSQL("CREATE TABLE IF NOT EXISTS videobrowe (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,TITLE TEXT NOT NULL, IMG TEXT,DES CHAR(512), URL CHAR(512),ISTG CHAR NOT NULL DEFAULT 0,ISYC CHAR NOT NULL DEFAULT 0);");
		db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,MID TEXT NOT NULL, MNAME TEXT NOT NULL  , ISLOGIN INTEGER NOT NULL DEFAULT 0,PWD TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS searchrecord (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,CONTENT TEXT NOT NULL);");

		/* 插入新表 */
		db.execSQL("INSERT INTO videobrowe SELECT ID,TITLE, IMG,DES,URL,ISTG,ISYC FROM __temp__car__videobrowe; ");
		db.execSQL("INSERT INTO userinfo SELECT ID,MID, MNAME,ISLOGIN,PWD FROM __temp__userinfo; ");
		db.execSQL("INSERT INTO searchrecord SELECT ID,CONTENT FROM __temp__searchrecord; ");

		/* 删除旧表 */
		db.execSQL("DROP TABLE __temp__car__videobrowe; ");
		db.execSQL("DROP TABLE __temp__userinfo; ");
		db.execSQL("DROP TABLE __temp__searchrecord; ");
	}

}
