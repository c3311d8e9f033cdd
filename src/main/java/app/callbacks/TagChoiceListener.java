package app.callbacks;

import android.content.DialogInterface;

import dev.markgroup.miband4.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class TagChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final MainActivity activity;

    public TagChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // A check appends which; an uncheck removes every copy of it, so repeated checks leave no
        // stray entries.
        ArrayList<Integer> selectedTagIds = activity.selectedTagIds;
        if (isChecked) {
            selectedTagIds.add(which);
        } else {
            // singletonList makes removeAll match the Integer value, whereas remove(int) would
            // remove by position.
            selectedTagIds.removeAll(Collections.singletonList(which));
        }
    }
}
