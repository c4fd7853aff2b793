// Stands in for the maker's common library (com.evdario.soline.common): not the original code.
package com.evdario.soline.common.win.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

/**
 * Drop-down list over an anchor. A row click reports position and id, then closes the list.
 */
public class PopupMenu implements AdapterView.OnItemClickListener {

    public static final class CHOICE_MODE {
        public static final int NONE = ListView.CHOICE_MODE_NONE;
    }

    public static interface OnItemClickListener {
        public void onItemClick(int position, long id);
    }

    private final ListPopupWindow _popup;
    private ListAdapter _adapter;
    private OnItemClickListener _listener;
    private int _mode = CHOICE_MODE.NONE;

    public PopupMenu(Context context, AttributeSet attrs) {
        _popup = new ListPopupWindow(context, attrs);
        _popup.setModal(true);
        _popup.setOnItemClickListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        _adapter = adapter;
        _popup.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return _adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        _listener = listener;
    }

    public void setChoiceMode(int mode) {
        _mode = mode;
    }

    public void setWidth(int width) {
        _popup.setWidth(width);
    }

    public void showDropDown(View anchor, int xoff, int yoff, int gravity) {
        _popup.setAnchorView(anchor);
        _popup.setHorizontalOffset(xoff);
        _popup.setVerticalOffset(yoff);
        _popup.setDropDownGravity(gravity);
        _popup.show();

        // The list exists only once shown.
        _popup.getListView().setChoiceMode(_mode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        _popup.dismiss();

        if (_listener != null) {
            _listener.onItemClick(position, id);
        }
    }

}
