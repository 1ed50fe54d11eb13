package com.syronix.spi.service.user;

import android.content.Context;

import com.baidu.homework.base.Pair;

import java.util.List;

/**
 * The grades a user may be in (id and name), the picker for them and the stored grade.
 */
public interface GradeService {
    interface OnGradeSelectListener {
        /** gradeType: 1 primary, 2 middle, 3 high school, 0 other. */
        void onGradeSelected(int gradeType, int gradeId, String gradeName);
    }

    /** The grade's name in the list, or "其他" when the list has no such id. */
    String getGradeName(Context context, int gradeId, List<Pair<Integer, String>> grades);

    /** The grades by id and name; withOther adds "其他" (id 0) at the end. */
    List<Pair<Integer, String>> getGradeList(Context context, boolean withOther);

    void showGradePicker(OnGradeSelectListener listener);

    void saveGradeId(int gradeId);

    void saveGradeName(String gradeName);
}
