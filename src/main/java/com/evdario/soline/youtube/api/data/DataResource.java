/*
 * Resource kind strings with the youtube# prefix; ActionSubscribe sets the channel kind on new
 * subscriptions.
 */
package com.evdario.soline.youtube.api.data;

public class DataResource {

    public static final class KIND {
        public static final String CHANNEL = "youtube#channel";
        public static final String PLAYLIST = "youtube#playlist";
        public static final String VIDEO = "youtube#video";
    }
}
