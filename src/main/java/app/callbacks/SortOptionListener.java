/*
 * Handles a choice in the sort dialog by mapping the checked radio id to a sort string. Faces are
 * then reloaded from the first page with that string, the id is saved under sort and the dialog is
 * closed.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

public final class SortOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public SortOptionListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        String sort = null;
        // sortIds and values are parallel arrays; for example, R.id.sort_size_asc matches index 3
        // and gives "size,asc", and an id not in the list leaves sort null.
        int[] sortIds = {R.id.sort_date_desc, R.id.sort_date_asc, R.id.sort_size_desc, R.id.sort_size_asc, R.id.sort_count_desc};
        String[] values = {"date", "date,asc", "size", "size,asc", "count"};
        for (int i = 0; i < 5; i++) {
            if (sortIds[i] == checkedId) {
                sort = values[i];
            }
        }
        activity.showLoadingDialog();
        ((RadioButton) dialog.findViewById(checkedId)).setChecked(true);
        activity.adapter.clearFaces();
        // The local sort string is passed here, while languages and tags come from the current
        // static values.
        activity.loadFaces(0, MainActivity.langs, sort, MainActivity.tags, true);
        // The radio id is stored, not the sort string.
        activity.prefsEditor.putInt("sort", checkedId).apply();
        dialog.dismiss();
    }
}
