/*
 * Pages through playlist items in the same way as the other list lines. The first page is
 * requested with RESULTS_1 and its next-page token is kept with setNext. getEntryPrev then fetches
 * the following page with RESULTS_2, using the token read back by getNext. Unlike the channel
 * list, each load first asks the subclass for a flag, and only the first page may start with a
 * header item.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.youtube.api.data.DataPlaylistItem;
import com.evdario.soline.youtube.api.entry.EntryPlayitems;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.List;

/**
 * Lists playlist items, optionally led by a header item. Subclasses supply the flag, the
 * header and the request filter.
 */
public abstract class LineListPlayitem
	extends LineList
{
	@Override
	public PacketEntry getEntry(Context context, YouTube youtube, PacketUri uri)
		throws Exception
	{
		do {
			// The flag is fetched before the request and passed to every item.
			int flag = getFlag(context, youtube, uri);
			// Flag and header are obtained before the list request is sent, so a failure in either
			// stops the load before any items are fetched.
			PacketEntryItem header = getHeader(context, youtube, uri);
			YouTube.PlaylistItems.List request = youtube.playlistItems().list(EntryPlayitems.PART.PLAYITEM);
			request.setMaxResults(RESULTS_1);
			// Unlike the channel and video lists, getRequest here also receives the YouTube
			// client, so the subclass can use it while filling the request.
			PlaylistItemListResponse response = getRequest(context, youtube, uri, request).execute();
			PacketEntry entry = getEntry(context, flag, uri, header, response);
			return entry;
		} while (false);
	}

	@Override
	public PacketEntry getEntryNext(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		// Ignores sequence and restarts from the first page, header included, with flag 1.
		PacketEntry entry;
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
			if (sequence == 1) {
				String token = getNext(uri);
				if (token == null) {
					// With no stored token, the call fails instead of reloading page one.
					throw new RuntimeException();
				}
				int flag = getFlag(context, youtube, uri);
				YouTube.PlaylistItems.List request = youtube.playlistItems().list(EntryPlayitems.PART.PLAYITEM);
				request.setMaxResults(RESULTS_2);
				request.setPageToken(token);
				PlaylistItemListResponse response = getRequest(context, youtube, uri, request).execute();
				// Passing null for the header keeps it on the first page only.
				entry = getEntry(context, flag, uri, null, response);
			} else {
				entry = new PacketEntry();
			}
			return entry;
		} while (false);
	}

	protected PacketEntry getEntry(Context context, int flag, PacketUri uri, PacketEntryItem header, PlaylistItemListResponse response)
		throws Exception
	{
		setNext(uri, null);
		String author = uri.getAuthor();
		List<PlaylistItem> items = DataPlaylistItem.optItems(response);
		String token = response.getNextPageToken();
		long sequence = 0;
		// sequence 1 marks that a further page can be loaded
		if (token != null) {
			sequence = 1;
		}
		PacketEntryList list = new PacketEntryList();
		if (header != null) {
			// The header takes the page's sequence, so it signals more pages just as the items do.
			// It is added even when the page holds no items.
			header.setSequence(sequence);
			list.addItem(header);
		}
		for (PlaylistItem item : items) {
			try {
				PacketEntryItem entry;
				entry = getItem(context, flag, author, sequence, item);
				list.addItem(entry);
			} catch (Exception exception) {
				// One failed item is logged and dropped, and the loop goes on with the rest.
				UtilityLog.error(exception);
			}
		}
		PacketEntry entry = new PacketEntry();
		entry.setList(list);
		// The token is stored only after the list is built. Example: a page with a nextPageToken
		// and 5 items yields the header followed by 5 items, all at sequence 1.
		setNext(uri, token);
		return entry;
	}

	protected PacketEntryItem getItem(Context context, int flag, String author, long sequence, PlaylistItem data)
		throws Exception
	{
		return EntryPlayitems.getItem(context, flag, author, sequence, data);
	}

	protected abstract int getFlag(Context context, YouTube youtube, PacketUri uri)
		throws Exception;

	protected abstract PacketEntryItem getHeader(Context context, YouTube youtube, PacketUri uri)
		throws Exception;

	protected abstract YouTube.PlaylistItems.List getRequest(Context context, YouTube youtube, PacketUri uri, YouTube.PlaylistItems.List request)
		throws Exception;

	/**
	 * Empty subclass of EntryPlayitems.FLAG, so subclasses here can reach its static members under
	 * the name FLAG.
	 */
	protected static final class FLAG
		extends EntryPlayitems.FLAG
	{}
}
