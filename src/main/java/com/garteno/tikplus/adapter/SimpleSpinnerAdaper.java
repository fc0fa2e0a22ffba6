/*
 * Shows a list of integers in a spinner, one text row per number, with the same inflated layout
 * for the closed spinner and its open list. getDropDownView hands off to getView, which reuses a
 * recycled row when one is given and writes the number as text.
 */
package com.garteno.tikplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteno.tikplus.R;

import java.util.List;

/**
 * Spinner of whole numbers; the selected view and the drop-down rows share one layout.
 */
public class SimpleSpinnerAdaper extends ArrayAdapter<Integer> {

    public SimpleSpinnerAdaper(@NonNull Context context, List<Integer> numbers) {
        // Resource id 0 is never used, because both view methods are overridden and inflate their
        // own layout.
        super(context, 0, numbers);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A null convertView means there is no row to recycle; a reused row has its old text
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_item_layout, parent, false);
        }

        TextView txtSpinnerItem = convertView.findViewById(R.id.txtSpinnerItem);
        txtSpinnerItem.setText(String.valueOf(getItem(position)));

        return convertView;
    }
}
