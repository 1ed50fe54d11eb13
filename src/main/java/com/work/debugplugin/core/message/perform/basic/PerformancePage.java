/*
 * Displays a memory snapshot from MemoryInfoCollector as a list and refreshes it every three
 * seconds on the main thread. initView builds the list and starts scheduleRefresh, which rebuilds
 * the items and reposts itself through the same Handler. This forms a loop that only stops when
 * destroy removes every pending callback. Each rebuild puts a fixed notice row first, followed by
 * one row per collected pair.
 */
package com.work.debugplugin.core.message.perform.basic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.R;
import com.work.debugplugin.base.BasePage;
import com.work.debugplugin.base.Pair2;

import java.util.ArrayList;

public class PerformancePage extends BasePage {

    private RecyclerView recyclerView;
    private PerformanceAdapter adapter;
    /**
     * Bound to the main looper so the refresh runnable can safely update the adapter and its
     * views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PerformancePage(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.debug_plugin_page_message_basicinfo_item, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.debug_plugin_message_basicinfo_list);

        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new PerformanceAdapter(activity);

        adapter.setData(buildItems());

        recyclerView.setAdapter(adapter);

        scheduleRefresh();
    }

    private ArrayList<PerformanceData> buildItems() {
        ArrayList<Pair2<String, String>> infos = MemoryInfoCollector.collectMemoryInfo(activity);
        ArrayList<PerformanceData> list = new ArrayList<>();
        list.add(new PerformanceData("提示", "数据已更新"));
        for (Pair2<String, String> info : infos) {
            list.add(new PerformanceData(info.getFirst(), info.getSecond(), 1));
        }
        return list;
    }

    private void scheduleRefresh() {
        adapter.setData(buildItems());
        // Reposting after each run leaves a fixed 3000 ms gap between refreshes. The first refresh
        // happens immediately inside initView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleRefresh();
            }
        }, 3000);
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

}
