package app.callbacks;

import android.content.DialogInterface;

import dev.markgroup.miband4.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class SortChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final MainActivity activity;

    public SortChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // Checks append which; unchecks drop all copies. TagSelectListener removes duplicates
        // before using the list.
        ArrayList<Integer> selectedLangIds = activity.selectedLangIds;
        if (isChecked) {
            selectedLangIds.add(which);
        } else {
            selectedLangIds.removeAll(Collections.singletonList(which));
        }
    }
}
