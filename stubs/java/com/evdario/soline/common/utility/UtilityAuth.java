// Stand-in for the maker's common library (com.evdario.soline.common): the decoder of the
// project's hidden strings. The API key stays hidden: nothing is decoded.
package com.evdario.soline.common.utility;

public class UtilityAuth {

    /**
     * Returns null, so requests go without an API key.
     */
    public static final String decode(long[] data) {
        return null;
    }
}
