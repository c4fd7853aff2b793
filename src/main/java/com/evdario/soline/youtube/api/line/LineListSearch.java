/*
 * Runs a YouTube search one page at a time and converts the mixed results into a PacketEntry list.
 * The first page is requested with RESULTS_1 and may start with a header that the subclass builds
 * from the response's page info. Its next-page token is stored with setNext, and getEntryPrev
 * reads it back with getNext to fetch RESULTS_2 more without a header. Each result is routed to
 * the channel, playlist or video entry builder according to its kind, and subclasses fill in the
 * query through getRequest.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PageInfo;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.youtube.api.data.DataSearch;
import com.evdario.soline.youtube.api.entry.EntryChannels;
import com.evdario.soline.youtube.api.entry.EntryPlaylists;
import com.evdario.soline.youtube.api.entry.EntryVideos;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.utility.UtilityParam;

import java.util.List;

public abstract class LineListSearch extends LineList
{
	@Override
	public PacketEntry getEntry(Context context, YouTube youtube, PacketUri uri)
		throws Exception
	{
		do {
			YouTube.Search.List request = youtube.search().list(PART.SEARCH);
			request.setMaxResults(RESULTS_1);
			SearchListResponse response = getRequest(context, uri, request).execute();
			// true asks for a header item. Only the first page passes it, and getEntryPrev passes
			// false.
			PacketEntry entry = getEntry(context, uri, true, response);
			return entry;
		} while (false);
	}

	@Override
	public PacketEntry getEntryNext(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		PacketEntry entry;
		entry = getEntry(context, youtube, uri);
		// Ignores sequence and reruns the first page, with flag 1 set on the result.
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
					// With no stored token the call fails instead of repeating page one.
					throw new RuntimeException();
				}
				YouTube.Search.List request = youtube.search().list(PART.SEARCH);
				request.setMaxResults(RESULTS_2);
				request.setPageToken(token);
				SearchListResponse response = getRequest(context, uri, request).execute();
				entry = getEntry(context, uri, false, response);
			} else {
				entry = new PacketEntry();
			}
			return entry;
		} while (false);
	}

	protected PacketEntry getEntry(Context context, PacketUri uri, boolean head, SearchListResponse response)
		throws Exception
	{
		setNext(uri, null);
		String author = uri.getAuthor();
		// The page info is used only when a header is built.
		PageInfo info = DataSearch.optPageInfo(response);
		List<SearchResult> items = DataSearch.optItems(response);
		String token = response.getNextPageToken();
		long sequence = 0;
		// sequence 1 marks that a further page can be loaded
		if (token != null) {
			sequence = 1;
		}
		PacketEntryList list = new PacketEntryList();
		// The header is built only on the first page and only when that page has results. A null
		// header is skipped, and a failure while building it is logged without losing the results.
		if ((head) && (items.size() > 0)) {
			try {
				PacketEntryItem entry;
				entry = getHeader(context, author, sequence, info);
				if (entry != null) {
					list.addItem(entry);
				}
			} catch (Exception exception) {
				UtilityLog.error(exception);
			}
		}
		for (SearchResult item : items) {
			try {
				PacketEntryItem entry;
				entry = getItem(context, author, sequence, item);
				list.addItem(entry);
			} catch (Exception exception) {
				// A result that fails to convert is logged and skipped, and the other results are
				// still listed.
				UtilityLog.error(exception);
			}
		}
		PacketEntry entry = new PacketEntry();
		entry.setList(list);
		// Example: a first page with 2 results and a nextPageToken gives a header, if the subclass
		// returns one, followed by 2 items, all at sequence 1.
		setNext(uri, token);
		return entry;
	}

	protected PacketEntryItem getItem(Context context, String author, long sequence, SearchResult data)
		throws Exception
	{
		do {
			PacketEntryItem entry = null;
			// Dispatches on the kind in the result id. If getId fails on a result, the exception
			// is caught by the caller's loop and that result is skipped.
			ResourceId id = data.getId();
			String type = id.getKind();
			if ("youtube#channel".equals(type)) {
				entry = EntryChannels.getItem(context, author, sequence, data);
			} else if ("youtube#playlist".equals(type)) {
				entry = EntryPlaylists.getItem(context, author, sequence, data);
			} else if ("youtube#video".equals(type)) {
				entry = EntryVideos.getItem(context, author, sequence, data);
			}
			// Any other kind leaves entry null.
			return entry;
		} while (false);
	}

	protected abstract PacketEntryItem getHeader(Context context, String author, long sequence, PageInfo data)
		throws Exception;

	protected abstract YouTube.Search.List getRequest(Context context, PacketUri uri, YouTube.Search.List request)
		throws Exception;

	/**
	 * Parts requested from search, joined by UtilityParam.build into the part parameter. The id
	 * part supplies the kind that getItem dispatches on.
	 */
	private static final class PART
	{
		public static final String SEARCH = UtilityParam.build(
			"id",
			"snippet"
		);
	}
}
