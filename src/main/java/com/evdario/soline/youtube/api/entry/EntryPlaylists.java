/*
 * Turns playlists into list entries from three sources: a Playlist, a search result, or an
 * activity snippet plus an id. Each public getItem fills a Data holder with id, thumbnails, title,
 * description and, when its source provides one, a publish time. The private getItem builds a
 * PacketEntryItem from that holder, with thumbnail, title and description/action HTML plus an
 * image list. Only the Playlist overload forwards the caller's flag, so only it can add a delete
 * link through MINE; the others pass NONE. getAction builds an entry carrying only the URI from
 * getUri.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.ActivitySnippet;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistSnippet;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataDateTime;
import com.evdario.soline.youtube.api.data.DataPlaylist;
import com.evdario.soline.youtube.api.data.DataSearch;
import com.evdario.soline.youtube.api.data.DataThumb;
import com.evdario.soline.youtube.api.html.HtmlList;
import com.evdario.soline.youtube.api.html.HtmlThumb;
import com.evdario.soline.youtube.api.line.LinePlaylist1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.DeletePlaylist;
import com.evdario.soline.youtube.scheme.Play;
import com.evdario.soline.youtube.scheme.SendPlaylist;
import com.evdario.soline.youtube.utility.UtilityParam;

public class EntryPlaylists
{
	/**
	 * Resource path put into each URI built by getUri.
	 */
	private static final String		RESOURCE="entry/playlists";

	/**
	 * getDeleteUri tests only the MINE bit; NONE has no bits set.
	 */
	public static class FLAG
	{
		public static final int		NONE=0x00;
		public static final int		MINE=0x01;
	}

	private static final class PARAM
	{
		public static final String	ID="id";
	}

	public static final class PART
	{
		/**
		 * Names the single resource part, snippet, that the Playlist overload reads.
		 */
		public static final String	PLAYLIST=UtilityParam.build("snippet");
	}

	private static final class THUMB
	{
		public static final DataThumb.TYPE	TYPE_2=DataThumb.TYPE.DEFAULT;
		public static final int				HEIGHT=60;
	}

	/**
	 * Holder filled by each public overload. The activity overload leaves datetime unset.
	 */
	private static final class Data
	{
		public String				id;
		public ThumbnailDetails		thumbs;
		public String				title;
		public String				descript;
		public DateTime				datetime;
	}

	public static final String getUri(String author,String id) throws Exception
	{
		PacketUri		pu = new PacketUri();

		pu.setResource(RESOURCE);
		pu.setAuthor(author);
		pu.put(PARAM.ID,id);

		return TextUri.build("com.evdario.soline.youtube.Server",pu);
	}

	/**
	 * Takes the id from the playlist itself and the other four fields from its snippet, then
	 * forwards the caller's flag.
	 */
	public static final PacketEntryItem getItem(Context context,int flag, String author,long sequence,Playlist item) throws Exception
	{
		PlaylistSnippet	snippet = DataPlaylist.optSnippet(item);
		Data			data = new Data();

		data.id = item.getId();
		data.thumbs = snippet.getThumbnails();
		data.title = snippet.getTitle();
		data.descript = snippet.getDescription();
		data.datetime = snippet.getPublishedAt();
		return getItem(context,flag,author,sequence,data);
	}

	/**
	 * Takes the playlist id from the search result's resource id, not from the result itself. The
	 * flag is fixed at NONE, so no delete link is built.
	 */
	public static final PacketEntryItem getItem(Context context,String author,long sequence,SearchResult item) throws Exception
	{
		ResourceId				id = DataSearch.optId(item);
		SearchResultSnippet		snippet = DataSearch.optSnippet(item);
		Data					data = new Data();

		data.id = id.getPlaylistId();
		data.thumbs = snippet.getThumbnails();
		data.title = snippet.getTitle();
		data.descript = snippet.getDescription();
		data.datetime = snippet.getPublishedAt();
		return getItem(context,FLAG.NONE,author,sequence,data);
	}

	/**
	 * The id comes from the caller rather than the snippet, and datetime is not set. The time
	 * therefore comes from DataDateTime.getValue given a null DateTime and fallback 0.
	 */
	public static final PacketEntryItem getItem(Context context,String author,long sequence,String id,ActivitySnippet snippet,String text) throws Exception
	{
		Data				data = new Data();
		PacketEntryItem		item;

		data.id = id;
		data.thumbs = snippet.getThumbnails();
		data.title = snippet.getTitle();
		data.descript = snippet.getDescription();
		item = getItem(context,FLAG.NONE,author,sequence,data);
		// Caller text goes into text32 after the entry is built; the other overloads leave that
		// field untouched.
		item.setText32(text);

		return item;
	}

	/**
	 * Sets only the URI, with sequence 0, flag 1 and time 0, and builds no HTML or images.
	 */
	public static final PacketEntryItem getAction(Context context,String author, String id) throws Exception
	{
		String				uri = getUri(author,id);
		PacketEntryItem		pei = new PacketEntryItem();

		pei.setSequence(0);
		pei.setUri(uri);
		pei.setFlag(1);
		pei.setTime(0);
		return pei;
	}

	private static final PacketEntryItem getItem(Context context,int flag,String author,long sequence,Data data) throws Exception
	{
		String					id = data.id;
		String					title = data.title;
		String					descript = data.descript;
		ThumbnailDetails		thumbs = data.thumbs;
		long					time=DataDateTime.getValue(data.datetime,0);
		String					uri = getUri(author,id);
		// The play link starts the playlist at index 0. It is both the thumbnail target and the
		// Play action.
		String					play = Play.getUri(author,id,0,null,true);
		// The playlist's open link, used as the target of the title and the description.
		String					page = LinePlaylist1.getOpenUri(author,id);
		String					send = SendPlaylist.getUri(author,id,title);
		// This is null unless the author is non-null and MINE is set, which hides the Delete
		// action below.
		String					delete = getDeleteUri(flag,author,id);
		PacketImageList			images = new PacketImageList();
		HtmlBuilder				html1 = new HtmlBuilder();
		HtmlBuilder				html2 = new HtmlBuilder();
		HtmlBuilder				html3 = new HtmlBuilder();
		PacketEntryItem			pei;

		html1.DIV(null);
		HtmlThumb.buildImage(context,thumbs,THUMB.TYPE_2,THUMB.HEIGHT,play,html1,images);
		html1.DIV();
		html2.DIV(null);
		HtmlList.buildTitle(context,title,page,html2);
		html2.DIV();
		html3.DIV(null);
		// A null or empty description is skipped together with its line break.
		if(!TextUtils.isEmpty(descript))
		{
			HtmlList.buildDescript(context,descript,page,html3);
			html3.BR();
		}
		html3.SUB(true);
		HtmlList.buildPlaylist(context,html3);
		HtmlList.buildBlank(4,html3);
		HtmlList.buildAction(context,R.string.html_list_play,play,html3);
		HtmlList.buildBlank(4,html3);
		HtmlList.buildAction(context,R.string.html_list_send,send,html3);
		if(delete != null)
		{
			HtmlList.buildBlank(4,html3);
			HtmlList.buildAction(context,R.string.html_list_delete,delete,html3);
		}
		// The time label is added only for a non-zero time, so the fallback value 0 passed to
		// getValue never produces a time label.
		if(time != 0)
		{
			HtmlList.buildBlank(4,html3);
			HtmlList.buildTime(context,time,html3);
		}
		html3.SUB(false);
		html3.BR();
		html3.DIV();
		pei = new PacketEntryItem();
		pei.setSequence(sequence);
		pei.setUri(uri);
		pei.setFlag(0);
		pei.setTime(time);
		pei.setText11(html1.toString());
		pei.setText12(html2.toString());
		pei.setText22(html3.toString());
		pei.setImages(images);
		return pei;
	}

	/**
	 * Returns a delete link only when author is non-null and MINE is set. Flag 0x01 gives a link;
	 * 0x00 or a null author gives null.
	 */
	private static final String getDeleteUri(int flag,String author,String id) throws Exception
	{
		boolean		f = true;
		String		uri = null;

		if(author != null)
		{
			if((flag&FLAG.MINE) != 0)
			{
				f &= true;
			}
			else
			{
				f &= false;
			}
			if(f)
			{
				uri = DeletePlaylist.getUri(author,id);
			}
		}
		return uri;
	}
}
