/*
 * Shows the fixed items as checkable rows and keeps the checked state apart from the views, in
 * saveChecked. toggle changes that state and triggers a redraw, and getView reads it back for each
 * row it draws.
 */
package com.pritatec.art.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * Multi-choice rows for a dialog list. The checked positions are the keys of saveChecked, in
 * ascending order.
 */
public class CheckedAdapter extends BaseAdapter {
    private final Context context;
    private final String[] items;
    /**
     * Keys are positions; values are the text given to toggle, which need not equal the row's
     * item.
     */
    public SparseArray<String> saveChecked = new SparseArray<>();

    public CheckedAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public SparseArray<String> getSaveChecked() {
        return saveChecked;
    }

    /**
     * Checks the row at position, keeping text under it, or unchecks it when it was checked.
     */
    public void toggle(int position, String text) {
        if (saveChecked.indexOfKey(position) >= 0) {
            saveChecked.remove(position);
        } else {
            saveChecked.put(position, text);
        }
        // Redraws the visible rows so their check marks follow saveChecked.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one; the platform's multiple-choice layout has a
        // CheckedTextView as its root, so the cast holds for inflated rows.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        view.setText(items[position]);
        // Set every time, since a reused row still shows the check of its old position.
        view.setChecked(saveChecked.indexOfKey(position) >= 0);
        return view;
    }
}
