/*
 * Rates a video for the account and returns entry items for that rating. action sends the rating,
 * fetches the video through LineVideo1, builds a VideoRating holding the requested rating, and
 * looks up the channel's likes playlist id. The reply carries the EntryVideo item built from the
 * video, rating and flag, followed by the HeaderPlaylist item for the likes playlist.
 */
package com.evdario.soline.youtube.api.action;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelContentDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoRating;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.api.entry.EntryVideo;
import com.evdario.soline.youtube.api.header.HeaderPlaylist;
import com.evdario.soline.youtube.api.line.Line;
import com.evdario.soline.youtube.api.line.LineVideo1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class ActionRate extends Action {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants

    public static final String RESOURCE = "action/rate";

    private static final class PARAM {
        public static final String VIDEO = "video";
        public static final String RATING = "rating";
        public static final String FLAG = "flag";
    }

    private static final class PART {
        public static final String CHANNEL = UtilityParam.build("contentDetails");
    }


    ///////////////////////////////////////////////////////////////////////////////
    // URI

    public static final String getUri(String account, String video, String rating, int flag) throws Exception {
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        packet.put(PARAM.VIDEO, video);
        packet.put(PARAM.RATING, rating);
        packet.put(PARAM.FLAG, flag);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Public

    @Override
    public PacketEntry action(Context context, YouTube youtube, PacketUri packet) throws Exception {
        String account = packet.getAuthor();
        String video = packet.getString(PARAM.VIDEO);
        // A missing rating defaults to "none", the API value that removes an existing like or
        // dislike. flag defaults to 0.
        String rating = packet.optString(PARAM.RATING, "none");
        int flag = packet.optInt(PARAM.FLAG, 0);

        // The rate call comes first, so the video fetched afterwards is read after the change.
        YouTube.Videos.Rate youtubeWrite = youtube.videos().rate(video, rating);
        youtubeWrite.execute();

        Video videoItem = LineVideo1.getVideo(context, youtube, video);
        // The rating is built from the request rather than fetched back, so EntryVideo gets
        // exactly the value just sent.
        VideoRating videoRating = new VideoRating();
        videoRating.setVideoId(video);
        videoRating.setRating(rating);

        // The likes playlist id comes from the channel's related playlists. Only contentDetails is
        // requested for it.
        Channel channel = Line.getChannel(context, youtube, null, PART.CHANNEL);
        ChannelContentDetails channelContentDetails = DataChannel.optContentDetails(channel);
        ChannelContentDetails.RelatedPlaylists relatedPlaylists = DataChannel.optRelatedPlaylists(channelContentDetails);
        String playlist = relatedPlaylists.getLikes();

        // flag, optional here, is passed to EntryVideo as is. The video item comes first in the
        // entry, the likes header second.
        PacketEntryItem action1 = EntryVideo.getAction(context, flag, account, videoItem, videoRating);
        PacketEntryItem action2 = HeaderPlaylist.getAction(context, account, playlist);
        return createEntry(action1, action2);
    }
}
