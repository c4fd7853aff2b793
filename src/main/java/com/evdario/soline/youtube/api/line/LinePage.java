/*
 * Gives single-result lines their reload behaviour. getEntryLast and getEntryNext both ignore
 * sequence, reload through getEntry, and differ only in the flag they set: 1 for getEntryLast and
 * 3 for getEntryNext. createEntry is a helper for subclasses that wraps one item in a one-element
 * list inside a new PacketEntry.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.youtube.packet.PacketUri;

public abstract class LinePage
	extends Line
{
	@Override
	public PacketEntry getEntryLast(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		PacketEntry entry;
		entry = getEntry(context, youtube, uri);
		entry.setFlag(1);
		return entry;
	}

	@Override
	public PacketEntry getEntryNext(Context context, YouTube youtube, PacketUri uri, long sequence)
		throws Exception
	{
		PacketEntry entry;
		entry = getEntry(context, youtube, uri);
		entry.setFlag(3);
		return entry;
	}

	protected PacketEntry createEntry(PacketEntryItem item)
		throws Exception
	{
		PacketEntryList list = new PacketEntryList();
		list.addItem(item);
		PacketEntry entry = new PacketEntry();
		entry.setList(list);
		return entry;
	}
}
