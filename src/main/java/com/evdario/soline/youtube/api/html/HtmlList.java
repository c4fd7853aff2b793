/*
 * Appends the pieces of one list row to a shared HtmlBuilder: an optional thumbnail, an H3 title,
 * a description, coloured labels for channel, playlist and video, a grey time, a bold zero-padded
 * position and grey action links. Each method closes every tag it opens, so the caller sets the
 * layout by the order of its calls. Null inputs are replaced with the unknown or empty string
 * resources rather than skipped. The one exception is the image, which is dropped when its URL is
 * null. Any image that is written is also recorded in the PacketImageList passed in.
 */
package com.evdario.soline.youtube.api.html;

import android.content.Context;

import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.youtube.R;

import java.util.Locale;

public class HtmlList
{
    public static final void buildImage(
            Context context,
            String imageUrl,
            Integer width,
            Integer height,
            String titleLink,
            HtmlBuilder html,
            PacketImageList imageList) throws Exception
    {
        // A null URL writes nothing and records nothing, so imageList gains only URLs that appear
        // in the markup.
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

            // Each emitted image URL is handed to imageList once per call.
            imageList.addUri(imageUrl);
        }
    }

    public static final void buildTitle(
            Context context,
            String title,
            String titleLink,
            HtmlBuilder html) throws Exception
    {
        String titleWk = (title != null)
                ? title
                : context.getString(R.string.unknown);

        // With a link, the anchor sits inside the H3, so the heading wraps the whole linked title.
        if (titleLink != null)
        {
            // link
            html.H3(true);
            html.A(titleLink, false, false);
            html.TEXT(titleWk);
            html.A();
            html.H3(false);
        }
        else
        {
            // not link
            html.H3(true);
            html.TEXT(titleWk);
            html.H3(false);
        }
    }

    public static final void buildDescript(
            Context context,
            String text,
            String titleLink,
            HtmlBuilder html) throws Exception
    {
        String textWk = (text != null)
                ? text
                : context.getString(R.string.unknown);

        // The description can take the same target as the title, making both clickable.
        if (titleLink != null)
        {
            // link
            html.A(titleLink, false, false);
            html.TEXT(textWk);
            html.A();
        }
        else
        {
            // not link
            html.TEXT(textWk);
        }
    }

    public static final void buildChannel(
            Context context,
            HtmlBuilder html) throws Exception
    {
        String text = context.getString(R.string.html_list_channel);
        html.FONT("#ff0000", null);
        html.TEXT(text);
        html.FONT();
    }

    public static final void buildPlaylist(
            Context context,
            HtmlBuilder html) throws Exception
    {
        String text = context.getString(R.string.html_list_playlist);
        html.FONT("#ff9900", null);
        html.TEXT(text);
        html.FONT();
    }

    public static final void buildVideo(
            Context context,
            HtmlBuilder html) throws Exception
    {
        String text = context.getString(R.string.html_list_video);
        html.FONT("#0000ff", null);
        html.TEXT(text);
        html.FONT();
    }

    public static final void buildTime(
            Context context,
            long date,
            HtmlBuilder html) throws Exception
    {
        // Zero stands for no date. The grey FONT is still written, holding the empty string.
        if (date != 0)
        {
            // date
            html.FONT("grey", null);
            // The second TIME argument is "span" here, while HtmlPage passes "date".
            html.TIME(date, "span");
            html.FONT();
        }
        else
        {
            // not date
            String text = context.getString(R.string.empty);
            html.FONT("grey", null);
            html.TEXT(text);
            html.FONT();
        }
    }

    public static final void buildPosition(
            Context context,
            Long position,
            HtmlBuilder html) throws Exception
    {
        String text;
        // Position is zero-based. One is added and the result is padded to three digits: 0 gives
        // 001 and 41 gives 042, while 999 gives 1000 because %03d only sets a minimum width.
        // Locale.US keeps the digits ASCII whatever the device locale.
        if (position != null)
        {
            // position
            text = String.format(Locale.US, "%03d", position + 1);
        }
        else
        {
            // not position
            text = context.getString(R.string.unknown);
        }

        html.FONT("#0000ff", null);
        html.B(true);
        html.TEXT(text);
        html.B(false);
        html.FONT();
    }

    public static final void buildMsg(
            Context context,
            int resId,
            HtmlBuilder html) throws Exception
    {
        String text = context.getString(resId);
        html.FONT("blue", null);
        html.TEXT(text);
        html.FONT();
    }

    public static final void buildAction(
            Context context,
            String text,
            String url,
            HtmlBuilder html) throws Exception
    {
        String textWk = (text != null)
                ? text
                : context.getString(R.string.unknown);
        // A null url becomes the empty string, so an anchor is still written even without a real
        // target.
        String urlWk = (url != null)
                ? url
                : context.getString(R.string.empty);

        html.FONT("grey", null);
        html.A(urlWk);
        html.TEXT(textWk);
        html.A();
        html.FONT();
    }

    public static final void buildAction(
            Context context,
            int resId,
            String url,
            HtmlBuilder html) throws Exception
    {
        String text = context.getString(resId);
        // Resolves the resource and delegates, so both overloads produce the same markup.
        buildAction(context, text, url, html);
    }

    public static final void buildBlank(
            int counts,
            HtmlBuilder html) throws Exception
    {
        StringBuilder buf = new StringBuilder();
        // Builds counts spaces, so 4 gives four spaces. Zero or a negative count yields an empty
        // string, which is still passed to TEXT.
        for (int i = 0; i < counts; i++)
        {
            buf.append(' ');
        }
        String text = buf.toString();

        html.TEXT(text);
    }
}
