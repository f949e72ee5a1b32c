/*
 * Shows every question of one test section, chosen by the "CHART" intent extra, and lets the user
 * filter them by a substring typed into a text field. The matching rows are loaded from one of
 * eight SQLite helpers into parallel lists that share one index. Tapping a row swaps the list and
 * filter for a detail layout that shows the question, up to seven answers and the info text, with
 * the correct answer highlighted; next and back buttons step through the filtered list. A star
 * menu item toggles the shown question in a favorites list, which is kept in the default
 * SharedPreferences as hyphen-joined "chart.id" keys. fill_answers and onBackPressed use favItem,
 * which exists only after onCreateOptionsMenu has run.
 */
package com.nortania.atctest;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;

public class AllquestionsActivity extends AppCompatActivity {

    /**
     * Key of the question on screen, in the form "chart.id". fill_answers sets it and the star
     * menu handler reads it.
     */
    String qNum;
    /**
     * Position of the shown question in the filtered lists. The next and back buttons keep it
     * between 0 and Questions.size() - 1.
     */
    int current_index;
    /**
     * Section index taken from the intent, 0 when the extra is absent. It picks the subtitle and
     * the table, and it is the prefix of every favorite key. A value outside 0..7 sets no subtitle
     * and loads no rows.
     */
    int Chart;
    SharedPreferences sp;
    /**
     * Favorite keys for the current base, in the order they were stored. SaveFavorites writes them
     * back in this order.
     */
    ArrayList<String> favNums;
    /**
     * Copied from MainActivity in onCreate. It decides only whether an ad is requested; resume and
     * pause are always forwarded to adView.
     */
    boolean SHOW_ADS;
    AdView adView;

    /**
     * adView is assigned in onCreate, which runs before onResume, so it is not null here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        adView.pause();
        super.onPause();
    }

    /**
     * Star menu item. It is assigned in onCreateOptionsMenu and stays hidden until a question is
     * opened.
     */
    MenuItem favItem;

    /**
     * Database helpers, one per section. read_database creates only the helper for the current
     * Chart, and it creates a new one on every call.
     */
    airlawDB airlawDB;
    ovdDB ovdDB;
    meteoDB meteoDB;
    airsafetyDB airsafetyDB;
    navigationDB navigationDB;
    rtsDB rtsDB;
    lthDB lthDB;
    speachDB speachDB;

    SQLiteDatabase AirLawDB;
    SQLiteDatabase OvdDB;
    SQLiteDatabase MeteoDB;
    SQLiteDatabase AirSafetyDB;
    SQLiteDatabase NavigationDB;
    SQLiteDatabase RtsDB;
    SQLiteDatabase LthDB;
    SQLiteDatabase SpeachDB;

    ArrayAdapter<String> adapter;

    /**
     * Display strings shown by the adapter. The adapter holds this exact list, so the filter must
     * clear and refill it in place rather than assign a new list.
     */
    ArrayList<String> Questions;

    /**
     * Answer lists that run parallel to Questions. Position i in every list describes the same
     * database row.
     */
    ArrayList<String> Answer1;
    ArrayList<String> Answer2;
    ArrayList<String> Answer3;
    ArrayList<String> Answer4;
    ArrayList<String> Answer5;
    ArrayList<String> Answer6;
    ArrayList<String> Answer7;
    ArrayList<String> Info;

