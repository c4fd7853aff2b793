// Stands in for the maker's common library (com.evdario.soline.common): not the original code.
package com.evdario.soline.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * Panel that scrolls its one content view both ways.
 */
public class PanelHV extends FrameLayout {

    private final HorizontalScrollView _view_h;

    public PanelHV(Context context, AttributeSet attrs) {
        super(context, attrs);

        ScrollView view_v = new ScrollView(context);
        _view_h = new HorizontalScrollView(context);

        view_v.addView(_view_h, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view_v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view) {
        _view_h.removeAllViews();
        _view_h.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
