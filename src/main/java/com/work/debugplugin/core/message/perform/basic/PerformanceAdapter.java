/*
 * Shows PerformanceData items as two-column key/value rows in a RecyclerView, built on
 * BaseAdapter, which supplies the context and the items list. createHolder inflates the row layout
 * and wraps it in MyViewHolder. bindHolder casts the holder back and writes the item at the given
 * position into its two text views.
 */
package com.work.debugplugin.core.message.perform.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;

public class PerformanceAdapter extends BaseAdapter<PerformanceData> {

    public PerformanceAdapter(Context context) {
        super(context);
        init();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.debug_plugin_page_message_basicinfo_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // The key gets a " : " suffix as separator. The value is concatenated with an empty
        // string, so a null value appears as the text "null".
        myHolder.keyView.setText(items.get(position).getKey() + " : ");
        myHolder.valueView.setText(items.get(position).getValue() + "");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView keyView, valueView;

        public MyViewHolder(View itemView) {
            super(itemView);
            keyView = (TextView) itemView.findViewById(R.id.debug_plugin_message_basicinfo_list_item_key);
            valueView = (TextView) itemView.findViewById(R.id.debug_plugin_message_basicinfo_list_item_value);
        }
    }

}
