// Stand-in for the shop's server: its catalogue (loaded from shop-data.json) and its in-memory records.
package shopserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopData {
    String shopname, about, shopmobile, wxappid, wxpartnerid;
    int pagesize;
    double radiuskm;
    int openhour, closehour;
    String shipfee, freeship;
    List<City> cities = new ArrayList<City>();
    List<Category> categories = new ArrayList<Category>();
    List<Goods> goods = new ArrayList<Goods>();
    List<Sale> sales = new ArrayList<Sale>();
    List<CouponTemplate> coupons = new ArrayList<CouponTemplate>();
    transient Map<Integer, Place> places;
    transient Map<Long, Goods> goodsById;

    ShopData index() {
        places = new LinkedHashMap<Integer, Place>();
        goodsById = new HashMap<Long, Goods>();
        for (City c : cities) {
            for (District d : c.districts) {
                for (Xiaoqu x : d.xiaoqus) {
                    Place p = new Place();
                    p.city = c;
                    p.district = d;
                    p.xiaoqu = x;
                    places.put(x.id, p);
                }
            }
        }
        for (Goods g : goods) {
            goodsById.put(g.id, g);
        }
        return this;
    }

    static class City {
        int id;
        String name;
        List<District> districts = new ArrayList<District>();
    }

    static class District {
        int id;
        String name;
        List<Xiaoqu> xiaoqus = new ArrayList<Xiaoqu>();
    }

    static class Xiaoqu {
        int id;
        String name;
        double lng, lat;
    }

    static class Place {
        City city;
        District district;
        Xiaoqu xiaoqu;
    }

    static class Category {
        int id;
        String name, ico;
        List<Category> childcates = new ArrayList<Category>();
    }

    static class Goods {
        long id;
        int cateid;
        String name, price, oprice, weight;
        String des = "";
        List<Integer> xiaoqus = new ArrayList<Integer>();
        Map<String, String> prices = new HashMap<String, String>();
        List<Integer> zyids = new ArrayList<Integer>();

        /** The price in that community, or null where it is not sold. */
        String price(int xiaoqu) {
            if (!xiaoqus.contains(xiaoqu)) {
                return null;
            }
            String own = prices.get(String.valueOf(xiaoqu));
            return own != null ? own : price;
        }
    }

    static class Sale {
        long id;
        int positionid;
        String name, img;
        int type;               // 1 web page, 2 zone goods, 3 category
        int zyid, cateid;
        List<Long> goods = new ArrayList<Long>();
        List<Integer> coupons = new ArrayList<Integer>();
    }

    static class CouponTemplate {
        long id;
        int man, jian, days;
    }

    static class User {
        long id;
        String useridauthcode, mobile;
        String nickname = "";
        String avatar = "";
        String sex = "1";
        transient byte[] avatarBytes;
        transient Map<Long, Integer> cart = new LinkedHashMap<Long, Integer>();
        transient List<Address> addresses = new ArrayList<Address>();
    }

    static class Address {
        int id;
        String rusername, mobile, address;
        int saleregionid;
        String salegioname, saleregionname;
        int isdefault, cityid;
        String cityname;
        int districtid;
        String districtname;
    }

    static class Order {
        long id;
        String rusername, rmobile, raddress;
        double amount, ship_fee, couponmoney;
        int status;
        String statusdes, shopmobile;
        long createtime;
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        int star;
        String content = "";
        transient long userId, couponId;
    }

    static class Coupon {
        long id, couponitemid;
        int man, jian;
        long starttime, endtime, gettime;
        int status;
        transient long userId;
        transient boolean used;

        /** 0 usable, 1 used, 2 expired. */
        int status(long now) {
            return used ? 1 : now > endtime ? 2 : 0;
        }
    }
}
