/*
 * Builds a menu line that lists YouTube guide categories for the device's region and language.
 * Each category becomes an entry that opens the channel list for that category. getUri and
 * getOpenUri build the addresses that reach this line. getLine supplies the title and flag, and
 * getList fetches the categories and converts them through getRequest and getItem. Any category
 * that fails to convert is logged and left out.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.GuideCategory;
import com.google.api.services.youtube.model.GuideCategoryListResponse;
import com.google.api.services.youtube.model.GuideCategorySnippet;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataGuideCategory;
import com.evdario.soline.youtube.api.entry.EntryMenu;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLang;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.utility.UtilityParam;
import com.evdario.soline.youtube.utility.UtilityRegion;

import java.util.List;

public class LineGuideCategories extends LineMenu {
	public static final String RESOURCE = "line/guide-categories";

	/**
	 * Request part string built once from "snippet" through UtilityParam.build; the snippet is the
	 * only category data getItem reads.
	 */
	private static final class PART {
		public static final String CATEGORY = UtilityParam.build("snippet");
	}

	/**
	 * Builds the server URI for this resource. The author is stored in the packet and passed on to
	 * every entry.
	 */
	public static final String getUri(String author) throws Exception {
		PacketUri packet = new PacketUri();
		packet.setResource(RESOURCE);
		packet.setAuthor(author);
		return TextUri.build("com.evdario.soline.youtube.Server", packet);
	}

	/**
	 * Wraps the server URI in an open packet with arguments 0 and false, then builds it under the
	 * open scheme, giving callers a link that opens this line.
	 */
	public static final String getOpenUri(String author) throws Exception {
		return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(author), 0, false));
	}

	@Override
	public PacketLine getLine(Context context, YouTube youtube, PacketUri packet) throws Exception {
		String title1 = context.getString(R.string.line_guide_categories);
		String author = packet.getAuthor();
		PacketLine line = createLine(context, title1, null, author, null);
		// The flag is set on the line after createLine has built it, so this fixed value is what
		// the returned line carries.
		line.setFlag(536870912);
		return line;
		
	}
	
	@Override
	protected PacketEntryList getList(Context context, YouTube youtube, PacketUri packet) throws Exception {
		// The author from the request packet is passed to every entry, so links opened from a
		// category keep the same author.
		String author = packet.getAuthor();
		YouTube.GuideCategories.List request = youtube.guideCategories().list(PART.CATEGORY);
		// Region and language must be applied before execute, otherwise the request is sent
		// without regionCode and hl.
		request = getRequest(context, packet, request);
		GuideCategoryListResponse response = request.execute();
		List<GuideCategory> items = DataGuideCategory.optItems(response);
		PacketEntryList group = new PacketEntryList();
		// A failure on one category is logged and skipped, so one bad item does not abort the
		// whole list.
		for(GuideCategory item : items) {
			try {
				PacketEntryItem element = getItem(context, author, item);
				group.addItem(element);
			} catch(Exception exception) {
				UtilityLog.error(exception);
			}
		}
		return group;
	}

	/**
	 * Protected hook for subclasses; this version sets only the device region code and the
	 * interface language (hl) on the request it is given and returns it.
	 */
	protected YouTube.GuideCategories.List getRequest(Context context, PacketUri packet, YouTube.GuideCategories.List request) throws Exception {
		String regionCode = UtilityRegion.getCode(context);
    	String language = UtilityLang.getCode(context);
		request.setRegionCode(regionCode);
		request.setHl(language);
		return request;
	}

	protected PacketEntryItem getItem(Context context, String author, GuideCategory category) throws Exception {
		// The title comes from the snippet, which is the only part the list request asks for.
		GuideCategorySnippet snippet = DataGuideCategory.optSnippet(category);
		// The entry target opens the channel list for this category id and carries the same author.
		String target = LineChannels1.getOpenUri(author, category.getId());
		String title = snippet.getTitle();
		return EntryMenu.getItem(context, author, target, null, title);
	}
	
}
