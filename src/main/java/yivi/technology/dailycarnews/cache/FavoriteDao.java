/*
 * Wraps one SQLite database opened through DatabaseHelper with queries for search history, saved
 * articles, saved videos and user login rows. Most methods take the table name as an argument and
 * splice it into the SQL text, and a few do the same with a column name; values go through ?
 * arguments. A boolean result means insert returned a row id above 0, or update or delete touched
 * at least one row. The list readers turn rows into strings or ArticleDetail objects and reverse
 * the list before returning it; getLoggedInUser builds one UserInfo.
 */
package yivi.technology.dailycarnews.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;

import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.model.UserInfo;

/**
 * 定制封装数据库方便操作
 * 
 */
public class FavoriteDao {

	private DatabaseHelper helper;
	/**
	 * Static, so every FavoriteDao shares one handle, and each new instance replaces it with the
	 * database from its own helper.
	 */
	public static SQLiteDatabase database;

	public FavoriteDao(Context context) {
		helper = new DatabaseHelper(context);
		// 通过SQLiteOpenHelper 创建一个可读可写的数据库
		database = helper.getWritableDatabase();
	}

	/** 获取搜索历史表中的所有记录 */
	public ArrayList getSearchHistory() {

		ArrayList searchHistory = new ArrayList();
		// Returns null only when rawQuery gives a null cursor; an empty table yields an empty
		// list.
		Cursor cursor = database.rawQuery("select * from searchrecord", null);
		if (cursor == null) {
			return null;
		} else {
			while (cursor.moveToNext()) {
				String content = cursor.getString(cursor.
						getColumnIndex("CONTENT"));
				searchHistory.add(content);
			}
			cursor.close();
			// Reverses the order the query returned. For example, rows read as a, b, c come back
			// as c, b, a.
			Collections.reverse(searchHistory);
			return searchHistory;
		}

	}

	/** 添加搜索记录到表中 */
	public boolean addSearchHistory(String result) {

		ContentValues values = new ContentValues();
		values.put("CONTENT", result);
		// insert returns the new row id, or -1 on failure, so any id above 0 counts as success.
		long insert = database.insert("searchrecord", null, values);
		return insert > 0 ? true : false;
	}

	/**
	 * 删除搜索历史中的一条数据
	 * 
	 * @param result
	 * @return
	 */
	public boolean deleteSearchRecord(String table, String result) {
		String where = "CONTENT = ?  ";
		String[] whereValues = { result };
		// Every row whose CONTENT equals result is removed, so duplicate entries go in one call;
		// true means at least one row was deleted.
		int delete = database.delete(table, where, whereValues);
		return delete > 0 ? true : false;
	}

	/**
	 * 检查搜索记录是否存在
	 * 
	 * @param key
	 * @return
	 */
	public boolean hasSearchRecord(String table, String key) {
		// count(*) always yields exactly one row, so moveToFirst followed by getInt(0) reads the
		// match count. The table must have a CONTENT column.
		String sql = "select count(*) from " + table + " where CONTENT = ?";
		String[] selectionArgs = { key };
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		int count = cursor.getInt(0);
		cursor.close();
		System.out.println("存在的行数---" + count);
		return count > 0 ? true : false;
	}

	/**
	 * 通过_ID删除数据
	 * 
	 * @param key
	 * @return
	 */
	public boolean deleteById(String table, String key) {

		String where = "_ID = ?  ";
		String[] whereValues = { key };
		int delete = database.delete(table, where, whereValues);
		return delete > 0 ? true : false;
	}

	/**
	 * 更新用户的登录状态
	 * 
	 * @param table
	 * @param mid
	 * @param is_login
	 * @return
	 */
	public boolean updateLoginStatus(String table, String mid, int is_login) {
		ContentValues values = new ContentValues();
		values.put("ISLOGIN", is_login);

		String whereClause = "MID=?";
		String[] whereArgs = { mid };
		// Rows are matched by MID and update returns the number changed, so false means no row had
		// that MID.
		long update = database.update(table, values, whereClause, whereArgs);
		return update > 0 ? true : false;
	}

