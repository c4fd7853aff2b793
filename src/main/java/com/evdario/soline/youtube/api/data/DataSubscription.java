/*
 * Null-safe accessors for subscription responses, each returning the nested value or an unattached
 * empty instance. ActionSubscribe builds its insert part string from SNIPPET and DETAILS here. The
 * snippet's resource id, reached with optResourceId(optSnippet(subscription)), names the
 * subscribed channel.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionListResponse;
import com.google.api.services.youtube.model.SubscriptionSnippet;
import com.google.api.services.youtube.model.SubscriptionSubscriberSnippet;

import java.util.ArrayList;
import java.util.List;

public class DataSubscription
{
    public static final class ORDER
    {
        public static final String RELEVANCE = "relevance";
        public static final String ALPHABETICAL = "alphabetical";
        public static final String UNREAD = "unread";
    }

    public static final class PART
    {
        public static final String SNIPPET = "snippet";
        public static final String DETAILS = "contentDetails";
        public static final String SUBSCRIBER = "subscriberSnippet";
    }

    public static final List<Subscription> optItems( SubscriptionListResponse data )
    {
        List<Subscription> items = data.getItems();

        if ( items == null )
        {
            items = new ArrayList<Subscription>();
        }

        return ( items );
    }

    public static final SubscriptionSnippet optSnippet( Subscription data )
    {
        SubscriptionSnippet snippet = data.getSnippet();

        if ( snippet == null )
        {
            snippet = new SubscriptionSnippet();
        }

        return ( snippet );
    }

    /**
     * The subscriber snippet is separate from the snippet and is filled only when the
     * subscriberSnippet part was requested; otherwise this returns an empty one.
     */
    public static final SubscriptionSubscriberSnippet optSubscriberSnippet( Subscription data )
    {
        SubscriptionSubscriberSnippet subscriberSnippet = data.getSubscriberSnippet();

        if ( subscriberSnippet == null )
        {
            subscriberSnippet = new SubscriptionSubscriberSnippet();
        }

        return ( subscriberSnippet );
    }

    /**
     * For a subscription created by ActionSubscribe.insert, this holds the youtube#channel kind
     * and the channel id. A missing id gives an empty ResourceId.
     */
    public static final ResourceId optResourceId( SubscriptionSnippet data )
    {
        ResourceId resourceId = data.getResourceId();

        if ( resourceId == null )
        {
            resourceId = new ResourceId();
        }

        return ( resourceId );
    }
}
