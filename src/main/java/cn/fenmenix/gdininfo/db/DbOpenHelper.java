/*
 * Wraps SQLiteOpenHelper for a single database file named by Constants.DB_NAME at version 1, and
 * leaves table creation to a caller-supplied TableInterface. onCreate runs only when the file does
 * not exist yet, during the first createDb (getWritableDatabase) call, so the interface must be
 * set before that call. The class can also delete a whole database file by name or drop one table.
 */
package cn.fenmenix.gdininfo.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.fenmenix.gdininfo.constants.Constants;
import cn.fenmenix.gdininfo.util.DebugLog;

/**
 * Description :   数据库管理类(可根据需要在实现接口的里面，创建表)
 */


public class DbOpenHelper extends SQLiteOpenHelper{
    private static String db_name = Constants.DB_NAME;

    private static int db_version = 1;

    private Context context;





    /** 创建表的 接口*/
    public interface TableInterface{
        public void createTable(SQLiteDatabase db);
    }

    public DbOpenHelper(Context context,TableInterface tableInter){
        super(context, db_name,null, db_version);
        this.tableInterface = tableInter;
        this.context = context;
    }

    TableInterface tableInterface = null;

    /**
     * 创建数据表
     */
    public void onCreate(SQLiteDatabase db) {

        // If neither the constructor nor setTableInterface supplied an interface, this line throws
        // NullPointerException.
        tableInterface.createTable(db);

    }

    /**
     * The body is empty, so a version bump leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /** 设置 对象表 接口*/
    public void setTableInterface(TableInterface tableInterface){
        this.tableInterface = tableInterface;
    }

    /**
     * 获取数据库，传入的表用来创建对应的表
     */
    public SQLiteDatabase createDb(){
        return this.getWritableDatabase();
    }

    /**
     * 删除指定名称数据库
     * @return 是否删除成功
     */
    public boolean dropDb(String dbName){
        boolean flag = false;
        // A null or empty name returns false without touching the file system.
        if(!TextUtils.isEmpty(dbName)){
            flag = context.deleteDatabase(dbName);
        }
        return flag;
    }

    /**
     * 删除表
     */
    public boolean dropTable(String tableName){
        boolean flag = false;
        if(!TextUtils.isEmpty(tableName)){
            // 表名作为带引号的标识符，防止拼接注入
            String sql = "drop table \"" + tableName.replace("\"", "\"\"") + "\"";
            // Doubling each embedded quote keeps the name a single quoted identifier. Any
            // SQLException, for example when the table does not exist, is logged and reported as
            // false.
            try {
                this.getWritableDatabase().execSQL(sql);
                flag = true;
            } catch (SQLException e) {
                DebugLog.e(e);
            }
        }
        return flag;
    }

}