	/**
	 * 指定列等于给定值的记录是否存在
	 */
	public boolean isRecordExists(String table, String columnName, String value) {
		boolean exists = false;
		// Both table and columnName are spliced into the SQL as text; only value is bound.
		String sql = "select * from " + table + " where " + columnName + "=?";
		Cursor cursor = database.rawQuery(sql, new String[] { value });
		// exists becomes true once any row is read and never goes back to false, so the result is
		// true whenever one or more rows match.
		while (cursor.moveToNext()) {
			exists = true;
		}
		cursor.close();
		return exists;
	}

	/**
	 * 用户是否存在, 返回true，数据存在，false不存在
	 */
	public boolean isUserExists(String table, String key) {
		String sql = "select count(*) from " + table + " where MID = ?";
		String[] selectionArgs = { key };
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		int count = cursor.getInt(0);
		cursor.close();
		System.out.println("存在的行数---" + count);
		return count > 0 ? true : false;
	}

	/**
	 * 文章是否已经存在，返回true，数据存在
	 */
	public boolean isArticleExists(String table, String key) {
		// Matches on the _ID column, which insertArticle fills from its id argument.
		String sql = "select count(*) from " + table + " where _ID = ? ";
		String[] selectionArgs = { key };
		System.out.println("ss---" + selectionArgs[0]);
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		int count = 0;
		// The null check guards the whole read, so a null cursor leaves count at 0 and the method
		// returns false.
		if (cursor != null) {
			cursor.moveToFirst();
			// cursor.getInt(0)是代表查询第一行第一列的数据。
			count = cursor.getInt(0);
			cursor.close();
		}

		System.out.println("存在的行数---" + count);

		return count > 0 ? true : false;
	}

	/**
	 * 通过Column字段删除数据
	 * 
	 * @param key
	 * @return
	 */
	public boolean deleteByColumn(String table, String columnName, String key) {
		// columnName is spliced into the where clause as text; only key is bound.
		String where = columnName + "= ? ";
		String[] whereValues = { key };
		int delete = database.delete(table, where, whereValues);
		System.out.println("删除影响行数---" + delete);
		return delete > 0 ? true : false;

	}

	public boolean insertUser(String table, String mid, String mname,
			String pwd, int isLogin) {
		ContentValues values = new ContentValues();
		values.put("MID", mid);
		values.put("MNAME", mname);
		values.put("PWD", pwd);
		values.put("ISLOGIN", isLogin);
		// The userinfo schema puts no unique key on MID, so a second insert for the same MID adds
		// another row.
		long result = database.insert(table, null, values);
		return result > 0 ? true : false;
	}

	/** 向视频表中添加数据 */
	public boolean insertVideo(String table, String title, String img,
			String des, String url, String isyc, String istg) {
		// Writes exactly the six data columns of the videobrowe schema. A table with other NOT
		// NULL columns that lack defaults, such as news with _ID, rejects the row, and the method
		// returns false.
		ContentValues values = new ContentValues();
		values.put("TITLE", title);
		values.put("IMG", img);
		values.put("DES", des);
		values.put("URL", url);
		values.put("ISYC", isyc);
		values.put("ISTG", istg);

		long result = database.insert(table, null, values);
		return result > 0 ? true : false;
	}

