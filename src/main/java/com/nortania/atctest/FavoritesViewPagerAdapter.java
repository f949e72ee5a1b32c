/*
 * Builds one quiz page per question for a ViewPager hosted by FavoritesActivity, filling a
 * caption, the question and up to seven radio-button answers from parallel arrays indexed by page
 * position. Pages share state with the activity: its Answers array keeps the tag chosen on each
 * page, and each click updates CorrectCount, totalAnswers, the question's entry in Buttons and
 * TotalText. When a page for an already answered question is built again, the stored answer is
 * replayed so the page shows the same locked, coloured result. Once totalAnswers reaches Max, a
 * dialog shows the score and offers a restart, which resets the activity's state, or an exit.
 */
package com.nortania.atctest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Every array passed in must have at least getCount() entries, because instantiateItem indexes
 * each of them by the page position.
 */
public class FavoritesViewPagerAdapter extends PagerAdapter {
    private String[] Question;
    private String[] Answer1;
    private String[] Answer2;
    private String[] Answer3;
    private String[] Answer4;
    private String[] Answer5;
    private String[] Answer6;
    private String[] Answer7;
    private String[] Info;
    /**
     * Each entry is the tag, 1 to 7, of the right answer button for that question, compared
     * directly with the tags set on the buttons.
     */
    private int[] Correct;
    private Context context;
    /**
     * Number of answers that ends the test and the denominator of the score; it is kept apart from
     * getCount(), which follows Question.length.
     */
    private int Max;

    /**
     * Keeps the given array references as they are; the context is later cast to
     * FavoritesActivity, so it must be one.
     */
    public FavoritesViewPagerAdapter(Context context, String[] Info, String[] Question, String[] Answer1, String[] Answer2, String[] Answer3, String[] Answer4, String[] Answer5, String[] Answer6, String[] Answer7, int[] Correct, int Max) {
        this.Info = Info;
        this.Question = Question;
        this.Answer1 = Answer1;
        this.Answer2 = Answer2;
        this.Answer3 = Answer3;
        this.Answer4 = Answer4;
        this.Answer5 = Answer5;
        this.Answer6 = Answer6;
        this.Answer7 = Answer7;
        this.Correct = Correct;
        this.context = context;
        this.Max = Max;
    }

    @Override
    public int getCount() {
        // The page count comes from Question alone, so the answer, info and correct arrays must be
        // at least as long.
        return Question.length;
    }

