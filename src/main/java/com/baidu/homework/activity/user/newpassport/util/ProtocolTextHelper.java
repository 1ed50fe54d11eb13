/*
 * Builds the clickable agreement text for the login screens and handles taps on it. Each builder
 * turns fixed or given text into a SpannableStringBuilder and attaches ClickableSpans at character
 * offsets. Each span paints its range in lib_user_center_protocol and, when tapped, starts the web
 * intent that LoginService creates for a URL. The carrier builder takes its text and URL from
 * getAgreementText and getProtocolUrl, keyed by carrier type 1, 2 or 3. The other builders link to
 * URLs that UserCenterService returns at click time. SpanClickMovementMethod routes touches to
 * those spans and fires a click only for a short tap.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.livecommon.util.widget.ProtocolClickTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.login.LoginService;

/**
 * 负责构建带协议文本的 SpannableStringBuilder 与高亮标题。
 */
public class ProtocolTextHelper {
    /**
     * Checked at the start of the proxied methods and of each anonymous span's callbacks. A
     * supported result returns its value, or returns early, and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 构建三运营商协议文案 **/
    public static SpannableStringBuilder buildCarrierProtocol(Activity activity, int carrierType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, carrierType}, null, changeQuickRedirect, true, 1523, new Class[]{Activity.class, Integer.TYPE}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // A null activity or a type other than 1, 2 or 3 returns null, so callers must handle
        // null. A valid type always gets text with one linked title.
        if (activity == null || !isCarrierType(carrierType)) {
            return null;
        }
        String agreementText = getAgreementText(activity, carrierType);
        // Captured by onClick below, so the link opens the URL for the carrier type passed in
        // here.
        final String protocolUrl = getProtocolUrl(carrierType);
        // Type 3's title is one character longer, so this flag selects the wider span end below.
        boolean isTianYi = carrierType == 3;
        // The agreement strings carry no tags or entities, so the parsed text keeps the raw
        // string's characters and the fixed offsets below still apply to it.
        Spanned html = Html.fromHtml(agreementText);
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        ClickableSpan carrierProtocolSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 1527, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // super sets the link colour and turns underline on. The two lines after it
                // override both, giving the protocol colour without an underline.
                super.updateDrawState(textPaint);
                textPaint.setColor(activity.getResources().getColor(R.color.lib_user_center_protocol));
                textPaint.setUnderlineText(false);
            }

            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1528, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each tap builds a new intent through LoginService for the captured carrier URL.
                activity.startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(activity, protocolUrl));
            }
        };
        // The span covers the 《》 title including both brackets. The text starts with 同意, so 《 is
        // at 2. 中国移动认证服务条款 and 联通统一认证服务条款 are 10 characters each, which puts 》 at 13 and the end
        // at 14. 天翼账号服务与隐私协议 is 11 characters, which puts 》 at 14 and the end at 15. Any change to
        // getAgreementText needs these offsets updated.
        text.setSpan(carrierProtocolSpan, 2, isTianYi ? 15 : 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** 构建用户服务协议与隐私政策文案 **/
    public static SpannableStringBuilder buildUserProtocolSpannable(final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1524, new Class[]{Activity.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        SpannableStringBuilder protocolSpannableStringBuilder = new SpannableStringBuilder();
        // Any edit to this literal means the three setSpan ranges below must be recomputed.
        protocolSpannableStringBuilder.append("用户服务协议、用户隐私政策、儿童用户隐私政策");

        // The three spans are built the same way and differ only in which UserCenterService URL
        // onClick opens: service agreement here, then user privacy, then child privacy.
        ClickableSpan serviceAgreementSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 1529, new Class[]{TextPaint.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(textPaint);
                textPaint.setColor(activity.getResources().getColor(R.color.lib_user_center_protocol));
                textPaint.setUnderlineText(false);
            }

            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1530, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The URL is looked up at tap time, not when the text is built, so the span opens
                // whatever UserCenterService returns at that moment.
                UserCenterService service = ServiceLocator.getService(UserCenterService.class);
                activity.startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(activity, service.getUserServiceAgreementUrl()));
            }
        };

        ClickableSpan userPrivacySpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 1531, new Class[]{TextPaint.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(textPaint);
                textPaint.setColor(activity.getResources().getColor(R.color.lib_user_center_protocol));
                textPaint.setUnderlineText(false);
            }

            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1532, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                UserCenterService service = ServiceLocator.getService(UserCenterService.class);
                activity.startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(activity, service.getUserPrivacyPolicyUrl()));
            }
        };
        ClickableSpan childPrivacySpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 1533, new Class[]{TextPaint.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(textPaint);
                textPaint.setColor(activity.getResources().getColor(R.color.lib_user_center_protocol));
                textPaint.setUnderlineText(false);
            }

            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1534, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                UserCenterService service = ServiceLocator.getService(UserCenterService.class);
                activity.startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(activity, service.getChildPrivacyPolicyUrl()));
            }
        };
        // These offsets fit the fixed text above: 用户服务协议 is [0,6), 、 is at 6, 用户隐私政策 is [7,13), 、
        // is at 13, and 儿童用户隐私政策 is [14,22), for a total length of 22. The separators stay
        // unclickable. With SPAN_EXCLUSIVE_INCLUSIVE, text appended at the end would join the last
        // span.
        protocolSpannableStringBuilder.setSpan(serviceAgreementSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        protocolSpannableStringBuilder.setSpan(userPrivacySpan, 7, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        protocolSpannableStringBuilder.setSpan(childPrivacySpan, 14, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return protocolSpannableStringBuilder;
    }

    /** 同 buildUserProtocolSpannable **/
    public static SpannableStringBuilder buildDefaultProtocol(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1525, new Class[]{Activity.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // Delegates unchanged, so both methods return a new builder with the same text and the
        // same three spans.
        return buildUserProtocolSpannable(activity);
    }

    /** 高亮《标题》 **/
    public static SpannableStringBuilder highlightBookTitles(final Activity activity, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, content}, null, changeQuickRedirect, true, 1526, new Class[]{Activity.class, String.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // Offsets come from the raw content. The first pair uses indexOf, the second pair searches
        // after the first, and the last pair uses lastIndexOf. For the dialog's text, firstOpen is
        // 5 and firstClose 12, secondOpen is 14 and secondClose 21, and lastOpen is 23 and
        // lastClose 32. That gives spans [5,13), [14,22) and [23,33), each including its brackets.
        final int firstOpen = content.indexOf("《");
        final int firstClose = content.indexOf("》");
        int secondOpen = content.indexOf("《", firstOpen + 1);
        int secondClose = content.indexOf("》", firstClose + 1);
        int lastOpen = content.lastIndexOf("《");
        int lastClose = content.lastIndexOf("》");

        // The offsets were measured on the raw string, so content needs to be free of HTML tags
        // and entities for them to line up with the parsed text.
        Spanned html = Html.fromHtml(content);
        SpannableStringBuilder text = new SpannableStringBuilder(html);

        text.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 1535, new Class[]{TextPaint.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the builders above, super.updateDrawState is not called here. Only the
                // colour is set, and the paint keeps its own underline setting.
                textPaint.setColor(activity.getResources().getColor(R.color.lib_user_center_protocol));
            }

            public void onClick(View widget) {
             if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1536, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                 return;
                }
                UserCenterService service = ServiceLocator.getService(UserCenterService.class);
                activity.startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(activity, service.getUserServiceAgreementUrl()));
            }
        }, firstOpen, firstClose + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 1537, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                textPaint.setColor(activity.getResources().getColor(R.color.lib_user_center_protocol));
            }

            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1538, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                UserCenterService service = ServiceLocator.getService(UserCenterService.class);
                activity.startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(activity, service.getUserPrivacyPolicyUrl()));
            }
        }, secondOpen, secondClose + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 1539, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                textPaint.setColor(activity.getResources().getColor(R.color.lib_user_center_protocol));
            }

            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1540, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                UserCenterService service = ServiceLocator.getService(UserCenterService.class);
                activity.startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(activity, service.getChildPrivacyPolicyUrl()));
            }
        }, lastOpen, lastClose + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** 点击监听工具 **/
    public static class SpanClickMovementMethod extends LinkMovementMethod {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared by every caller of getInstance and created on the first call.
         */
        private static ProtocolClickTracker instance;
        /**
         * Time of the latest ACTION_DOWN that landed on a span, in System.currentTimeMillis units.
         * ACTION_UP compares against it to tell a tap from a long press. Each movement-method
         * object keeps its own value.
         */
        private long lastDownTime;

        // 懒加载的单例
        public static ProtocolClickTracker getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1541, new Class[0], ProtocolClickTracker.class);
            if (result.isSupported) {
                return (ProtocolClickTracker) result.result;
            }
            if (instance == null) {
                instance = new ProtocolClickTracker();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 1542, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only up, down and move are examined here; any other action goes straight to
            // LinkMovementMethod.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_MOVE) {
                // Maps the touch point into layout coordinates: the padding is subtracted because
                // text starts inside it, and the scroll is added because scrolled-out text lies
                // above and to the left. For example, a touch at x=120 with total left padding 20
                // and scrollX 0 maps to layout x=100.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                // The vertical position picks the line and the horizontal position the character
                // offset on it. getSpans(off, off) then returns the spans covering that offset.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // A click fires only if the finger was down for less than the long-press
                        // timeout. With a 500 ms timeout, a release 300 ms after the press clicks
                        // and one 700 ms after does not. When spans overlap, only link[0] is
                        // clicked.
                        if (System.currentTimeMillis() - lastDownTime < ViewConfiguration.getLongPressTimeout()) {
                            link[0].onClick(widget);
                        }
                        // On a span, a transparent background is laid over the link and the
                        // selection is cleared. Returning true below keeps LinkMovementMethod from
                        // handling the event, so its own click and selection logic is bypassed.
                        buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(buffer);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(buffer);
                        // Starts the timing that the ACTION_UP branch checks.
                        lastDownTime = System.currentTimeMillis();
                    } else {
                        buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.removeSelection(buffer);
                    }
                    return true;
                } else {
                    // Off any span, the selection is cleared and the event still falls through to
                    // LinkMovementMethod.
                    Selection.removeSelection(buffer);
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * The valid types are exactly 1, 2 and 3, matching the switch cases in the lookup methods
     * below.
     */
    private static boolean isCarrierType(int carrierType) {
        return carrierType == 1
                || carrierType == 2
                || carrierType == 3;
    }

    /**
     * Any type other than 2 or 3 gets the type-1 name. The result is that name followed by a fixed
     * suffix.
     */
    public static String getCarrierName(Activity activity, int carrierType) {
        String carrierName = "中国移动";
        switch (carrierType) {
            case 1:
                carrierName = "中国移动";
                break;
            case 2:
                carrierName = "中国联通";
                break;
            case 3:
                carrierName = "天翼账号";
                break;
        }
        return carrierName+"提供认证服务";
    }

    /**
     * Unknown types get the type-1 URL, though buildCarrierProtocol only calls this after
     * isCarrierType has passed.
     */
    private static String getProtocolUrl(int carrierType) {
        String url = "https://wap.cmpassport.com/resources/html/contract.html";
        switch (carrierType) {
            case 1:
                url = "https://wap.cmpassport.com/resources/html/contract.html";
                break;
            case 2:
                url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
                break;
            case 3:
                url = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                break;
        }
        return url;
    }

    /**
     * The length of each 《》 title here fixes the span offsets in buildCarrierProtocol, so changing
     * a string means updating them there. Unknown types get the type-1 text.
     */
    public static String getAgreementText(Activity activity, int carrierType) {
        String agreementText = "同意《中国移动认证服务条款》";
        switch (carrierType) {
            case 1:
                agreementText = "同意《中国移动认证服务条款》";
                break;
            case 2:
                agreementText = "同意《联通统一认证服务条款》";
                break;
            case 3:
                agreementText = "同意《天翼账号服务与隐私协议》";
                break;
        }
        return agreementText;
    }
}
