/*
 * Builds the header shown above search results. getItem shows the total result count from the
 * response's PageInfo, followed by the results label, centered in text12. Unlike the other header
 * classes, it takes the caller's sequence instead of fixing it at 0.
 */
package com.evdario.soline.youtube.api.header;

import android.content.Context;

import com.google.api.services.youtube.model.PageInfo;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.html.HtmlPage;
import com.evdario.soline.youtube.packet.PacketUri;

public class HeaderSearch {
//============================================================================================
// PRIVATE
//============================================================================================

    private static final String RESOURCE = "header/search";

//============================================================================================
// PUBLIC
//============================================================================================

    public static final String getUri(String account) throws Exception {
        // URI of the search header: resource header/search with the account as author. The query
        // is not part of it, so every search for one account gets the same URI.
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }

    public static final PacketEntryItem getItem(Context context, String account, long sequence, PageInfo pageInfo) throws Exception {
        // Total result count reported in the page info, a boxed Integer passed as-is to
        // buildCount.
        Integer         count   = pageInfo.getTotalResults();

        String          uri    = getUri(account);
        HtmlBuilder     html   = new HtmlBuilder();

        html.DIV("center");
        // Two buildCount calls with a two-blank gap render the number first and then the localized
        // results label.
        HtmlPage.buildCount(context, count, null, html);
        HtmlPage.buildBlank(2, html);
        HtmlPage.buildCount(context, R.string.html_page_results, null, html);
        html.DIV();

        PacketEntryItem item = new PacketEntryItem();
        item.setSequence  (sequence);
        item.setUri(uri);
        item.setFlag      (0);
        item.setTime      (0);
        item.setText12    (html.toString());

        return item;
    }
}
