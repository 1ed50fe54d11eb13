/*
 * Defines the login-flow statistics events as shared static StatEvent objects, each pairing a
 * Chinese display name with a string event id. Callers read these fields and pass them to whatever
 * takes a StatEvent. The class has no methods, and its only state is these fields, which are built
 * once when the class initializes. Most ids encode a page group, an element index and an event
 * kind.
 */
package com.baidu.homework.activity.user.statistics;

import com.baidu.homework.livecommon.event.StatEvent;

/**
 * A holder of constants: nothing here needs an instance, and every field is reached through the
 * class name.
 */
public class LoginStatistics {

	/**
	 * Code-login events share the YK_N309 prefix. The middle number is the element index, and the
	 * last digit is 1 for Show events and 2 for Click events. For example, codeLoginPageShow is
	 * YK_N309_0_1 and codeLoginGetCodeClick is YK_N309_2_2.
	 */
	public static StatEvent codeLoginPageShow = new StatEvent("一课_APP_（新）验证码登录页_页面_展现", "YK_N309_0_1");
	public static StatEvent codeLoginPhoneInputClick = new StatEvent("一课_APP_（新）验证码登录页_手机号输入框_点击", "YK_N309_1_2");
	public static StatEvent codeLoginGetCodeClick = new StatEvent("一课_APP_（新）验证码登录页_获取验证码按钮_点击", "YK_N309_2_2");
	public static StatEvent codeLoginCodeInputClick = new StatEvent("一课_APP_（新）验证码登录页_验证码输入框_点击", "YK_N309_3_2");
	public static StatEvent codeLoginButtonClick = new StatEvent("一课_APP_（新）验证码登录页_登录按钮_点击", "YK_N309_4_2");
	public static StatEvent codeLoginPasswordEntryClick = new StatEvent("一课_APP_（新）验证码登录页_密码登录入口_点击", "YK_N309_5_2");
	public static StatEvent codeLoginCloseClick = new StatEvent("一课_APP_（新）验证码登录页_关闭按钮_点击", "YK_N309_6_2");
	public static StatEvent codeLoginSuccessShow = new StatEvent("一课_APP_（新）验证码登录页_登陆成功态_展现", "YK_N309_7_1");
	/**
	 * The three failure events take indexes 8 to 10, one per failure kind, and all end in 1
	 * because they are Show events.
	 */
	public static StatEvent codeLoginVerifyFailShow = new StatEvent("一课_APP_（新）验证码登录页_验证码登录失败-校验失败_展现", "YK_N309_8_1");
	public static StatEvent codeLoginUserApiFailShow = new StatEvent("一课_APP_（新）验证码登录页_验证码登录失败-用户接口失败_展现", "YK_N309_9_1");
	public static StatEvent codeLoginNoDataFailShow = new StatEvent("一课_APP_（新）验证码登录页_验证码登录失败-未反数据_展现", "YK_N309_10_1");

	/**
	 * One-key login uses YK_N308 with indexes 0 to 4 here. Its skip events further down continue
	 * at index 5.
	 */
	public static StatEvent oneKeyLoginPageShow = new StatEvent("一课_APP_（新）极光一键登录页_页面_展现", "YK_N308_0_1");
	public static StatEvent oneKeyLoginButtonClick = new StatEvent("一课_APP_（新）极光一键登录页_一键登录按钮_点击", "YK_N308_1_2");
	public static StatEvent oneKeyLoginOtherAccountClick = new StatEvent("一课_APP_（新）极光一键登录页_其他账号登录_点击", "YK_N308_2_2");
	public static StatEvent oneKeyLoginCloseClick = new StatEvent("一课_APP_（新）极光一键登录页_关闭按钮_点击", "YK_N308_3_2");
	public static StatEvent oneKeyLoginSuccessShow = new StatEvent("一课_APP_（新）极光一键登录页_登录成功态_展现", "YK_N308_4_1");

	/**
	 * Password login uses YK_N310 with indexes 0 to 6. Its skip events below take index 7.
	 */
	public static StatEvent passwordLoginPageShow = new StatEvent("一课_APP_（新）密码登录页_页面_展现", "YK_N310_0_1");
	public static StatEvent passwordLoginPhoneInputClick = new StatEvent("一课_APP_（新）密码登录页_手机号输入框_点击", "YK_N310_1_2");
	public static StatEvent passwordLoginPasswordInputClick = new StatEvent("一课_APP_（新）密码登录页_密码输入框_点击", "YK_N310_2_2");
	public static StatEvent passwordLoginButtonClick = new StatEvent("一课_APP_（新）密码登录页_登录按钮点击_点击", "YK_N310_3_2");
	public static StatEvent passwordLoginCodeLoginClick = new StatEvent("一课_APP_（新）密码登录页_验证码登录按钮_点击", "YK_N310_4_2");
	public static StatEvent passwordLoginForgetPasswordClick = new StatEvent("一课_APP_（新）密码登录页_忘记密码按钮_点击", "YK_N310_5_2");
	public static StatEvent passwordLoginSuccessShow = new StatEvent("一课_APP_（新）密码登录页_登录成功态_展现", "YK_N310_6_1");

