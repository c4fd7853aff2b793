/*
 * Builds the header entry above an account's list of playlists. getItem renders a centered,
 * enlarged add action that points at the AddPlaylist URI, and getAction renders a centered message
 * instead. Both items carry the URI from getUri, so for one account they share a URI.
 */
package com.evdario.soline.youtube.api.header;

import android.content.Context;

import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.html.HtmlPage;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.AddPlaylist;

public class HeaderPlaylists {
//============================================================================================
// PRIVATE
//============================================================================================

    private static final String RESOURCE = "header/playlists";

//============================================================================================
// PUBLIC
//============================================================================================

    public static final String getUri(String account) throws Exception {
        // URI of the playlists header: resource header/playlists with the account as author and no
        // further parameters.
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }

    public static final PacketEntryItem getItem(Context context, String account) throws Exception {
        // auri is the link target of the add action, while muri identifies the item itself.
        String          auri = AddPlaylist.getUri(account);
        String          muri = getUri(account);
        HtmlBuilder    html = new HtmlBuilder();

        html.DIV("center");
        html.BR();
        html.BIG(true);
        HtmlPage.buildAction(context, R.string.html_page_add, auri, html);
        html.BIG(false);
        html.BR();
        html.DIV();

        PacketEntryItem item = new PacketEntryItem();
        item.setSequence(0);
        item.setUri(muri);
        item.setFlag(0);
        item.setTime(0);
        // The add action goes into text12, and text22 is set to an empty string, leaving the
        // details slot blank.
        item.setText12(html.toString());
        item.setText22("");

        return item;
    }

    public static final PacketEntryItem getAction(Context context, String account) throws Exception {
        String          muri = getUri(account);
        HtmlBuilder    html = new HtmlBuilder();

        html.DIV("center");
        HtmlPage.buildMsg(context, R.string.html_page_msg_1, html);
        html.BR();
        html.DIV();

        PacketEntryItem item = new PacketEntryItem();
        item.setSequence(0);
        item.setUri(muri);
        item.setFlag(0);
        item.setTime(0);
        // Here the message goes into text22, not into text12 as in getItem.
        item.setText22(html.toString());

        return item;
    }
}
