package com.dradenor.annotation;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.ResponseJsonKt;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions of one web view: a name its page calls runs the action registered on the view under
 * that name, else the class a finder names, made once and kept, so that the results of the
 * screens it starts reach it. An unknown name, an absent class or a failed call answers
 * {code:-1, data:{}, msg}.
 */
public class WebActionContainer {
    public interface IActionFinder {
        /** The class name of the action called command, or null. */
        String findAction(String command);
    }

    private static final IActionFinder[] FINDERS = {new ZYBActionFinder_IMPLLiveCommon(),
            new ZYBActionFinder_IMPLLiveH5Plugin(), new ZYBActionFinder_IMPLApp()};
    private final Map<String, WebAction> actions = new HashMap<>();

    public void register(String name, WebAction action) {
        actions.put(name, action);
    }

    public void onAction(Activity activity, String name, JSONObject params, HybridWebView.ActionCallback callback) {
        WebAction action = actions.get(name);
        try {
            if (action == null) {
                action = create(name);
                actions.put(name, action);
            }
            action.onAction(activity, params, callback);
        } catch (Exception e) {
            callback.call(ResponseJsonKt.createResponse(-1, "action " + name + ": " + e));
        }
    }

    private static WebAction create(String name) throws ReflectiveOperationException {
        for (IActionFinder finder : FINDERS) {
            String className = finder.findAction(name);
            if (className != null) {
                return (WebAction) Class.forName(className).getDeclaredConstructor().newInstance();
            }
        }
        throw new ClassNotFoundException("no action is called " + name);
    }

    public void onActivityResult(Activity activity, HybridWebView view, int requestCode, int resultCode, Intent data) {
        for (WebAction action : actions.values()) {
            action.onActivityResult(activity, view, requestCode, resultCode, data);
        }
    }
}
