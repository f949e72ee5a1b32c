/*
 * Checks the test screen. A correct answer counts and moves to the next page; a wrong one shows
 * the info, colours the choices and vibrates. The last answer shows a result dialog that restarts
 * or finishes the test, and question buttons jump to their page. The helpers open any TestActivity
 * subclass for a section, find a shown page by its caption, and answer by clicking the view tagged
 * with an answer number. FavoritesActivityTest reuses these helpers.
 */
package com.nortania.atctest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    static <T extends TestActivity> T open(Class<T> type, int chart) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("CHART", chart);
        // The class token lets the same helper open FavoritesActivity too.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // страница вопроса position, показанная пейджером
    static View page(TestActivity activity, int position) {
        activity.viewPager.setCurrentItem(position);
        // One second of main-looper time lets the pager finish scrolling and lay out the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pager children are not in page order and only nearby pages exist, so the page is found
        // by its caption "Вопрос №n", with n counting from 1.
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            View child = activity.viewPager.getChildAt(i);
            if (((TextView) child.findViewById(R.id.vpCaption)).getText().toString().equals("Вопрос №" + (position + 1))) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    static void answer(TestActivity activity, int position, int tag) {
        // Answer choices are tagged with their answer number, the same number stored in Correct.
        page(activity, position).findViewWithTag(tag).performClick();
    }

    // кнопки диалога срабатывают через очередь главного потока
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int color(View button) {
        // Needs a ColorDrawable background, as answered buttons and frames have in these tests.
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    static int color(TestActivity activity, int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void correctAnswerCountsAndMovesOn() {
        TestActivity activity = open(TestActivity.class, 2);
        assertEquals("Обслуживание воздушного движения", activity.getSupportActionBar().getSubtitle());
        assertEquals("Правильных ответов: 0 из 5", activity.TotalText.getText().toString());

        View page = page(activity, 0);
        page.findViewWithTag(activity.Correct[0]).performClick();

        assertEquals("Правильных ответов: 1 из 5", activity.TotalText.getText().toString());
        assertEquals(color(activity, R.color.colorButtonCorrect), color(activity.Buttons[0]));
        // A correct answer moves the pager on to question 2, and the frame follows it.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(color(activity, R.color.colorBorder), color((View) activity.Buttons[1].getParent()));
        // 0 is Color.TRANSPARENT, the colour of frames that are not selected.
        assertEquals(0, color((View) activity.Buttons[0].getParent()));
        // The info stays empty after a correct answer.
        assertEquals("", ((TextView) page.findViewById(R.id.vpInfo)).getText().toString());
    }

    @Test
    public void wrongAnswerShowsInfoColoursAndVibrates() {
        TestActivity activity = open(TestActivity.class, 2);
        View page = page(activity, 0);
        // Any answer but the correct one: 2 when 1 is correct, otherwise 1.
        int wrong = activity.Correct[0] == 1 ? 2 : 1;
        page.findViewWithTag(wrong).performClick();

        assertEquals(activity.Info[0], ((TextView) page.findViewById(R.id.vpInfo)).getText().toString());
        assertEquals(color(activity, R.color.colorTextWrong), ((RadioButton) page.findViewWithTag(wrong)).getCurrentTextColor());
        assertEquals(color(activity, R.color.colorTextCorrect),
                ((RadioButton) page.findViewWithTag(activity.Correct[0])).getCurrentTextColor());
        assertEquals(color(activity, R.color.colorButtonWrong), color(activity.Buttons[0]));
        assertEquals("Правильных ответов: 0 из 5", activity.TotalText.getText().toString());
        // A wrong answer keeps the pager on the same question.
        assertEquals(0, activity.viewPager.getCurrentItem());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The wrong answer vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void lastAnswerEndsTheTestThatCanBeRestartedOrFinished() {
        TestActivity activity = open(TestActivity.class, 7);
        for (int i = 0; i < 5; i++) {
            // Question 1 gets a wrong answer, since Correct % 3 + 1 never equals Correct. The
            // other four get the right one, so 4 of 5 gives 80%.
            answer(activity, i, i == 0 ? activity.Correct[0] % 3 + 1 : activity.Correct[i]);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Тест закончен   80%", shadowOf(dialog).getTitle());
        assertEquals("Правильных ответов: 4\nОшибок: 1", shadowOf(dialog).getMessage());

        // The positive button restarts the test: counters, answers and button colours are reset,
        // and the pager goes back to page 0.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, activity.CorrectCount);
        assertEquals(0, activity.totalAnswers);
        assertEquals("Правильных ответов: 0 из 5", activity.TotalText.getText().toString());
        assertEquals(5, activity.Buttons.length);
        for (int i = 0; i < 5; i++) {
            assertNull(activity.Answers[i]);
            assertTrue(activity.Buttons[i].getBackground() == null || !(activity.Buttons[i].getBackground() instanceof ColorDrawable));
        }
        assertEquals(0, activity.viewPager.getCurrentItem());
        // Choices are clickable again after the restart.
        assertTrue(page(activity, 0).findViewWithTag(1).isEnabled());

        for (int i = 0; i < 5; i++) {
            // Answers 1 to every question; right or wrong, five answers end the test.
            answer(activity, i, 1);
        }
        // The negative button closes the screen.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void questionButtonShowsItsQuestion() {
        TestActivity activity = open(TestActivity.class, 4);
        // At start the first button's frame is coloured.
        assertEquals(color(activity, R.color.colorBorder), color((View) activity.Buttons[0].getParent()));

        activity.Buttons[3].performClick();
        // Page-change callbacks run from the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, activity.viewPager.getCurrentItem());
        assertEquals(color(activity, R.color.colorBorder), color((View) activity.Buttons[3].getParent()));
        assertEquals(0, color((View) activity.Buttons[0].getParent()));
    }
}
