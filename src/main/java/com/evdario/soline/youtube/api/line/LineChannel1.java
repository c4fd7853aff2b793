/*
 * Describes a single channel line, either the signed-in user's own channel or another channel
 * given by id. isMine decides which case applies, and its result drives the rest: getLine adds the
 * channel title only for a foreign channel, and getEntry skips the subscription lookup for the own
 * channel and marks its entry with flag bit 1. getEntry fetches the channel and the subscription
 * first, then hands both to the overload that builds the single entry item through EntryChannel.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionListResponse;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.api.data.DataSubscription;
import com.evdario.soline.youtube.api.entry.EntryChannel;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

import java.util.List;

public class LineChannel1 extends LinePage {

    public static final String RESOURCE = "line/channel-1";

    //-------------------------------------------------------------------------------------------------
    //  <static>
    //-------------------------------------------------------------------------------------------------

    public static final String getUri(String account, String id) throws Exception {

        // The id goes under PARAM.ID; getUri(account) leaves it out, which isMine treats as the
        // account's own channel whenever an account is set.
        PacketUri uri = new PacketUri();
        uri.setResource(RESOURCE);
        uri.setAuthor(account);
        uri.put(PARAM.ID, id);

        return TextUri.build("com.evdario.soline.youtube.Server", uri);

    }

    public static final String getUri(String account) throws Exception {

        PacketUri uri = new PacketUri();
        uri.setResource(RESOURCE);
        uri.setAuthor(account);

        return TextUri.build("com.evdario.soline.youtube.Server", uri);

    }

    public static final String getOpenUri(String account, String id) throws Exception {

        // Wraps the server URI in a PacketOpen packet and builds an Open scheme URI from it.
        return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(account, id), 0, false));

    }

    public static final String getOpenUri(String account) throws Exception {

        return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(account), 0, false));

    }


    //-------------------------------------------------------------------------------------------------
    //  <override>
    //-------------------------------------------------------------------------------------------------

    @Override
    public PacketLine getLine(Context context, YouTube yt, PacketUri uri) throws Exception {

        String title1 = context.getString(R.string.line_channel_1);
        String author = uri.getAuthor();
        String id = uri.optString(PARAM.ID, null);
        // For the own channel no title lookup is made, so the line carries only title1 and the
        // account falls back to author.
        boolean mine = isMine(context, yt, author, id);
        String title2 = null;
        if (!mine) {
            Channel channel = getChannel(context, yt, id, PART.CHANNEL);
            ChannelSnippet snippet = DataChannel.optSnippet(channel);
            title2 = snippet.getTitle();
        }

        // Example: a foreign channel titled "News" gives title1 joined with "News" and account
        // "News".
        return createLine(context, title1, title2, author, title2);

    }


    @Override
    public PacketEntry getEntry(Context context, YouTube yt, PacketUri uri) throws Exception {

        String account = uri.getAuthor();
        String id = uri.optString(PARAM.ID, null);
        // The ownership check costs one extra channel request when both account and id are set.
        boolean mine = isMine(context, yt, account, id);
        // Loaded with the entry part list from EntryChannel rather than the snippet-only part used
        // by getLine.
        Channel channel = getChannel(context, yt, id);
        // Null for the own channel, for a null account, or when no subscription matches.
        Subscription subscription = getSubscription(context, yt, account, mine, id);

        return getEntry(context, account, mine, channel, subscription);

    }


    protected PacketEntry getEntry(Context context, String account, boolean mine, Channel channel, Subscription subscription) throws Exception {

        // Builds the entry from data already fetched, so no request is made here; bit 1 of the
        // flag passed to EntryChannel marks the own channel.
        int flag = 0;
        if (mine) {
            flag |= 1;
        }
        PacketEntryItem item = EntryChannel.getItem(context, flag, account, channel, subscription);

        return createEntry(item);

    }


    public static final Channel getChannel(Context context, YouTube yt, String id) throws Exception {

        // Uses the part list EntryChannel needs for its items; a null id asks for the signed-in
        // user's channel as in Line.getChannel.
        return getChannel(context, yt, id, EntryChannel.PART.CHANNEL);

    }


    //-------------------------------------------------------------------------------------------------
    //  private
    //-------------------------------------------------------------------------------------------------

    private static final boolean isMine(Context context, YouTube yt, String account, String id) throws Exception {

        // Cases: no account gives false; an account with no id gives true without a request; an
        // account with an id compares that id with the account's own channel id.
        boolean mine = false;
        if (account != null) {
            if (id != null) {
                mine = isChannelMine(context, yt, account, id);
            } else {
                mine = true;
            }
        }

        return mine;

    }


    private static final Subscription getSubscription(Context context, YouTube yt, String account, boolean mine, String channel) throws Exception {

        // Lists the signed-in user's subscriptions filtered to the given channel. Unlike the
        // fetchers in Line, a count other than one does not throw; it leaves the subscription
        // null, which covers the not-subscribed case.
        Subscription subscription = null;
        if (account != null) {
            if (!mine) {
                YouTube.Subscriptions.List list = yt.subscriptions().list(EntryChannel.PART.SUBSCRIPTION);
                list.setMine(true);
                list.setForChannelId(channel);
                SubscriptionListResponse response = list.execute();
                List<Subscription> items = DataSubscription.optItems(response);
                if (items.size() == 1) {
                    subscription = items.get(0);
                }
            }
        }

        return subscription;

    }


    //-------------------------------------------------------------------------------------------------
    //  PARAM
    //-------------------------------------------------------------------------------------------------

    private static final class PARAM {

        public static final String ID = "id";

    }


    //-------------------------------------------------------------------------------------------------
    //  PART
    //-------------------------------------------------------------------------------------------------

    private static final class PART {

        /**
         * Snippet-only part list, enough for the title read in getLine.
         */
        public static final String CHANNEL = UtilityParam.build("snippet");


    }

}
