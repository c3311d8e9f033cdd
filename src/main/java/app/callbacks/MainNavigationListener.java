/*
 * Handles MainActivity's bottom navigation bar by opening a dialog for each item instead of
 * switching screens. The tag and language items share one multi-choice AlertDialog build. Sort
 * opens a radio-group dialog preselected from the stored "sort" value. More opens a bottom sheet
 * whose rows each get their own click listener. Every dialog reads its starting state from
 * MainActivity fields and prefs, and passes the activity to the listeners that write it back.
 * Returning false leaves the tapped item unselected.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import dev.markgroup.miband4.MainActivity;
import dev.markgroup.miband4.R;

public final class MainNavigationListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_tags || id == R.id.nav_langs) {
            // The tag and language dialogs: check marks, a "remember" switch, OK and cancel
            boolean tagDialog = id == R.id.nav_tags;
            // The remember switch is inflated from its own layout with no parent, because the
            // builder places it in the dialog. It starts from the stored tag_remember or
            // lang_remember flag, or false when none was ever saved.
            View rememberView = activity.getLayoutInflater().inflate(R.layout.dialog_remember, null);
            SwitchMaterial remember = rememberView.findViewById(R.id.remember_switch);
            remember.setChecked(activity.prefs.getBoolean(tagDialog ? "tag_remember" : "lang_remember", false));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(rememberView);
            if (tagDialog) {
                builder.setTitle(R.string.nav_tags);
                // tagChecked is handed over as the dialog's checked array, so the check marks
                // start from it and AlertDialog writes each toggle back into that same activity
                // array. The OK listener gets the same switch object, so it reads the remember
                // state as it is when OK is pressed.
                builder.setMultiChoiceItems(activity.tagItems, activity.tagChecked, new TagChoiceListener(activity));
                builder.setPositiveButton(R.string.ok, new TagSelectListener(activity, activity.tagItems, remember));
                builder.setNegativeButton(R.string.cancel, CloseDialogListener.INSTANCE);
            } else {
                builder.setTitle(R.string.nav_langs);
                // The language branch mirrors the tag branch: langChecked is shared the same way,
                // and LanguageChoiceListener records each toggle in selectedLangIds.
                builder.setMultiChoiceItems(activity.langItems, activity.langChecked, new LanguageChoiceListener(activity));
                builder.setPositiveButton(R.string.ok, new LanguageSelectListener(activity, activity.langItems, remember));
                builder.setNegativeButton(R.string.cancel, CloseDialogListener.INSTANCE);
            }
            builder.show();
        } else if (id == R.id.nav_sort) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_sort);
            RadioGroup group = dialog.findViewById(R.id.sort_group);
            // The stored sort value is a radio button id, passed straight to check. When nothing
            // has been stored, sort_date_desc is checked.
            group.check(activity.prefs.getInt("sort", R.id.sort_date_desc));
            group.setOnCheckedChangeListener(new SortOptionListener(activity, dialog));
            dialog.show();
        } else if (id == R.id.nav_more) {
            BottomSheetDialog sheet = new BottomSheetDialog(activity);
            sheet.setContentView(R.layout.sheet_more);
            // The premium row is kept in a variable because PurchaseClickListener receives the row
            // view itself as well as the sheet.
            View premium = sheet.findViewById(R.id.more_premium);
            sheet.findViewById(R.id.more_favorites).setOnClickListener(new OpenFavoritesClickListener(activity, sheet));
            premium.setOnClickListener(new PurchaseClickListener(activity, premium, sheet));
            sheet.findViewById(R.id.more_settings).setOnClickListener(new OpenSettingsClickListener(activity));
            sheet.findViewById(R.id.more_clear).setOnClickListener(new ClearWatchfacesClickListener(activity));
            sheet.findViewById(R.id.more_rate).setOnClickListener(new DialogOrMarketClickHandler(activity, 1));
            sheet.show();
        }
        return false;
    }
}
