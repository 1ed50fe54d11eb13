/*
 * Fills the network list's rows from recorded requests. Each row inflates the item layout against
 * the parent without attaching it, and binding hands that position's NetWorkData to the row's
 * NetViewHolder.
 */
package com.work.debugplugin.core.message.network.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BaseAdapter;

/** The network list's rows, one NetViewHolder each. */
public class NetWorkAdapter extends BaseAdapter<NetWorkData> {

    public NetWorkAdapter(Context context) {
        super(context);
        // init sets an empty list, so the count is zero until setData supplies requests.
        init();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new NetViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.debug_plugin_page_message_net_list_item, parent, false), context);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position) {
        ((NetViewHolder) holder).bind(items.get(position));
    }
}
