package com.evdario.soline.youtube.data;

import android.net.Uri;

public class DataMain
{
    public static final String DATABASE = "main";

    public static final int VERSION = 1;

    public final static Uri URI = Uri.withAppendedPath(Data.URI, DATABASE);

    public static final class Auth
    {
        public static final String TABLE = "auth";

        public static final Uri    URI   = Uri.withAppendedPath(DataMain.URI, TABLE);

        public static final class INDEX
        {
            /**
             * Resolves to "auth_author".
             */
            public static final String AUTHOR = TABLE.concat("_").concat(COLUMN.AUTHOR);
        }

        public static final class COLUMN
        {
            public static final String ID     = Data.COLUMN.ID;

            public static final String AUTHOR = "author";
        }
    }
}
