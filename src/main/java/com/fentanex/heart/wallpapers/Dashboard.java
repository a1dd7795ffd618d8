/*
 * Builds a plain list of titles in code and maps a tap at position n to entry n of the class-name
 * array, so the titles and classes arrays must stay parallel in order and length.
 */
package com.fentanex.heart.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher screen: lists the entries of R.array.activity_000_classes under
 * their titles. A tap opens an activity entry, or runs a store-link entry's runIntent.
 */
public class Dashboard extends AndromoActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void setContentView() {
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.activity_000_titles)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = getResources().getStringArray(R.array.activity_000_classes)[position];
        try {
            // Each entry is a simple class name in this package, e.g. Gallery52717 resolves to
            // com.fentanex.heart.wallpapers.Gallery52717.
            Class<?> cls = Class.forName(Dashboard.class.getPackage().getName() + "." + name);
            if (Activity.class.isAssignableFrom(cls)) {
                Navigator.open(this, new Intent(this, cls));
            } else {
                // A non-activity entry needs a public no-argument constructor and a public
                // runIntent(Context). Any failure to find, build or invoke it, including an
                // exception thrown inside runIntent, ends up as an IllegalStateException named
                // after the entry.
                cls.getMethod("runIntent", Context.class).invoke(cls.getDeclaredConstructor().newInstance(), this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
