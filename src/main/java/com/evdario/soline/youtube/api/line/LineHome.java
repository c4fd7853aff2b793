/*
 * Builds the home feed line from an activity list request marked as home and scoped to the device
 * region. Paging, item conversion and token storage come from LineListActivity; this class
 * supplies only the title and the request settings.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityRegion;

public class LineHome extends LineListActivity {
	public static final String RESOURCE = "line/home";

	/**
	 * The packet holds only the resource and the author, so each home link for an author gives the
	 * same URI.
	 */
	public static final String getUri(String author) throws Exception {
		PacketUri packet = new PacketUri();
		packet.setResource(RESOURCE);
		packet.setAuthor(author);
		return TextUri.build("com.evdario.soline.youtube.Server", packet);
	}

	public static final String getOpenUri(String author) throws Exception {
		return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(author), 0, false));
	}

	@Override
	public PacketLine getLine(Context context, YouTube youtube, PacketUri packet) throws Exception {
		String title1 = context.getString(R.string.line_home);
		String author = packet.getAuthor();
		PacketLine line = createLine(context, title1, null, author, null);
		return line;
	}
	
	@Override
	protected YouTube.Activities.List getRequest(Context context, PacketUri packet, YouTube.Activities.List request) throws Exception {
		String region = UtilityRegion.getCode(context);
		// Only home and region are set; page size and page token are set by the base class before
		// this hook runs.
		request.setHome(true);
		request.setRegionCode(region);
		return request;
	}	
}
