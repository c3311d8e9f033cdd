/*
 * Shared helpers for these tests: they start MainActivity from cleared static state and wait for
 * its grid to settle, and they find dialogs in Robolectric's record of shown dialogs. startMain
 * clears the static filters, builds the activity through its whole start-up lifecycle, then blocks
 * in waitUntil until laidOut reports a loaded and laid-out grid whose visible thumbnails are all
 * drawn. dialogWith and latest both scan the shown-dialog list from its end, so the dialog shown
 * most recently wins.
 */
package dev.markgroup.miband4;

import static start.AppStart.waitUntil;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: starting the main screen as the start does, and finding shown dialogs.
 */
final class Screens {

    /** Starts MainActivity as a new process would (the filters of the last load are static). */
    static MainActivity startMain() throws InterruptedException {
        // The static fields outlive one test in the same JVM. Without clearing them, a test would
        // start with the sort and filters set by an earlier test.
        MainActivity.sort = null;
        MainActivity.langs = null;
        MainActivity.tags = null;
        // setup() takes the activity through create, start and resume, so its first load has
        // already been requested when this returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The method returns only once laidOut holds, so callers always get a grid that has a page
        // and its images.
        waitUntil(() -> laidOut(main));
        return main;
    }

    /**
     * A page has come and the grid shows it with its thumbnails, as it does before a person taps
     * again. (A layout of the grid while a new search has emptied it loads the old search's first
     * page too, so the tests act only on a settled grid.)
     */
    static boolean laidOut(MainActivity main) {
        RecyclerView grid = main.recyclerView;
        // Any one of these means the grid has not settled: the adapter has no items yet, a layout
        // pass is still pending so the children may be stale, or no rows are attached.
        if (main.adapter.getItemCount() == 0 || grid.isLayoutRequested() || grid.getChildCount() == 0) {
            return false;
        }
        // Only attached rows are checked, not every adapter item. A null drawable means that
        // thumbnail has not loaded yet.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).<ImageView>findViewById(R.id.thumbnail).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the list's order and any duplicates; an empty list gives an empty list.
     */
    static List<Integer> ids(List<Face> faces) {
        List<Integer> ids = new ArrayList<>();
        for (Face face : faces) {
            ids.add(face.getId());
        }
        return ids;
    }

    /** The newest shown dialog that holds a view with this id, or null. */
    static Dialog dialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking back from the last entry returns the newest match. The isShowing check skips
        // dialogs in the record that are no longer showing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The newest shown dialog of this type, or null. */
    static <T extends Dialog> T latest(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Unlike dialogWith, this method does not check isShowing, so a dialog of this type
            // that has been dismissed can still be returned.
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }
}
