/*
 * Turns a subscription into a list entry that describes the subscriber's channel. The subscriber
 * snippet supplies the title, description, channel id and thumbnails. The channel id drives both
 * the open link and the send link, while the entry's own URI is built from the subscription id.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionSubscriberSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataSubscription;
import com.evdario.soline.youtube.api.data.DataThumb;
import com.evdario.soline.youtube.api.html.HtmlList;
import com.evdario.soline.youtube.api.html.HtmlThumb;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.SendChannel;
import com.evdario.soline.youtube.utility.UtilityParam;

public class EntrySubscribers
{
	/**
	 * Resource path put into each URI built by getUri.
	 */
	private static final String		RESOURCE="entry/subscribers";

	private static final class PARAM
	{
		public static final String	ID="id";
	}

	public static final class PART
	{
		/**
		 * Names subscriberSnippet, the only part getItem reads besides the subscription id.
		 */
		public static final String	SUBSCRIPTION=UtilityParam.build("subscriberSnippet");
	}

	private static final class THUMB
	{
		/**
		 * Uses the CHANNEL thumbnail variant, not DEFAULT as the playlist entries do, at the same
		 * height of 60.
		 */
		public static final DataThumb.TYPE	TYPE_2=DataThumb.TYPE.CHANNEL;
		public static final int				HEIGHT=60;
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
	 * The entry identity uses the subscription id, while the page and send links use the
	 * subscriber's channel id. Two subscriptions from the same channel would therefore share links
	 * but keep distinct URIs.
	 */
	public static final PacketEntryItem getItem(Context context, String author,long sequence,Subscription subscription) throws Exception
	{
		String								id = subscription.getId();
		SubscriptionSubscriberSnippet		snippet = DataSubscription.optSubscriberSnippet(subscription);
		String								title = snippet.getTitle();
		String								descript = snippet.getDescription();
		String								cid = snippet.getChannelId();
		ThumbnailDetails					thumbs = snippet.getThumbnails();
		String								uri = getUri(author,id);
		String								page = LineChannel1.getOpenUri(author,cid);
		String								send = SendChannel.getUri(author,cid,title);
		PacketImageList						images = new PacketImageList();
		HtmlBuilder							html1 = new HtmlBuilder();
		HtmlBuilder							html2 = new HtmlBuilder();
		HtmlBuilder							html3 = new HtmlBuilder();
		PacketEntryItem						pei;

		html1.DIV(null);
		// The thumbnail links to the channel page, the same target as the title and description,
		// because this entry has no play link.
		HtmlThumb.buildImage(context,thumbs,THUMB.TYPE_2,THUMB.HEIGHT,page,html1,images);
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
		HtmlList.buildChannel(context,html3);
		HtmlList.buildBlank(4,html3);
		HtmlList.buildAction(context,R.string.html_list_send,send,html3);
		html3.SUB(false);
		html3.BR();
		html3.DIV();
		pei  = new PacketEntryItem();
		pei.setSequence(sequence);
		pei.setUri(uri);
		pei.setFlag(0);
		// No date field is read from the subscription, so the time is fixed at 0.
		pei.setTime(0);
		pei.setText11(html1.toString());
		pei.setText12(html2.toString());
		pei.setText22(html3.toString());
		pei.setImages(images);
		return pei;
	}
}