    /**
     * Removes the view that instantiateItem added, which is also the key object the pager holds
     * for that page.
     */
    @Override
    public void destroyItem(final View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a plain identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated without a parent and then added to the pager by hand, which
        // destroyItem undoes.
        final View view = inflater.inflate(R.layout.viewpager, null);
        ((ViewPager) container).addView(view);

        TextView vpCaption = view.findViewById(R.id.vpCaption);
        TextView vpQuestion = view.findViewById(R.id.vpQuestion);
        RadioButton vpAnswer1 = view.findViewById(R.id.vpAnswer1);

        RadioButton vpAnswer2 = view.findViewById(R.id.vpAnswer2);
        RadioButton vpAnswer3 = view.findViewById(R.id.vpAnswer3);
        RadioButton vpAnswer4 = view.findViewById(R.id.vpAnswer4);
        RadioButton vpAnswer5 = view.findViewById(R.id.vpAnswer5);
        RadioButton vpAnswer6 = view.findViewById(R.id.vpAnswer6);
        RadioButton vpAnswer7 = view.findViewById(R.id.vpAnswer7);

        // The caption is 1-based, so position 0 shows number 1.
        vpCaption.setText("Вопрос №" + (position + 1));
        vpQuestion.setText(Question[position]);

        vpAnswer1.setText(Answer1[position]);
        vpAnswer2.setText(Answer2[position]);
        vpAnswer3.setText(Answer3[position]);
        vpAnswer4.setText(Answer4[position]);
        vpAnswer5.setText(Answer5[position]);
        vpAnswer6.setText(Answer6[position]);
        vpAnswer7.setText(Answer7[position]);

        // Tags 1 to 7 are the answer numbers used in Correct and Answers; findViewWithTag matches
        // them by equals, so a boxed int such as 3 finds the third button.
        vpAnswer1.setTag(1);
        vpAnswer2.setTag(2);
        vpAnswer3.setTag(3);
        vpAnswer4.setTag(4);
        vpAnswer5.setTag(5);
        vpAnswer6.setTag(6);
        vpAnswer7.setTag(7);

        //СКРЫВАЕМ ПУСТЫЕ ВАРИАНТЫ ОТВЕТА
        if(Answer1[position].equals("") || Answer1[position].equals(" ")){
            // An answer that is empty or exactly one space hides its button, so a question with
            // only four answers shows four buttons; any other whitespace stays visible.
            vpAnswer1.setVisibility(View.GONE);
        }
        if(Answer2[position].equals("") || Answer2[position].equals(" ")){
            vpAnswer2.setVisibility(View.GONE);
        }
        if(Answer3[position].equals("") || Answer3[position].equals(" ")){
            vpAnswer3.setVisibility(View.GONE);
        }
        if(Answer4[position].equals("") || Answer4[position].equals(" ")){
            vpAnswer4.setVisibility(View.GONE);
        }
        if(Answer5[position].equals("") || Answer5[position].equals(" ")){
            vpAnswer5.setVisibility(View.GONE);
        }
        if(Answer6[position].equals("") || Answer6[position].equals(" ")){
            vpAnswer6.setVisibility(View.GONE);
        }
        if(Answer7[position].equals("") || Answer7[position].equals(" ")){
            vpAnswer7.setVisibility(View.GONE);
        }

        // A null entry means the question has not been answered yet; any other value is the tag
        // picked on an earlier visit to this page.
        final Integer[] Answers = ((FavoritesActivity) context).Answers;
        if (Answers[position] != null) {

            // Resets every colour and disables all seven buttons, so a question that was answered
            // once cannot be answered again.
            for(int i = 1; i < 8; i++) {
                ((RadioButton) view.findViewWithTag(i)).setTextColor(view.getResources().getColor(R.color.colorText));
                ((RadioButton) view.findViewWithTag(i)).setEnabled(false);
            }

            vpAnswer1.setEnabled(false);
            vpAnswer2.setEnabled(false);
            vpAnswer3.setEnabled(false);
            vpAnswer4.setEnabled(false);
            vpAnswer5.setEnabled(false);
            vpAnswer6.setEnabled(false);
            vpAnswer7.setEnabled(false);

            // The Integer entry is unboxed for the comparison. For example, stored 2 with correct
            // 4 checks button 2 in red, shows button 4 green and bold and fills in the
            // explanation; a match only checks and highlights the right button.
            if (Answers[position] != Correct[position]) {
                RadioButton userAnswer = view.findViewWithTag(Answers[position]);
                userAnswer.setTextColor(view.getResources().getColor(R.color.colorTextWrong));
                userAnswer.setChecked(true);

                RadioButton correctAnswer = view.findViewWithTag(Correct[position]);
                correctAnswer.setTextColor(view.getResources().getColor(R.color.colorTextCorrect));
                correctAnswer.setTypeface(null, Typeface.BOLD);

                TextView infoText = view.findViewById(R.id.vpInfo);
                infoText.setText(Info[position]);
            } else {
                RadioButton correctAnswer = view.findViewWithTag(Correct[position]);
                correctAnswer.setTextColor(view.getResources().getColor(R.color.colorTextCorrect));
                correctAnswer.setTypeface(null, Typeface.BOLD);
                correctAnswer.setChecked(true);
            }
        }

        // One listener serves all seven buttons, and the tag of the clicked view tells which
        // answer was chosen.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Locking every button first means each page takes exactly one answer.
                for(int i = 1; i < 8; i++) {
                    ((RadioButton) view.findViewWithTag(i)).setTextColor(view.getResources().getColor(R.color.colorText));
                    ((RadioButton) view.findViewWithTag(i)).setEnabled(false);
                }

                // The cast works because each tag was set as an Integer.
                int currentAnswer = (int) v.getTag();
                ((FavoritesActivity)(v.getContext())).totalAnswers++;
                // A wrong pick shows the explanation, paints the pick red and the right answer
                // green and bold, marks this question's button as wrong and vibrates for 100 ms
                // where the device has a vibrator.
                if (currentAnswer != Correct[position]) {
                    TextView infoText = view.findViewById(R.id.vpInfo);
                    infoText.setText(Info[position]);

                    ((RadioButton) v).setTextColor(view.getResources().getColor(R.color.colorTextWrong));

                    RadioButton correctAnswer = view.findViewWithTag(Correct[position]);
                    correctAnswer.setTextColor(view.getResources().getColor(R.color.colorTextCorrect));
                    correctAnswer.setTypeface(null, Typeface.BOLD);
                    ((FavoritesActivity) (v.getContext())).Buttons[position].setBackgroundColor(view.getResources().getColor(R.color.colorButtonWrong));
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator.hasVibrator()) {
                        vibrator.vibrate(100);
                    }

                } else {
                    // A right pick highlights the answer, moves the pager on by one page and
                    // raises CorrectCount, then redraws the running total against Max.
                    RadioButton correctAnswer = view.findViewWithTag(Correct[position]);
                    correctAnswer.setTextColor(view.getResources().getColor(R.color.colorTextCorrect));
                    correctAnswer.setTypeface(null, Typeface.BOLD);

                    ((ViewPager) container).setCurrentItem(position + 1);
                    ((FavoritesActivity) (v.getContext())).CorrectCount++;
                    int correctCount = ((FavoritesActivity) v.getContext()).CorrectCount;
                    ((FavoritesActivity) v.getContext()).TotalText.setText("Правильных ответов: " + correctCount + " из " + Max);
                    ((FavoritesActivity) (v.getContext())).Buttons[position].setBackgroundColor(view.getResources().getColor(R.color.colorButtonCorrect));

                }

