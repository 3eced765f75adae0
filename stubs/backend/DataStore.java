// Backend stand-in: the in-memory data store, seeded from /backend/seed.json and the areas' seed-*.json; writes stay in memory.
package backend;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DataStore {
    private static final long TOKEN_TTL = 7L * 24 * 3600 * 1000;
    JSONObject seed;
    final Map<String, List<JSONObject>> collections = new HashMap<String, List<JSONObject>>();
    /** app id (the deviceId issued at registration) to its certificate text */
    final Map<String, String> devices = new HashMap<String, String>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    /** user token to {userId, expiry ms} */
    final Map<String, long[]> tokens = new HashMap<String, long[]>();
    final Set<String> paidOrders = new HashSet<String>();
    private PrivateKey privateKey;

    /** seed.json, then the areas' own seeds: their collections' rows are added, their pages join seed.json's. */
    void load(String base) throws Exception {
        seed = read("seed.json", base);
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(seed.getString("privateKey"))));
        for (String file : new String[]{"seed.json", "seed-content.json", "seed-social.json"}) {
            if (DataStore.class.getResource("/backend/" + file) == null) {
                continue;
            }
            JSONObject part = file.equals("seed.json") ? seed : read(file, base), c = part.getJSONObject("collections");
            for (Iterator<String> it = c.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray a = c.getJSONArray(name);
                for (int i = 0; i < a.length(); i++) {
                    rows(name).add(a.getJSONObject(i));
                }
            }
            JSONObject pages = part.optJSONObject("pages");
            for (Iterator<String> it = pages == null ? null : pages.keys(); it != null && it.hasNext(); ) {
                String name = it.next();
                seed.getJSONObject("pages").put(name, pages.get(name));
            }
        }
    }

    private static JSONObject read(String file, String base) throws Exception {
        return new JSONObject(new String(GatewayServer.readAll(DataStore.class.getResourceAsStream("/backend/" + file)), "UTF-8")
                .replace("${base}", base));
    }

    List<JSONObject> rows(String collection) {
        List<JSONObject> rows = collections.get(collection);
        if (rows == null) {
            collections.put(collection, rows = new ArrayList<JSONObject>());
        }
        return rows;
    }

    JSONObject find(String collection, String key, String value) {
        for (JSONObject r : rows(collection)) {
            if (value != null && value.equals(r.optString(key))) {
                return r;
            }
        }
        return null;
    }

    /** Rows whose values equal the request's parameters, for the keys the row holds (empty parameters are ignored). */
    List<JSONObject> filter(String collection, JSONObject where) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : rows(collection)) {
            boolean match = true;
            for (Iterator<String> it = where.keys(); it.hasNext(); ) {
                String key = it.next();
                match &= !r.has(key) || where.optString(key).isEmpty() || r.optString(key).equals(where.optString(key));
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    List<JSONObject> search(String collection, String keyword, String... fields) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : rows(collection)) {
            for (String f : fields) {
                if (r.optString(f).contains(keyword)) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    /** One page of rows, by the request's pageNo (or page) and pageSize. */
    static JSONObject page(List<JSONObject> rows, JSONObject query) throws JSONException {
        int size = query.optInt("pageSize", 10), no = query.optInt("pageNo", query.optInt("page", 1));
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, (no - 1) * size); i < Math.min(rows.size(), no * size); i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("list", list).put("pageNo", no).put("pageSize", size)
                .put("recordCount", rows.size()).put("hasNext", no * size < rows.size());
    }

    long nextId(String collection, String key) {
        long max = 0;
        for (JSONObject r : rows(collection)) {
            max = Math.max(max, r.optLong(key));
        }
        return max + 1;
    }

    /** A password as the app sends it: RSA (PKCS#1) with the stand-in's public key, Base64. */
    String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), "UTF-8");
    }

    JSONObject issueToken(long userId) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        long expiry = System.currentTimeMillis() + TOKEN_TTL;
        tokens.put(token, new long[]{userId, expiry});
        return new JSONObject().put("token", token).put("secret", expiry).put("userId", userId);
    }

    long dropToken(String token) {
        long[] t = token == null ? null : tokens.remove(token);
        if (t == null) {
            throw new GatewayServer.Fail(-340, "user login invalid");
        }
        return t[0];
    }

    JSONObject userOf(String token) {
        long[] t = token == null ? null : tokens.get(token);
        if (t == null) {
            throw new GatewayServer.Fail(-340, "user login invalid");
        }
        if (t[1] < System.currentTimeMillis()) {
            throw new GatewayServer.Fail(-300, "user token expired");
        }
        return find("users", "userId", String.valueOf(t[0]));
    }
}
