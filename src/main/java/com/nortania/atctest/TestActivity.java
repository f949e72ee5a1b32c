/*
 * Runs a test over one section's questions. They are read from the section's database in random
 * order into parallel arrays and shown one per page in a pager. A row of numbered buttons mirrors
 * the pages, and each button jumps to its page. The current page's button gets a coloured frame
 * whenever the page changes. Subclasses change which questions are read by overriding
 * FillViewPager; onCreate calls it before making the buttons, since both the adapter and the
 * buttons depend on Max.
 */
package com.nortania.atctest;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class TestActivity extends AppCompatActivity {

    int Chart;
    /**
     * Number of questions read; every question array and Buttons have this length.
     */
    int Max;
    int totalAnswers;
    int CorrectCount;

    /**
     * The answer chosen for each question; null means not answered yet, and ReadQuestions resets
     * all of them to null.
     */
    Integer[] Answers;
    /**
     * Number of the correct answer for each question.
     */
    int[] Correct;
    int[] Id;
    String[] Question, Answer1, Answer2, Answer3, Answer4, Answer5, Answer6, Answer7, Info;

    Button[] Buttons;
    TextView TotalText;
    ViewPager viewPager;
    PagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        setTitle("Тестирование");
        // A missing extra means section 0.
        Chart = getIntent().getIntExtra("CHART", 0);
        getSupportActionBar().setSubtitle(MainActivity.Titles[Chart]);

        TotalText = findViewById(R.id.TotalText);
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // MoveBorder uses only position, so it is passed for both arguments.
                MoveBorder(position, position);
            }
        });

        // TotalText and viewPager must be found first, because ReadQuestions writes to TotalText
        // and FillViewPager sets the pager's adapter.
        FillViewPager();
        CreateQuestionButtons();
        // Marks the first button, since no page-change event fires for the initial page.
        MoveBorder(0, 0);
    }

    void FillViewPager() {
        // A null selection reads every question of the section.
        ReadQuestions(null);
        viewPagerAdapter = new ViewPagerAdapter(this, Info, Question, Answer1, Answer2, Answer3, Answer4,
                Answer5, Answer6, Answer7, Correct, Max);
        viewPager.setAdapter(viewPagerAdapter);
    }

    // вопросы раздела в случайном порядке, selection отбирает их по условию
    void ReadQuestions(String selection) {
        SQLiteAssetHelper helper = MainActivity.openChart(this, Chart);
        // Ordering by "RANDOM()" reshuffles on each call, so an index into these arrays is the
        // page position, not the question's id.
        Cursor cursor = helper.getReadableDatabase().query(MainActivity.Tables[Chart], null, selection,
                null, null, null, "RANDOM()");
        Max = cursor.getCount();
        Id = new int[Max];
        Question = new String[Max];
        Answer1 = new String[Max];
        Answer2 = new String[Max];
        Answer3 = new String[Max];
        Answer4 = new String[Max];
        Answer5 = new String[Max];
        Answer6 = new String[Max];
        Answer7 = new String[Max];
        Correct = new int[Max];
        Info = new String[Max];
        // Columns are read by index: 0 is the id, 1 the question, 2 to 8 up to seven answers, 9
        // the correct answer number and 13 the info text. Columns 10 to 12 are not read.
        for (int i = 0; cursor.moveToNext(); i++) {
            Id[i] = cursor.getInt(0);
            Question[i] = cursor.getString(1);
            Answer1[i] = cursor.getString(2);
            Answer2[i] = cursor.getString(3);
            Answer3[i] = cursor.getString(4);
            Answer4[i] = cursor.getString(5);
            Answer5[i] = cursor.getString(6);
            Answer6[i] = cursor.getString(7);
            Answer7[i] = cursor.getString(8);
            Correct[i] = cursor.getInt(9);
            Info[i] = cursor.getString(13);
        }
        cursor.close();
        helper.close();

        Answers = new Integer[Max];
        // The counter restarts at zero for the new question set.
        TotalText.setText("Правильных ответов: " + 0 + " из " + Max);
    }

    void CreateQuestionButtons() {
        // Old buttons are removed so a rebuilt question set does not append to them.
        ClearButtons();
        LinearLayout row = findViewById(R.id.QuestionButtons);
        Buttons = new Button[Max];
        for (int i = 0; i < Max; i++) {
            // Copied to a final local so each listener keeps its own index.
            final int position = i;
            Buttons[i] = new Button(this);
            // Labels count from 1, while the index and the page position count from 0.
            Buttons[i].setText(String.valueOf(i + 1));
            Buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            // рамка вокруг кнопки, цвет кнопки остается за ответом
            FrameLayout border = new FrameLayout(this);
            // The 4 px padding is the visible frame that MoveBorder colours through getParent.
            border.setPadding(4, 4, 4, 4);
            border.addView(Buttons[i]);
            row.addView(border);
        }
    }

    void ClearButtons() {
        ((LinearLayout) findViewById(R.id.QuestionButtons)).removeAllViews();
    }

    // рамка только у кнопки вопроса position: с остальных она снимается вся, previous не нужен,
    // так что и после перезапуска теста (MoveBorder(0,0)) не остается лишних рамок
    void MoveBorder(int position, int previous) {
        for (int i = 0; i < Buttons.length; i++) {
            View border = (View) Buttons[i].getParent();
            // The frame is the button's parent FrameLayout. The selected frame is coloured, and
            // the row is scrolled so its left edge is in view.
            if (i == position) {
                border.setBackgroundColor(getResources().getColor(R.color.colorBorder));
                ((HorizontalScrollView) findViewById(R.id.scrollquest)).smoothScrollTo(border.getLeft(), 0);
            } else {
                border.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
