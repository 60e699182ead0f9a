/*
 * Stand-in for the shop server the app's services call (test side only, not part of the app).
 * A small working replacement written from the app's calls: it serves /shopApp/apps/*.app|.do
 * with the parameters the services send, in the shapes of the app's model classes, and uploaded
 * images and the seed's placeholder images (TP/ beside this class) under /shopApp/TP/<name>. State lives in memory, seeded from seed.json beside this class.
 * Run: java shopserver.ShopServer PORT (listens on 127.0.0.1).
 */
package shopserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    /** Rows per page of every paged list. */
    public static final int PAGE = 4;
    /** Shop applications allowed per phone number. */
    static final int KD_LIMIT = 5;
    private static final Charset U8 = StandardCharsets.UTF_8;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final String JSON = "application/json;charset=utf-8";

    private final HttpServer http;
    private final ExecutorService pool;

    private JsonArray areas, shopTypes, banners;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), shops = new LinkedHashMap<>(),
            goods = new HashMap<>(), addrs = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
            errands = new LinkedHashMap<>();
    private final Map<String, JsonArray> shopGoods = new HashMap<>();
    private final Map<String, String> goodsShop = new HashMap<>();
    private final List<JsonObject> collections = new ArrayList<>(), applications = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    private ShopServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/shopApp/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port (see port()). */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the value for the app's server setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("shop server on " + start(Integer.parseInt(args[0])).url());
        Thread.currentThread().join();
    }

    /** Drops every change and loads the seed again. */
    public synchronized void reset() {
        for (Map<?, ?> m : Arrays.asList(users, shops, goods, addrs, orders, errands, shopGoods, goodsShop, files)) m.clear();
        collections.clear();
        applications.clear();
        seq = 10000;
        JsonObject seed;
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, U8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        areas = seed.getAsJsonArray("areas");
        shopTypes = seed.getAsJsonArray("shopTypes");
        banners = seed.getAsJsonArray("banners");
        for (JsonObject s : objs(seed.getAsJsonArray("shops"))) {
            String sid = s(s, "ACTIVESET_ID");
            JsonArray types = (JsonArray) s.remove("goodsTypes");
            for (JsonObject t : objs(types)) {
                for (JsonObject g : objs(t.getAsJsonArray("proList"))) {
                    put(g, "PRODUCTTYPE", s(t, "PRODUCTTYPE"), "TYPENAME", s(t, "NAME"), "sName", s(s, "shopName"));
                    goods.put(s(g, "PRODUCTMANAGER_ID"), g);
                    goodsShop.put(s(g, "PRODUCTMANAGER_ID"), sid);
                }
            }
            shops.put(sid, s);
            shopGoods.put(sid, types);
        }
        for (JsonObject u : objs(seed.getAsJsonArray("users"))) users.put(s(u, "USER_ID"), u);
        for (JsonObject a : objs(seed.getAsJsonArray("addresses"))) addrs.put(s(a, "ADDRMANAGER_ID"), a);
        for (JsonObject c : objs(seed.getAsJsonArray("collections"))) collect(s(c, "USER_ID"), s(c, "SHOP_ID"));
        for (JsonObject o : objs(seed.getAsJsonArray("orders"))) {
            Object r = placeOrder(s(o, "USER_ID"), s(o, "SHOP_ID"), s(o, "ADDRMANAGER_ID"), s(o, "IDS"), s(o, "COUNTS"), s(o, "BZ"));
            if (r instanceof String) throw new IllegalStateException("seed order: " + r);
            seedState((JsonObject) r, o);
        }
        for (JsonObject e : objs(seed.getAsJsonArray("errands"))) {
            seedState(newErrand(s(e, "USER_ID"), s(e, "AREA_ID"), s(e, "WUPIN"), s(e, "PRICES"), s(e, "ADDRESS"), s(e, "ADDRESS1")), e);
        }
    }

    private static void seedState(JsonObject target, JsonObject seed) {
        for (String k : new String[]{"ORDERSTATUE", "BSSTATUE", "BSUSER_ID"}) if (seed.has(k)) copy(target, seed, k);
        if (!"0".equals(s(target, "BSSTATUE"))) target.addProperty("psDate", now("yyyy-MM-dd HH:mm:ss"));
    }

    /** Marks the unpaid order with this number paid (what the payment notice does); false if none. */
    public synchronized boolean markPaid(String orderNo) {
        for (JsonObject o : orders.values()) {
            if (s(o, "ORDERNO").equals(orderNo) && "0".equals(s(o, "ORDERSTATUE"))) {
                o.addProperty("ORDERSTATUE", "1");
                return true;
            }
        }
        return false;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/shopApp/TP/")) {
                String name = path.substring("/shopApp/TP/".length());
                byte[] data;
                synchronized (this) {
                    data = files.get(name);
                }
                if (data == null) data = placeholder(name);
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
                return;
            }
            Req q = parse(ex);
            String api = path.startsWith("/shopApp/apps/") ? path.substring("/shopApp/apps/".length()) : "";
            Object reply;
            synchronized (this) {
                reply = route(api, q, ex.getRequestHeaders().getFirst("Host"));
            }
            if (reply instanceof String) send(ex, 200, ((String) reply).getBytes(U8), "text/plain;charset=utf-8");
            else if (reply == null) send(ex, 404, GSON.toJson(res("404", "接口不存在: " + path)).getBytes(U8), JSON);
            else send(ex, 200, GSON.toJson(reply).getBytes(U8), JSON);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, GSON.toJson(res("99", "服务器错误: " + e)).getBytes(U8), JSON);
        } finally {
            ex.close();
        }
    }

    /** The seed's images: plain placeholders in TP/ beside this class; null for any other name. */
    private static byte[] placeholder(String name) throws IOException {
        if (!name.matches("[a-z]+\\.png")) return null;
        try (InputStream in = ShopServer.class.getResourceAsStream("TP/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private Object route(String api, Req q, String host) {
        switch (api) {
            case "register.app": return register(q);
            case "login.app": return login(q);
            case "identifyingCode.app": return smsCode(q);
            case "editNickName.app": return editNickName(q);
            case "editSex.app": return editSex(q);
            case "editHeadImage.app": return editHeadImage(q);
            case "areaList.app": return list(objs(areas));
            case "shopTypes.app": return list(objs(shopTypes));
            case "adList.app": return list(objs(banners));
            case "shopList.app": return shopList(q);
            case "goodTypeList.app": return goodTypeList(q);
            case "goodList.app": return goodList(q);
            case "collections.app": return collectShop(q);
            case "myCollectionList.app": return myCollections(q);
            case "AddrList.app": return addrList(q);
            case "addAddr.app": return saveAddr(q, false);
            case "editAddr.app": return saveAddr(q, true);
            case "deleteAddr.app": return deleteAddr(q);
            case "addOrder.app": return addOrder(q, host);
            case "orderList.app": return orderList(q);
            case "orderDetails.do": return orderDetail(q, host);
            case "cancelorder.do": return cancelOrder(q);
            case "alipayNotify.app": return payNotice(q);
            case "bsOrderList.app": return bsOrderList(q);
            case "qsOrder.app": return claimOrder(q);
            case "mybsOrderList.app": return myDeliveries(q);
            case "applyBs.app": return applyDeliver(q);
            case "kdApply.app": return applyShop(q);
            case "srdz.app": return postErrand(q);
            case "srdzList.app": return errandList(q);
            case "qssrdz.app": return claimErrand(q);
            case "myqssrdzList.app": return myClaimedErrands(q);
            case "mysrdzList.app": return myErrands(q);
            default: return null;
        }
    }

    // ---- users ----

    private JsonObject register(Req q) {
        String phone = q.get("USERNAME").trim(), pwd = q.get("PASSWORD");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (blank(pwd)) return fail("密码不能为空");
        JsonObject user = userByName(phone);
        if (user != null) { // 修改密码 sends this same request for the account's phone
            user.addProperty("PASSWORD", pwd);
            return ok("密码修改成功");
        }
        String id = nextId();
        users.put(id, put(new JsonObject(), "USER_ID", id, "USERNAME", phone, "PASSWORD", pwd,
                "NICKNAME", "用户" + phone.substring(7), "SEX", "", "RIGHTS", ""));
        return ok("注册成功", "Data", id);
    }

    private JsonObject login(Req q) {
        JsonObject u = userByName(q.get("USERNAME").trim());
        if (u == null || !s(u, "PASSWORD").equals(q.get("PASSWORD"))) return fail("帐号或密码有误");
        JsonObject d = u.deepCopy(), app = deliverApplication(s(u, "USER_ID"));
        d.remove("PASSWORD");
        put(d, "PHONE", s(u, "USERNAME"), "APPLYSTATUE", app == null ? "0" : "1", "NAME", s(app, "NAME"));
        return ok("登录成功", "Data", d);
    }

    private JsonObject smsCode(Req q) {
        if (!q.get("USERNAME").trim().matches("1\\d{10}")) return fail("手机号格式不正确");
        return ok("验证码已发送", "Data", String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
    }

    private JsonObject editNickName(Req q) {
        JsonObject u = users.get(q.get("USER_ID"));
        if (u == null) return fail("请先登录");
        if (blank(q.get("NICKNAME"))) return fail("昵称不能为空");
        u.addProperty("NICKNAME", q.get("NICKNAME").trim());
        return ok("修改成功");
    }

    private JsonObject editSex(Req q) {
        JsonObject u = users.get(q.get("USER_ID"));
        if (u == null) return fail("请先登录");
        String sex = q.get("SEX").trim();
        if (!sex.equals("男") && !sex.equals("女")) return fail("性别只能是男或女");
        u.addProperty("SEX", sex);
        return ok("修改成功");
    }

    private JsonObject editHeadImage(Req q) {
        JsonObject u = users.get(q.get("USER_ID"));
        if (u == null) return fail("请先登录");
        Upload f = q.files.get("file");
        if (f == null || f.data.length == 0) return fail("请选择图片");
        String name = store(f, "face");
        u.addProperty("RIGHTS", name);
        return ok("上传成功", "Data", name, "image", name);
    }

    private JsonObject userByName(String name) {
        for (JsonObject u : users.values()) if (s(u, "USERNAME").equals(name)) return u;
        return null;
    }

    private String displayName(String uid) {
        JsonObject u = users.get(uid);
        return blank(s(u, "NICKNAME")) ? s(u, "USERNAME") : s(u, "NICKNAME");
    }

    // ---- shops, goods, collections ----

    private JsonObject shopList(Req q) {
        double[] at = coords(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : shops.values()) {
            if (s(s, "AREA_ID").equals(q.get("AREA_ID")) && s(s, "SHOPTYPE_ID").equals(q.get("SHOPTYPE_ID"))) {
                rows.add(put(s.deepCopy(), "distance", km(at, s), "COUNTS", collectCount(s(s, "ACTIVESET_ID"))));
            }
        }
        return paged(byDistance(rows, at), q.get("pageNo"));
    }

    private JsonObject goodTypeList(Req q) {
        JsonArray types = shopGoods.get(q.get("ACTIVESET_ID"));
        return types == null ? fail("店铺不存在") : ok("获取成功", "Data", types.deepCopy());
    }

    private JsonObject goodList(Req q) {
        String sid = q.get("ACTIVESET_ID"), type = q.get("PRODUCTTYPE");
        if (!shops.containsKey(sid)) return fail("店铺不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : objs(shopGoods.get(sid))) {
            if (blank(type) || type.equals(s(t, "PRODUCTTYPE"))) rows.addAll(objs(t.getAsJsonArray("proList")));
        }
        return paged(rows, q.get("pageNo"));
    }

    private JsonObject collectShop(Req q) {
        String uid = q.get("USER_ID"), sid = q.get("ACTIVESET_ID");
        if (!users.containsKey(uid)) return fail("请先登录");
        if (!shops.containsKey(sid)) return fail("店铺不存在");
        return collect(uid, sid) ? ok("收藏成功") : res("02", "已经收藏过了");
    }

    private boolean collect(String uid, String sid) {
        for (JsonObject c : collections) if (s(c, "USER_ID").equals(uid) && s(c, "SHOP_ID").equals(sid)) return false;
        collections.add(put(new JsonObject(), "COLLECTION_ID", nextId(), "USER_ID", uid, "SHOP_ID", sid));
        return true;
    }

    private int collectCount(String sid) {
        int n = 0;
        for (JsonObject c : collections) if (s(c, "SHOP_ID").equals(sid)) n++;
        return n;
    }

    /** The user's collected shops; distance in metres. */
    private JsonObject myCollections(Req q) {
        double[] at = coords(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : collections) {
            if (!s(c, "USER_ID").equals(q.get("USER_ID"))) continue;
            JsonObject s = shops.get(s(c, "SHOP_ID")), r = c.deepCopy();
            copy(r, s, "shopName", "shopAddr", "shopLogo", "ZUOBIAO_X", "ZUOBIAO_Y");
            String km = km(at, s);
            rows.add(put(r, "TYPE", s(s, "SHOPTYPE_ID"), "distance", km.isEmpty() ? "" : String.valueOf(Math.round(Double.parseDouble(km) * 1000))));
        }
        return list(rows);
    }

    // ---- addresses: IFMOREN "0" marks the user's one default ----

    private JsonObject addrList(Req q) {
        List<JsonObject> rows = userAddrs(q.get("USER_ID"));
        rows.sort(Comparator.comparing(a -> !"0".equals(s(a, "IFMOREN"))));
        return list(rows);
    }

    private List<JsonObject> userAddrs(String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : addrs.values()) if (s(a, "USERID").equals(uid)) rows.add(a);
        return rows;
    }

    private JsonObject saveAddr(Req q, boolean edit) {
        String uid = q.get("USER_ID");
        if (!users.containsKey(uid)) return fail("请先登录");
        JsonObject a = edit ? addrs.get(q.get("ADDRMANAGER_ID")) : put(new JsonObject(), "ADDRMANAGER_ID", nextId(), "USERID", uid);
        if (a == null || !s(a, "USERID").equals(uid)) return fail("地址不存在");
        String[] keys = {"RESPEOPLE", "EARE", "ADDRESS", "PHONE"};
        for (String k : keys) if (blank(q.get(k))) return fail("地址信息不完整");
        for (String k : keys) a.addProperty(k, q.get(k).trim());
        if (!edit || !blank(q.get("SEX"))) a.addProperty("SEX", q.get("SEX").trim());
        boolean isDefault = "0".equals(q.get("IFMOREN"));
        if (isDefault) for (JsonObject o : userAddrs(uid)) o.addProperty("IFMOREN", "1");
        a.addProperty("IFMOREN", isDefault ? "0" : "1");
        addrs.put(s(a, "ADDRMANAGER_ID"), a);
        keepDefault(uid);
        return ok(edit ? "修改成功" : "添加成功", "Data", s(a, "ADDRMANAGER_ID"));
    }

    private JsonObject deleteAddr(Req q) {
        JsonObject a = addrs.remove(q.get("ADDRMANAGER_ID"));
        if (a == null) return fail("地址不存在");
        keepDefault(s(a, "USERID"));
        return ok("删除成功");
    }

    private void keepDefault(String uid) {
        List<JsonObject> mine = userAddrs(uid);
        for (JsonObject a : mine) if ("0".equals(s(a, "IFMOREN"))) return;
        if (!mine.isEmpty()) mine.get(0).addProperty("IFMOREN", "0");
    }

    // ---- orders ----

    /**
     * Stores an unpaid order and returns it, or returns why it can't be placed. PRICES is the goods
     * total, YH the reduction MJMONEY once PRICES reaches MJMONEYJS, YHPRICES what is paid
     * (PRICES + PSMONEY - YH); below QSMONEY nothing is ordered.
     */
    private Object placeOrder(String uid, String sid, String aid, String ids, String counts, String bz) {
        if (!users.containsKey(uid)) return "请先登录";
        JsonObject shop = shops.get(sid), addr = addrs.get(aid);
        if (shop == null) return "店铺不存在";
        if (addr == null || !s(addr, "USERID").equals(uid)) return "请选择收货地址";
        String[] idList = ids.split(","), countList = counts.split(",");
        if (blank(ids) || idList.length != countList.length) return "商品信息有误";
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (int i = 0; i < idList.length; i++) {
            String id = idList[i].trim();
            if (!sid.equals(goodsShop.get(id))) return "商品不存在: " + id;
            BigDecimal n = decOrNull(countList[i]);
            if (n == null || n.signum() <= 0 || n.scale() > 0) return "商品数量有误";
            wanted.merge(id, n.intValue(), Integer::sum);
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            JsonObject g = goods.get(w.getKey()), l = new JsonObject();
            total = total.add(dec(s(g, "PRICE")).multiply(BigDecimal.valueOf(w.getValue())));
            copy(l, g, "PRODUCTMANAGER_ID", "PRODUCTNAME", "DANWEI", "PRICE", "IMAGE");
            lines.add(put(l, "COUNTS", w.getValue()));
        }
        BigDecimal min = dec(s(shop, "QSMONEY")), fee = dec(s(shop, "PSMONEY"));
        if (total.compareTo(min) < 0) return "未达到起送价￥" + money(min);
        BigDecimal off = total.compareTo(dec(s(shop, "MJMONEYJS"))) >= 0 ? dec(s(shop, "MJMONEY")) : BigDecimal.ZERO;
        String id = nextId();
        JsonObject o = put(new JsonObject(), "ORDERS_ID", id, "ORDERNO", orderNo(), "DATES", now("yyyyMMddHHmmss"),
                "USER_ID", uid, "SHOP_ID", sid, "ADDRMANAGER_ID", aid, "ADDRESS", s(addr, "ADDRESS") + " " + s(addr, "EARE"),
                "BZ", bz, "PRICES", money(total), "PSMONEY", money(fee), "YH", money(off),
                "YHPRICES", money(total.add(fee).subtract(off).max(BigDecimal.ZERO)), "ORDERSTATUE", "0",
                "ISCOMMENT", "0", "BSSTATUE", "0", "BSUSER_ID", "", "psDate", "", "lines", lines);
        orders.put(id, o);
        return o;
    }

    private String orderNo() {
        return now("yyyyMMdd") + String.format(Locale.ROOT, "%07d", seq);
    }

    private static String notifyUrl(String host) {
        return "http://" + (host == null ? "127.0.0.1" : host) + "/shopApp/apps/alipayNotify.app";
    }

    private JsonObject addOrder(Req q, String host) {
        Object r = placeOrder(q.get("USER_ID"), q.get("ACTIVESET_ID"), q.get("ADDRMANAGER_ID"),
                q.get("PRODUCTMANAGER_IDS"), q.get("COUNTS"), q.get("BZ"));
        if (r instanceof String) return fail((String) r);
        JsonObject o = (JsonObject) r, reply = ok("下单成功", "AlipayNotify", notifyUrl(host), "Data", o.get("lines").deepCopy());
        copy(reply, o, "ORDERS_ID", "ORDERNO", "DATES", "PRICES", "YH", "YHPRICES");
        return reply;
    }

    /** An order as a list row: PRICES is what is paid; ORDERSTATUE a number where the model has an int. */
    private JsonObject orderRow(JsonObject o, boolean intStatus, double[] at) {
        JsonObject shop = shops.get(s(o, "SHOP_ID")), r = new JsonObject();
        copy(r, o, "ORDERS_ID", "ORDERNO", "DATES", "USER_ID", "SHOP_ID", "ADDRESS", "BZ", "ISCOMMENT", "BSSTATUE", "BSUSER_ID");
        copy(r, shop, "shopName", "ZUOBIAO_X", "ZUOBIAO_Y");
        put(r, "PRICES", s(o, "YHPRICES"), "USERNAME", displayName(s(o, "USER_ID")), "IMAGE", s(shop, "shopLogo"));
        if (at != null) r.addProperty("distance", km(at, shop));
        return status(r, s(o, "ORDERSTATUE"), intStatus);
    }

    private static JsonObject status(JsonObject r, String st, boolean asInt) {
        return put(r, "ORDERSTATUE", asInt ? (Object) Integer.parseInt(st) : st);
    }

    private JsonObject orderList(Req q) {
        String st = q.get("ORDERSTATUE");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (s(o, "USER_ID").equals(q.get("USER_ID")) && (blank(st) || st.equals(s(o, "ORDERSTATUE")))) rows.add(0, orderRow(o, false, null));
        }
        return paged(rows, q.get("pageNo"));
    }

    private JsonObject orderDetail(Req q, String host) {
        JsonObject o = orders.get(q.get("ORDERS_ID"));
        if (o == null) return fail("订单不存在");
        JsonObject r = ok("获取成功", "AlipayNotify", notifyUrl(host), "Data", o.get("lines").deepCopy());
        copy(r, o, "ORDERNO", "DATES", "PRICES", "YH", "PSMONEY", "YHPRICES", "psDate");
        return status(r, s(o, "ORDERSTATUE"), true);
    }

    private JsonObject cancelOrder(Req q) {
        JsonObject o = orders.get(q.get("ORDERS_ID"));
        if (o == null) return fail("订单不存在");
        if (!"0".equals(s(o, "ORDERSTATUE"))) return fail("订单已支付，不能取消");
        orders.remove(s(o, "ORDERS_ID"));
        return ok("订单已取消");
    }

    /** The payment notice (form out_trade_no, trade_status); answers "success" or "fail". */
    private String payNotice(Req q) {
        String st = q.get("trade_status");
        return ("TRADE_SUCCESS".equals(st) || "TRADE_FINISHED".equals(st)) && markPaid(q.get("out_trade_no")) ? "success" : "fail";
    }

    // ---- delivery (BSSTATUE "0" open, "1" claimed, "2" delivered) ----

    private JsonObject bsOrderList(Req q) {
        double[] at = coords(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if ("1".equals(s(o, "ORDERSTATUE")) && "0".equals(s(o, "BSSTATUE"))) rows.add(orderRow(o, true, at));
        }
        return paged(byDistance(rows, at), q.get("pageNo"));
    }

    private JsonObject claimOrder(Req q) {
        if (!users.containsKey(q.get("USER_ID"))) return fail("请先登录");
        JsonObject o = orders.get(q.get("ORDERS_ID"));
        if (o == null) return fail("订单不存在");
        return "1".equals(s(o, "ORDERSTATUE")) ? claim(o, q.get("USER_ID"), "ORDERS_ID") : fail("订单未支付");
    }

    private JsonObject claim(JsonObject o, String uid, String idKey) {
        if (!"0".equals(s(o, "BSSTATUE"))) return res("02", "订单已被抢");
        if (s(o, "USER_ID").equals(uid)) return fail("不能抢自己的订单");
        put(o, "BSSTATUE", "1", "BSUSER_ID", uid, "psDate", now("yyyy-MM-dd HH:mm:ss"));
        return ok("抢单成功", "Data", s(o, idKey));
    }

    private JsonObject myDeliveries(Req q) {
        String want = "a".equals(q.get("STATUE")) ? "1" : "b".equals(q.get("STATUE")) ? "2" : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (!blank(q.get("USER_ID")) && s(o, "BSUSER_ID").equals(q.get("USER_ID"))
                    && (want.isEmpty() || want.equals(s(o, "BSSTATUE")))) rows.add(0, orderRow(o, true, null));
        }
        return paged(rows, q.get("pageNo"));
    }

    private JsonObject deliverApplication(String uid) {
        for (JsonObject a : applications) if ("bs".equals(s(a, "KIND")) && s(a, "USER_ID").equals(uid)) return a;
        return null;
    }

    private JsonObject applyDeliver(Req q) {
        String uid = q.get("USER_ID");
        if (!users.containsKey(uid)) return fail("请先登录");
        if (blank(q.get("NAME")) || blank(q.get("PHONE"))) return fail("请完善信息");
        Upload f1 = q.files.get("imageFile1"), f2 = q.files.get("imageFile2");
        if (f1 == null || f2 == null) return fail("请上传两张证件照片");
        if (deliverApplication(uid) != null) return res("02", "已提交过申请，请等待审核");
        application("bs", q, f1, f2, null).addProperty("USER_ID", uid);
        return ok("请求发送成功");
    }

    /** SHOPTYPE "a" (a shop: licence image imageFile3 required) or "b" (a student's shop). */
    private JsonObject applyShop(Req q) {
        String phone = q.get("PHONE").trim(), kind = q.get("SHOPTYPE");
        if (blank(q.get("NAME")) || phone.isEmpty()) return fail("请完善信息");
        if (!"a".equals(kind) && !"b".equals(kind)) return fail("店铺类型有误");
        Upload f1 = q.files.get("imageFile1"), f2 = q.files.get("imageFile2"), f3 = q.files.get("imageFile3");
        if (f1 == null || f2 == null) return fail("请上传身份证正反面");
        if ("a".equals(kind) && f3 == null) return fail("请上传营业执照");
        int used = 0;
        for (JsonObject a : applications) if ("kd".equals(s(a, "KIND")) && s(a, "PHONE").equals(phone)) used++;
        if (used >= KD_LIMIT) return fail("申请次数已用完");
        application("kd", q, f1, f2, f3).addProperty("SHOPTYPE", kind);
        return ok("提交成功", "Data", "剩余申请店铺数：" + (KD_LIMIT - used - 1) + " 次");
    }

    private JsonObject application(String kind, Req q, Upload f1, Upload f2, Upload f3) {
        JsonObject a = put(new JsonObject(), "KIND", kind, "NAME", q.get("NAME").trim(), "PHONE", q.get("PHONE").trim(),
                "IMAGE1", store(f1, kind), "IMAGE2", store(f2, kind));
        if (f3 != null) a.addProperty("IMAGE3", store(f3, kind));
        applications.add(a);
        return a;
    }

    // ---- private errands ----

    private JsonObject newErrand(String uid, String area, String what, String price, String to, String from) {
        String id = nextId();
        JsonObject e = put(new JsonObject(), "DINGZHI_ID", id, "ORDERNO", orderNo(), "DATES", now("yyyyMMddHHmmss"),
                "USER_ID", uid, "AREA_ID", area, "WUPIN", what.trim(), "PRICES", money(dec(price)), "ADDRESS", to.trim(),
                "ADDRESS1", from.trim(), "ORDERSTATUE", "0", "BSSTATUE", "0", "BSUSER_ID", "");
        errands.put(id, e);
        return e;
    }

    private JsonObject postErrand(Req q) {
        String uid = q.get("USER_ID"), area = q.get("AREA_ID");
        if (!users.containsKey(uid)) return fail("请先登录");
        boolean known = false;
        for (JsonObject a : objs(areas)) known |= s(a, "AREA_ID").equals(area);
        if (!known) return fail("请先选择区域");
        for (String k : new String[]{"WUPIN", "PRICES", "ADDRESS", "ADDRESS1"}) if (blank(q.get(k))) return fail("订单信息不完整");
        BigDecimal price = decOrNull(q.get("PRICES"));
        if (price == null || price.signum() < 0) return fail("价格有误");
        return ok("发布成功", "Data", s(newErrand(uid, area, q.get("WUPIN"), q.get("PRICES"), q.get("ADDRESS"), q.get("ADDRESS1")), "DINGZHI_ID"));
    }

    /** An errand as a list row: shopName is where to buy (ADDRESS1), IMAGE the poster's face. */
    private JsonObject errandRow(JsonObject e, boolean intStatus) {
        JsonObject r = put(e.deepCopy(), "USERNAME", displayName(s(e, "USER_ID")), "shopName", s(e, "ADDRESS1"),
                "IMAGE", s(users.get(s(e, "USER_ID")), "RIGHTS"));
        return status(r, s(e, "ORDERSTATUE"), intStatus);
    }

    /** Errands where key equals value (and open ones only when open), newest first. */
    private JsonObject errands(String key, String value, boolean open, boolean intStatus) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : errands.values()) {
            if (!blank(value) && s(e, key).equals(value) && (!open || "0".equals(s(e, "BSSTATUE")))) rows.add(0, errandRow(e, intStatus));
        }
        return list(rows);
    }

    private JsonObject errandList(Req q) {
        return errands("AREA_ID", q.get("AREA_ID"), true, true);
    }

    private JsonObject claimErrand(Req q) {
        if (!users.containsKey(q.get("USER_ID"))) return fail("请先登录");
        JsonObject e = errands.get(q.get("DINGZHI_ID"));
        return e == null ? fail("订单不存在") : claim(e, q.get("USER_ID"), "DINGZHI_ID");
    }

    private JsonObject myClaimedErrands(Req q) {
        return errands("BSUSER_ID", q.get("USER_ID"), false, true);
    }

    private JsonObject myErrands(Req q) {
        return errands("USER_ID", q.get("USER_ID"), false, false);
    }

    // ---- helpers ----

    private String nextId() {
        return String.valueOf(++seq);
    }

    private String store(Upload f, String prefix) {
        int dot = f.fileName.lastIndexOf('.');
        String ext = dot >= 0 && f.fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}") ? f.fileName.substring(dot) : "";
        String name = prefix + "_" + nextId() + ext;
        files.put(name, f.data);
        return name;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    private static BigDecimal decOrNull(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static BigDecimal dec(String v) {
        BigDecimal d = decOrNull(v);
        return d == null ? BigDecimal.ZERO : d;
    }

    private static String money(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    /** {latitude, longitude} from ZUOBIAO_Y / ZUOBIAO_X, or null when they don't parse. */
    private static double[] coords(Req q) {
        try {
            double[] at = {Double.parseDouble(q.get("ZUOBIAO_Y").trim()), Double.parseDouble(q.get("ZUOBIAO_X").trim())};
            return Double.isNaN(at[0] + at[1]) ? null : at;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Haversine distance in km ("0.00") from at to the shop's coordinates, or "" without them. */
    private static String km(double[] at, JsonObject shop) {
        BigDecimal lat = decOrNull(s(shop, "ZUOBIAO_Y")), lon = decOrNull(s(shop, "ZUOBIAO_X"));
        if (at == null || lat == null || lon == null) return "";
        double p1 = Math.toRadians(at[0]), p2 = Math.toRadians(lat.doubleValue());
        double dp = p2 - p1, dl = Math.toRadians(lon.doubleValue() - at[1]);
        double h = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return String.format(Locale.ROOT, "%.2f", 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    private static List<JsonObject> byDistance(List<JsonObject> rows, double[] at) {
        if (at != null) rows.sort(Comparator.comparingDouble(r -> dec(blank(s(r, "distance")) ? "1e9" : s(r, "distance")).doubleValue()));
        return rows;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static void copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) to.addProperty(k, s(from, k));
    }

    /** Sets key/value pairs on o: numbers stay numbers, JSON stays JSON, the rest become strings. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject res(String code, String msg) {
        return put(new JsonObject(), "result", code, "msg", msg);
    }

    private static JsonObject ok(String msg, Object... kv) {
        return put(res("00", msg), kv);
    }

    private static JsonObject fail(String msg) {
        return res("01", msg);
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject e : rows) a.add(e.deepCopy());
        return ok("获取成功", "Data", a);
    }

    private static JsonObject paged(List<JsonObject> rows, String pageNo) {
        BigDecimal n = decOrNull(pageNo);
        int page = n == null ? 1 : Math.max(1, n.intValue()), from = Math.min(rows.size(), (page - 1) * PAGE);
        return put(list(rows.subList(from, Math.min(rows.size(), from + PAGE))), "currentPage", page,
                "totalPage", (rows.size() + PAGE - 1) / PAGE, "totalResult", rows.size());
    }

    // ---- requests: query string, urlencoded form, multipart/form-data ----

    static final class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String get(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(q.params, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(q, body, type);
        else if (body.length > 0) form(q.params, new String(body, U8));
        return q;
    }

    private static void form(Map<String, String> into, String raw) throws IOException {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").trim();
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Req q, byte[] body, String type) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(U8), gap = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start), head = indexOf(body, gap, start);
            if (next < 0) break;
            if (head >= 0 && head + 4 <= next - 2) {
                String headers = new String(body, start, head - start, U8);
                byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
                Matcher nm = PART_NAME.matcher(headers), fm = PART_FILE.matcher(headers);
                if (nm.find()) {
                    if (fm.find()) q.files.put(nm.group(1), new Upload(fm.group(1), data));
                    else q.params.put(nm.group(1), new String(data, U8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
