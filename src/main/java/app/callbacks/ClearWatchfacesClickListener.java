package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

import support.DialogSupport;

public final class ClearWatchfacesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearWatchfacesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        DialogSupport.prepare(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.f(R.string.clear_watchfaces_title);
        builder.b(R.string.clear_watchfaces_text);
        builder.e(R.string.ok, new ClearWatchfacesListener(activity));
        builder.d(CloseMainDialogListener.INSTANCE);
        builder.g();
    }
}
