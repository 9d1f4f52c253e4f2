/*
 * Stores bindings in a single SQLite table through one shared writable connection. initDbHelp must
 * run before any other method, since they all use mDb; calling it again closes the old connection
 * first. All reads go through search, which turns each row back into a BindBean, restoring the
 * action from its enum name and the detail from JSON.
 */
package com.rensalia.sdgesture.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.rensalia.sdgesture.BallSDK.ActionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The bindings, in a SQLite table ordered by their sort value.
 */
public class BindBeanSqlUtil {
    private static final BindBeanSqlUtil ourInstance = new BindBeanSqlUtil();
    /**
     * Null until initDbHelp runs, and every query and write dereferences it.
     */
    private SQLiteDatabase mDb;

    public static BindBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        if (mDb != null) {
            mDb.close();
        }
        // Version 1 with an empty onUpgrade: the schema in onCreate is created once per install
        // and is never migrated.
        mDb = new SQLiteOpenHelper(context, "bind.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE bind (id INTEGER PRIMARY KEY AUTOINCREMENT, bindID TEXT, type TEXT, bindName TEXT, sort INTEGER, time TEXT, actionEnum TEXT, detail TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void add(BindBean bean) {
        ContentValues values = new ContentValues();
        values.put("bindID", bean.getBindID());
        values.put("type", bean.getType());
        values.put("bindName", bean.getBindName());
        values.put("sort", bean.getSort());
        values.put("time", bean.getTime());
        // Stored by enum name, which search feeds to ActionEnum.valueOf, so renaming a constant
        // makes older rows throw on read.
        values.put("actionEnum", bean.getActionEnum().toString());
        values.put("detail", bean.getDetailBean() == null ? null : new Gson().toJson(bean.getDetailBean()));
        mDb.insert("bind", null, values);
    }

    public List<BindBean> searchAll() {
        return search(null, null);
    }

    /**
     * Several rows may share a type. The one with the lowest sort, then the lowest id, wins
     * because of search's ordering.
     */
    public BindBean searchByEnum(String type) {
        List<BindBean> list = search("type = ?", type);
        return list.isEmpty() ? null : list.get(0);
    }

    public BindBean searchByID(String bindID) {
        List<BindBean> list = search("bindID = ?", bindID);
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(String bindID) {
        mDb.delete("bind", "bindID = ?", new String[]{bindID});
    }

    private List<BindBean> search(String where, String arg) {
        List<BindBean> list = new ArrayList<>();
        // A null where returns every row. Ordering by sort and then id keeps equal sort values in
        // insertion order: sorts 2, 1, 1 with ids 1, 2, 3 come back as ids 2, 3, 1.
        try (Cursor cursor = mDb.query("bind", null, where, arg == null ? null : new String[]{arg}, null, null, "sort, id")) {
            while (cursor.moveToNext()) {
                String detail = cursor.getString(cursor.getColumnIndexOrThrow("detail"));
                list.add(new BindBean(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("bindID")),
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("bindName")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("sort")),
                        cursor.getString(cursor.getColumnIndexOrThrow("time")),
                        ActionEnum.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("actionEnum"))),
                        detail == null ? null : new Gson().fromJson(detail, DetailBean.class)));
            }
        }
        return list;
    }
}
