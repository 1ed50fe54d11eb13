/*
 * A screen with one button that clears the app's cache directory through DirectoryManager and
 * confirms with a short toast. createIntent gives other screens the intent that opens it.
 */
package com.baidu.homework.livecommon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.R;

/**
 * Repair tools: empties the app's cache, where broken downloads and pictures are kept.
 */
public class NewRepairToolsActivity extends LiveBaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, NewRepairToolsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_tools);
        // setTitleText looks up title_name, so activity_repair_tools must contain the title bar.
        setTitleText(R.string.user_repair_tools);
        Button repair = findViewById(R.id.repair_clear_cache);
        repair.setOnClickListener(v -> {
            // Clearing runs on the main thread, inside the click, before the toast is shown.
            DirectoryManager.clearCache();
            Toast.makeText(this, R.string.repair_done, Toast.LENGTH_SHORT).show();
        });
    }
}