    /**
     * Correct holds the number of the right answer and is turned into a view tag such as "q3". Id
     * holds column 0 of each row and is used in the favorite key.
     */
    ArrayList<Integer> Correct;
    ArrayList<Integer> Id;

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allquestions);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        SHOW_ADS = MainActivity.SHOW_ADS;
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // registers a test device so that it receives test ads
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        adView = findViewById(R.id.adView);
        // The adView is bound in all cases, but an ad is loaded only when ads are switched on.
        if (SHOW_ADS) {adView.loadAd(adRequest );}


        setTitle("Ответы на вопросы раздела");

        // The stored string is split on "-": for example, "0.12-3.7" becomes ["0.12", "3.7"]. An
        // empty string splits into a single empty element, so the next line clears the list to
        // avoid an empty key.
        String favData = sp.getString("favorite" + MainActivity.BaseNum, "");
        String[] array = favData.split("-");
        favNums = new ArrayList<>(Arrays.asList(array));
        if (favData.equals("")) {favNums.clear();}

        Chart = getIntent().getIntExtra("CHART", 0);
        if (Chart == 0) {getSupportActionBar().setSubtitle("Основы воздушного законодательства");}
        if (Chart == 1) {getSupportActionBar().setSubtitle("Обеспечение безопасности полетов");}
        if (Chart == 2) {getSupportActionBar().setSubtitle("Обслуживание воздушного движения");}
        if (Chart == 3) {getSupportActionBar().setSubtitle("Метеорологическое обеспечение полетов");}
        if (Chart == 4) {getSupportActionBar().setSubtitle("Основы аэродинамики и ЛТХ ВС");}
        if (Chart == 5) {getSupportActionBar().setSubtitle("Навигационное (штурманское) обеспечение полетов");}
        if (Chart == 6) {getSupportActionBar().setSubtitle("Радиотехническое и светотехническое обеспечение полетов");}
        if (Chart == 7) {getSupportActionBar().setSubtitle("Правила радиообмена и фразеология");}

        Questions = new ArrayList<>();
        Answer1 = new ArrayList<>();
        Answer2 = new ArrayList<>();
        Answer3 = new ArrayList<>();
        Answer4 = new ArrayList<>();
        Answer5 = new ArrayList<>();
        Answer6 = new ArrayList<>();
        Answer7 = new ArrayList<>();
        Correct = new ArrayList<>();
        Id = new ArrayList<>();
        Info = new ArrayList<>();

        // An empty filter gives the pattern "%%", which matches every row whose question is not
        // null.
        read_database ("");

        listView = findViewById(R.id.List_view_questions);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Questions);

        listView.setAdapter(adapter);
        final EditText editFilter  = findViewById (R.id.edit_filter);
        final LinearLayout layout = findViewById(R.id.AllQuestionsLinerLayout);

        // On each edit, all eleven lists are cleared before the reload, so they keep the same
        // length and stay aligned. Then the adapter is told to redraw from the refilled Questions
        // list.
        editFilter.addTextChangedListener (new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Id.clear();
                Questions.clear();
                Answer1.clear();
                Answer2.clear();
                Answer3.clear();
                Answer4.clear();
                Answer5.clear();
                Answer6.clear();
                Answer7.clear();
                Info.clear();
                Correct.clear();
                read_database (editFilter.getText ().toString ());
                adapter.notifyDataSetChanged();
            }
        });

        // The position i from the adapter is the index into all the parallel lists, because the
        // adapter is built over Questions. The keyboard is hidden before the detail view replaces
        // the list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                listView.setVisibility(View.GONE);
                editFilter.setVisibility(View.GONE);
                findViewById(R.id.edit_clear_filter).setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                fill_answers(i);

            }
        });

        // Setting the text to empty fires afterTextChanged, which reloads the section without a
        // filter.
        Button clearButton = findViewById(R.id.edit_clear_filter);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editFilter.setText("");
            }
        });

        ImageButton next_answer_button = findViewById(R.id.next_answer_button);
        ImageButton back_answer_button = findViewById(R.id.back_answer_button);

        // This moves only while a next row exists. With 10 rows and current_index 9, the check 10
        // < 10 fails and nothing happens.
        next_answer_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current_index+1 < Questions.size()) {
                    fill_answers (current_index+1);
                }
            }
        });

        // This moves only when the index is above 0, so the first row stays put.
        back_answer_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current_index> 0) {
                    fill_answers (current_index-1);
                }
            }
        });
    }

    /**
     * Fills the detail view for the row at index. clear_colors runs first: otherwise rows hidden
     * for the last question would stay hidden, and its bold answer would stay highlighted.
     */
    void fill_answers (int index) {
        clear_colors();
        current_index = index;
        TextView question = findViewById (R.id.AQQuestion);
        LinearLayout layout = findViewById (R.id.AllQuestionsLinerLayout);
        question.setText (Questions.get(index));
        ((TextView) findViewById(R.id.AQAnswer1)).setText ("  •" + " " + Answer1.get(index));
        ((TextView) findViewById(R.id.AQAnswer2)).setText ("  •" + " " + Answer2.get(index));
        ((TextView) findViewById(R.id.AQAnswer3)).setText ("  •" + " " + Answer3.get(index));
        ((TextView) findViewById(R.id.AQAnswer4)).setText ("  •" + " " + Answer4.get(index));
        ((TextView) findViewById(R.id.AQAnswer5)).setText ("  •" + " " + Answer5.get(index));
        ((TextView) findViewById(R.id.AQAnswer6)).setText ("  •" + " " + Answer6.get(index));
        ((TextView) findViewById(R.id.AQAnswer7)).setText ("  •" + " " + Answer7.get(index));
        ((TextView) findViewById(R.id.AQInfo)).setText (Info.get(index));

        // Answers 1 and 2 are always shown. Answers 3 to 7 are hidden when the stored text is
        // empty or a single space.
        if (Answer3.get(index).equals(" ") || Answer3.get(index).equals("")) {findViewById(R.id.AQAnswer3).setVisibility(View.GONE);}
        if (Answer4.get(index).equals(" ") || Answer4.get(index).equals("")) {findViewById(R.id.AQAnswer4).setVisibility(View.GONE);}
        if (Answer5.get(index).equals(" ") || Answer5.get(index).equals("")) {findViewById(R.id.AQAnswer5).setVisibility(View.GONE);}
        if (Answer6.get(index).equals(" ") || Answer6.get(index).equals("")) {findViewById(R.id.AQAnswer6).setVisibility(View.GONE);}
        if (Answer7.get(index).equals(" ") || Answer7.get(index).equals("")) {findViewById(R.id.AQAnswer7).setVisibility(View.GONE);}

        // The correct answer is found by tag: Correct 3 gives "q3". The stored number must match a
        // tag inside the detail layout for the color and bold style to be applied.
        TextView corrAns = layout.findViewWithTag("q" + String.valueOf(Correct.get(index)));
        corrAns.setTextColor(getResources().getColor(R.color.colorTextCorrect));
        corrAns.setTypeface(null, Typeface.BOLD);

        favItem.setVisible(true);

        // Chart 2 with Id 15 gives "2.15". The star icon and title are chosen by whether that key
        // is already in favNums.
        qNum = String.valueOf(Chart)+"."+String.valueOf(Id.get(index));
        if (favNums.contains(qNum)) {
            favItem.setIcon(getResources().getDrawable(R.drawable.ic_star_fill));
            favItem.setTitle("Убрать из избранного");
        } else {
            favItem.setIcon(getResources().getDrawable(R.drawable.ic_star_border));
            favItem.setTitle("Добавить в избранное");
        }
    }

    /**
     * Appends the rows of the current section whose question contains filter, sorted by question
     * text. It never clears the lists, so callers must clear them first. In every branch, column 0
     * is the id, 1 the question, 2 to 8 answers 1 to 7, 9 the correct number and 13 the info text.
     * The number prefix is i+1, the position in this filtered result, not the Id. Any % or _ in
     * filter acts as an SQL LIKE wildcard.
     */
    void read_database (String filter){
        if (Chart == 0){
            airlawDB = new airlawDB(this);
            AirLawDB = airlawDB.getWritableDatabase();
            Cursor cursor = AirLawDB.query("airlaw", null, "question LIKE ?", new String[]{'%'+filter+'%'}, null, null, "question");
            // On an empty result, getCount is 0, so the loop body never runs.
            cursor.moveToFirst();
            for (int i = 0; i<cursor.getCount(); i++) {
                Questions.add((i+1)+". "+cursor.getString(1));
                Answer1.add(cursor.getString(2));
                Answer2.add(cursor.getString(3));
                Answer3.add(cursor.getString(4));
                Answer4.add(cursor.getString(5));
                Answer5.add(cursor.getString(6));
                Answer6.add(cursor.getString(7));
                Answer7.add(cursor.getString(8));
                Correct.add(cursor.getInt(9));
                Info.add(cursor.getString(13));
                Id.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        // Works the same way as the branch above, but reads the airsafety table. Each later branch
        // changes only the helper and the table name.
        if (Chart == 1){
            airsafetyDB = new airsafetyDB(this);
            AirSafetyDB = airsafetyDB.getWritableDatabase();
            Cursor cursor = AirSafetyDB.query("airsafety", null, "question LIKE ?", new String[]{'%'+filter+'%'}, null, null, "question");
            cursor.moveToFirst();
            for (int i = 0; i<cursor.getCount(); i++) {
                Questions.add((i+1)+". "+cursor.getString(1));
                Answer1.add(cursor.getString(2));
                Answer2.add(cursor.getString(3));
                Answer3.add(cursor.getString(4));
                Answer4.add(cursor.getString(5));
                Answer5.add(cursor.getString(6));
                Answer6.add(cursor.getString(7));
                Answer7.add(cursor.getString(8));
                Correct.add(cursor.getInt(9));
                Info.add(cursor.getString(13));
                Id.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        if (Chart == 2){
            ovdDB = new ovdDB(this);
            OvdDB = ovdDB.getWritableDatabase();
            Cursor cursor = OvdDB.query("ovd", null, "question LIKE ?", new String[]{'%'+filter+'%'}, null, null, "question");
            cursor.moveToFirst();
            for (int i = 0; i<cursor.getCount(); i++) {
                Questions.add((i+1)+". "+cursor.getString(1));
                Answer1.add(cursor.getString(2));
                Answer2.add(cursor.getString(3));
                Answer3.add(cursor.getString(4));
                Answer4.add(cursor.getString(5));
                Answer5.add(cursor.getString(6));
                Answer6.add(cursor.getString(7));
                Answer7.add(cursor.getString(8));
                Correct.add(cursor.getInt(9));
                Info.add(cursor.getString(13));
                Id.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        if (Chart == 3){
            meteoDB = new meteoDB(this);
            MeteoDB = meteoDB.getWritableDatabase();
            Cursor cursor = MeteoDB.query("meteo", null, "question LIKE ?", new String[]{'%'+filter+'%'}, null, null, "question");
            cursor.moveToFirst();
            for (int i = 0; i<cursor.getCount(); i++) {
                Questions.add((i+1)+". "+cursor.getString(1));
                Answer1.add(cursor.getString(2));
                Answer2.add(cursor.getString(3));
                Answer3.add(cursor.getString(4));
                Answer4.add(cursor.getString(5));
                Answer5.add(cursor.getString(6));
                Answer6.add(cursor.getString(7));
                Answer7.add(cursor.getString(8));
                Correct.add(cursor.getInt(9));
                Info.add(cursor.getString(13));
                Id.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        if (Chart == 4){
            lthDB = new lthDB(this);
            LthDB = lthDB.getWritableDatabase();
            Cursor cursor = LthDB.query("lth", null, "question LIKE ?", new String[]{'%'+filter+'%'}, null, null, "question");
            cursor.moveToFirst();
            for (int i = 0; i<cursor.getCount(); i++) {
                Questions.add((i+1)+". "+cursor.getString(1));
                Answer1.add(cursor.getString(2));
                Answer2.add(cursor.getString(3));
                Answer3.add(cursor.getString(4));
                Answer4.add(cursor.getString(5));
                Answer5.add(cursor.getString(6));
                Answer6.add(cursor.getString(7));
                Answer7.add(cursor.getString(8));
                Correct.add(cursor.getInt(9));
                Info.add(cursor.getString(13));
                Id.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        if (Chart == 5){
            navigationDB = new navigationDB(this);
            NavigationDB = navigationDB.getWritableDatabase();
            Cursor cursor = NavigationDB.query("navigation", null, "question LIKE ?", new String[]{'%'+filter+'%'}, null, null, "question");
            cursor.moveToFirst();
            for (int i = 0; i<cursor.getCount(); i++) {
                Questions.add((i+1)+". "+cursor.getString(1));
                Answer1.add(cursor.getString(2));
                Answer2.add(cursor.getString(3));
                Answer3.add(cursor.getString(4));
                Answer4.add(cursor.getString(5));
                Answer5.add(cursor.getString(6));
                Answer6.add(cursor.getString(7));
                Answer7.add(cursor.getString(8));
                Correct.add(cursor.getInt(9));
                Info.add(cursor.getString(13));
                Id.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        if (Chart == 6){
            rtsDB = new rtsDB(this);
            RtsDB = rtsDB.getWritableDatabase();
            Cursor cursor = RtsDB.query("rts", null, "question LIKE ?", new String[]{'%'+filter+'%'}, null, null, "question");
            cursor.moveToFirst();
            for (int i = 0; i<cursor.getCount(); i++) {
                Questions.add((i+1)+". "+cursor.getString(1));
                Answer1.add(cursor.getString(2));
                Answer2.add(cursor.getString(3));
                Answer3.add(cursor.getString(4));
                Answer4.add(cursor.getString(5));
                Answer5.add(cursor.getString(6));
                Answer6.add(cursor.getString(7));
                Answer7.add(cursor.getString(8));
                Correct.add(cursor.getInt(9));
                Info.add(cursor.getString(13));
                Id.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        if (Chart == 7){
            speachDB = new speachDB(this);
            SpeachDB = speachDB.getWritableDatabase();
            Cursor cursor = SpeachDB.query("speach", null, "question LIKE ?", new String[]{'%'+filter+'%'}, null, null, "question");
            cursor.moveToFirst();
            for (int i = 0; i<cursor.getCount(); i++) {
                Questions.add((i+1)+". "+cursor.getString(1));
                Answer1.add(cursor.getString(2));
                Answer2.add(cursor.getString(3));
                Answer3.add(cursor.getString(4));
                Answer4.add(cursor.getString(5));
                Answer5.add(cursor.getString(6));
                Answer6.add(cursor.getString(7));
                Answer7.add(cursor.getString(8));
                Correct.add(cursor.getInt(9));
                Info.add(cursor.getString(13));
                Id.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
    }

    /**
     * Undoes what fill_answers styled. It shows answers 3 to 7 again, and it gives all seven
     * answers the normal color and typeface. Answers 1 and 2 are never hidden, so only their style
     * is reset.
     */
    void clear_colors() {
        findViewById (R.id.AQAnswer3).setVisibility(View.VISIBLE);
        findViewById (R.id.AQAnswer4).setVisibility(View.VISIBLE);
        findViewById (R.id.AQAnswer5).setVisibility(View.VISIBLE);
        findViewById (R.id.AQAnswer6).setVisibility(View.VISIBLE);
        findViewById (R.id.AQAnswer7).setVisibility(View.VISIBLE);

        ((TextView) findViewById (R.id.AQAnswer1)).setTextColor(getResources().getColor(R.color.colorText));
        ((TextView) findViewById (R.id.AQAnswer1)).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById (R.id.AQAnswer2)).setTextColor(getResources().getColor(R.color.colorText));
        ((TextView) findViewById (R.id.AQAnswer2)).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById (R.id.AQAnswer3)).setTextColor(getResources().getColor(R.color.colorText));
        ((TextView) findViewById (R.id.AQAnswer3)).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById (R.id.AQAnswer4)).setTextColor(getResources().getColor(R.color.colorText));
        ((TextView) findViewById (R.id.AQAnswer4)).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById (R.id.AQAnswer5)).setTextColor(getResources().getColor(R.color.colorText));
        ((TextView) findViewById (R.id.AQAnswer5)).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById (R.id.AQAnswer6)).setTextColor(getResources().getColor(R.color.colorText));
        ((TextView) findViewById (R.id.AQAnswer6)).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById (R.id.AQAnswer7)).setTextColor(getResources().getColor(R.color.colorText));
        ((TextView) findViewById (R.id.AQAnswer7)).setTypeface(null, Typeface.NORMAL);
    }

    /**
     * While a question is open, back returns to the list instead of leaving the activity. The
     * filter text is kept, so the list still shows the filtered rows.
     */
    @Override
    public void onBackPressed () {
        LinearLayout layout = findViewById(R.id.AllQuestionsLinerLayout);
        EditText editFilter  = findViewById (R.id.edit_filter);
        ListView listView = findViewById(R.id.List_view_questions);
        if (layout.getVisibility() == View.VISIBLE) {
            clear_colors();
            layout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            editFilter.setVisibility(View.VISIBLE);
            findViewById(R.id.edit_clear_filter).setVisibility(View.VISIBLE);
            favItem.setVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.all_questions_menu, menu);

        // The star stays hidden until fill_answers makes it visible for an opened question.
        favItem = menu.findItem(R.id.add_favorites);
        favItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.add_favorites) {
            // The action is chosen by the item's current title. That text must match exactly the
            // title fill_answers sets, or a tap would always take the remove branch. remove
            // deletes only the first matching key.
            if (item.getTitle().equals("Добавить в избранное")) {
                item.setTitle("Убрать из избранного");
                item.setIcon(getResources().getDrawable(R.drawable.ic_star_fill));
                favNums.add(qNum);
            } else {
                item.setTitle("Добавить в избранное");
                item.setIcon(getResources().getDrawable(R.drawable.ic_star_border));
                favNums.remove(qNum);
            }
            // The list is written back after every toggle, so other screens that read the same key
            // see the change.
            SaveFavorites();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Joins favNums with "-" and drops the trailing hyphen: ["0.12", "3.7"] builds "0.12-3.7-",
     * which becomes "0.12-3.7". An empty list stays "", which onCreate reads back as no favorites.
     * The key matches the one read in onCreate, and apply saves it in the background.
     */
    private void SaveFavorites () {
        String favorites = "";
        for (int i=0; i<favNums.size(); i++) {favorites += favNums.get(i) + "-";}
        if (favorites.length() > 1) {favorites = favorites.substring(0, favorites.length() - 1);}

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("favorite"+MainActivity.BaseNum, favorites);
        editor.apply();
    }
}
