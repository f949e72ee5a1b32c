/*
 * Shows the eight question sections with their question counts. For a chosen section it opens one
 * of three screens: the test, the answer list or the favorites test. A section is identified by
 * its index in Tables and Titles. That index is passed as the CHART extra, and openChart uses it
 * to pick the section's database. Each database is opened only long enough to count its rows.
 */
package com.nortania.atctest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public static boolean SHOW_ADS = true;
    /**
     * Part of the favorites preference key ("favorite" + BaseNum), so favorites are kept apart for
     * each value.
     */
    public static int BaseNum = 1;

    public static final int DATABASE_VERSION = 1;

    public static final String AirLaw = "airlaw";
    public static final String AirSafety = "airsafety";
    public static final String Ovd = "ovd";
    public static final String Meteo = "meteo";
    public static final String LTH = "lth";
    public static final String Navigation = "navigation";
    public static final String Rts = "rts";
    public static final String Speach = "speach";

    // разделы по номерам Chart 0-7, как в AllquestionsActivity
    static final String[] Tables = {AirLaw, AirSafety, Ovd, Meteo, LTH, Navigation, Rts, Speach};
    /**
     * Same order as Tables; TestActivity shows Titles[Chart] as its subtitle.
     */
    static final String[] Titles = {
            "Основы воздушного законодательства",
            "Обеспечение безопасности полетов",
            "Обслуживание воздушного движения",
            "Метеорологическое обеспечение полетов",
            "Основы аэродинамики и ЛТХ ВС",
            "Навигационное (штурманское) обеспечение полетов",
            "Радиотехническое и светотехническое обеспечение полетов",
            "Правила радиообмена и фразеология"};

    /**
     * Indexed by the dialog item the user picks, so its order must match the three item labels in
     * onCreate.
     */
    static final Class[] Activities = {TestActivity.class, AllquestionsActivity.class, FavoritesActivity.class};

    // база вопросов раздела по его номеру
    static SQLiteAssetHelper openChart(Context context, int chart) {
        // Any number other than 1 to 7 falls to the default and opens the first section's
        // database. The caller must close the returned helper.
        switch (chart) {
            case 1: return new airsafetyDB(context);
            case 2: return new ovdDB(context);
            case 3: return new meteoDB(context);
            case 4: return new lthDB(context);
            case 5: return new navigationDB(context);
            case 6: return new rtsDB(context);
            case 7: return new speachDB(context);
            default: return new airlawDB(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ArrayList<List> charts = new ArrayList<>();
        for (int i = 0; i < Tables.length; i++) {
            // Counting needs each section's database. Each helper is closed right after counting,
            // so the eight databases are not kept open together.
            SQLiteAssetHelper helper = openChart(this, i);
            long count = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), Tables[i]);
            helper.close();
            // Each row shows the title and "Вопросов: N", where N is the row count of that
            // section's table.
            charts.add(new List(Titles[i], "Вопросов: " + count, getResources().getDrawable(android.R.drawable.ic_menu_agenda)));
        }

        ListView listView = findViewById(R.id.List_view_charts);
        listView.setAdapter(new ListAdapter(this, charts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int chart, long l) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(Titles[chart]);
                builder.setItems(new String[]{"Тестирование", "Ответы на вопросы", "Избранное"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // which is 0, 1 or 2, the index of the tapped label, and it picks
                                // the screen from Activities.
                                Intent intent = new Intent(MainActivity.this, Activities[which]);
                                intent.putExtra("CHART", chart);
                                startActivity(intent);
                            }
                        });
                builder.show();
            }
        });
    }
}
