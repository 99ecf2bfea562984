/*
 * Builds the launch screen's list of galleries and opens the gallery that is tapped. GALLERIES and
 * TITLES are parallel arrays. Row i is titled with TITLES[i], and a tap on it starts GALLERIES[i]
 * through ActivityNavigator. Both arrays must therefore keep the same length and order.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The start screen: one entry for each gallery, titled with its title. */
public class Activity000 extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final Class<?>[] GALLERIES = {
            Gallery205732.class, Gallery205749.class, Gallery205829.class, Gallery205842.class};
    private static final int[] TITLES = {
            R.string.Gallery205732_activity_title, R.string.Gallery205749_activity_title,
            R.string.Gallery205829_activity_title, R.string.Gallery205842_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        // Row positions equal indices into titles, so onItemClick maps a tapped row back to
        // GALLERIES by the same number; e.g. the third row, position 2, starts Gallery205829.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityNavigator.startActivity(this, new Intent(this, GALLERIES[position]));
    }
}
