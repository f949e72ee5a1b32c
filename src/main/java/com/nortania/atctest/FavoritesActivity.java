/*
 * Runs the section test over only the questions the user starred in that section, and lets the
 * star in the menu toggle the current question. All sections share one preference string of
 * "chart.id" entries joined by "-". onCreate parses this section's ids before the base class
 * builds pages from them. Each toggle changes a separate copy and rewrites the string at once. The
 * pages keep the ids read at creation, so a question unstarred during a run stays in the current
 * test.
 */
package com.nortania.atctest;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public class FavoritesActivity extends TestActivity {

    SharedPreferences sp;
    /**
     * Ids read in onCreate; they are used only to choose which questions become pages.
     */
    ArrayList<Integer> favNums;
    /**
     * The live starred set for this section. It starts as a copy of favNums, and both the star and
     * SaveFavorites read it.
     */
    ArrayList<Integer> newfavNums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // избранное раздела нужно до FillViewPager в TestActivity.onCreate
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Chart is set here as well because the filter below needs it before super.onCreate reads
        // the extra.
        Chart = getIntent().getIntExtra("CHART", 0);
        favNums = new ArrayList<>();
        // With "1.12-3.4-3.7" and Chart 3 this yields [4, 7]. An empty preference splits into one
        // empty entry, which matches no prefix.
        for (String entry : sp.getString("favorite" + MainActivity.BaseNum, "").split("-")) {
            if (entry.startsWith(Chart + ".")) {favNums.add(Integer.valueOf(entry.substring(entry.indexOf('.') + 1)));}
        }
        newfavNums = new ArrayList<>(favNums);

        super.onCreate(savedInstanceState);
        setTitle("Избранное");
    }

    @Override
    void FillViewPager() {
        // The ids become an SQL list such as "_id IN (4,7)"; the rows still come back in random
        // order.
        ReadQuestions("_id IN (" + TextUtils.join(",", favNums) + ")");
        viewPagerAdapter = new FavoritesViewPagerAdapter(this, Info, Question, Answer1, Answer2, Answer3, Answer4,
                Answer5, Answer6, Answer7, Correct, Max);
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    void MoveBorder(int position, int previous) {
        super.MoveBorder(position, previous);
        // The star's state depends on the page, so the menu is rebuilt on each page change.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.all_questions_menu, menu);
        return true;
    }

    // звезда показывает, остается ли в избранном вопрос текущей страницы
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem favItem = menu.findItem(R.id.add_favorites);
        int position = viewPager.getCurrentItem();
        // The star is hidden when no question sits at the current index, for example with Max 0 at
        // position 0. The check also keeps Id[position] in bounds.
        favItem.setVisible(position < Max);
        if (position < Max && newfavNums.contains(Id[position])) {
            favItem.setIcon(getResources().getDrawable(R.drawable.ic_star_fill));
            favItem.setTitle("Убрать из избранного");
        } else {
            favItem.setIcon(getResources().getDrawable(R.drawable.ic_star_border));
            favItem.setTitle("Добавить в избранное");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_favorites) {
            // Boxed on purpose: remove(Object) deletes the id itself, while remove(int) would
            // delete by index.
            Integer id = Id[viewPager.getCurrentItem()];
            if (newfavNums.contains(id)) {newfavNums.remove(id);} else {newfavNums.add(id);}
            SaveFavorites();
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // записи других разделов остаются как были
    private void SaveFavorites() {
        ArrayList<String> favorites = new ArrayList<>();
        for (String entry : sp.getString("favorite" + MainActivity.BaseNum, "").split("-")) {
            // Empty entries are dropped so the joined string gets no stray separators.
            if (!entry.equals("") && !entry.startsWith(Chart + ".")) {favorites.add(entry);}
        }
        // This section's ids go after the other sections' entries. For example, "1.12-3.4-3.7"
        // with Chart 3 and newfavNums [7] becomes "1.12-3.7".
        for (Integer id : newfavNums) {favorites.add(Chart + "." + id);}

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("favorite" + MainActivity.BaseNum, TextUtils.join("-", favorites));
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
