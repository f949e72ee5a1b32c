/*
 * Holds one list row's name, description and picture.
 */
package com.nortania.atctest;

import android.graphics.drawable.Drawable;

public class List {

    String name, about;
    Drawable image;

    List(String name, String about, Drawable image) {
        this.name = name;
        this.about = about;
        this.image = image;
    }
}
