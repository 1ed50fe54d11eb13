/*
 * Walks the user down a chain of lists, starting with chooseType 0, by requesting each level from
 * the server, and binds the chosen school to the account. A tap passes the item to
 * selectSchoolItem, which stores its type and id as chooseType and selectedId. loadSchoolList
 * sends those two values, and its reply replaces the contents of schoolList, the same list object
 * the adapter shows, while updateInfoText sets the title from chooseType. Picking a type 4 item
 * calls bindSchool, which updates the cached user info on success, returns RESULT_OK and finishes.
 * pendingRequest holds whichever request was sent last, so cancelling the dialog or destroying the
 * activity acts on that one.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserBindSchool;
import com.baidu.homework.common.net.model.v1.UserSchoolInfo;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;
import com.baidu.homework.common.statistics.StatisticsHelper;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.list.ListViewLayout;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.location.LocationHeader;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.location.ILocationService;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.user.UserInfoService;

import java.util.ArrayList;
import java.util.List;

public class UserSchoolChooseActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by both tracking events in selectSchoolItem: whichever fires first sets it, so the
     * other is not sent from this instance afterwards.
     */
    private boolean hasTracked = false;
    /**
     * Level of the list being shown, copied from the type of the last item tapped; 0 is the first
     * list and is also the value sent to fetch it.
     */
    private int chooseType = 0;
    /**
     * Id of the last item tapped, sent with chooseType to fetch the next level; 0 for the first
     * request.
     */
    private int selectedId = 0;
    private int provinceId = -1;
    private int regionId = -1;
    private int cityId = -1;
    private int schoolId = -1;
    private String provinceName = "";
    private String regionName = "";
    private String cityName = "";
    private String schoolName = "";
    /**
     * Replaced in setupLayout by the colour resource written as hex text, which is inserted into
     * the HTML title.
     */
    private String gradeColor = "#333333";
    private List<SchoolItem> schoolList;
    private SchoolListAdapter schoolAdapter;
    private ListViewLayout listViewLayout;
    private ListView listView;
    private LocationHeader locationHeader;
    /**
     * Holds only the most recent request; each new list or bind request overwrites it.
     */
    private Request<?> pendingRequest;
    private LoadingDialog loadingDialog = new LoadingDialog();
    private TextView infoText;

    public static Intent createIntent(Context context) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 241, new Class[]{Context.class}, Intent.class);
        if (patchProxy.isSupported) {
            return (Intent) patchProxy.result;
        }
        return new Intent(context, UserSchoolChooseActivity.class);
    }

    public static Intent createIntentOnCircle(Context context) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 242, new Class[]{Context.class}, Intent.class);
        if (patchProxy.isSupported) {
            return (Intent) patchProxy.result;
        }
        Intent intent = new Intent(context, UserSchoolChooseActivity.class);
        // Same as createIntent, plus a boolean extra that the receiving side can read.
        intent.putExtra("PRAM_KEY_USER_FROM_CIRCLE", true);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 243, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Begin and end trace markers bracket the whole creation, so the recorded span includes
        // inflation and the first list request.
        ActivityAgent.onTrace("com.baidu.homework.activity.UserSchoolChooseActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_school_list);
        // The header must exist before setupLayout runs, because setupLayout adds its view to the
        // list.
        setupHeader();
        setupLayout();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserSchoolChooseActivity", "onCreate", false);
    }

    private void setupHeader() {
        this.locationHeader = new LocationHeader(this);
    }

    private void setupLayout() {
        this.infoText = (TextView) findViewById(R.id.user_school_list_info_txt_id);
        this.listViewLayout = (ListViewLayout) findViewById(R.id.user_school_list_layout_id);
        this.listView = this.listViewLayout.getListView();
        this.listView.setVerticalScrollBarEnabled(false);
        this.schoolList = new ArrayList<>();
        this.schoolAdapter = new SchoolListAdapter(this, this.schoolList);
        // Called before setAdapter because older ListView versions refuse addHeaderView once an
        // adapter is set.
        setupHeaderAndLocation();
        this.listView.setAdapter(this.schoolAdapter);
        this.listView.setOnItemClickListener(this.onItemClickListener);
        // A pull reloads the current level. isLoadMore is ignored, so there is no paging.
        this.listViewLayout.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(boolean isLoadMore) {
                if (PatchProxy.proxy(new Object[]{new Byte(isLoadMore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 259, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                UserSchoolChooseActivity.this.loadSchoolList();
            }
        });
        // The first load runs with chooseType 0 and selectedId 0.
        loadSchoolList();
        updateInfoText();
        LiveUserInfo userInfo = ServiceLocator.getService(UserInfoService.class).getUserInfo();
        String gradeName = getGradeName(userInfo == null ? 0 : userInfo.gradeId);
        // %8x gives eight hex digits for an opaque colour, for example 0xFF333333 becomes
        // "#ff333333"; a value with fewer digits would be padded with spaces.
        this.gradeColor = String.format("#%8x", Integer.valueOf(getResources().getColor(com.dradenor.api.R.color.skin_wz_2)));
        // updateInfoText has just hidden this view for the first level. It becomes visible only at
        // level 3, which sets the text again.
        this.infoText.setText(Html.fromHtml(getString(R.string.user_school_choose_title_school_with_grade, new Object[]{this.gradeColor, gradeName})));
    }

    public void setupHeaderAndLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The count check keeps a repeat call from adding a second header.
        if (this.listView.getHeaderViewsCount() == 0) {
            this.listView.addHeaderView(this.locationHeader.getView());
        }
        // Location results only update the header view; the list itself is not reloaded from here.
        ServiceManager.getInstance().getService(ILocationService.class).requestLocation(this, null, new ILocationService.LocationCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocationSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 261, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UserSchoolChooseActivity.this.locationHeader.onLocationSuccess();
            }

            @Override
            public void onLocationFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 262, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UserSchoolChooseActivity.this.locationHeader.onLocationFailed();
            }
        });
    }

    private void updateInfoText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title is chosen from chooseType, and the grade line is shown only at level 3.
        if (this.chooseType == 0) {
            this.infoText.setVisibility(View.GONE);
            setTitleText(R.string.user_school_choose_title_province);
        } else if (this.chooseType == 1) {
            this.infoText.setVisibility(View.GONE);
            // Municipalities are followed by regions instead of cities
            if (this.provinceName == null || (!this.provinceName.contains("北京") && !this.provinceName.contains("上海") && !this.provinceName.contains("天津") && !this.provinceName.contains("重庆"))) {
                setTitleText(R.string.user_school_choose_title_city);
            } else {
                setTitleText(R.string.user_school_choose_title_region);
            }
        } else if (this.chooseType == 2) {
            this.infoText.setVisibility(View.GONE);
            setTitleText(R.string.user_school_choose_title_region);
        } else if (this.chooseType == 3) {
            setTitleText(R.string.user_school_choose_title_school);
            LiveUserInfo userInfo = ServiceLocator.getService(UserInfoService.class).getUserInfo();
            String gradeName = null;
            // The grade text needs both a login and cached user info; otherwise gradeName stays
            // null and the line is hidden.
            if (ServiceLocator.getService(UserInfoService.class).isLogin() && userInfo != null) {
                gradeName = getGradeName(userInfo.gradeId);
            }
            // getGradeName returns an empty string for ids such as 0 or 8, and that also hides the
            // line.
            if (gradeName == null || gradeName.equals("")) {
                this.infoText.setVisibility(View.GONE);
                return;
            }
            this.infoText.setVisibility(View.VISIBLE);
            this.infoText.setText(Html.fromHtml(String.format(getString(R.string.user_school_choose_title_school_with_grade), this.gradeColor, gradeName)));
        }
    }

    private void loadSchoolList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only deeper levels show the loading indicator. The reply and error handlers hide it
        // under the same condition, so each show is paired with a hide.
        if (this.chooseType != 0) {
            setLoadingVisible(true);
        }
        // The request uses chooseType and selectedId as they are now, but the handlers read
        // chooseType again when the reply arrives, so a tap in between changes how the reply is
        // handled.
        this.pendingRequest = NetCallbacks.request(this, UserSchoolInfo.Input.buildInput(this.chooseType, this.selectedId), new NetCallbacks.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 268, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSchoolInfo((UserSchoolInfo) response);
            }

            public void handleSchoolInfo(UserSchoolInfo userSchoolInfo) {
                if (PatchProxy.proxy(new Object[]{userSchoolInfo}, this, changeQuickRedirect, false, 267, new Class[]{UserSchoolInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing reply returns before anything changes: the old list, the loading state
                // and the pull view stay as they were. An empty one ends the loading and shows the
                // empty list.
                if (userSchoolInfo == null || userSchoolInfo.list == null) {
                    return;
                }
                if (UserSchoolChooseActivity.this.chooseType != 0) {
                    UserSchoolChooseActivity.this.setLoadingVisible(false);
                } else {
                    // At the first level a placeholder of type 4 and id 0 is appended after the
                    // server's entries, so the user can bind without picking a real school.
                    userSchoolInfo.list.add(UserSchoolChooseActivity.this.createDefaultSchoolItem());
                }
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter holds this same list object.
                UserSchoolChooseActivity.this.schoolList.clear();
                UserSchoolChooseActivity.this.schoolList.addAll(userSchoolInfo.list);
                // Passes whether the new list is empty; the error handler passes true in the
                // second slot instead.
                UserSchoolChooseActivity.this.listViewLayout.refresh(UserSchoolChooseActivity.this.schoolList.size() == 0, false);
                // Once past the first level the location header is removed, so it no longer shifts
                // list positions.
                if (!(UserSchoolChooseActivity.this.chooseType == 0 || UserSchoolChooseActivity.this.locationHeader == null || UserSchoolChooseActivity.this.locationHeader.getView() == null)) {
                    UserSchoolChooseActivity.this.listView.removeHeaderView(UserSchoolChooseActivity.this.locationHeader.getView());
                }
                UserSchoolChooseActivity.this.schoolAdapter.notifyDataSetChanged();
                // Deeper lists scroll back to the top, while the first level keeps its scroll
                // position.
                if (UserSchoolChooseActivity.this.chooseType != 0) {
                    UserSchoolChooseActivity.this.listView.setSelection(0);
                }
            }
        }, new NetCallbacks.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 269, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (UserSchoolChooseActivity.this.chooseType != 0) {
                    UserSchoolChooseActivity.this.setLoadingVisible(false);
                }
                // The shown list is left as it was; only the pull view is refreshed, with true as
                // its second argument.
                UserSchoolChooseActivity.this.listViewLayout.refresh(false, true);
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 270, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Reads from the ListView's own adapter rather than schoolAdapter because, while a
            // header is present, positions count the header and the wrapping adapter maps them.
            // Tapping the header yields something that is not a SchoolItem, so the tap is ignored.
            Object item = UserSchoolChooseActivity.this.listView.getAdapter().getItem(position);
            if (item instanceof SchoolItem) {
                UserSchoolChooseActivity.this.selectSchoolItem((SchoolItem) item);
            }
        }
    };

    public void selectSchoolItem(SchoolItem schoolItem) {
        if (PatchProxy.proxy(new Object[]{schoolItem}, this, changeQuickRedirect, false, 248, new Class[]{SchoolItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // chooseType and selectedId are set before loading because loadSchoolList and
        // updateInfoText both read them. An item whose type is outside 1 to 4 still changes them
        // but triggers nothing.
        this.chooseType = schoolItem.type;
        this.selectedId = schoolItem.id;
        // Example: tapping an item of type 1 with id 11 stores it as the province and requests the
        // next list with buildInput(1, 11).
        if (schoolItem.type == 1) {
            if (!this.hasTracked) {
                this.hasTracked = true;
                StatisticsHelper.onEvent("CHOOSE_SCHOOL_PROV");
            }
            this.provinceId = schoolItem.id;
            this.provinceName = schoolItem.name;
            loadSchoolList();
            updateInfoText();
        } else if (schoolItem.type == 2) {
            this.regionId = schoolItem.id;
            this.regionName = schoolItem.name;
            loadSchoolList();
            updateInfoText();
        } else if (schoolItem.type == 3) {
            this.cityId = schoolItem.id;
            this.cityName = schoolItem.name;
            loadSchoolList();
            updateInfoText();
        } else if (schoolItem.type == 4) {
            if (!this.hasTracked) {
                this.hasTracked = true;
                StatisticsHelper.onEvent("CHOOSE_SCHOOL_GPS");
            }
            this.schoolId = schoolItem.id;
            this.schoolName = schoolItem.name;
            bindSchool();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        try {
            // Cancels whichever request was sent last. Any exception from this is ignored, so
            // teardown continues.
            this.pendingRequest.h();
        } catch (Exception unused) {
        }
    }

    public void bindSchool() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cancel listener cancels pendingRequest, which at that point holds the bind request
        // assigned just below.
        this.loadingDialog.showWaitingDialog(this, null, getString(R.string.user_school_bind_waiting), true, false, new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 271, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (UserSchoolChooseActivity.this.pendingRequest != null) {
                    UserSchoolChooseActivity.this.pendingRequest.h();
                }
            }
        });
        // Sends schoolId, which is 0 when the placeholder item was picked.
        this.pendingRequest = NetCallbacks.request(this, UserBindSchool.Input.buildInput(this.schoolId), new NetCallbacks.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 273, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBindResult((UserBindSchool) response);
            }

            public void handleBindResult(UserBindSchool userBindSchool) {
                if (PatchProxy.proxy(new Object[]{userBindSchool}, this, changeQuickRedirect, false, 272, new Class[]{UserBindSchool.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveUserInfo userInfo = ServiceLocator.getService(UserInfoService.class).getUserInfo();
                if (userInfo != null) {
                    // The placeholder's name is stored as an empty school name, so picking it
                    // clears the school; any other pick stores its own name.
                    userInfo.schoolName = "暂不填写".equals(UserSchoolChooseActivity.this.schoolName) ? "" : UserSchoolChooseActivity.this.schoolName;
                    ServiceLocator.getService(UserInfoService.class).updateUserInfo(userInfo);
                }
                UserSchoolChooseActivity.this.loadingDialog.dismissWaitingDialog();
                // RESULT_OK tells the caller a school was bound.
                UserSchoolChooseActivity.this.setResult(RESULT_OK);
                UserSchoolChooseActivity.this.finish();
            }
        }, new NetCallbacks.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 260, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                UserSchoolChooseActivity.this.loadingDialog.dismissWaitingDialog();
                // On failure the dialog closes and the error text is shown, and the user stays on
                // the current list and can pick again.
                LoadingDialog.showToast(UserSchoolChooseActivity.this, netError.getErrorCode().getErrorInfo(), false);
            }
        });
    }

    /**
     * Each call builds a new item, so every first-level reply gets its own placeholder.
     */
    private SchoolItem createDefaultSchoolItem() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 251, new Class[0], SchoolItem.class);
        if (patchProxy.isSupported) {
            return (SchoolItem) patchProxy.result;
        }
        SchoolItem schoolItem = new SchoolItem();
        schoolItem.name = "暂不填写";
        schoolItem.type = 4;
        schoolItem.id = 0;
        return schoolItem;
    }

    private String getGradeName(int gradeId) {
        // Maps grade ids to a stage name: 1 to the first, 2 to 4 to the second, 5 to 7 to the
        // third. 0 and any other id give an empty string, which updateInfoText treats as no grade.
        if (gradeId == 0) {
            return "";
        }
        if (gradeId == 1) {
            return "小学";
        }
        if (gradeId == 2 || gradeId == 3 || gradeId == 4) {
            return "初中";
        }
        if (gradeId != 5) {
            return gradeId != 6 ? gradeId != 7 ? "" : "高中" : "高中";
        }
        return "高中";
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Trace markers bracket the super call, as in onCreate; onResume and onStart do the same.
        ActivityAgent.onTrace("com.baidu.homework.activity.UserSchoolChooseActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserSchoolChooseActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserSchoolChooseActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserSchoolChooseActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserSchoolChooseActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserSchoolChooseActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 258, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserSchoolChooseActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
