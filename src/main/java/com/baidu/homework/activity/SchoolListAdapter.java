/*
 * Supplies rows for a list of SchoolItem entries that it holds by reference, so changes the owner
 * makes to that list appear after notifyDataSetChanged. Each row is inflated once and then reused.
 * Its background depends on where it sits in the list: a lone row, the top row, the bottom row or
 * a middle row, and only rows below the first show the top divider line. The row text is the
 * item's name, and the arrow icon is hidden for items of type 4.
 */
package com.baidu.homework.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.common.SchoolItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

import java.util.List;

public class SchoolListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    /**
     * Held by reference, not copied; when it is null the adapter reports zero rows.
     */
    private List<SchoolItem> schoolItems;

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list contents change.
        return position;
    }

    public SchoolListAdapter(Activity activity, List<SchoolItem> list) {
        this.activity = activity;
        this.schoolItems = list;
    }

    @Override
    public int getCount() {
        // When a redirect is registered for this method, its result is returned and the body below
        // is skipped; every method here with this check works the same way.
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], Integer.TYPE);
        if (patchProxy.isSupported) {
            return ((Integer) patchProxy.result).intValue();
        }
        if (this.schoolItems != null) {
            return this.schoolItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 275, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxy.isSupported) {
            return patchProxy.result;
        }
        // Positions past the end yield null instead of throwing; getView then keeps the reused
        // row's styling but leaves its old text in place.
        if (this.schoolItems != null && position < this.schoolItems.size()) {
            return this.schoolItems.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 276, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxy.isSupported) {
            return (View) patchProxy.result;
        }
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.user_shcool_choose_list_item, null);
        }
        // Example with three items: position 0 gets the upper background with no top line, 1 the
        // middle one and 2 the lower one, both with the line. With one item only the single
        // background is used.
        if (getCount() == 1) {
            view.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.skin_user_list_item_single_bg_selector));
            view.findViewById(R.id.user_iv_list_item_top_line).setVisibility(View.GONE);
        } else if (position == 0) {
            view.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.skin_user_list_item_upper_part_bg_selector));
            view.findViewById(R.id.user_iv_list_item_top_line).setVisibility(View.GONE);
        } else if (position == getCount() - 1) {
            view.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.skin_user_list_item_lower_part_bg_selector));
            view.findViewById(R.id.user_iv_list_item_top_line).setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.skin_user_list_item_middle_part_bg_selector));
            view.findViewById(R.id.user_iv_list_item_top_line).setVisibility(View.VISIBLE);
        }
        TextView textView = (TextView) view.findViewById(R.id.user_choose_info_name_txt_id);
        ImageView imageView = (ImageView) view.findViewById(R.id.user_choose_info_arrow_icon);
        SchoolItem schoolItem = (SchoolItem) getItem(position);
        if (schoolItem == null) {
            return view;
        }
        textView.setText(schoolItem.name);
        // Type 4 items are the last step in UserSchoolChooseActivity (picking one binds it), so no
        // arrow is shown; types 1 to 3 open another list there.
        if (schoolItem.type == 4) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
