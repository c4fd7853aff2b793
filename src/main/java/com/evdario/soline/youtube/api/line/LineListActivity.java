/*
 * Loads activity lists page by page for subclasses that only adjust the request. getEntry fetches
 * the first page with RESULTS_1 items. getEntryPrev with sequence 1 fetches the next page with the
 * token stored under the packet. The shared converter clears the stored token, builds one entry
 * item per activity, then stores the new token. Each item's sequence tells whether another page
 * follows.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Activity;
import com.google.api.services.youtube.model.ActivityListResponse;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.youtube.api.data.DataActivity;
import com.evdario.soline.youtube.api.entry.EntryActivities;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.List;

public abstract class LineListActivity extends LineList {

	@Override
	public PacketEntry getEntry(Context context, YouTube youtube, PacketUri packet) throws Exception {
		YouTube.Activities.List request = youtube.activities().list(EntryActivities.PART.ACTIVITY);
		// The page size is set before the subclass hook, so a subclass can still override it.
		request.setMaxResults(RESULTS_1);
		request = getRequest(context, packet, request);
		ActivityListResponse response = request.execute();
		PacketEntry entry = getEntry(context, packet, response);
		return entry;		
	}
	
	@Override
	public PacketEntry getEntryNext(Context context, YouTube youtube, PacketUri packet, long sequence) throws Exception {
		// The sequence is ignored and the first page is loaded again; only the flag differs.
		PacketEntry entry = getEntry(context, youtube, packet);
		entry.setFlag(SEQUENCE.CONTINUE);
		return entry;		
	}
	
	@Override
	public PacketEntry getEntryPrev(Context context, YouTube youtube, PacketUri packet, long sequence) throws Exception {
		PacketEntry entry = null;
		// Only sequence 1 loads the next page, and it throws if no token is stored. Any other
		// sequence returns an empty entry.
		if(sequence == 1) {
			String token = getNext(packet);
			// A missing token means the last page was reached or no page was loaded for this
			// packet; the call throws instead of loading the first page again.
			if(token == null) throw new RuntimeException();
			YouTube.Activities.List request = youtube.activities().list(EntryActivities.PART.ACTIVITY);
			request.setMaxResults(RESULTS_2);
			request.setPageToken(token);
			request = getRequest(context, packet, request);
			ActivityListResponse response = request.execute();
			entry = getEntry(context, packet, response);
		} else {
			// Any sequence other than 1 returns a new entry with no list set.
			entry =  new PacketEntry();
		}
		return entry;
	}
	
	protected PacketEntry getEntry(Context context, PacketUri packet, ActivityListResponse response) throws Exception {
		// Clearing first means that if anything below throws, no token from an earlier page stays
		// stored for this packet.
		setNext(packet, null);
		String author = packet.getAuthor();
		List<Activity> items = DataActivity.optItems(response);
		String token = response.getNextPageToken();
		// For example, a response with a next-page token gives every item sequence 1, which
		// getEntryPrev accepts to load the following page; the last page gives 0.
		long sequence = token != null ? SEQUENCE.CONTINUE : SEQUENCE.END;
		PacketEntryList group = new PacketEntryList();
		for(Activity item : items) {
			try {
				PacketEntryItem element = getItem(context, author, sequence, item);
				group.addItem(element);
			} catch(Exception exception) {
				UtilityLog.error(exception);
			}
		}
		PacketEntry entry = new PacketEntry();
		entry.setList(group);
		// Stored only after the items are built, under the packet string, where getEntryPrev reads
		// it for sequence 1.
		setNext(packet, token);
		return entry;
	}
	
	/**
	 * Subclass hook that sets feed-specific parameters, such as home and region, on a request that
	 * already has its part and page size.
	 */
	protected abstract YouTube.Activities.List getRequest(Context context, PacketUri packet, YouTube.Activities.List request) throws Exception;

	/**
	 * Override point for item conversion; by default it passes the author, the page sequence and
	 * the activity to EntryActivities.
	 */
	protected PacketEntryItem getItem(Context context, String author, long sequence, Activity item) throws Exception {
		return EntryActivities.getItem(context, author, sequence, item);
	}
	
}