	/**
	 * Modify-password events use YK_N311. Index 6 is the Show event for the login that follows a
	 * changed password.
	 */
	public static StatEvent modifyPasswordPageShow = new StatEvent("一课_APP_（新）修改密码页_页面_展现", "YK_N311_0_1");
	public static StatEvent modifyPasswordPhoneInputClick = new StatEvent("一课_APP_（新）修改密码页_手机号输入框_点击", "YK_N311_1_2");
	public static StatEvent modifyPasswordGetCodeClick = new StatEvent("一课_APP_（新）修改密码页_获取验证码按钮_点击", "YK_N311_2_2");
	public static StatEvent modifyPasswordCodeInputClick = new StatEvent("一课_APP_（新）修改密码页_验证码输入框_点击", "YK_N311_3_2");
	public static StatEvent modifyPasswordNextClick = new StatEvent("一课_APP_（新）修改密码页_下一步按钮_点击", "YK_N311_4_2");
	public static StatEvent modifyPasswordPasswordInputClick = new StatEvent("一课_APP_（新）修改密码页_密码输入框_点击", "YK_N311_5_2");
	public static StatEvent modifyPasswordLoginSuccessShow = new StatEvent("一课_APP_（新）修改密码页_修改密码登陆成功态_展现", "YK_N311_6_1");

	/**
	 * Reset-password events use YK_N312 with indexes 0 to 3.
	 */
	public static StatEvent resetPasswordPageShow = new StatEvent("一课_APP_（新）重置密码页_页面_展现", "YK_N312_0_1");
	public static StatEvent resetPasswordPasswordInputClick = new StatEvent("一课_APP_（新）重置密码页_密码输入框_点击", "YK_N312_1_2");
	public static StatEvent resetPasswordDoneClick = new StatEvent("一课_APP_（新）重置密码页_完成按钮_点击", "YK_N312_2_2");
	public static StatEvent resetPasswordLoginSuccessShow = new StatEvent("一课_APP_（新）重置密码页_登录成功态_展现", "YK_N312_3_1");

	/**
	 * Skip Show and skip Click share element index 5 and differ only in the final digit (1 versus
	 * 2).
	 */
	public static StatEvent oneKeyLoginSkipShow = new StatEvent("一课_APP_（新）极光一键登录页_跳过/关闭_展现", "YK_N308_5_1");
	public static StatEvent oneKeyLoginSkipClick = new StatEvent("一课_APP_（新）极光一键登录页_跳过/关闭_点击", "YK_N308_5_2");

	/**
	 * Code-login skip takes index 11, the next free index after the failure events at 8 to 10.
	 */
	public static StatEvent codeLoginSkipShow = new StatEvent("一课_APP_（新）验证码登录页_跳过_展现", "YK_N309_11_1");
	public static StatEvent codeLoginSkipClick = new StatEvent("一课_APP_（新）验证码登录页_跳过_点击", "YK_N309_11_2");

	public static StatEvent passwordLoginSkipShow = new StatEvent("一课_APP_（新）密码登录页_跳过_展现", "YK_N310_7_1");
	public static StatEvent passwordLoginSkipClick = new StatEvent("一课_APP_（新）密码登录页_跳过_点击", "YK_N310_7_2");

	/**
	 * These two ids use plain uppercase names rather than the YK_ numbering, so they carry no
	 * index or kind digit.
	 */
	public static StatEvent quickVerifyLoginSuccess = new StatEvent("速验一键登录成功", "SUYAN_LOGIN_SUCCESS");
	public static StatEvent quickVerifyLoginSdkError = new StatEvent("速验一键登录失败", "SUYAN_LOGIN_SDK_ERROR");

	/**
	 * Login-page events use YK_N383, where Show and Click share element index 0.
	 */
	public static StatEvent loginPageShow = new StatEvent("一课_APP_（新）登录页_页面_展现", "YK_N383_0_1");
	public static StatEvent loginRegisterPageClick = new StatEvent("一课_APP_新登录注册页面_页面_点击", "YK_N383_0_2");

	/**
	 * YK_N382 appears only here, as a single Show event at index 1.
	 */
	public static StatEvent familyAppsLoginSuccessShow = new StatEvent("星学全家桶登录成功展示","YK_N382_1_1");
}
