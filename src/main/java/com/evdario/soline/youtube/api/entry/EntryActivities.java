/*
 * Turns one YouTube activity into a PacketEntryItem for an entry list. The public getItem reads
 * the activity type from the snippet, hands the matching content details to a per-type builder,
 * then stamps the sequence and a URI from getUri onto whatever comes back. Each builder renders an
 * HTML line through HtmlBuilder and HtmlActivity. It then either routes by the activity's
 * ResourceId to EntryChannels, EntryPlaylists or EntryVideos, or makes a bare item holding only
 * the text. Types with no matching branch fall back to a bare item showing the unknown string
 * resource.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;

import com.google.api.services.youtube.model.Activity;
import com.google.api.services.youtube.model.ActivityContentDetails;
import com.google.api.services.youtube.model.ActivityContentDetailsBulletin;
import com.google.api.services.youtube.model.ActivityContentDetailsChannelItem;
import com.google.api.services.youtube.model.ActivityContentDetailsComment;
import com.google.api.services.youtube.model.ActivityContentDetailsFavorite;
import com.google.api.services.youtube.model.ActivityContentDetailsLike;
import com.google.api.services.youtube.model.ActivityContentDetailsPlaylistItem;
import com.google.api.services.youtube.model.ActivityContentDetailsRecommendation;
import com.google.api.services.youtube.model.ActivityContentDetailsSocial;
import com.google.api.services.youtube.model.ActivityContentDetailsSubscription;
import com.google.api.services.youtube.model.ActivityContentDetailsUpload;
import com.google.api.services.youtube.model.ActivitySnippet;
import com.google.api.services.youtube.model.ResourceId;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataActivity;
import com.evdario.soline.youtube.api.data.DataDateTime;
import com.evdario.soline.youtube.api.html.HtmlActivity;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.api.line.LinePlaylist1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

/**
 * アクティビティのエントリークラス
 *
 */
public class EntryActivities {

	/** リソース */
	private static final String RESOURCE = "entry/activities";

	/** パラメータ */
	private static final class PARAM {

		/** ID */
		public static final String ID = "id";
	}

	/** パート */
	public static final class PART {

		/** アクティビティ */
		public static final String ACTIVITY = UtilityParam.build(
			"snippet",
			"contentDetails"
		);
	}

	/**
	 * URIを取得します。
	 * @param author 作者
	 * @param id ID
	 * @return URI
	 */
	public static final String getUri(String author, String id) throws Exception {

		// The URI names this activity by resource path, author and activity id. The public getItem
		// attaches it to every item it returns.
		PacketUri data = new PacketUri();

		data.setResource(EntryActivities.RESOURCE);
		data.setAuthor(author);
		data.put(EntryActivities.PARAM.ID, id);

		return TextUri.build("com.evdario.soline.youtube.Server", data);
	}

	/**
	 * 出力リソースエントリーアイテムを取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param data アクティビティ
	 * @return 出力リソースエントリーアイテム
	 */
	public static final PacketEntryItem getItem(
		Context context,
		String author,
		long sequence,
		Activity data
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		String id = data.getId();
		ActivitySnippet snippet = DataActivity.optSnippet(data);
		ActivityContentDetails contentDetails = DataActivity.optContentDetails(data);
		// The type string chooses the builder. A null type matches none of the branches below and
		// ends in the unknown fallback.
		String type = snippet.getType();
		// Built before dispatch, so a failure in getUri throws before any HTML is rendered.
		String uri = EntryActivities.getUri(author, id);

		// Each branch pulls only the details object for its own type. The builders call methods on
		// src without checking it for null.
		if ("upload".equals(type)) {
			ActivityContentDetailsUpload src = DataActivity.optUpload(contentDetails);
			rtn = EntryActivities.getUpload(context, author, sequence, snippet, src);
		}
		else if ("playlistItem".equals(type)) {
			ActivityContentDetailsPlaylistItem src = DataActivity.optPlaylistItem(contentDetails);
			rtn = EntryActivities.getPlaylistItem(context, author, sequence, snippet, src);
		}
		else if ("channelItem".equals(type)) {
			ActivityContentDetailsChannelItem src = DataActivity.optChannelItem(contentDetails);
			rtn = EntryActivities.getChannelItem(context, author, sequence, snippet, src);
		}
		else if ("like".equals(type)) {
			ActivityContentDetailsLike src = DataActivity.optLike(contentDetails);
			rtn = EntryActivities.getLike(context, author, sequence, snippet, src);
		}
		else if ("favorite".equals(type)) {
			ActivityContentDetailsFavorite src = DataActivity.optFavorite(contentDetails);
			rtn = EntryActivities.getFavorite(context, author, sequence, snippet, src);
		}
		else if ("comment".equals(type)) {
			ActivityContentDetailsComment src = DataActivity.optComment(contentDetails);
			rtn = EntryActivities.getComment(context, author, sequence, snippet, src);
		}
		else if ("subscription".equals(type)) {
			ActivityContentDetailsSubscription src = DataActivity.optSubscription(contentDetails);
			rtn = EntryActivities.getSubscription(context, author, sequence, snippet, src);
		}
		else if ("recommendation".equals(type)) {
			ActivityContentDetailsRecommendation src = DataActivity.optRecommendation(contentDetails);
			rtn = EntryActivities.getRecommendation(context, author, sequence, snippet, src);
		}
		else if ("bulletin".equals(type)) {
			ActivityContentDetailsBulletin src = DataActivity.optBulletin(contentDetails);
			rtn = EntryActivities.getBulletin(context, author, sequence, snippet, src);
		}
		else if ("social".equals(type)) {
			ActivityContentDetailsSocial src = DataActivity.optSocial(contentDetails);
			rtn = EntryActivities.getSocial(context, author, sequence, snippet, src);
		}

		// Reached when the type matched no branch or a builder returned null, so the caller always
		// receives an item.
		if (rtn == null) {
			rtn = EntryActivities.getItem(sequence, EntryActivities.getText(context, R.string.unknown));
		}

		// Set on every path. This overrides the empty URI that the text-only getItem assigns, so
		// every item carries this activity's URI.
		rtn.setSequence(sequence);
		rtn.setUri(uri);

		return rtn;
	}

