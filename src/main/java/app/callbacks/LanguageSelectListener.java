package app.callbacks;

import android.content.DialogInterface;

import com.google.android.material.switchmaterial.SwitchMaterial;

import dev.markgroup.miband4.MainActivity;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String[] langNames;
    public final SwitchMaterial rememberSwitch;

    public LanguageSelectListener(MainActivity mainActivity, String[] lang, SwitchMaterial switchMaterial) {
        this.activity = mainActivity;
        this.langNames = lang;
        this.rememberSwitch = switchMaterial;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity main = this.activity;
        String[] names = this.langNames;
        SwitchMaterial remember = this.rememberSwitch;

        String selectedLanguages;
        StringBuilder sb;
        main.showLoadingDialog();
        main.selectedLangIds = MainActivity.removeDuplicates(main.selectedLangIds);
        sb = new StringBuilder();
        for (int i = 0; i < main.selectedLangIds.size(); i++) {
            sb.append(names[main.selectedLangIds.get(i)]);
            if (i != main.selectedLangIds.size() - 1) {
                sb.append(",");
            }
        }

        selectedLanguages = sb.toString();
        boolean isChecked = remember.isChecked();
        main.prefsEditor.putBoolean("lang_remember", isChecked).apply();
        main.prefsEditor.putString("select_langs", selectedLanguages).apply();
        main.saveBooleanArray(main.langChecked, "sort_lang");
        main.adapter.clearFaces();
        main.loadFaces(0, selectedLanguages, MainActivity.sort, MainActivity.tags, true);
    }
}
