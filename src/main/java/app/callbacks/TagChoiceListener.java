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
        ArrayList<Integer> selectedTagIds = activity.selectedTagIds;
        if (isChecked) {
            selectedTagIds.add(which);
        } else {
            // Wrapping the index in a list makes removeAll match by value and drop every copy;
            // list.remove with an int would remove by position instead.
            selectedTagIds.removeAll(Collections.singletonList(which));
        }
    }
}
