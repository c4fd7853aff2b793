/*
 * Describes the activity feed line: the static builders encode the account and an optional channel
 * id into a server URI, or wrap that URI in an Open scheme URI. getLine reads the same channel
 * parameter back to title the line, and getRequest uses it to point the activities list request at
 * that channel, or at the signed-in user's own activities when the parameter is absent.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class LineActivities extends LineListActivity {

    public static final String RESOURCE = "line/activities";

    //-------------------------------------------------------------------------------------------------
    //  <static>
    //-------------------------------------------------------------------------------------------------

    public static final String getUri(String account, String channel) throws Exception {

        // Resource and author are set as in each builder in this class; the channel goes under
        // PARAM.CHANNEL, which getLine and getRequest read back with optString.
        PacketUri uri = new PacketUri();
        uri.setResource(RESOURCE);
        uri.setAuthor(account);
        uri.put(PARAM.CHANNEL, channel);

        return TextUri.build("com.evdario.soline.youtube.Server", uri);

    }

    public static final String getUri(String account) throws Exception {

        // Leaves the channel parameter out, so the line shows the account's own activities.
        PacketUri uri = new PacketUri();
        uri.setResource(RESOURCE);
        uri.setAuthor(account);

        return TextUri.build("com.evdario.soline.youtube.Server", uri);

    }

    public static final String getOpenUri(String account, String channel) throws Exception {

        // Wraps the server URI from getUri in a PacketOpen packet and builds an Open scheme URI
        // from it.
        return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(account, channel), 0, false));

    }

    public static final String getOpenUri(String account) throws Exception {

        return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(account), 0, false));

    }


    //-------------------------------------------------------------------------------------------------
    //  <override>
    //-------------------------------------------------------------------------------------------------

    @Override
    public PacketLine getLine(Context context, YouTube yt, PacketUri uri) throws Exception {

        String title1 = context.getString(R.string.line_activities);
        String author = uri.getAuthor();
        // An absent channel means the signed-in user's feed, so no channel request is made and
        // title2 stays null.
        String channel = uri.optString(PARAM.CHANNEL, null);
        String title2 = null;
        if (channel != null) {
            Channel item = getChannel(context, yt, channel, PART.CHANNEL);
            ChannelSnippet snippet = DataChannel.optSnippet(item);
            title2 = snippet.getTitle();
        }

        // title2 doubles as the label: with a channel, the account becomes that channel's title;
        // without one it falls back to author, then "".
        return createLine(context, title1, title2, author, title2);

    }


    @Override
    protected YouTube.Activities.List getRequest(Context context, PacketUri uri, YouTube.Activities.List list) throws Exception {

        // Mirrors the parameter handling in getLine: a given channel becomes the channelId filter,
        // otherwise mine=true selects the account's own activities.
        String channel = uri.optString(PARAM.CHANNEL, null);
        if (channel != null) {
            list.setChannelId(channel);
        } else {
            list.setMine(Boolean.TRUE);
        }

        return list;

    }


    //-------------------------------------------------------------------------------------------------
    //  PARAM
    //-------------------------------------------------------------------------------------------------

    private static final class PARAM {

        public static final String CHANNEL = "channel";

    }


    //-------------------------------------------------------------------------------------------------
    //  PART
    //-------------------------------------------------------------------------------------------------

    private static final class PART {

        /**
         * Part list for the title lookup in getLine, limited to the snippet that holds the channel
         * title.
         */
        public static final String CHANNEL = UtilityParam.build("snippet");


    }

}
