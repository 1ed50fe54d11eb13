/*
 * Shows the captured network records in a vertical list backed by the shared NetDataStore
 * singleton. initView inflates the page and registers a callback with the store. That callback
 * replaces the adapter's data and reveals a new-message banner. initView then loads the current
 * list and scrolls to its last item. Tapping the banner hides it and jumps to the newest entry,
 * and destroy detaches the callback from the store again.
 */
package com.work.debugplugin.core.message.network.net;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BasePage;
import com.work.debugplugin.base.listener.ListCallback;

import java.util.ArrayList;

public class NetListPage extends BasePage {

    private RecyclerView recyclerView;
    private NetWorkAdapter adapter;
    private TextView newMsgView;

    public NetListPage(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_net_item, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.debug_plugin_message_net_list);
        newMsgView = (TextView) rootView.findViewById(R.id.debug_plugin_message_net_list_new_msg);

        final LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new NetWorkAdapter(activity);
        // The callback reports the page as active only while it is showing. Every data change
        // makes the banner visible, even when the user is already looking at the bottom of the
        // list.
        NetDataStore.getInstance().setListener(new ListCallback<NetWorkData>() {
            @Override
            public void onDataChanged(ArrayList<NetWorkData> list) {
                adapter.setData(list);
                newMsgView.setVisibility(View.VISIBLE);
            }
            @Override
            public boolean isActive() {
                return NetListPage.this.isShowing();
            }
        });

        newMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMsgView.setVisibility(View.GONE);
                // Integer.MIN_VALUE is LinearLayoutManager's INVALID_OFFSET, so this brings the
                // last item into view without forcing a pixel offset from the top.
                manager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
            }
        });

        adapter.setData(NetDataStore.getInstance().getDataList());
        recyclerView.setAdapter(adapter);
        manager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
    }

    @Override
    public void destroy() {
        NetDataStore.getInstance().setListener(null);
    }
}
