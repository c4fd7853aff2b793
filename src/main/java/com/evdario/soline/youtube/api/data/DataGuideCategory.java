/*
 * Null-safe accessors for guide category list responses: a null item list becomes a new empty list
 * and a null snippet a new empty snippet, and neither is stored back into the response.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.GuideCategory;
import com.google.api.services.youtube.model.GuideCategoryListResponse;
import com.google.api.services.youtube.model.GuideCategorySnippet;

import java.util.ArrayList;
import java.util.List;

public class DataGuideCategory
{
    public static final class PART
    {
        public static final String SNIPPET = "snippet";
    }

    /**
     * Called on a null response it throws NullPointerException, since only the list is checked.
     */
    public static final List<GuideCategory> optItems( GuideCategoryListResponse data )
    {
        List<GuideCategory> items = data.getItems();

        if ( items == null )
        {
            items = new ArrayList<GuideCategory>();
        }

        return ( items );
    }

    public static final GuideCategorySnippet optSnippet( GuideCategory data )
    {
        GuideCategorySnippet snippet = data.getSnippet();

        if ( snippet == null )
        {
            snippet = new GuideCategorySnippet();
        }

        return ( snippet );
    }
}
