/*
 * Confirms the language dialog by turning the chosen indices into a comma-separated name list. The
 * list is saved with the remember switch state and the checkbox states, then the face list is
 * cleared and reloaded from the first page with the new languages.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.google.android.material.switchmaterial.SwitchMaterial;

import dev.markgroup.miband4.MainActivity;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String[] langNames;
    public final SwitchMaterial rememberSwitch;

    public LanguageSelectListener(MainActivity activity, String[] langNames, SwitchMaterial rememberSwitch) {
        this.activity = activity;
        this.langNames = langNames;
        this.rememberSwitch = rememberSwitch;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String selectedLanguages;
        StringBuilder sb;
        activity.showLoadingDialog();
        // Duplicates are removed first so the same name is never listed twice.
        activity.selectedLangIds = MainActivity.removeDuplicates(activity.selectedLangIds);
        sb = new StringBuilder();
        // Each id indexes langNames; for example, ids 2 and 0 give langNames[2] + "," +
        // langNames[0], with no trailing comma.
        for (int i = 0; i < activity.selectedLangIds.size(); i++) {
            sb.append(langNames[activity.selectedLangIds.get(i)]);
            if (i != activity.selectedLangIds.size() - 1) {
                sb.append(",");
            }
        }

        selectedLanguages = sb.toString();
        boolean isChecked = rememberSwitch.isChecked();
        activity.prefsEditor.putBoolean("lang_remember", isChecked).apply();
        activity.prefsEditor.putString("select_langs", selectedLanguages).apply();
        activity.saveBooleanArray(activity.langChecked, "sort_lang");
        activity.adapter.clearFaces();
        // The freshly built string is passed directly instead of MainActivity.langs, while sort
        // and tags keep their current static values.
        activity.loadFaces(0, selectedLanguages, MainActivity.sort, MainActivity.tags, true);
    }
}
