/*
 * Keeps a local SQLite store of air-quality stations through Android's SQLiteOpenHelper, in three
 * tables: a full station table, a table of saved date strings, and a favorite table that copies a
 * subset of station columns. Insert methods each write one row. Delete methods clear a whole table
 * or remove favorites by station id. The select methods read rows back as String arrays, or as
 * lists of HashMaps keyed by column name, using fixed cursor indexes that follow each CREATE
 * statement's column order. Every public data method opens the database through the helper and
 * closes it before returning, turning any exception into -1 or null. The sorted list queries build
 * their ORDER BY clause through buildOrderBy, which first checks the column and direction against
 * the table's real columns.
 */
package com.solralio.airforarseanmobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class myDBClass extends SQLiteOpenHelper
{
    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which drops and
     * recreates all three tables, so stored favorites and dates are lost.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * File name in the app's database directory, shared by every instance of this helper, so all
     * instances see the same tables.
     */
    private static final String DATABASE_NAME = "mydatabase";

    /**
     * SelectImportantcity spells this station table name out literally in its SQL, so changing
     * this constant alone would leave that query on the old name.
     */
    private static final String TABLE_STATION = "staion";
    private static final String TABLE_STATIONDATE = "staiondate";
    private static final String TABLE_STATIONFAV = "favorite";

    /**
     * Column order here fixes the cursor indexes every station reader uses: id 0, stationid 1,
     * stationname 2, country 3, province 4, aqilog 5, pm25log 6, pm10log 7, status 8, latitude 9,
     * longitude 10, aqi 11, pm10 12, pm25 13, psi 14, province_img_n 15, province_img_tb 16,
     * dataupdate 17, important_city 18, region 19, log_date_length 20, log_date 21, prv_station
     * 22, next_station 23. Inserting or reordering a column shifts every later index.
     */
    private static final String DB_CREATE1 =
            "CREATE TABLE " + TABLE_STATION +
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "stationid TEXT(100), " +
                    "stationname TEXT(100), " +
                    "country TEXT(100), " +
                    "province TEXT(100), " +
                    "aqilog TEXT(100), " +
                    "pm25log TEXT(100), " +
                    "pm10log TEXT(100), " +
                    "status TEXT(2) ," +
                    "latitude TEXT(100) ," +
                    "longitude TEXT(100) ," +
                    "aqi NUMERIC ," +
                    "pm10 NUMERIC ," +
                    "pm25 NUMERIC ," +
                    "psi NUMERIC ," +
                    "province_img_n TEXT(100) ," +
                    "province_img_tb TEXT(100) ," +
                    "dataupdate TEXT(100) ," +
                    "important_city TEXT(100) ," +
                    "region TEXT(100) ," +
                    "log_date_length TEXT(100) ," +
                    "log_date TEXT(100) ," +
                    "prv_station TEXT(100) ," +
                    "next_station TEXT(100));";

    /**
     * One text column besides the id; rows are written by InsertDatasave, matched by exact text in
     * SelectDatadate and wiped by DeleteDatasave.
     */
    private static final String DB_CREATE2 = "CREATE TABLE " + TABLE_STATIONDATE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, stationsavedate TEXT(100));";
    /**
     * Favorite indexes differ from the station table's: id 0, stationid 1, stationname 2, country
     * 3, province 4, latitude 5, longitude 6, aqi 7, pm10 8, pm25 9, region 10, psi 11;
     * SelectAllDatafav and SelectAllDatafave read by these positions.
     */
    private static final String DB_CREATE3 = "CREATE TABLE " + TABLE_STATIONFAV +
            " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "stationid TEXT(100), " + "stationname TEXT(100), " +
            "country TEXT(100), " +
            "province TEXT(100), " +
            "latitude TEXT(100) ," +
            "longitude TEXT(100) ," +
            "aqi NUMERIC ," +
            "pm10 NUMERIC ," +
            "pm25 NUMERIC ," +
            "region TEXT(100) ," +
            "psi NUMERIC" + ");";

    /**
     * Opening is lazy: the file is only created or opened on the first getReadableDatabase or
     * getWritableDatabase call, and that is when onCreate runs for a new file.
     */
    public myDBClass(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist, so changes to the CREATE strings reach
     * existing installs only through a version bump and onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {

        // No table references another, so the order of these three statements has no effect on the
        // result.
        db.execSQL(DB_CREATE1);
        db.execSQL(DB_CREATE2);
        db.execSQL(DB_CREATE3);
        Log.d("CREATE TABLE", "Create Table Successfully.");
    }

    /**
     * Writes one station row and returns its new row id, or -1 when insert fails or any exception
     * is thrown. Values are matched to columns by name, so the parameter order (pm10log before
     * pm25log) need not follow the table order. Readings arrive as Strings; under the NUMERIC
     * affinity of aqi, pm10, pm25 and psi, text that looks like a number, such as "-100", is
     * stored as a number.
     */
    public long InsertData(String stationid, String stationname, String country, String province,String aqilog,String pm10log,String pm25log,String status, String latitude, String longitude, String aqi, String pm10, String pm25,String psi, String province_img_n, String province_img_tb, String dataupdate, String important_city, String region,String log_date_length,String log_date, String prv_station, String next_station)
    {
        long insert;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues Val = new ContentValues();
            Val.put("stationid", stationid);
            Val.put("stationname", stationname);
            Val.put("country", country);
            Val.put("province", province);
            Val.put("aqilog", aqilog);
            Val.put("pm10log", pm10log);
            Val.put("pm25log", pm25log);
            Val.put("status", status);
            Val.put("latitude", latitude);
            Val.put("longitude", longitude);
            Val.put("aqi", aqi);
            Val.put("pm10", pm10);
            Val.put("pm25", pm25);
            Val.put("psi", psi);
            Val.put("province_img_n", province_img_n);
            Val.put("province_img_tb", province_img_tb);
            Val.put("dataupdate", dataupdate);
            Val.put("important_city", important_city);
            Val.put("region", region);
            Val.put("log_date_length", log_date_length);
            Val.put("log_date", log_date);
            Val.put("prv_station", prv_station);
            Val.put("next_station", next_station);
            // insert returns the rowid of the new row; with AUTOINCREMENT an id is never handed
            // out twice.
            insert = db.insert(TABLE_STATION, null, Val);
            db.close();
        } catch (Exception e)
        {
            // -1 is also what SQLiteDatabase.insert returns on failure, so callers test one
            // sentinel for both cases.
            insert = -1;
        }
        return insert;
    }

    /**
     * Adds a favorite row and returns its row id, or -1 on failure. Nothing stops a second row
     * with the same stationid; DeleteDatafav then removes all of them together, while
     * SelectDatafav returns only the first.
     */
    public long InsertDatafav(String stationid, String stationname, String country, String province, String latitude, String longitude, String aqi, String pm10, String pm25,String region, String psi)
    {
        long insert;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues Val = new ContentValues();
            Val.put("stationid", stationid);
            Val.put("stationname", stationname);
            Val.put("country", country);
            Val.put("province", province);
            Val.put("latitude", latitude);
            Val.put("longitude", longitude);
            Val.put("aqi", aqi);
            Val.put("pm10", pm10);
            Val.put("pm25", pm25);
            Val.put("region", region);
            Val.put("psi", psi);
            insert = db.insert(TABLE_STATIONFAV, null, Val);
            db.close();
        } catch (Exception e)
        {
            insert = -1;
        }
        return insert;
    }

    /**
     * Stores one date string in its own row; repeated calls with the same text add duplicate rows,
     * and SelectDatadate returns only the first match.
     */
    public long InsertDatasave(String datesave)
    {
        long insert;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues Val = new ContentValues();
            Val.put("stationsavedate", datesave);
            insert = db.insert(TABLE_STATIONDATE, null, Val);
            db.close();
        } catch (Exception e)
        {
            insert = -1;
        }
        return insert;
    }

    /**
     * Returns the first station row whose stationid equals the argument, or null when there is
     * none or an error occurs. The array is sized to the full column count (24), but only indexes
     * 0 to 5 are filled, with id, stationid, stationname, country, province and aqilog; the rest
     * stay null.
     */
    public String[] SelectData(String stationid)
    {
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] arrData = null;
            // String.valueOf turns a null id into the text "null", so a null argument searches for
            // that literal rather than for NULL columns.
            Cursor cursor = db.query(TABLE_STATION, new String[]{"*"}, "stationid=?", new String[]{String.valueOf(stationid)}, null, null, null, null);

            if (cursor != null)
            {
                // moveToFirst is false on an empty result, which leaves arrData null as the
                // no-match signal.
                if (cursor.moveToFirst())
                {
                    arrData = new String[cursor.getColumnCount()];
                    arrData[0] = cursor.getString(0);
                    arrData[1] = cursor.getString(1);
                    arrData[2] = cursor.getString(2);
                    arrData[3] = cursor.getString(3);
                    arrData[4] = cursor.getString(4);
                    arrData[5] = cursor.getString(5);
                }
            }

            cursor.close();
            db.close();

            return arrData;
        } catch (Exception e)
        {
            // An error and a missing row both come back as null, so a caller cannot tell them
            // apart from the return value.
            return null;
        }
    }

    /**
     * Same shape as SelectData over the favorite table; filled slots 0 to 5 hold id, stationid,
     * stationname, country, province and latitude, and the result is null when the station is not
     * among the favorites.
     */
    public String[] SelectDatafav(String stationid)
    {
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] arrData = null;
            Cursor cursor = db.query(TABLE_STATIONFAV, new String[]{"*"}, "stationid=?", new String[]{String.valueOf(stationid)}, null, null, null, null);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    // getColumnCount is 12 for the favorite table, so slots 6 to 11 stay null.
                    arrData = new String[cursor.getColumnCount()];
                    arrData[0] = cursor.getString(0);
                    arrData[1] = cursor.getString(1);
                    arrData[2] = cursor.getString(2);
                    arrData[3] = cursor.getString(3);
                    arrData[4] = cursor.getString(4);
                    arrData[5] = cursor.getString(5);

                }
            }

            cursor.close();
            db.close();

            return arrData;
        } catch (Exception e)
        {
            return null;
        }
    }

    /**
     * A null where clause makes delete clear every row of the date table and return how many were
     * removed; an exception gives -1.
     */
    public long DeleteDatasave()
    {
        long deleted;
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            deleted = db.delete(TABLE_STATIONDATE, null, null);
            db.close();
        } catch (Exception e)
        {
            deleted = -1;
        }
        return deleted;
    }

    /**
     * Deletes every favorite row with this stationid and returns how many were removed, so 0 means
     * it was not a favorite and -1 means an exception.
     */
    public long DeleteDatafav(String id)
    {
        long deleted;
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            deleted = db.delete(TABLE_STATIONFAV, "stationid = ?", new String[]{String.valueOf(id)});
            db.close();
        } catch (Exception e)
        {
            deleted = -1;
        }
        return deleted;
    }

    /**
     * Empties only the station table and returns the count removed; favorites and saved dates live
     * in their own tables and are untouched.
     */
    public long DeleteData()
    {
        long deleted;
        try
        {
            SQLiteDatabase db = getWritableDatabase();
            // Deleting rows keeps the AUTOINCREMENT counter, so rows inserted afterward continue
            // numbering from the previous highest id.
            deleted = db.delete(TABLE_STATION, null, null);
            db.close();
        } catch (Exception e)
        {
            deleted = -1;
        }
        return deleted;
    }

    //搜尋資料表日期
    public String[] SelectDatadate(String date)
    {
        // Returns [id, stationsavedate] for the first row whose saved text equals the argument, or
        // null when absent or on error; after InsertDatasave(x), SelectDatadate(x) returns a
        // two-element array whose second entry is x.
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] arrData = null;
            // The comparison is exact text equality, so the same date written in another format is
            // not found.
            Cursor cursor = db.query(TABLE_STATIONDATE, new String[]{"*"}, "stationsavedate=?", new String[]{String.valueOf(date)}, null, null, null, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    arrData = new String[cursor.getColumnCount()];
                    arrData[0] = cursor.getString(0);
                    arrData[1] = cursor.getString(1);

                }
            }
            cursor.close();
            db.close();
            return arrData;
        } catch (Exception e)
        {
            return null;
        }
    }

    //搜尋資料表全部資料
    public ArrayList<HashMap<String, String>> SelectAllData()
    {
        // Reads every station row in storage order into one map per row, keyed by column name. The
        // keys cover indexes 0 to 19 only, so log_date_length, log_date, prv_station and
        // next_station are left out. An empty table gives an empty list; null means an exception.
        try
        {
            String strSQL;
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();

            SQLiteDatabase db = this.getReadableDatabase();
            strSQL = "SELECT  * FROM " + TABLE_STATION;
            Cursor cursor = db.rawQuery(strSQL, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    // The do-while reads the row moveToFirst positioned on before advancing, so no
                    // row is skipped; moveToNext returns false after the last row.
                    do
                    {


                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("aqilog", cursor.getString(5));
                        // pm10log comes from index 7 and pm25log from 6 because DB_CREATE1
                        // declares pm25log before pm10log.
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        map.put("status", cursor.getString(8));
                        map.put("latitude", cursor.getString(9));
                        map.put("longitude", cursor.getString(10));
                        map.put("aqi", cursor.getString(11));
                        map.put("pm10", cursor.getString(12));
                        map.put("pm25", cursor.getString(13));
                        map.put("psi", cursor.getString(14));
                        map.put("province_img_n", cursor.getString(15));
                        map.put("province_img_tb", cursor.getString(16));
                        map.put("dataupdate", cursor.getString(17));
                        map.put("important_city", cursor.getString(18));
                        map.put("region", cursor.getString(19));
                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }

            // The maps already hold the Strings read from the cursor, so they stay usable after
            // the cursor and database are closed.
            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }


//搜尋重要縣市
    public ArrayList<HashMap<String, String>> SelectImportantcity()
    {
        // Same map keys as SelectAllData, limited to rows whose important_city is the text '1';
        // the column has TEXT affinity and the values are stored as text, so a stored '01' or ' 1'
        // does not match.
        try
        {
            String strSQL;
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            // The table name is written out here instead of using TABLE_STATION, so the two must
            // be kept in step.
            strSQL = "select * from staion where important_city = '1'";
            Cursor cursor = db.rawQuery(strSQL, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("aqilog", cursor.getString(5));
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        map.put("status", cursor.getString(8));
                        map.put("latitude", cursor.getString(9));
                        map.put("longitude", cursor.getString(10));
                        map.put("aqi", cursor.getString(11));
                        map.put("pm10", cursor.getString(12));
                        map.put("pm25", cursor.getString(13));
                        map.put("psi", cursor.getString(14));
                        map.put("province_img_n", cursor.getString(15));
                        map.put("province_img_tb", cursor.getString(16));
                        map.put("dataupdate", cursor.getString(17));
                        map.put("important_city", cursor.getString(18));
                        map.put("region", cursor.getString(19));


                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }
    //搜尋單一資料
    public ArrayList<HashMap<String, String>> SelectDetailData(String id)
    {
        // Returns one map per station row with the given stationid; nothing enforces a unique
        // stationid, so duplicates yield several maps. The keys are those of SelectAllData plus
        // prv_station and next_station.
        try
        {
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM  " + TABLE_STATION + "   where stationid=?", new String[]{String.valueOf(id)});
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("aqilog", cursor.getString(5));
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        map.put("status", cursor.getString(8));
                        map.put("latitude", cursor.getString(9));
                        map.put("longitude", cursor.getString(10));
                        map.put("aqi", cursor.getString(11));
                        map.put("pm10", cursor.getString(12));
                        map.put("pm25", cursor.getString(13));
                        map.put("psi", cursor.getString(14));
                        map.put("province_img_n", cursor.getString(15));
                        map.put("province_img_tb", cursor.getString(16));
                        map.put("dataupdate", cursor.getString(17));
                        map.put("important_city", cursor.getString(18));
                        map.put("region", cursor.getString(19));
                        // Indexes 22 and 23 follow region 19, log_date_length 20 and log_date 21
                        // in DB_CREATE1.
                        map.put("prv_station", cursor.getString(22));
                        map.put("next_station", cursor.getString(23));

                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }
    //搜圖表
    public ArrayList<HashMap<String, String>> SelectGraphData(String id)
    {
        // Fetches only the fields of the matching rows that hold logged readings: the three log
        // columns plus log_date_length and log_date, with id, stationid, country and province;
        // stationname, the current readings and the coordinates are not copied.
        try
        {
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM  " + TABLE_STATION + "   where stationid=?", new String[]{String.valueOf(id)});
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("aqilog", cursor.getString(5));
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        // log_date_length and log_date sit at 20 and 21, beyond the 0 to 19 range
                        // the general list readers copy.
                        map.put("log_date_length", cursor.getString(20));
                        map.put("log_date", cursor.getString(21));
                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }

    //搜圖表附近站數據
    public ArrayList<HashMap<String, String>> SelectGraphnearmeData(String latt, String longi)
    {
        // Ranks station rows by a spherical-law-of-cosines distance from the given point, scaled
        // by 3959. The SQL keeps rows with distance below 1000, sorts them by distance ascending,
        // and each map keeps only id, stationid, the three log columns and the two log date
        // columns. Any exception while preparing or running the query makes the method return
        // null.
        try
        {

            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            // The three markers are bound in order as latt, longi, latt: the first and third are
            // the reference latitude and the second the reference longitude, while a.latitude and
            // a.longitude come from each row.
            Cursor cursor = db.rawQuery("SELECT *, " +
                    "( 3959 * acos( cos( radians(?) ) * cos( radians( a.latitude ) ) * " +
                    "cos( radians( a.longitude ) - radians(?) ) + sin( radians(?) ) * " +
                    "sin( radians( a.latitude ) ) ) ) AS distance" +
                    "FROM  " + TABLE_STATION + " AS a " +
                    "HAVING distance < 1000 ORDER BY distance",
                    new String[]{String.valueOf(latt), String.valueOf(longi), String.valueOf(latt)});
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("aqilog", cursor.getString(5));
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        map.put("log_date_length", cursor.getString(20));
                        map.put("log_date", cursor.getString(21));

                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }
    //搜全部ByCountry表條件
    public ArrayList<HashMap<String, String>> SelectAllDatalist(String country,String sortbytype,String sortby,String province)
    {
        // Lists the stations of one country, and of one province when province is non-null, whose
        // aqi is not -100, ordered by the checked sortbytype column and sortby direction. Because
        // aqi has NUMERIC affinity, '-100' is compared as the number -100. A row with a NULL aqi
        // satisfies neither this != test nor the == test in SelectAllDatalistno, so it appears in
        // neither list. An invalid sort argument throws in buildOrderBy, and the method returns
        // null.
        try
        {
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor;
            // The clause is appended straight after the WHERE text, so it relies on the leading
            // space that buildOrderBy puts before ORDER BY.
            String orderBy = buildOrderBy(db, TABLE_STATION, sortbytype, sortby);
            // Only null selects the country-only query; an empty string is not null and requires
            // province to equal ''.
            if(province != null)
            {
                // Country and province are bound, not spliced, so quotes inside them are matched
                // literally.
                cursor = db.rawQuery("SELECT * FROM  " + TABLE_STATION + "   where country=? and province=? and aqi != '-100'" + orderBy, new String[]{String.valueOf(country), String.valueOf(province)});
            }else{
                cursor = db.rawQuery("SELECT * FROM  " +  TABLE_STATION + "   where country=? and aqi != '-100'" + orderBy, new String[]{String.valueOf(country)});
            }

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("aqilog", cursor.getString(5));
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        map.put("status", cursor.getString(8));
                        map.put("latitude", cursor.getString(9));
                        map.put("longitude", cursor.getString(10));
                        map.put("aqi", cursor.getString(11));
                        map.put("pm10", cursor.getString(12));
                        map.put("pm25", cursor.getString(13));
                        map.put("psi", cursor.getString(14));
                        map.put("province_img_n", cursor.getString(15));
                        map.put("province_img_tb", cursor.getString(16));
                        map.put("dataupdate", cursor.getString(17));
                        map.put("important_city", cursor.getString(18));
                        map.put("region", cursor.getString(19));
                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            // The logged text is built separately from the executed SQL and shows only the country
            // and the raw sort arguments, so it can differ from the statement that actually ran.
            Log.d("test", "btnApabettwo: " + "SELECT * FROM  " + TABLE_STATION + "   where country='" + country + "' ORDER BY " + sortbytype + sortby);
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }
    //搜no全部list表By Country
    public ArrayList<HashMap<String, String>> SelectAllDatalistno(String country,String sortbytype,String sortby,String province)
    {
        // Counterpart of SelectAllDatalist that returns only stations whose aqi equals -100, with
        // the same optional province filter, sort checks and map keys; together the two lists
        // split a country's stations that have a non-NULL aqi.
        try
        {
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor;
            String orderBy = buildOrderBy(db, TABLE_STATION, sortbytype, sortby);
            if(province != null)
            {
                // SQLite accepts == as a synonym for =.
                cursor = db.rawQuery("SELECT * FROM  " + TABLE_STATION + "   where country=? and province=? and aqi == '-100'" + orderBy, new String[]{String.valueOf(country), String.valueOf(province)});
            }else{
                cursor = db.rawQuery("SELECT * FROM  " + TABLE_STATION + "   where country=? and aqi == '-100'" + orderBy, new String[]{String.valueOf(country)});
            }

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {


                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("aqilog", cursor.getString(5));
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        map.put("status", cursor.getString(8));
                        map.put("latitude", cursor.getString(9));
                        map.put("longitude", cursor.getString(10));
                        map.put("aqi", cursor.getString(11));
                        map.put("pm10", cursor.getString(12));
                        map.put("pm25", cursor.getString(13));
                        map.put("psi", cursor.getString(14));
                        map.put("province_img_n", cursor.getString(15));
                        map.put("province_img_tb", cursor.getString(16));
                        map.put("dataupdate", cursor.getString(17));
                        map.put("important_city", cursor.getString(18));
                        map.put("region", cursor.getString(19));
                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }
    //搜全部favorite表
    public ArrayList<HashMap<String, String>> SelectAllDatafave(String country,String sortbytype,String sortby)
    {
        // Reads the whole favorite table in the chosen order. buildOrderBy checks the column
        // against the favorite table's own columns, so a station-only name such as status is
        // rejected here, and that exception becomes a null return.
        try
        {
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor;

             // With no WHERE clause, the ORDER BY text follows the table name directly, again
             // relying on its leading space.
             cursor = db.rawQuery("SELECT * FROM  " + TABLE_STATIONFAV + buildOrderBy(db, TABLE_STATIONFAV, sortbytype, sortby), null);
            Log.d("test", "btnApabettwo: " + "SELECT * FROM  " + TABLE_STATIONFAV + " ORDER BY " + sortbytype + " " + sortby);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        // Favorite positions come from DB_CREATE3, so latitude is at 5 here, not
                        // at 9 as in the station table.
                        map.put("latitude", cursor.getString(5));
                        map.put("longitude", cursor.getString(6));
                        map.put("aqi", cursor.getString(7));
                        map.put("pm10", cursor.getString(8));
                        map.put("pm25", cursor.getString(9));
                        map.put("region", cursor.getString(10));
                        map.put("psi", cursor.getString(11));
                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }

    //查詢全部站數據
    public ArrayList<HashMap<String, String>> SelectAllDatasearch(String txtsearch)
    {
        // Substring search: the text is wrapped in % and bound to both LIKE markers, so a row
        // matches when either stationname or province contains it, ordered by province ascending.
        // For example, "ang" becomes "%ang%". Quotes in the text are matched literally, but % and
        // _ inside it still act as LIKE wildcards, and SQLite's LIKE ignores case only for ASCII
        // letters. A null txtsearch becomes the pattern "%null%".
        try
        {
            String strSQL;
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            strSQL = "SELECT * FROM " + TABLE_STATION + " where stationname like ? or province like ? order by province asc";
            String pattern = "%" + txtsearch + "%";
            // The same pattern string fills both markers, in order.
            Cursor cursor = db.rawQuery(strSQL, new String[]{pattern, pattern});
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {


                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("aqilog", cursor.getString(5));
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        map.put("status", cursor.getString(8));
                        map.put("latitude", cursor.getString(9));
                        map.put("longitude", cursor.getString(10));
                        map.put("aqi", cursor.getString(11));
                        map.put("pm10", cursor.getString(12));
                        map.put("pm25", cursor.getString(13));
                        map.put("psi", cursor.getString(14));
                        map.put("province_img_n", cursor.getString(15));
                        map.put("province_img_tb", cursor.getString(16));
                        map.put("dataupdate", cursor.getString(17));
                        map.put("important_city", cursor.getString(18));
                        map.put("region", cursor.getString(19));
                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }

    //搜尋條件
    public ArrayList<HashMap<String, String>> SelectListbycountry(String countryname)
    {
        // Returns every station of one country in no guaranteed order, including the aqi -100 rows
        // that SelectAllDatalist excludes; the map keys match SelectAllData.
        try
        {
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM  " + TABLE_STATION + "   where country=?", new String[]{String.valueOf(countryname)});
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {


                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("aqilog", cursor.getString(5));
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        map.put("status", cursor.getString(8));
                        map.put("latitude", cursor.getString(9));
                        map.put("longitude", cursor.getString(10));
                        map.put("aqi", cursor.getString(11));
                        map.put("pm10", cursor.getString(12));
                        map.put("pm25", cursor.getString(13));
                        map.put("psi", cursor.getString(14));
                        map.put("province_img_n", cursor.getString(15));
                        map.put("province_img_tb", cursor.getString(16));
                        map.put("dataupdate", cursor.getString(17));
                        map.put("important_city", cursor.getString(18));
                        map.put("region", cursor.getString(19));
                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }

//搜全部favorite資料
    public ArrayList<HashMap<String, String>> SelectAllDatafav()
    {
        // Reads every favorite row by the DB_CREATE3 positions; unlike SelectAllDatafave, these
        // maps have no region key, and psi is taken from index 11, past region at 10.
        try
        {
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_STATIONFAV, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("latitude", cursor.getString(5));
                        map.put("longitude", cursor.getString(6));
                        map.put("aqi", cursor.getString(7));
                        map.put("pm10", cursor.getString(8));
                        map.put("pm25", cursor.getString(9));
                        map.put("psi", cursor.getString(11));
                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }

    //查詢站名資料
    public ArrayList<HashMap<String, String>> SelectAllDatalistsearch(String txtsearch)
    {
        // Exact match on stationname with SQLite's default case-sensitive comparison, unlike the
        // LIKE search in SelectAllDatasearch; one map is returned per row with that name, since
        // the schema does not make names unique.
        try
        {
            String strSQL;
            ArrayList<HashMap<String, String>> myArrList = new ArrayList<HashMap<String, String>>();
            SQLiteDatabase db = this.getReadableDatabase();
            strSQL = "SELECT  * FROM " + TABLE_STATION + " WHERE stationname =?";
            Cursor cursor = db.rawQuery(strSQL, new String[]{String.valueOf(txtsearch)});
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", cursor.getString(0));
                        map.put("stationid", cursor.getString(1));
                        map.put("stationname", cursor.getString(2));
                        map.put("country", cursor.getString(3));
                        map.put("province", cursor.getString(4));
                        map.put("aqilog", cursor.getString(5));
                        map.put("pm10log", cursor.getString(7));
                        map.put("pm25log", cursor.getString(6));
                        map.put("status", cursor.getString(8));
                        map.put("latitude", cursor.getString(9));
                        map.put("longitude", cursor.getString(10));
                        map.put("aqi", cursor.getString(11));
                        map.put("pm10", cursor.getString(12));
                        map.put("pm25", cursor.getString(13));
                        map.put("psi", cursor.getString(14));
                        map.put("province_img_n", cursor.getString(15));
                        map.put("province_img_tb", cursor.getString(16));
                        map.put("dataupdate", cursor.getString(17));
                        map.put("important_city", cursor.getString(18));
                        map.put("region", cursor.getString(19));
                        myArrList.add(map);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();

            return myArrList;

        } catch (Exception e)
        {
            return null;
        }
    }

    //找尋附近站資料
    public String[] SelectDatadategraphnear(String id)
    {
        // Returns a fixed-position array for the first row with this stationid: 0 stationname, 1
        // country, 2 aqilog, 3 pm25log, 4 pm10log, 5 log_date_length, 6 log_date, 7 province. The
        // array has all 24 slots, so indexes 8 to 23 stay null, and callers must use these
        // positions rather than the column order. Null means no match or an error.
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] arrData = null;
            Cursor cursor = db.query(TABLE_STATION, new String[]{"*"}, "stationid=?", new String[]{String.valueOf(id)}, null, null, null, null);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    arrData = new String[cursor.getColumnCount()];
                    arrData[0] = cursor.getString(2);
                    arrData[1] = cursor.getString(3);
                    arrData[2] = cursor.getString(5);
                    arrData[3] = cursor.getString(6);
                    arrData[4] = cursor.getString(7);
                    arrData[5] = cursor.getString(20);
                    arrData[6] = cursor.getString(21);
                    arrData[7] = cursor.getString(4);
                }
            }

            cursor.close();
            db.close();

            return arrData;
        } catch (Exception e)
        {
            return null;
        }
    }


    /**
     * Turns caller-supplied sort arguments into an ORDER BY clause only when both match known
     * values, since column names and directions cannot be bound as ? parameters. The direction is
     * trimmed and must be empty, ASC or DESC in any case. The column must equal, ignoring case,
     * one of the table's real columns, and the clause uses the stored spelling. Example: column
     * "AQI" with direction " desc " gives " ORDER BY aqi desc"; an empty direction gives " ORDER
     * BY aqi ", which SQLite sorts ascending.
     */
    private static String buildOrderBy(SQLiteDatabase db, String table, String column, String direction)
    {
        String dir = direction == null ? null : direction.trim();
        // Testing dir for null first sends a null direction to the same exception instead of
        // failing on dir.isEmpty().
        if (dir == null || !(dir.isEmpty() || dir.equalsIgnoreCase("ASC") || dir.equalsIgnoreCase("DESC")))
        {
            throw new IllegalArgumentException("Invalid sort direction: " + direction);
        }
        // A limit of "0" returns no rows but still reports the column names, so the schema is read
        // without scanning data.
        Cursor c = db.query(table, null, null, null, null, null, null, "0");
        try
        {
            for (String name : c.getColumnNames())
            {
                // A null column never matches, because equalsIgnoreCase(null) is false, so it
                // falls through to the exception below.
                if (name.equalsIgnoreCase(column))
                {
                    return " ORDER BY " + name + " " + dir;
                }
            }
        } finally
        {
            // The probe cursor is closed even when a match returns early from inside the loop.
            c.close();
        }
        // All three callers invoke this inside their own try, so either exception reaches their
        // callers as a null list.
        throw new IllegalArgumentException("Invalid sort column: " + column);
    }

    /**
     * Runs when DATABASE_VERSION is raised above the stored version. It discards all data,
     * favorites and saved dates included, then rebuilds the empty schema through onCreate instead
     * of migrating rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drop older tables if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATIONDATE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATIONFAV);

        // Create tables again
        onCreate(db);
    }

}
