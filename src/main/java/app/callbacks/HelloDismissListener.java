/*
 * Click handler bound to a FaceActivity. It only closes that activity's loadingDialog, which it
 * reads from the field when the click arrives, not when the listener is built.
 */
package app.callbacks;

import android.view.View;

import dev.markgroup.miband4.FaceActivity;

public final class HelloDismissListener implements View.OnClickListener {

    public final FaceActivity activity;

    public HelloDismissListener(FaceActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the loading dialog, which must already be set when the click happens.
     */
    @Override
    public void onClick(View view) {
        activity.loadingDialog.dismiss();
    }
}
