/*
 * Serves content URIs of the form /database/table[/id] by mapping the first segment to an
 * SQLiteOpenHelper registered in onCreate and the second to a table name. Each operation parses
 * the URI with getParam, takes the helper, runs the SQL, and on any exception logs it and returns
 * null or -1 instead of throwing. Every entry point is synchronized on the provider, so calls run
 * one at a time. Writes send no notifications here; query only registers its cursor for
 * notifications on the request URI.
 */
package com.evdario.soline.youtube.data.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.evdario.soline.youtube.data.Data;
import com.evdario.soline.youtube.data.DataMain;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.HashMap;
import java.util.List;

public class DataProvider extends ContentProvider
{
    /**
     * Maps a database name, the URI's first path segment, to its helper; a name not in the map
     * yields a null helper, whose use throws and ends in the logged-failure return.
     */
    private final HashMap<String, SQLiteOpenHelper> _helper = new HashMap<String, SQLiteOpenHelper>();

    public DataProvider()
    {
    }

    @Override
    public synchronized boolean onCreate()
    {
        final Context context = this.getContext();
        // Only the main database is registered, so only URIs whose first segment is "main" reach a
        // helper.
        this._helper.put(DataMain.DATABASE, new DataHelperMain(context));
        return (true);
    }

    @Override
    public synchronized String getType(final Uri uri)
    {
        return (null);
    }

    @Override
    public synchronized Uri insert(final Uri uri, final ContentValues values)
    {
        Uri rtn = null;
        try
        {
            final Param param = DataProvider.getParam(uri);
            final SQLiteOpenHelper helper = this._helper.get(param.database);
            final SQLiteDatabase database = helper.getWritableDatabase();
            database.beginTransaction();
            try
            {
                // A negative id, as from a unique-constraint violation on auth.author, becomes an
                // exception, so the transaction ends without being marked successful and the
                // caller gets null.
                final long id = database.insert(param.table, null, values);
                if (id < 0)
                {
                    throw (new RuntimeException());
                }
                database.setTransactionSuccessful();
                rtn = ContentUris.withAppendedId(uri, id);
            }
            finally
            {
                database.endTransaction();
            }
        }
        catch(final Exception error)
        {
            UtilityLog.error(error);
        }
        return (rtn);
    }

    @Override
    public synchronized int bulkInsert(final Uri uri, final ContentValues[] values)
    {
        int rtn = -1;
        try
        {
            final Param param = DataProvider.getParam(uri);
            final SQLiteOpenHelper helper = this._helper.get(param.database);
            final SQLiteDatabase database = helper.getWritableDatabase();
            // All rows go in one transaction: if any insert returns a negative id, the exception
            // skips setTransactionSuccessful, every earlier insert in the batch is rolled back and
            // -1 is returned. For three values the result is 3 or -1, never a partial count.
            database.beginTransaction();
            try
            {
                int num = 0;
                for (final ContentValues value : values)
                {
                    final long id = database.insert(param.table, null, value);

                    if (id < 0)
                    {
                        throw (new RuntimeException());
                    }

                    num++;
                }
                database.setTransactionSuccessful();
                rtn = num;
            }
            finally
            {
                database.endTransaction();
            }
        }
        catch(final Exception error)
        {
            UtilityLog.error(error);
        }
        return (rtn);
    }

    @Override
    public synchronized int update(final Uri uri, final ContentValues values, String selection, String[] selectionArgs)
    {
        int rtn = -1;
        try
        {
            final Param param = DataProvider.getParam(uri);
            // An id segment overrides any caller selection: for /main/auth/5 the selection becomes
            // "_id=5" and the arguments are dropped.
            if (param.id != Data.NOID)
            {
                selection = Data.COLUMN.ID.concat("=").concat(String.valueOf(param.id));
                selectionArgs = null;
            }
            final SQLiteOpenHelper helper = this._helper.get(param.database);
            final SQLiteDatabase database = helper.getWritableDatabase();
            database.beginTransaction();
            try
            {
                final int num = database.update(param.table, values, selection, selectionArgs);
                if (num < 0)
                {
                    throw (new RuntimeException());
                }
                database.setTransactionSuccessful();
                rtn = num;
            }
            finally
            {
                database.endTransaction();
            }
        }
        catch(final Exception error)
        {
            UtilityLog.error(error);
        }
        return (rtn);
    }

    @Override
    public synchronized int delete(final Uri uri, String selection, String[] selectionArgs)
    {
        int rtn = -1;
        try
        {
            final Param param = DataProvider.getParam(uri);
            if (param.id != Data.NOID)
            {
                selection = Data.COLUMN.ID.concat("=").concat(String.valueOf(param.id));
                selectionArgs = null;
            }
            final SQLiteOpenHelper helper = this._helper.get(param.database);
            final SQLiteDatabase database = helper.getWritableDatabase();
            // Unlike insert, bulkInsert and update, this delete runs without an explicit
            // transaction.
            final int num = database.delete(param.table, selection, selectionArgs);

            if (num < 0)
            {
                throw (new RuntimeException());
            }
            rtn = num;
        }
        catch(final Exception error)
        {
            UtilityLog.error(error);
        }
        return (rtn);
    }

    @Override
    public synchronized Cursor query(final Uri uri, final String[] projection, String selection, String[] selectionArgs, final String sortOrder)
    {
        Cursor rtn = null;
        try
        {
            final Param param = DataProvider.getParam(uri);
            if (param.id != Data.NOID)
            {
                selection = Data.COLUMN.ID.concat("=").concat(String.valueOf(param.id));
                selectionArgs = null;
            }
            final SQLiteOpenHelper helper = this._helper.get(param.database);
            final SQLiteDatabase database = helper.getReadableDatabase();
            // Opens the database for reading and passes the URI's distinct flag through; group-by,
            // having and limit are always null.
            final Cursor cursor = database.query(param.distinct, param.table, projection, selection, selectionArgs, null, null, sortOrder, null);

            if (cursor == null)
            {
                throw (new RuntimeException());
            }
            // Ties the cursor to the request URI, so a notifyChange on that URI, such as
            // DataResolverMainAuth issues after writes, reaches the cursor's observers.
            cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
            rtn = cursor;
        }
        catch(final Exception error)
        {
            UtilityLog.error(error);
        }
        return (rtn);
    }

    /**
     * Splits the path into up to three segments, so /main/auth/7 gives database "main", table
     * "auth" and id 7, while missing segments leave null or NOID. A non-numeric third segment
     * makes Long.parseLong throw, which the calling method catches. Distinct is set whenever the
     * distinct query key is present, whatever its value, so ?distinct=false also yields true.
     */
    private static final Param getParam(final Uri uri)
    {
        final Param param = new Param();
        param.database = null;
        param.table = null;
        param.id = Data.NOID;
        param.distinct = false;
        final List<String> parts = uri.getPathSegments();
        {
            final int size = parts.size();
            if (size >= 1)
            {
                param.database = parts.get(0);
            }
            if (size >= 2)
            {
                param.table = parts.get(1);
            }
            if (size >= 3)
            {
                param.id = Long.parseLong(parts.get(2));
            }
        }
        {
            final String string = uri.getQueryParameter(Data.PARAM.DISTINCT);
            if (string != null)
            {
                param.distinct = true;
            }
        }
        return (param);
    }

    private static final class Param
    {
        public String  database;

        public String  table;

        public long    id;

        public boolean distinct;
    }
}
