/*
 * Shows search suggestions from a Cursor, one text row per cursor row, with the text read from the
 * suggest_text_1 column.
 */
package com.miriria.coc.modx.layouts.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The search suggestions: one line a row, showing the cursor's suggest_text_1 column.
 */
public class SuggestionsAdapter extends CursorAdapter {

    public SuggestionsAdapter(Context context, Cursor cursor) {
        // With autoRequery false, changes to the data are not requeried automatically; new results
        // come from giving the adapter a new cursor.
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, which is why bindView can cast the whole
        // row.
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndex("suggest_text_1")));
    }
}
