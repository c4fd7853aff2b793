/*
 * Adds a video to the watch-later playlist of the channel that Line.getChannel returns. The flow
 * matches the favorites action, with a different related playlist. getUri packs the account and
 * video. action resolves the watch-later id from contentDetails, rejects a video already there,
 * inserts it first, and answers with the HeaderPlaylist item for that list.
 */
package com.evdario.soline.youtube.api.action;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelContentDetails;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.api.header.HeaderPlaylist;
import com.evdario.soline.youtube.api.line.Line;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class ActionLater extends ActionPlayitem {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants

    public static final String RESOURCE = "action/later";

    private static final class PARAM {
        public static final String VIDEO = "video";
    }

    private static final class PART {
        public static final String CHANNEL = UtilityParam.build("contentDetails");
    }


    ///////////////////////////////////////////////////////////////////////////////
    // URI

    public static final String getUri(String account, String video) throws Exception {
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        packet.put(PARAM.VIDEO, video);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Public

    @Override
    public PacketEntry action(Context context, YouTube youtube, PacketUri packet) throws Exception {
        String account = packet.getAuthor();
        String video = packet.getString(PARAM.VIDEO);

        // A null id is passed, and only contentDetails is asked for, which is the part carrying
        // related playlist ids.
        Channel channel = Line.getChannel(context, youtube, null, PART.CHANNEL);
        ChannelContentDetails channelContentDetails = DataChannel.optContentDetails(channel);
        ChannelContentDetails.RelatedPlaylists relatedPlaylists = DataChannel.optRelatedPlaylists(channelContentDetails);
        String playlist = relatedPlaylists.getWatchLater();
        // Checked before writing. A failed lookup inside exist counts as absent, so it does not
        // block the insert.
        if (exist(youtube, playlist, video)) {
            throw new RuntimeException(context.getString(R.string.action_playitem_msg_1));
        }
        // Position 0L puts the video at the top of watch later rather than leaving placement
        // unset.
        insert(youtube, playlist, video, 0L);

        PacketEntryItem action1 = HeaderPlaylist.getAction(context, account, playlist);
        return createEntry(action1);
    }
}
