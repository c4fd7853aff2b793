/*
 * Null-safe accessors for playlist item responses, returning the nested value or a new empty
 * instance not attached to the item. optResourceId reaches one level deeper, into the snippet, so
 * optResourceId(optSnippet(item)) works for an item with no snippet.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemContentDetails;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.PlaylistItemSnippet;
import com.google.api.services.youtube.model.ResourceId;

import java.util.ArrayList;
import java.util.List;

public class DataPlaylistItem {

    public static final class PART {
        public static final String SNIPPET = "snippet";
        public static final String DETAILS = "contentDetails";
        public static final String STATUS = "status";
    }

    /**
     * A null item list becomes a new empty ArrayList; the response itself must not be null.
     */
    public static final List<PlaylistItem> optItems(PlaylistItemListResponse data) {
        List<PlaylistItem> items = data.getItems();

        if (items == null) {
            items = new ArrayList<PlaylistItem>();
        }

        return (items);
    }

    public static final PlaylistItemSnippet optSnippet(PlaylistItem data) {
        PlaylistItemSnippet snippet = data.getSnippet();

        if (snippet == null) {
            snippet = new PlaylistItemSnippet();
        }

        return (snippet);
    }

    public static final PlaylistItemContentDetails optContentDetails(PlaylistItem data) {
        PlaylistItemContentDetails details = data.getContentDetails();

        if (details == null) {
            details = new PlaylistItemContentDetails();
        }

        return (details);
    }

    /**
     * When the snippet has no resource id, the empty fallback has a null kind and a null video id.
     */
    public static final ResourceId optResourceId(PlaylistItemSnippet data) {
        ResourceId id = data.getResourceId();

        if (id == null) {
            id = new ResourceId();
        }

        return (id);
    }
}
