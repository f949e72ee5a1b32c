/*
 * Supplies an Android list widget with rows that show the name, description and image of each List
 * entry, using the itemdocuments layout.
 */
package com.nortania.atctest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

    Context ctx;
    LayoutInflater lInflater;
    ArrayList<List> objects;

    /**
     * Keeps the given list itself; getCount and getView read it on each call.
     */
    ListAdapter(Context context, ArrayList<List> products) {
        ctx = context;
        objects = products;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return objects.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused, and a new one is inflated only when none is given; false
        // leaves attaching it to the list.
        if (view == null) {
            view = lInflater.inflate(R.layout.itemdocuments, parent, false);
        }

        // Gets the entry through getItem, so a position outside the list fails there.
        List p = getDocument(position);

        ((TextView) view.findViewById(R.id.text1)).setText(p.name);

        ((TextView) view.findViewById(R.id.text2)).setText(p.about);
        ((ImageView) view.findViewById(R.id.ItemImage)).setImageDrawable(p.image);

        return view;
    }

    // документ по позиции
    List getDocument(int position) {
        return ((List) getItem(position));
    }
}
