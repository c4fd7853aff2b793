/*
 * Reads and writes the auth table through DataResolver and calls notifyChange on the auth URI
 * after each write, so observers and cursors registered on it can refresh. Authors are matched
 * through a quoted SQL literal built in getWhere.
 */
package com.evdario.soline.youtube.data.resolver;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.evdario.soline.youtube.data.Data;
import com.evdario.soline.youtube.data.DataMain;

public class DataResolverMainAuth
{
    public static final long insert(final String author) throws Exception
    {
        final ContentValues values = new ContentValues();
        values.put(DataMain.Auth.COLUMN.AUTHOR, author);
        final Uri uri = DataResolver.resolver().insert(DataMain.Auth.URI, values);
        DataResolver.resolver().notifyChange(DataMain.Auth.URI, null);
        // The provider returns null when the insert fails, for example for a duplicate author, and
        // parseId then throws instead of returning an id.
        return (ContentUris.parseId(uri));
    }

    public static final void delete(final String author)
    {
        final String where = DataResolverMainAuth.getWhere(author);
        final int result = DataResolver.resolver().delete(DataMain.Auth.URI, where, null);
        // The provider reports failure as -1, which becomes an exception here, so notifyChange
        // runs only after a successful delete.
        if (result < 0)
        {
            throw (new RuntimeException());
        }
        DataResolver.resolver().notifyChange(DataMain.Auth.URI, null);
    }

    public static final void delete()
    {
        final int result = DataResolver.resolver().delete(DataMain.Auth.URI, null, null);
        if (result < 0)
        {
            throw (new RuntimeException());
        }
        DataResolver.resolver().notifyChange(DataMain.Auth.URI, null);
    }

    public static final Cursor query(final String[] column, final String where, final String order)
    {
        final Cursor cursor = DataResolver.resolver().query(DataMain.Auth.URI, column, where, null, order);
        return (cursor);
    }

    public static final int getCount(final String author)
    {
        final String where = DataResolverMainAuth.getWhere(author);
        // Selecting count(*) always yields one row, so the single-row check passes and the count,
        // 0 or 1 given the unique author column, comes back as an Integer.
        return (DataResolver.getData(Integer.class, DataMain.Auth.URI, Data.COLUMN.COUNT, where, null));
    }

    public static final String getAuthor(final long id)
    {
        String rtn = null;
        try
        {
            // Any failure, including no row for that id, is swallowed and the method returns null.
            rtn = DataResolver.getData(String.class, DataMain.Auth.URI, id, DataMain.Auth.COLUMN.AUTHOR);
        }
        catch(final Exception error)
        {
        }
        return (rtn);
    }

    private static final String getWhere(final String author)
    {
        // sqlEscapeString wraps the value in single quotes and doubles inner quotes, so it's
        // becomes author='it''s'.
        final StringBuilder where = new StringBuilder();
        where.append(DataMain.Auth.COLUMN.AUTHOR);
        where.append("=");
        where.append(DatabaseUtils.sqlEscapeString(author));
        return (where.toString());
    }
}
