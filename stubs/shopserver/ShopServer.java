// Stand-in for the shop's server, written from the app's callers (request/ApiService and its callbacks).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelverix.dingdong.util.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static shopserver.ShopData.*;

public class ShopServer {

    static final String KEY = "YOUR_API_KEY";
    static final String[] STATUS_DES = {"", "待付款", "待派送", "待收货", "待评价", "已完成", "", "", "已撤单"};
    static final Set<String> USER_PATHS = new HashSet<String>(Arrays.asList("/User/updateuserinfo.html",
            "/Region/raddresslist.html", "/Region/addraddress.html", "/Region/deleteraddress.html",
            "/Region/setraddressdefault.html", "/Cart/addgoods.html", "/Cart/addgoodses.html", "/Cart/delgoods.html",
            "/Cart/cartlist.html", "/Order/doorder.html", "/Order/orderlist.html", "/Order/cancelorder.html",
            "/Order/ordervote.html", "/Coupon/getcoupon.html", "/Coupon/mycouponlist.html", "/Coupon/validcoupons.html"));
    static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    static final Pattern SALE_PAGE = Pattern.compile("/Active/page/(\\d+)\\.html");

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final ShopData data;
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, User> usersByMobile = new HashMap<String, User>();
    private final Map<String, User> usersByCode = new HashMap<String, User>();
    private final Map<String, Long> deviceTokens = new HashMap<String, Long>();
    private final List<Order> orders = new ArrayList<Order>();
    private final List<Coupon> coupons = new ArrayList<Coupon>();
    private int seq = 1000;
    private String base;

