/*
 * Contract for an index screen variant: its layout, its fragment classes, view setup once that
 * layout exists, and forwarded activity results.
 */
package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;

public interface IndexTab {

    Class[] getFragmentClasses();

    int getLayoutId();

    void initViews(Bundle bundle);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
