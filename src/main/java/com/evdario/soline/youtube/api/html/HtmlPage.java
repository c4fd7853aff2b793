/*
 * Appends the blocks of a detail page to a shared HtmlBuilder: image, H1 title, description,
 * channel line, date, duration, counts, privacy label, messages and action links. Each method
 * writes a fragment that closes every tag it opens, so callers set the layout by call order. Null
 * inputs are replaced with the unknown or empty string resources instead of being skipped, except
 * a null image URL, which writes nothing. The private buildLink renders an anchor into a separate
 * builder, so buildChannel can embed it in a formatted string resource and write the result as
 * HTML.
 */
package com.evdario.soline.youtube.api.html;

import android.content.Context;

import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.common.packet.PacketImageList;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.utility.UtilityCount;
import com.evdario.soline.youtube.utility.UtilityTime;

public class HtmlPage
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
        // A null URL writes nothing and adds nothing to imageList. A URL that is written is added
        // once per call.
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

    public static final void buildTitle(
            Context context,
            String title,
            String titleLink,
            HtmlBuilder html) throws Exception
    {
        String titleWk = (title != null)
                ? title
                : context.getString(R.string.unknown);

        // The anchor sits inside the H1, so the heading wraps the linked title.
        if (titleLink != null)
        {
            // link
            html.H1(true);
            html.A(titleLink, false, false);
            html.TEXT(titleWk);
            html.A();
            html.H1(false);
        }
        else
        {
            // not link
            html.H1(true);
            html.TEXT(titleWk);
            html.H1(false);
        }
    }

    public static final void buildDescript(
            Context context,
            String text,
            HtmlBuilder html) throws Exception
    {
        // Unlike the list version there is no link here, and a null text shows the unknown string.
        String textWk = (text != null)
                ? text
                : context.getString(R.string.unknown);

        html.TEXT(textWk);
    }

    public static final void buildChannel(
            Context context,
            String channelTitle,
            String channelUrl,
            HtmlBuilder html) throws Exception
    {
        // Three cases. Title and URL give a linked name. Title alone gives plain text. No title
        // shows unknown even if a URL is present.
        if (channelTitle != null && channelUrl != null)
        {
            // link
            HtmlBuilder linkHtml = new HtmlBuilder();
            // The link is rendered into its own builder and passed as the format argument of
            // html_page_channel. The result contains markup, so it is written with HTML, whereas
            // the unlinked branch uses TEXT for the plain title.
            buildLink(context, channelTitle, channelUrl, linkHtml);

            String text = context.getString(R.string.html_page_channel, linkHtml.toString());
            html.FONT("grey", null);
            html.HTML(text);
            html.FONT();
        }
        else
        if (channelTitle != null)
        {
            // not link
            String text = context.getString(R.string.html_page_channel, channelTitle);
            html.FONT("grey", null);
            html.TEXT(text);
            html.FONT();
        }
        else
        {
            // no data
            String text = context.getString(R.string.unknown);
            html.FONT("grey", null);
            html.TEXT(text);
            html.FONT();
        }
    }

    public static final void buildTime(
            Context context,
            long date,
            HtmlBuilder html) throws Exception
    {
        // Zero means no date. The grey FONT is still written, around the empty string.
        if (date != 0)
        {
            // date
            html.FONT("grey", null);
            // Passes "date" as the second TIME argument, where HtmlList passes "span".
            html.TIME(date, "date");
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

    public static final void buildDuration(
            Context context,
            String duration,
            HtmlBuilder html) throws Exception
    {
        String text = UtilityTime.formatDuration(duration);
        // When formatDuration returns null, the unknown string is shown instead. The text is bold
        // with no colour.
        if (text == null)
        {
            text = context.getString(R.string.unknown);
        }

        html.B(true);
        html.TEXT(text);
        html.B(false);
    }

    public static final void buildCount(
            Context context,
            Number count,
            String titleLink,
            HtmlBuilder html) throws Exception
    {
        String text;
        // A null count shows unknown; otherwise UtilityCount.format decides the text.
        if (count != null)
        {
            // count
            text = UtilityCount.format(count);
        }
        else
        {
            // not count
            text = context.getString(R.string.unknown);
        }

        if (titleLink != null)
        {
            // link
            html.BIG(true);
            // When linked, the anchor is innermost, so tags open as BIG, B, A and close in
            // reverse.
            html.B(true);
            html.A(titleLink, false, false);
            html.TEXT(text);
            html.A();
            html.B(false);
            html.BIG(false);
        }
        else
        {
            // not link
            html.BIG(true);
            html.B(true);
            html.TEXT(text);
            html.B(false);
            html.BIG(false);
        }
    }

    public static final void buildCount(
            Context context,
            int resId,
            String titleLink,
            HtmlBuilder html) throws Exception
    {
        String text = context.getString(resId);
        // This overload shows fixed resource text in grey, instead of the BIG bold number of the
        // overload above.
        if (titleLink != null)
        {
            // link
            html.FONT("grey", null);
            html.A(titleLink, false, false);
            html.TEXT(text);
            html.A();
            html.FONT();
        }
        else
        {
            // not link
            html.FONT("grey", null);
            html.TEXT(text);
            html.FONT();
        }
    }

    public static final void buildPrivacy(
            Context context,
            String privacy,
            String titleLink,
            HtmlBuilder html) throws Exception
    {
        String text;
        String color;
        // Comparison calls equals on the literal, so a null privacy falls through to the unknown
        // branch without a null check. Only private is green; unlisted, public and any
        // unrecognised value are red. For example "Public" with a capital letter matches nothing
        // and shows unknown in red.
        if ("private".equals(privacy))
        {
            text  = context.getString(R.string.html_page_privacy_private);
            color = "green";
        }
        else
        if ("unlisted".equals(privacy))
        {
            text  = context.getString(R.string.html_page_privacy_unlisted);
            color = "red";
        }
        else
        if ("public".equals(privacy))
        {
            text  = context.getString(R.string.html_page_privacy_public);
            color = "red";
        }
        else
        {
            text  = context.getString(R.string.unknown);
            color = "red";
        }

        if (titleLink != null)
        {
            // link
            html.FONT(color, null);
            // The privacy link passes true as the second A argument, like buildLink, whereas the
            // title and count links pass false.
            html.A(titleLink, true, false);
            html.TEXT(text);
            html.A();
            html.FONT();
        }
        else
        {
            // not link
            html.FONT(color, null);
            html.TEXT(text);
            html.FONT();
        }
    }

    public static final void buildMsg(
            Context context,
            int resId,
            HtmlBuilder html) throws Exception
    {
        String text = context.getString(resId);
        html.FONT("blue", null);
        // The message is blue and H1, larger than the plain blue text of the list version.
        html.H1(true);
        html.TEXT(text);
        html.H1(false);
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
        // A null url becomes the empty string, so an anchor is still written.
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
        // Builds counts spaces, so 3 gives three spaces. Zero or a negative count still passes an
        // empty string to TEXT.
        for (int i = 0; i < counts; i++)
        {
            buf.append(' ');
        }
        String text = buf.toString();

        html.TEXT(text);
    }

    private static final void buildLink(
            Context context,
            String title,
            String url,
            HtmlBuilder html) throws Exception
    {
        // Same fallbacks as the list link: a null title shows unknown and a null url becomes the
        // empty string.
        String titleWk = (title != null)
                ? title
                : context.getString(R.string.unknown);

        html.A(
                (url != null)
                        ? url
                        : context.getString(R.string.empty),
                true,
                false);
        html.TEXT(titleWk);
        html.A();
    }
}
