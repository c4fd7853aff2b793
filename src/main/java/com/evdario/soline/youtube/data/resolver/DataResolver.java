/*
 * Static front end to the application's ContentResolver; init must run with the Application before
 * any other call, since resolver() dereferences the stored context. The public getData overloads
 * read one column of one row, chosen either by a condition or by a row id appended to a table URI,
 * and convert the value to the requested boxed type.
 */
package com.evdario.soline.youtube.data.resolver;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.nio.ByteBuffer;

public class DataResolver
{
    private static Context _context = null;

    public static final void init(final Application context)
    {
        DataResolver._context = context;
    }

    public static final void register(final Uri uri, final boolean notifyForDescendents, final ContentObserver observer)
    {
        DataResolver.resolver().registerContentObserver(uri, notifyForDescendents, observer);
    }

    public static final void unregister(final ContentObserver observer)
    {
        DataResolver.resolver().unregisterContentObserver(observer);
    }

    protected static final ContentResolver resolver()
    {
        return (DataResolver._context.getContentResolver());
    }

    public static final <T> T getData(final Class<T> clazz, final Uri uri, final String column, final String condition, final String order)
    {
        Cursor cursor = null;
        final T rtn;
        try
        {
            cursor = DataResolver.resolver().query(uri, new String[] { column }, condition, null, order);
            // Exactly one row is required; zero rows or several rows, as when the condition
            // matches nothing, throw, and the finally block still closes the cursor.
            if (cursor.getCount() != 1)
            {
                throw (new RuntimeException());
            }
            cursor.moveToFirst();
            rtn = DataResolver.getData(clazz, cursor);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return (rtn);
    }

    public static final <T> T getData(final Class<T> clazz, final Uri table, final long id, final String column)
    {
        // For table /main/auth and id 3 this queries /main/auth/3, which the provider turns into
        // the selection _id=3.
        final Uri uri = ContentUris.withAppendedId(table, id);
        return (DataResolver.getData(clazz, uri, column, null, null));
    }

    /**
     * Reads column 0 of the current row as the requested type; Integer, Long, String and
     * ByteBuffer are handled, and any other class gives null.
     */
    private static final <T> T getData(final Class<T> clazz, final Cursor cursor)
    {
        T rtn = null;
        if (clazz == Integer.class)
        {
            rtn = clazz.cast(cursor.getInt(0));
        }
        else
        if (clazz == Long.class)
        {
            rtn = clazz.cast(cursor.getLong(0));
        }
        else
        if (clazz == String.class)
        {
            rtn = clazz.cast(cursor.getString(0));
        }
        else
        if (clazz == ByteBuffer.class)
        {
            rtn = clazz.cast(ByteBuffer.wrap(cursor.getBlob(0)));
        }
        return (rtn);
    }
}
