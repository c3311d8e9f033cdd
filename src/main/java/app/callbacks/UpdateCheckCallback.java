package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

import f6.o_2;

import w7.a0_2;
import w7.b_2;
import w7.d_2;

public final class UpdateCheckCallback implements d_2<o_2> {

    public final MainActivity activity;

    public UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<o_2> call, a0_2<o_2> response) {
        o_2 body = response.b;
        // A missing body shows nothing.
        if (body != null) {
            int version = body.j("v").f();
            boolean showUpdate = body.j("skip").d();
            String changelog = body.j("note").i();

            long skipTime = activity.prefs.getLong("updateSkippedTime", 0);
            long now = System.currentTimeMillis() / 1000;
            long updateRemindDelta = now - skipTime;

            // Needs version above 10, a false skip flag and at least 86400 s since the last skip.
            // With no stored time the default 0 passes; skipped at 1000 and now 87399 gives 86399,
            // still hidden.
            if (version > 10 && !showUpdate &&
                updateRemindDelta >= 86400) {
                AlertDialog.Builder updateBuilder = new AlertDialog.Builder(activity);
                updateBuilder.f(R.string.update_new);
                updateBuilder.a.f = changelog;
                updateBuilder.e(R.string.update_open, new UpdateOpenClickListener(this));

                int skippedVersion = activity.prefs.getInt("updateSkippedVersion", 0);
                // SkipUpdateListener is attached only when this version is not the one already
                // stored as skipped.
                if (skippedVersion != version) {
                    updateBuilder.d(new SkipUpdateListener(this, version));
                }

                updateBuilder.a.k = false;
                updateBuilder.g();
            }
        }
    }

    /**
     * Failures are ignored; no dialog and no message.
     */
    @Override
    public void b(b_2<o_2> call, Throwable t) {
    }
}
