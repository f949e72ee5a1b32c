package com.nortania.atctest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

// Запуск приложения: Robolectric играет роль устройства и открывает MainActivity,
// а в консоль выводится то, что показывает главный экран (mvn -B test -Dtest=Start).
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Has no assertions. It prints one line per section, such as "Метеорологическое обеспечение
     * полетов — Вопросов: 5".
     */
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.List_view_charts);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            List chart = (List) listView.getAdapter().getItem(i);
            System.out.println(chart.name + " — " + chart.about);
        }
    }
}