	/**
	 * 投稿を取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src 投稿
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getUpload(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsUpload src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		// Built by hand as a video reference so that the private getItem routes the upload to
		// EntryVideos. Most other builders take their ResourceId from DataActivity instead.
		ResourceId id = new ResourceId();

		id.setKind("youtube#video");
		id.setVideoId(src.getVideoId());

		String text = EntryActivities.getText(context, author, snippet, R.string.html_activity_upload);

		rtn = EntryActivities.getItem(context, author, sequence, id, snippet, text);

		return rtn;
	}

	/**
	 * プレイリスト項目を取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src プレイリスト項目
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getPlaylistItem(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsPlaylistItem src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		ResourceId id = DataActivity.optResourceId(src);

		String channelTitle = snippet.getChannelTitle();
		// The playlist link text comes from a string resource rather than from the activity, while
		// the channel title comes from the snippet.
		String playlistTitle = context.getString(R.string.html_activity_playlist_item_2);
		String channelId = snippet.getChannelId();
		String playlistId = src.getPlaylistId();
		long publishedAt = DataDateTime.getValue(snippet.getPublishedAt(), 0L);
		String channelUrl = LineChannel1.getOpenUri(author, channelId);
		String playlistUrl = LinePlaylist1.getOpenUri(author, playlistId);

		// Unlike the shared getText, this line carries two links: one to the channel and one to
		// the playlist, both built for the given author.
		HtmlBuilder builder = new HtmlBuilder();

		builder.DIV(null);
		HtmlActivity.buildText(
			context,
			publishedAt,
			R.string.html_activity_playlist_item_1,
			channelTitle,
			playlistTitle,
			channelUrl,
			playlistUrl,
			builder
		);
		// Uses the same DIV(null), text, BR, DIV() sequence as getText, so playlist entries are
		// laid out like the others.
		builder.BR();
		builder.DIV();

		rtn = EntryActivities.getItem(context, author, sequence, id, snippet, builder.toString());

		return rtn;
	}

	/**
	 * チャンネル項目を取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src チャンネル項目
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getChannelItem(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsChannelItem src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		// The channel item details are not read. The item is text only, with no channel, playlist
		// or video lookup.
		String text = EntryActivities.getText(context, author, snippet, R.string.html_activity_channel_item);

		rtn = EntryActivities.getItem(sequence, text);

		return rtn;
	}

	/**
	 * いいねを取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src いいね
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getLike(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsLike src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		// The like, favorite, comment, subscription, recommendation and bulletin builders all
		// follow this shape: resource id from the details, then HTML text, then routing by the
		// id's kind.
		ResourceId id = DataActivity.optResourceId(src);

		String text = EntryActivities.getText(context, author, snippet, R.string.html_activity_like);

		rtn = EntryActivities.getItem(context, author, sequence, id, snippet, text);

		return rtn;
	}

	/**
	 * お気に入りを取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src お気に入り
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getFavorite(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsFavorite src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		ResourceId id = DataActivity.optResourceId(src);

		String text = EntryActivities.getText(context, author, snippet, R.string.html_activity_favorite);

		rtn = EntryActivities.getItem(context, author, sequence, id, snippet, text);

		return rtn;
	}

	/**
	 * コメントを取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src コメント
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getComment(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsComment src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		ResourceId id = DataActivity.optResourceId(src);

		String text = EntryActivities.getText(context, author, snippet, R.string.html_activity_comment);

		rtn = EntryActivities.getItem(context, author, sequence, id, snippet, text);

		return rtn;
	}

	/**
	 * 登録を取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src 登録
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getSubscription(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsSubscription src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		ResourceId id = DataActivity.optResourceId(src);

		String text = EntryActivities.getText(context, author, snippet, R.string.html_activity_subscription);

		rtn = EntryActivities.getItem(context, author, sequence, id, snippet, text);

		return rtn;
	}

	/**
	 * おすすめを取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src おすすめ
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getRecommendation(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsRecommendation src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		ResourceId id = DataActivity.optResourceId(src);

		// Uses the context-only getText, so this text has no channel title, link or time. The item
		// is still routed by the resource id.
		String text = EntryActivities.getText(context, R.string.html_activity_recommendation);

		rtn = EntryActivities.getItem(context, author, sequence, id, snippet, text);

		return rtn;
	}

	/**
	 * 告知を取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src 告知
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getBulletin(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsBulletin src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		ResourceId id = DataActivity.optResourceId(src);

		String text = EntryActivities.getText(context, author, snippet, R.string.html_activity_bulletin);

		rtn = EntryActivities.getItem(context, author, sequence, id, snippet, text);

		return rtn;
	}

	/**
	 * ソーシャルを取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param snippet 基本
	 * @param src ソーシャル
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getSocial(
		Context context,
		String author,
		long sequence,
		ActivitySnippet snippet,
		ActivityContentDetailsSocial src
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		// As with channel items, the social details are not read and the item is text only.
		String text = EntryActivities.getText(context, author, snippet, R.string.html_activity_social);

		rtn = EntryActivities.getItem(sequence, text);

		return rtn;
	}

	/**
	 * テキストを取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param snippet 基本
	 * @param text テキスト
	 * @return テキスト
	 */
	private static final String getText(
		Context context,
		String author,
		ActivitySnippet snippet,
		int text
	)
		throws
			Exception {

		String rtn = null;

		// Channel title, id and time come from the activity's snippet, so the line names the
		// channel that acted rather than the target resource.
		String channelTitle = snippet.getChannelTitle();
		String channelId = snippet.getChannelId();
		long publishedAt = DataDateTime.getValue(snippet.getPublishedAt(), 0L);
		String channelUrl = LineChannel1.getOpenUri(author, channelId);

		HtmlBuilder builder = new HtmlBuilder();

		// The formatted text sits between DIV(null) and DIV() with a BR after it. The resulting
		// HTML string becomes the item text.
		builder.DIV(null);
		HtmlActivity.buildText(
			context,
			publishedAt,
			text,
			channelTitle,
			channelUrl,
			builder
		);
		builder.BR();
		builder.DIV();

		rtn = builder.toString();

		return rtn;
	}

