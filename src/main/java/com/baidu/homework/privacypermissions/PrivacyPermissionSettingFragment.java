/*
 * Builds one row for each entry of PERMISSIONS, showing whether it is granted. The list is rebuilt
 * on every resume, so a change made in the system settings shows on return. Every row opens the
 * app's details page in the system settings.
 */
package com.baidu.homework.privacypermissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syronix.airclass.R;

/**
 * The privacy settings: each permission the app asks for, whether it is granted, and a tap to the
 * system's settings of the app, where it is changed.
 */
public class PrivacyPermissionSettingFragment extends Fragment {
    /**
     * Each pair is a manifest permission and the label put into its row. Rows follow this order.
     */
    private static final String[][] PERMISSIONS = {
            {android.Manifest.permission.READ_EXTERNAL_STORAGE, "读取相册"},
            {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存图片"},
            {android.Manifest.permission.CAMERA, "相机"},
    };

    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The vertical LinearLayout is the whole view. It starts empty, and onResume fills it.
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps a second resume from adding the rows again.
        list.removeAllViews();
        for (String[] permission : PERMISSIONS) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.privacy_permission_item, list, false);
            // Checked again on every resume, so a grant or revoke made while away shows up.
            boolean granted = ContextCompat.checkSelfPermission(requireContext(), permission[0]) == PackageManager.PERMISSION_GRANTED;
            // The label fills the format argument of either the on or the off string.
            row.setText(getString(granted ? R.string.privacy_permission_on : R.string.privacy_permission_off, permission[1]));
            // All rows open the same page, because permissions are changed there. The package URI
            // picks this app.
            row.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", requireContext().getPackageName(), null))));
            list.addView(row);
        }
    }
}
