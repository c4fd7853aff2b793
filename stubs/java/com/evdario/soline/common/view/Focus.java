// Stands in for the maker's common library (com.evdario.soline.common): not the original code.
package com.evdario.soline.common.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Focus helpers.
 */
public class Focus {

    /**
     * A dialog button click that moves the focus to the view.
     */
    public static class Click implements DialogInterface.OnClickListener {

        private final View _view;

        public Click(View view) {
            _view = view;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            _view.requestFocus();
        }

    }

}
