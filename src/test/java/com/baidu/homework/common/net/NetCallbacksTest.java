/*
 * Checks both outcomes of NetCallbacks.request against the local server that ServerRule sets up. A
 * template query that succeeds hands the parsed TemplateQueryModel to the response listener. A
 * query whose reply the server is told to fail hands a NetError, carrying the status and message,
 * to the error listener. Each listener only writes into an atomic reference, and the test reads
 * those references after each wait returns.
 */
package com.baidu.homework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sybeto.magicbook.net.model.TemplateQueryModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class NetCallbacksTest {
    @Rule
    public final ServerRule server = new ServerRule();



    @Test
    public void requestDeliversTheServersListOrItsError() throws Exception {
        server.addTemplate("Little Star", "Once upon a time");
        server.addTemplate("Moon", "Good night");
        // Each reference holds what its listener received, and the wait conditions below test them
        // for non-null, so a call that reaches neither listener is the only way a wait can fail to
        // end.
        AtomicReference<TemplateQueryModel> result = new AtomicReference<>();
        AtomicReference<NetError> error = new AtomicReference<>();
        NetCallbacks.ResponseListener<TemplateQueryModel> listener = new NetCallbacks.ResponseListener<TemplateQueryModel>() {
            @Override
            public void onResponse(TemplateQueryModel response) {
                result.set(response);
            }
        };
        NetCallbacks.ErrorListener errorListener = new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                error.set(e);
            }
        };
        // The same input is sent both times; with the two templates added above, the reply reports
        // a total of 2 and lists Moon second.
        NetCallbacks.request(RuntimeEnvironment.getApplication(), TemplateQueryModel.Input.buildInput(1, 100), listener, errorListener);
        ServerRule.waitFor(() -> result.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals(2, result.get().total);
        assertEquals("Moon", result.get().list.get(1).getPicBookName());

        // The earlier success is cleared so the second wait can end only through the error
        // listener or a new response; error is already null, as the first part asserted.
        result.set(null);
        // The next call to the template query path answers with status 500 and this message, which
        // the asserts below expect back as errorNo and errorInfo.
        server.failNext("/picbook/template/query", 500, "server busy");
        NetCallbacks.request(RuntimeEnvironment.getApplication(), TemplateQueryModel.Input.buildInput(1, 100), listener, errorListener);
        ServerRule.waitFor(() -> result.get() != null || error.get() != null);
        assertNull(result.get());
        assertEquals(500, error.get().getErrorCode().getErrorNo());
        assertEquals("server busy", error.get().getErrorCode().getErrorInfo());
    }
}
