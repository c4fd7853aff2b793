/*
 * Picks a thumbnail quality for a requested display height and appends that image, scaled to the
 * height, to a shared HtmlBuilder. The public buildImage converts the height with
 * UtilityDisplay.pixel. It then asks getSize for the first of HIGH and MEDIUM whose stored height
 * fits, falling back to DEFAULT. Finally it scales that size's width and height by one ratio,
 * converts both with UtilityDisplay.dp and writes the image, optionally linked.
 */
package com.evdario.soline.youtube.api.html;

import android.content.Context;

import com.google.api.services.youtube.model.ThumbnailDetails;
import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.common.utility.UtilityDisplay;
import com.evdario.soline.youtube.api.data.DataThumb;

public class HtmlThumb
{
    public static final void buildImage(
            Context context,
            ThumbnailDetails data,
            DataThumb.TYPE type,
            int adjustHeight,
            String titleLink,
            HtmlBuilder html,
            PacketImageList imageList) throws Exception
    {
        // select image(quality)
        adjustHeight = UtilityDisplay.pixel(adjustHeight);
        // Quality is chosen against the converted height, not against the argument as passed.
        DataThumb.SIZE sizes = getSize(type, adjustHeight);
        String uri = DataThumb.getUrl(data, sizes);

        // calculate image size
        int width  = DataThumb.getWidth(sizes, type);
        int height = DataThumb.getHeight(sizes, type);
        // Example: if the chosen size reports height 360 and adjustHeight is 540, scale is 1.5. A
        // width of 480 then becomes 720 and the height becomes 540, so the aspect ratio is kept.
        float scale = getScale(adjustHeight, height);
        width  = mult(width, scale);
        height = mult(height, scale);
        width  = UtilityDisplay.dp(width);
        height = UtilityDisplay.dp(height);

        // build image link
        buildImage(
                context,
                uri,
                width,
                height,
                titleLink,
                html,
                imageList);
    }

    private static final void buildImage(
            Context context,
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
                html.A(titleLink);
                html.IMG(imageUrl, width, height);
                html.A();
            }
            else
            {
                // not link(image)
                html.IMG(imageUrl, width, height);
            }

            imageList.addUri(imageUrl);
        }
    }


    private static final DataThumb.SIZE getSize(
            DataThumb.TYPE type,
            int height)
    {
        // HIGH is tested before MEDIUM, and the first whose height is at most the target wins. If
        // neither fits, DEFAULT is returned without checking its height.
        DataThumb.SIZE rtn = DataThumb.SIZE.DEFAULT;
        if (isSize(DataThumb.SIZE.HIGH, type, height))
        {
            rtn = DataThumb.SIZE.HIGH;
        }
        else
        if (isSize(DataThumb.SIZE.MEDIUM, type, height))
        {
            rtn = DataThumb.SIZE.MEDIUM;
        }

        return rtn;
    }

    private static final boolean isSize(
            DataThumb.SIZE sizes,
            DataThumb.TYPE type,
            int adjust)
    {
        int value = DataThumb.getHeight(sizes, type);
        return (adjust >= value);
    }

    private static final float getScale(
            float adjust,
            float org)
    {
        // The parameters are float, so the division keeps its fraction; with ints, 540 / 360 would
        // give 1.
        return (adjust / org);
    }

    private static final int mult(
            float size,
            float scale)
    {
        // The cast truncates toward zero, so 100 * 1.333 gives 133.
        return (int)(size * scale);
    }
}
