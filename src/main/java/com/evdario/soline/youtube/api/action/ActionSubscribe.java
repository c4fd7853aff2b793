/*
 * Subscribes to or unsubscribes from a YouTube channel and returns a packet entry for the views
 * the change affects. getUri encodes the request as a URI packet under the action/subscribe
 * resource. action decodes the same keys and calls insert or delete according to the subscribe
 * flag. Each branch executes the write against the API first, and only then fetches the channel
 * again and builds entry items from it, so an exception from the write skips the refresh and
 * propagates to the caller.
 */
package com.evdario.soline.youtube.api.action;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionSnippet;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.api.data.DataResource;
import com.evdario.soline.youtube.api.data.DataSubscription;
import com.evdario.soline.youtube.api.entry.EntryChannel;
import com.evdario.soline.youtube.api.entry.EntrySubscribes;
import com.evdario.soline.youtube.api.header.HeaderSubscribes;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class ActionSubscribe
        extends Action
{
    /*
     * STATIC
     */

    public static final String RESOURCE = "action/subscribe";

    /**
     * The id is written only when subscribe is false, because delete needs the subscription id and
     * insert never reads it. flag is carried unchanged to EntryChannel.getAction on both paths.
     */
    public static final String getUri( String author, boolean subscribe, String channel, String id, int flag )
            throws Exception
    {
        PacketUri data = new PacketUri();

        data.setResource( ActionSubscribe.RESOURCE );

        data.setAuthor( author );
        data.put( PARAM.SUBSCRIBE, subscribe );
        data.put( PARAM.CHANNEL, channel );

        if ( !subscribe )
        {
            data.put( PARAM.ID, id );
        }

        data.put( PARAM.FLAG, flag );

        return ( TextUri.build( "com.evdario.soline.youtube.Server", data ) );
    }

    /*
     * CONSTRUCTOR
     */

    public ActionSubscribe()
    {
        super();
    }

    /*
     * ACTION
     */

    @Override
    public PacketEntry action( Context context, YouTube youtube, PacketUri data )
            throws Exception
    {
        // subscribe is read with getBoolean, but id and flag use opt readers. An insert URI built
        // without an id therefore yields null here, and a URI without a flag yields 0.
        boolean subscribe = data.getBoolean( PARAM.SUBSCRIBE );
        String author = data.getAuthor();

        String channel = data.getString( PARAM.CHANNEL );
        String id = data.optString( PARAM.ID, null );
        int flag = data.optInt( PARAM.FLAG, 0 );

        PacketEntry entry;

        if ( subscribe )
        {
            entry = insert( context, youtube, author, channel, flag );
        }
        else
        {
            entry = delete( context, youtube, author, channel, id, flag );
        }

        return ( entry );
    }

    private PacketEntry insert( Context context, YouTube youtube, String author, String channel, int flag )
            throws Exception
    {
        // The new subscription names its target only through a resource id of kind youtube#channel
        // holding the channel id, and sets no other snippet field.
        ResourceId resourceId = new ResourceId();

        resourceId.setKind( DataResource.KIND.CHANNEL );
        resourceId.setChannelId( channel );

        SubscriptionSnippet snippet = new SubscriptionSnippet();

        snippet.setResourceId( resourceId );

        Subscription subscription = new Subscription();

        subscription.setSnippet( snippet );

        YouTube.Subscriptions.Insert action =
                youtube.subscriptions().insert( PART.SUBSCRIPTION, subscription );

        Subscription created = action.execute();

        // The channel is looked up only after the insert has executed. The created subscription
        // goes to EntryChannel with it, while delete passes null in that slot.
        Channel channelItem = LineChannel1.getChannel( context, youtube, channel );

        PacketEntryItem action1 = HeaderSubscribes.getAction( context, author );
        PacketEntryItem action2 = EntryChannel.getAction( context, flag, author, channelItem, created );

        return ( createEntry( action1, action2 ) );
    }

    private PacketEntry delete( Context context, YouTube youtube, String author, String channel, String id, int flag )
            throws Exception
    {
        // delete is keyed by the subscription id from PARAM.ID, not by the channel. The channel id
        // is used only to fetch the channel afterwards.
        YouTube.Subscriptions.Delete action =
                youtube.subscriptions().delete( id );

        action.execute();

        Channel channelItem = LineChannel1.getChannel( context, youtube, channel );

        PacketEntryItem action1 = HeaderSubscribes.getAction( context, author );
        // Unsubscribing yields three items in this order. An EntrySubscribes item, keyed by the
        // removed subscription id, sits between the header item and the channel item.
        PacketEntryItem action2 = EntrySubscribes.getAction( context, author, id );
        PacketEntryItem action3 = EntryChannel.getAction( context, flag, author, channelItem, null );

        return ( createEntry( action1, action2, action3 ) );
    }

    /*
     * CLASS
     */

    private static final class PARAM
    {
        public static final String SUBSCRIBE = "subscribe";
        public static final String CHANNEL = "channel";
        public static final String ID = "id";
        public static final String FLAG = "flag";
    }

    private static final class PART
    {
        /**
         * Asks for the snippet and contentDetails parts.
         */
        public static final String SUBSCRIPTION = UtilityParam.build( DataSubscription.PART.SNIPPET,
                                                                     DataSubscription.PART.DETAILS );
    }
}
