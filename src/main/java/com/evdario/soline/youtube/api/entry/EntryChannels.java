/*
 * Builds list-row entries for channels from three kinds of input: a Channel resource, a search
 * result whose id names a channel, and an activity snippet with a channel id supplied by the
 * caller. Each public getItem copies the id, thumbnails, title, description and publish time into
 * a private Data holder. The private getItem renders that holder into three HTML fragments
 * (thumbnail, title line, description line) plus an image list inside a PacketEntryItem. The
 * clickable parts of each row open the channel's own line, while the entry URI uses the
 * entry/channels resource.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.ActivitySnippet;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.api.data.DataDateTime;
import com.evdario.soline.youtube.api.data.DataSearch;
import com.evdario.soline.youtube.api.data.DataThumb;
import com.evdario.soline.youtube.api.html.HtmlList;
import com.evdario.soline.youtube.api.html.HtmlThumb;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.SendChannel;
import com.evdario.soline.youtube.utility.UtilityParam;

public class EntryChannels {

    //********************************
    // 定数
    //********************************

    private static final String RESOURCE = "entry/channels";

    private static final class PARAM {
        public static final String ID = "id";
    }

    public static final class PART {
        /**
         * Only the snippet is requested, since getItem reads nothing else from a Channel apart
         * from its id.
         */
        public static final String CHANNEL = UtilityParam.build(
            "snippet"
        );
    }

    private static final class THUMB {
        public static final DataThumb.TYPE TYPE_2 = DataThumb.TYPE.CHANNEL;
        /**
         * List thumbnails use a height of 60, smaller than the 160 on the channel detail page.
         */
        public static final int HEIGHT = 60;
    }

    //********************************
    // パブリック(URI)
    //********************************

    public static final String getUri(String accountName, String id) throws Exception {
        // Entry URI for one row: resource entry/channels, the account name as author and the
        // channel id as the id parameter.
        PacketUri packetUri = new PacketUri();
        packetUri.setResource(RESOURCE);
        packetUri.setAuthor(accountName);
        packetUri.put(PARAM.ID, id);
        return TextUri.build("com.evdario.soline.youtube.Server", packetUri);
    }

    //********************************
    // パブリック(エントリ)
    //********************************

    public static final PacketEntryItem getItem(Context context, String accountName, long sequence, Channel packetChannel) throws Exception {
        ChannelSnippet packetSnippet = DataChannel.optSnippet(packetChannel);
        // Channel path: the id comes from the resource itself, and everything else comes from its
        // snippet.
        Data data = new Data();
        data.id = packetChannel.getId();
        data.thumbs = packetSnippet.getThumbnails();
        data.title = packetSnippet.getTitle();
        data.descript = packetSnippet.getDescription();
        data.datetime = packetSnippet.getPublishedAt();
        return getItem(context, accountName, sequence, data);
    }

    public static final PacketEntryItem getItem(Context context, String accountName, long sequence, SearchResult packetSearchResult) throws Exception {
        ResourceId packetResourceId = DataSearch.optId(packetSearchResult);
        SearchResultSnippet packetSnippet = DataSearch.optSnippet(packetSearchResult);
        Data data = new Data();
        // Search path: the channel id comes from the result's ResourceId, not from the result
        // itself.
        data.id = packetResourceId.getChannelId();
        data.thumbs = packetSnippet.getThumbnails();
        data.title = packetSnippet.getTitle();
        data.descript = packetSnippet.getDescription();
        data.datetime = packetSnippet.getPublishedAt();
        return getItem(context, accountName, sequence, data);
    }

    public static final PacketEntryItem getItem(Context context, String accountName, long sequence, String id, ActivitySnippet packetSnippet, String source) throws Exception {
        // Activity path: no publish time is copied, so datetime stays null. The source string is
        // written to text32 after rendering.
        Data data = new Data();
        data.id = id;
        data.thumbs = packetSnippet.getThumbnails();
        data.title = packetSnippet.getTitle();
        data.descript = packetSnippet.getDescription();
        PacketEntryItem packetItem = getItem(context, accountName, sequence, data);
        packetItem.setText32(source);
        return packetItem;
    }

    //********************************
    // プライベート(エントリ)
    //********************************

    private static final PacketEntryItem getItem(Context context, String accountName, long sequence, Data data) throws Exception {
        String id = data.id;
        String title = data.title;
        String description = data.descript;
        ThumbnailDetails packetThumbnailDetails = data.thumbs;
        // Converted with 0 as the second argument; a time of 0 leaves the time out of the
        // description line below.
        long time = DataDateTime.getValue(data.datetime, 0);
        String uri = EntryChannels.getUri(accountName, id);
        // The thumbnail, title and description all link through this URI to the channel's line.
        String channelUri = LineChannel1.getOpenUri(accountName, id);
        String sendUri = SendChannel.getUri(accountName, id, title);

        // 画像リスト
        PacketImageList imageList = new PacketImageList();

        // リスト(サムネイル)
        HtmlBuilder listThumb = new HtmlBuilder();
        // Each fragment has its own builder, wrapped between DIV(null) and DIV(), so it can be
        // stored in its own text field.
        listThumb.DIV(null);
        HtmlThumb.buildImage(context, packetThumbnailDetails, THUMB.TYPE_2, THUMB.HEIGHT, channelUri, listThumb, imageList);
        listThumb.DIV();

        // リスト(タイトル)
        HtmlBuilder listTitleLine = new HtmlBuilder();
        listTitleLine.DIV(null);
        HtmlList.buildTitle(context, title, channelUri, listTitleLine);
        listTitleLine.DIV();

        // リスト(文字列)
        HtmlBuilder listDescriptLine = new HtmlBuilder();
        listDescriptLine.DIV(null);
        if (!TextUtils.isEmpty(description)) {
            HtmlList.buildDescript(context, description, channelUri, listDescriptLine);
            listDescriptLine.BR();
        }
        // Subscript line: a channel marker, the send action and, only when the time is non-zero,
        // the time, separated by blanks of 4.
        listDescriptLine.SUB(true);
        HtmlList.buildChannel(context, listDescriptLine);
        HtmlList.buildBlank(4, listDescriptLine);
        HtmlList.buildAction(context, R.string.html_list_send, sendUri, listDescriptLine);
        if (time != 0) {
            HtmlList.buildBlank(4, listDescriptLine);
            HtmlList.buildTime(context, time, listDescriptLine);
        }
        listDescriptLine.SUB(false);
        listDescriptLine.BR();
        listDescriptLine.DIV();

        // パケット
        PacketEntryItem packetItem = new PacketEntryItem();
        // The caller's sequence is stored here, unlike the fixed 0 used by EntryChannel and
        // EntryMenu.
        packetItem.setSequence(sequence);
        packetItem.setUri(uri);
        packetItem.setFlag(0);
        packetItem.setTime(time);
        // The thumbnail, title and description fragments go to text11, text12 and text22
        // respectively.
        packetItem.setText11(listThumb.toString());
        packetItem.setText12(listTitleLine.toString());
        packetItem.setText22(listDescriptLine.toString());
        packetItem.setImages(imageList);

        return packetItem;
    }

    //********************************
    // プライベート(内部クラス)
    //********************************

    private static final class Data {

        //********************************
        // パブリック変数
        //********************************

        public DateTime datetime;
        public String descript;
        /**
         * Depending on the overload, the id comes from the Channel, from the search ResourceId or
         * from the caller.
         */
        public String id;
        public ThumbnailDetails thumbs;
        public String title;

    }

}
