/*
 * Pages through playlists in the same way as the other list lines. The first load asks the
 * subclass for a flag and a header, requests RESULTS_1 results and stores the next-page token with
 * setNext. getEntryPrev reads that token with getNext, fetches RESULTS_2 more and converts them
 * with the same overload, without a header. Every item gets the flag and the page's sequence, 1
 * when a further page exists and 0 otherwise.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.youtube.api.data.DataPlaylist;
import com.evdario.soline.youtube.api.entry.EntryPlaylists;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.List;

/**
 * Lists playlists, optionally led by a header item. Subclasses supply the flag, the header
 * and the request filter.
 */
public abstract class LineListPlaylist
	extends LineList
{
	@Override
	public PacketEntry getEntry(Context context, YouTube youtube, PacketUri uri)
		throws Exception
	{
		do {
			// The flag is fetched before the request and handed to each item on the page.
			int flag = getFlag(context, youtube, uri);
			PacketEntryItem header = getHeader(context, youtube, uri);
			YouTube.Playlists.List request = youtube.playlists().list(EntryPlaylists.PART.PLAYLIST);
			request.setMaxResults(RESULTS_1);
			PlaylistListResponse response = getRequest(context, uri, request).execute();
			PacketEntry entry = getEntry(context, flag, uri, header, response);
			return entry;
		} while (false);
	}

	@Override
	public PacketEntry getEntryNext(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		PacketEntry entry;
		// Ignores sequence and reloads the first page, header included, marked with flag 1.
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
					// With no token stored for this uri, for example after the last page, the call
					// fails with a RuntimeException.
					throw new RuntimeException();
				}
				int flag = getFlag(context, youtube, uri);
				YouTube.Playlists.List request = youtube.playlists().list(EntryPlaylists.PART.PLAYLIST);
				request.setMaxResults(RESULTS_2);
				request.setPageToken(token);
				PlaylistListResponse response = getRequest(context, uri, request).execute();
				// A null header keeps the header item on the first page only.
				entry = getEntry(context, flag, uri, null, response);
			} else {
				entry = new PacketEntry();
			}
			return entry;
		} while (false);
	}

	protected PacketEntry getEntry(Context context, int flag, PacketUri uri, PacketEntryItem header, PlaylistListResponse response)
		throws Exception
	{
		setNext(uri, null);
		String author = uri.getAuthor();
		List<Playlist> items = DataPlaylist.optItems(response);
		String token = response.getNextPageToken();
		long sequence = 0;
		// sequence 1 marks that a further page can be loaded
		if (token != null) {
			sequence = 1;
		}
		PacketEntryList list = new PacketEntryList();
		if (header != null) {
			// The header carries the same sequence as the items and is added even when the page
			// has no playlists.
			header.setSequence(sequence);
			list.addItem(header);
		}
		for (Playlist item : items) {
			try {
				PacketEntryItem entry;
				entry = getItem(context, flag, uri, author, sequence, item);
				list.addItem(entry);
			} catch (Exception exception) {
				// A playlist that fails to convert is logged and left out, and the remaining
				// playlists still load.
				UtilityLog.error(exception);
			}
		}
		PacketEntry entry = new PacketEntry();
		entry.setList(list);
		// Example: a final page with 4 playlists and no token gives 4 items at sequence 0 and
		// stores null, so no later page can be requested.
		setNext(uri, token);
		return entry;
	}

	/**
	 * The default delegates to EntryPlaylists with flag, author and sequence. Overrides also
	 * receive the uri.
	 */
	protected PacketEntryItem getItem(Context context, int flag, PacketUri uri, String author, long sequence, Playlist data)
		throws Exception
	{
		return EntryPlaylists.getItem(context, flag, author, sequence, data);
	}

	protected abstract int getFlag(Context context, YouTube youtube, PacketUri uri)
		throws Exception;

	protected abstract PacketEntryItem getHeader(Context context, YouTube youtube, PacketUri uri)
		throws Exception;

	protected abstract YouTube.Playlists.List getRequest(Context context, PacketUri uri, YouTube.Playlists.List request)
		throws Exception;
}
