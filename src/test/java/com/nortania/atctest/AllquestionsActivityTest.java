/*
 * Checks a section's answer list screen: the numbered, sorted and filterable list of questions,
 * and the detail view of one question with its correct answer marked. It also covers paging, the
 * back key, and the star that adds or removes the shown question in the favorites preference. The
 * helpers open the screen with a CHART extra, tap a list item as a user would and read a text
 * view. FavoritesActivityTest reuses open, tap and favorites.
 */
package com.nortania.atctest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllquestionsActivityTest {

    static AllquestionsActivity open(int chart) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllquestionsActivity.class).putExtra("CHART", chart);
        // setup() takes the activity through create, start and resume until it is visible, as on a
        // device.
        return Robolectric.buildActivity(AllquestionsActivity.class, intent).setup().get();
    }

    static void tap(ListView listView, int position) {
        // The row view comes from the adapter, and the id passed is the position itself.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
    }

    static String text(AllquestionsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsQuestionsNumberedAndSortedAndFilters() {
        AllquestionsActivity activity = open(0);
        ListView listView = activity.findViewById(R.id.List_view_questions);
        // Section 0 has five questions, and the list must be on screen.
        assertEquals(5, listView.getAdapter().getCount());
        assertTrue(listView.getGlobalVisibleRect(new Rect()));
        String previous = "";
        for (int i = 0; i < 5; i++) {
            String item = (String) listView.getAdapter().getItem(i);
            assertTrue(item.startsWith((i + 1) + ". "));
            String question = item.substring(item.indexOf(' ') + 1);
            // previous starts as the empty string, which sorts before any question, so every
            // question must be strictly greater than the one before.
            assertTrue(previous.compareTo(question) < 0);
            previous = question;
        }

        EditText filter = activity.findViewById(R.id.edit_filter);
        // The filter matches a substring anywhere in the question, and the two matches are
        // renumbered from 1.
        filter.setText("Приложени");
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("1. Какое Приложение к Чикагской конвенции содержит Стандарты по обслуживанию воздушного движения?",
                listView.getAdapter().getItem(0));
        filter.setText("нет такого вопроса");
        assertEquals(0, listView.getAdapter().getCount());
        // The clear button brings back the full list of five.
        activity.findViewById(R.id.edit_clear_filter).performClick();
        assertEquals(5, listView.getAdapter().getCount());
    }

    @Test
    public void showsAnswersStepsThroughAndReturnsToTheList() {
        AllquestionsActivity activity = open(0);
        ListView listView = activity.findViewById(R.id.List_view_questions);
        // 5. Сколько Приложений ... : три ответа, верный второй
        tap(listView, 4);

        // Tapping a question swaps the list for the detail layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.AllQuestionsLinerLayout).getVisibility());
        assertEquals(View.GONE, listView.getVisibility());
        // The layout pass runs from the main looper, so the looper is idled before checking what
        // is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.AllQuestionsLinerLayout).getGlobalVisibleRect(new Rect()));
        assertEquals("5. Сколько Приложений к Конвенции о международной гражданской авиации действует в настоящее время?",
                text(activity, R.id.AQQuestion));
        TextView correct = activity.findViewById(R.id.AQAnswer2);
        // The correct answer is marked only by colour and bold type; its text keeps the same
        // bullet prefix as the others.
        assertEquals("  • 19", correct.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorTextCorrect), correct.getCurrentTextColor());
        assertEquals(Typeface.BOLD, correct.getTypeface().getStyle());
        assertEquals(activity.getResources().getColor(R.color.colorText),
                ((TextView) activity.findViewById(R.id.AQAnswer1)).getCurrentTextColor());
        // Answer views past the question's answer count are hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.AQAnswer3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.AQAnswer4).getVisibility());
        assertEquals("Последним принято Приложение 19 «Управление безопасностью полетов» (2013 г.).", text(activity, R.id.AQInfo));

        // дальше последнего некуда; назад к четвертому, у него четыре ответа
        activity.findViewById(R.id.next_answer_button).performClick();
        // Pressing next on the last question stays on it.
        assertTrue(text(activity, R.id.AQQuestion).startsWith("5. "));
        activity.findViewById(R.id.back_answer_button).performClick();
        assertTrue(text(activity, R.id.AQQuestion).startsWith("4. "));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.AQAnswer4).getVisibility());

        // The first back press closes only the detail view; the second finishes the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.AllQuestionsLinerLayout).getVisibility());
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void starAddsAndRemovesTheQuestionInFavorites() {
        AllquestionsActivity activity = open(5);
        tap((ListView) activity.findViewById(R.id.List_view_questions), 0);
        // Id holds the ids in list order, so Id.get(0) is the tapped question.
        int id = activity.Id.get(0);

        activity.onOptionsItemSelected(activity.favItem);
        activity.findViewById(R.id.next_answer_button).performClick();
        assertEquals("Добавить в избранное", activity.favItem.getTitle());
        activity.onOptionsItemSelected(activity.favItem);
        // Entries are stored in the order they were starred, each as "chart.id" for section 5.
        assertEquals("5." + id + "-5." + activity.Id.get(1), favorites());

        activity.findViewById(R.id.back_answer_button).performClick();
        assertEquals("Убрать из избранного", activity.favItem.getTitle());
        activity.onOptionsItemSelected(activity.favItem);
        assertEquals("Добавить в избранное", activity.favItem.getTitle());
        // Unstarring removes only that question's entry.
        assertEquals("5." + activity.Id.get(1), favorites());
    }

    static String favorites() {
        // The key matches MainActivity.BaseNum being 1.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("favorite1", "");
    }
}
