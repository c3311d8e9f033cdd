package app.callbacks;

import android.content.DialogInterface;

import com.google.android.material.switchmaterial.SwitchMaterial;

import dev.markgroup.miband4.MainActivity;

public final class TagSelectListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String[] tagNames;
    public final SwitchMaterial rememberSwitch;

    public TagSelectListener(MainActivity activity, String[] tagNames, SwitchMaterial rememberSwitch) {
        this.activity = activity;
        this.tagNames = tagNames;
        this.rememberSwitch = rememberSwitch;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.showLoadingDialog();
        // TagChoiceListener appends an index on every check, so the same index can appear twice
        // before this.
        activity.selectedTagIds = MainActivity.removeDuplicates(activity.selectedTagIds);
        StringBuilder tagIds = new StringBuilder();
        // Example: selectedTagIds [2, 0] with tagNames {"a", "b", "c"} gives "c,a"; the comma is
        // skipped after the last entry, and an empty selection gives "".
        for (int index = 0; index < activity.selectedTagIds.size(); index++) {
            tagIds.append(tagNames[activity.selectedTagIds.get(index)]);
            if (index != activity.selectedTagIds.size() - 1) {
                tagIds.append(",");
            }
        }
        boolean current = rememberSwitch.isChecked();
        activity.prefsEditor.putBoolean("tag_remember", current).apply();
        // The saved copy is lower-cased, but the reload below is passed the string as built, in
        // its original case.
        activity.prefsEditor.putString("select_tags", tagIds.toString().toLowerCase()).apply();
        activity.saveBooleanArray(activity.tagChecked, "sort_tag");
        // The list is emptied before the reload so new results do not pile onto the old rows.
        activity.adapter.clearFaces();
        activity.loadFaces(0, MainActivity.langs, MainActivity.sort, tagIds.toString(), true);
    }
}
