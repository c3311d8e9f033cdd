/*
 * Starts a purchase through the main activity, then dismisses the bottom sheet that held the
 * button.
 */
package app.callbacks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dev.markgroup.miband4.MainActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View view;
    public final BottomSheetDialog sheet;

    public PurchaseClickListener(MainActivity activity, View view, BottomSheetDialog sheet) {
        this.activity = activity;
        this.view = view;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        // The view stored at construction, not the clicked view v, is passed to purchase; the two
        // can differ.
        activity.purchase(this.view);
        this.sheet.dismiss();
    }
}
