/*
 * Null-safe accessors for search responses: page info, the result list, a result's id and its
 * snippet each fall back to a new empty instance that is never stored back. ORDER and TYPE hold
 * the order names and result type names a search request can use.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.PageInfo;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;

import java.util.ArrayList;
import java.util.List;

public class DataSearch {

    public static final class PART {
        public static final String ID = "id";
        public static final String SNIPPET = "snippet";
    }

    public static final class ORDER {
        public static final String DATE = "date";
        public static final String RATING = "rating";
        public static final String RELEVANCE = "relevance";
        public static final String VIEW = "viewCount";
    }

    public static final class TYPE {
        public static final String CHANNEL = "channel";
        public static final String PLAYLIST = "playlist";
        public static final String VIDEO = "video";
    }

    /**
     * An empty PageInfo has null totals, so a caller reading totalResults gets null rather than
     * zero.
     */
    public static final PageInfo optPageInfo(SearchListResponse data) {
        PageInfo page = data.getPageInfo();

        if (page == null) {
            page = new PageInfo();
        }

        return (page);
    }

    public static final List<SearchResult> optItems(SearchListResponse data) {
        List<SearchResult> items = data.getItems();

        if (items == null) {
            items = new ArrayList<SearchResult>();
        }

        return (items);
    }

    /**
     * A search result's id is a ResourceId whose kind tells which of channelId, playlistId or
     * videoId is set. The empty fallback has all of them null.
     */
    public static final ResourceId optId(SearchResult data) {
        ResourceId id = data.getId();

        if (id == null) {
            id = new ResourceId();
        }

        return (id);
    }

    public static final SearchResultSnippet optSnippet(SearchResult data) {
        SearchResultSnippet snippet = data.getSnippet();

        if (snippet == null) {
            snippet = new SearchResultSnippet();
        }

        return (snippet);
    }
}
