/*
 * Shared constants for the content provider: the base content URI, a sentinel for an absent row
 * id, the query key that asks for distinct rows, and column names used by more than one table.
 */
package com.evdario.soline.youtube.data;

import android.net.Uri;

public class Data
{
    public static final long NOID = -1L;
    public static final long NOVALUE = 0L;
    public static final String NOTEXT = "";

    public final static Uri URI = Uri.parse("content://com.evdario.soline.youtube.data");

    public static final class PARAM
    {
        public static final String DISTINCT = "distinct";
    }

    public static final class COLUMN
    {
        public static final String ID = "_id";

        public static final String COUNT = "count(*)";
    }
}
