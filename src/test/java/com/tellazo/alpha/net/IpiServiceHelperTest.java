/*
 * Checks that IpiServiceHelper.checkModel accepts a reply only when success is true, and otherwise
 * throws an IpiException whose message is the reply's msg. The replies are built by Gson from JSON
 * text. A reply that leaves out success entirely is also treated as a failure.
 */
package com.tellazo.alpha.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.tellazo.alpha.exception.IpiException;
import com.tellazo.alpha.model.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Replies pass checkModel only with success true; otherwise the server's msg reaches the caller,
 * which LoginActivity matches by text ("用户不存在", "未设置密码").
 */
@RunWith(RobolectricTestRunner.class)
public class IpiServiceHelperTest {

    /**
     * Parses into the raw BaseModel type, since these replies carry only success and msg and no
     * data payload.
     */
    private static BaseModel<?> reply(String json) {
        return new Gson().fromJson(json, BaseModel.class);
    }

    @Test
    public void successPasses() {
        IpiServiceHelper.getInstance().checkModel(reply("{\"success\":true,\"msg\":\"ok\"}"));
        // The overload with a second argument of false must also pass, even when msg is absent.
        IpiServiceHelper.getInstance().checkModel(reply("{\"success\":true}"), false);
    }

    @Test
    public void failureThrowsServerMessage() {
        assertMessage("{\"success\":false,\"msg\":\"用户不存在\"}", "用户不存在");
        assertMessage("{\"msg\":\"未设置密码\"}", "未设置密码");
    }

    private static void assertMessage(String json, String msg) {
        try {
            IpiServiceHelper.getInstance().checkModel(reply(json));
            // Reached only if checkModel returned normally, which turns a missing exception into a
            // test failure.
            fail("no IpiException for " + json);
        } catch (IpiException e) {
            assertEquals(msg, e.getMessage());
        }
    }
}
