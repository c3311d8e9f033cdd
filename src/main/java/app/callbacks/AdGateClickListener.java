package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;

public final class AdGateClickListener implements View.OnClickListener {

    public final FaceActivity activity;

    public AdGateClickListener(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // adState 1 downloads at once; any other value builds a dialog from the ad strings, wiring
        // FaceDialogConfirmListener and CloseDialogListener into it.
        if (activity.adState == 1) {
            activity.downloadFace();
        } else {
            AlertDialog.Builder gateBuilder = new AlertDialog.Builder(activity);
            gateBuilder.setTitle(R.string.ad_attention);
            gateBuilder.setMessage(R.string.ad_watch_info);
            gateBuilder.setPositiveButton(R.string.ad_continue, new FaceDialogConfirmListener(activity));
            gateBuilder.setNegativeButton(R.string.cancel, CloseDialogListener.INSTANCE);
            gateBuilder.show();
        }
    }
}
