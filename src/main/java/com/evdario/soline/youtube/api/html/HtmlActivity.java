/*
 * Appends green activity lines to a shared HtmlBuilder, each built from a string resource whose
 * format arguments are link markup. The title-and-url overloads render each link into its own
 * throwaway HtmlBuilder through buildLink and pass the resulting string to Context.getString as a
 * format argument. The formatted message then goes into the caller's builder as raw HTML. A
 * nonzero date adds a TIME element and a prefix string before the message. Every overload opens
 * and closes its FONT within the same call, so calls can be chained in any order.
 */
package com.evdario.soline.youtube.api.html;

import android.content.Context;

import com.evdario.soline.common.html.HtmlBuilder;
import com.evdario.soline.youtube.R;

public class HtmlActivity
{
    public static final void buildText(
            Context context,
            long date,
            int resId,
            String title,
            String url,
            HtmlBuilder html) throws Exception
    {
        // A separate builder keeps the link markup out of the caller's output until it is embedded
        // in the message. The resource at resId must take one format argument.
        HtmlBuilder linkHtml = new HtmlBuilder();
        buildLink(context, title, url, linkHtml);

        String msgPre = context.getString(R.string.html_activity_1);
        String msgText = context.getString(resId, linkHtml.toString());
        // Zero means no date: only the message is written, without the time or the prefix.
        if (date != 0)
        {
            html.FONT("#009900", null);
            html.TIME(date, "span");
            html.TEXT(msgPre);
            // msgText carries the link markup built above, so it goes through HTML, while the
            // plain prefix uses TEXT.
            html.HTML(msgText);
            html.FONT();
        }
        else
        {
            html.FONT("#009900", null);
            html.HTML(msgText);
            html.FONT();
        }
    }

    public static final void buildText(
            Context context,
            long date,
            int resId,
            String title1,
            String title2,
            String url1,
            String url2,
            HtmlBuilder html) throws Exception
    {
        HtmlBuilder linkHtml1 = new HtmlBuilder();
        buildLink(context, title1, url1, linkHtml1);

        HtmlBuilder linkHtml2 = new HtmlBuilder();
        buildLink(context, title2, url2, linkHtml2);

        String msgPre = context.getString(R.string.html_activity_1);
        // Here resId must take two format arguments, filled by the first link and then the second.
        String msgText = context.getString(resId, linkHtml1.toString(), linkHtml2.toString());
        if (date != 0)
        {
            html.FONT("#009900", null);
            html.TIME(date, "span");
            html.TEXT(msgPre);
            html.HTML(msgText);
            html.FONT();
        }
        else
        {
            html.FONT("#009900", null);
            html.HTML(msgText);
            html.FONT();
        }
    }

    public static final void buildText(
            Context context,
            int resId,
            HtmlBuilder html) throws Exception
    {
        String msgText = context.getString(resId);
        html.FONT("#009900", null);
        html.TEXT(msgText);
        html.FONT();
    }

    private static final void buildLink(
            Context context,
            String title,
            String url,
            HtmlBuilder html) throws Exception
    {
        // A null title falls back to the unknown string and a null url to the empty string, so an
        // anchor is always written.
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