	/**
	 * テキストを取得します。
	 * @param context コンテキスト
	 * @param text テキスト
	 * @return テキスト
	 */
	private static final String getText(
		Context context,
		int text
	)
		throws
			Exception {

		String rtn = null;

		HtmlBuilder builder = new HtmlBuilder();

		builder.DIV(null);
		// Only the resource text is rendered here: no time, channel title or link is passed.
		HtmlActivity.buildText(
			context,
			text,
			builder
		);
		builder.BR();
		builder.DIV();

		rtn = builder.toString();

		return rtn;
	}

	/**
	 * 出力リソースエントリーアイテムを取得します。
	 * @param context コンテキスト
	 * @param author 作者
	 * @param sequence シーケンス
	 * @param id リソースID
	 * @param snippet 基本
	 * @param text テキスト
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getItem(
		Context context,
		String author,
		long sequence,
		ResourceId id,
		ActivitySnippet snippet,
		String text
	)
		throws
			Exception {

		PacketEntryItem rtn = null;

		// The kind decides which entry class builds the item. A null kind matches none of the
		// equals checks and falls through to the text-only item.
		String kind = id.getKind();

		if ("youtube#channel".equals(kind)) {
			String channelId = id.getChannelId();
			// The channel, playlist and video entry classes each receive the target id together
			// with the activity snippet and the rendered HTML.
			rtn = EntryChannels.getItem(context, author, sequence, channelId, snippet, text);
		}
		else if ("youtube#playlist".equals(kind)) {
			String playlistId = id.getPlaylistId();
			rtn = EntryPlaylists.getItem(context, author, sequence, playlistId, snippet, text);
		}
		else if ("youtube#video".equals(kind)) {
			String videoId = id.getVideoId();
			rtn = EntryVideos.getItem(context, author, sequence, videoId, snippet, text);
		}
		else {
			// Any other kind, including a ResourceId with no kind set, gets a bare item that holds
			// only the text.
			rtn = EntryActivities.getItem(sequence, text);
		}

		return rtn;
	}

	/**
	 * 出力リソースエントリーアイテムを取得します。
	 * @param sequence シーケンス
	 * @param text テキスト
	 * @return 出力リソースエントリーアイテム
	 */
	private static final PacketEntryItem getItem(
		long sequence,
		String text
	)
		throws
			Exception {

		PacketEntryItem rtn = new PacketEntryItem();

		rtn.setSequence(sequence);
		// This is an empty placeholder. The public getItem replaces it, and the sequence, before
		// returning.
		rtn.setUri("");
		// Flag and time are zeroed, so a bare item carries time 0 rather than the activity's
		// published time.
		rtn.setFlag(0);
		rtn.setTime(0L);
		// The HTML goes into text11, the only text field this method fills.
		rtn.setText11(text);

		return rtn;
	}
}
