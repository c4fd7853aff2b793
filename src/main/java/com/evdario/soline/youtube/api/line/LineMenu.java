/*
 * Builds an entry from a fixed list that the subclass supplies through getList, with no paging and
 * no next-page token. getEntry wraps the list as it is. getEntryNext ignores sequence, rebuilds
 * the same list and marks it with flag 3.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.youtube.packet.PacketUri;

public abstract class LineMenu extends Line
{
	@Override
	public PacketEntry getEntry(Context context, YouTube youtube, PacketUri uri)
		throws Exception
	{
		do {
			PacketEntryList list = getList(context, youtube, uri);
			PacketEntry entry = new PacketEntry();
			entry.setList(list);
			return entry;
		} while (false);
	}

	@Override
	public PacketEntry getEntryNext(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		do {
			PacketEntryList list = getList(context, youtube, uri);
			PacketEntry entry = new PacketEntry();
			entry.setList(list);
			entry.setFlag(3);
			return entry;
		} while (false);
	}

	protected abstract PacketEntryList getList(Context context, YouTube youtube, PacketUri uri)
		throws Exception;
}
