/*
 * Keeps MainActivity.selectedLangIds in step with the check marks of the language multi-choice
 * dialog that MainNavigationListener builds. Each toggle adds or removes the clicked item's index
 * in that shared list.
 */
package app.callbacks;

import android.content.DialogInterface;

import dev.markgroup.miband4.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class LanguageChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final MainActivity activity;

    public LanguageChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // A check appends which; an uncheck removes every copy of it, so repeated checks leave no
        // stray entries.
        ArrayList<Integer> selectedLangIds = activity.selectedLangIds;
        // Example: checking index 2 twice gives [2, 2], and a single uncheck of 2 then leaves [].
        if (isChecked) {
            selectedLangIds.add(which);
        } else {
            // singletonList makes removeAll match the Integer value, whereas remove(int) would
            // remove by position.
            selectedLangIds.removeAll(Collections.singletonList(which));
        }
    }
}
