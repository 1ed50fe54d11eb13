/*
 * Lets RecyclerView show a list whose row holders subclasses make and fill: onCreateViewHolder and
 * onBindViewHolder pass straight on to createHolder and bindHolder, and the count is the list's
 * size. items stays null until init or setData sets it, so a subclass calls one of them before the
 * list is shown.
 */
package com.work.debugplugin.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of items, each shown by the holder that createHolder makes and bindHolder fills. */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> items;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    protected void init() {
        items = new ArrayList<>();
    }

    /**
     * The list is kept as given, not copied; notifyDataSetChanged redraws every row.
     */
    public void setData(List<T> data) {
        items = data;
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder createHolder(ViewGroup parent);

    public abstract void bindHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
