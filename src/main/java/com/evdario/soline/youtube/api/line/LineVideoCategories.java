/*
 * Builds a menu of video categories for the device's region and language, where each entry opens a
 * LineVideos2 search for that category. getList creates the snippet-only categories request and
 * lets getRequest add region and language codes. It then executes the request and turns each
 * returned category into a menu item through getItem. getLine makes no request and passes no
 * second title or label.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.google.api.services.youtube.model.VideoCategorySnippet;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataVideoCategory;
import com.evdario.soline.youtube.api.entry.EntryMenu;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLang;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.utility.UtilityParam;
import com.evdario.soline.youtube.utility.UtilityRegion;

import java.util.List;

public class LineVideoCategories extends LineMenu {
	
	public static final String RESOURCE = "line/video-categories";

	public static final String getUri(String account) throws Exception {
		PacketUri uri = new PacketUri();
		uri.setResource(RESOURCE);
		uri.setAuthor(account);
		return TextUri.build("com.evdario.soline.youtube.Server", uri);
	}

	public static final String getOpenUri(String account) throws Exception {
		String uri = getUri(account);
		return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(uri, 0, false));
	}

	@Override
	public PacketLine getLine(Context context, YouTube youtube, PacketUri parsed) throws Exception {
		String title = context.getString(R.string.line_video_categories);

		String account = parsed.getAuthor();

		PacketLine line = createLine(context, title, null, account, null);
		line.setFlag(536870912);

		return line;
	}

	/**
	 * getRequest is applied before execute, so the region and language codes are part of the
	 * single request sent.
	 */
	@Override
	protected PacketEntryList getList(Context context, YouTube youtube, PacketUri parsed) throws Exception {
		String account = parsed.getAuthor();

		YouTube.VideoCategories.List request = youtube.videoCategories().list(PART.CATEGORY);

		VideoCategoryListResponse response = getRequest(context, parsed, request).execute();

		List<VideoCategory> results = DataVideoCategory.optItems(response);

		PacketEntryList list = new PacketEntryList();

		// A category that fails to convert is logged and left out, so one bad item does not abort
		// the whole menu. The list can therefore end up shorter than the response, or empty.
		for (VideoCategory result : results) {
			try {
				PacketEntryItem entry = getItem(context, account, result);
				list.addItem(entry);
			} catch (Exception e) {
				UtilityLog.error(e);
			}
		}

		return list;
	}

	/**
	 * Both codes come from the context rather than the parsed URI. The region filters which
	 * categories are returned, and hl sets the language of their titles.
	 */
	protected YouTube.VideoCategories.List getRequest(Context context, PacketUri parsed, YouTube.VideoCategories.List request) throws Exception {
		String regionCode = UtilityRegion.getCode(context);
		String language = UtilityLang.getCode(context);
		
		request.setRegionCode(regionCode);
		request.setHl(language);
		
		return request;
	}
	
	/**
	 * Each item's URI targets LineVideos2 with the category id, so choosing a category runs a
	 * search rather than the most-popular chart of LineVideos1.
	 */
	protected PacketEntryItem getItem(Context context, String account, VideoCategory result) throws Exception {
		VideoCategorySnippet snippet = DataVideoCategory.optSnippet(result);
		
		String uri = LineVideos2.getOpenUri(account, result.getId());
		String title = snippet.getTitle();
		
		return EntryMenu.getItem(context, account, uri, null, title);
	}

	private static final class PART {
		public static final String CATEGORY = UtilityParam.build("snippet");
	}
}
