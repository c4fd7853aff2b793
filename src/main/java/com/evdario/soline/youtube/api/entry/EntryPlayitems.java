/*
 * Turns playlist items into list entries. The public getItem copies the fields it needs from an
 * item's snippet and content details into a Data holder. The private getItem then builds a
 * PacketEntryItem from that holder, with three HTML fragments, an image list, an identity URI and
 * a timestamp. The caller's flag bits decide the shape of the result: INDEX picks how the play
 * link addresses the video, POSITION picks the label in the action row, and EDIT together with
 * MINE adds an edit link. getAction builds a bare entry that carries only the URI from getUri.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemContentDetails;
import com.google.api.services.youtube.model.PlaylistItemSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataDateTime;
import com.evdario.soline.youtube.api.data.DataPlaylistItem;
import com.evdario.soline.youtube.api.data.DataThumb;
import com.evdario.soline.youtube.api.html.HtmlList;
import com.evdario.soline.youtube.api.html.HtmlThumb;
import com.evdario.soline.youtube.api.line.LineVideo1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.EditPlayitem;
import com.evdario.soline.youtube.scheme.Play;
import com.evdario.soline.youtube.scheme.SendVideo;
import com.evdario.soline.youtube.utility.UtilityParam;

public class EntryPlayitems
{
	/**
	 * Resource path put into each URI built by getUri.
	 */
	private static final String		RESOURCE="entry/playitems";

	/**
	 * Bit flags that callers OR together. Each check below tests its own bit, so a combination
	 * such as MINE|EDIT (0x09) turns on both behaviours.
	 */
	public static class FLAG
	{
		public static final int		NONE=0x00;
		public static final int		MINE=0x01;
		public static final int		INDEX=0x02;
		public static final int		POSITION=0x04;
		public static final int		EDIT=0x08;
	}

	private static final class PARAM
	{
		public static final String	ID="id";
	}

	public static final class PART
	{
		/**
		 * Names the two resource parts that getItem reads from a PlaylistItem: snippet and
		 * contentDetails.
		 */
		public static final String	PLAYITEM=UtilityParam.build("snippet","contentDetails");
	}

	private static final class THUMB
	{
		/**
		 * Thumbnail variant and height handed to HtmlThumb.buildImage for the left-hand image.
		 */
		public static final DataThumb.TYPE	TYPE_2=DataThumb.TYPE.DEFAULT;
		public static final int				HEIGHT=60;
	}

	/**
	 * Plain holder for the values read from a PlaylistItem, so the private getItem works on fields
	 * rather than on model objects.
	 */
	private static final class Data
	{
		public String				id;
		public ThumbnailDetails		thumbs;
		public String				title;
		public String				descript;
		public DateTime				datetime;
		public Long					position;
		public String				playlist;
		public String				video;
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
	 * Reads the id from the item itself, the video id from the content details, and everything
	 * else from the snippet. The snippet and details come from DataPlaylistItem helpers, and the
	 * holder is then passed to the private overload.
	 */
	public static final PacketEntryItem getItem(Context context,int flag, String author,long sequence,PlaylistItem item) throws Exception
	{
		PlaylistItemSnippet			snippet = DataPlaylistItem.optSnippet(item);
		PlaylistItemContentDetails	details = DataPlaylistItem.optContentDetails(item);
		Data						data = new Data();

		data.id = item.getId();
		data.thumbs = snippet.getThumbnails();
		data.title = snippet.getTitle();
		data.descript = snippet.getDescription();
		data.datetime = snippet.getPublishedAt();
		data.position = snippet.getPosition();
		data.playlist = snippet.getPlaylistId();
		data.video = details.getVideoId();
		return getItem(context,flag,author,sequence,data);
	}

	/**
	 * Sets only the URI, with sequence 0, flag 1 and time 0. It builds no HTML and no images,
	 * unlike getItem, which uses flag 0.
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
		// The publish time is converted by DataDateTime.getValue with 0 as the fallback argument,
		// and the result becomes the entry's time.
		long					time=DataDateTime.getValue(data.datetime,0);
		Long					position = data.position;
		String					playlist = data.playlist;
		String					video = data.video;
		// A null position becomes index 0; for example, position 3 gives index 3. getPlayUri uses
		// the index only when INDEX is set.
		int						index = ((position != null) ? position.intValue() : 0);
		String					uri = getUri(author,id);
		// The play link serves twice: as the thumbnail target and as the Play action.
		String					play = getPlayUri(flag,author,playlist,video,index);
		String					send = SendVideo.getUri(author,video,title);
		// This is null unless getEditUri's conditions hold, and the null value is what hides the
		// Edit action further down.
		String					edit = getEditUri(flag,author,id,playlist,video);
		// The open link for the video, used as the target of both the title and the description.
		String					page = LineVideo1.getOpenUri(author,video);
		PacketImageList			images = new PacketImageList();
		HtmlBuilder				html1 = new HtmlBuilder();
		HtmlBuilder				html2 = new HtmlBuilder();
		HtmlBuilder				html3 = new HtmlBuilder();
		PacketEntryItem			pei;

		// html1 holds the thumbnail, html2 the title, and html3 the description plus the action
		// row. They end up in text11, text12 and text22.
		html1.DIV(null);
		HtmlThumb.buildImage(context,thumbs,THUMB.TYPE_2,THUMB.HEIGHT,play,html1,images);
		html1.DIV();
		html2.DIV(null);
		HtmlList.buildTitle(context,title,page,html2);
		html2.DIV();
		html3.DIV(null);
		// When the description is null or empty, it is skipped together with its line break, so
		// the action row moves up.
		if(!TextUtils.isEmpty(descript))
		{
			HtmlList.buildDescript(context,descript,page,html3);
			html3.BR();
		}
		// SUB(true) and SUB(false) bracket the whole action row, so every label and action between
		// them shares that formatting.
		html3.SUB(true);
		// With POSITION set, the row starts with the item's position (possibly null) instead of
		// the generic video label.
		if((flag&FLAG.POSITION) != 0)
		{
			HtmlList.buildPosition(context,position,html3);
			HtmlList.buildBlank(4,html3);
		}
		else
		{
			HtmlList.buildVideo(context,html3);
			HtmlList.buildBlank(4,html3);
		}
		HtmlList.buildAction(context,R.string.html_list_play,play,html3);
		HtmlList.buildBlank(4,html3);
		HtmlList.buildAction(context,R.string.html_list_send,send,html3);
		if(edit != null)
		{
			HtmlList.buildBlank(4,html3);
			HtmlList.buildAction(context,R.string.html_list_edit,edit,html3);
		}
		html3.SUB(false);
		html3.BR();
		html3.DIV();
		pei = new PacketEntryItem();
		pei.setSequence(sequence);
		pei.setUri(uri);
		// Entries built here use flag 0, while getAction uses flag 1.
		pei.setFlag(0);
		pei.setTime(time);
		pei.setText11(html1.toString());
		pei.setText12(html2.toString());
		pei.setText22(html3.toString());
		pei.setImages(images);
		return pei;
	}

	/**
	 * With INDEX set, the link addresses the item by playlist id and index (for example playlist P
	 * at index 3). Otherwise it addresses the single video by its id. The remaining null and
	 * boolean arguments are passed to Play.getUri unchanged.
	 */
	private static final String getPlayUri(int flag,String author,String playlist,String video,int index) throws Exception
	{
		String		uri;

		if((flag&FLAG.INDEX) != 0)
		{
			uri = Play.getUri(author,playlist,index,null,false);
		}
		else
		{
			uri = Play.getUri(author,video,null,true);
		}
		return uri;
	}

	/**
	 * f starts true, and any &= false clears it. A link is therefore built only when author is
	 * non-null and both EDIT and MINE are set. Flag 0x09 yields a link; 0x08, 0x01 or a null
	 * author yields null.
	 */
	private static final String getEditUri(int flag,String author,String id,String playlist,String video) throws Exception
	{
		boolean		f = true;
		String		uri = null;

		if(author != null)
		{
			if((flag&FLAG.EDIT) != 0)
			{
				f &= true;
			}
			else
			{
				f &= false;
			}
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
				uri = EditPlayitem.getUri(author,id,playlist,video);
			}
		}
		return uri;
	}
}
