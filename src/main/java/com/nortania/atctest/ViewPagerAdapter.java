/*
 * Builds one quiz page per question from parallel string arrays indexed by page position, showing
 * up to seven answer radio buttons and hiding blank ones. It shares state with the hosting
 * TestActivity: its Answers array (null for an unanswered question), totalAnswers, CorrectCount,
 * Buttons and TotalText are read and written here. A tap locks the page, colours the chosen and
 * correct answers, updates the score, moves to the next page on a correct answer and records the
 * choice. Once totalAnswers reaches Max, a summary dialog offers to restart or close the test.
 * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page, and
 * each rebuilt page redraws its earlier result from Answers.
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

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Parallel arrays where entry i of each belongs to question i, so each must be at least as
     * long as Question or building that page throws ArrayIndexOutOfBoundsException.
     */
    private String[] Info, Question, Answer1, Answer2, Answer3, Answer4, Answer5, Answer6, Answer7;
    /**
     * Number of questions in the test: used in the score text, as the divisor of the final
     * percentage, and as the totalAnswers value that ends the test.
     */
    private int Max;
    /**
     * For each question, the tag (1 to 7) of the correct answer button, compared with the tag of
     * the tapped or stored answer.
     */
    private int[] Correct;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the inflated view itself, as returned by instantiateItem, so
        // identity comparison is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // Page count follows Question alone; Max is stored separately and is not checked against
        // it here.
        return Question.length;
    }

    public ViewPagerAdapter(Context context, String[] info, String[] question, String[] answer1, String[] answer2, String[] answer3,
                            String[] answer4, String[] answer5, String[] answer6, String[] answer7, int[] correct, int max) {
        Info=info;
        Question=question;
        Answer1=answer1;
        Answer2=answer2;
        Answer3=answer3;
        Answer4=answer4;
        Answer5=answer5;
        Answer6=answer6;
        Answer7=answer7;
        Correct=correct;
        this.context=context;
        Max=max;


    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        final View itemView;

        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated without a parent and then added to the pager explicitly, since
        // this adapter attaches its own pages.
        itemView = inflater.inflate(R.layout.viewpager, null);

        ((ViewPager) container).addView(itemView);

        TextView caption = itemView.findViewById(R.id.vpCaption);
        TextView question = itemView.findViewById(R.id.vpQuestion);

        final RadioButton answer1 = itemView.findViewById(R.id.vpAnswer1);
        final RadioButton answer2 = itemView.findViewById(R.id.vpAnswer2);
        final RadioButton answer3 = itemView.findViewById(R.id.vpAnswer3);
        final RadioButton answer4 = itemView.findViewById(R.id.vpAnswer4);
        final RadioButton answer5 = itemView.findViewById(R.id.vpAnswer5);
        final RadioButton answer6 = itemView.findViewById(R.id.vpAnswer6);
        final RadioButton answer7 = itemView.findViewById(R.id.vpAnswer7);

        // Captions are 1-based, so position 0 shows "Вопрос №1".
        caption.setText("Вопрос №"+Integer.toString(position+1));
        question.setText(Question[position]);

        answer1.setText(Answer1[position]);
        answer2.setText(Answer2[position]);
        answer3.setText(Answer3[position]);
        answer4.setText(Answer4[position]);
        answer5.setText(Answer5[position]);
        answer6.setText(Answer6[position]);
        answer7.setText(Answer7[position]);

        // Tags 1 to 7 are the answer numbers: the loops below find buttons by tag, and the click
        // handler reads the tag to know which answer was chosen and compares it with Correct.
        answer1.setTag(1);
        answer2.setTag(2);
        answer3.setTag(3);
        answer4.setTag(4);
        answer5.setTag(5);
        answer6.setTag(6);
        answer7.setTag(7);


        // An answer that is empty or a single space hides its button, so questions with fewer than
        // seven options show only the filled ones; other whitespace, such as two spaces, stays
        // visible, and a null entry throws NullPointerException.
        if (Answer1[position].equals("") || Answer1[position].equals(" ")) {
            answer1.setVisibility(View.GONE);
        }
        if (Answer2[position].equals("") || Answer2[position].equals(" ")) {
            answer2.setVisibility(View.GONE);
        }
        if (Answer3[position].equals("") || Answer3[position].equals(" ")) {
            answer3.setVisibility(View.GONE);
        }
        if (Answer4[position].equals("") || Answer4[position].equals(" ")) {
            answer4.setVisibility(View.GONE);
        }
        if (Answer5[position].equals("") || Answer5[position].equals(" ")) {
            answer5.setVisibility(View.GONE);
        }
        if (Answer6[position].equals("") || Answer6[position].equals(" ")) {
            answer6.setVisibility(View.GONE);
        }
        if (Answer7[position].equals("") || Answer7[position].equals(" ")) {
            answer7.setVisibility(View.GONE);
        }

        // Requires the context to be a TestActivity, or the cast throws ClassCastException. This
        // array is read once when the page is built, while the click handler writes into whatever
        // array the activity holds at click time.
        final Integer[] Answers=((TestActivity)context).Answers;

        // A non-null entry means the question was answered before this page was built, so the page
        // is redrawn locked with its earlier result instead of waiting for a tap.
        if (Answers[position]!=null){
            // l runs from 1 to 7, and findViewWithTag matches it against the boxed Integer tags
            // set above by equals.
            for (int l=1; l<8;l++) {
                ((RadioButton) itemView.findViewWithTag(l))
                        .setTextColor(itemView.getResources().getColor(R.color.colorText));
                ((RadioButton) itemView.findViewWithTag(l))
                        .setEnabled(false);
            }
            answer1.setEnabled(false);
            answer2.setEnabled(false);
            answer3.setEnabled(false);
            answer4.setEnabled(false);
            answer5.setEnabled(false);
            answer6.setEnabled(false);
            answer7.setEnabled(false);

            // The Integer from Answers is unboxed and compared with the int in Correct. For a
            // wrong earlier answer, e.g. Answers 2 and Correct 4, button 2 gets the wrong colour
            // and is checked, button 4 gets the correct colour in bold, and the Info text is
            // shown.
            if (Answers[position]!=Correct[position]) {

                RadioButton OtvetUser = itemView.findViewWithTag(Answers[position]);
                OtvetUser.setTextColor(itemView.getResources().getColor(R.color.colorTextWrong));
                OtvetUser.setChecked(true);

                RadioButton OtvetPravilno = itemView.findViewWithTag(Correct[position]);
                OtvetPravilno.setTextColor(itemView.getResources().getColor(R.color.colorTextCorrect));
                OtvetPravilno.setTypeface(null, Typeface.BOLD);

                TextView INFOtext = itemView.findViewById(R.id.vpInfo);
                INFOtext.setText(Info[position]);

            } else {
                // Correct earlier answer: only the correct button is highlighted and checked, and
                // no Info text is set.
                RadioButton OtvetPravilno = itemView.findViewWithTag(Correct[position]);
                OtvetPravilno.setTextColor(itemView.getResources().getColor(R.color.colorTextCorrect));
                OtvetPravilno.setTypeface(null, Typeface.BOLD);
                OtvetPravilno.setChecked(true);


            }




        }

        // A single listener serves all seven buttons and tells them apart by tag.
        View.OnClickListener Otvet=new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Disabling all seven buttons first locks the page, so the same question cannot be
                // answered again while this view is shown.
                for (int l=1; l<8;l++) {
                    ((RadioButton) itemView.findViewWithTag(l))
                            .setTextColor(itemView.getResources().getColor(R.color.colorText));

                    ((RadioButton) itemView.findViewWithTag(l))
                            .setEnabled(false);
                }


                int tag = (Integer)v.getTag();

                // totalAnswers counts answered questions and decides below when the test ends.
                TestActivity activity = (TestActivity) v.getContext();
                activity.totalAnswers=activity.totalAnswers+1;

                // Wrong answer: shows Info, marks the tapped button and this question's entry in
                // the activity's Buttons row as wrong, highlights the correct button, and vibrates
                // for 100 ms if the device has a vibrator. Unlike a correct answer, the pager
                // stays on this page.
                if (tag!=Correct[position]){

                    TextView INFOtext = itemView.findViewById(R.id.vpInfo);
                    INFOtext.setText(Info[position]);

                    ((RadioButton)v).setTextColor(itemView.getResources().getColor(R.color.colorTextWrong));

                    RadioButton OtvetPravilno = itemView.findViewWithTag(Correct[position]);
                    OtvetPravilno.setTextColor(itemView.getResources().getColor(R.color.colorTextCorrect));
                    OtvetPravilno.setTypeface(null, Typeface.BOLD);

                    ((TestActivity)v.getContext()).Buttons[position].setBackgroundColor(itemView.getResources().getColor(R.color.colorButtonWrong));

                    // Получение экземпляра Vibrator от текущего активити
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                    // Вибрируем, если есть вибратор
                    if (vibrator.hasVibrator()) {
                        vibrator.vibrate(100);
                    }

                }else{

                    RadioButton OtvetPravilno = itemView.findViewWithTag(Correct[position]);
                    OtvetPravilno.setTextColor(itemView.getResources().getColor(R.color.colorTextCorrect));
                    OtvetPravilno.setTypeface(null, Typeface.BOLD);

                    /**
                     Переход к следующему вопросу
                     */
                    ((ViewPager)container).setCurrentItem(position+1);


                    /**
                     Увеличение счетчика правильных ответов
                     */
                    ((TestActivity)v.getContext()).CorrectCount=((TestActivity)v.getContext()).CorrectCount+1;
                    int Bal=((TestActivity)v.getContext()).CorrectCount;
                    TextView TotalText =((TestActivity)v.getContext()).TotalText;
                    // With CorrectCount 3 and Max 20, this shows "Правильных ответов: 3 из 20".
                    TotalText.setText("Правильных ответов: "+Bal+" из "+Max);

                    /**
                     Изменение кнопки вопроса

                     */
                    ((TestActivity)v.getContext()).Buttons[position].setBackgroundColor(itemView.getResources().getColor(R.color.colorButtonCorrect));
                }

                // The test ends when the count of answered questions reaches Max, whichever pages
                // they were on. Since totalAnswers was just raised to at least 1, Max is at least
                // 1 here and the percentage below cannot divide by zero.
                if (activity.totalAnswers==Max) {
                    int correctcount=((TestActivity)v.getContext()).CorrectCount;
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    // Integer division truncates: 17 of 20 gives 85, while 2 of 3 gives 66, not
                    // 67.
                    int Proc = (correctcount*100/Max);
                    builder.setTitle("Тест закончен   "+Proc +"%");
                    int Errors = Max - correctcount;
                    builder.setMessage("Правильных ответов: " + correctcount +"\nОшибок: " + Errors);
                    builder.setPositiveButton(
                            "Начать заново",
                            new DialogInterface.OnClickListener() {
                                // Restart rebuilds the question data and buttons through the
                                // activity and scrolls the question strip and pager back to the
                                // start. It also replaces Correct and Answers with fresh arrays of
                                // length Max and zeroes both counters, so the next run starts with
                                // nothing answered.
                                public void onClick(final DialogInterface dialog, final int id) {

                                    ((TestActivity)v.getContext()).FillViewPager();
                                    ((TestActivity)v.getContext()).CreateQuestionButtons();

                                    ((TestActivity)v.getContext()).MoveBorder(0,0);

                                    ((TestActivity)v.getContext()).findViewById(R.id.scrollquest)
                                            .scrollTo(0,0);

                                    ((TestActivity)v.getContext()).viewPagerAdapter.notifyDataSetChanged();

                                    ((TestActivity)v.getContext()).Correct=new int[Max];
                                    ((TestActivity)v.getContext()).Answers=new Integer[Max];
                                    ((TestActivity)v.getContext()).CorrectCount=0;

                                    ((TestActivity)v.getContext()).TotalText.
                                            setText("Правильных ответов: "+0+" из "+Max);
                                    ((TestActivity)v.getContext()).viewPager.setCurrentItem(0);
                                    ((TestActivity)v.getContext()).totalAnswers=0;
                                }
                            }
                    );
                    builder.setNegativeButton(
                            "Завершить",
                            new DialogInterface.OnClickListener() {
                                // Closes the test activity.
                                public void onClick(final DialogInterface dialog, final int id) {
                                    ((TestActivity)v.getContext()).finish();
                                }
                            }
                    );
                    // show() returns at once without waiting for a button, so the answer is stored
                    // below before either dialog handler can run.
                    builder.show();


                }


                // Storing the tag marks the question as answered, so any page built later for this
                // position redraws it locked with this result.
                activity.Answers[position]=tag;




            }
        };


        answer1.setOnClickListener(Otvet);

        answer2.setOnClickListener(Otvet);

        answer3.setOnClickListener(Otvet);

        answer4.setOnClickListener(Otvet);

        answer5.setOnClickListener(Otvet);

        answer6.setOnClickListener(Otvet);

        answer7.setOnClickListener(Otvet);







        // The returned view is the page's key object, which isViewFromObject matches.
        return itemView;

    }

    /**
     * Removes the view that instantiateItem returned for this position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone makes notifyDataSetChanged, called after a restart, destroy
        // and rebuild all pages rather than keep old ones.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so recreated pages depend on instantiateItem and the activity's
        // Answers.
        return null;
    }

}
