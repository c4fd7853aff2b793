/*
 * Builds entries for picking a playlist for a given video. getItem shows one playlist with a
 * send-to action carrying both the playlist id and the video id. getAction builds an entry under
 * the same URI whose row holds the playlist label and an added message. Both take their URI from
 * getUri with the same author, playlist and video, so the two entries share an identity for a
 * given pair.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;

import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.action.ActionPlayitem1;
import com.evdario.soline.youtube.api.data.DataPlaylist;
import com.evdario.soline.youtube.api.data.DataThumb;
import com.evdario.soline.youtube.api.html.HtmlList;
import com.evdario.soline.youtube.api.html.HtmlThumb;
import com.evdario.soline.youtube.api.line.LinePlaylist1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class EntrySelector1
{
	/**
	 * Resource path put into each URI built by getUri.
	 */
	private static final String		RESOURCE="entry/selector-1";

	/**
	 * URI parameter names; each URI carries both the playlist id and the video id.
	 */
	private static final class PARAM
	{
		public static final String	PLAYLIST="playlist";
		public static final String	VIDEO="video";
	}

	public static final class PART
	{
		/**
		 * Names the single resource part, snippet, that getItem reads from a Playlist.
		 */
		public static final String	PLAYLIST=UtilityParam.build("snippet");
	}

	private static final class THUMB
	{
		/**
		 * Thumbnail variant and height handed to HtmlThumb.buildImage.
		 */
		public static final DataThumb.TYPE	TYPE_2=DataThumb.TYPE.DEFAULT;
		public static final int				HEIGHT=60;
	}

	public static final String getUri(String author,String playlist,String video) throws Exception
	{
		PacketUri		pu = new PacketUri();

		pu.setResource(RESOURCE);
		pu.setAuthor(author);
		pu.put(PARAM.PLAYLIST,playlist);
		pu.put(PARAM.VIDEO,video);

		return TextUri.build("com.evdario.soline.youtube.Server",pu);
	}

	/**
	 * Unlike the other entries, the thumbnail links to the playlist page rather than to play. Time
	 * is always 0, and the action row goes into text21, not text22.
	 */
	public static final PacketEntryItem getItem(Context context,String author,long sequence,Playlist item,String video) throws Exception
	{
		PlaylistSnippet			snippet = DataPlaylist.optSnippet(item);
		String					playlist = item.getId();
		String					title = snippet.getTitle();
		ThumbnailDetails		thumbs = snippet.getThumbnails();
		String					uri = getUri(author,playlist,video);
		String					page = LinePlaylist1.getOpenUri(author,playlist);
		// The send-to link from ActionPlayitem1, built from the author, the playlist id and the
		// video id.
		String					send = ActionPlayitem1.getActionUri(author,playlist,video);
		PacketImageList			images = new PacketImageList();
		HtmlBuilder				html1 = new HtmlBuilder();
		HtmlBuilder				html2 = new HtmlBuilder();
		HtmlBuilder				html3 = new HtmlBuilder();
		PacketEntryItem			pei;

		html1.DIV(null);
		HtmlThumb.buildImage(context,thumbs,THUMB.TYPE_2,THUMB.HEIGHT,page,html1,images);
		html1.DIV();
		html2.DIV(null);
		HtmlList.buildTitle(context,title,page,html2);
		html2.DIV();
		html3.DIV(null);
		// No description is written here. The row holds only the playlist label, a blank and the
		// send-to action.
		html3.SUB(true);
		HtmlList.buildPlaylist(context,html3);
		HtmlList.buildBlank(4,html3);
		HtmlList.buildAction(context,R.string.html_list_sendto,send,html3);
		html3.SUB(false);
		html3.BR();
		html3.DIV();
		pei = new PacketEntryItem();
		pei.setSequence(sequence);
		pei.setUri(uri);
		pei.setFlag(0);
		pei.setTime(0);
		pei.setText11(html1.toString());
		pei.setText12(html2.toString());
		pei.setText21(html3.toString());
		pei.setImages(images);
		return pei;
	}

	/**
	 * Sets only the URI and text21, leaving sequence, flag, time, text11, text12 and images at
	 * PacketEntryItem's defaults. The row uses the same SUB/BR/DIV layout as getItem's action row,
	 * with the added message in place of the send-to action.
	 */
	public static final PacketEntryItem getAction(Context context,String author,String playlist,String video) throws Exception
	{
		String					uri = getUri(author,playlist,video);
		HtmlBuilder				html = new HtmlBuilder();
		PacketEntryItem			item;

		html.DIV(null);
		html.SUB(true);
		HtmlList.buildPlaylist(context,html);
		HtmlList.buildBlank(4,html);
		HtmlList.buildMsg(context,R.string.html_list_added,html);
		html.SUB(false);
		html.BR();
		html.DIV();
		item = new PacketEntryItem();
		item.setUri(uri);
		item.setText21(html.toString());
		return item;
	}
}