	/** 获取指定表里的所有数据 */
	public ArrayList getVideoList(String table) {
		String sql = "select  * from " + table;
		ArrayList videoList = new ArrayList();
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ArticleDetail video = new ArticleDetail();
				String title = cursor.getString(cursor.getColumnIndex("TITLE"));
				String img = cursor.getString(cursor.getColumnIndex("IMG"));
				String des = cursor.getString(cursor.getColumnIndex("DES"));
				String url = cursor.getString(cursor.getColumnIndex("URL"));
				String isyc = cursor.getString(cursor.getColumnIndex("ISYC"));
				String istg = cursor.getString(cursor.getColumnIndex("ISTG"));
				// Columns map onto ArticleDetail setters by position, not by name: TITLE to id,
				// IMG to date, DES to author, URL to source, ISYC to summary and ISTG to url.
				// NewsAdapter relies on this when it reads getId as the title and getDate as the
				// image url.
				video.setId(title);
				video.setDate(img);
				video.setAuthor(des);
				video.setSource(url);
				video.setSummary(isyc);
				video.setUrl(istg);
				videoList.add(video);
			}
			cursor.close();
			Collections.reverse(videoList);
			return videoList;
		} else {
			return null;
		}
	}

	/**
	 * 插入汽车新闻数据
	 * 
	 * @param id
	 * @param title
	 * @param flag
	 * @param time
	 */
	public boolean insertArticle(String table, String id, String title,
			String img, String des, String url, String isyc, String istg,
			String flag, String time) {
		ContentValues values = new ContentValues();
		values.put("_ID", id);
		values.put("TITLE", title);
		values.put("IMG", img);
		values.put("DES", des);
		values.put("URL", url);
		values.put("ISYC", isyc);
		values.put("ISTG", istg);
		// flag is stored in CLASS1 and time in TIME; getNewsList reads them back into label and
		// tag.
		values.put("CLASS1", flag);
		values.put("TIME", time);

		long result = database.insert(table, null, values);
		return result > 0 ? true : false;
	}

	/** 获取新闻表中的所有数据 */
	public ArrayList getNewsList(String table) {
		String sql = "select  * from " + table;
		ArrayList newsList = new ArrayList();
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ArticleDetail article = new ArticleDetail();
				String title = cursor.getString(cursor.getColumnIndex("TITLE"));
				String img = cursor.getString(cursor.getColumnIndex("IMG"));
				String des = cursor.getString(cursor.getColumnIndex("DES"));
				String url = cursor.getString(cursor.getColumnIndex("URL"));
				String _id = cursor.getString(cursor.getColumnIndex("_ID"));
				String isyc = cursor.getString(cursor.getColumnIndex("ISYC"));
				String istg = cursor.getString(cursor.getColumnIndex("ISTG"));
				String flag = cursor.getString(cursor.getColumnIndex("CLASS1"));
				String time = cursor.getString(cursor.getColumnIndex("TIME"));
				article.setId(title);
				article.setDate(img);
				article.setAuthor(des);
				article.setSource(url);
				// _ID goes into content, CLASS1 into label and TIME into tag; the remaining
				// columns map as in getVideoList.
				article.setContent(_id);
				article.setSummary(isyc);
				article.setUrl(istg);
				article.setLabel(flag);
				article.setTag(time);
				newsList.add(article);
			}
			cursor.close();
			Collections.reverse(newsList);
			return newsList;
		} else {
			return null;
		}
	}

	/** 获取用户登录之后的信息* @return */
	public UserInfo getLoggedInUser() {

		UserInfo user = null;
		Cursor cursor = database
				.rawQuery("select * from userinfo where ISLOGIN =1", null);
		if (cursor != null) {
			// If several rows have ISLOGIN = 1, each one overwrites user and the last row read is
			// returned; the result is null when no row matches.
			while (cursor.moveToNext()) {
				String mname = cursor.getString(cursor.getColumnIndex("MNAME"));
				String mid = cursor.getString(cursor.getColumnIndex("MID"));
				String pwd = cursor.getString(cursor.getColumnIndex("PWD"));
				int islogin = cursor.getInt(cursor.getColumnIndex("ISLOGIN"));
				user = new UserInfo(mname, mid, pwd, islogin);
			}
			cursor.close();
		}

		return user;

	}

	/** 通过MID更新用户信息 */
	public boolean updateUser(String table, String mid, String mname,
			String pwd, int islogin) {
		ContentValues values = new ContentValues();
		values.put("MNAME", mname);
		values.put("PWD", pwd);
		values.put("ISLOGIN", islogin);

		String whereClause = "MID=?";
		String[] whereArgs = { mid };
		// Only MNAME, PWD and ISLOGIN change, while MID selects the rows and stays as it is; true
		// when at least one row matched.
		long update = database.update(table, values, whereClause, whereArgs);
		return update > 0 ? true : false;
	}
}
