/*
 * Builds the header entry shown above a playlist's contents. Both public getItem overloads copy
 * fields from a YouTube Playlist into a private Data holder. The private getItem then renders that
 * holder into icon, title, count and detail HTML fragments on a PacketEntryItem. FLAG bits steer
 * the rendering: MINE adds the privacy label, and MINE together with EDIT adds an edit link built
 * by getEditUri. Items from getItem and from the message-only getAction both take their URI from
 * getUri, so for the same account and id they share a URI.
 */
package com.evdario.soline.youtube.api.header;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistContentDetails;
import com.google.api.services.youtube.model.PlaylistSnippet;
import com.google.api.services.youtube.model.PlaylistStatus;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataDateTime;
import com.evdario.soline.youtube.api.data.DataPlaylist;
import com.evdario.soline.youtube.api.html.HtmlPage;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.EditPlaylist;
import com.evdario.soline.youtube.scheme.Open;
import com.evdario.soline.youtube.scheme.SendPlaylist;
import com.evdario.soline.youtube.utility.UtilityParam;

public class HeaderPlaylist {
//============================================================================================
// CLASS
//============================================================================================

    private static final class PARAM {
        /**
         * Query key under which getUri stores the playlist id.
         */
        public static final String ID      = "id";

    }

//============================================================================================
// PUBLIC
//============================================================================================

    public static class FLAG {
        /**
         * Bit flags combined with |. MINE adds the privacy label, and EDIT has an effect only when
         * MINE is also set (see getEditUri).
         */
        public static final int NONE    = 0x00;
        public static final int MINE    = 0x01;
        public static final int EDIT    = 0x02;
    }

    public static final class PART {
        /**
         * Combines the three part names whose sub-objects (snippet, contentDetails, status)
         * getItem reads from a Playlist.
         */
        public static final String PLAYLIST = UtilityParam.build(
                "snippet",
                "contentDetails",
                "status"
        );
    }

    public static final class ICON {
        /**
         * Android raw-resource URIs for header icons. Only PLAYLIST is referenced in this class,
         * as the icon of the four-argument getItem.
         */
        public static final String PLAYLIST = "android.resource://com.evdario.soline.youtube/raw/icon_playlist";
        public static final String FAVORITE = "android.resource://com.evdario.soline.youtube/raw/icon_favorite";
        public static final String LATER = "android.resource://com.evdario.soline.youtube/raw/icon_later";
        public static final String LIKE = "android.resource://com.evdario.soline.youtube/raw/icon_like_on";

        /**
         * Size handed to HtmlPage.buildImage for whichever icon is drawn.
         */
        public static final Integer WIDTH  = 48;
        public static final Integer HEIGHT = 48;
    }

    /**
     * URI of the header entry: resource header/playlist, the account as author and the playlist id
     * as the id parameter, built under the Server authority. getItem and the message getAction
     * both use it, so their items share a URI for the same account and id.
     */
    public static final String getUri(String account, String id) throws Exception {
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        packet.put(PARAM.ID, id);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }

    public static final PacketEntryItem getItem(Context context, int flag, String account, Playlist playlist) throws Exception {
        // Reads the three parts named in PART.PLAYLIST through the DataPlaylist opt helpers.
        PlaylistSnippet    snippet = DataPlaylist.optSnippet   (playlist);
        PlaylistContentDetails content = DataPlaylist.optContentDetails(playlist);
        PlaylistStatus      status  = DataPlaylist.optStatus    (playlist);

        Data data = new Data();
        data.id       = playlist.getId();
        data.title    = snippet.getTitle();
        data.descript = snippet.getDescription();
        // publishedAt becomes both the item time and the date shown in the details line; see the
        // private getItem.
        data.datetime = snippet.getPublishedAt();
        data.cid      = snippet.getChannelId();
        data.ctitle   = snippet.getChannelTitle();
        data.count    = content.getItemCount();
        data.privacy  = status.getPrivacyStatus();

        // Flags pass through unchanged, so MINE|EDIT (0x03) yields both the edit link and the
        // privacy label.
        return getItem(context, flag, account, data, ICON.PLAYLIST);
    }

