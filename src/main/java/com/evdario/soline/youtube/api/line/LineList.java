/*
 * Base for paged lines. It holds the page sizes and a next-page token store that goes through
 * Pages, keyed by the packet's string form. A token saved after one response is found again by any
 * later call that uses an equal packet string.
 */
package com.evdario.soline.youtube.api.line;

import com.evdario.soline.youtube.api.Pages;
import com.evdario.soline.youtube.packet.PacketUri;

public abstract class LineList extends Line {

	protected static final Long RESULTS_1 = 50L;
	
	protected static final Long RESULTS_2 = 50L;
	
	/**
	 * Values subclasses use for an entry flag and per-item sequence: CONTINUE when another page
	 * exists, END when it does not.
	 */
	protected static final class SEQUENCE {
		public static final int END = 0;
		public static final int CONTINUE = 1;
	}
	
	protected void setNext(PacketUri packet, String token) {
		Pages.setNext(packet.toString(), token);
	}
	
	protected String getNext(PacketUri packet) {
		return Pages.getNext(packet.toString());
	}
}
