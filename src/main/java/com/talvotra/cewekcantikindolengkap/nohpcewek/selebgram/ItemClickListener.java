package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

/** Told which adapter position a person tapped. */
public interface ItemClickListener {

    void onItemClick(int position);
}
