/*
 * Feeds hand-built OkHttp responses to JSONCallback.parseNetworkResponse and checks when a JSON
 * reply counts as successful and what it exposes.
 */
package com.evmeza.app.crtlensselector.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmeza.app.crtlensselector.AppTest;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class JSONCallbackTest extends AppTest {

    private static JSONCallback parsed(String body) throws Exception {
        // parseNetworkResponse is called directly with a 200 response, so no request reaches the
        // network.
        JSONCallback callback = new Reply() { };
        callback.parseNetworkResponse(new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1:18080/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build(), 0);
        return callback;
    }

    @Test
    public void successRule() throws Exception {
        JSONCallback ok = parsed("{\"code\":0,\"msg\":\"成功\",\"data\":{\"tel\":\"1\"}}");
        assertTrue(ok.isSuccessful());
        assertEquals("1", ok.getResponseData().getString("tel"));
        // A reply with no code counts as successful.
        assertTrue(parsed("{\"data\":{}}").isSuccessful());
        // A code of 1 fails, and its code and msg are exposed.
        JSONCallback refused = parsed("{\"code\":1,\"msg\":\"密码错误\"}");
        assertFalse(refused.isSuccessful());
        assertEquals(1, refused.getResponseCode());
        assertEquals("密码错误", refused.getResponseMessage());
        // A code sent as the string -1 also fails.
        assertFalse(parsed("{\"code\":\"-1\"}").isSuccessful());
    }
}
