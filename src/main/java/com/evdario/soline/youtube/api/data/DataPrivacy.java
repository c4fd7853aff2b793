/*
 * Holds three lower-case privacy status strings, public, private and unlisted, and no methods.
 */
package com.evdario.soline.youtube.api.data;

public class DataPrivacy {

    public static final class STATUS {
        public static final String PUBLIC = "public";
        public static final String PRIVATE = "private";
        public static final String UNLISTED = "unlisted";
    }
}
