/*
 * Lists the most popular videos in one category. getLine requests the category's snippet to add
 * its title to the line. getRequest turns the inherited videos list request into the mostPopular
 * chart, filtered by the same category id read from the parsed URI.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategorySnippet;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataVideoCategory;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class LineVideos1 extends LineListVideo {
	
	public static final String RESOURCE = "line/videos-1";
	
	/**
	 * The category id goes under the "category" key, which getLine and getRequest both read with
	 * getString.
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
		String title = context.getString(R.string.line_videos_1);
		
		String account = parsed.getAuthor();
		// The category id is required. It is looked up only to show its title in the line's title.
		String category = parsed.getString(PARAM.CATEGORY);
		
		VideoCategory result = getVideoCategory(context, youtube, category, PART.CATEGORY);
		VideoCategorySnippet snippet = DataVideoCategory.optSnippet(result);
		
		String title2 = snippet.getTitle();
		
		return createLine(context, title, title2, account, null);
	}

	/**
	 * Changes the request passed in and returns that same object. Unlike LineVideos2, it sets no
	 * region code here.
	 */
	@Override
	protected YouTube.Videos.List getRequest(Context context, PacketUri parsed, YouTube.Videos.List request) throws Exception {
		String category = parsed.getString(PARAM.CATEGORY);

		request.setChart("mostPopular");
		request.setVideoCategoryId(category);
		
		return request;
	}
	
	private static final class PARAM {
		public static final String CATEGORY = "category";
	}
	
	/**
	 * Only the snippet is requested, since getLine reads just the category title.
	 */
	private static final class PART {
		public static final String CATEGORY = UtilityParam.build("snippet");
	}
}
