/*
 * Starts Activity000 and checks that its screen lists four gallery titles, and that a click on
 * each one starts its own gallery activity.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void listsTheFourGalleriesByTitleAndOpensEach() {
        Activity000 start = Robolectric.buildActivity(Activity000.class).setup().get();
        // The list is taken as the first child of the content frame, so it must be the root view
        // that the activity sets.
        ListView list = (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        Class<?>[] galleries = {Gallery205732.class, Gallery205749.class, Gallery205829.class, Gallery205842.class};
        int[] titles = {R.string.Gallery205732_activity_title, R.string.Gallery205749_activity_title,
                R.string.Gallery205829_activity_title, R.string.Gallery205842_activity_title};
        assertEquals(4, list.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(start.getString(titles[i]), list.getItemAtPosition(i));
            shadowOf(list).performItemClick(i);
            // Each click starts one activity, and getNextStartedActivity takes it off the queue,
            // so the next pass through the loop sees only its own click.
            assertEquals(galleries[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
