package com.evdario.soline.youtube.api.data;

import com.google.api.client.util.DateTime;

public class DataDateTime
{
    /**
     * Returns epoch milliseconds of data, or fallback when data is null.
     */
    public static final long getValue( DateTime data, long fallback )
    {
        long value;

        if ( data != null )
        {
            value = data.getValue();
        }
        else
        {
            value = fallback;
        }

        return ( value );
    }
}
