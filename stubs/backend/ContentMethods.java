// Backend stand-in: destinations, hotels, scenic spots, lines, gifts and home contents (resourcecenter.*, items.*),
// and the buyer's orders, routes and payment (trademanager.*), answered from the data store in the keys the app reads.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ContentMethods {
    private static final long DAY = 24L * 3600 * 1000;
    /** The order form fields a line SKU's TEXT property names: the priced (adult) row and the single-room row. */
    private static final long PRICE_FIELD = 101, ROOM_FIELD = 102;

    interface Fn {
        Object f(JSONObject r) throws Exception;
    }

    interface Pred {
        boolean t(JSONObject r) throws Exception;
    }

    static void register(GatewayServer s, final DataStore d) {
        s.on("resourcecenter.getMainPageContent", c -> {
            JSONArray codes = new JSONArray(c.p("pageCodes"));
            JSONObject out = new JSONObject();
            if (has(codes, "TRAVE_MASTER")) {
                out.put("a", new JSONObject().put("c", map(where(d, "users", u -> d.find("goldGuides", "userId", u.optString("userId")) != null), ContentMethods::guide)));
            }
            if (has(codes, "HOME_RECOMMENT")) {
                out.put("b", map(d.rows("homeCards"), r -> pick(r, "a=id", "b=title", "c=type", "d=text", "e=imageUrl")));
            }
            return out;
        });
        s.on("resourcecenter.getGreatRecomment", c -> {
            // the home list: the recommended lines, then the recommended club activities (h ACTIVITY, content their place)
            List<JSONObject> rows = where(d, "lines", r -> r.optBoolean("homeRecommend"));
            rows.addAll(where(d, "activities", r -> r.optBoolean("homeRecommend")));
            return new JSONObject().put("c", map(DataStore.page(rows, json(c.p("pageInfo"))).getJSONArray("list"), r -> r.has("itemType")
                    ? pick(r, "a=id", "e=title", "h=itemType", "imageUrl").putOpt("content", r.getJSONObject("location").opt("name"))
                    : pick(r, "a=id", "e=name", "h=type", "imageUrl", "content=subtitle")));
        });
        s.on("resourcecenter.getGreatClubContent", c -> new JSONObject().put("items", map(DataStore.page(d.rows("clubs"), json(c.p("pageInfo")))
                .getJSONArray("list"), r -> pick(r, "id", "name", "clubNo", "createTime", "imageUrl", "logoUrl", "backgroundUrl", "introduction")
                .put("status", where(d, "clubMembers", m -> m.optLong("clubId") == r.optLong("id") && m.optLong("userId") == viewer(d, c)).isEmpty() ? "DELETED" : "AVAILABLE")
                .put("memberCount", where(d, "clubMembers", m -> m.optLong("clubId") == r.optLong("id")).size()))));
        s.on("resourcecenter.getMyTripContent", c -> new JSONObject().put("recommendItems", map(where(d, "lines", r -> r.optBoolean("tripRecommend")),
                // the trip tab opens a recommendation with openProductDetail(detailUrl, id): detailUrl carries the line's type
                r -> pick(r, "id", "name", "title=subtitle", "imageUrl", "detailUrl=type"))));
        s.on("resourcecenter.getBooth", c -> booth(d, c.p("boothCode")));
        s.on("resourcecenter.getMultiBooths", c -> {
            JSONArray codes = new JSONArray(c.p("boothCodes")), out = new JSONArray();
            for (int i = 0; i < codes.length(); i++) {
                out.put(booth(d, codes.getString(i)).put("boothCode", codes.getString(i)));
            }
            return new JSONObject().put("value", out);
        });
        s.on("resourcecenter.getDiscoverPageContent", c -> {
            JSONArray codes = new JSONArray(c.p("codes"));
            JSONObject out = new JSONObject();
            for (int i = 0; i < codes.length(); i++) {
                out.put(codes.getString(i), booth(d, codes.getString(i)).getJSONArray("items"));
            }
            return out;
        });
        s.on("resourcecenter.getCategoryTags", c -> new JSONObject().put("tabs", map(where(d, "categoryTags",
                r -> r.optString("type").equals(c.p("type"))), r -> pick(r, "name", "ids"))));
        s.on("resourcecenter.getSurroundPageContent", c -> {
            JSONObject out = new JSONObject();
            if (has(new JSONArray(c.p("codes")), "CLUB_CATEGORY")) {
                out.put("recommands", new JSONObject().put("items", map(d.rows("clubCategories"), r -> pick(r, "id", "name", "imageUrl"))));
            }
            return out;
        });
        s.on("resourcecenter.feedback", c -> {
            d.rows("feedback").add(new JSONObject().put("feedback", c.p("feedback")).put("contract", c.p("contract"))
                    .put("deviceId", c.s("_aid")).put("time", System.currentTimeMillis()));
            return new JSONObject().put("value", true);
        });
        s.on("resourcecenter.getDestList", c -> new JSONObject().put("hotAreas", map(where(d, "destinations", r -> r.optBoolean("hot")),
                r -> pick(r, "id", "pid", "cityId", "areaId", "name", "imageUrl"))).put("historyAreas", map(d.rows("destHistory"),
                r -> pick(r, "id", "pid", "cityId", "areaId", "name", "imageUrl"))));
        s.on("resourcecenter.getDestCityPageContent", c -> {
            long code = Long.parseLong(c.p("cityCode"));
            // the destinations whose pages were opened, latest first, are the list's history
            JSONObject seen = d.find("destinations", "pid", c.p("cityCode"));
            if (seen != null) {
                d.rows("destHistory").remove(seen);
                d.rows("destHistory").add(0, seen);
            }
            JSONArray codes = new JSONArray(c.p("codes"));
            JSONObject out = new JSONObject();
            if (has(codes, "GREAT_HOTEL")) {
                out.put("hotelSection", section(d, "GREAT_HOTEL").put("items", map(where(d, "hotels", r -> in(r, code)), ContentMethods::hotelItem)));
            }
            if (has(codes, "GREAT_SCENIC")) {
                out.put("scenicSection", section(d, "GREAT_SCENIC").put("items", map(where(d, "scenics", r -> in(r, code)),
                        r -> pick(r, "id", "name", "firstTag", "secondTag", "img=imageUrl"))));
            }
            if (has(codes, "TOURIST_SHOW")) {
                // the lives (snscenter's) posted by users of the city
                out.put("liveSection", section(d, "TOURIST_SHOW").put("items", map(where(d, "lives", r -> d.find("users", "userId", r.optString("userId")) != null
                        && d.find("users", "userId", r.optString("userId")).optLong("cityCode") == code), r -> new JSONObject().put("id", r.opt("id"))
                        .put("img", r.optJSONArray("images") != null && r.getJSONArray("images").length() > 0 ? r.getJSONArray("images").opt(0) : r.opt("imageUrl")))));
            }
            return out;
        });
        s.on("resourcecenter.getDestProvincePageContent", c -> {
            long code = Long.parseLong(c.p("cityCode"));
            JSONObject dest = need(d, "destinations", "pid", c.p("cityCode"));
            return new JSONObject().put("title", dest.optString("name")).put("subtitle", dest.optString("description"))
                    .put("items", map(where(d, "lines", r -> in(r, code)), r -> recommendItem(d, r)));
        });
        s.on("resourcecenter.getIntroduceInfo", c -> {
            // a city's own guide; for a province (a city centre page sends its code) its cities' guides
            JSONArray items = new JSONArray();
            for (JSONObject r : where(d, "introductions", x -> x.optString("code").equals(c.p("code")) && (x.optString("destCode").equals(c.p("destCode"))
                    || !where(d, "destinations", dest -> dest.optString("pid").equals(x.optString("destCode"))
                    && dest.optString("cityId").equals(c.p("destCode"))).isEmpty()))) {
                for (int i = 0; i < r.getJSONArray("items").length(); i++) {
                    items.put(r.getJSONArray("items").get(i));
                }
            }
            return new JSONObject().put("items", items);
        });

        s.on("items.getHotelFilter", c -> new JSONObject().put("cityInfoList", map(where(d, "destinations",
                r -> !where(d, "hotels", h -> h.optLong("cityId") == r.optLong("pid")).isEmpty()), r -> pick(r, "id=pid", "name"))));
        s.on("items.getHotels", c -> {
            JSONObject q = json(c.p("queryParam"));
            JSONObject page = DataStore.page(where(d, "hotels", r -> q.optLong("cityId") <= 0 || in(r, q.optLong("cityId"))), q);
            return page.put("isPage", true).put("list", map(page.getJSONArray("list"), ContentMethods::hotelItem));
        });
        s.on("items.getHotelDetail", c -> praise(d, c, pick(need(d, "hotels", "id", c.p("id")), "id", "name", "subtitle", "subtitleSuffix",
                "description", "openTime", "praiseCount", "price", "originalPrice", "location", "recommendInfo", "pictureUrls", "phoneNumbers", "roomNames",
                "serviceNames", "hotelNames"), "HOTELSUP"));
        s.on("items.getItemsByResourceId", c -> new JSONObject().put("list", new JSONArray(where(d, "items", r -> r.optString("resourceId").equals(c.p("resourceId"))
                && r.optString("itemType").equals("SCENIC".equals(c.p("resourceType")) ? "SPOTS" : c.p("resourceType"))))));
        s.on("items.getEntityShopDetail", c -> {
            String type = c.p("type");
            JSONObject r = need(d, "HOTEL".equals(type) ? "hotels" : "RESTAURANT".equals(type) ? "restaurants" : "scenics", "id", c.p("id"));
            JSONObject rec = r.has("recommendInfo") ? r.getJSONObject("recommendInfo") : r.getJSONObject("recommend");
            return praise(d, c, pick(r, "id", "name", "level", "description", "coverUrl=imageUrl", "praiseCount", "roomNames", "serviceNames", "hotelNames")
                    .put("province", name(d, r.optLong("provinceId"))).put("city", name(d, r.optLong("cityId")))
                    .put("place", r.has("location") ? r.get("location") : r.get("addressInfo"))
                    .put("masterRecommend", new JSONObject().put("title", rec.opt("title")).put("nickName", rec.opt("name")).put("reason", rec.opt("content"))
                            .put("avatar", rec.has("avatarUrl") ? rec.opt("avatarUrl") : rec.opt("avatar"))), "HOTEL".equals(type) ? "HOTELSUP" : "VIEWSUP");
        });
        s.on("items.getPictures", c -> {
            JSONObject q = json(c.p("queryPictureDTO"));
            String type = q.optString("type");
            JSONObject r = need(d, "HOTEL".equals(type) ? "hotels" : "RESTAURANT".equals(type) ? "restaurants" : "scenics", "id", q.optString("id"));
            List<JSONObject> pictures = new ArrayList<JSONObject>();
            JSONArray urls = r.has("pictureUrls") ? r.getJSONArray("pictureUrls") : r.getJSONArray("pictures");
            for (int i = 0; i < urls.length(); i++) {
                pictures.add(new JSONObject().put("url", urls.get(i)));
            }
            JSONObject page = DataStore.page(pictures, q);
            return page.put("pictures", page.remove("list"));
        });
        s.on("items.getScenicFilter", c -> new JSONObject().put("themes", map(d.rows("scenicThemes"), r -> pick(r, "id", "name")))
                .put("areas", map(where(d, "destinations", r -> !where(d, "scenics", x -> x.optLong("cityId") == r.optLong("pid")).isEmpty()),
                        r -> pick(r, "id=pid", "pid", "cityId", "areaId", "name", "imageUrl"))));
        s.on("items.getScenics", c -> {
            JSONObject q = json(c.p("queryParam"));
            JSONObject page = DataStore.page(where(d, "scenics", r -> (q.optLong("areaId") <= 0 || in(r, q.optLong("areaId")))
                    && (q.optLong("sortId") <= 0 || r.optLong("themeId") == q.optLong("sortId"))), q);
            return new JSONObject().put("list", map(page.getJSONArray("list"), r -> pick(r, "id", "title=name", "imageUrl", "category", "area",
                    "commentCount", "price=salePrice", "currency=marketPrice"))).put("hasMore", page.getBoolean("hasNext"));
        });
        s.on("items.getScenicDetail", c -> {
            JSONObject r = need(d, "scenics", "id", c.p("id"));
            return praise(d, c, pick(r, "id", "name", "subTitle", "subTitleTag", "subTitleTagSuffix", "description", "openTime", "refundRule",
                    "praiseCount", "salePrice", "marketPrice", "pictures", "phones", "addressInfo", "recommend", "enterNotice"), "VIEWSUP")
                    .put("tickets", map(where(d, "items", t -> "SPOTS".equals(t.optString("itemType")) && t.optLong("resourceId") == r.getLong("id")),
                            t -> pick(t, "id", "name", "subTitle", "content", "oldPrice=memberPrice", "nowPrice=price")));
        });
        s.on("items.keywordSearch", c -> {
            JSONObject q = json(c.p("keywordSearchDTO"));
            String type = q.optString("type"), k = q.optString("keyword");
            List<JSONObject> found = "HOTEL".equals(type) ? d.search("hotels", k, "name") : "LINE".equals(type) ? d.search("lines", k, "name", "subtitle")
                    : "GIFT".equals(type) ? where(d, "items", r -> "GIFT".equals(r.optString("itemType")) && r.optString("title").contains(k))
                    : d.search("scenics", k, "name", "subTitle");
            JSONObject page = DataStore.page(found, q);
            return new JSONObject().put("items", map(page.getJSONArray("list"), r -> new JSONObject().put("id", r.get("id"))
                    .put("text", r.has("name") ? r.get("name") : r.get("title")))).put("hasNext", page.getBoolean("hasNext"));
        });
        s.on("items.getLineFilter", c -> new JSONObject().put("ways", map(d.rows("lineWays"), r -> pick(r, "id", "name")))
                .put("bourns", map(where(d, "destinations", r -> !where(d, "lines", l -> in(l, r.optLong("pid"))).isEmpty()), r -> pick(r, "id=pid", "name")))
                .put("startings", map(where(d, "destinations", r -> !where(d, "lines", l -> l.optLong("startCityId") == r.optLong("pid")).isEmpty()),
                        r -> pick(r, "id=pid", "name"))));
        s.on("items.getLines", c -> {
            JSONObject q = json(c.p("queryParam"));
            // cityId is the app's fixed home city: areaId 0 ("all") leaves the area open
            long area = q.optLong("areaId");
            JSONObject page = DataStore.page(where(d, "lines", r -> (area <= 0 || in(r, area))
                    && (q.optLong("bournCityId") <= 0 || in(r, q.optLong("bournCityId")))
                    && (q.optLong("startingCityId") <= 0 || r.optLong("startCityId") == q.optLong("startingCityId"))
                    // userId carries the way picked in the way filter (its id)
                    && (q.optLong("userId") <= 0 || d.find("lineWays", "id", q.optString("userId")).optString("type").equals(r.optString("type")))
                    && (where(d, "lineWays", w -> w.optString("type").equals(q.optString("type"))).isEmpty() || r.optString("type").equals(q.optString("type")))), q);
            return new JSONObject().put("items", map(page.getJSONArray("list"), r -> recommendItem(d, r))).put("hasMore", page.getBoolean("hasNext"));
        });
        s.on("items.getLineDetail", c -> {
            JSONObject r = new JSONObject(need(d, "lines", "id", c.p("id")).toString());
            JSONObject a = d.find("users", "userId", r.optString("authorId"));
            if (a != null) {
                // options bit 2 (4) marks an expert
                long options = d.find("experts", "userId", r.optString("authorId")) != null ? 4 : 0;
                r.put("user", new JSONObject().put("nickname", a.opt("nickName")).put("avatar", a.opt("avatarUrl")).put("avatarUrl", a.opt("avatarUrl"))
                        .put("gender", gender(a)).put("birthday", a.opt("birthday")).put("options", options).put("flags", options));
                r.put("author", r.get("user"));
            }
            r.put("travelNotes", r.get("routeDays")).put("referenceHotels", r.get("hotels")).put("praises", r.get("scenics"))
                    .put("routeReferences", r.has("flightInfo") ? new JSONArray().put(r.get("flightInfo")) : new JSONArray());
            praise(d, c, r, "LINELSUP");
            return r.put("status", r.get("praiseStatus"));
        });
        s.on("items.getItems", c -> {
            JSONObject q = json(c.p("queryItemDTO"));
            JSONArray ids = q.optJSONArray("ids");
            return DataStore.page(where(d, "items", r -> "GIFT".equals(r.optString("itemType"))
                    && (ids != null && ids.length() > 0 ? has(ids, r.optString("categoryId")) : q.optLong("id") <= 0 || r.optLong("categoryId") == q.optLong("id"))), q);
        });
        s.on("items.getItem", c -> {
            JSONObject item = new JSONObject(item(d, c.p("itemId")).toString());
            if (item.has("calendar")) {
                item.put("calendarItems", calendar(item));
            }
            return "GIFT".equals(item.optString("itemType")) ? praise(d, c, item, "PRODUCTLSUP") : item;
        });

        s.on("trademanager.getCreateOrderContext", c -> context(d, item(d, c.p("itemId"))));
        s.on("trademanager.createOrder", c -> createOrder(d, c));
        s.on("trademanager.pageQueryBizOrderForBuyer", c -> {
            List<JSONObject> mine = where(d, "orders", o -> o.optLong("userId") == c.user.optLong("userId")
                    && (empty(c.p("typeCode")) || c.p("typeCode").equals(o.optString("bizType")))
                    && (empty(c.p("statusCode")) || c.p("statusCode").equals(status(d, o))));
            Collections.reverse(mine);
            JSONObject page = DataStore.page(mine, new JSONObject().put("pageNo", c.p("pageNo")).put("pageSize", c.p("pageSize")));
            return page.put("orders", map((JSONArray) page.remove("list"), o -> body(d, o)));
        });
        s.on("trademanager.queryBizOrderForBuyer", c -> {
            JSONObject o = order(d, c, c.p("bizOrderId"));
            String type = o.getString("bizType");
            JSONObject out = new JSONObject().put("detail", body(d, o)).put("orderInfo", body(d, o));
            if ("LINE".equals(type)) {
                out.put("orderLine", record(d, o));
            }
            return o.has("receiver") ? out.put("receiver", o.get("receiver")) : out;
        });
        s.on("trademanager.getCloseOrderReasonList", c -> new JSONObject().put("value", new JSONArray(where(d, "closeReasons",
                r -> "COMMON".equals(r.optString("reasonType")) || r.optString("reasonType").equals(c.p("orderBizType"))))));
        s.on("trademanager.buyerCloseOrder", c -> close(d, order(d, c, c.p("bizOrderId")), c.p("cancelReason")));
        s.on("trademanager.buyerCloseOrderWithReason", c -> {
            JSONObject p = json(c.p("closeOrderParam"));
            JSONObject reason = d.find("closeReasons", "reasonId", p.optString("reasonId"));
            return close(d, order(d, c, p.optString("orderId")), reason == null ? null : reason.optString("reasonText"));
        });
        s.on("trademanager.buyerConfirmGoodsDeliveried", c -> {
            JSONObject o = order(d, c, c.p("bizOrderId"));
            boolean ok = o.optBoolean("delivery") && "PAID".equals(status(d, o));
            if (ok) {
                o.put("finishTime", System.currentTimeMillis()).put("status", "FINISH");
            }
            return new JSONObject().put("value", ok);
        });
        s.on("trademanager.getPayInfo", c -> alipay(d, payable(d, need(d, "orders", "id", c.p("bizOrderId")))));
        s.on("trademanager.getLoginPayInfo", c -> alipay(d, payable(d, order(d, c, c.p("bizOrderId")))));
        s.on("trademanager.getWxPayInfo", c -> {
            JSONObject o = payable(d, order(d, c, c.p("bizOrderId"))), wx = need(d, "payChannels", "channel", "WX");
            // The prepayid here is built from the order number, whereas a WeChat Pay server
            // obtains it from WeChat's unified order API before the app can start a payment.
            JSONObject out = new JSONObject().put("appid", wx.get("appid")).put("partnerid", wx.get("partnerid"))
                    .put("prepayid", "wx" + o.getString("orderNo")).put("packageStr", "Sign=WXPay")
                    .put("noncestr", GatewayServer.md5(o.getString("orderNo") + System.nanoTime()).substring(0, 16))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return out.put("sign", GatewayServer.md5("appid=" + out.get("appid") + "&noncestr=" + out.get("noncestr") + "&package=Sign=WXPay&partnerid="
                    + out.get("partnerid") + "&prepayid=" + out.get("prepayid") + "&timestamp=" + out.get("timestamp") + "&key=" + wx.get("key")).toUpperCase());
        });
        s.on("trademanager.getPayStatusInfo", c -> {
            String st = status(d, order(d, c, c.p("bizOrderId")));
            return new JSONObject().put("resultCode", "PAID".equals(st) || "FINISH".equals(st) ? 10000 : 40004).put("status", st);
        });
        s.on("trademanager.pageQueryUserRoute", c -> {
            JSONObject page = DataStore.page(where(d, "userRoutes", r -> r.optLong("userId") == c.user.optLong("userId")),
                    new JSONObject().put("pageNo", c.p("pageNo")).put("pageSize", c.p("pageSize")));
            return page.put("list", map(page.getJSONArray("list"), r -> pick(r, "id", "name", "title", "imageUrl")))
                    .put("totalCount", page.get("recordCount")).put("pageIndex", page.get("pageNo"));
        });
        s.on("trademanager.getUserRoute", c -> {
            JSONObject r = need(d, "userRoutes", "id", c.p("routeId"));
            if (r.optLong("userId") != c.user.optLong("userId")) {
                throw new GatewayServer.Fail(3, "route not found");
            }
            return pick(r, "id", "name", "title", "imageUrl").put("notes", need(d, "lines", "id", r.optString("lineId")).get("routeDays"));
        });
    }

    /** What an order form shows before ordering, in the part its item type fills. */
    private static JSONObject context(DataStore d, JSONObject item) throws Exception {
        long today = midnight(0);
        switch (item.getString("itemType")) {
            case "HOTEL": {
                JSONObject hotel = need(d, "hotels", "id", item.optString("resourceId"));
                return new JSONObject().put("roomInfo", item).put("arrivalTimes", hotel.get("arrivalTimes")).put("startDate", today)
                        .put("endDate", today + 90 * DAY).put("minDate", today).put("maxDate", today + 90 * DAY);
            }
            case "SPOTS":
                return new JSONObject().put("product", item).put("date", today + DAY).put("startDate", today + DAY).put("endDate", today + 60 * DAY);
            case "LINE": {
                JSONObject cal = item.getJSONObject("calendar");
                List<JSONObject> skus = dated(item);
                JSONArray props = new JSONArray().put(prop(1, 0, "DATE", cal.getString("dateLabel"), true))
                        .put(prop(2, 0, "TEXT", cal.getString("packageLabel"), false)).put(prop(3, PRICE_FIELD, "TEXT", cal.getString("adultLabel"), true))
                        .put(prop(4, ROOM_FIELD, "TEXT", cal.getString("roomLabel"), true)).put(prop(5, 0, "TEXT", cal.getString("childLabel"), true));
                JSONObject line = need(d, "lines", "id", item.optString("resourceId"));
                return new JSONObject().put("startDate", midnight(cal.getInt("fromDay")))
                        .put("orderTimes", System.currentTimeMillis()).put("roomCountFieldId", ROOM_FIELD).put("priceFieldId", PRICE_FIELD)
                        .put("detail", new JSONObject().put("name", line.get("name")).put("type", line.get("type")).put("jumpType", item.get("jumpType"))
                                .put("bookingNotice", item.get("bookingNotice")).put("skuProperties", props).put("skus", new JSONArray(skus)));
            }
            default:
                return new JSONObject().put("itemInfo", itemInfo(item));
        }
    }

    private static JSONObject createOrder(DataStore d, GatewayServer.Call c) throws Exception {
        JSONObject p = json(c.p("createOrderParam")), o = new JSONObject();
        boolean member = "MEMBER_RECHARGE".equals(p.optString("bizType"));
        JSONObject item = member ? product(need(d, "vipProducts", "productId", p.optString("productId")))
                : item(d, p.optString("LINE".equals(p.optString("orderType")) ? "lineId" : "itemId"));
        String type = item.getString("itemType");
        boolean vip = vip(d, c.user);
        long price = vip && item.optLong("memberPrice") > 0 ? item.optLong("memberPrice") : item.optLong("price");
        JSONArray lines = new JSONArray(), holds = new JSONArray();
        if ("HOTEL".equals(type)) {
            int rooms = Math.max(1, p.optInt("roomCount"));
            long nights = (p.optLong("endDate") - p.optLong("startDate")) / DAY;
            if (nights <= 0) {
                throw new GatewayServer.Fail(4, "check-out must follow check-in");
            }
            line(lines, holds, item, 0, item.optString("title"), price, (int) nights * rooms, rooms);
            o.put("startDate", p.optLong("startDate")).put("endDate", p.optLong("endDate")).put("roomCount", rooms)
                    .put("lastArrivalTime", p.optString("lastArrivalTime")).put("latestCheckOut", need(d, "hotels", "id", item.optString("resourceId")).opt("latestCheckOut"));
        } else if ("LINE".equals(type)) {
            List<JSONObject> skus = dated(item);
            JSONArray ordered = p.optJSONArray("orderLines");
            for (int i = 0; ordered != null && i < ordered.length(); i++) {
                JSONObject l = ordered.getJSONObject(i), sku = null;
                for (JSONObject k : skus) {
                    sku = k.getLong("id") == l.optLong("skuId") ? k : sku;
                }
                if (sku != null && l.optInt("count") > 0) {
                    boolean seat = sku.getLong("id") % 10 % 3 != 1;
                    line(lines, holds, item, sku.getLong("id"), sku.getString("title"), sku.getLong("price"), l.optInt("count"), seat ? l.optInt("count") : 0);
                    if (seat) {
                        holds.getJSONObject(holds.length() - 1).put("key", key(sku));
                    }
                }
            }
            o.put("startDate", p.optLong("startDate")).put("email", p.optString("email"));
        } else if (skus(item).length() > 0) {
            JSONArray ordered = "GIFT".equals(type) ? p.optJSONArray("skuList") : p.optJSONArray("orderLines");
            for (int i = 0; ordered != null && i < ordered.length(); i++) {
                JSONObject l = ordered.getJSONObject(i);
                JSONObject sku = find(skus(item), l.optLong("GIFT".equals(type) ? "id" : "skuId"));
                int n = l.optInt("GIFT".equals(type) ? "quantity" : "count");
                if (sku != null && n > 0) {
                    line(lines, holds, item, sku.getLong("id"), sku.getString("title"),
                            vip && sku.optLong("memberPrice") > 0 ? sku.getLong("memberPrice") : sku.getLong("price"), n, n);
                }
            }
        } else {
            int n = member ? Math.max(1, p.optInt("quantity")) : p.optInt("buyAmount");
            line(lines, holds, item, 0, item.optString("title"), price, n, member ? 0 : n);
            o.put("visitDate", p.optLong("visitDate")).put("productId", p.opt("productId")).put("quantity", n);
        }
        if (lines.length() == 0) {
            throw new GatewayServer.Fail(4, "nothing ordered");
        }
        JSONObject contact = contact(d, c, p.optLong("contactId"));
        JSONArray tourists = new JSONArray(), ids = p.optJSONArray("touristIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            tourists.put(contact(d, c, ids.getLong(i)));
        }
        if (p.optLong("addressId") > 0) {
            JSONObject a = need(d, "addresses", "id", p.optString("addressId"));
            o.put("receiver", new JSONObject().put("name", a.opt("receiverName")).put("mobile", a.opt("phone")).put("province", a.opt("provinceName"))
                    .put("city", a.opt("cityName")).put("district", a.opt("districtName")).put("address", a.opt("detailAddress")));
            o.put("deliveryAddress", a.optString("provinceName") + a.optString("cityName") + a.optString("districtName") + a.optString("detailAddress"));
        }
        for (int i = 0; i < holds.length(); i++) {
            if (!hold(d, holds.getJSONObject(i), -1)) {
                for (int j = 0; j < i; j++) {
                    hold(d, holds.getJSONObject(j), 1);
                }
                throw new GatewayServer.Fail(6, "out of stock");
            }
        }
        long total = 0, id = Math.max(100001, d.nextId("orders", "id")), now = System.currentTimeMillis();
        for (int i = 0; i < lines.length(); i++) {
            total += lines.getJSONObject(i).getLong("price") * lines.getJSONObject(i).getInt("count");
        }
        o.put("id", id).put("userId", c.user.get("userId")).put("bizType", type).put("itemId", item.opt(item.has("skus") ? "itemId" : "id")).put("title", item.optString("title"))
                .put("imageUrl", item.optString("imageUrl", item.optString("picUrl"))).put("seller", item.optString("seller"))
                .put("buyerName", c.user.optString("nickName", c.user.optString("mobile")))
                .put("orderNo", new SimpleDateFormat("yyyyMMdd").format(now) + id).put("createTime", now).put("totalFee", total)
                .put("lines", lines).put("holds", holds).put("contact", contact).put("tourists", tourists).put("remark", p.optString("remark"))
                .put("delivery", p.optBoolean("needDelivery")).put("orderId", id).put("status", "NOT_PAY").put("contactId", p.optLong("contactId"))
                .put("touristIds", ids == null ? new JSONArray() : ids).put("activityId", p.optLong("activityId"));
        d.rows("orders").add(o);
        if ("LINE".equals(type)) {
            JSONObject l = need(d, "lines", "id", item.optString("resourceId"));
            d.rows("userRoutes").add(new JSONObject().put("id", d.nextId("userRoutes", "id")).put("userId", c.user.get("userId")).put("lineId", l.get("id"))
                    .put("orderId", id).put("name", l.get("name")).put("title", l.get("subtitle")).put("imageUrl", l.get("imageUrl")));
        }
        String key = "HOTEL".equals(type) ? "orderDetail" : "SPOTS".equals(type) ? "detail" : "LINE".equals(type) ? "orderDetails"
                : "ACTIVITY".equals(type) ? "value" : "data";
        return new JSONObject().put("success", true).put(key, body(d, o));
    }

    /** A member (membercenter's vipCards) pays member prices. */
    private static boolean vip(DataStore d, JSONObject user) {
        JSONObject card = d.find("vipCards", "userId", user.optString("userId"));
        return card != null && card.optLong("endTime") > System.currentTimeMillis();
    }

    /** The sellable row behind an item id: a seeded item, or an activity (snscenter's) by its itemId. */
    private static JSONObject item(DataStore d, String id) {
        JSONObject r = d.find("items", "id", id);
        return r != null ? r : need(d, "activities", "itemId", id);
    }

    /** A member card product (membercenter's vipProducts) as an item. */
    private static JSONObject product(JSONObject p) throws JSONException {
        return new JSONObject().put("id", p.get("productId")).put("itemType", "MEMBER_RECHARGE").put("title", p.opt("title"))
                .put("price", p.opt("currentPrice")).put("seller", "Gona");
    }

    /** An item's SKU list (an activity keeps its SKUs under skus). */
    private static JSONArray skus(JSONObject item) {
        JSONArray a = item.optJSONArray(item.has("skuList") ? "skuList" : "skus");
        return a == null ? new JSONArray() : a;
    }

    /** An item as an order form's itemInfo; an activity's SKUs get the TEXT pair that names their row. */
    private static JSONObject itemInfo(JSONObject item) throws JSONException {
        if (!item.has("skus")) {
            return item;
        }
        JSONArray skus = new JSONArray();
        for (int i = 0; i < item.getJSONArray("skus").length(); i++) {
            JSONObject k = item.getJSONArray("skus").getJSONObject(i);
            skus.put(new JSONObject(k.toString()).put("itemSkuPVPairList", new JSONArray().put(new JSONObject().put("pType", "TEXT").put("vId", k.get("id"))
                    .put("vTxt", k.opt("title")))));
        }
        return pick(item, "itemType", "title", "price", "memberPrice", "stockNum", "imageUrl").put("id", item.get("itemId")).put("name", item.opt("title"))
                .put("picUrl", item.opt("imageUrl")).put("skuEnabled", skus.length() > 0).put("skuList", skus);
    }

    private static void line(JSONArray lines, JSONArray holds, JSONObject item, long skuId, String sku, long price, int count, int hold) throws JSONException {
        JSONObject amount = new JSONObject().put("skuId", skuId).put("price", price).put("count", count).put("quantity", count).put("buyCount", count)
                .put("buyAmount", count);
        lines.put(new JSONObject().put("skuId", skuId).put("title", item.optString("title")).put("itemTitle", item.optString("title")).put("sku", sku)
                .put("imageUrl", item.optString("imageUrl", item.optString("picUrl"))).put("price", price).put("itemPrice", price).put("count", count)
                .put("orderLine", amount).put("itemInfo", amount).put("subOrder", amount).put("itemDetail", amount));
        if (hold > 0) {
            holds.put(new JSONObject().put("itemId", item.opt(item.has("skus") ? "itemId" : "id")).put("activity", item.has("skus"))
                    .put("skuId", skuId).put("n", hold));
        }
    }

    /** Takes (sign -1) or gives back (sign 1) the stock an order holds; false when too little is left to take. */
    private static boolean hold(DataStore d, JSONObject h, int sign) throws JSONException {
        JSONObject item = h.optBoolean("activity") ? d.find("activities", "itemId", h.getString("itemId")) : d.find("items", "id", h.getString("itemId"));
        int n = sign * h.getInt("n");
        if (h.has("key")) {
            JSONObject sold = item.optJSONObject("sold");
            if (sold == null) {
                item.put("sold", sold = new JSONObject());
            }
            int now = sold.optInt(h.getString("key")) - n;
            if (now > item.getJSONObject("calendar").getInt("stock")) {
                return false;
            }
            sold.put(h.getString("key"), now);
            return true;
        }
        JSONObject sku = h.getLong("skuId") > 0 ? find(skus(item), h.getLong("skuId")) : item;
        if (sku.optInt("stockNum") + n < 0) {
            return false;
        }
        for (JSONObject at : sku == item ? new JSONObject[]{item} : new JSONObject[]{sku, item}) {
            at.put("stockNum", at.optInt("stockNum") + n);
            if (at.has("stock")) {
                at.put("stock", at.optInt("stock") + n);
            }
        }
        return true;
    }

    private static JSONObject close(DataStore d, JSONObject o, String reason) throws Exception {
        boolean ok = "NOT_PAY".equals(status(d, o));
        if (ok) {
            JSONArray holds = o.getJSONArray("holds");
            for (int i = 0; i < holds.length(); i++) {
                hold(d, holds.getJSONObject(i), 1);
            }
            o.put("closed", true).put("closeReason", reason).put("status", "CANCEL").put("finishTime", System.currentTimeMillis());
            d.rows("userRoutes").removeAll(where(d, "userRoutes", r -> r.optLong("orderId") == o.getLong("id")));
        }
        return new JSONObject().put("value", ok);
    }

    /** NOT_PAY until a test marks the order paid (GatewayServer.setPaid), then PAID, FINISH once received; CANCEL when closed. */
    private static String status(DataStore d, JSONObject o) throws JSONException {
        if (o.optBoolean("closed")) {
            return "CANCEL";
        }
        if (!d.paidOrders.contains(o.getString("id"))) {
            return "NOT_PAY";
        }
        if (o.optLong("payTime") == 0) {
            o.put("payTime", System.currentTimeMillis());
        }
        return o.optLong("finishTime") > 0 ? "FINISH" : "PAID";
    }

    private static JSONObject record(DataStore d, JSONObject o) throws JSONException {
        String st = status(d, o);
        return new JSONObject().put("id", o.get("id")).put("orderId", o.get("id")).put("orderNo", o.get("orderNo")).put("orderCode", o.get("orderNo"))
                .put("bizType", o.get("bizType")).put("status", st).put("totalFee", o.get("totalFee")).put("totalPrice", o.get("totalFee"))
                .put("paidAmount", o.getLong("totalFee")).put("payTime", o.optLong("payTime")).put("createTime", o.get("createTime"))
                .put("departTime", o.optLong("startDate")).put("buyerName", o.opt("buyerName")).put("sellerName", o.opt("seller"))
                .put("seller", o.opt("seller")).put("merchantName", o.opt("seller"));
    }

    /** One order as every order reply carries it (the record under each name the screens read it by). */
    private static JSONObject body(DataStore d, JSONObject o) throws JSONException {
        JSONObject rec = record(d, o);
        String st = rec.getString("status");
        boolean ship = o.optBoolean("delivery") && "PAID".equals(st);
        JSONArray visitors = new JSONArray(), tourists = o.getJSONArray("tourists");
        for (int i = 0; i < tourists.length(); i++) {
            JSONObject t = tourists.getJSONObject(i);
            visitors.put(new JSONObject().put("userId", t.opt("userId")).put("name", t.opt("name")).put("phoneNum", t.opt("phone")).put("idNumber", t.opt("idCard")));
        }
        return new JSONObject().put("mainOrder", rec).put("baseOrder", rec).put("order", rec).put("orderLine", rec)
                .put("subOrders", new JSONArray().put(new JSONObject(rec.toString()).put("orderCode", rec.getString("orderNo") + "-1")))
                .put("items", o.get("lines")).put("contact", o.opt("contact")).put("tourists", tourists).put("visitors", visitors)
                .put("actions", new JSONObject().put("canPay", "NOT_PAY".equals(st)).put("canRefund", false).put("canViewLogistics", ship).put("canConfirmReceipt", ship))
                .put("deliveryAddress", o.opt("deliveryAddress")).put("totalFee", o.get("totalFee")).put("totalPrice", o.get("totalFee"))
                .put("startTime", o.optLong("startDate")).put("checkInDate", o.optLong("startDate")).put("checkOutDate", o.optLong("endDate"))
                .put("enterDate", o.optLong("visitDate")).put("visitDate", o.optLong("visitDate")).put("completeTime", o.optLong("finishTime"))
                .put("finishTime", o.optLong("finishTime")).put("latestCheckOut", o.opt("latestCheckOut")).put("latestArrivalTime", o.opt("lastArrivalTime"))
                .put("remark", o.opt("remark")).put("closeReason", o.opt("closeReason")).put("email", o.opt("email"))
                .put("tip", "Questions about this order? Call 400-800-8000");
    }

    /** The caller's own order, or code 3. */
    private static JSONObject order(DataStore d, GatewayServer.Call c, String id) {
        JSONObject o = d.find("orders", "id", id);
        if (o == null || o.optLong("userId") != c.user.optLong("userId")) {
            throw new GatewayServer.Fail(3, "order not found");
        }
        return o;
    }

    private static JSONObject payable(DataStore d, JSONObject o) throws JSONException {
        if (!"NOT_PAY".equals(status(d, o))) {
            throw new GatewayServer.Fail(7, "order is not awaiting payment");
        }
        return o;
    }

    private static JSONObject alipay(DataStore d, JSONObject o) throws Exception {
        JSONObject a = need(d, "payChannels", "channel", "ALIPAY");
        String info = "partner=\"" + a.get("partner") + "\"&seller_id=\"" + a.get("seller") + "\"&out_trade_no=\"" + o.get("orderNo") + "\"&subject=\""
                + o.get("title") + "\"&total_fee=\"" + String.format("%.2f", o.getLong("totalFee") / 100.0) + "\"&payment_type=\"1\"";
        return new JSONObject().put("orderInfo", info + "&sign=\"" + GatewayServer.md5(info + a.get("key")) + "\"&sign_type=\"MD5\"");
    }

    /** A contact of the caller (user contacts) as an order's contact or tourist. */
    private static JSONObject contact(DataStore d, GatewayServer.Call c, long id) throws JSONException {
        if (id <= 0) {
            return null;
        }
        JSONObject r = d.find("contacts", "id", String.valueOf(id));
        if (r == null || r.optLong("userId") != c.user.optLong("userId")) {
            throw new GatewayServer.Fail(3, "contact not found");
        }
        return new JSONObject().put("id", id).put("userId", r.opt("userId")).put("name", r.opt("name")).put("phone", r.opt("phone"))
                .put("certificateNo", r.opt("idNumber")).put("idCard", r.opt("idNumber"));
    }

    /** The dated SKUs of a line item: per day of its calendar and per package, a priced (adult) SKU, a single-room SKU and a child SKU (none left on its soldOutDay). */
    private static List<JSONObject> dated(JSONObject item) throws JSONException {
        JSONObject cal = item.getJSONObject("calendar"), sold = item.optJSONObject("sold");
        JSONArray packages = cal.getJSONArray("packages");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < cal.getInt("days"); i++) {
            long day = midnight(cal.getInt("fromDay") + i);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(day);
            boolean weekend = at.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || at.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            for (int k = 0; k < packages.length(); k++) {
                JSONObject p = packages.getJSONObject(k);
                int left = i == cal.optInt("soldOutDay", -1) ? 0 : cal.getInt("stock") - (sold == null ? 0 : sold.optInt(date(day) + "|" + k));
                for (int room = 0; room < 3; room++) {
                    out.add(new JSONObject().put("id", item.getLong("id") * 100000 + i * 10 + k * 3 + room).put("itemId", item.get("id"))
                            .put("title", p.getString("name") + " " + cal.getString(room == 0 ? "adultLabel" : room == 1 ? "roomLabel" : "childLabel")).put("stockNum", left)
                            .put("price", room == 0 ? p.getLong("price") + (weekend ? cal.getLong("weekendExtra") : 0) : p.getLong(room == 1 ? "roomDiff" : "childPrice"))
                            .put("itemSkuPVPairList", new JSONArray().put(new JSONObject().put("pId", 1).put("pTxt", cal.get("dateLabel")).put("pType", "DATE")
                                    .put("vId", i + 1).put("vTxt", String.valueOf(day))))
                            .put("properties", new JSONArray().put(prop(1, 0, "DATE", String.valueOf(day), true)).put(prop(2, 0, "TEXT", p.getString("name"), false))
                                    .put(room == 0 ? prop(3, PRICE_FIELD, "TEXT", cal.getString("adultLabel"), true) : room == 1
                                            ? prop(4, ROOM_FIELD, "TEXT", cal.getString("roomLabel"), true) : prop(5, 0, "TEXT", cal.getString("childLabel"), true))));
                }
            }
        }
        return out;
    }

    /** The sold-count key (day and package) of a line SKU. */
    private static String key(JSONObject sku) throws JSONException {
        return date(sku.getJSONArray("properties").getJSONObject(0).getLong("value")) + "|" + sku.getLong("id") % 10 / 3;
    }

    /** A line item's calendar, one entry per day sorted by date: the first package's price and the day's stock left. */
    private static JSONArray calendar(JSONObject item) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject cal = item.getJSONObject("calendar");
        for (JSONObject sku : dated(item)) {
            if (sku.getLong("id") % 10 == 0) {
                String day = sku.getJSONArray("properties").getJSONObject(0).getString("value");
                out.put(new JSONObject().put("id", sku.get("id")).put("itemId", item.get("id")).put("title", sku.get("title")).put("stockNum", sku.get("stockNum"))
                        .put("price", sku.get("price")).put("itemSkuPVPairList", new JSONArray().put(new JSONObject().put("pId", 1)
                                .put("pTxt", cal.get("dateLabel")).put("pType", "DATE").put("vId", out.length() + 1).put("vTxt", day))));
            }
        }
        return out;
    }

    private static JSONObject prop(long id, long field, String type, String value, boolean isDefault) throws JSONException {
        return new JSONObject().put("id", id).put("propertyId", id).put("fieldId", field).put("type", type).put("value", value).put("isDefault", isDefault);
    }

    /** Local midnight, days from today. */
    private static long midnight(int days) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        at.add(Calendar.DATE, days);
        return at.getTimeInMillis();
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(ms);
    }

    private static JSONObject booth(DataStore d, String code) throws Exception {
        return new JSONObject().put("items", map(where(d, "banners", r -> r.optString("boothCode").equals(code)),
                r -> pick(r, "id", "type", "subType", "linkUrl", "imageUrl")));
    }

    private static JSONObject section(DataStore d, String code) throws JSONException {
        JSONObject r = d.find("pageSections", "code", code);
        return new JSONObject().put("title", r == null ? null : r.opt("title")).put("name", r == null ? null : r.opt("name"));
    }

    private static JSONObject hotelItem(JSONObject r) throws JSONException {
        return pick(r, "hotelId", "title", "imageUrl", "starLevel", "commentCount", "price", "discountPrice");
    }

    /** A line in the route and recommendation lists, with its author as member. */
    private static JSONObject recommendItem(DataStore d, JSONObject r) throws JSONException {
        JSONArray tags = new JSONArray();
        for (int i = 0; i < r.getJSONArray("tags").length(); i++) {
            tags.put(r.getJSONArray("tags").getJSONObject(i).get("name"));
        }
        JSONObject out = pick(r, "id", "type", "title", "coverUrl", "price", "soldCount", "places").put("tags", tags);
        JSONObject a = d.find("users", "userId", r.optString("authorId"));
        return a == null ? out : out.put("member", new JSONObject().put("avatar", a.opt("avatarUrl")).put("nickName", a.opt("nickName"))
                .put("gender", gender(a)).put("birthday", a.opt("birthday")).put("signature", a.opt("sign")));
    }

    /** A gold-medal guide as the home page shows it (UserProfile). */
    private static JSONObject guide(JSONObject u) throws JSONException {
        Calendar born = Calendar.getInstance(), now = Calendar.getInstance();
        born.setTimeInMillis(u.optLong("birthday"));
        return new JSONObject().put("userId", u.opt("userId")).put("gender", u.optInt("gender")).put("avatar", u.opt("avatarUrl")).put("nickname", u.opt("nickName"))
                .put("provinceCode", u.optInt("provinceCode")).put("cityCode", u.optInt("cityCode")).put("province", u.opt("provinceName"))
                .put("city", u.opt("cityName")).put("age", now.get(Calendar.YEAR) - born.get(Calendar.YEAR)).put("birthday", u.optLong("birthday"))
                .put("signature", u.opt("sign"));
    }

    /** The app's gender codes: "2" male, "3" female. */
    private static String gender(JSONObject user) {
        return "3".equals(user.optString("gender")) ? "FEMALE" : "MALE";
    }

    /** praiseCount (the seeded count plus the praises comcenter keeps: outId, outType, userId, status) and the caller's praiseStatus. */
    private static JSONObject praise(DataStore d, GatewayServer.Call c, JSONObject out, String outType) throws JSONException {
        long me = viewer(d, c);
        int n = 0;
        boolean mine = false;
        for (JSONObject p : d.rows("praises")) {
            if (p.optLong("outId") == out.optLong("id") && outType.equals(p.optString("outType")) && !"DELETED".equals(p.optString("status"))) {
                n++;
                mine |= p.optLong("userId") == me;
            }
        }
        return out.put("praiseCount", out.optInt("praiseCount") + n).put("praiseStatus", mine ? "AVAILABLE" : "DELETED");
    }

    /** The signed-in caller of an open method (a valid _tk), -1 when none. */
    private static long viewer(DataStore d, GatewayServer.Call c) {
        long[] t = c.s("_tk") == null ? null : d.tokens.get(c.s("_tk"));
        return t == null || t[1] < System.currentTimeMillis() ? -1 : t[0];
    }

    private static String name(DataStore d, long code) {
        JSONObject r = d.find("destinations", "pid", String.valueOf(code));
        return r == null ? null : r.optString("name");
    }

    /** Whether a row lies in the place (city or province code). */
    private static boolean in(JSONObject r, long code) {
        return r.optLong("cityId") == code || r.optLong("provinceId") == code;
    }

    private static boolean has(JSONArray a, String value) {
        for (int i = 0; i < a.length(); i++) {
            if (a.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject find(JSONArray rows, long id) {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optLong("id") == id) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject need(DataStore d, String collection, String key, String value) {
        JSONObject r = d.find(collection, key, value);
        if (r == null) {
            throw new GatewayServer.Fail(3, collection + " " + value + " not found");
        }
        return r;
    }

    private static JSONObject json(String text) throws JSONException {
        return text == null || text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static List<JSONObject> where(DataStore d, String collection, Pred p) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : d.rows(collection)) {
            if (p.t(r)) {
                out.add(r);
            }
        }
        return out;
    }

    private static JSONArray map(List<JSONObject> rows, Fn f) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            out.put(f.f(r));
        }
        return out;
    }

    private static JSONArray map(JSONArray rows, Fn f) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            out.put(f.f(rows.getJSONObject(i)));
        }
        return out;
    }

    /** The row's values under the given keys; "to=from" renames. */
    private static JSONObject pick(JSONObject r, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String k : keys) {
            int e = k.indexOf('=');
            out.putOpt(e < 0 ? k : k.substring(0, e), r.opt(e < 0 ? k : k.substring(e + 1)));
        }
        return out;
    }
}
