/*
 * Opens the "main" SQLite database at version 1 and, when it is first created, builds the auth
 * table with a unique author column and a unique index on that column; the provider keeps one
 * instance of this helper under the database name.
 */
package com.evdario.soline.youtube.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdario.soline.youtube.data.DataMain;
import com.evdario.soline.youtube.utility.UtilityLog;

public class DataHelperMain extends SQLiteOpenHelper
{
    public DataHelperMain(final Context context)
    {
        super(context, DataMain.DATABASE, null, DataMain.VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db)
    {
        // Exceptions are logged and passed on, so the open fails and no version is committed
        // without the table; the next open runs onCreate again.
        try
        {
            createAuth(db);
        }
        catch(final Exception error)
        {
            UtilityLog.error(error);
            throw new RuntimeException(error);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
    }

    /**
     * Runs two statements in order, since the index needs the table to exist: "create table auth
     * (_id integer primary key, author text unique not null);" then "create unique index
     * auth_author on auth(author);". Because _id is an integer primary key it aliases the row id,
     * so the id an insert returns is this column; the unique constraint makes a second insert of
     * the same author fail.
     */
    private static final void createAuth(final SQLiteDatabase db)
    {
        {
            final StringBuilder builder = new StringBuilder();
            builder.append("create table ");
            builder.append(DataMain.Auth.TABLE);
            builder.append(" (");
            builder.append(DataMain.Auth.COLUMN.ID);
            builder.append(" integer primary key");
            builder.append(", ");
            builder.append(DataMain.Auth.COLUMN.AUTHOR);
            builder.append(" text unique not null");
            builder.append(");");
            db.execSQL(builder.toString());
        }
        {
            final StringBuilder builder = new StringBuilder();
            builder.append("create unique index ");
            builder.append(DataMain.Auth.INDEX.AUTHOR);
            builder.append(" on ");
            builder.append(DataMain.Auth.TABLE);
            builder.append("(");
            builder.append(DataMain.Auth.COLUMN.AUTHOR);
            builder.append(");");
            db.execSQL(builder.toString());
        }
    }
}
