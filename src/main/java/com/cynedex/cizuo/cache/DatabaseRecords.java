/*
 * Static helpers over the shared DatabaseManager, which must already be open. The two query
 * helpers go through its reflective query. The two insert helpers compile one insert statement,
 * then rebind and execute it for each row inside a single transaction, and close it after the
 * transaction ends.
 */
package com.cynedex.cizuo.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.cynedex.cizuo.vo.Channel;
import com.cynedex.cizuo.vo.City;

import java.util.ArrayList;
import java.util.List;

/*
 * 数据库的常用的基本操作
 */
public class DatabaseRecords {

    public static Object queryFirst(Class cls,String name) {

        Object object = null;
        DatabaseManager manager = DatabaseManager.getInstance();
        // The record class needs a name column; with several matches the first row returned wins,
        // and no match gives null.
        String where = "name = ?";
        List list = manager.query(cls,where,new String[]{name},null,null,null,null);
        if(list.size()>0) {
            object = list.get(0);
        }

        return object;
    }

    public static List queryList(Class cls,String where,String[] args) {
        DatabaseManager manager = DatabaseManager.getInstance();
        List list = manager.query(cls,where,args,null,null,null,null);
        // Callers always get a list, which is empty when nothing matched.
        return list==null?new ArrayList():list;
    }

    public static void insertCities(List<City> cities) {

        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase database = manager.getDatabase();

        SQLiteStatement statement = database.compileStatement("insert into "
                + City.class.getSimpleName()
                + " (id,name,spell,firstSpell) values(?,?,?,?)");

        // One transaction commits all rows together instead of one commit per insert.
        database.beginTransaction();
        for(City city:cities) {
            // All four getters must return non-null, since SQLiteStatement.bindString rejects
            // null.
            statement.bindString(1,city.getId());
            statement.bindString(2,city.getName());
            statement.bindString(3,city.getSpell());
            statement.bindString(4,city.getFirstSpell());
            statement.executeInsert();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        statement.close();
    }

    public static void insertChannels(List<Channel> channels) {

        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase database = manager.getDatabase();

        SQLiteStatement statement = database.compileStatement("insert into "
                + Channel.class.getSimpleName()
                + " (id,channelName,channelIcon,channelFilmType,channelFilePrice,channelHallName,channelUrl)"
                + " values (?,?,?,?,?,?,?)");

        database.beginTransaction();
        for(Channel channel:channels) {
            // Empty or null text is stored as an empty string, so bindString never receives null.
            if(!TextUtils.isEmpty(channel.getId())) {
                statement.bindString(1,channel.getId());
            } else {
                statement.bindString(1,"");
            }

            if(!TextUtils.isEmpty(channel.getChannelName())) {
                statement.bindString(2,channel.getChannelName());
            } else {
                statement.bindString(2,"");
            }

            if(!TextUtils.isEmpty(channel.getChannelIcon())) {
                statement.bindString(3,channel.getChannelIcon());
            } else {
                statement.bindString(3,"");
            }

            // Film type, price, hall name and URL are always stored empty, so queried channels
            // read them back as empty strings.
            statement.bindString(4,"");
            statement.bindString(5,"");
            statement.bindString(6,"");
            statement.bindString(7,"");

            statement.executeInsert();
        }

        database.setTransactionSuccessful();
        database.endTransaction();
        statement.close();

    }
}
