/*
 * Turns one YouTube Data API Subscription into a PacketEntryItem for a list row. getItem reads the
 * snippet and its resource id, then builds three HTML fragments with HtmlBuilder: the thumbnail,
 * the title, and the description with a send action. These fragments and the collected images are
 * stored in the entry. getUri addresses each entry to the "entry/subscribes" resource with the
 * author and the subscription id. getAction returns a bare entry with that same URI and flag 1.
 */
package com.evdario.soline.youtube.api.entry;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionSnippet;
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

public class EntrySubscribes {

    /**
     * Bit values for the flag argument; MINE occupies bit 0, so it can be tested with a mask.
     */
    public static class FLAG {

        public static final int NONE = 0x00000000;
        public static final int MINE = 0x00000001;
    }

    public static final class PART {

        /**
         * Only the snippet part is requested, which is where getItem finds the title, description,
         * thumbnails and resource id.
         */
        public static final String SUBSCRIPTION = UtilityParam.build("snippet");
    }

    private static final class PARAM {

        public static final String ID = "id";
    }

    /**
     * Rows show a channel-type thumbnail at height 60.
     */
    private static final class THUMB {

        public static final DataThumb.TYPE TYPE_2 = DataThumb.TYPE.CHANNEL;
        public static final int HEIGHT = 60;
    }

    private static final String RESOURCE = "entry/subscribes";

    /**
     * The resource name, author and id (under the "id" key) go into a PacketUri and become one
     * URI; getItem and getAction both call this, so an item and its action carry the same URI for
     * the same author and id.
     */
    public static final String getUri(String author, String id) throws Exception {
        PacketUri data = new PacketUri();
        data.setResource(RESOURCE);
        data.setAuthor(author);
        data.put(PARAM.ID, id);
        return TextUri.build("com.evdario.soline.youtube.Server", data);
    }

    public static final PacketEntryItem getItem(Context context, int flag, String author, long sequence, Subscription subscription) throws Exception {
        String id = subscription.getId();
        SubscriptionSnippet snippet = DataSubscription.optSnippet(subscription);
        ResourceId resource = DataSubscription.optResourceId(snippet);
        String title = snippet.getTitle();
        String descript = snippet.getDescription();
        // The channel id comes from the snippet's resource id, not the subscription id: page and
        // send point at the channel, while the entry URI uses the subscription id.
        String cid = resource.getChannelId();
        ThumbnailDetails thumbs = snippet.getThumbnails();
        String uri = getUri(author, id);
        String page = LineChannel1.getOpenUri(author, cid);
        String send = SendChannel.getUri(author, cid, title);
        PacketImageList images = new PacketImageList();
        HtmlBuilder html1 = new HtmlBuilder();
        html1.DIV(null);
        {
            // The thumbnail links to the channel page; images is handed in here and later stored
            // on the entry.
            HtmlThumb.buildImage(context, thumbs, THUMB.TYPE_2, THUMB.HEIGHT, page, html1, images);
        }
        html1.DIV();
        HtmlBuilder html2 = new HtmlBuilder();
        html2.DIV(null);
        {
            HtmlList.buildTitle(context, title, page, html2);
        }
        html2.DIV();
        HtmlBuilder html3 = new HtmlBuilder();
        html3.DIV(null);
        {
            // A null or empty description is skipped together with its line break, so the channel
            // and send line moves up.
            if (!TextUtils.isEmpty(descript)) {
                HtmlList.buildDescript(context, descript, page, html3);
                html3.BR();
            }
            // The channel label, a 4-blank gap and the send action sit inside one SUB block; each
            // SUB(true) needs its matching SUB(false).
            html3.SUB(true);
            {
                HtmlList.buildChannel(context, html3);
                HtmlList.buildBlank(4, html3);
                HtmlList.buildAction(context, R.string.html_list_send, send, html3);
            }
            html3.SUB(false);
            html3.BR();
        }
        html3.DIV();
        PacketEntryItem entry = new PacketEntryItem();
        {
            entry.setSequence(sequence);
            entry.setUri(uri);
            // Flag 0 and time 0 mark a normal row with no timestamp, unlike getAction, which sets
            // flag 1.
            entry.setFlag(0);
            entry.setTime(0);
            entry.setText11(html1.toString());
            entry.setText12(html2.toString());
            entry.setText22(html3.toString());
            entry.setImages(images);
        }
        return entry;
    }

    /**
     * Builds an entry with only the URI and flag 1 (sequence 0, time 0) and no HTML text or
     * images, so it identifies the subscription and nothing more.
     */
    public static final PacketEntryItem getAction(Context context, String author, String id) throws Exception {
        String uri = getUri(author, id);
        PacketEntryItem entry = new PacketEntryItem();
        {
            entry.setSequence(0);
            entry.setUri(uri);
            entry.setFlag(1);
            entry.setTime(0);
        }
        return entry;
    }
}
