/*
 * Binds one network record into a list row that can expand to show request parameters and the
 * response body. The expanded flag is kept on the NetWorkData object itself, so when a recycled
 * holder is bound to that record again, refreshExpanded restores the same open or closed state.
 * Tapping the top area toggles the flag, and tapping the response text collapses the row.
 * Parameter rows are inflated on each expand and removed on each collapse.
 */
package com.work.debugplugin.core.message.network.net;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.utils.ab;
import com.work.debugplugin.R;
import com.work.debugplugin.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;

public class NetViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    public View topView;
    public View paramsView;
    public TextView methodView;
    public TextView nameView;
    public TextView statusView;
    public TextView timeView;
    public LinearLayout paramsList;
    public TextView responseView;

    public NetViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        nameView = (TextView) itemView.findViewById(R.id.debug_plugin_message_net_list_item_name);
        methodView = (TextView) itemView.findViewById(R.id.debug_plugin_message_net_list_item_method);
        statusView = (TextView) itemView.findViewById(R.id.debug_plugin_message_net_list_item_status);
        timeView = (TextView) itemView.findViewById(R.id.debug_plugin_message_net_list_item_time);
        paramsView = itemView.findViewById(R.id.debug_plugin_message_net_list_item_params_content);
        paramsList = (LinearLayout) itemView.findViewById(R.id.debug_plugin_message_net_list_item_params_list);
        responseView = (TextView) itemView.findViewById(R.id.debug_plugin_message_net_list_item_response_content);
        topView = itemView.findViewById(R.id.debug_plugin_message_net_list_item_top);
    }

    public void bind(final NetWorkData netData) {
        nameView.setText(netData.getApiName());
        methodView.setText(netData.getMethod());
        // Concatenating with an empty string turns the status into text. A bare int passed to
        // setText would be read as a string resource id instead.
        statusView.setText("" + netData.getStatus());
        timeView.setText(netData.getTime());

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netData.setExplend(!netData.isExplend());
                refreshExpanded(netData);
            }
        });

        responseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the collapsed branch of refreshExpanded and also clears the flag, so a
                // later rebind keeps the row closed.
                paramsView.setVisibility(View.GONE);
                itemView.setBackgroundColor(Color.WHITE);
                clearParams(paramsList);
                responseView.setText("");
                netData.setExplend(false);
            }
        });

        refreshExpanded(netData);

        // Colours are applied after refreshExpanded. Parameter rows get the same colour inside
        // fillParams because they are created there.
        nameView.setTextColor(netData.getColor());
        methodView.setTextColor(netData.getColor());
        statusView.setTextColor(netData.getColor());
        timeView.setTextColor(netData.getColor());
        responseView.setTextColor(netData.getColor());
    }

    private void refreshExpanded(NetWorkData data) {
        if (data.isExplend()) {
            paramsView.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(Color.parseColor("#F7F7F7"));
            fillParams(paramsList, data);
            try {
                // When formatJson throws JSONException, the raw response string is shown
                // unformatted instead.
                responseView.setText(JsonUtil.formatJson(data.getResponse()));
            } catch (JSONException e) {
                e.printStackTrace();
                responseView.setText(data.getResponse());
            }
        } else {
            paramsView.setVisibility(View.GONE);
            itemView.setBackgroundColor(Color.WHITE);
            clearParams(paramsList);
            responseView.setText("");
        }
    }

    private void fillParams(ViewGroup parent, NetWorkData data) {
        // Existing rows are removed first, so expanding again never duplicates entries. An empty
        // params map leaves the container empty.
        parent.removeAllViews();
        for (Map.Entry<String, String> entry : data.getParamsMap().entrySet()) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.debug_plugin_page_message_net_list_request_item, parent, false);
            TextView key = (TextView) itemView.findViewById(R.id.debug_plugin_message_net_list_rquest_item_key);
            TextView value = (TextView) itemView.findViewById(R.id.debug_plugin_message_net_list_rquest_item_value);
            // Each entry becomes its own inflated key/value row. A null key is shown as the text
            // "null" because of the string concatenation.
            key.setText(entry.getKey() + "");
            value.setText(ab.c(entry.getValue()) + "");
            key.setTextColor(data.getColor());
            value.setTextColor(data.getColor());
            parent.addView(itemView);
        }
    }

    private void clearParams(ViewGroup parent) {
        parent.removeAllViews();
    }

}
