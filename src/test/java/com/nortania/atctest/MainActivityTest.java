/*
 * Checks the main screen: the eight sections are listed with their titles and question counts.
 * Each of the three dialog items opens its screen with the tapped section's number.
 */
package com.nortania.atctest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheEightSectionsWithTheirQuestionCounts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.List_view_charts);

        assertEquals(8, listView.getAdapter().getCount());
        for (int chart = 0; chart < 8; chart++) {
            List item = (List) listView.getAdapter().getItem(chart);
            assertEquals(MainActivity.Titles[chart], item.name);
            // Every section in the test data has five questions.
            assertEquals("Вопросов: 5", item.about);
        }
    }

    @Test
    public void sectionDialogStartsEachActivityWithItsChart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.List_view_charts);
        Class[] expected = {TestActivity.class, AllquestionsActivity.class, FavoritesActivity.class};

        for (int which = 0; which < 3; which++) {
            // Tapping position 6 opens a fresh dialog on each pass, titled with section 6.
            listView.performItemClick(null, 6, 6);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Радиотехническое и светотехническое обеспечение полетов", shadowOf(dialog).getTitle());

            shadowOf(dialog).clickOnItem(which);
            // getNextStartedActivity returns the intent of the screen that the item started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[which].getName(), intent.getComponent().getClassName());
            // The section number travels as the CHART extra.
            assertEquals(6, intent.getIntExtra("CHART", -1));
        }
    }
}
