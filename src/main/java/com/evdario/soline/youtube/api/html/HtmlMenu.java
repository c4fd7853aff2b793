/*
 * Appends menu entries to a shared HtmlBuilder: a BIG title, optionally linked and preceded by a
 * single space, and an optional image wrapped in SUB. Both methods close every tag they open. A
 * null title shows the unknown string. A null image URL writes nothing, and any emitted image URL
 * is also added to the given PacketImageList.
 */
package com.evdario.soline.youtube.api.html;

import android.content.Context;

import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.youtube.R;

public class HtmlMenu
{
    public static final void buildLink(
            Context context,
            String title,
            String titleLink,
            HtmlBuilder html) throws Exception
    {
        String titleWk = (title != null)
                ? title
                : context.getString(R.string.unknown);

        if (titleLink != null)
        {
            // link
            html.BIG(true);
            html.A(titleLink, false, false);
            // When linked, the leading space sits inside the anchor, so it is part of the
            // clickable text.
            html.TEXT(" ");
            html.TEXT(titleWk);
            html.A();
            html.BIG(false);
        }
        else
        {
            // not link
            html.BIG(true);
            html.TEXT(" ");
            html.TEXT(titleWk);
            html.BIG(false);
        }
    }

    public static final void buildImage(
            String imageUrl,
            Integer width,
            Integer height,
            String titleLink,
            HtmlBuilder html,
            PacketImageList imageList) throws Exception
    {
        if (imageUrl != null)
        {
            if (titleLink != null)
            {
                // link(image)
                html.SUB(true);
                html.A(titleLink);
                html.IMG(imageUrl, width, height);
                html.A();
                html.SUB(false);
            }
            else
            {
                // not link(image)
                html.SUB(true);
                html.IMG(imageUrl, width, height);
                html.SUB(false);
            }

            imageList.addUri(imageUrl);
        }
    }
}
