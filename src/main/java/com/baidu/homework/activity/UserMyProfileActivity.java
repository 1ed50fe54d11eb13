/*
 * Shows and edits the signed-in user's profile: avatar, nickname, real name, sex, class, school,
 * delivery address and IP location, with handlers for grade, enrollment year, birthday, phone and
 * password as well. onCreate loads the cached LiveUserInfo from UserInfoService and builds one row
 * per entry of profileItems into TableLayouts, and onResume re-reads that cache so the rows match
 * it after any edit. A row click goes through onProfileItemClick to a dialog or another activity;
 * each edit sends a NetCallbacks request, and its success handler writes the new value into the
 * cached user, saves it with setUserInfo and refreshes the views. The dialogManager instance and
 * the pendingRequest field are shared between flows, so a waiting dialog's cancel listener acts on
 * whichever request was stored last. Most methods first offer their call to PatchProxy whenever
 * changeQuickRedirect is set, and return early when the proxy reports the call as supported.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.c;
import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.passport.BindPhoneActivity;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.passport.PassportManager;
import com.baidu.homework.activity.user.widget.NoDecorAvatarView;
import com.baidu.homework.base.Pair;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.model.v1.BirthUpdate;
import com.baidu.homework.common.net.model.v1.EnrollmentYearUpdate;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.NapiClassUpdate;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.net.model.v1.Submitsturealname;
import com.baidu.homework.common.net.model.v1.UserAvatarUpdate;
import com.baidu.homework.common.net.model.v1.UserGradeUpdate;
import com.baidu.homework.common.net.model.v1.UserNameUpdate;
import com.baidu.homework.common.net.model.v1.UserSexUpdate;
import com.baidu.homework.common.net.model.v1.common.Sessionpasswordcheck;
import com.baidu.homework.common.stat.StatisticsBase;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.dialog.ProgressDialog;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogConfig;
import com.baidu.homework.common.ui.util.DpConverter;
import com.baidu.homework.common.ui.widget.DatePickerView;
import com.baidu.homework.common.ui.widget.NumberPickerView;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.dialog.OnInputConfirmListener;
import com.baidu.homework.dialog.RealNameDialog;
import com.baidu.homework.dialog.RealNameGuideDialog;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.event.EventReporter;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.DateFormatUtils;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router.service.photo.PhotoPickerService;
import com.baidu.sapi2.social.config.Sex;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.account.AccountService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserInfoService;
import com.dradenor.api.CustomBase64;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Row clicks do not come through this class's onClick; each row gets its own listener in
 * createProfileItemView, keyed by the row's label string resource id rather than by a view id.
 */
public class UserMyProfileActivity extends LiveBaseActivity implements View.OnClickListener {

    /**
     * Label resources indexed by a sex value: createProfileItemView indexes with
     * userInfo.sex.ordinal() and the sex-update handler with the numeric sex type, so both must
     * map 0 to unknown, 1 to boy and 2 to girl for the text to match the stored sex.
     */
    private final int[] sexNameResIds = {
            R.string.user_sex_unknown,
            R.string.user_boy,
            R.string.user_girl};
    /**
     * Assigned only when the user_image row is built; refreshProfileViews and the sex-update
     * handler use it without a null check, so the image row has to stay in profileItems.
     */
    private NoDecorAvatarView avatarView;
    private File tempImageFile;
    /**
     * Value TextViews of the rows; each is assigned in createProfileItemView only when its label
     * appears in profileItems and otherwise stays null, which is why most later uses first check
     * it.
     */
    private TextView schoolValue;
    private TextView schoolTimeValue;
    private TextView classValue;
    private TextView gradeValue;

    private TextView wealthValue;
    private TextView levelValue;
    private TextView realNameValue;
    private TextView nicknameValue;
    private TextView sexValue;
    private TextView phoneValue;

    private View nicknameRow;

    /**
     * Under-review labels inside the nickname and avatar rows, made visible while the matching
     * checkInfo flag equals 1.
     */
    private TextView nicknameCheckingLabel;
    private TextView avatarCheckingLabel;

    /**
     * Change-password row, kept so refreshProfileViews can show or hide it again on every resume
     * according to whether a phone is bound.
     */
    private View changePasswordRow;
    private View accountRow;

    /**
     * When this is non-null, each guarded method hands its arguments, a per-method integer index
     * and its parameter and return types to PatchProxy.proxy, and returns proxyResult.result
     * instead of running its own body whenever isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private c.a avatarDisplayOptions = new c.d(DpConverter.dp2px(5f));
    /**
     * Passed to every avatarView.bind call in this class, both in refreshProfileViews and after a
     * sex change.
     */
    private c.b avatarBindOptions = new c.b();

    /**
     * One LoadingDialog drives the view, list and waiting dialogs of the edit flows, so a
     * dismissViewDialog or dismissWaitingDialog call in one flow closes whatever that instance is
     * currently showing.
     */
    private LoadingDialog dialogManager = new LoadingDialog();

    /**
     * Sex stored for the user; showSexDialog reloads it from UserInfoService each time it opens
     * and compares the picked item against it to skip updates that change nothing.
     */
    private Sex sex = Sex.UNKNOWN;

    /**
     * Plain launch intent without extras; onCreate takes all of its data from UserInfoService
     * rather than from the intent.
     */
    public static Intent createIntent(Context context) {
        // If the redirect is installed and the proxy supports this call, its result is returned in
        // place of the intent built below; the Object array and Class array must stay in step with
        // the method's parameters for the proxy to match it.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 109, new Class[]{Context.class}, Intent.class);
            if (proxyResult.isSupported) {
                return (Intent) proxyResult.result;
            }
        }

