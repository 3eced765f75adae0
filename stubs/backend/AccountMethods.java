// Backend stand-in: device registration, account and session methods, system config and upgrade info.
package backend;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import org.json.JSONObject;

final class AccountMethods {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(GatewayServer s, final DataStore d) {
        s.on("device.register", c -> {
            byte[] cert = new byte[48];
            RANDOM.nextBytes(cert);
            String id = UUID.randomUUID().toString().replace("-", "");
            d.devices.put(id, Base64.getEncoder().encodeToString(cert));
            return new JSONObject().put("deviceId", id).put("certificate", d.devices.get(id));
        });
        s.on("user.requestSmsPassword", c -> {
            // The code only goes into this in-memory map and is not sent to the phone by SMS as a
            // real service would send it. Tests read it through GatewayServer.lastSmsCode.
            d.smsCodes.put(c.p("mobile"), String.format("%06d", RANDOM.nextInt(1000000)));
            return new JSONObject().put("mobile", c.p("mobile"));
        });
        s.on("user.register", c -> {
            String mobile = smsChecked(d, c);
            if (d.find("users", "mobile", mobile) != null) {
                throw new GatewayServer.Fail(5, "mobile already registered");
            }
            long id = d.nextId("users", "userId");
            d.rows("users").add(new JSONObject().put("userId", id).put("mobile", mobile).put("userName", mobile)
                    .put("nickName", c.p("nickName")).put("password", d.decrypt(c.p("password"))));
            return d.issueToken(id);
        });
        s.on("user.login", c -> {
            JSONObject u = d.find("users", "mobile", c.p("mobile"));
            if (u == null) {
                throw new GatewayServer.Fail(3, "account not registered");
            }
            if (!u.optString("password").equals(d.decrypt(c.p("password")))) {
                throw new GatewayServer.Fail(1, "wrong password");
            }
            return d.issueToken(u.getLong("userId"));
        });
        s.on("user.renewUserToken", c -> d.issueToken(d.dropToken(c.s("_tk"))));
        s.on("user.switchUserToken", c -> d.issueToken(d.dropToken(c.p("oldToken"))));
        s.on("user.logout", c -> {
            d.dropToken(c.s("_tk"));
            return ok();
        });
        s.on("user.getUserInfoByUserId", c -> {
            JSONObject u = d.find("users", "userId", c.p("theUserId"));
            if (u == null) {
                throw new GatewayServer.Fail(3, "user not found");
            }
            JSONObject out = new JSONObject(u.toString());
            out.remove("password");
            return out;
        });
        s.on("user.resetPassword", c -> {
            JSONObject u = d.find("users", "mobile", smsChecked(d, c));
            if (u == null) {
                throw new GatewayServer.Fail(3, "account not registered");
            }
            u.put("password", d.decrypt(c.p("newPass")));
            return ok();
        });
        s.on("user.changePassword", c -> {
            if (!c.user.optString("password").equals(d.decrypt(c.p("oldPass")))) {
                throw new GatewayServer.Fail(1, "wrong password");
            }
            c.user.put("password", d.decrypt(c.p("newPass")));
            return ok();
        });
        s.on("resourcecenter.getSystemConfig", c -> d.seed.getJSONObject("systemConfig"));
        s.on("resourcecenter.getOnlineUpgrade", c -> d.seed.getJSONObject("onlineUpgrade"));
        s.on("msgcenter.saveMsgRelevance", c -> {
            d.rows("msgRelevance").add(new JSONObject(c.p("msgRelevanceInfo")).put("deviceId", c.s("_aid")).put("userId", c.s("_uid")));
            return ok();
        });
    }

    /** The mobile number registration and reset are sent with (_pn), once its SMS code (_dyn) matches the last one sent. */
    private static String smsChecked(DataStore d, GatewayServer.Call c) {
        String mobile = c.s("_pn");
        if (mobile == null || c.s("_dyn") == null || !c.s("_dyn").equals(d.smsCodes.get(mobile))) {
            throw new GatewayServer.Fail(2, "wrong SMS code");
        }
        d.smsCodes.remove(mobile);
        return mobile;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("value", true);
    }
}
