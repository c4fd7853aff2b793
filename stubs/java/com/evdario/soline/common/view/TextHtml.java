// Stands in for the maker's common library (com.evdario.soline.common): not the original code.
package com.evdario.soline.common.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that shows the HTML it is given, with links that open on a click.
 */
public class TextHtml extends TextView {

    public TextHtml(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Plain text is read as HTML; text that already carries spans (a parsed one, set again by
     * TextView itself) stays as it is.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && !(text instanceof Spanned)) {
            text = Html.fromHtml(text.toString());
        }
        super.setText(text, type);
    }

}
