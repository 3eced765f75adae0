/*
 * Checks that login and register put the mobile and nickname in clear and the password
 * RSA-encrypted with the key in KeyHolder. It also checks that login's query carries those values,
 * and that applyResponse stores code, message and parsed data.
 */
package com.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.net.crypto.KeyDecoder;
import com.app.net.crypto.RsaCipher;
import com.app.sdk.net.KeyHolder;
import com.e.a.api.request.LoginRequest;
import com.e.a.api.request.LogoutRequest;
import com.e.a.api.request.RegisterRequest;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestTest {
    /** A fresh RSA key pair whose public half the requests encrypt with, as the server's key. */
    private static KeyPair newServerKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // Putting the public key into KeyHolder before a request is built makes that request
        // encrypt with this test's pair.
        KeyHolder.set(KeyDecoder.encode(pair.getPublic().getEncoded()));
        return pair;
    }

    /** What the server reads from an encrypted parameter with its private key. */
    private static String decrypted(String param, KeyPair pair) throws Exception {
        // Reverses the parameter: KeyDecoder text back to bytes, RSA decryption with the private
        // key, then UTF-8 text.
        return new String(RsaCipher.decryptWithKey(KeyDecoder.decode(param), pair.getPrivate().getEncoded()), "UTF-8");
    }

    @Test
    public void loginRequestSendsMobileAndEncryptedPassword() throws Exception {
        KeyPair pair = newServerKey();
        LoginRequest request = new LoginRequest("13800000000", "pa55word");
        Params params = request.getParams();
        assertEquals("user.login", params.get("_mt"));
        assertEquals("13800000000", params.get("mobile"));
        // Only this pair's private half can turn the parameter back into the plain password.
        assertEquals("pa55word", decrypted(params.get("password"), pair));

        String query = request.buildQueryString();
        assertTrue(query.contains("_mt=user.login&"));
        assertTrue(query.contains("mobile=13800000000&"));
        // The encrypted text must appear in the query exactly as stored in the params.
        assertTrue(query.contains("password=" + params.get("password") + "&"));
    }

    @Test
    public void registerRequestSendsThePasswordEncryptedAsLoginDoes() throws Exception {
        KeyPair pair = newServerKey();
        Params params = new RegisterRequest("pa55word", "Tester").getParams();
        assertEquals("Tester", params.get("nickName"));
        assertEquals("pa55word", decrypted(params.get("password"), pair));
    }

    @Test
    public void applyResponseParsesDataThroughParseData() throws Exception {
        LogoutRequest request = new LogoutRequest();
        // The data object {"value":true} must come back parsed, with its value field true.
        request.applyResponse(0, 0, "ok", new JSONObject("{\"value\":true}"));
        assertEquals(0, request.getCode());
        assertEquals("ok", request.getMessage());
        assertTrue(request.getData().value);
    }
}
