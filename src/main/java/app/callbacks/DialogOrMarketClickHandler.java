package app.callbacks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dev.markgroup.miband4.MainActivity;

/**
 * mode 0 needs a Dialog payload and dismisses it; any other mode needs a MainActivity and opens
 * its own store page.
 */
public final class DialogOrMarketClickHandler implements View.OnClickListener {

    public final int mode;
    public final Object payload;

    public DialogOrMarketClickHandler(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                Dialog dialog = (Dialog) payload;
                dialog.dismiss();
            }
            default -> {
                MainActivity activity = (MainActivity) payload;

                // Uses the market: scheme; if no installed app handles it, the tap does nothing.
                try {
                    activity.startActivity(
                        new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())
                        )
                    );
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
