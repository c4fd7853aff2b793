/*
 * Loads one page of YouTube channels per call and turns it into a PacketEntry list. getEntry sends
 * the first request, sized by RESULTS_1, and subclasses shape it only through getRequest. The
 * shared getEntry overload converts the response and stores its next-page token under the uri with
 * setNext. getEntryPrev later reads that token back with getNext to fetch the following page,
 * sized by RESULTS_2, so it depends on an earlier call for the same uri.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.api.entry.EntryChannels;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.List;

public abstract class LineListChannel
	extends LineList
{
	@Override
	public PacketEntry getEntry(Context context, YouTube youtube, PacketUri uri)
		throws Exception
	{
		do {
			YouTube.Channels.List request = youtube.channels().list(EntryChannels.PART.CHANNEL);
			request.setMaxResults(RESULTS_1);
			ChannelListResponse response = getRequest(context, uri, request).execute();
			PacketEntry entry = getEntry(context, uri, response);
			return entry;
		} while (false);
	}

	/**
	 * Ignores sequence and reloads the first page from scratch, then marks the result with flag 1.
	 */
	@Override
	public PacketEntry getEntryNext(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		PacketEntry entry;
		entry = getEntry(context, youtube, uri);
		entry.setFlag(1);
		return entry;
	}

	/**
	 * Only sequence 1 fetches more, which is the value every item of a page carries when that page
	 * had a next-page token. Any other sequence returns an empty entry without sending a request.
	 */
	@Override
	public PacketEntry getEntryPrev(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		do {
			PacketEntry entry;
			if (sequence == 1) {
				String token = getNext(uri);
				if (token == null) {
					// With no stored token, for example after the last page was loaded, the call
					// fails instead of refetching page one.
					throw new RuntimeException();
				}
				YouTube.Channels.List request = youtube.channels().list(EntryChannels.PART.CHANNEL);
				request.setMaxResults(RESULTS_2);
				request.setPageToken(token);
				ChannelListResponse response = getRequest(context, uri, request).execute();
				entry = getEntry(context, uri, response);
			} else {
				entry = new PacketEntry();
			}
			return entry;
		} while (false);
	}

	protected PacketEntry getEntry(Context context, PacketUri uri, ChannelListResponse response)
		throws Exception
	{
		// Clearing first means that a failure before the end leaves no token from an earlier page
		// behind.
		setNext(uri, null);
		String author = uri.getAuthor();
		List<Channel> items = DataChannel.optItems(response);
		String token = response.getNextPageToken();
		long sequence = 0;
		// sequence 1 marks that a further page can be loaded
		if (token != null) {
			sequence = 1;
		}
		PacketEntryList list = new PacketEntryList();
		for (Channel item : items) {
			try {
				PacketEntryItem entry;
				entry = getItem(context, author, sequence, item);
				list.addItem(entry);
			} catch (Exception exception) {
				UtilityLog.error(exception);
			}
		}
		PacketEntry entry = new PacketEntry();
		entry.setList(list);
		// Example: a response with 3 channels and a nextPageToken gives 3 items with sequence 1
		// and stores the token. A last page stores null, so a later getEntryPrev with sequence 1
		// throws.
		setNext(uri, token);
		return entry;
	}

	protected PacketEntryItem getItem(Context context, String author, long sequence, Channel data)
		throws Exception
	{
		return EntryChannels.getItem(context, author, sequence, data);
	}

	protected abstract YouTube.Channels.List getRequest(Context context, PacketUri uri, YouTube.Channels.List request)
		throws Exception;
}
