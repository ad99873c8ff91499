/*
 * Does nothing on click, so the view holding it consumes taps itself.
 */
package app.dialog;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

}
