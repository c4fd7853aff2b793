// Stand-in for the maker's common library (com.evdario.soline.common): builds the HTML that goes
// into the text slots of an entry item. Each open call has its close call.
package com.evdario.soline.common.html;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends HTML markup; toString() returns what was built.
 */
public class HtmlBuilder {

    private final StringBuilder _html = new StringBuilder();

    public HtmlBuilder() {
    }

    @Override
    public String toString() {
        return _html.toString();
    }

    //------------------------------------------------
    // Content
    //------------------------------------------------
    /**
     * Plain text, escaped.
     */
    public void TEXT(String text) {
        _html.append(TextUtils.htmlEncode(text));
    }

    /**
     * Markup, written as given.
     */
    public void HTML(String html) {
        _html.append(html);
    }

    public void BR() {
        _html.append("<br>");
    }

    public void BR(int count) {
        for (int i = 0; i < count; i++)
            BR();
    }

    /**
     * An image; a null width or height leaves that attribute out.
     */
    public void IMG(String src, Integer width, Integer height) {
        _html.append("<img");
        attribute("src", src);
        attribute("width", width);
        attribute("height", height);
        _html.append(">");
    }

    /**
     * The time in a tag of the given kind that carries the millis in data-time, so the host can
     * format it; the text inside is the local date and time.
     */
    public void TIME(long millis, String kind) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        _html.append("<").append(kind);
        attribute("data-time", millis);
        _html.append(">");
        TEXT(format.format(new Date(millis)));
        _html.append("</").append(kind).append(">");
    }

    //------------------------------------------------
    // Open/close pairs
    //------------------------------------------------
    /**
     * A block; a null class leaves the attribute out. DIV() closes it.
     */
    public void DIV(String cls) {
        _html.append("<div");
        attribute("class", cls);
        _html.append(">");
    }

    public void DIV() {
        _html.append("</div>");
    }

    /**
     * A null color or size leaves that attribute out. FONT() closes it.
     */
    public void FONT(String color, String size) {
        _html.append("<font");
        attribute("color", color);
        attribute("size", size);
        _html.append(">");
    }

    public void FONT() {
        _html.append("</font>");
    }

    /**
     * A link as the host styles links by default. A() closes it.
     */
    public void A(String href) {
        _html.append("<a");
        attribute("href", href);
        _html.append(">");
    }

    /**
     * A link that is underlined or not, and bold or not. A() closes it.
     */
    public void A(String href, boolean underline, boolean bold) {
        String style = "text-decoration:" + (underline ? "underline" : "none");
        if (bold)
            style += ";font-weight:bold";
        _html.append("<a");
        attribute("href", href);
        attribute("style", style);
        _html.append(">");
    }

    public void A() {
        _html.append("</a>");
    }

    public void B(boolean open) {
        tag("b", open);
    }

    public void BIG(boolean open) {
        tag("big", open);
    }

    public void SUB(boolean open) {
        tag("sub", open);
    }

    public void SUP(boolean open) {
        tag("sup", open);
    }

    public void H1(boolean open) {
        tag("h1", open);
    }

    public void H3(boolean open) {
        tag("h3", open);
    }

    //------------------------------------------------
    // Helpers
    //------------------------------------------------
    private void tag(String name, boolean open) {
        _html.append(open ? "<" : "</").append(name).append(">");
    }

    private void attribute(String name, Object value) {
        if (value != null)
            _html.append(' ').append(name).append("=\"")
                    .append(TextUtils.htmlEncode(value.toString())).append('"');
    }
}
