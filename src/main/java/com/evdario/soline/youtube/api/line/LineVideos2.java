/*
 * Searches videos of one category in the device's region and shows them without a header. getLine
 * adds the category's title to the line through a snippet-only lookup. getRequest narrows the
 * inherited search request to videos of that category in the region taken from the context, and
 * getHeader is overridden to return null. LineVideoCategories links its menu items here.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PageInfo;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategorySnippet;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataVideoCategory;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;
import com.evdario.soline.youtube.utility.UtilityRegion;

public class LineVideos2 extends LineListSearch {

	public static final String RESOURCE = "line/videos-2";

	/**
	 * LineVideoCategories.getItem builds this for each category. The id goes under the "category"
	 * key, which getLine and getRequest read with getString.
	 */
	public static final String getUri(String account, String category) throws Exception {
		PacketUri uri = new PacketUri();
		uri.setResource(RESOURCE);
		uri.setAuthor(account);
		uri.put(PARAM.CATEGORY, category);
		return TextUri.build("com.evdario.soline.youtube.Server", uri);
	}

	public static final String getOpenUri(String account, String category) throws Exception {
		String uri = getUri(account, category);
		return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(uri, 0, false));
	}

	@Override
	public PacketLine getLine(Context context, YouTube youtube, PacketUri parsed) throws Exception {
		String title = context.getString(R.string.line_videos_2);

		String account = parsed.getAuthor();
		String category = parsed.getString(PARAM.CATEGORY);

		// Makes an extra request only to get the category title for the line's title.
		VideoCategory result = getVideoCategory(context, youtube, category, PART.CATEGORY);
		VideoCategorySnippet snippet = DataVideoCategory.optSnippet(result);

		String title2 = snippet.getTitle();

		return createLine(context, title, title2, account, null);
	}

	/**
	 * The type is fixed to video, so the search returns no channels or playlists. The region comes
	 * from the context rather than the URI, so the same URI can give different results on devices
	 * with other region settings.
	 */
	@Override
	protected YouTube.Search.List getRequest(Context context, PacketUri parsed, YouTube.Search.List request) throws Exception {
		String category = parsed.getString(PARAM.CATEGORY);
		String region = UtilityRegion.getCode(context);
		
		request.setVideoCategoryId(category);
		request.setType("video");
		request.setRegionCode(region);

		return request;
	}
	
	/**
	 * Returns null, so this list shows no header whatever the sequence or page info.
	 */
	@Override
	protected PacketEntryItem getHeader(Context context, String account, long sequence, PageInfo pageInfo) throws Exception {
		return null;
	}

	private static final class PARAM {
		public static final String CATEGORY = "category";
	}

	/**
	 * Only the snippet is fetched, as getLine reads nothing but the category title.
	 */
	private static final class PART {
		public static final String CATEGORY = UtilityParam.build("snippet");
	}
}