    private ShopServer(int port) throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shopserver/shop-data.json");
        data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ShopData.class).index();
        in.close();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> handle(ex));
        http.start();
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(Integer.parseInt(args[0]));
        System.out.println("ShopServer ready on http://127.0.0.1:" + server.port());
    }

    /** Test only: the SMS code last sent to a mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Test only: the hours the shops are open, from openhour to before closehour. */
    public synchronized void setOpenHours(int openhour, int closehour) {
        data.openhour = openhour;
        data.closehour = closehour;
    }

    /** Test only: paid 2, sent 3, received 4; moves an open order forward only. */
    public synchronized boolean setOrderStatus(long orderId, int status) {
        Order o = order(orderId, 0);
        if (o == null || status < 2 || status > 4 || o.status >= status) {
            return false;
        }
        o.status = status;
        o.statusdes = STATUS_DES[status];
        return true;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        Matcher sale = SALE_PAGE.matcher(path);
        if (path.startsWith("/img/")) {
            body = image(path);
            type = path.startsWith("/img/avatar/") ? "image/jpeg" : "image/png";
        } else if (path.equals("/Show/about.html")) {
            body = page("关于我们", "<h2>" + data.shopname + "</h2><p>" + data.about + "</p><p>客服电话："
                    + data.shopmobile + "</p>");
        } else if (sale.matches()) {
            body = salePage(Long.parseLong(sale.group(1)));
        } else if (path.endsWith(".html")) {
            Map<String, String> p = new HashMap<String, String>();
            Map<String, byte[]> files = new HashMap<String, byte[]>();
            params(ex, p, files);
            Object reply = validCode(path, p.get("code")) ? api(path, p, files, usersByCode.get(p.get("useridauthcode")))
                    : fail("请求校验失败");
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        int status = body != null ? 200 : 404;
        if (body == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private Object api(String path, Map<String, String> p, Map<String, byte[]> files, User u) {
        if (USER_PATHS.contains(path) && u == null) {
            return fail("请先登录");
        }
        long now = now();
        switch (path) {
            case "/Device/uploaddevicetoken.html":
                if (blank(p.get("devicetoken"))) {
                    return fail("设备号为空");
                }
                deviceTokens.put(p.get("devicetoken"), u != null ? u.id : 0L);
                return ok("ok", new HashMap<String, Object>());
            case "/User/sendsms.html": {
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return fail("手机号码格式不正确");
                }
                smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return ok("验证码已发送", new HashMap<String, Object>());
            }
            case "/User/dologin.html": {
                String mobile = p.get("mobile");
                String code = smsCodes.get(mobile);
                if (code == null || !code.equals(p.get("checkcode"))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(mobile);
                User user = usersByMobile.get(mobile);
                if (user == null) {
                    user = new User();
                    user.id = ++seq;
                    user.mobile = mobile;
                    user.useridauthcode = EncryptUtil.createSessionId(32);
                    usersByMobile.put(mobile, user);
                    usersByCode.put(user.useridauthcode, user);
                }
                return ok("登录成功", user);
            }
            case "/User/updateuserinfo.html":
                if (p.containsKey("nickname")) {
                    u.nickname = p.get("nickname");
                }
                if (p.containsKey("sex")) {
                    u.sex = num(p, "sex") == 1 ? "1" : "2";
                }
                if (files.get("avatar") != null && files.get("avatar").length > 0) {
                    u.avatarBytes = files.get("avatar");
                    u.avatar = base + "/img/avatar/" + u.id + ".jpg?v=" + (++seq);
                }
                return ok("保存成功", u);
            case "/Region/getregion.html": {
                double lng = dbl(p, "longitude");
                double lat = dbl(p, "latitude");
                Place best = null;
                double bestKm = data.radiuskm;
                for (Place pl : data.places.values()) {
                    double km = km(lat, lng, pl.xiaoqu.lat, pl.xiaoqu.lng);
                    if (km <= bestKm) {
                        best = pl;
                        bestKm = km;
                    }
                }
                if (best == null) {
                    return ok("当前位置不在服务范围内", new ArrayList<Object>());
                }
                return ok("", map("cityid", best.city.id, "cityname", best.city.name, "dictrictid", best.district.id,
                        "dictrictname", best.district.name, "districtid", best.district.id, "districtname",
                        best.district.name, "xiaoquid", best.xiaoqu.id, "xiaoquname", best.xiaoqu.name));
            }
            case "/Region/getcitys.html": {
                List<Object> list = new ArrayList<Object>();
                for (City c : data.cities) {
                    list.add(map("id", c.id, "name", c.name));
                }
                return ok("", map("citys", list));
            }
            case "/Region/getdisctricxiaoqus.html":
                for (City c : data.cities) {
                    if (c.id == num(p, "cityid")) {
                        return ok("", c.districts);
                    }
                }
                return fail("该城市暂未开通");
            case "/Region/raddresslist.html":
                return ok("", map("data", u.addresses));
            case "/Region/addraddress.html": {
                Place pl = data.places.get(num(p, "saleregionid"));
                if (pl == null) {
                    return fail("请选择小区");
                }
                if (blank(p.get("rusername")) || blank(p.get("mobile")) || blank(p.get("address"))) {
                    return fail("请填写完整的收货信息");
                }
                Address a = address(u, num(p, "id"));
                if (a == null && num(p, "id") > 0) {
                    return fail("地址不存在");
                } else if (a == null) {
                    a = new Address();
                    a.id = ++seq;
                    a.isdefault = u.addresses.isEmpty() ? 1 : 0;
                    u.addresses.add(a);
                }
                a.rusername = p.get("rusername");
                a.mobile = p.get("mobile");
                a.address = p.get("address");
                a.saleregionid = pl.xiaoqu.id;
                a.salegioname = a.saleregionname = pl.xiaoqu.name;
                a.cityid = pl.city.id;
                a.cityname = pl.city.name;
                a.districtid = pl.district.id;
                a.districtname = pl.district.name;
                return ok("保存成功", map("id", a.id));
            }
            case "/Region/deleteraddress.html": {
                Address a = address(u, num(p, "raddressid"));
                if (a == null) {
                    return fail("地址不存在");
                }
                u.addresses.remove(a);
                if (a.isdefault == 1 && !u.addresses.isEmpty()) {
                    u.addresses.get(0).isdefault = 1;
                }
                return ok("删除成功", new HashMap<String, Object>());
            }
            case "/Region/setraddressdefault.html": {
                Address a = address(u, num(p, "raddressid"));
                if (a == null) {
                    return fail("地址不存在");
                }
                for (Address other : u.addresses) {
                    other.isdefault = other == a ? 1 : 0;
                }
                return ok("设置成功", new HashMap<String, Object>());
            }
            case "/Cate/catelist.html": {
                List<Object> list = new ArrayList<Object>();
                for (Category c : data.categories) {
                    list.add(category(c));
                }
                return ok("", list);
            }
            case "/Active/activelist.html": {
                List<Object> list = new ArrayList<Object>();
                for (Sale s : data.sales) {
                    if (s.positionid == num(p, "positionid")) {
                        list.add(map("id", s.id, "name", s.name, "img", base + s.img, "acurl",
                                s.type == 1 ? base + "/Active/page/" + s.id + ".html" : "", "type", s.type,
                                "zyid", s.zyid, "cateid", s.cateid));
                    }
                }
                return ok("", list);
            }
            case "/Active/getzyactivegoods.html":
            case "/Goods/goodslist.html":
            case "/Goods/search.html": {
                int xiaoqu = num(p, "saleregionid");
                String keyword = p.get("keyword");
                if (path.equals("/Goods/search.html") && blank(keyword)) {
                    return fail("请输入搜索内容");
                }
                Set<Integer> cates = new HashSet<Integer>();
                for (Category c : data.categories) {
                    if (c.id == num(p, "cateid")) {
                        for (Category child : c.childcates) {
                            cates.add(child.id);
                        }
                    }
                }
                cates.add(num(p, "cateid"));
                List<Object> list = new ArrayList<Object>();
                for (Goods g : data.goods) {
                    boolean match = path.equals("/Goods/search.html") ? g.name.contains(keyword.trim())
                            : path.equals("/Goods/goodslist.html") ? cates.contains(g.cateid)
                            : g.zyids.contains(num(p, "zyid"));
                    if (match && g.price(xiaoqu) != null) {
                        list.add(goods(g, xiaoqu, 0));
                    }
                }
                return ok("", page(list, num(p, "p")));
            }
            case "/Goods/detail.html": {
                Goods g = data.goodsById.get(lng(p, "id"));
                return g == null ? fail("商品不存在") : ok("", goods(g, num(p, "saleregionid"), 0));
            }
            case "/Cart/addgoods.html": {
                Goods g = data.goodsById.get(lng(p, "goodsid"));
                int count = num(p, "count");
                if (g == null || count > 0 && g.price(num(p, "saleregionid")) == null) {
                    return fail("该商品在本小区暂不销售");
                }
                addToCart(u, g.id, count);
                return ok("", new HashMap<String, Object>());
            }
            case "/Cart/addgoodses.html": {
                int added = 0;
                for (Map.Entry<Long, Integer> line : lines(p.get("goodidsandcounts")).entrySet()) {
                    Goods g = data.goodsById.get(line.getKey());
                    if (g != null && line.getValue() > 0 && g.price(num(p, "saleregion")) != null) {
                        addToCart(u, g.id, line.getValue());
                        added++;
                    }
                }
                return added > 0 ? ok("", new HashMap<String, Object>()) : fail("没有可加入购物车的商品");
            }
            case "/Cart/delgoods.html":
                return u.cart.remove(lng(p, "goodsid")) != null ? ok("", new HashMap<String, Object>())
                        : fail("购物车中没有该商品");
            case "/Cart/cartlist.html": {
                if (!data.places.containsKey(num(p, "saleregionid"))) {
                    return fail("请先选择小区");
                }
                List<Object> list = new ArrayList<Object>();
                for (Map.Entry<Long, Integer> line : u.cart.entrySet()) {
                    list.add(goods(data.goodsById.get(line.getKey()), num(p, "saleregionid"), line.getValue()));
                }
                return ok("", list);
            }
            case "/Order/checkorder.html":
            case "/Order/doorder.html": {
                Address a = path.equals("/Order/doorder.html") ? address(u, num(p, "radid")) : null;
                if (path.equals("/Order/doorder.html") && a == null) {
                    return fail("收货地址不存在");
                }
                int xiaoqu = a != null ? a.saleregionid : num(p, "saleregion");
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                long sum = 0;
                for (Map.Entry<Long, Integer> line : lines(p.get("goodidsandcounts")).entrySet()) {
                    Goods g = data.goodsById.get(line.getKey());
                    if (g != null && line.getValue() > 0 && g.price(xiaoqu) != null) {
                        list.add(goods(g, xiaoqu, line.getValue()));
                        sum += cents(g.price(xiaoqu)) * line.getValue();
                    }
                }
                if (list.isEmpty()) {
                    return fail("没有可购买的商品");
                }
                long fee = sum >= cents(data.freeship) ? 0 : cents(data.shipfee);
                if (a == null) {
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    return ok("", map("goodslist", list, "total", (sum + fee) / 100.0, "onsale",
                            hour >= data.openhour && hour < data.closehour ? 1 : 0, "order_tipinfo", fee > 0 ? "满"
                            + new BigDecimal(data.freeship).stripTrailingZeros().toPlainString() + "元免运费" : "",
                            "ship_fee", fee / 100.0));
                }
                Coupon c = null;
                if (lng(p, "couponitemuserid") > 0) {
                    c = coupon(u, lng(p, "couponitemuserid"));
                    if (c == null || c.status(now) != 0 || sum < c.man * 100L) {
                        return fail("优惠券不可用");
                    }
                    c.used = true;
                }
                Order o = new Order();
                o.id = ++seq;
                o.userId = u.id;
                o.rusername = a.rusername;
                o.rmobile = a.mobile;
                o.raddress = a.salegioname + " " + a.address;
                o.ship_fee = fee / 100.0;
                o.couponmoney = c != null ? c.jian : 0;
                o.couponId = c != null ? c.id : 0;
                o.amount = Math.max(0, sum + fee - (c != null ? c.jian * 100L : 0)) / 100.0;
                o.status = 1;
                o.statusdes = STATUS_DES[1];
                o.shopmobile = data.shopmobile;
                o.createtime = now;
                o.goods = list;
                for (Map<String, Object> line : list) {
                    u.cart.remove(line.get("id"));
                }
                orders.add(0, o);
                return ok("下单成功", map("orderid", o.id, "total", o.amount));
            }
            case "/Order/orderlist.html": {
                List<Object> list = new ArrayList<Object>();
                for (Order o : orders) {
                    if (o.userId == u.id && (num(p, "status") <= 0 || o.status == num(p, "status"))) {
                        list.add(o);
                    }
                }
                return ok("", page(list, num(p, "p")));
            }
            case "/Order/cancelorder.html": {
                Order o = order(lng(p, "orderid"), u.id);
                if (o == null || o.status < 1 || o.status > 3) {
                    return fail(o == null ? "订单不存在" : "该订单不能取消");
                }
                o.status = 8;
                o.statusdes = STATUS_DES[8];
                Coupon c = coupon(u, o.couponId);
                if (c != null) {
                    c.used = false;
                }
                return ok("订单已取消", new HashMap<String, Object>());
            }
            case "/Order/ordervote.html": {
                Order o = order(lng(p, "orderid"), u.id);
                if (o == null || o.status != 4) {
                    return fail(o == null ? "订单不存在" : "该订单暂不能评价");
                }
                if (num(p, "star") < 1 || num(p, "star") > 5) {
                    return fail("请选择评分");
                }
                o.star = num(p, "star");
                o.content = p.get("content");
                o.status = 5;
                o.statusdes = STATUS_DES[5];
                return ok("评价成功", new HashMap<String, Object>());
            }
            case "/Order/alipay.html":
            case "/Order/weixinpay.html": {
                Order o = order(lng(p, "orderid"), 0);
                if (o == null || o.status != 1) {
                    return fail(o == null ? "订单不存在" : "该订单无需支付");
                }
                if (path.equals("/Order/alipay.html")) {
                    String info = "out_trade_no=\"" + o.id + "\"&subject=\"" + data.shopname + "订单\"&total_fee=\""
                            + String.format("%.2f", o.amount) + "\"";
                    return ok("", map("datasign", info + "&sign=\"" + hmac(info) + "\"&sign_type=\"HMAC-SHA1\""));
                }
                String prepayid = "wx" + EncryptUtil.createSessionId(28);
                String nonce = EncryptUtil.createSessionId(16);
                String time = String.valueOf(now);
                return ok("", map("appid", data.wxappid, "partnerid", data.wxpartnerid, "prepayid", prepayid,
                        "noncestr", nonce, "timestamp", time, "sign",
                        hmac(data.wxappid + data.wxpartnerid + prepayid + nonce + time)));
            }
            case "/Coupon/getcoupon.html": {
                CouponTemplate t = null;
                for (CouponTemplate each : data.coupons) {
                    if (each.id == lng(p, "couponid")) {
                        t = each;
                    }
                }
                if (t == null) {
                    return fail("优惠券不存在");
                }
                for (Coupon c : coupons) {
                    if (c.userId == u.id && c.couponitemid == t.id) {
                        return fail("已领取过");
                    }
                }
                Coupon c = new Coupon();
                c.id = ++seq;
                c.userId = u.id;
                c.couponitemid = t.id;
                c.man = t.man;
                c.jian = t.jian;
                c.gettime = c.starttime = now;
                c.endtime = now + t.days * 86400L;
                coupons.add(0, c);
                return ok("领取成功", c);
            }
            case "/Coupon/mycouponlist.html":
            case "/Coupon/validcoupons.html": {
                List<Object> list = new ArrayList<Object>();
                for (Coupon c : coupons) {
                    c.status = c.status(now);
                    if (c.userId == u.id && (c.status == 0 || path.equals("/Coupon/mycouponlist.html"))) {
                        list.add(c);
                    }
                }
                return path.equals("/Coupon/validcoupons.html") ? ok("", map("data", list))
                        : ok("", page(list, num(p, "p")));
            }
            default:
                return fail("接口不存在");
        }
    }

    private void addToCart(User u, long goodsId, int count) {
        Integer old = u.cart.get(goodsId);
        // A negative change keeps a line at no less than 1, as the app's rows show; 删除 removes it.
        if (old != null || count > 0) {
            u.cart.put(goodsId, Math.max((old != null ? old : 0) + count, 1));
        }
    }

    private Map<String, Object> goods(Goods g, int xiaoqu, int count) {
        String price = g.price(xiaoqu);
        return map("id", g.id, "name", g.name, "ico", base + "/img/goods/" + g.id + ".png", "price",
                price != null ? price : g.price, "oprice", g.oprice, "weight", g.weight, "des", g.des,
                "count", count, "status", price != null ? 1 : 0, "selected", true);
    }

    private Map<String, Object> category(Category c) {
        List<Object> children = new ArrayList<Object>();
        for (Category child : c.childcates) {
            children.add(category(child));
        }
        return map("id", c.id, "name", c.name, "ico", base + c.ico, "childcates", children);
    }

    private Map<String, Object> page(List<Object> all, int page) {
        int size = data.pagesize;
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        return map("data", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))),
                "totalpage", (all.size() + size - 1) / size);
    }

    private Address address(User u, int id) {
        for (Address a : u.addresses) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private Order order(long id, long userId) {
        for (Order o : orders) {
            if (o.id == id && (userId == 0 || o.userId == userId)) {
                return o;
            }
        }
        return null;
    }

    private Coupon coupon(User u, long id) {
        for (Coupon c : coupons) {
            if (c.id == id && c.userId == u.id) {
                return c;
            }
        }
        return null;
    }

    private byte[] salePage(long id) {
        for (Sale s : data.sales) {
            if (s.id == id && s.type == 1) {
                StringBuilder sb = new StringBuilder();
                for (int t : s.coupons) {
                    for (CouponTemplate c : data.coupons) {
                        if (c.id == t) {
                            sb.append("<button onclick=\"ddwindow.getcoupon(").append(c.id).append(")\">满").append(c.man)
                                    .append("减").append(c.jian).append("</button> ");
                        }
                    }
                }
                for (long g : s.goods) {
                    Goods item = data.goodsById.get(g);
                    sb.append("<p><a href=\"#\" onclick=\"ddwindow.open(").append(g).append(");return false;\"><img src=\"")
                            .append(base).append("/img/goods/").append(g).append(".png\" width=\"60\"> ")
                            .append(item.name).append(" ￥").append(item.price).append("/").append(item.weight)
                            .append("</a></p>");
                }
                return page(s.name, sb.toString());
            }
        }
        return null;
    }

    private byte[] page(String title, String content) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + content + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private byte[] image(String path) throws IOException {
        Matcher m = Pattern.compile("/img/avatar/(\\d+)\\.jpg").matcher(path);
        if (m.matches()) {
            User u = null;
            for (User each : usersByMobile.values()) {
                if (each.id == Long.parseLong(m.group(1))) {
                    u = each;
                }
            }
            return u != null ? u.avatarBytes : null;
        }
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 120, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void params(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        form(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            form(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
            return;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(buf.toByteArray(), StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(head > 0 ? part.substring(0, head) : "");
            if (m.find() && part.endsWith("\r\n")) {
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, head).contains("filename=")) {
                    files.put(m.group(1), value);
                } else {
                    p.put(m.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** "id,count@id,count..." with empty or broken segments skipped; counts of a repeated id add up. */
    private static Map<Long, Integer> lines(String s) {
        Map<Long, Integer> lines = new LinkedHashMap<Long, Integer>();
        for (String segment : String.valueOf(s).split("@")) {
            String[] f = segment.split(",");
            try {
                Integer old = lines.get(Long.parseLong(f[0].trim()));
                lines.put(Long.parseLong(f[0].trim()), (old != null ? old : 0) + Integer.parseInt(f[1].trim()));
            } catch (RuntimeException e) {
                // not a line
            }
        }
        return lines;
    }

    /** The code is "<expiry seconds>.<hex HMAC-SHA1 of path:expiry>", as EncryptUtil.encrypt makes it. */
    static boolean validCode(String path, String code) {
        int dot = code != null ? code.indexOf('.') : -1;
        try {
            return dot > 0 && Long.parseLong(code.substring(0, dot)) >= now()
                    && code.substring(dot + 1).equals(hmac(path + ":" + code.substring(0, dot)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> ok(String info, Object data) {
        return map("status", 1, "info", info, "data", data);
    }

    static Map<String, Object> fail(String info) {
        return map("status", 0, "info", info, "data", new HashMap<String, Object>());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long cents(String price) {
        return new BigDecimal(price).movePointRight(2).longValue();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int num(Map<String, String> p, String key) {
        return (int) lng(p, key);
    }

    static long lng(Map<String, String> p, String key) {
        try {
            return Long.parseLong(p.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dbl(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(p.get(key).trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