    /**
     * Variant that shows a playlist under a caller-chosen title and icon. The snippet title is not
     * used, and no publish date is set.
     */
    public static final PacketEntryItem getItem(Context context, int flag, String account, Playlist playlist, String icon, String title) throws Exception {
        PlaylistSnippet    snippet = DataPlaylist.optSnippet   (playlist);
        PlaylistContentDetails content = DataPlaylist.optContentDetails(playlist);
        PlaylistStatus      status  = DataPlaylist.optStatus    (playlist);

        Data data = new Data();
        data.id       = playlist.getId();
        data.title    = title;
        data.descript = snippet.getDescription();
        // Left null. The private getItem passes it to DataDateTime.getValue with a fallback of 0,
        // and a value of 0 skips the date and sets the item time to 0.
        data.datetime = null;
        data.cid      = snippet.getChannelId();
        data.ctitle   = snippet.getChannelTitle();
        data.count    = content.getItemCount();
        data.privacy  = status.getPrivacyStatus();

        // Clears EDIT so no edit link appears. For example, flag 0x03 (MINE|EDIT) becomes 0x01,
        // which keeps the privacy label but makes getEditUri return null.
        return getItem(context, (flag & ~FLAG.EDIT), account, data, icon);
    }

    public static final PacketEntryItem getAction(Context context, int flag, String account, Playlist playlist) throws Exception {
        // Returns the same item as the four-argument getItem.
        return getItem(context, flag, account, playlist);
    }

    /**
     * Message-only item: a centered html_page_msg_1 text in text32 with time 0, under the same URI
     * that getItem gives for this account and id.
     */
    public static final PacketEntryItem getAction(Context context, String account, String id) throws Exception {
        String             uri   = getUri(account, id);
        HtmlBuilder    html1 = new HtmlBuilder();

        html1.DIV("center");
        HtmlPage.buildMsg(context, R.string.html_page_msg_1, html1);
        html1.BR();
        html1.DIV();

        PacketEntryItem item = new PacketEntryItem();
        item.setSequence(0);
        item.setUri(uri);
        item.setFlag(0);
        item.setTime(0);
        item.setText32(html1.toString());

        return item;
    }

//============================================================================================
// PRIVATE
//============================================================================================

    private static final class Data {
        /**
         * Common shape filled by both public getItem overloads so that one renderer serves both.
         * count is a boxed Long, and datetime may be null.
         */
        public DateTime datetime;
        public String   id;
        public String   title;
        public String   descript;
        public String   cid;
        public String   ctitle;
        public Long     count;
        public String   privacy;

    }

    private static final String RESOURCE = "header/playlist";

