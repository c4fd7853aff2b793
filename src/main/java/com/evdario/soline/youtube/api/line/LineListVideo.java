/*
 * Loads one page of YouTube videos per call and turns it into a PacketEntry list, with no header
 * and no flag. getEntry requests RESULTS_1 videos through the subclass's getRequest, and the
 * shared overload stores the next-page token with setNext. getEntryPrev reads that token with
 * getNext and fetches RESULTS_2 more, so it needs an earlier load for the same uri.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.youtube.api.data.DataVideo;
import com.evdario.soline.youtube.api.entry.EntryVideos;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.List;

public abstract class LineListVideo
	extends LineList
{
	@Override
	public PacketEntry getEntry(Context context, YouTube youtube, PacketUri uri)
		throws Exception
	{
		do {
			YouTube.Videos.List request = youtube.videos().list(EntryVideos.PART.VIDEO);
			request.setMaxResults(RESULTS_1);
			VideoListResponse response = getRequest(context, uri, request).execute();
			PacketEntry entry = getEntry(context, uri, response);
			return entry;
		} while (false);
	}

	@Override
	public PacketEntry getEntryNext(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		PacketEntry entry;
		// Ignores sequence and reloads the first page, then marks the result with flag 1.
		entry = getEntry(context, youtube, uri);
		entry.setFlag(1);
		return entry;
	}

	@Override
	public PacketEntry getEntryPrev(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		do {
			PacketEntry entry;
			// Only sequence 1, which items carry when a further page exists, triggers a request.
			// Any other value yields an empty entry.
			if (sequence == 1) {
				String token = getNext(uri);
				if (token == null) {
					// With no stored token, for example after the last page, the call fails
					// instead of refetching page one.
					throw new RuntimeException();
				}
				YouTube.Videos.List request = youtube.videos().list(EntryVideos.PART.VIDEO);
				request.setMaxResults(RESULTS_2);
				request.setPageToken(token);
				VideoListResponse response = getRequest(context, uri, request).execute();
				entry = getEntry(context, uri, response);
			} else {
				entry = new PacketEntry();
			}
			return entry;
		} while (false);
	}

	protected PacketEntry getEntry(Context context, PacketUri uri, VideoListResponse response)
		throws Exception
	{
		// Clearing first means that a failure before the end leaves no stale token behind.
		setNext(uri, null);
		String author = uri.getAuthor();
		List<Video> items = DataVideo.optItems(response);
		String token = response.getNextPageToken();
		long sequence = 0;
		// sequence 1 marks that a further page can be loaded
		if (token != null) {
			sequence = 1;
		}
		PacketEntryList list = new PacketEntryList();
		for (Video item : items) {
			try {
				PacketEntryItem entry;
				entry = getItem(context, author, sequence, item);
				list.addItem(entry);
			} catch (Exception exception) {
				// A video that fails to convert is logged and skipped, and the others are still
				// listed.
				UtilityLog.error(exception);
			}
		}
		PacketEntry entry = new PacketEntry();
		entry.setList(list);
		// Example: 6 videos with no token give 6 items at sequence 0 and store null, so nothing
		// further can be loaded.
		setNext(uri, token);
		return entry;
	}

	protected PacketEntryItem getItem(Context context, String author, long sequence, Video data)
		throws Exception
	{
		return EntryVideos.getItem(context, author, sequence, data);
	}

	protected abstract YouTube.Videos.List getRequest(Context context, PacketUri uri, YouTube.Videos.List request)
		throws Exception;
}
