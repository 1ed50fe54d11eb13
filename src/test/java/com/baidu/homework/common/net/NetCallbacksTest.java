package com.baidu.homework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sybeto.magicbook.net.model.TemplateQueryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetCallbacksTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start();
        System.setProperty("app.host", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the answer came. */
    static void await(AtomicReference<?>... refs) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (AtomicReference<?> ref : refs) {
                if (ref.get() != null) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void requestDeliversTheServersListOrItsError() throws Exception {
        server.addTemplate("Little Star", "Once upon a time");
        server.addTemplate("Moon", "Good night");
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
        NetCallbacks.request(RuntimeEnvironment.getApplication(), TemplateQueryModel.Input.buildInput(1, 100), listener, errorListener);
        await(result, error);
        assertNull(error.get());
        assertEquals(2, result.get().total);
        assertEquals("Moon", result.get().list.get(1).getPicBookName());

        result.set(null);
        server.failNext("/picbook/template/query", 500, "server busy");
        NetCallbacks.request(RuntimeEnvironment.getApplication(), TemplateQueryModel.Input.buildInput(1, 100), listener, errorListener);
        await(result, error);
        assertNull(result.get());
        assertEquals(500, error.get().getErrorCode().getErrorNo());
        assertEquals("server busy", error.get().getErrorCode().getErrorInfo());
    }
}
