package dev.markgroup.miband4;

import static org.junit.Assert.assertEquals;
import static start.AppStart.startServer;
import static start.AppStart.waitUntil;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void showsTheFirstPageOfFacesFromTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.adapter.getItemCount() > 0);

        List<Integer> ids = new ArrayList<>();
        for (Face face : main.adapter.faces) {
            ids.add(face.getId());
        }
        // The server's first page, newest first
        assertEquals(Arrays.asList(23, 28, 9, 30, 15, 4, 19, 2, 27, 11, 20, 7), ids);
        assertEquals(View.VISIBLE, main.recyclerView.getVisibility());
        View firstCard = main.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Vespa", ((TextView) firstCard.findViewById(R.id.title)).getText().toString());
    }
}
