/*
 * Builds the header entry above an account's subscription list. getItem yields an item whose
 * text12 slot is empty, while getAction yields a centered message framed by line breaks in that
 * same slot. Both take their URI from getUri, which depends only on the account.
 */
package com.evdario.soline.youtube.api.header;

import android.content.Context;

import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.html.HtmlPage;
import com.evdario.soline.youtube.packet.PacketUri;

public class HeaderSubscribes {
//============================================================================================
// PRIVATE
//============================================================================================

    private static final String RESOURCE = "header/subscribes";

//============================================================================================
// PUBLIC
//============================================================================================

    public static final String getUri(String account) throws Exception {
        // Resource header/subscribes with the account as author and no other parameters.
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }

    public static final PacketEntryItem getItem(Context context, String account) throws Exception {
        String          muri   = getUri(account);

        PacketEntryItem item = new PacketEntryItem();
        item.setSequence  (0);
        item.setUri(muri);
        item.setFlag      (0);
        item.setTime      (0);
        // An empty text12 gives a header item with no content under the subscriptions URI.
        item.setText12    ("");

        return item;
    }

    public static final PacketEntryItem getAction(Context context, String account) throws Exception {
        String          muri   = getUri(account);
        HtmlBuilder     html1  = new HtmlBuilder();

        html1.DIV("center");
        // Line breaks before and after pad the message vertically, unlike the playlists message,
        // which has only a trailing break.
        html1.BR();
        HtmlPage.buildMsg(context, R.string.html_page_msg_1, html1);
        html1.BR();
        html1.DIV();

        PacketEntryItem item = new PacketEntryItem();
        item.setSequence  (0);
        item.setUri(muri);
        item.setFlag      (0);
        item.setTime      (0);
        item.setText12    (html1.toString());

        return item;
    }
}
