/*
 * Shows a single video identified by the id parameter. getLine spends one snippet-only request on
 * the line's titles. getEntry fetches the video with the entry parts, the account's rating of it,
 * and whether its channel belongs to the account. It then hands all three to the protected
 * getEntry overload, which turns ownership into flag 1 and builds the item with EntryVideo.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoRating;
import com.google.api.services.youtube.model.VideoSnippet;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataVideo;
import com.evdario.soline.youtube.api.entry.EntryVideo;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class LineVideo1 extends LinePage {
	
	public static final String RESOURCE = "line/video-1";

	/**
	 * The id goes under the "id" key. getLine and getEntry read it back with getString rather than
	 * optString, so no fallback value applies.
	 */
	public static final String getUri(String account, String id) throws Exception {
		PacketUri uri = new PacketUri();
		uri.setResource(RESOURCE);
		uri.setAuthor(account);
		uri.put(PARAM.ID, id);
		return TextUri.build("com.evdario.soline.youtube.Server", uri);
	}

	public static final String getOpenUri(String account, String id) throws Exception {
		String uri = getUri(account, id);
		return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(uri, 0, false));
	}

	@Override
	public PacketLine getLine(Context context, YouTube youtube, PacketUri parsed) throws Exception {
		String title = context.getString(R.string.line_video_1);

		String account = parsed.getAuthor();
		String id = parsed.getString(PARAM.ID);

		// Fetches only the snippet part. The video title becomes title2 and the channel title the
		// label.
		Video result = getVideo(context, youtube, id, PART.VIDEO);
		VideoSnippet snippet = DataVideo.optSnippet(result);

		String title2 = snippet.getTitle();
		String label = snippet.getChannelTitle();

		return createLine(context, title, title2, account, label);
	}

	/**
	 * The channel id taken from the video's snippet decides ownership, so the video request must
	 * finish before isChannelMine can run. The rating request does not depend on it.
	 */
	@Override
	public PacketEntry getEntry(Context context, YouTube youtube, PacketUri parsed) throws Exception {
		String account = parsed.getAuthor();
		String id = parsed.getString(PARAM.ID);

		Video video = getVideo(context, youtube, id);
		VideoRating rating = getVideoRating(context, youtube, account, id);
		
		VideoSnippet snippet = DataVideo.optSnippet(video);
		String channelid = snippet.getChannelId();
		
		boolean mine = isChannelMine(context, youtube, account, channelid);
		
		return getEntry(context, account, mine, video, rating);
	}
	
	/**
	 * Kept apart from fetching so a caller that already holds the video and rating can build the
	 * entry without new requests. mine gives flag 1, otherwise 0.
	 */
	protected PacketEntry getEntry(Context context, String account, boolean mine, Video video, VideoRating rating) throws Exception {
		int flag = 0;
		
		if (mine) {
			flag |= 1;
		}
		
		PacketEntryItem item = EntryVideo.getItem(context, flag, account, video, rating);
		
		return createEntry(item);
	}

	/**
	 * Uses EntryVideo.PART.VIDEO instead of this class's snippet-only PART.VIDEO, so the fetched
	 * video carries the parts chosen for entries. Being public and static, it needs no instance.
	 */
	public static final Video getVideo(Context context, YouTube youtube, String id) throws Exception {
		return getVideo(context, youtube, id, EntryVideo.PART.VIDEO);
	}

	private static final class PARAM {
		public static final String ID = "id";
	}

	private static final class PART {
		public static final String VIDEO = UtilityParam.build("snippet");
	}
}
