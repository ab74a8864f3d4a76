/*
 * Keeps saved logins in a local SQLite table with one row per name, holding the password, a save
 * flag and a time in seconds. The constructor opens readable and writable handles once, and every
 * later query goes through them. Opening them there also makes onCreate build the table from sql
 * on first use. save reads all rows through select to decide between update and insert, so a known
 * name gets a new password and time while a new name gets a fresh row. select lists rows newest
 * first, and selectUser returns one row or null.
 */
package com.syvimex.valrotra.lib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class UserSqlite extends SQLiteOpenHelper {
    
    private String TAG = "UserSqlite";
    
    /**
     * Kept only so save can pass it to SPUtil.
     */
    private Context context = null;
    
    public static final String D_NAME = "sk_user.db";
    
    public static final String T_NAME = "sk_user_login";
    
    /**
     * Primary key column, so the table holds at most one row per name; save checks for the name
     * first so it never inserts a duplicate.
     */
    private static final String CLOUM_NAME = "sk_n";
    
    private static final String CLOUM_PWD = "sk_p";
    
    private static final String CLOUM_SAVE = "sk_s";
    
    private static final String CLOUM_TIME = "sk_t";
    
    /**
     * Run only by onCreate; its column names must match the CLOUM_ constants, which every query
     * uses.
     */
    protected String sql = "create table if not exists sk_user_login("
                                   + "sk_n text primary key, sk_p text, sk_s text,"
                                   + "sk_t interger )";
    
    /**
     * Both handles are opened in the constructor and reused by every method, so queries never open
     * the database themselves.
     */
    private SQLiteDatabase readDatabase = null;
    
    private SQLiteDatabase writeDatabase = null;
    
    public UserSqlite(Context c) {
        // Version 1 with an empty onUpgrade, so raising the version would leave an existing table
        // unchanged.
        super(c, D_NAME, null, 1);
        this.context = c;
        this.readDatabase = this.getReadableDatabase();
        this.writeDatabase = this.getWritableDatabase();
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }
    
    public void save(String name, String pwd) {
        // The registration state is set to true on every call, before and whether or not a row is
        // written.
        SPUtil.saveRegistState(context, true);
        boolean isHadName = false;
        // Linear scan with a case-sensitive equals; for example, "Tom" and "tom" are treated as
        // two accounts.
        List<User> list = this.select();
        for (int i = 0; i < list.size(); i++) {
            User user = list.get(i);
            if (user.getName().equals(name)) {
                isHadName = true;
                this.update(name, pwd);
                break;
            }
        }
        if (!isHadName) {
            ContentValues cv = new ContentValues();
            cv.put(CLOUM_NAME, name);
            cv.put(CLOUM_PWD, pwd);
            // The save flag is written only on insert; update leaves sk_s as it was.
            cv.put(CLOUM_SAVE, "1");
            // Whole seconds since the epoch; for example, 12,345 ms is stored as 12.
            cv.put(CLOUM_TIME, (System.currentTimeMillis() / 1000));
            this.writeDatabase.insert(T_NAME, null, cv);
        }
    }
    
    /**
     * Rewrites the password and time of the row matching name; putting name again leaves the key
     * unchanged.
     */
    private void update(String name, String pwd) {
        ContentValues cv = new ContentValues();
        cv.put(CLOUM_NAME, name);
        cv.put(CLOUM_PWD, pwd);
        cv.put(CLOUM_TIME, (System.currentTimeMillis() / 1000));
        String where = CLOUM_NAME + "=?";
        String[] whereValue = { String.valueOf(name) };
        this.writeDatabase.update(T_NAME, cv, where, whereValue);
    }
    
    /**
     * Returns the number of rows removed, 0 or 1 because the name is the primary key.
     */
    public int delete(String name) {
        String where = CLOUM_NAME + "=?";
        String[] whereValue = { String.valueOf(name) };
        return this.writeDatabase.delete(T_NAME, where, whereValue);
    }
    
    /**
     * Sorted by sk_t descending, and save and update both refresh that time, so the most recently
     * saved account comes first; an empty table gives an empty list, and the save field of each
     * User is left unset.
     */
    public List<User> select() {
        List<User> datas = new ArrayList<>();
        Cursor cursor = readDatabase.query(T_NAME, new String[] { CLOUM_NAME, CLOUM_PWD, CLOUM_TIME },
                                           null, null, null, null, CLOUM_TIME + " desc");
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex(CLOUM_NAME));
                String pwd = cursor.getString(cursor.getColumnIndex(CLOUM_PWD));
                int time = cursor.getInt(cursor.getColumnIndex(CLOUM_TIME));
                User user = new User();
                user.setName(name);
                user.setPwd(pwd);
                user.setTime(time);
                datas.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        
        return datas;
    }
    
    /**
     * Matches by primary key, so at most one row comes back; the ordering has no effect and null
     * is returned when the name is absent.
     */
    public User selectUser(String userName) {
        String where = CLOUM_NAME + "=?";
        String[] whereValue = { String.valueOf(userName) };
        User user = null;
        Cursor cursor = readDatabase.query(T_NAME, new String[] { CLOUM_NAME, CLOUM_PWD, CLOUM_TIME },
                                           where, whereValue, null, null, CLOUM_TIME);
        
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(CLOUM_NAME));
            String pwd = cursor.getString(cursor.getColumnIndex(CLOUM_PWD));
            int time = cursor.getInt(cursor.getColumnIndex(CLOUM_TIME));
            user = new User();
            user.setName(name);
            user.setPwd(pwd);
            user.setTime(time);
        }
        cursor.close();
        
        return user;
    }
    
    /**
     * Non-static inner class, so each User is tied to a UserSqlite instance; select and selectUser
     * create them.
     */
    public class User {
        
        private String name; // 用户名
        
        private String pwd;  // 密码
        
        private String save; // 保存密码
        
        private int time;    // 保存时间
        
        public String getName() {
            return name;
        }
        
        public void setName(String name) {
            this.name = name;
        }
        
        public String getPwd() {
            return pwd;
        }
        
        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
        
        public String getSave() {
            return save;
        }
        
        public void setSave(String save) {
            this.save = save;
        }
        
        public int getTime() {
            return time;
        }
        
        public void setTime(int time) {
            this.time = time;
        }
    }
}
