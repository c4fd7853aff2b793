/*
 * Null-safe accessors for playlist responses. Each returns the nested value or a new, unattached
 * empty instance, so callers can chain calls such as optStatus(playlist) without null checks.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistContentDetails;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.PlaylistSnippet;
import com.google.api.services.youtube.model.PlaylistStatus;

import java.util.ArrayList;
import java.util.List;

public class DataPlaylist
{
    /**
     * Part names for playlist requests. A part that was not requested leaves its getter null, and
     * the matching opt method replaces that null.
     */
    public static final class PART
    {
        public static final String SNIPPET = "snippet";
        public static final String DETAILS = "contentDetails";
        public static final String STATUS = "status";
    }

    public static final List<Playlist> optItems( PlaylistListResponse data )
    {
        List<Playlist> items = data.getItems();

        if ( items == null )
        {
            items = new ArrayList<Playlist>();
        }

        return ( items );
    }

    public static final PlaylistSnippet optSnippet( Playlist data )
    {
        PlaylistSnippet snippet = data.getSnippet();

        if ( snippet == null )
        {
            snippet = new PlaylistSnippet();
        }

        return ( snippet );
    }

    public static final PlaylistContentDetails optContentDetails( Playlist data )
    {
        PlaylistContentDetails details = data.getContentDetails();

        if ( details == null )
        {
            details = new PlaylistContentDetails();
        }

        return ( details );
    }

    /**
     * An empty status has a null privacy status. DataPrivacy.STATUS.PUBLIC.equals on that value
     * returns false, whereas calling equals on the null value itself would throw.
     */
    public static final PlaylistStatus optStatus( Playlist data )
    {
        PlaylistStatus status = data.getStatus();

        if ( status == null )
        {
            status = new PlaylistStatus();
        }

        return ( status );
    }
}
