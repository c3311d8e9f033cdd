package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UpdateCheckCallback implements Callback<JsonObject> {

    public final MainActivity activity;

    public UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (body != null) {
            int version = body.get("v").getAsInt();
            boolean showUpdate = body.get("skip").getAsBoolean();
            String changelog = body.get("note").getAsString();

            // With no skip stored the default 0 makes the gap the whole epoch time in seconds, so
            // the first check is never held back.
            long skipTime = activity.prefs.getLong("updateSkippedTime", 0);
            long now = System.currentTimeMillis() / 1000;
            long updateRemindDelta = now - skipTime;

            // Example: skipped at 1000 and checked at 50000 gives 49000, under 86400, so no
            // dialog; checked at 90000 gives 89000, so the dialog shows.
            if (version > 10 && !showUpdate &&
                updateRemindDelta >= 86400) {
                AlertDialog.Builder updateBuilder = new AlertDialog.Builder(activity);
                updateBuilder.setTitle(R.string.update_new);
                updateBuilder.setMessage(changelog);
                updateBuilder.setPositiveButton(R.string.update_open, new UpdateOpenClickListener(this));

                int skippedVersion = activity.prefs.getInt("updateSkippedVersion", 0);
                // Once this exact version has been skipped, the skip button is left out, so the
                // dialog then offers only the open button and cannot be dismissed by back or an
                // outside tap.
                if (skippedVersion != version) {
                    updateBuilder.setNegativeButton(R.string.update_skip, new SkipUpdateListener(this, version));
                }

                updateBuilder.setCancelable(false);
                updateBuilder.show();
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
