package app.callbacks;

import android.view.View;

import dev.markgroup.miband4.FaceActivity;

/**
 * Finishes the FaceActivity it was built with; nothing is sent back to the caller.
 */
public final class FinishActivityClickListener implements View.OnClickListener {

    public final FaceActivity activity;

    public FinishActivityClickListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
