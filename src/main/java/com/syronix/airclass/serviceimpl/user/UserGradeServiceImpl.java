/*
 * Stores the user's grade id and grade text in preferences and builds the grade list from the
 * fixed NAMES table. The set and save methods of each pair write the same key, so either interface
 * reaches the same stored value. showGradePicker uses getGradeList with the extra entry and
 * reports the chosen id grouped into a stage.
 */
package com.syronix.airclass.serviceimpl.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.base.Pair;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.lifecycle.ActivityLifecycleTracker;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserGradeService;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's grade as the server last gave it, and knows the grades: 1 primary school, 2 to
 * 4 the middle school years, 5 to 7 the high school years.
 */
public class UserGradeServiceImpl implements UserGradeService, GradeService {
    /**
     * Position gives the id: index i has id i + 1, so reordering this table changes every stored
     * id's meaning.
     */
    private static final String[] NAMES = {"小学", "初一", "初二", "初三", "高一", "高二", "高三"};

    @Override
    public void setGradeId(int gradeId) {
        PreferenceUtils.setInt(LivePreference.KEY_GRADE_ID, gradeId);
    }

    @Override
    public void setGradeInfo(String gradeInfo) {
        PreferenceUtils.setString(LivePreference.KEY_GRADE_INFO, gradeInfo);
    }

    /**
     * Same key as setGradeId, so the two are interchangeable.
     */
    @Override
    public void saveGradeId(int gradeId) {
        setGradeId(gradeId);
    }

    @Override
    public void saveGradeName(String gradeName) {
        setGradeInfo(gradeName);
    }

    /**
     * Linear search of the given list; an id not found, or an empty list, gives the same label as
     * the id-0 entry.
     */
    @Override
    public String getGradeName(Context context, int gradeId, List<Pair<Integer, String>> grades) {
        for (Pair<Integer, String> grade : grades) {
            if (grade.getFirst() == gradeId) {
                return grade.getSecond();
            }
        }
        return "其他";
    }

    @Override
    public List<Pair<Integer, String>> getGradeList(Context context, boolean withOther) {
        List<Pair<Integer, String>> grades = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            grades.add(new Pair<>(i + 1, NAMES[i]));
        }
        // The extra entry has id 0 and goes last, after ids 1 to 7.
        if (withOther) {
            grades.add(new Pair<>(0, "其他"));
        }
        return grades;
    }

    /** A list of the grades over the screen in front. */
    @Override
    public void showGradePicker(OnGradeSelectListener listener) {
        // Needs at least one tracked activity; the last one in the list hosts the dialog.
        List<Activity> screens = ActivityLifecycleTracker.getActivities();
        List<Pair<Integer, String>> grades = getGradeList(screens.get(screens.size() - 1), true);
        String[] names = new String[grades.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = grades.get(i).getSecond();
        }
        new AlertDialog.Builder(screens.get(screens.size() - 1)).setItems(names, (dialog, which) -> {
            int id = grades.get(which).getFirst();
            // Groups the id into a stage: 0 stays 0, 1 gives 1, 2 to 4 give 2, 5 and up give 3;
            // picking index 4 (id 5) reports (3, 5, its name).
            listener.onGradeSelected(id == 0 ? 0 : id == 1 ? 1 : id <= 4 ? 2 : 3, id, names[which]);
        }).show();
    }
}