                // Checked after the counters change. The title percent uses integer division: 7
                // right of 10 gives 70, while 2 of 3 gives 66, not 67.
                if (((FavoritesActivity) (v.getContext())).totalAnswers == Max) {

                    int correctCount = ((FavoritesActivity) v.getContext()).CorrectCount;// вытащили сколько правильных ответов дал он
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
                    alertDialog.setTitle("Тест закончен   " + (correctCount * 100 / Max) + "%");
                    alertDialog.setMessage("Правильных ответов: " + correctCount + "\nОшибок: " + (Max - correctCount));
                    // Restart rebuilds favNums from a copy of newfavNums, refills the pager and
                    // its question buttons, scrolls back to the start, then gives the activity
                    // fresh Correct and Answers arrays of size Max and zeroes both counters.
                    alertDialog.setPositiveButton("Начать заново", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ((FavoritesActivity)(v.getContext())).favNums = new ArrayList<Integer>(((FavoritesActivity)(v.getContext())).newfavNums);
                            ((FavoritesActivity)(v.getContext())).FillViewPager();
                            ((FavoritesActivity)(v.getContext())).ClearButtons();
                            ((FavoritesActivity)(v.getContext())).CreateQuestionButtons();
                            ((FavoritesActivity)(v.getContext())).MoveBorder(0,0);
                            ((FavoritesActivity)(v.getContext())).findViewById(R.id.scrollquest).scrollTo(0,0);
                            ((FavoritesActivity)(v.getContext())).viewPagerAdapter.notifyDataSetChanged();
                            ((FavoritesActivity) (v.getContext())).Correct = new int[Max];
                            ((FavoritesActivity) (v.getContext())).Answers = new Integer[Max];
                            ((FavoritesActivity) (v.getContext())).CorrectCount = 0;
                            ((FavoritesActivity)(v.getContext())).viewPager.setCurrentItem(0);
                            ((FavoritesActivity)(v.getContext())).totalAnswers = 0;

                        }
                    });
                    // Closes the activity and with it the test.
                    alertDialog.setNegativeButton("Завершить", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ((FavoritesActivity) (v.getContext())).finish();
                        }
                    });
                    // The dialog's buttons run later, so the answer for this page is stored below
                    // before either of them can act.
                    alertDialog.show();
                }
                ((FavoritesActivity) (v.getContext())).Answers[position] = currentAnswer;
            }
        };

        // All seven buttons get the listener, including hidden ones, which cannot be clicked while
        // gone.
        vpAnswer1.setOnClickListener(onClickListener);
        vpAnswer2.setOnClickListener(onClickListener);
        vpAnswer3.setOnClickListener(onClickListener);
        vpAnswer4.setOnClickListener(onClickListener);
        vpAnswer5.setOnClickListener(onClickListener);
        vpAnswer6.setOnClickListener(onClickListener);
        vpAnswer7.setOnClickListener(onClickListener);

        return view;

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // restart redraws pages from the new data.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so the pager keeps nothing of its own for these pages across state
        // saving.
        return null;
    }
}
