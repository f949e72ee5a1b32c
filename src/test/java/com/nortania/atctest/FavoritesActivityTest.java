/*
 * Checks a section's favorites test. It shows only the questions starred in that section and
 * counts answers like the normal test. A question unstarred during a run stays until the test is
 * restarted. Favorites are set up through the answer list screen, and the screens are opened and
 * answered with TestActivityTest's helpers.
 */
package com.nortania.atctest;

import static com.nortania.atctest.TestActivityTest.answer;
import static com.nortania.atctest.TestActivityTest.click;
import static com.nortania.atctest.TestActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    // звездочки через меню AllquestionsActivity; возвращает номера (_id) отмеченных вопросов
    static Integer[] star(int chart, int... positions) {
        // Opens a fresh screen on each call. Each position is tapped in the list and toggled, so a
        // position that was already starred would be removed instead.
        AllquestionsActivity activity = AllquestionsActivityTest.open(chart);
        Integer[] ids = new Integer[positions.length];
        for (int i = 0; i < positions.length; i++) {
            AllquestionsActivityTest.tap((ListView) activity.findViewById(R.id.List_view_questions), positions[i]);
            activity.onOptionsItemSelected(activity.favItem);
            // The id is read after the tap, in the list's order.
            ids[i] = activity.Id.get(positions[i]);
        }
        return ids;
    }

    /**
     * Returns a set, because the favorites test reads its questions in random order.
     */
    static HashSet<Integer> ids(TestActivity activity) {
        HashSet<Integer> ids = new HashSet<>();
        for (int id : activity.Id) {ids.add(id);}
        return ids;
    }

    @Test
    public void testsOnlyTheStarredQuestionsOfTheSection() {
        // With no starred questions there are zero pages and the counter reads "0 из 0".
        FavoritesActivity empty = open(FavoritesActivity.class, 3);
        assertEquals("Правильных ответов: 0 из 0", empty.TotalText.getText().toString());
        assertEquals(0, empty.viewPagerAdapter.getCount());

        // A star in section 1 must not show up in section 3.
        star(1, 2);
        Integer[] starred = star(3, 1, 4);
        FavoritesActivity activity = open(FavoritesActivity.class, 3);

        assertEquals(new HashSet<>(Arrays.asList(starred)), ids(activity));
        assertEquals(2, activity.viewPagerAdapter.getCount());
        assertEquals("Правильных ответов: 0 из 2", activity.TotalText.getText().toString());
        answer(activity, 0, activity.Correct[0]);
        assertEquals("Правильных ответов: 1 из 2", activity.TotalText.getText().toString());
        // Correct % 3 + 1 never equals the correct number: 1 gives 2, 2 gives 3, and 3 gives 1. So
        // one answer of two is right, which is 50%.
        answer(activity, 1, activity.Correct[1] % 3 + 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Тест закончен   50%", shadowOf(dialog).getTitle());
        assertEquals("Правильных ответов: 1\nОшибок: 1", shadowOf(dialog).getMessage());
    }

    @Test
    public void unstarredQuestionLeavesTheTestOnRestart() {
        Integer other = star(1, 0)[0];
        star(3, 0, 2);
        // Page 1's id is kept, and page 0's is unstarred below.
        FavoritesActivity activity = open(FavoritesActivity.class, 3);
        int kept = activity.Id[1];

        RoboMenu menu = new RoboMenu(activity);
        // The menu is built and prepared by hand, as happens on a device when it is shown.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.add_favorites);
        assertEquals("Убрать из избранного", item.getTitle());
        activity.onOptionsItemSelected(item);
        activity.onPrepareOptionsMenu(menu);
        assertEquals("Добавить в избранное", item.getTitle());
        // The other section's entry comes first, followed by this section's remaining id.
        assertEquals("1." + other + "-3." + kept, AllquestionsActivityTest.favorites());

        // Both pages are still there, so the test ends after two answers.
        answer(activity, 0, activity.Correct[0]);
        answer(activity, 1, activity.Correct[1]);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

        // After the restart only the question that is still starred is left.
        assertEquals(1, activity.viewPagerAdapter.getCount());
        assertEquals(1, activity.Buttons.length);
        assertEquals(kept, activity.Id[0]);
        assertEquals("Правильных ответов: 0 из 1", activity.TotalText.getText().toString());
    }
}
