// Backend stand-in: the social side -- snscenter (clubs, activities, lives, club dynamics, travel specials), comcenter
// (comments, praise, tags), membercenter (experts, VIP), msgcenter push records and the user's contacts, addresses,
// profile and regions. Replies carry the keys the gateway models and the app's models read.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.GatewayServer.Call;
import backend.GatewayServer.Fail;

final class SocialMethods {
    private static final String[] CONTACT = {"name", "phone", "idTypeCode", "idNumber"};
    private static final String[] ADDRESS = {"receiverName", "phone", "postCode", "provinceCode", "provinceName", "cityCode",
            "cityName", "districtCode", "districtName", "detailAddress", "defaultFlag"};
    private static final List<String> FIXED = Arrays.asList("userId", "mobile", "password", "userType", "userSource");
    private final DataStore d;

    private interface View {
        Object of(JSONObject row) throws Exception;
    }

    private SocialMethods(DataStore d) {
        this.d = d;
    }

    static void register(GatewayServer s, DataStore d) {
        new SocialMethods(d).register(s);
    }

    private void register(GatewayServer s) {
        // clubs
        s.on("snscenter.getClubInfo", this::clubInfo);
        s.on("snscenter.getClubInfoAndActive", this::clubInfo);
        s.on("snscenter.getClubInfoListByClubNamePage", c -> page(c, where("clubs", r -> r.optString("name").toLowerCase()
                .contains(c.p("clubName").toLowerCase())), "clubs", r -> club(r, viewer(c))));
        s.on("snscenter.getClubListPageByTagId", c -> page(c, where("clubs", r -> has(r.optJSONArray("tagIds"), c.p("tagId"))),
                "clubs", r -> club(r, viewer(c))));
        s.on("snscenter.getMyClubInfoList", c -> page(c, where("clubs", r -> member(r.optLong("id"), id(c, "createId")) != null),
                "clubs", r -> club(r, viewer(c))));
        s.on("snscenter.joinClubMember", c -> {
            long club = one("clubs", "id", c.p("clubId")).getLong("id"), me = c.user.getLong("userId");
            if (member(club, me) != null) {
                throw new Fail(5, "already a member of this club");
            }
            d.rows("clubMembers").add(new JSONObject().put("clubId", club).put("userId", me).put("joinTime", System.currentTimeMillis()));
            return clubMember(me, "AVAILABLE");
        });
        s.on("snscenter.ExitClubMember", c -> {
            long me = c.user.getLong("userId");
            JSONObject m = member(one("clubs", "id", c.p("clubId")).getLong("id"), me);
            if (m == null) {
                throw new Fail(3, "not a member of this club");
            }
            d.rows("clubMembers").remove(m);
            return clubMember(me, "DELETED");
        });
        s.on("snscenter.getActiveByOutUserIdPage", c -> {
            JSONObject club = one("clubs", "id", c.p("clubId"));
            long owner = club.optLong("ownerId");
            List<JSONObject> members = where("clubMembers", m -> m.optLong("clubId") == club.optLong("id"));
            return page(c, where("clubMembers", m -> m.optLong("clubId") == club.optLong("id") && m.optLong("userId") != owner),
                    "memberList", m -> clubMember(m.optLong("userId"), "AVAILABLE"))
                    .put("owner", clubMember(owner, "AVAILABLE")).put("memberCount", members.size());
        });
        // activities
        s.on("snscenter.getActivityListByOutIdPage", c -> page(c, where("activities", a -> a.optString("clubId").equals(c.p("clubId"))),
                "snsActivePageInfoList", a -> activity(a, viewer(c))));
        s.on("snscenter.getActivityListByTitlePage", c -> page(c, where("activities", a -> a.optString("title").toLowerCase()
                .contains(c.p("title").toLowerCase())), "snsActivePageInfoList", a -> activity(a, viewer(c))));
        s.on("snscenter.getAllActivityListPage", c -> page(c, where("activities", a -> tagged(a, id(c, "tagId"), c.p("outType"))),
                "snsActivePageInfoList", a -> activity(a, viewer(c))));
        s.on("snscenter.getClubActivityDetail", c -> activity(one("activities", "id", c.p("id")), viewer(c)));
        s.on("snscenter.getMemberActivityDetail", c -> activity(one("activities", "id", c.p("id")), viewer(c)));
        s.on("snscenter.getActivityMemberList", c -> {
            List<JSONObject> users = new ArrayList<JSONObject>();
            for (long u : signUps(one("activities", "id", c.p("id")).getLong("id"))) {
                users.add(new JSONObject().put("userId", u));
            }
            return page(c, users, "activeMemberList", u -> activityMember(u.getLong("userId")));
        });
        // lives and club dynamics
        s.on("snscenter.getAllLiveListPage", c -> {
            // a live topic's id, or a destination page's id: then the lives posted by users of that city
            long tagId = id(c, "tagId");
            JSONObject tag = tagId > 0 ? d.find("tags", "id", c.p("tagId")) : null;
            JSONObject city = tagId > 0 && (tag == null || !"LIVESUPTAG".equals(tag.optString("outType")))
                    ? d.find("destinations", "id", c.p("tagId")) : null;
            Predicate<JSONObject> shown = tagId <= 0 ? l -> true : city != null ? l -> cityOf(l) == city.optLong("pid")
                    : l -> tag != null && has(l.optJSONArray("tags"), tag.optString("name"));
            return page(c, newest(where("lives", shown)), "subjectInfoList", l -> subject(l, "lives", viewer(c)));
        });
        s.on("snscenter.getMySubjectLiveList", c -> byUser(c, "lives"));
        s.on("snscenter.getMySubjectList", c -> byUser(c, "posts"));
        s.on("snscenter.getSubjectListByCludId", c -> page(c, newest(where("posts", p -> p.optString("clubId").equals(c.p("clubId")))),
                "subjectInfoList", p -> subject(p, "posts", viewer(c))));
        s.on("snscenter.getSubjectLiveDetailById", c -> subject(one("lives", "id", c.p("id")), "lives", viewer(c)));
        s.on("snscenter.getSubjectDynamicDetail", c -> subject(one("posts", "id", c.p("id")), "posts", viewer(c)));
        s.on("snscenter.publishNewSubjectLive", c -> {
            JSONObject in = new JSONObject(c.p("subjectInfo"));
            JSONArray tags = in.optJSONArray("tagList");
            for (int i = 0; tags != null && i < tags.length(); i++) {
                String name = tags.optString(i);
                if (where("tags", t -> "LIVESUPTAG".equals(t.optString("outType")) && t.optString("name").equals(name)).isEmpty()) {
                    d.rows("tags").add(new JSONObject().put("id", d.nextId("tags", "id")).put("name", name)
                            .put("outType", "LIVESUPTAG").put("userId", c.user.getLong("userId")));
                }
            }
            return subject(publish(c, "lives", in).put("tags", tags == null ? new JSONArray() : tags), "lives", c.user.getLong("userId"));
        });
        s.on("snscenter.publishNewDynamicSubject", c -> {
            JSONObject in = new JSONObject(c.p("subjectInfo"));
            long club = one("clubs", "id", in.optString("objId")).getLong("id");
            return subject(publish(c, "posts", in).put("clubId", club), "posts", c.user.getLong("userId"));
        });
        s.on("snscenter.delSubjectLiveInfo", c -> removeOwn(c.user, "lives", c.p("subjectId")));
        s.on("snscenter.delSubjectInfo", c -> removeOwn(c.user, "posts", c.p("subjectId")));
        // travel specials
        s.on("snscenter.getTravelSpecialListPage", c -> page(c, newest(d.rows("travelSpecials")), "items", t -> special(t, viewer(c))));
        s.on("snscenter.getTravelSpecialDetail", c -> {
            JSONObject t = one("travelSpecials", "id", c.p("id"));
            t.put("lookCount", t.optInt("lookCount") + 1);
            return special(t, viewer(c));
        });
        // comments
        s.on("comcenter.addNewCommentToSubject", c -> {
            JSONObject in = new JSONObject(c.p("commentInfo"));
            long me = c.user.getLong("userId");
            JSONObject subject = one(subjects(in.optString("type")), "id", in.optString("itemId"));
            if (in.optString("content").trim().isEmpty()) {
                throw new Fail(4, "empty comment");
            }
            JSONObject r = new JSONObject().put("id", d.nextId("comments", "id")).put("outType", in.optString("type"))
                    .put("subjectId", subject.getLong("id")).put("userId", me).put("replyToUserId", in.optLong("targetId"))
                    .put("content", in.optString("content")).put("createTime", System.currentTimeMillis());
            d.rows("comments").add(r);
            return new JSONObject().put("id", r.getLong("id")).put("categoryId", 0).put("subjectId", r.getLong("subjectId"))
                    .put("createUserId", me).put("replyToUserId", r.getLong("replyToUserId")).put("createUserInfo", profile(me))
                    .put("replyToUserInfo", r.getLong("replyToUserId") > 0 ? profile(r.getLong("replyToUserId")) : null)
                    .put("textContent", r.getString("content")).put("praiseNum", 0).put("gmtCreated", r.getLong("createTime"))
                    .put("owner", subject.optLong("userId") == me).put("praised", false);
        });
        s.on("comcenter.pageGetComments", c -> {
            JSONObject p = page(c, newest(comments(c.p("outType"), id(c, "subjectId"))), "comments", this::comment);
            return p.put("commentNum", p.getInt("recordCount"));
        });
        s.on("comcenter.delReploy", c -> removeComment(c.user, one("comments", "id", c.p("reployId"))));
        s.on("snscenter.delComment", c -> {
            JSONObject r = one("comments", "id", c.p("reployId"));
            if (r.optLong("subjectId") != id(c, "subjectId")) {
                throw new Fail(3, "comment not found");
            }
            return removeComment(d.userOf(c.s("_tk")), r);
        });
        // praise
        s.on("comcenter.addNewPraiseToComment", c -> praise(c, true));
        s.on("comcenter.editPraiseToComment", c -> praise(c, false));
        s.on("comcenter.findSupportList", c -> {
            JSONObject p = page(c, where("praises", r -> r.optString("outType").equals(c.p("outType"))
                    && r.optLong("outId") == id(c, "outId") && "AVAILABLE".equals(r.optString("status"))), "userList", r -> {
                JSONObject u = user(r.optLong("userId"));
                String g = u.optString("gender");
                return new JSONObject().put("userId", u.optLong("userId")).put("nick", u.optString("nickName"))
                        .put("gender", "2".equals(g) ? "MALE" : "3".equals(g) ? "FEMALE" : g).put("avatar", avatar(u));
            });
            return p.put("count", p.getInt("recordCount"));
        });
        // tags
        s.on("comcenter.findTagList", c -> page(c, tags(c.p("tagName")), "labels", t -> new JSONObject(t, new String[]{"id", "name"})));
        s.on("comcenter.getTagInfoPageByOutType", c -> page(c, tags(c.p("outType")), "labels", t -> new JSONObject(t, new String[]{"id", "name"})));
        s.on("comcenter.getTagInfoPageByOutTypeAndUserId", c -> {
            long me = c.user.getLong("userId");
            List<JSONObject> popular = where("tags", t -> t.optString("outType").equals(c.p("outType")));
            popular.sort(Comparator.comparingInt(t -> -uses(t, 0)));
            JSONArray added = new JSONArray();
            for (JSONObject t : popular) {
                if (t.optLong("userId") == me || uses(t, me) > 0) {
                    added.put(new JSONObject(t, new String[]{"id", "name"}));
                }
            }
            return page(c, popular, "popularLabels", t -> new JSONObject(t, new String[]{"id", "name"})).put("addedLabels", added);
        });
        // experts and VIP
        s.on("membercenter.getTravelKaListPage", c -> {
            List<JSONObject> experts = new ArrayList<JSONObject>(d.rows("experts"));
            String key = "POPULARITY".equals(c.p("type")) ? "popularity" : "NEWJOIN".equals(c.p("type")) ? "joinTime" : null;
            if (key != null) {
                experts.sort(Comparator.comparingLong(e -> -e.optLong(key)));
            }
            return page(c, experts, "travelKaItemPageInfoList", e -> profile(e.optLong("userId")));
        });
        s.on("membercenter.getTravelKaDetail", c -> {
            long id = one("users", "userId", c.p("theUserId")).getLong("userId");
            JSONObject e = d.find("experts", "userId", String.valueOf(id));
            JSONArray clubs = new JSONArray();
            for (JSONObject club : where("clubs", r -> member(r.optLong("id"), id) != null)) {
                clubs.put(new JSONObject(club, new String[]{"id", "name", "imageUrl", "type"}));
            }
            JSONObject clubList = new JSONObject().put("clubs", clubs).put("titleSevenCount", where("lives", l -> l.optLong("userId") == id).size())
                    .put("titleNineCount", where("posts", p -> p.optLong("userId") == id).size());
            return new JSONObject(e == null ? new JSONObject() : e, new String[]{"abilities", "items", "bgImageUrl", "serviceContent",
                    "abilityFlag", "idVerified", "telVerified", "professionVerified"}).put("settings", settings(id)).put("clubList", clubList);
        });
        s.on("membercenter.getMemberPurchuseDetail", c -> {
            JSONArray products = new JSONArray();
            for (JSONObject p : d.rows("vipProducts")) {
                products.put(new JSONObject(p, new String[]{"productId", "title", "currentPrice", "oldPrice"}));
            }
            return new JSONObject().put("products", products).put("privileges", privileges());
        });
        s.on("membercenter.getMemberDetail", c -> vip(c.user.getLong("userId")).put("privileges", privileges()));
        s.on("membercenter.getPrivilegeInfoPageList", c -> page(c, d.rows("vipPrivileges"), "list", p -> p));
        s.on("msgcenter.getPushRecord", c -> {
            JSONObject r = new JSONObject().put("pushMessageId", id(c, "pushMessageId")).put("deviceId", c.s("_aid"))
                    .put("userId", viewer(c)).put("time", System.currentTimeMillis());
            d.rows("pushRecords").add(r);
            return r;
        });
        // the user's contacts, addresses and profile
        s.on("user.getUserContactsById", c -> new JSONObject().put("list", new JSONArray(own(c.user, "contacts"))));
        s.on("user.getUserContactDetail", c -> own(c.user, "contacts", c.p("Id")));
        s.on("user.addUserContact", c -> add(c.user, "contacts", new JSONObject(c.p("addUserContact")), CONTACT));
        s.on("user.editUserContact", c -> {
            JSONObject in = new JSONObject(c.p("editUserContact"));
            copy(in, own(c.user, "contacts", in.optString("id")), CONTACT);
            return ok(true);
        });
        s.on("user.deleteUserContact", c -> {
            JSONObject r = own(c.user, "contacts", new JSONObject(c.p("deleteUserContact")).optString("id"));
            if (inUse(r)) {
                return new JSONObject().put("value", 0);
            }
            d.rows("contacts").remove(r);
            return new JSONObject().put("value", 1);
        });
        s.on("user.getUserAddressById", c -> new JSONObject().put("value", new JSONArray(own(c.user, "addresses"))));
        s.on("user.getUserAddressDetail", c -> own(c.user, "addresses", c.p("Id")));
        s.on("user.addAddress", c -> defaultAddress(add(c.user, "addresses", new JSONObject(c.p("addAddress")), ADDRESS)));
        s.on("user.edtiAddress", c -> {
            JSONObject in = new JSONObject(c.p("addAddress"));
            defaultAddress(copy(in, own(c.user, "addresses", in.optString("id")), ADDRESS));
            return ok(true);
        });
        s.on("user.deleteAddress", c -> {
            d.rows("addresses").remove(own(c.user, "addresses", c.p("Id")));
            return new JSONObject().put("value", 1);
        });
        s.on("user.editUserInfo", c -> {
            JSONObject in = new JSONObject(c.p("UserInfo"));
            for (Iterator<String> it = in.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!FIXED.contains(key)) {
                    c.user.put(key, in.get(key));
                }
            }
            return ok(true);
        });
        s.on("user.verifyPassword", c -> ok(c.user.optString("password").equals(d.decrypt(c.p("oldPass")))));
        s.on("user.getWebUserToken", c -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            d.rows("webTokens").add(new JSONObject().put("token", token).put("userId", c.user.getLong("userId")));
            return new JSONObject().put("value", token);
        });
        s.on("user.smsPasswordLogin", c -> {
            String mobile = c.s("_pn");
            if (mobile == null || c.s("_dyn") == null || !c.s("_dyn").equals(d.smsCodes.get(mobile))) {
                throw new Fail(2, "wrong SMS code");
            }
            d.smsCodes.remove(mobile);
            JSONObject u = one("users", "mobile", mobile);
            return d.issueToken(u.getLong("userId"));
        });
        s.on("user.getProvinces", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : d.rows("regions")) {
                if (c.p("provinceCode") == null || c.p("provinceCode").isEmpty() || p.optString("provinceCode").equals(c.p("provinceCode"))) {
                    out.put(new JSONObject(p, new String[]{"provinceCode", "provinceName"}));
                }
            }
            return new JSONObject().put("provinceList", out);
        });
        s.on("user.getCities", c -> regions(d.rows("regions"), "provinceCode", c.p("fatherCode"), "mallCityList", "cityCode", "cityName"));
        s.on("user.getAreas", c -> {
            List<JSONObject> cities = new ArrayList<JSONObject>();
            for (JSONObject p : d.rows("regions")) {
                for (int i = 0; i < p.optJSONArray("mallCityList").length(); i++) {
                    cities.add(p.optJSONArray("mallCityList").getJSONObject(i));
                }
            }
            return regions(cities, "cityCode", c.p("fatherCode"), "mallAreaList", "areaCode", "areaName");
        });
    }

    // ---- helpers ----

    private List<JSONObject> where(String collection, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : d.rows(collection)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    private JSONObject one(String collection, String key, String value) {
        JSONObject r = d.find(collection, key, value);
        if (r == null) {
            throw new Fail(3, collection + " " + value + " not found");
        }
        return r;
    }

    private static long id(Call c, String key) {
        return c.p(key) == null || c.p(key).isEmpty() ? 0 : Long.parseLong(c.p(key));
    }

    private static boolean has(JSONArray a, String value) {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> newest(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<JSONObject>(rows);
        out.sort(Comparator.comparingLong(r -> -r.optLong("createTime")));
        return out;
    }

    private static JSONObject ok(boolean value) throws Exception {
        return new JSONObject().put("value", value);
    }

    /** The user of the call's token on open methods, 0 when there is none or it has expired. */
    private long viewer(Call c) {
        long[] t = c.s("_tk") == null ? null : d.tokens.get(c.s("_tk"));
        return t != null && t[1] >= System.currentTimeMillis() ? t[0] : 0;
    }

    /** One page of rows by the call's pageInfo, each shown through the view, under the list key the reply uses. */
    private JSONObject page(Call c, List<JSONObject> rows, String key, View view) throws Exception {
        JSONObject p = DataStore.page(rows, new JSONObject(c.p("pageInfo") == null ? "{}" : c.p("pageInfo")));
        JSONArray in = (JSONArray) p.remove("list"), out = new JSONArray();
        for (int i = 0; i < in.length(); i++) {
            out.put(view.of(in.getJSONObject(i)));
        }
        return p.put(key, out);
    }

    private JSONObject user(long id) throws Exception {
        JSONObject u = d.find("users", "userId", String.valueOf(id));
        return u != null ? u : new JSONObject().put("userId", id);
    }

    /** The city code of the user who posted the row, 0 when the user is unknown. */
    private long cityOf(JSONObject row) {
        JSONObject u = d.find("users", "userId", row.optString("userId"));
        return u == null ? 0 : u.optLong("cityCode");
    }

    private static String avatar(JSONObject u) {
        return u.optString("iconUrl").isEmpty() ? u.optString("avatarUrl") : u.optString("iconUrl");
    }

    private JSONObject settings(long id) throws Exception {
        JSONObject u = new JSONObject(user(id).toString());
        u.remove("password");
        return u;
    }

    private JSONObject profile(long id) throws Exception {
        JSONObject u = user(id);
        long birthday = u.optLong("birthday");
        return new JSONObject().put("userId", id).put("nickname", u.optString("nickName")).put("avatar", avatar(u))
                .put("gender", u.optInt("gender")).put("birthday", birthday).put("signature", u.optString("sign"))
                .put("age", birthday == 0 ? 0 : (System.currentTimeMillis() - birthday) / 31557600000L)
                .put("province", u.optString("provinceName")).put("city", u.optString("cityName"))
                .put("provinceCode", u.optInt("provinceCode")).put("cityCode", u.optInt("cityCode"));
    }

    private JSONObject member(long club, long userId) {
        for (JSONObject m : d.rows("clubMembers")) {
            if (m.optLong("clubId") == club && m.optLong("userId") == userId) {
                return m;
            }
        }
        return null;
    }

    private JSONObject club(JSONObject r, long viewer) throws Exception {
        long id = r.getLong("id");
        return new JSONObject(r, new String[]{"id", "name", "clubNo", "createTime", "imageUrl", "logoUrl", "backgroundUrl", "introduction"})
                .put("status", viewer > 0 && member(id, viewer) != null ? "AVAILABLE" : "DELETED")
                .put("memberCount", where("clubMembers", m -> m.optLong("clubId") == id).size());
    }

    private JSONObject clubMember(long userId, String status) throws Exception {
        JSONObject u = user(userId);
        return new JSONObject().put("userId", userId).put("status", status).put("avatar", avatar(u))
                .put("nickname", u.optString("nickName")).put("gender", sex(u)).put("intro", u.optString("sign"));
    }

    /** The user's gender code ("2" male, "3" female) as the club screens read it. */
    private static String sex(JSONObject u) {
        return "2".equals(u.optString("gender")) ? "MALE" : "3".equals(u.optString("gender")) ? "FEMALE" : "";
    }

    private Object clubInfo(Call c) throws Exception {
        JSONObject club = one("clubs", "id", c.p("clubId"));
        return page(c, where("activities", a -> a.optLong("clubId") == club.optLong("id")), "snsActivePageInfoList",
                a -> activity(a, viewer(c))).put("clubinfo", club(club, viewer(c)));
    }

    /** Activities with the tag, or with any tag of the type when no tag is given. */
    private boolean tagged(JSONObject a, long tagId, String outType) {
        JSONArray tags = a.optJSONArray("tagIds");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            JSONObject t = d.find("tags", "id", tags.optString(i));
            if (tagId > 0 ? tags.optLong(i) == tagId : outType == null || outType.isEmpty() || t != null && outType.equals(t.optString("outType"))) {
                return true;
            }
        }
        return tagId <= 0 && (outType == null || outType.isEmpty());
    }

    /** Who signed up for an activity: the seeded sign-ups and the buyers of its paid orders. */
    private List<Long> signUps(long activityId) {
        List<Long> ids = new ArrayList<Long>();
        for (JSONObject r : d.rows("activityMembers")) {
            if (r.optLong("activityId") == activityId) {
                ids.add(r.optLong("userId"));
            }
        }
        for (JSONObject o : d.rows("orders")) {
            if (o.optLong("activityId") == activityId && paid(o) && !ids.contains(buyer(o))) {
                ids.add(buyer(o));
            }
        }
        return ids;
    }

    private JSONObject activityMember(long userId) throws Exception {
        JSONObject u = user(userId);
        return new JSONObject().put("userId", userId).put("headUrl", avatar(u)).put("nickName", u.optString("nickName")).put("sex", sex(u));
    }

    private JSONObject activity(JSONObject a, long viewer) throws Exception {
        long id = a.getLong("id"), now = System.currentTimeMillis();
        List<Long> signed = signUps(id);
        JSONArray members = new JSONArray(), labels = new JSONArray();
        for (long u : signed) {
            members.put(activityMember(u));
        }
        JSONArray tagIds = a.optJSONArray("tagIds");
        for (int i = 0; tagIds != null && i < tagIds.length(); i++) {
            JSONObject t = d.find("tags", "id", tagIds.optString(i));
            if (t != null) {
                labels.put(new JSONObject(t, new String[]{"id", "name"}));
            }
        }
        String state = a.optLong("activityTime") < now ? "END" : signed.size() >= a.optInt("maxCount") ? "FULL"
                : a.optLong("signStart") > now ? "NOTSTART" : "START";
        JSONObject owner = user(a.optLong("userId"));
        return new JSONObject(a, new String[]{"id", "itemId", "userId", "title", "imageUrl", "coverUrl", "detailUrl", "servicePhone",
                "price", "memberPrice", "maxCount", "startTime", "activityTime", "location", "topic", "needKnows"})
                .put("status", state).put("state", state).put("currentCount", signed.size())
                .put("headUrl", avatar(owner)).put("ownerName", owner.optString("nickName"))
                .put("userAvatar", avatar(owner)).put("userName", owner.optString("nickName"))
                .put("praiseState", praiseStatus("ACTIVESUP", id, viewer)).put("praiseCount", praiseCount("ACTIVESUP", id))
                .put("labels", labels).put("members", members).put("memberInfo", new JSONObject().put("activeMemberList", members));
    }

    private static String subjects(String commentType) {
        if ("LIVECOM".equals(commentType)) {
            return "lives";
        }
        if ("DYNAMICCOM".equals(commentType)) {
            return "posts";
        }
        throw new Fail(4, "unknown comment type " + commentType);
    }

    /** A live (lives) or a club dynamic (posts) as the app's LiveInfo. */
    private JSONObject subject(JSONObject r, String collection, long viewer) throws Exception {
        boolean live = "lives".equals(collection);
        long id = r.getLong("id");
        JSONArray images = r.optJSONArray("images") == null ? new JSONArray() : r.optJSONArray("images");
        return new JSONObject().put("id", id).put("title", r.optString("title")).put("content", r.optString("content"))
                .put("cover", images.length() > 0 ? images.getString(0) : "").put("location", r.optString("location"))
                .put("status", "AVAILABLE").put("commentCount", comments(live ? "LIVECOM" : "DYNAMICCOM", id).size())
                .put("praiseCount", praiseCount(live ? "LIVESUP" : "DYNAMICSUP", id))
                .put("praiseStatus", praiseStatus(live ? "LIVESUP" : "DYNAMICSUP", id, viewer))
                .put("user", profile(r.optLong("userId"))).put("images", images);
    }

    private JSONObject byUser(Call c, String collection) throws Exception {
        long user = id(c, "createId");
        return page(c, newest(where(collection, r -> r.optLong("userId") == user)), "subjectInfoList",
                r -> subject(r, collection, viewer(c))).put("userInfo", profile(user));
    }

    private JSONObject publish(Call c, String collection, JSONObject in) throws Exception {
        JSONObject poi = in.optJSONObject("poiInfo"), r = new JSONObject().put("id", d.nextId(collection, "id")).put("userId", c.user.getLong("userId"))
                .put("content", in.optString("textContent")).put("images", in.optJSONArray("picList") == null ? new JSONArray() : in.optJSONArray("picList"))
                .put("location", poi == null ? "" : poi.optString("detail")).put("createTime", System.currentTimeMillis());
        d.rows(collection).add(r);
        return r;
    }

    private JSONObject removeOwn(JSONObject user, String collection, String id) throws Exception {
        JSONObject r = one(collection, "id", id);
        if (r.optLong("userId") != user.getLong("userId")) {
            throw new Fail(6, "only the author may delete");
        }
        d.rows(collection).remove(r);
        return ok(true);
    }

    private JSONObject special(JSONObject t, long viewer) throws Exception {
        long id = t.getLong("id");
        JSONObject a = user(t.optLong("authorId"));
        return new JSONObject(t, new String[]{"id", "type", "title", "content", "imageUrl", "createTime", "lookCount", "commentCount", "contents"})
                .put("praiseCount", praiseCount("TRAVELSPECIALSUP", id)).put("praiseStatus", praiseStatus("TRAVELSPECIALSUP", id, viewer))
                .put("author", new JSONObject().put("userId", a.optLong("userId")).put("id", a.optLong("userId"))
                        .put("avatarUrl", avatar(a)).put("nickname", a.optString("nickName")));
    }

    private List<JSONObject> comments(String type, long subjectId) {
        return where("comments", r -> r.optString("outType").equals(type) && r.optLong("subjectId") == subjectId);
    }

    private JSONObject comment(JSONObject r) throws Exception {
        return new JSONObject().put("id", r.getLong("id")).put("createUserInfo", profile(r.optLong("userId")))
                .put("replyToUserInfo", r.optLong("replyToUserId") > 0 ? profile(r.optLong("replyToUserId")) : null)
                .put("textContent", r.optString("content")).put("gmtCreated", r.optLong("createTime"));
    }

    /** A comment goes away at the request of its author or of the author of what it comments on. */
    private JSONObject removeComment(JSONObject user, JSONObject r) throws Exception {
        JSONObject subject = d.find(subjects(r.optString("outType")), "id", r.optString("subjectId"));
        long me = user.getLong("userId");
        if (r.optLong("userId") != me && (subject == null || subject.optLong("userId") != me)) {
            throw new Fail(6, "only the author may delete");
        }
        d.rows("comments").remove(r);
        return ok(true);
    }

    private JSONObject praiseOf(String type, long id, long userId) {
        for (JSONObject p : d.rows("praises")) {
            if (p.optString("outType").equals(type) && p.optLong("outId") == id && p.optLong("userId") == userId) {
                return p;
            }
        }
        return null;
    }

    private int praiseCount(String type, long id) {
        return where("praises", p -> p.optString("outType").equals(type) && p.optLong("outId") == id && "AVAILABLE".equals(p.optString("status"))).size();
    }

    private String praiseStatus(String type, long id, long viewer) {
        JSONObject p = viewer > 0 ? praiseOf(type, id, viewer) : null;
        return p != null && "AVAILABLE".equals(p.optString("status")) ? "AVAILABLE" : "DELETED";
    }

    /** add: the user praises it; edit: the user's praise is switched (withdrawn when it stands). */
    private JSONObject praise(Call c, boolean add) throws Exception {
        String type = c.p("outType");
        long id = id(c, "outId"), me = c.user.getLong("userId");
        JSONObject p = praiseOf(type, id, me);
        if (p == null) {
            d.rows("praises").add(p = new JSONObject().put("outType", type).put("outId", id).put("userId", me).put("status", "DELETED"));
        }
        p.put("status", add || !"AVAILABLE".equals(p.optString("status")) ? "AVAILABLE" : "DELETED");
        return new JSONObject().put("outId", id).put("outType", type).put("status", p.getString("status")).put("praiseCount", praiseCount(type, id));
    }

    /** Tags of a type, or (when no tag has that type) tags whose name holds the text. */
    private List<JSONObject> tags(String typeOrName) {
        String text = typeOrName == null ? "" : typeOrName;
        List<JSONObject> byType = where("tags", t -> t.optString("outType").equals(text));
        return !byType.isEmpty() ? byType : where("tags", t -> t.optString("name").toLowerCase().contains(text.toLowerCase()));
    }

    /** How often a tag is used (by one user's lives when userId is not 0). */
    private int uses(JSONObject tag, long userId) {
        int n = where("lives", l -> (userId == 0 || l.optLong("userId") == userId) && has(l.optJSONArray("tags"), tag.optString("name"))).size();
        if (userId == 0) {
            for (String collection : new String[]{"activities", "clubs"}) {
                n += where(collection, r -> has(r.optJSONArray("tagIds"), tag.optString("id"))).size();
            }
        }
        return n;
    }

    private JSONArray privileges() throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : d.rows("vipPrivileges")) {
            out.put(new JSONObject(p, new String[]{"icon", "imageUrl", "title", "description"}));
        }
        return out;
    }

    /** The member card and purchase records: the seeded card, extended by each paid MEMBER_RECHARGE order. */
    private JSONObject vip(long userId) throws Exception {
        JSONObject seeded = d.find("vipCards", "userId", String.valueOf(userId));
        JSONObject card = seeded == null ? null : new JSONObject(seeded, new String[]{"vipId", "vipType", "endTime"});
        JSONArray records = new JSONArray();
        for (JSONObject r : where("vipRecords", r -> r.optLong("userId") == userId)) {
            records.put(new JSONObject(r, new String[]{"icon", "message", "time"}));
        }
        for (JSONObject o : where("orders", o -> buyer(o) == userId && "MEMBER_RECHARGE".equals(o.optString("bizType")) && paid(o))) {
            JSONObject product = one("vipProducts", "productId", o.optString("productId"));
            long time = o.optLong("createTime");
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(Math.max(time, card == null ? 0 : card.optLong("endTime")));
            end.add(Calendar.MONTH, product.optInt("months") * Math.max(1, o.optInt("quantity")));
            card = new JSONObject().put("vipId", "VIP" + userId).put("vipType", product.optString("vipType")).put("endTime", end.getTimeInMillis());
            records.put(new JSONObject().put("icon", d.rows("vipPrivileges").get(0).optString("icon"))
                    .put("message", product.optString("title") + " membership bought").put("time", time));
        }
        if (card == null) {
            throw new Fail(3, "not a member");
        }
        return new JSONObject().put("card", card).put("records", records);
    }

    private long buyer(JSONObject order) {
        return order.optLong("userId");
    }

    /** Paid (GatewayServer.setPaid) and not closed since: trademanager's orders. */
    private boolean paid(JSONObject order) {
        return d.paidOrders.contains(order.optString("id")) && !order.optBoolean("closed");
    }

    /** A contact named in an open order (as its contact or one of its tourists) may not be deleted. */
    private boolean inUse(JSONObject contact) {
        long id = contact.optLong("id");
        for (JSONObject o : d.rows("orders")) {
            if (buyer(o) == contact.optLong("userId") && !o.optBoolean("closed") && o.optLong("finishTime") == 0
                    && (o.optLong("contactId") == id || has(o.optJSONArray("touristIds"), String.valueOf(id)))) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> own(JSONObject user, String collection) {
        return where(collection, r -> r.optLong("userId") == user.optLong("userId"));
    }

    private JSONObject own(JSONObject user, String collection, String id) {
        JSONObject r = d.find(collection, "id", id);
        if (r == null || r.optLong("userId") != user.optLong("userId")) {
            throw new Fail(3, collection + " " + id + " not found");
        }
        return r;
    }

    private static JSONObject copy(JSONObject from, JSONObject to, String[] keys) throws Exception {
        for (String key : keys) {
            if (from.has(key)) {
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    private JSONObject add(JSONObject user, String collection, JSONObject in, String[] keys) throws Exception {
        JSONObject r = copy(in, new JSONObject().put("id", d.nextId(collection, "id")).put("userId", user.getLong("userId")), keys);
        d.rows(collection).add(r);
        return r;
    }

    /** A default address ("1") makes the user's other addresses plain ones. */
    private JSONObject defaultAddress(JSONObject a) throws Exception {
        if ("1".equals(a.optString("defaultFlag"))) {
            for (JSONObject r : d.rows("addresses")) {
                if (r != a && r.optLong("userId") == a.optLong("userId")) {
                    r.put("defaultFlag", "0");
                }
            }
        }
        return a;
    }

    private static JSONObject regions(List<JSONObject> parents, String parentKey, String code, String listKey, String codeKey,
                                      String nameKey) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : parents) {
            JSONArray children = p.optString(parentKey).equals(code) ? p.optJSONArray(listKey) : null;
            for (int i = 0; children != null && i < children.length(); i++) {
                out.put(new JSONObject(children.getJSONObject(i), new String[]{codeKey, nameKey}));
            }
        }
        return new JSONObject().put(listKey, out);
    }
}
