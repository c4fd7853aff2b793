// Stands in for the maker's common library (com.evdario.soline.common): not the original code.
package com.evdario.soline.common.win.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdario.soline.youtube.R;

/**
 * Activity shown as a dialog (the manifest gives it a dialog theme): a title row with icon and
 * title, a content area and a button row. dismiss() finishes with RESULT_OK, cancel() with
 * RESULT_CANCELED.
 */
public class DialogActivity extends Activity implements DialogInterface {

    /**
     * Button words: the framework's own strings.
     */
    public static final class TEXT {
        public static final int OK = android.R.string.ok;
        public static final int CANCEL = android.R.string.cancel;
        public static final int YES = android.R.string.yes;
        public static final int NO = android.R.string.no;
    }

    private boolean _title = true;

    private View _view_title_panel;
    private ImageView _view_icon;
    private TextView _view_title;
    private ViewGroup _view_content;
    private View _view_buttons;
    private Button _view_positive;
    private Button _view_negative;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.common_dialog);

        _view_title_panel = findViewById(R.id.common_title_panel);
        _view_icon = (ImageView) findViewById(R.id.common_icon);
        _view_title = (TextView) findViewById(R.id.common_title);
        _view_content = (ViewGroup) findViewById(R.id.common_content);
        _view_buttons = findViewById(R.id.common_buttons);
        _view_positive = (Button) findViewById(R.id.common_positive);
        _view_negative = (Button) findViewById(R.id.common_negative);

        _view_title_panel.setVisibility(_title ? View.VISIBLE : View.GONE);
        _view_title.setText(getTitle());
    }

    /**
     * false leaves the title row out; call it before super.onCreate.
     */
    protected void requestTitle(boolean title) {
        _title = title;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);

        if (_view_title != null) {
            _view_title.setText(title);
        }
    }

    public void setIcon(int res) {
        _view_icon.setImageResource(res);
        _view_icon.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the layout into the content area, so findViewById finds its views.
     */
    public void setView(int res) {
        _view_content.removeAllViews();
        getLayoutInflater().inflate(res, _view_content, true);
    }

    public void setView(View view) {
        _view_content.removeAllViews();
        _view_content.addView(view);
    }

    /**
     * Where the dialog sits on the screen.
     */
    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        setFinishOnTouchOutside(cancel);
    }

    /**
     * Shows the button; its click calls listener.onClick(this, which).
     */
    public void setButton(final int which, int text, final DialogInterface.OnClickListener listener) {
        Button button = getButton(which);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(DialogActivity.this, which);
                }
            }
        });
        button.setVisibility(View.VISIBLE);
        _view_buttons.setVisibility(View.VISIBLE);
    }

    /**
     * The button for BUTTON_POSITIVE or BUTTON_NEGATIVE, null for any other.
     */
    public Button getButton(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            return _view_positive;
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return _view_negative;
        }
        return null;
    }

    @Override
    public void dismiss() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

}