          /**
           * Renders Data into four HTML fragments and stores them in the item. html1 holds the
           * icon (text11), html2 the title (text12), html3 the item count with the videos label
           * (text13), and html4 the details and action links (text22); text32 is set to an empty
           * string.
           */
          private static final PacketEntryItem getItem(Context context, int flag, String account, Data data, String icon) throws Exception {
        String          id       = data.id;
        String          title    = data.title;
        String          descript = data.descript;
        // 0 is the fallback for a missing date. Later steps test datetime != 0 to decide whether
        // to render the date.
        long            datetime = DataDateTime.getValue(data.datetime, 0);
        String          cid      = data.cid;
        String          ctitle   = data.ctitle;
        Long            count    = data.count;
        String          privacy  = data.privacy;

        String          uri      = getUri(account, id);
        String          ceuri    = LineChannel1.getOpenUri   (account, cid    );
        String          ouri     = Open .getUri(account, "playlist", id);
        String          suri     = SendPlaylist       .getUri(account, id, title);
            // Null unless flag has both MINE and EDIT set.
            String          euri     = getEditUri(flag, account, id, title, descript, privacy);

        PacketImageList images   = new PacketImageList();
        HtmlBuilder     html1    = new HtmlBuilder();
        HtmlBuilder     html2    = new HtmlBuilder();
        HtmlBuilder     html3    = new HtmlBuilder();
        HtmlBuilder     html4    = new HtmlBuilder();

        // With no icon, html1 stays empty and nothing is added to images.
        if (icon != null) {
            html1.DIV(null);
            HtmlPage.buildImage(context, icon, ICON.WIDTH, ICON.HEIGHT, null, html1, images);
            html1.DIV();
        }

        html2.DIV(null);
        HtmlPage.buildTitle(context, title, null, html2);
        html2.DIV();

        html3.DIV(null);
        HtmlPage.buildCount(context, count, null, html3);
        HtmlPage.buildBlank(2, html3);
        HtmlPage.buildCount(context, R.string.html_page_videos, null, html3);
        html3.DIV();

        html4.DIV(null);

        // With a description, the date and channel line is placed under it inside a SUB block.
        // Without one, the same line is written without SUB wrapping, directly before the action
        // row.
        if (!TextUtils.isEmpty(descript)) {
            HtmlPage.buildDescript(context, descript, html4);
            html4.BR();
            html4.SUB(true);

            // A zero time, as produced by the titled getItem overload, omits the date and its
            // two-blank spacer.
            if (datetime != 0) {
                HtmlPage.buildTime  (context, datetime , html4);
                HtmlPage.buildBlank (2, html4);
            }

            HtmlPage.buildChannel(context, ctitle, ceuri, html4);
            html4.SUB(false);
            html4.BR();
        } else {
            if (datetime != 0) {
                HtmlPage.buildTime  (context, datetime , html4);
                HtmlPage.buildBlank (2, html4);
            }

            HtmlPage.buildChannel(context, ctitle, ceuri, html4);
            html4.BR();
        }

        // Action row: open and send are added unconditionally, separated by four blanks. Edit and
        // privacy follow only when their conditions hold.
        html4.SUB(true);
        HtmlPage.buildAction(context, R.string.html_page_open, ouri, html4);
        HtmlPage.buildBlank(4, html4);
        HtmlPage.buildAction(context, R.string.html_page_send, suri, html4);

        if (euri != null) {
            HtmlPage.buildBlank(4, html4);
            HtmlPage.buildAction(context, R.string.html_page_edit, euri, html4);
        }

        // Privacy needs only MINE, so it still shows after the titled overload clears EDIT.
        if ((flag & FLAG.MINE) != 0) {
            HtmlPage.buildBlank(4, html4);
            HtmlPage.buildPrivacy(context, privacy, null, html4);
        }

        html4.SUB(false);
        html4.BR();
        html4.DIV();

        PacketEntryItem item = new PacketEntryItem();
        item.setSequence(0);
        item.setUri(uri);
        item.setFlag(0);
        // Item time is the published date, or 0 when there is none.
        item.setTime(datetime);
        item.setText11(html1.toString());
        item.setText12(html2.toString());
        item.setText13(html3.toString());
        item.setText22(html4.toString());
        item.setText32("");
        // images holds the picture added by buildImage when an icon was given, and is otherwise
        // empty.
        item.setImages(images);

        return item;
    }

    /**
     * Returns an EditPlaylist URI only when both MINE and EDIT are set. Flag 0x01 alone or 0x02
     * alone yields null. The full flag value is forwarded to EditPlaylist.
     */
    private static final String getEditUri(int flag, String account, String id, String title, String descript, String privacy) throws Exception {
        String euri = null;
        if ((flag & FLAG.MINE) != 0 && (flag & FLAG.EDIT) != 0) {
            euri = EditPlaylist.getUri(account, id, title, descript, privacy, flag);
        }
        return euri;
    }
}
