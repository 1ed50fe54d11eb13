package com.baidu.homework.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.baidu.homework.startup.AbiStatTask;
import com.baidu.homework.startup.CrashAnalysisTask;
import com.baidu.homework.startup.NotifactionInitTask;
import com.baidu.homework.startup.OaidTask;
import com.baidu.homework.startup.OptPerformanceTask;
import com.baidu.homework.startup.QbSdkInitDelayTask;
import com.baidu.homework.startup.UBAUploadStartDelayTask;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.livecommon.bridge.IActivityStackProvider;
import com.baidu.homework.activity.user.livecommon.bridge.ILiveUserOperations;
import com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences;
import com.baidu.homework.activity.user.livecommon.service.LiveLoginService;
import com.baidu.homework.activity.user.livecommon.service.TrafficStateService;
import com.baidu.homework.livecommon.lifecycle.ActivityLifecycleTracker;
import com.baidu.homework.router.livecommon.ActivityStackProvider;
import com.baidu.homework.router.livecommon.LiveUserOperations;
import com.baidu.homework.router.livecommon.LiveUserPreferences;
import com.baidu.homework.router.service.CommonLibServiceImpl;
import com.baidu.homework.router.service.OpenUrlAfterRequestServiceImpl;
import com.baidu.homework.router.service.RouterService;
import com.baidu.homework.uba.UBAService;
import com.baidu.homework.uba.api.IUBAService;
import com.dradenor.oaid.IOaidCertificate;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.oaid.impl.OaidCertificateImpl;
import com.dradenor.oaid.impl.OaidProviderRouteImpl;
import com.homework.launchmanager.LaunchManager;
import com.syronix.airclass.serviceimpl.channel.ChannelServiceImpl;
import com.syronix.airclass.serviceimpl.config.BaseUrlProvider;
import com.syronix.airclass.serviceimpl.custom.CustomService;
import com.syronix.airclass.serviceimpl.index.IndexService;
import com.syronix.airclass.serviceimpl.login.LiveLoginServiceImpl;
import com.syronix.airclass.serviceimpl.login.LoginServiceImpl;
import com.syronix.airclass.serviceimpl.message.MessageService;
import com.syronix.airclass.serviceimpl.preference.UserPreferenceService;
import com.syronix.airclass.serviceimpl.url.UrlParamAppender;
import com.syronix.airclass.serviceimpl.user.UserCenterServiceImpl;
import com.syronix.airclass.serviceimpl.user.UserGradeServiceImpl;
import com.syronix.airclass.serviceimpl.user.UserServiceImpl;
import com.syronix.airclass.services.in.ICustomService;
import com.syronix.airclass.services.in.common.ICommonLibService;
import com.syronix.spi.service.channel.ChannelService;
import com.syronix.spi.service.config.UrlConfigService;
import com.syronix.spi.service.index.IndexPageService;
import com.syronix.spi.service.login.LoginService;
import com.syronix.spi.service.message.MessageCountService;
import com.syronix.spi.service.phone.PhoneService;
import com.syronix.spi.service.preference.PreferenceService;
import com.syronix.spi.service.traffic.TrafficService;
import com.syronix.spi.service.url.UrlParamService;
import com.syronix.spi.service.user.UserGradeService;
import com.syronix.spi.service.user.UserInfoService;
import com.syronix.spi.service.user.UserService;
import com.syronix.spi.core.ServiceLocator;

import java.util.Arrays;
import java.util.List;

/**
 * The app object: holds the context, installs the crash guard and hands the startup tasks to the
 * launch manager.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        CrashGuard.install(this);
        registerServices();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        ARouter.init(this);
        LaunchManager.start(Arrays.asList(new CrashAnalysisTask(), new OaidTask(), new QbSdkInitDelayTask(),
                new AbiStatTask(this), new NotifactionInitTask(), new UBAUploadStartDelayTask(),
                new OptPerformanceTask()));
    }

    /**
     * Fills the service registry with the services this program implements.
     */
    private static void registerServices() {
        ServiceLocator.register(IUBAService.class, new UBAService());
        ServiceLocator.register(OaidProvider.class, new OaidProviderRouteImpl());
        ServiceLocator.register(IOaidCertificate.class, new OaidCertificateImpl());
        ServiceLocator.register(UrlConfigService.class, new BaseUrlProvider());
        ServiceLocator.register(UrlParamService.class, new UrlParamAppender());
        ServiceLocator.register(UserGradeService.class, new UserGradeServiceImpl());
        ServiceLocator.register(ICustomService.class, new CustomService());
        UserServiceImpl userService = new UserServiceImpl();
        ServiceLocator.register(UserService.class, userService);
        ServiceLocator.register(UserInfoService.class, userService);
        ServiceLocator.register(UserCenterService.class, new UserCenterServiceImpl());
        ServiceLocator.register(MessageCountService.class, new MessageService());
        ServiceLocator.register(IndexPageService.class, new IndexService());
        ServiceLocator.register(com.syronix.spi.service.activity.ActivityNameService.class, new IndexService());
        ServiceLocator.register(com.syronix.spi.service.intent.IntentCreator.class, new IndexService());
        ServiceLocator.register(ICommonLibService.class, new CommonLibServiceImpl());
        ServiceLocator.register(PreferenceService.class, new UserPreferenceService());
        ServiceLocator.register(RouterService.class, new OpenUrlAfterRequestServiceImpl());
        ServiceLocator.register(IActivityStackProvider.class, new ActivityStackProvider());
        ServiceLocator.register(ILiveUserPreferences.class, new LiveUserPreferences());
        LiveLoginServiceImpl liveLoginService = new LiveLoginServiceImpl();
        ServiceLocator.register(LiveLoginService.class, liveLoginService);
        ServiceLocator.register(TrafficService.class, liveLoginService);
        ServiceLocator.register(TrafficStateService.class, liveLoginService);
        ServiceLocator.register(PhoneService.class, liveLoginService);
        ServiceLocator.register(LoginService.class, new LoginServiceImpl());
        ServiceLocator.register(ILiveUserOperations.class, new LiveUserOperations());
        ServiceLocator.register(ChannelService.class, new ChannelServiceImpl());
    }

    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }

    public static String getVersionName() {
        return AppContextHolder.getVersionName();
    }

    public static int getVersionCode() {
        return AppContextHolder.getVersionCode();
    }

    /** The screen opened last of those still open, or null with none. */
    public static Activity getTopActivity() {
        List<Activity> activities = ActivityLifecycleTracker.getActivities();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static boolean isQaOrDebug() {
        return (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