        Intent intent = new Intent(context, UserMyProfileActivity.class);
        return intent;
    }

    /**
     * Same target activity as the one-argument overload, with the values carried under the extra
     * keys nick_name, user_wealth, user_portrait and user_grade.
     */
    public static Intent createIntent(Context context, String userName,
                                      int wealth, String avatarUrl, int grade) {
        if (changeQuickRedirect != null) {
            // The int parameters are boxed into Integer objects for the argument array and
            // described as Integer.TYPE, so the proxy sees the primitive signature of this
            // overload.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, userName, new Integer(wealth), avatarUrl, new Integer(grade)}, null, changeQuickRedirect, true, 110, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Intent.class);
            if (proxyResult.isSupported) {
                return (Intent) proxyResult.result;
            }
        }

        Intent intent = new Intent(context, UserMyProfileActivity.class);
        intent.putExtra("nick_name", userName);
        intent.putExtra("user_wealth", wealth);
        intent.putExtra("user_portrait", avatarUrl);
        intent.putExtra("user_grade", grade);
        return intent;
    }

    /**
     * Cached profile from UserInfoService; onCreate sets it before the rows are built because
     * createProfileItemView dereferences it for nearly every row, and refreshProfileViews replaces
     * it on each resume.
     */
    private LiveUserInfo userInfo;

    /**
     * Filled by populateLayouts by profileItems index: entries 0 to 3 go into personalInfoTable, 4
     * to 7 into phoneNumberTable and 8 to 9 into addressTable.
     */
    private TableLayout personalInfoTable;
    private TableLayout phoneNumberTable;
    private TableLayout addressTable;

    ProgressDialog progressDialog;

    /**
     * Latest request started by the nickname, sex, grade, class, enrollment-year, upload and
     * avatar flows; each new request overwrites it, and the waiting dialogs' cancel listeners call
     * h() on whatever is stored here at that moment.
     */
    private Request pendingRequest;

    /**
     * Order matters here: userInfo must be loaded before initViews builds rows from it, and
     * initProfileItems must run before initViews so that populateLayouts walks the eight-entry
     * list instead of the field's five-entry default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 111, new Class[]{Bundle.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // ActivityAgent.onTrace brackets the body, with true before the work and false after it,
        // the same pattern used in onResume, onStart and onRestart.
        ActivityAgent.onTrace("com.baidu.homework.activity.UserMyProfileActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_profile_list);
        // If this is null, building the nickname row throws inside createProfileItemView's try
        // block, the row comes back null and populateLayouts hides the first table; the following
        // onResume then finishes the activity.
        userInfo = ServiceLocator.getService(UserInfoService.class).getUserInfo();

        progressDialog = new ProgressDialog(UserMyProfileActivity.this);
        progressDialog.setStyle(0);
        progressDialog.setCancelable(false);
        initProfileItems();
        initViews();

        // Records statistics event YK_N58_0_1 once per creation of the activity, not on each
        // resume.
        StatisticsBase.onEvent("YK_N58_0_1");
        ActivityAgent.onTrace("com.baidu.homework.activity.UserMyProfileActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 112, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserMyProfileActivity", "onResume", true);
        super.onResume();
        // Refreshing here as well as after each edit lets values changed in screens started from
        // this one, such as the school chooser or the phone binding and change flows, show up when
        // the user comes back.
        refreshProfileViews();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserMyProfileActivity", "onResume", false);
    }

    /**
     * Re-reads the cached user and pushes its fields into the views built once by
     * createProfileItemView; the edit handlers call it after saving so the screen and the cache
     * agree.
     */
    private void refreshProfileViews() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // update user account info
        userInfo = ServiceLocator.getService(UserInfoService.class).getUserInfo();
        // With no cached user there is nothing to show, so the activity closes before any field
        // below is dereferenced.
        if (userInfo == null) {
            finish();
            return;
        }

        //用户大头像View
        avatarView.setSquare(false);
        avatarView.setMe(true);
        avatarView.setLevel(NoDecorAvatarView.Level.Big);
        // Rebinding on every refresh lets a new avatar id written by updateAvatar appear without
        // rebuilding the row; the stored avatar value goes through CommonStringUtils.toImageUrl
        // first.
        avatarView.bind(CommonStringUtils.toImageUrl(userInfo.avatar), userInfo.sex, avatarBindOptions);

        // Only a non-blank trimmed number is written; a blank phone leaves the text set at build
        // time. userInfo.phone must not be null, since trim() is called on it directly.
        if (phoneValue != null && !userInfo.phone.trim().equals("")) {
            String phoneNumberStr = userInfo.phone.trim();
            if (phoneNumberStr.equals("")) {
                phoneValue.setText(Html.fromHtml(getString(R.string.user_phone_number_blank)));
            } else {
                phoneValue.setText(phoneNumberStr);
            }
        }
        // The completed-info flag is set once a school name exists and the grade resolves to
        // something other than the catch-all name 其他 (other); it is cleared again further down
        // whenever the school is empty.
        if (schoolValue != null && !TextUtils.isEmpty(userInfo.schoolName)) {
            if (!PreferenceUtils.getBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW) && !ServiceLocator.getService(GradeService.class).getGradeName(UserMyProfileActivity.this, userInfo.gradeId, ServiceLocator.getService(GradeService.class).getGradeList(this, true)).equals("其他")) {
                PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, true);
            }
            schoolValue.setText(userInfo.schoolName);
        }
        // When the account name equals the phone number, the phone is shown through
        // UserMoreSettingActivity.maskPhone instead of in full, matching what the row showed at
        // build time.
        if (nicknameValue != null && userInfo.uname != null) {
            String name = userInfo.uname.equals(userInfo.phone) ? UserMoreSettingActivity.maskPhone(userInfo.phone.trim()) : userInfo.uname;
            nicknameValue.setText(name);
        }

        if (realNameValue != null) {
            // Without a real name the row shows a hint (used for teacher-student communication);
            // otherwise maskName replaces the second character with an asterisk, so ABC is shown
            // as A*C.
            String realNameText = TextUtils.isEmpty(userInfo.studentName) ? "用于老师与学生之间的沟通" : maskName(userInfo.studentName);
            realNameValue.setText(realNameText);
            // The guide dialog appears only when the server asks for a real name (showStudentName
            // 1), none is stored and the preference value is still 0; setting it to 1 before
            // showing means the guide appears at most once while that preference is kept.
            if (userInfo.showStudentName == 1) {
                if (TextUtils.isEmpty(userInfo.studentName)) {
                    if (LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG) == 0) {
                        LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG, 1);
                        showRealNameGuideDialog();
                    }
                }
            }
        }
        // Keeps currentGradeId in line with the cache on every refresh; updateGrade sets it as
        // well after a successful change.
        currentGradeId = userInfo.gradeId;

        // classValue and schoolValue are used without a null check, so the class and school rows
        // must be present in profileItems; an empty class shows 未填写 (not filled in).
        if (TextUtils.isEmpty(userInfo.classId)) {
            classValue.setText("未填写");
        } else {
            classValue.setText(userInfo.classId);
        }

        // An empty school clears the completed-info flag, undoing any set made above in this same
        // pass, and shows the same not-filled-in text.
        if (!TextUtils.isEmpty(userInfo.schoolName)) {
            schoolValue.setText(userInfo.schoolName);
        } else {
            PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, false);
            schoolValue.setText("未填写");
        }

        //修改密码
        boolean isLogin = PassportManager.getInstance().hasBoundPhone();
        // isLogin holds hasBoundPhone(), so the password row is visible exactly while a phone is
        // bound and hidden otherwise, re-evaluated each time this method runs.
        if (changePasswordRow != null) {
            if (isLogin) {
                changePasswordRow.setVisibility(View.VISIBLE);
            } else {
                changePasswordRow.setVisibility(View.GONE);
            }
        }

        if (accountRow != null) {
            if (!PassportManager.getInstance().hasBoundPhone()) {
                accountRow.setVisibility(View.GONE);
            }
        }

        // Runs last so both under-review labels follow the freshly read checkInfo rather than the
        // values seen at build time.
        updateAvatarCheckingVisibility();
        updateNicknameCheckingVisibility();
    }

    /**
     * Shows the nickname's under-review label only while checkInfo.unameChecking is 1, hiding it
     * for any other value; userInfo and its checkInfo must be non-null here.
     */
    private void updateNicknameCheckingVisibility() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 115, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (nicknameCheckingLabel != null) {
            nicknameCheckingLabel.setVisibility(userInfo.checkInfo.unameChecking == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same rule for the avatar label, driven by checkInfo.avatarChecking; a value of 1 shows it
     * and anything else hides it.
     */
    private void updateAvatarCheckingVisibility() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 116, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (avatarCheckingLabel != null) {
            avatarCheckingLabel.setVisibility(userInfo.checkInfo.avatarChecking == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the title, looks up the three tables and fills them; the table fields must be assigned
     * before populateLayouts adds rows, or it would call addView on null.
     */
    private void initViews() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 117, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        setTitleText(getString(R.string.user_activity_profile_title));
        personalInfoTable = (TableLayout) findViewById(R.id.user_activity_personal_info_layout);
        phoneNumberTable = (TableLayout) findViewById(R.id.user_activity_phone_number_layout);
        addressTable = (TableLayout) findViewById(R.id.user_activity_qq_address_layout);
        populateLayouts();
    }

    /**
     * Page code passed to EventReporter when the delivery-address row is opened.
     */
    public static String pageCode = "N58";

    /**
     * Inflates one row and wires it by comparing itemConfig[0], the label string resource id, with
     * each known label; the matching branch stores the row's value TextView in its field and fills
     * it from userInfo. Any exception during the build is printed and turns into a null return,
     * which populateLayouts treats as a signal to hide the whole table. itemConfig[1] is not read
     * here.
     */
    public View createProfileItemView(final int[] itemConfig) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemConfig}, this, changeQuickRedirect, false, 118, new Class[]{int[].class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }

        View view;
        try {
            LayoutInflater mInflater = LayoutInflater.from(this);
            // Inflated with a null parent, so the row has no layout params until applyRowStyle
            // sets them or the table assigns its defaults on addView.
            view = mInflater.inflate(R.layout.user_activity_profile_list_item, null);

            TextView prefixView = (TextView) view.findViewById(R.id.user_profile_classify_name);
            // The label text comes straight from the resource id; the same id later decides which
            // click action the row runs.
            prefixView.setText(itemConfig[0]);

            TextView valueView = (TextView) view.findViewById(R.id.user_profile_classify_value);

            // The image row replaces the text value with the avatar widget, which is why valueView
            // is hidden only in this branch.
            if (itemConfig[0] == R.string.user_image) {
                //用户头像View布局
                View photoLayout = view.findViewById(R.id.user_rl_profile_portrait);
                photoLayout.setVisibility(View.VISIBLE);
                valueView.setVisibility(View.GONE);

                avatarView = (NoDecorAvatarView) view.findViewById(R.id.user_profile_portrait);
                // The avatar widget gets its own listener with the same rule as the user_image
                // branch of onProfileItemClick: while checkInfo.avatarChecking is 1 a toast is
                // shown instead of opening the picker.
                avatarView.setLevel(NoDecorAvatarView.Level.Big).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 163, new Class[]{View.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        if (userInfo != null && userInfo.checkInfo.avatarChecking == 1) {
                            LoadingDialog.showToast(UserMyProfileActivity.this, getString(R.string.user_avatar_checking_again_click), false);
                        } else {
                            showAvatarPicker();
                            StatisticsBase.onEvent("YK_N58_2_2");
                        }
                    }
                });
                // The avatar and nickname rows both find their under-review label under the id
                // user_profile_verify, each inside its own inflated row, so the two lookups don't
                // collide.
                avatarCheckingLabel = (TextView) view.findViewById(R.id.user_profile_verify);
            } else if (itemConfig[0] == R.string.user_nickname) {
                // applyRowStyle fixes the row height at 50dp; rows that skip it, such as the
                // image, class and delivery-address rows, keep the height from their layout.
                applyRowStyle(this, view);

                nicknameValue = valueView;
                nicknameValue.setMaxWidth(DpConverter.dp2px(180));
                nicknameRow = view;

                // Same masked-phone rule as refreshProfileViews, applied once at build time; a
                // null uname throws here, and the catch below drops the row.
                String name = userInfo.uname.equals(userInfo.phone) ? UserMoreSettingActivity.maskPhone(userInfo.phone.trim()) : userInfo.uname;
                nicknameValue.setText(name);

                nicknameCheckingLabel = (TextView) view.findViewById(R.id.user_profile_verify);
            } else if (itemConfig[0] == R.string.user_realname) {
                applyRowStyle(this, view);

                realNameValue = valueView;
                realNameValue.setMaxWidth(DpConverter.dp2px(180));

                // The arrow appears only when no real name is stored, because a stored name can't
                // be edited from this screen; clicking then shows a toast instead of the entry
                // dialog.
                String realNameText = TextUtils.isEmpty(userInfo.studentName) ? "用于老师与学生之间的沟通" : maskName(userInfo.studentName);
                realNameValue.setText(realNameText);
                if (TextUtils.isEmpty(userInfo.studentName)) {
                    view.findViewById(R.id.user_profile_arrow).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.user_profile_arrow).setVisibility(View.GONE);
                }

                // The whole row is hidden unless the server sets showStudentName to 1;
                // refreshProfileViews does not change this visibility afterwards.
                if (userInfo.showStudentName == 1) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else if (itemConfig[0] == R.string.user_sex) {
                applyRowStyle(this, view);

                sexValue = valueView;

                // The label is chosen by the Sex ordinal through sexNameResIds; an ordinal outside
                // 0 to 2 would throw and drop the row.
                sexValue.setText(UserMyProfileActivity.this.getString(sexNameResIds[userInfo.sex.ordinal()]));
            } else if (itemConfig[0] == R.string.user_grade) {
                applyRowStyle(this, view);

                gradeValue = valueView;

                // GradeService resolves the cached grade id against its grade list; the catch-all
                // name 其他 (other) counts as no grade, so the HTML choose prompt is shown and the
                // completed-info flag is cleared.
                String gradeName = ServiceLocator.getService(GradeService.class).getGradeName(UserMyProfileActivity.this, userInfo.gradeId, ServiceLocator.getService(GradeService.class).getGradeList(this, true));
                if (gradeName.equals("其他")) {
                    PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, false);
                    gradeValue.setText(Html.fromHtml(getString(R.string.user_school_choose)));
                } else {
                    gradeValue.setText(gradeName);
                }
            } else if (itemConfig[0] == R.string.user_school) {
                applyRowStyle(this, view);
                schoolValue = valueView;

                // Null and empty both count as no school: the HTML choose prompt is shown and the
                // completed-info flag is cleared.
                String schoolName = userInfo.schoolName;
                if (schoolName == null || schoolName.equals("")) {
                    PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, false);
                    schoolValue.setText(Html.fromHtml(getString(R.string.user_school_choose)));
                } else {
                    schoolValue.setText(schoolName);
                }
            } else if (itemConfig[0] == R.string.user_accumulated_wealth) {
                // Display-only row: padding is added on top of the 50dp height, the value shows 0
                // in orange, the arrow is hidden and the row disabled, so the click listener added
                // below does not fire; onProfileItemClick also ignores this label.
                applyRowStyle(this, view);
                int paddingDip = DpConverter.dp2px(5);
                view.setPadding(0, paddingDip, 0, paddingDip);

                wealthValue = valueView;
                wealthValue.setText(String.valueOf(0));
                wealthValue.setTextColor(Color.parseColor("#fda514"));

                view.findViewById(R.id.user_profile_arrow).setVisibility(View.GONE);
                view.setEnabled(false);
            } else if (itemConfig[0] == R.string.user_dengji) {
                applyRowStyle(this, view);

                // Also display-only: the text is Lv. followed by 0, the arrow is hidden and the
                // row is disabled.
                levelValue = valueView;
                levelValue.setText("Lv." + String.valueOf(0));

                view.findViewById(R.id.user_profile_arrow).setVisibility(View.GONE);
                view.setEnabled(false);
            } else if (itemConfig[0] == R.string.user_express_address) {
                // Shows a fixed hint (used for sending study materials and physical prizes) and
                // keeps the arrow; a click opens the address web page.
                valueView.setText("用于发放教辅和实物奖品");
                valueView.setVisibility(View.VISIBLE);
            } else if (itemConfig[0] == R.string.user_ip) {
                // Read-only row: the arrow is hidden, an explanation line is shown in user_state,
                // and 未知 (unknown) stands in when ipLocation is empty.
                applyRowStyle(this, view);

                view.findViewById(R.id.user_profile_arrow).setVisibility(View.GONE);

                TextView userState = (TextView) view.findViewById(R.id.user_state);
                userState.setVisibility(View.VISIBLE);
                userState.setText(R.string.user_ip_explain);
                String value = TextUtils.isEmpty(userInfo.ipLocation) ? "未知" : userInfo.ipLocation;
                valueView.setText(value);
            } else if (itemConfig[0] == R.string.user_phone_number) {
                applyRowStyle(this, view);
                phoneValue = valueView;
                // The number is trimmed before the blank check, so a whitespace-only phone counts
                // as blank and shows the HTML blank-phone text.
                String phone = userInfo.phone.trim();
                if (phone.equals("")) {
                    phoneValue.setText(Html.fromHtml(getString(R.string.user_phone_number_blank)));
                } else {
                    phoneValue.setText(phone);
                }
            } else if (itemConfig[0] == R.string.user_change_password) {
                // Hidden at build time when no phone is bound; changePasswordRow keeps a reference
                // so refreshProfileViews can toggle the same view later.
                applyRowStyle(this, view);
                changePasswordRow = view;
                valueView.setVisibility(View.GONE);
                if (!PassportManager.getInstance().hasBoundPhone()) {
                    view.setVisibility(View.GONE);
                }
            } else if (itemConfig[0] == R.string.user_class) {
                // The class row only records its value view here; its text is filled by
                // refreshProfileViews when onResume runs.
                classValue = valueView;
            } else if (itemConfig[0] == R.string.user_school_time) {
                schoolTimeValue = valueView;
            }

            // Every row forwards clicks to onProfileItemClick with the label id captured from
            // itemConfig, so a new row label also needs a matching branch there.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 186, new Class[]{View.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }

                    onProfileItemClick(itemConfig[0]);
                }
            });
        } catch (Exception e) {
            // Exceptions anywhere in the build, including null userInfo fields, end here; the
            // caller reacts to the null by hiding the table.
            e.printStackTrace();
            return null;
        }

        return view;
    }

    /**
     * Keeps the first character, replaces the second with an asterisk and keeps the rest: AB
     * becomes A*, ABCD becomes A*CD. Names of length 0 or 1 come back unchanged, and null becomes
     * an empty string.
     */
    public static String maskName(String name) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 120, new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        if (name == null) {
            name = "";
        }
        int len = name.length();
        System.out.println(len);
        if (len == 2) {
            name = name.substring(0, 1) + "*";
        } else if (len > 2) {
            name = name.substring(0, 1) + "*" + name.substring(2, len);
        }
        return name;
    }

    /**
     * Replaces the row's layout params with full width and a fixed 50dp height; a null row is left
     * alone.
     */
    private void applyRowStyle(Context context, View row) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, row}, this, changeQuickRedirect, false, 121, new Class[]{Context.class, View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (row != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DpConverter.dp2px(50f)
            );
            row.setLayoutParams(params);
        }
    }

    /**
     * Each entry is {label string id, 0}, and only index 0 is read by createProfileItemView. This
     * five-entry default is replaced by initProfileItems in onCreate before any row is built.
     */
    private int[][] profileItems = new int[][]{
            {
                    R.string.user_image, 0
            },
            {
                    R.string.user_nickname, 0
            },
            {
                    R.string.user_sex, 0
            },
            {
                    R.string.user_grade, 0
            },
            {
                    R.string.user_school, 0
            },
    };

    /**
     * Sets the eight rows of the screen in display order; populateLayouts places them by index, so
     * entries 0 to 3 fill the first table, 4 to 7 the second, and no entry reaches the third.
     */
    private void initProfileItems() {
        profileItems = new int[][]{
                {
                        R.string.user_image, 0
                },
                {
                        R.string.user_nickname, 0
                },
                {
                        R.string.user_realname, 0
                },
                {
                        R.string.user_sex, 0
                },
                {
                        R.string.user_class, 0
                },
                {
                        R.string.user_school, 0
                },
                {
                        R.string.user_express_address, 0
                },
                {
                        R.string.user_ip, 0
                }
        };
    }

    /**
     * Walks profileItems in order and appends each row to the table its index selects, framing
     * each table's rows with dividers: a full-width one before the first row and after the last,
     * and an indented one between rows.
     */
    private void populateLayouts() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 122, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Example for the first table: index 0 adds a full divider, its row and an indented
        // divider; indexes 1 and 2 add a row and an indented divider; index 3 adds its row and a
        // closing full divider.
        for (int ii = 0; ii < profileItems.length; ii++) {
            if (ii < 4) {
                // Table 1
                View itemView = createProfileItemView(profileItems[ii]);
                if (itemView != null) {
                    if (ii == 0) {
                        addDivider(personalInfoTable);
                    }
                    personalInfoTable.addView(itemView);
                    if (ii < 3) {
                        addIndentedDivider(personalInfoTable);
                    } else {
                        addDivider(personalInfoTable);
                    }
                } else {
                    // A null row hides the whole first table rather than skipping that row; rows
                    // already added stay inside the hidden table.
                    personalInfoTable.setVisibility(View.GONE);
                }

            } else if (ii < 8) {
                // Table 2
                if (createProfileItemView(profileItems[ii]) != null) {
                    // The second table follows the same layout rule, with index 4 opening it and
                    // index 7 closing it.
                    if (ii == 4) {
                        addDivider(phoneNumberTable);
                    }
                    phoneNumberTable.addView(createProfileItemView(profileItems[ii]));
                    if (ii < 7) {
                        addIndentedDivider(phoneNumberTable);
                    } else {
                        addDivider(phoneNumberTable);
                    }
                } else {
                    phoneNumberTable.setVisibility(View.GONE);
                }

            } else if (ii < 10) {
                // Table 3
                if (createProfileItemView(profileItems[ii]) != null) {
                    // The third table uses the same pattern for indexes 8 and 9, hiding itself if
                    // either row comes back null.
                    if (ii == 8) {
                        addDivider(addressTable);
                    }
                    addressTable.addView(createProfileItemView(profileItems[ii]));
                    if (ii < 9) {
                        addIndentedDivider(addressTable);
                    } else {
                        addDivider(addressTable);
                    }
                } else {
                    addressTable.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Appends a 1px line in the skin background colour, indented 15dp from the left, used between
     * rows inside a table.
     */
    private void addIndentedDivider(TableLayout table) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 123, new Class[]{TableLayout.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        View dividerView = new View(this);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                1
        );
        params.leftMargin = DpConverter.dp2px(15);
        dividerView.setBackgroundColor(this.getResources().getColor(com.dradenor.api.R.color.skin_bg_1));
        dividerView.setLayoutParams(params);
        table.addView(dividerView);
    }

    /**
     * Appends a full-width 1px line in the same colour, used above the first row and below the
     * last row of each table.
     */
    private void addDivider(TableLayout table) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 124, new Class[]{TableLayout.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        View dividerView = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        dividerView.setBackgroundColor(this.getResources().getColor(com.dradenor.api.R.color.skin_bg_1));
        dividerView.setLayoutParams(params);
        table.addView(dividerView);
    }


    /**
     * Required by View.OnClickListener; the profile rows are not routed through this method.
     */
    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 125, new Class[]{View.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        view.getId();
    }

    /**
     * Dispatches a row click by its label resource id; the accumulated-wealth label and any label
     * without a branch do nothing. Most branches also record a YK_N58_* statistics event after
     * acting.
     */
    public void onProfileItemClick(int itemNameResId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(itemNameResId)}, this, changeQuickRedirect, false, 126, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // While an uploaded avatar is under review (avatarChecking 1) the picker is blocked with a
        // toast.
        if (itemNameResId == R.string.user_image) {
            if (userInfo != null && userInfo.checkInfo.avatarChecking == 1) {
                LoadingDialog.showToast(this, getString(R.string.user_avatar_checking_again_click), false);
            } else {
                showAvatarPicker();
                StatisticsBase.onEvent("YK_N58_2_2");
            }
        } else if (itemNameResId == R.string.user_nickname) {
            // Nickname changes are blocked the same way while unameChecking is 1; the statistics
            // event is recorded in both cases.
            if (userInfo != null && userInfo.checkInfo.unameChecking == 1) {
                LoadingDialog.showToast(this, getString(R.string.user_nickname_checking_again_click), false);
            } else {
                showNicknameDialog();
            }
            StatisticsBase.onEvent("YK_N58_3_2");
        } else if (itemNameResId == R.string.user_realname) {
            // An empty real name opens the entry dialog; once set, the name can't be changed here,
            // and the user sees the server-supplied studentNameToast in a multi-line custom toast,
            // or a fallback asking them to contact the head teacher.
            if (userInfo != null && TextUtils.isEmpty(userInfo.studentName)) {
                showRealNameDialog();
            } else if (!TextUtils.isEmpty(userInfo.studentNameToast)) {
                ToastUtils.showCustomToast(R.layout.multiline_toast_layout, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0, new ToastUtils.ViewBinder() {
                    @Override
                    public void bindView(View toastView) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{toastView}, this, changeQuickRedirect, false, 202, new Class[]{View.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        ((TextView) toastView.findViewById(com.syronix.arc.R.id.uxc_toast_message)).setText(userInfo.studentNameToast);
                    }
                });
            } else {
                ToastUtils.showToast("请联系\u201c班主任\u201d进行修改", Gravity.CENTER);
            }
        } else if (itemNameResId == R.string.user_sex) {
            showSexDialog();
            StatisticsBase.onEvent("YK_N58_4_2");
        } else if (itemNameResId == R.string.user_grade) {
            showGradeDialog();
            StatisticsBase.onEvent("YK_N58_6_2");
        } else if (itemNameResId == R.string.user_school) {
            openSchoolChoose();
            StatisticsBase.onEvent("YK_N58_8_2");
        } else if (itemNameResId != R.string.user_accumulated_wealth) {
            // Without a bound phone the row starts phone binding; with one it opens the
            // change-phone flow, each with its own statistics event.
            if (itemNameResId == R.string.user_phone_number) {
                if (!PassportManager.getInstance().hasBoundPhone()) {
                    startActivity(BindPhoneActivity.createIntent(this));
                    StatisticsBase.onEvent("LOGIN_USERCENTER_BINDPHONE");
                } else {
                    startActivity(ModifyPhoneIndexActivity.createIntent(this));
                    StatisticsBase.onEvent("LOGIN_USERCENTER_RESETPHONE");
                }
            } else if (itemNameResId == R.string.user_change_password) {
                // When the USE_VERIFY_CODE_LOGIN preference is set the old-password check is
                // skipped and the change screen opens directly; otherwise the old password is
                // verified first.
                if (PreferenceUtils.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN)) {
                    startActivity(ModifyPasswordActivity.createIntent(this));
                } else {
                    showPasswordVerifyDialog();
                }
            } else if (itemNameResId == R.string.user_birthday) {
                showBirthdayDialog();
                StatisticsBase.onEvent("YK_N58_5_2");
            } else if (itemNameResId == R.string.user_class) {
                showClassDialog();
                StatisticsBase.onEvent("YK_N58_7_2");
            } else if (itemNameResId == R.string.user_school_time) {
                showEnrollmentYearDialog();
                StatisticsBase.onEvent("YK_N58_9_2");
            } else if (itemNameResId == R.string.user_express_address) {
                // Uses the server-provided newAddressPageUrl when userInfo has one, otherwise a
                // fixed address-list page.
                LiveHelper.openWebPage(this,
                        userInfo != null && !TextUtils.isEmpty(userInfo.newAddressPageUrl) ? userInfo.newAddressPageUrl
                                : "https://shop.example/static/hy/sell-address/receive-address-list.html");
                EventReporter.report("N58_1_2", "", "", "", pageCode, new String[0]);
            }
        }
    }

    // 引导填写真实姓名的弹窗
    private void showRealNameGuideDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 127, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Two-button guide: cancel only dismisses, while the fill-in button dismisses and then
        // calls showRealNameDialog, so the guide is closed before the entry dialog appears.
        RealNameGuideDialog.Builder builder = new RealNameGuideDialog.Builder(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 210, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("填写姓名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 211, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                dialog.dismiss();
                showRealNameDialog();

            }
        });

        builder.create().show();
    }

    /*
                        真实姓名弹窗
                        */
    private void showRealNameDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 128, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Confirm dismisses the dialog first and validates afterwards, so an invalid entry only
        // produces a toast and the user has to open the row again to retry.
        RealNameDialog.Builder builder = new RealNameDialog.Builder(this);
        builder.setPositiveButton("确定", new OnInputConfirmListener() {
            @Override
            public void onConfirm(DialogInterface dialog, int which, final String name) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which), name}, this, changeQuickRedirect, false, 212, new Class[]{DialogInterface.class, Integer.TYPE, String.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                dialog.dismiss();
                StatisticsBase.onEvent("YK_N280_2_2");
                if (!TextUtils.isEmpty(name)) {
                    // Example: a single character or a nine-character name is rejected, while two
                    // to eight characters pass.
                    if (name.length() < 2 || name.length() > 8) {
                        ToastUtils.showToast("请按要求正常输入内容哟。", Gravity.CENTER);
                        return;
                    }
                } else {
                    ToastUtils.showToast("请按要求正常输入内容哟。", Gravity.CENTER);
                    return;
                }
                // The name is turned into bytes with the platform default charset and then encoded
                // with CustomBase64's encoder before it is sent; the 1 goes straight into
                // Submitsturealname.Input.
                String contentText = CustomBase64.getEncoder().encodeToString(name.getBytes());
                Submitsturealname.Input input = new Submitsturealname.Input(contentText, 1);
                NetCallbacks.request(UserMyProfileActivity.this, input, new NetCallbacks.ResponseListener() {

                    @Override
                    public void onResponse(Object response) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 214, new Class[]{Object.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        handleRealNameResult((Submitsturealname) response);
                    }

                    public void handleRealNameResult(Submitsturealname data) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 213, new Class[]{Submitsturealname.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        // Only status true counts as accepted; the local copy keeps the masked
                        // form from maskName, not the full name, before it is saved and the views
                        // refreshed. Status false is reported as a name containing sensitive
                        // words.
                        if (data.status) {
                            ToastUtils.showToast("提交成功!", Gravity.CENTER);
                            userInfo.studentName = maskName(name);
                            ServiceLocator.getService(UserInfoService.class).setUserInfo(userInfo);
                            refreshProfileViews();
                        } else {
                            ToastUtils.showToast("姓名含有敏感词，请重试。", Gravity.CENTER);
                        }
                    }
                }, new NetCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 215, new Class[]{NetError.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }
                        // A network failure leaves userInfo untouched; the entry dialog is already
                        // closed at this point.
                        ToastUtils.showToast("网络错误", Gravity.CENTER);
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 216, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                dialog.dismiss();
                StatisticsBase.onEvent("YK_N280_3_2");
            }
        });
        builder.create().show();
        // The open event is recorded after show(), and the confirm and cancel buttons each record
        // their own event.
        StatisticsBase.onEvent("YK_N280_0_1");
    }

    //填写班级
    private void showClassDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 129, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Collects a class number in a view dialog of dialogManager; an empty entry is allowed and
        // sent as an empty class.
        View contentView = this.getLayoutInflater().inflate(R.layout.user_my_profile_student_number_dialog_view, null, false);
        final EditText classInput = (EditText) contentView.findViewById(R.id.user_my_profile_student_number_text);
        // The key listener accepts only the ten digits, so typed input can't contain letters or
        // signs.
        classInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        dialogManager.showViewDialog(this, "填写班级", "取消", "确定", new LoadingDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 217, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                dialogManager.dismissViewDialog();
            }

            @Override
            public void OnRightButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 218, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                final String classIds = classInput.getEditableText().toString();
                // 班级号非空时需为三位以内的正整数
                if (!TextUtils.isEmpty(classIds) && (!TextUtils.isDigitsOnly(classIds) || classIds.length() > 3 || Integer.parseInt(classIds) <= 0)) {
                    LoadingDialog.showToast(UserMyProfileActivity.this, "请输入三位以内的数字", false);
                    return;
                }
                // The input dialog closes before the waiting dialog opens; cancelling the wait
                // goes through dialogCancelListener to the request stored in pendingRequest.
                dialogManager.dismissViewDialog();
                dialogManager.showWaitingDialog(UserMyProfileActivity.this, "班级修改中...", dialogCancelListener);
                pendingRequest = NetCallbacks.request(UserMyProfileActivity.this, NapiClassUpdate.Input.buildInput(TextUtils.isEmpty(classIds) ? "" : classIds), new NetCallbacks.ResponseListener() {

                    @Override
                    public void onResponse(Object response) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 220, new Class[]{Object.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        handleClassUpdate((NapiClassUpdate) response);
                    }

                    public void handleClassUpdate(NapiClassUpdate data) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 219, new Class[]{NapiClassUpdate.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        // Any successful response counts as accepted; the typed string, leading
                        // zeros included, becomes userInfo.classId, which refreshProfileViews then
                        // displays.
                        dialogManager.dismissWaitingDialog();
                        userInfo.classId = classIds;
                        ServiceLocator.getService(UserInfoService.class).setUserInfo(userInfo);
                        refreshProfileViews();
                        LoadingDialog.showToast(UserMyProfileActivity.this, "班级修改成功！", false);
                    }
                }, new NetCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 221, new Class[]{NetError.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        dialogManager.dismissWaitingDialog();
                        LoadingDialog.showToast(UserMyProfileActivity.this, "班级修改失败，重新试试吧！", false);
                    }
                });
            }
        }, contentView);
    }

    /**
     * Builds a year picker whose index 0 means no choice and whose index k of 1 or more shows year
     * 1989 + k, up to the current year from DateUtils, then sends the chosen year.
     */
    private void showEnrollmentYearDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 130, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.user_my_profile_year_choose_dialog_view, null, false);
        final NumberPickerView yearPicker = (NumberPickerView) contentView.findViewById(R.id.user_my_profile_year_choose_dialog_picker);
        // Wrap-around is off, so scrolling stops at the no-choice entry at one end and the current
        // year at the other.
        yearPicker.setWrapSelectorWheel(false);

        final int startYear = 1990;
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(DateUtils.getCurrentDate());
        final int endYear = calendarNow.get(Calendar.YEAR);
        // A device year of 1990 or earlier is treated as a wrong clock: a toast asks the user to
        // set the phone's time and no dialog opens.
        if (endYear <= startYear) {
            LoadingDialog.showToast(this, "时间设置有问题哦，请先为手机设置正确的时间再重试吧", false);
            return;
        }
        // Length endYear - startYear + 2 gives one slot for the no-choice entry plus one for each
        // year from startYear to endYear inclusive.
        final String[] displayedYears = new String[endYear - startYear + 2];
        displayedYears[0] = "暂不选择";
        for (int ii = startYear; ii <= endYear; ii++) {
            displayedYears[ii - startYear + 1] = "" + ii;
        }
        yearPicker.setMinValue(0);
        yearPicker.setDisplayedValues(displayedYears);
        // Maximum index endYear - startYear + 1 is the current year's slot, which is also the
        // initial selection before the stored year is applied.
        yearPicker.setMaxValue(endYear - startYear + 1);
        yearPicker.setValue(endYear - startYear + 1);

        if (userInfo.enrollmentYear == 0) {
            yearPicker.setValue(21);
        } else {
            // A stored year maps to its slot by year - startYear + 1, the inverse of how the list
            // was filled.
            yearPicker.setValue(userInfo.enrollmentYear - startYear + 1);
        }
        dialogManager.showViewDialog(this, "入学年份", "取消", "确定", new LoadingDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 222, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                dialogManager.dismissViewDialog();
            }

            @Override
            public void OnRightButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 223, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                dialogManager.dismissViewDialog();
                dialogManager.showWaitingDialog(UserMyProfileActivity.this, "入学年份修改中...", dialogCancelListener);
                final String year;
                //暂不选择传1900给后端
                if (yearPicker.getValue() == 0) {
                    year = "1900";
                } else {
                    // Every other index sends the displayed year string itself.
                    year = displayedYears[yearPicker.getValue()];
                }
                pendingRequest = NetCallbacks.request(UserMyProfileActivity.this, EnrollmentYearUpdate.Input.buildInput(year), new NetCallbacks.ResponseListener() {

                    @Override
                    public void onResponse(Object response) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 225, new Class[]{Object.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        handleEnrollmentYearUpdate((EnrollmentYearUpdate) response);
                    }

                    public void handleEnrollmentYearUpdate(EnrollmentYearUpdate data) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 224, new Class[]{EnrollmentYearUpdate.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        dialogManager.dismissWaitingDialog();
                        // parseInt turns the sent string back into the stored year, so choosing no
                        // year stores 1900 rather than 0.
                        userInfo.enrollmentYear = Integer.parseInt(year);
                        ServiceLocator.getService(UserInfoService.class).setUserInfo(userInfo);
                        refreshProfileViews();
                        LoadingDialog.showToast(UserMyProfileActivity.this, "入学年份修改成功！", false);
                    }
                }, new NetCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 226, new Class[]{NetError.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        dialogManager.dismissWaitingDialog();
                        LoadingDialog.showToast(UserMyProfileActivity.this, "入学年份修改失败，重新试试吧！", false);
                    }
                });
            }
        }, contentView);
    }

    /**
     * Opens the photo picker titled for an avatar change; the delete label is empty when there is
     * no avatar and set otherwise, and the chosen action is passed on to onAvatarActionSelected.
     */
    private void showAvatarPicker() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        String title = "头像更换";
        // Both a null userInfo and an empty avatar lead to the empty delete label.
        String deleteTxt = userInfo == null || TextUtils.isEmpty(userInfo.avatar) ? "" : "删除头像";
        ServiceLocator.getService(PhotoPickerService.class).showPicker(this, title, deleteTxt, (which) -> onAvatarActionSelected(which));
    }

    private void onAvatarActionSelected(Integer which) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 149, new Class[]{Integer.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        updateAvatar("");
    }

    //密码弹窗
    private void showPasswordVerifyDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 133, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Builds the old-password prompt on the custom AlertDialog and routes its buttons through
        // the local ButtonClickListener, so the length check runs before any request is sent.
        final LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.user_dialog_modify_password, null);
        final EditText oldPasswordInput = (EditText) view.findViewById(R.id.user_et_old_password_input);

        LoadingDialog.ButtonClickListener listener = new LoadingDialog.ButtonClickListener() {

            @Override
            public void OnRightButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 165, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                // Fewer than six characters is rejected locally with a toast and nothing is sent.
                boolean isOldPasswordInvalid = oldPasswordInput.getText().toString().length() < 6;
                if (isOldPasswordInvalid) {
                    LoadingDialog.showToastWithDuration(UserMyProfileActivity.this,
                            getResources().getString(R.string.user_dialog_input_password_invalid),
                            Toast.LENGTH_SHORT);
                } else {
                    // The view dialog is closed before the waiting dialog is shown, so only one
                    // dialogManager dialog is up during verification.
                    dialogManager.dismissViewDialog();
                    dialogManager.showWaitingDialogWithTitle(
                            UserMyProfileActivity.this,
                            null,
                            getResources().getString(R.string.user_dialog_verify_password_waiting),
                            true, false,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (changeQuickRedirect != null) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 166, new Class[]{DialogInterface.class}, Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }

                                    if (pendingRequest != null) {
                                        pendingRequest.h();
                                    }
                                }
                            });
                    // The session id from AccountService is sent with the password hashed twice
                    // through CommonStringUtils.hash, so the typed text itself is not part of this
                    // request.
                    String sessionKey = ServiceLocator.getService(AccountService.class).getSessionId();
                    // The typed password is kept as entered for the success path, where it is
                    // passed to ModifyPasswordActivity.
                    final String inputOldPassword = oldPasswordInput.getText().toString();
                    Sessionpasswordcheck.Input inputData = Sessionpasswordcheck.Input.buildInput(sessionKey,
                            CommonStringUtils.hash(CommonStringUtils.hash(inputOldPassword)));
                    NetCallbacks.request(UserMyProfileActivity.this,
                            inputData, new NetCallbacks.ResponseListener() {

                                @Override
                                public void onResponse(Object response) {
                                    if (changeQuickRedirect != null) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 168, new Class[]{Object.class}, Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }

                                    handlePasswordCheck((Sessionpasswordcheck) response);
                                }

                                public void handlePasswordCheck(Sessionpasswordcheck data) {
                                    if (changeQuickRedirect != null) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 167, new Class[]{Sessionpasswordcheck.class}, Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }

                                    dialogManager.dismissWaitingDialog();
                                    // Any successful response counts as a matching password and
                                    // opens the change screen with the old password passed in the
                                    // intent.
                                    startActivity(ModifyPasswordActivity.createModifyPassWordIntent(UserMyProfileActivity.this, inputOldPassword));
                                }
                            },
                            new NetCallbacks.ErrorListener() {
                                @Override
                                public void onErrorResponse(NetError error) {
                                    if (changeQuickRedirect != null) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 169, new Class[]{NetError.class}, Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }

                                    dialogManager.dismissWaitingDialog();
                                    // Only NetErrorCode.PASSWORD_ERROR gets the two-choice dialog;
                                    // every other error gets the generic verify-failed toast.
                                    if (error.getErrorCode().getErrorNo() == NetErrorCode.PASSWORD_ERROR.getErrorNo()) {
                                        AlertDialog.Builder inputPasswordErrorDialog = new AlertDialog.Builder(UserMyProfileActivity.this);
                                        inputPasswordErrorDialog.setTitle(getResources().getString(R.string.user_dialog_input_error_password));
                                        inputPasswordErrorDialog.setMessage(getResources().getString(R.string.user_dialog_input_error_password_summary));

                                        DialogInterface.OnClickListener onErrorListener = new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (changeQuickRedirect != null) {
                                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 170, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                                    if (proxyResult.isSupported) {
                                                        return;
                                                    }
                                                }

                                                // Positive opens the change screen without the old
                                                // password, for a forgotten password; negative
                                                // reopens this verification dialog for another
                                                // attempt.
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        startActivity(ModifyPasswordActivity.createIntent(UserMyProfileActivity.this));
                                                        break;
                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                        showPasswordVerifyDialog();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        };
                                        inputPasswordErrorDialog.setLeftButton(getResources().getString(R.string.user_dialog_forget_old_password), onErrorListener);
                                        inputPasswordErrorDialog.setRightButton(getResources().getString(com.dradenor.api.R.string.user_dialog_confirm), onErrorListener);
                                        inputPasswordErrorDialog.show();
                                    } else {
                                        dialogManager.dismissWaitingDialog();
                                        LoadingDialog.showToastRes(UserMyProfileActivity.this, R.string.user_dialog_verify_password_error, false);
                                    }
                                }
                            });
                }
            }

            @Override
            public void OnLeftButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 164, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                dialogManager.dismissViewDialog();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.user_dialog_verify_old_password));
        builder.setView(view);

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 171, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                // 通过反射修改 Dialog.mShowing，为 false 时点击按钮后对话框不会关闭
                switch (which) {
                    // BUTTON_POSITIVE sets mShowing to true and runs the listener's
                    // OnLeftButtonClick, which dismisses the view dialog.
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            // getSuperclass() expects mShowing to be declared on the direct parent
                            // of the dialog's runtime class; if it is not found, the exception is
                            // only printed and the listener below still runs.
                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(dialog, true);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.OnLeftButtonClick();
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        // With fewer than six characters mShowing is set to false, which per the
                        // rule above keeps the dialog up so the entry can be corrected; the
                        // listener then shows the too-short toast.
                        if (oldPasswordInput.getText().toString().length() < 6) {
                            try {
                                Field field = dialog.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, false);
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        if (listener != null) {
                            listener.OnRightButtonClick();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        builder.setLeftButton(getResources().
                getString(com.dradenor.api.R.string.user_dialog_cancel), onClickListener);
        builder.setRightButton(getResources().
                getString(com.dradenor.api.R.string.user_dialog_confirm), onClickListener);
        builder.show();
    }

    /**
     * Written by the nickname dialog's confirm branch and copied into mShowing; it is true only
     * for an entry of 2 to 12 characters.
     */
    private boolean keepDialogOpen = false;

    /**
     * Builds the nickname editor: the prompt explains the rules and the last change time, a
     * watcher strips whitespace as the user types, and confirm checks the length before calling
     * updateNickname.
     */
    private void showNicknameDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 134, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        String title = getResources().getString(R.string.user_nickname_set_title);
        String cancelBtnTxt = getResources().getString(com.dradenor.api.R.string.user_dialog_cancel);
        String confirmBtnTxt = getResources().getString(com.dradenor.api.R.string.user_dialog_confirm);

        final RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.user_dialog_update_nickname, null);
        final EditText nicknameInput = (EditText) view.findViewById(R.id.user_et_nickname_input);
        final TextView tvNicknamePromopt = (TextView) view.findViewById(R.id.user_tv_nickname_promopt);
        // buildNicknameSummary adds the last change time only when checkInfo carries one.
        tvNicknamePromopt.setText(buildNicknameSummary());

        nicknameInput.setHint(R.string.user_nickname_input_hint);
        nicknameInput.setHintTextColor(Color.parseColor("#afafaf"));
        nicknameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 172, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                // Writing the stripped text back fires this callback again, but the second pass
                // finds nothing to remove, so it stops there; the caret is moved to the end after
                // every change.
                String nicknameStr = nicknameInput.getText().toString();
                String removedWhiteSpaceStr = removeWhitespace(nicknameStr);
                if (!nicknameStr.equals(removedWhiteSpaceStr)) {
                    nicknameInput.setText(removedWhiteSpaceStr);
                }
                nicknameInput.setSelection(nicknameInput.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Single-line mode keeps line breaks out of the input as well, on top of the whitespace
        // stripping above.
        nicknameInput.setSingleLine();

        LoadingDialog.ButtonClickListener listener = new LoadingDialog.ButtonClickListener() {

            @Override
            public void OnRightButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 174, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                String nicknameStr = nicknameInput.getText().toString();
                int nicknameLength = nicknameStr.length();
                // Empty input is allowed and sent as an empty nickname; a non-empty entry outside
                // 2 to 12 characters turns the prompt red with the invalid text instead. Example:
                // one character fails, twelve pass.
                if (!TextUtils.isEmpty(nicknameStr) &&
                        (2 > nicknameLength || nicknameLength > 12)) {
                    tvNicknamePromopt.setText(R.string.user_nickname_input_invalid);
                    tvNicknamePromopt.setTextColor(Color.parseColor("#fe6a66"));
                } else {
                    updateNickname(!TextUtils.isEmpty(nicknameStr) ? nicknameStr : "", null);
                }
            }

            @Override
            public void OnLeftButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                dialogManager.dismissViewDialog();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setView(view);

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 175, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                // 通过反射修改 Dialog.mShowing，为 false 时点击按钮后对话框不会关闭
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.OnLeftButtonClick();
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        int nicknameLength = nicknameInput.getText().toString().length();
                        // True only for lengths 2 through 12, e.g. 5 gives true while 0, 1 or 13
                        // give false; the value goes into mShowing before the listener validates
                        // and sends.
                        keepDialogOpen = (2 <= nicknameLength) && (nicknameLength <= 12);
                        try {
                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(dialog, keepDialogOpen);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.OnRightButtonClick();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        builder.setLeftButton(cancelBtnTxt, onClickListener);
        builder.setRightButton(confirmBtnTxt, onClickListener);
        builder.show();
    }

    /**
     * Starts from the fixed summary text and, when lastChangeTime is non-zero, appends a space,
     * the formatted time and a follow-up sentence.
     */
    private String buildNicknameSummary() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 135, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.user_nickname_set_summary));

        // lastChangeTime is in seconds; multiplying by 1000L turns it into milliseconds in long
        // arithmetic, so large values can't overflow int.
        if (userInfo != null && userInfo.checkInfo.lastChangeTime != 0) {
            builder.append(" ");
            builder.append(DateFormatUtils.formatTime(userInfo.checkInfo.lastChangeTime * 1000L, 60));
            builder.append(getString(R.string.user_nickname_set_summary_subcontent));
        }
        return builder.toString();
    }

    /**
     * Deletes every whitespace character: the pattern \s* also matches empty runs, but replacing
     * those with nothing changes nothing, so "a b\tc" becomes "abc". str must not be null.
     */
    private String removeWhitespace(String str) throws PatternSyntaxException {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 136, new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        String regEx = "\\s*";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("");
    }

    /**
     * Sends the nickname, where an empty string clears it, behind a cancelable waiting dialog
     * whose cancel listener reaches the request through pendingRequest.
     */
    private void updateNickname(final String nickname, final ResultCallback<Boolean> callback) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nickname, callback}, this, changeQuickRedirect, false, 137, new Class[]{String.class, ResultCallback.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        dialogManager.showWaitingDialogWithTitle(UserMyProfileActivity.this, null,
                getString(R.string.user_nickname_update_waiting), true,
                false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 176, new Class[]{DialogInterface.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        if (pendingRequest != null) {
                            pendingRequest.h();
                        }
                    }
                });
        // Stored in pendingRequest right away so the waiting dialog shown above can act on it if
        // cancelled.
        pendingRequest = NetCallbacks.request(UserMyProfileActivity.this, UserNameUpdate.Input.buildInput(nickname), new NetCallbacks.ResponseListener() {

            @Override
            public void onResponse(Object response) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 178, new Class[]{Object.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                handleNicknameUpdate((UserNameUpdate) response);
            }

            public void handleNicknameUpdate(UserNameUpdate data) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 177, new Class[]{UserNameUpdate.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                dialogManager.dismissWaitingDialog();
                dialogManager.dismissViewDialog();
                // 上报修改昵称统计
                StatisticsBase.onEvent("USER_NICKNAME_UPDATE");
                // A non-empty name that the server marks with unameChecking 1 gets the
                // under-review toast; an empty name, or one accepted at once, gets the success
                // toast.
                if (data.unameChecking == 1 && !TextUtils.isEmpty(nickname)) {
                    LoadingDialog.showToast(UserMyProfileActivity.this, getString(R.string.user_nickname_update_checking), false);
                } else {
                    LoadingDialog.showToast(UserMyProfileActivity.this, getString(R.string.user_nickname_checking_success), false);
                }
                // The view is updated before the null check on userInfo, so the screen shows the
                // new name even when there is no cached user to save it into.
                nicknameValue.setText(nickname);
                // Records the local change time in KEY_LATEST_CHANGED_NICKNAME_TIME; the
                // too-frequent error path below records it as well.
                PreferenceUtils.setLong(UserPreference.KEY_LATEST_CHANGED_NICKNAME_TIME, DateUtils.getCurrentDate().getTime());
                if (userInfo == null) {
                    return;
                }
                userInfo.uname = nickname;
                // For an empty nickname the review flag keeps its earlier value.
                if (!TextUtils.isEmpty(nickname)) {
                    userInfo.checkInfo.unameChecking = data.unameChecking;
                }
                ServiceLocator.getService(UserInfoService.class).setUserInfo(userInfo);
                updateNicknameCheckingVisibility();
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 179, new Class[]{NetError.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                dialogManager.dismissWaitingDialog();
                // The too-frequent error gets a fixed message (one change per 60 days); any other
                // error shows the server's errorInfo.
                if (error.getErrorCode().getErrorNo() == NetErrorCode.NICKNAME_UPDATE_TOO_FREQUENT.getErrorNo()) {
                    LoadingDialog.showToast(UserMyProfileActivity.this, "60天内只能修改一次昵称哦～", false);
                } else {
                    LoadingDialog.showToast(UserMyProfileActivity.this, error.getErrorCode().getErrorInfo(), false);
                }
                if (error.getErrorCode().getErrorNo() == NetErrorCode.NICKNAME_UPDATE_TOO_FREQUENT.getErrorNo()) {
                    PreferenceUtils.setLong(UserPreference.KEY_LATEST_CHANGED_NICKNAME_TIME, DateUtils.getCurrentDate().getTime());
                }
            }
        });
    }

    /**
     * Options for the sex list, kept across showSexDialog calls.
     */
    private List<Pair<Sex, String>> sexOptions = new ArrayList<>();

    /**
     * Shows a non-cancelable list of the three sex options and, when the pick differs from the
     * stored sex, sends it and updates the label, the cache and the avatar.
     */
    private void showSexDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 138, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Filled on the first call with male, female and unknown in that display order; the size
        // check keeps later calls from adding duplicates.
        if (sexOptions.size() == 0) {
            sexOptions.add(new Pair<Sex, String>(Sex.MALE, getString(R.string.user_sex_boy)));
            sexOptions.add(new Pair<Sex, String>(Sex.FEMALE, getString(R.string.user_sex_girl)));
            sexOptions.add(new Pair<Sex, String>(Sex.UNKNOWN, getString(R.string.list_user_sex_unknown)));
        }
        // Converted to (sex type, label) pairs because the list dialog reports the chosen item
        // through onItemClick as that integer type.
        ArrayList<Pair<Integer, String>> sexItems = new ArrayList<>();
        sexItems.clear();
        for (Pair<Sex, String> sexOption : sexOptions) {
            sexItems.add(new Pair<Integer, String>(sexOption.getFirst().getSexType(), sexOption.getSecond()));
        }
        // Read fresh from the service rather than from userInfo, so a value left by an earlier
        // failed request is replaced each time the dialog opens.
        sex = ServiceLocator.getService(UserInfoService.class).getUserInfo().sex;
        String title = getResources().getString(R.string.user_sex_choose);
        dialogManager.showListDialog(this, title, sexItems, new LoadingDialog.ItemClickListener() {

            @Override
            public void onItemClick(final int sexType) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(sexType)}, this, changeQuickRedirect, false, 180, new Class[]{Integer.TYPE}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                final Sex selectedSex = Sex.getSex(sexType);
                // Picking the current sex just closes the list and sends nothing.
                if (selectedSex == sex) {
                    dialogManager.dismissViewDialog();
                } else {
                    // sex is updated before the request goes out, so another pick made while it is
                    // in flight is compared against the new value.
                    sex = selectedSex;
                    dialogManager.showWaitingDialogWithTitle(UserMyProfileActivity.this, null,
                            getString(R.string.user_sex_update_waiting), true,
                            false, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (changeQuickRedirect != null) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 181, new Class[]{DialogInterface.class}, Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }

                                    if (pendingRequest != null) {
                                        pendingRequest.h();
                                    }
                                }
                            });
                    UserSexUpdate.Input inputData = UserSexUpdate.Input.buildInput(sexType);
                    pendingRequest = NetCallbacks.request(UserMyProfileActivity.this,
                            inputData, new NetCallbacks.ResponseListener() {

                                @Override
                                public void onResponse(Object response) {
                                    if (changeQuickRedirect != null) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 183, new Class[]{Object.class}, Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }

                                    handleSexUpdate((UserSexUpdate) response);
                                }

                                public void handleSexUpdate(UserSexUpdate data) {
                                    if (changeQuickRedirect != null) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 182, new Class[]{UserSexUpdate.class}, Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }

                                    // 上报修改性别统计
                                    StatisticsBase.onEvent("USER_GENDER_UPDATE");
                                    dialogManager.dismissWaitingDialog();
                                    LoadingDialog.showToast(UserMyProfileActivity.this,
                                            UserMyProfileActivity.this.getString(R.string.user_sex_update_success),
                                            false);
                                    // The label, userInfo.sex and the avatar are updated locally
                                    // first, then the cache is saved and the full refresh runs.
                                    sexValue.setText(UserMyProfileActivity.this.getString(sexNameResIds[sexType]));
                                    userInfo.sex = selectedSex;
                                    // With no avatar set, the default portrait drawable is applied
                                    // first, and bind is then given that drawable as its fallback
                                    // resource.
                                    if (TextUtils.isEmpty(userInfo.avatar)) {
                                        avatarView.setImageDrawable(getResources().getDrawable(R.drawable.user_default_portrait_65));
                                    }
                                    avatarView.bind(CommonStringUtils.toImageUrl(userInfo.avatar),
                                            R.drawable.user_default_portrait_65, 0, avatarBindOptions);
                                    ServiceLocator.getService(UserInfoService.class).setUserInfo(userInfo);
                                    refreshProfileViews();
                                    dialogManager.dismissViewDialog();
                                }
                            },
                            new NetCallbacks.ErrorListener() {
                                @Override
                                public void onErrorResponse(NetError error) {
                                    if (changeQuickRedirect != null) {
                                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 184, new Class[]{NetError.class}, Void.TYPE);
                                        if (proxyResult.isSupported) {
                                            return;
                                        }
                                    }

                                    // On failure both dialogs close and userInfo stays unchanged,
                                    // while the sex field keeps the picked value until the dialog
                                    // is opened again.
                                    dialogManager.dismissViewDialog();
                                    dialogManager.dismissWaitingDialog();
                                    LoadingDialog.showToast(UserMyProfileActivity.this,
                                            UserMyProfileActivity.this.getString(R.string.user_sex_update_error),
                                            false);
                                }
                            });
                }
            }
        }, null, new DialogConfig().setCancelable(false));
    }

    /**
     * Starts the school chooser without asking for a result; the school row is refreshed from the
     * cache when onResume runs on return.
     */
    private void openSchoolChoose() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 139, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }
        startActivity(UserSchoolChooseActivity.createIntent(this));
    }

    /**
     * Grade id last read from the cache by refreshProfileViews or last saved by updateGrade.
     */
    int currentGradeId = 0;

    private void showGradeDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 140, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // The picker UI lives in GradeService; the selected id and name are handed to updateGrade.
        ServiceLocator.getService(GradeService.class).showGradePicker(new GradeService.OnGradeSelectListener() {

            @Override
            public void onGradeSelected(int gradeType, final int gradeId, final String gradeName) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(gradeType), new Integer(gradeId), gradeName}, this, changeQuickRedirect, false, 185, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                updateGrade(gradeId, gradeName);
            }
        });
    }

    private void updateGrade(final int gradeId, final String name) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(gradeId), name}, this, changeQuickRedirect, false, 141, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Sends only when a user is logged in and the choice differs from the cached grade;
        // otherwise the view dialog is simply dismissed.
        if (ServiceLocator.getService(UserInfoService.class).isLogin()
                && ServiceLocator.getService(UserInfoService.class).getUserInfo().gradeId != gradeId) {
            dialogManager.showWaitingDialogWithTitle(UserMyProfileActivity.this, null,
                    getString(R.string.user_grade_update_waiting), true,
                    false, new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (changeQuickRedirect != null) {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 187, new Class[]{DialogInterface.class}, Void.TYPE);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                            }

                            if (pendingRequest != null) {
                                pendingRequest.h();
                            }
                            // Cancelling the grade wait also closes the view dialog and the
                            // waiting dialog itself.
                            dialogManager.dismissViewDialog();
                            dialogManager.dismissWaitingDialog();
                        }
                    });
            // The id is sent together with the constant 1, passed straight into
            // UserGradeUpdate.Input.buildInput.
            pendingRequest = NetCallbacks.request(UserMyProfileActivity.this, UserGradeUpdate.Input.buildInput(gradeId, 1), new NetCallbacks.ResponseListener() {

                        @Override
                        public void onResponse(Object response) {
                            if (changeQuickRedirect != null) {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 189, new Class[]{Object.class}, Void.TYPE);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                            }

                            handleGradeUpdate((UserGradeUpdate) response);
                        }

                        public void handleGradeUpdate(UserGradeUpdate data) {
                            if (changeQuickRedirect != null) {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 188, new Class[]{UserGradeUpdate.class}, Void.TYPE);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                            }

                            // 上报修改年级统计
                            StatisticsBase.onEvent("USER_GRADE_UPDATE");
                            dialogManager.dismissWaitingDialog();
                            // If the completed-info flag was off and a school is already set, the
                            // flag is turned on and the success toast is skipped; otherwise the
                            // success toast appears.
                            if (!PreferenceUtils.getBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW) && !TextUtils.isEmpty(userInfo.schoolName)) {
                                PreferenceUtils.setBoolean(UserPreference.IS_COMPLETED_INFO_TIPS_SHOW, true);
                            } else {
                                LoadingDialog.showToast(UserMyProfileActivity.this, getString(R.string.user_grade_update_success), false);
                            }
                            gradeValue.setText(name);
                            currentGradeId = gradeId;
                            // Updates a freshly fetched copy from UserInfoService rather than the
                            // activity's userInfo, saves the id to GradeService and resets its
                            // stored grade name to empty before saving the copy.
                            LiveUserInfo cachedUserInfo = ServiceLocator.getService(UserInfoService.class).getUserInfo();
                            cachedUserInfo.gradeId = gradeId;
                            ServiceLocator.getService(GradeService.class).saveGradeId(gradeId);
                            ServiceLocator.getService(GradeService.class).saveGradeName("");
                            ServiceLocator.getService(UserInfoService.class).setUserInfo(cachedUserInfo);
                            dialogManager.dismissViewDialog();
                        }
                    },
                    new NetCallbacks.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (changeQuickRedirect != null) {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 190, new Class[]{NetError.class}, Void.TYPE);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                            }

                            dialogManager.dismissViewDialog();
                            dialogManager.dismissWaitingDialog();
                            LoadingDialog.showToast(UserMyProfileActivity.this,
                                    getString(R.string.user_grade_update_error),
                                    false);
                        }
                    });
        } else {
            dialogManager.dismissViewDialog();
        }
    }

    /**
     * Every activity result is passed to PhotoPickerService, which calls back with the picked
     * image as a File; that file starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 142, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        ServiceLocator.getService(PhotoPickerService.class).handleActivityResult(this, requestCode, resultCode, data, new PhotoPickerService.OnPhotoResultListener() {
            @Override
            public void onResult(Object result) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 192, new Class[]{Object.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                onImagePicked((File) result);
            }

            public void onImagePicked(File file) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 191, new Class[]{File.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                handlePickedImage(file);
            }
        });
    }

    /**
     * 上传选择的头像，成功后用返回的图片 id 更新头像
     */
    private void handlePickedImage(File file) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 143, new Class[]{File.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // A null file is ignored without a message; otherwise the upload result decides between
        // updating the avatar and showing an upload-failed toast.
        if (file != null) {
            uploadImage(file, new ResultCallback() {

                @Override
                public void callback(Object result) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 194, new Class[]{Object.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }

                    handleUploadResult((String) result);
                }

                public void handleUploadResult(String avatarId) {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{avatarId}, this, changeQuickRedirect, false, 193, new Class[]{String.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }

                    // The upload reports null on a network error and the server's pid on success;
                    // null and empty are both treated as a failed upload.
                    if (!TextUtils.isEmpty(avatarId)) {
                        updateAvatar(avatarId);
                    } else {
                        LoadingDialog.showToastRes(UserMyProfileActivity.this, R.string.user_image_upload_failed, false);
                    }
                }
            });
        }
    }

    /**
     * Uploads the file as the image part of a Picture request behind a cancelable waiting dialog
     * and reports the resulting pid, or null on error, to callback.
     */
    private void uploadImage(File file, final ResultCallback<String> callback) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, callback}, this, changeQuickRedirect, false, 144, new Class[]{File.class, ResultCallback.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        dialogManager.showWaitingDialogWithTitle(UserMyProfileActivity.this, null,
                getString(R.string.user_image_upload_waiting), true,
                false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 195, new Class[]{DialogInterface.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        if (pendingRequest != null) {
                            pendingRequest.h();
                        }
                    }
                });
        // Stored in pendingRequest so the waiting dialog's cancel listener can act on the upload.
        pendingRequest = NetCallbacks.upload(UserMyProfileActivity.this, Picture.Input.buildInput(), "image", file, new NetCallbacks.ResponseListener() {

            @Override
            public void onResponse(Object response) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 197, new Class[]{Object.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                handlePictureUpload((Picture) response);
            }

            public void handlePictureUpload(Picture data) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 196, new Class[]{Picture.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                dialogManager.dismissWaitingDialog();
                // The waiting dialog is closed before the callback runs, because updateAvatar
                // opens its own waiting dialog through the same dialogManager.
                callback.callback(data.pid);
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 198, new Class[]{NetError.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                dialogManager.dismissWaitingDialog();
                callback.callback(null);
            }
        });
    }

    /**
     * 通过头像 id 更新个人信息中的头像
     */
    private void updateAvatar(final String avatarId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{avatarId}, this, changeQuickRedirect, false, 145, new Class[]{String.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // Sets the avatar by id behind its own cancelable waiting dialog; a non-empty id is marked
        // as under review locally, while an empty id is stored without touching the review flag.
        dialogManager.showWaitingDialogWithTitle(UserMyProfileActivity.this, null,
                getString(R.string.user_image_update_waiting), true,
                false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (changeQuickRedirect != null) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 199, new Class[]{DialogInterface.class}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                        }

                        if (pendingRequest != null) {
                            pendingRequest.h();
                        }
                    }
                });
        pendingRequest = NetCallbacks.request(UserMyProfileActivity.this, UserAvatarUpdate.Input.buildInput(avatarId), new NetCallbacks.ResponseListener() {

            @Override
            public void onResponse(Object response) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 201, new Class[]{Object.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                handleAvatarUpdate((UserAvatarUpdate) response);
            }

            public void handleAvatarUpdate(UserAvatarUpdate data) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 200, new Class[]{UserAvatarUpdate.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                // 上报修改头像统计
                StatisticsBase.onEvent("USER_PORTRAIT_UPDATE");
                dialogManager.dismissWaitingDialog();
                if (userInfo == null) {
                    return;
                }
                // The local avatarChecking flag becomes 1, so after the refresh below the review
                // label shows and further avatar picks are blocked by the click rule.
                if (!TextUtils.isEmpty(avatarId)) {
                    LoadingDialog.showToast(UserMyProfileActivity.this, getString(R.string.user_nickname_update_checking), false);
                    // 此时头像在审核中
                    userInfo.checkInfo.avatarChecking = 1;
                }
                // Saved before the refresh so that refreshProfileViews, which re-reads the cache,
                // rebinds the avatar and re-evaluates the review label.
                userInfo.avatar = avatarId;
                ServiceLocator.getService(UserInfoService.class).setUserInfo(userInfo);
                FileUtils.deleteFile(tempImageFile);
                refreshProfileViews();
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 203, new Class[]{NetError.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                dialogManager.dismissWaitingDialog();
                LoadingDialog.showToast(UserMyProfileActivity.this,
                        error.getErrorCode().getErrorInfo(), false);
            }
        });
    }

    /**
     * Opens a date picker on the stored birthday, kept in userInfo.birthDay as Unix seconds, or on
     * a fixed default date when none is stored; confirm sends midnight of the chosen day in
     * seconds.
     */
    private void showBirthdayDialog() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 146, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.common_date_picker, null, false);
        final DatePickerView datePicker = (DatePickerView) contentView.findViewById(R.id.date_picker);
        Calendar nowCalendar = Calendar.getInstance();
        // An empty birthDay falls back to the fixed default date set on the calendar here.
        if (TextUtils.isEmpty(userInfo.birthDay)) {
            nowCalendar.set(2000, 0, 1);
        } else {
            // Seconds are multiplied by 1000 for Calendar's millisecond time; a non-numeric
            // birthDay would throw NumberFormatException here.
            nowCalendar.setTimeInMillis(Long.parseLong(userInfo.birthDay)*1000);
        }
        datePicker.init(nowCalendar);
        dialogManager.showViewDialog(this, "生日", "取消", "确定", new LoadingDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 204, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                dialogManager.dismissViewDialog();
            }

            @Override
            public void OnRightButtonClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 205, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                final Calendar updatedBirth = datePicker.getCalendarData().getCalendar();
                // Clearing the time of day makes the sent value the start of the chosen day in the
                // device time zone and lets the later comparison work by whole days.
                clearTimeOfDay(updatedBirth);
                dialogManager.dismissViewDialog();
                dialogManager.showWaitingDialog(UserMyProfileActivity.this, "正在修改生日...", dialogCancelListener);
                // Integer division drops the milliseconds; this seconds string is both sent and
                // stored on success.
                final String updateBirthString = "" + (updatedBirth.getTimeInMillis() / 1000);
                NetCallbacks.request(UserMyProfileActivity.this,
                        BirthUpdate.Input.buildInput(updateBirthString),
                        new NetCallbacks.ResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                if (changeQuickRedirect != null) {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 207, new Class[]{Object.class}, Void.TYPE);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                }

                                handleBirthUpdate((BirthUpdate) response);
                            }

                            public void handleBirthUpdate(BirthUpdate data) {
                                if (changeQuickRedirect != null) {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 206, new Class[]{BirthUpdate.class}, Void.TYPE);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                }

                                dialogManager.dismissWaitingDialog();
                                userInfo.birthDay = updateBirthString;
                                ServiceLocator.getService(UserInfoService.class).setUserInfo(userInfo);
                                refreshProfileViews(); // update the views

                                Calendar nowCal = Calendar.getInstance();
                                nowCal.setTimeInMillis(DateUtils.getCurrentTimeMillis());
                                clearTimeOfDay(nowCal);
                                // Compared with today's midnight: today or earlier gets the normal
                                // success toast, a future date the playful time-travel toast.
                                // Example: choosing today gives compareTo 0, which counts as
                                // success.
                                if (updatedBirth.compareTo(nowCal) <= 0) {
                                    LoadingDialog.showToast(UserMyProfileActivity.this, "生日修改成功！", false);
                                }
                                else {
                                    LoadingDialog.showToast(UserMyProfileActivity.this, "恭喜你穿越成功！", false);
                                }
                            }
                        },
                        new NetCallbacks.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError error) {
                                if (changeQuickRedirect != null) {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 208, new Class[]{NetError.class}, Void.TYPE);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                }

                                dialogManager.dismissWaitingDialog();
                                LoadingDialog.showToast(UserMyProfileActivity.this, "修改生日失败，请重新试试吧！", false);
                            }
                        });
            }
        }, contentView);
    }

    /**
     * Zeroes hour, minute, second and millisecond in place while keeping the date fields; the
     * caller's Calendar is changed and nothing is returned.
     */
    void clearTimeOfDay(Calendar calendar) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 147, new Class[]{Calendar.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Calls h() on the stored request and clears the field, so a second call does nothing and
     * later cancels can't reach a finished request.
     */
    void cancelPendingRequest() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        if (pendingRequest != null) {
            pendingRequest.h();
            pendingRequest = null;
        }
    }

    /**
     * Cancel listener shared by the waiting dialogs of the class, enrollment-year and birthday
     * flows; it only forwards to cancelPendingRequest.
     */
    DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 209, new Class[]{DialogInterface.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            cancelPendingRequest();
        }

    };

    /**
     * Only traces and delegates; nothing is reloaded here because onResume runs after it and
     * refreshes the views.
     */
    @Override
    public void onRestart() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 161, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        ActivityAgent.onTrace("com.baidu.homework.activity.UserMyProfileActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserMyProfileActivity", "onRestart", false);
    }

    /**
     * Same trace wrapper around super.onStart, with nothing else done here.
     */
    @Override
    public void onStart() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 160, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        ActivityAgent.onTrace("com.baidu.homework.activity.UserMyProfileActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserMyProfileActivity", "onStart", false);
    }

    /**
     * The focus flag travels to the proxy as a Byte of 1 or 0, while the listed parameter type is
     * Boolean.TYPE.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 162, new Class[]{Boolean.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
        }

        ActivityAgent.onTrace("com.baidu.homework.activity.UserMyProfileActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
