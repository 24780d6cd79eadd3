// 服务端替身的买家端接口（代替真实后台的同名方法）：商城与商品列表、商品与 KTV 详情、下单、红包、支付、我的订单、评价、搜索。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读写的表（值都是字符串）：
 * <pre>
 * Store      门店（STORETYPE "100000" 为休闲娱乐/KTV）；KTV 另有 KTVTYPE（KtvType.PKID）、STOREPRICE（人均）、OPERATORPHONE
 * KtvType    娱乐分类：PKID, STORETYPE（名称）
 * KtvRoom    KTV 包厢类型：PKID, STOREID, PRODUCTNAME
 * KtvSlot    包厢时段套餐：PKID, ROOMID, BEGINTIME, ENDTIME（HH:mm:ss）, PRICE, STOCK
 * Goods / GoodsType / Spec / GoodsSpec   商品与规格，见 GoodsApi
 * Orders     订单，见 OrderApi：买家下单插入 OrderStatu "待付款" 的一行，商家的订单列表里即可看到
 * Demand     需求，见 DemandApi：我的订单“待接单”页列出本人发布、尚未成交的需求
 * Address    收货地址，见 DemandApi
 * RedPacket  红包：PKID, userAccount, REDPACKETSNAME, SINGLEPACKETAMOUNT, CANCUMULATIVEAMOUNT, REDPACKETTYP, VALIDENDTIME, USED
 * Evaluate   评价，见 MineApi
 * Banner     轮播图：ALLOCATION（图片路径）
 * SearchHot / SearchHistory   推荐搜索词与搜索历史：SEARCHTITLE
 * Demand     需求厅与需求详情（XQFragment1、XQdetailActivity）也读它
 * </pre>
 */
class BuyerApi {

    /** 娱乐商城的价格区间（MallActivity 写死的 type2 "1".."5"），商品列表的右侧筛选也用它 */
    private static final String[][] PRICE_BANDS = {{"1", "0-100"}, {"2", "100-200"}, {"3", "200-300"}, {"4", "300-500"}, {"5", "500以上"}};

    static void register(Backend b) {
        b.on("Login", "RecreationEntertainmentDropdownlist", p -> Backend.ok(Db.array(Db.table("KtvType").all())));
        b.on("Login", "BrandDropdownlist", BuyerApi::brandDropdownlist);
        b.on("Login", "DropDownMatching", BuyerApi::dropDownMatching);
        b.on("Login", "GetHomepagescrolling", p -> Backend.ok(Db.array(Db.table("Banner").all())));
        b.on("Login", "ProductSubclassDetail", BuyerApi::productSubclassDetail);
        b.on("Login", "GetSpecificationsList", BuyerApi::getSpecificationsList);
        b.on("Login", "SubmissionShoppingMall", BuyerApi::submissionShoppingMall);
        b.on("Login", "RecreationEntertainmentDetail", BuyerApi::recreationEntertainmentDetail);
        b.on("Login", "RecreationEntertainmentDetailOrder", BuyerApi::recreationEntertainmentDetailOrder);
        b.on("Login", "InsertRecreationEntertainment", BuyerApi::insertRecreationEntertainment);
        b.on("Load", "TspayserredPackets", BuyerApi::tspayserredPackets);
        b.on("Load", "GetPayUrl", BuyerApi::getPayUrl);
        b.on("Login", "Reservations", BuyerApi::reservations);
        b.on("Login", "OrderList", BuyerApi::orderList);
        b.on("Login", "UpdatevStatus", BuyerApi::updatevStatus);
        b.on("Load", "Evaluation", BuyerApi::evaluation);
        b.on("Login", "SearchRecommendation", BuyerApi::searchRecommendation);
        b.on("Login", "LatitudeAndLongitudeSearchforTxt", BuyerApi::searchForTxt);
        b.on("Login", "DemandHall", BuyerApi::demandHall);
        b.on("Login", "DetailsDemand", BuyerApi::detailsDemand);
        b.on("Login", "MyDetailsDemand", BuyerApi::detailsDemand);
    }

    /** {bigtype}：商品列表的两个筛选：左为该大类门店的商品分类，右为价格区间。 */
    static JsonObject brandDropdownlist(JsonObject p) {
        JsonArray left = new JsonArray();
        for (JsonObject t : Db.table("GoodsType").all()) {
            JsonObject store = Db.table("Store").get(Db.str(t, "STOREID"));
            if (Db.str(store, "STORETYPE").equals(Db.str(p, "bigtype"))) {
                left.add(option(Db.str(t, "PKID"), Db.str(t, "PRODUCT")));
            }
        }
        JsonObject data = new JsonObject();
        data.add("leftDDList", left);
        data.add("rightDDList", bands());
        return Backend.ok(data);
    }

    /**
     * {longitude, latitude, index, page, type1, type2, bigtype, txt}：bigtype "100000" 列出 KTV 门店（type1 娱乐分类，
     * type2 人均价格区间），其他大类列出该类门店上架的商品（type1 商品分类，type2 价格区间）；txt 按名称筛选。
     */
    static JsonObject dropDownMatching(JsonObject p) {
        String bigtype = Db.str(p, "bigtype"), type1 = Db.str(p, "type1"), type2 = Db.str(p, "type2"), txt = Db.str(p, "txt");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject store : Db.table("Store").findAll("STORETYPE", bigtype)) {
            if ("100000".equals(bigtype)) {
                if ((type1.isEmpty() || type1.equals(Db.str(store, "KTVTYPE"))) && inBand(Db.str(store, "STOREPRICE"), type2)
                        && Db.str(store, "STORENAME").contains(txt)) {
                    JsonObject r = storeRow(store, p);
                    r.addProperty("PRODUCTPRICE", Db.str(store, "STOREPRICE"));
                    rows.add(r);
                }
                continue;
            }
            for (JsonObject g : Db.table("Goods").findAll("SKID", Db.str(store, "PKID"))) {
                if ("1".equals(Db.str(g, "valid")) && (type1.isEmpty() || type1.equals(Db.str(g, "SRELEASEIDSELF")))
                        && inBand(price(g), type2) && Db.str(g, "PRODUCTNAME").contains(txt)) {
                    JsonObject r = storeRow(store, p);
                    r.addProperty("PKID", Db.str(g, "PKID"));
                    r.addProperty("STORENAME", Db.str(g, "PRODUCTNAME"));
                    r.addProperty("FACEMAP", Db.str(g, "PRODUCTPICTURE").split(",")[0]);
                    r.addProperty("SALES", Db.str(g, "SALES"));
                    r.addProperty("PRODUCTPRICE", price(g));
                    rows.add(r);
                }
            }
        }
        return page(rows, p);
    }

    /** {longitude, latitude, PKID}：商品详情（一项的列表）。 */
    static JsonObject productSubclassDetail(JsonObject p) {
        JsonObject g = Db.table("Goods").get(Db.str(p, "PKID"));
        if (g == null || !"1".equals(Db.str(g, "valid"))) {
            return Backend.error("商品不存在或已下架");
        }
        JsonObject store = Db.table("Store").get(Db.str(g, "SKID"));
        JsonObject d = new JsonObject();
        for (String f : new String[]{"PKID", "PRODUCTPRICE", "ISPROMOTION", "PROMOTIONPRICE", "PRODUCTPICTURE", "RAMRK", "SKID"}) {
            d.addProperty(f, Db.str(g, f));
        }
        d.addProperty("productname", Db.str(g, "PRODUCTNAME"));
        for (String f : new String[]{"STORETYPE", "STORENAME", "STOREADRESS", "CUSTOMERTEL"}) {
            d.addProperty(f, Db.str(store, f));
        }
        d.addProperty("dis", distance(store, p));
        d.addProperty("Counts", String.valueOf(Db.table("Evaluate").findAll("SSTOREID", Db.str(store, "PKID")).size()));
        JsonArray data = new JsonArray();
        data.add(d);
        return Backend.ok(data);
    }

    /**
     * {PKID}：商品的规格：规格名称、用到的规格值，及每种组合的价格；组合键为各规格名称（按 Specifications 的顺序）
     * 所选规格值 PKID 以逗号连接，即 App 规格弹窗拼出的 KtvSelectDialog.selectedSpecIds。
     */
    static JsonObject getSpecificationsList(JsonObject p) {
        JsonArray names = new JsonArray(), values = new JsonArray(), prices = new JsonArray();
        List<String> nameIds = new ArrayList<>(), valueIds = new ArrayList<>();
        List<Map<String, String>> combos = new ArrayList<>();
        List<JsonObject> specs = Db.table("GoodsSpec").findAll("ConID", Db.str(p, "PKID"));
        for (JsonObject s : specs) {
            Map<String, String> combo = combo(Db.str(s, "sumscategoryprice"));
            combos.add(combo);
            for (Map.Entry<String, String> e : combo.entrySet()) {
                if (!nameIds.contains(e.getKey())) {
                    nameIds.add(e.getKey());
                }
                if (!valueIds.contains(e.getValue())) {
                    valueIds.add(e.getValue());
                }
            }
        }
        for (String id : nameIds) {
            JsonObject n = new JsonObject();
            n.addProperty("PKID", id);
            n.addProperty("NNAME", Db.str(Db.table("Spec").get(id), "SPECIFICATIONNAME"));
            names.add(n);
        }
        for (String id : valueIds) {
            JsonObject spec = Db.table("Spec").get(id);
            JsonObject v = new JsonObject();
            v.addProperty("PKID", id);
            v.addProperty("LAYERID", Db.str(spec, "LAYERID"));
            v.addProperty("SPECIFICATIONNAME", Db.str(spec, "SPECIFICATIONNAME"));
            values.add(v);
        }
        for (int i = 0; i < specs.size(); i++) {
            JsonObject s = specs.get(i);
            List<String> key = new ArrayList<>();
            for (String id : nameIds) {
                key.add(combos.get(i).get(id));
            }
            JsonObject c = new JsonObject();
            c.addProperty("sumscategoryprice", String.join(",", key));
            c.addProperty("ispromotion", Db.str(s, "ISPROMOTION"));
            c.addProperty("promotionprice", Db.str(s, "PROMOTIONPRICE"));
            c.addProperty("specmoney", Db.str(s, "SPECMONEY"));
            prices.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("Specifications", names);
        data.add("SpecificationSmallClass", values);
        data.add("StitchingSpecificationPrice", prices);
        return Backend.ok(data);
    }

    /**
     * {TUSERID, productcount, adressid, isSelflifting, phone, productid, title, ACTUALPRICE, REDTYPEID, REDTYPEPRICE, NOWPRICE,
     * sumscategoryprice, OrderNumber, OrderType}：商城下单。单价按库里的价格（有规格时按所选组合）算，应答 data 为订单号。
     */
    static JsonObject submissionShoppingMall(JsonObject p) {
        JsonObject g = Db.table("Goods").get(Db.str(p, "productid"));
        if (g == null || !"1".equals(Db.str(g, "valid"))) {
            return Backend.error("商品不存在或已下架");
        }
        JsonObject address = Db.table("Address").get(Db.str(p, "adressid"));
        if (address == null) {
            return Backend.error("请选择配送地址");
        }
        int count;
        try {
            count = Integer.parseInt(Db.str(p, "productcount"));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1) {
            return Backend.error("购买数量不正确");
        }
        String unit = price(g), specName = "";
        String key = Db.str(p, "sumscategoryprice");
        if (!key.isEmpty()) {
            JsonObject spec = specByKey(Db.str(g, "PKID"), key);
            if (spec == null) {
                return Backend.error("该规格已售罄");
            }
            unit = "1".equals(Db.str(spec, "ISPROMOTION")) ? Db.str(spec, "PROMOTIONPRICE") : Db.str(spec, "SPECMONEY");
            List<String> names = new ArrayList<>();
            for (String id : key.split(",")) {
                names.add(Db.str(Db.table("Spec").get(id), "SPECIFICATIONNAME"));
            }
            specName = String.join(" ", names);
        }
        if (count > Backend.number(Db.str(g, "STOCK")).intValue()) {
            return Backend.error("库存不足");
        }
        BigDecimal total = Backend.number(unit).multiply(BigDecimal.valueOf(count));
        JsonObject red = useRedPacket(p, total);
        if (red != null && red.has("code")) {
            return red;
        }
        JsonObject o = newOrder(p, Db.str(g, "SKID"), Db.str(p, "OrderType"));
        o.addProperty("CustomerName", Db.str(address, "USERNAME"));
        o.addProperty("CustomerPhone", Db.str(address, "TELEPHONE"));
        o.addProperty("CustomerAdress", Db.str(address, "ADDRESS") + Db.str(address, "RECEIVINGADDRESS"));
        o.addProperty("OrderName", Db.str(g, "PRODUCTNAME"));
        o.addProperty("OrderRemark", Db.str(g, "RAMRK"));
        o.addProperty("OrderPhoto", Db.str(g, "PRODUCTPICTURE"));
        o.addProperty("PRODUCTID", Db.str(g, "PKID"));
        o.addProperty("PRODUCTCOUNT", String.valueOf(count));
        o.addProperty("UnPriceProduct", unit);
        o.addProperty("SCATEGORYNAME", specName);
        o.addProperty("ISSELFLIFTING", Db.str(p, "isSelflifting"));
        return placeOrder(o, total, red);
    }

    /** {longitude, latitude, ProductID（门店 PKID）, type}：KTV 门店详情及包厢类型。 */
    static JsonObject recreationEntertainmentDetail(JsonObject p) {
        JsonObject store = Db.table("Store").get(Db.str(p, "ProductID"));
        if (store == null || !"100000".equals(Db.str(store, "STORETYPE"))) {
            return Backend.error("商家不存在");
        }
        JsonObject d = new JsonObject();
        for (String f : new String[]{"PKID", "FACEMAP", "OPERATORPHONE", "STORENAME", "STOREADRESS", "STOREPRICE"}) {
            d.addProperty(f, Db.str(store, f));
        }
        d.addProperty("DISTANCE", Double.parseDouble(distance(store, p)));
        d.addProperty("Counts", String.valueOf(Db.table("Evaluate").findAll("SSTOREID", Db.str(store, "PKID")).size()));
        JsonArray rooms = new JsonArray();
        for (JsonObject r : Db.table("KtvRoom").findAll("STOREID", Db.str(store, "PKID"))) {
            JsonObject room = new JsonObject();
            room.addProperty("PKID", Db.str(r, "PKID"));
            room.addProperty("PRODUCTNAME", Db.str(r, "PRODUCTNAME"));
            rooms.add(room);
        }
        d.add("productType", rooms);
        return Backend.ok(d);
    }

    /** {Suser（门店）, PKID（包厢类型）, GetTime（yyyy-MM-dd）}：该包厢类型的时段套餐。 */
    static JsonObject recreationEntertainmentDetailOrder(JsonObject p) {
        JsonObject room = Db.table("KtvRoom").get(Db.str(p, "PKID"));
        if (room == null || !Db.str(room, "STOREID").equals(Db.str(p, "Suser"))) {
            return Backend.error("包厢类型不存在");
        }
        if (!Db.str(p, "GetTime").matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Backend.error("请选择日期");
        }
        return Backend.ok(Db.array(Db.table("KtvSlot").findAll("ROOMID", Db.str(room, "PKID"))));
    }

    /**
     * {TUSERID, SSTOREID, SSTORENAME, productid（包厢类型）, title, ACTUALPRICE, REDTYPEID, REDTYPEPRICE, NOWPRICE, PHONE,
     * ORDERNUMEBER, ...}：KTV 预订下单。价格须是该包厢某个时段套餐的价格；应答 data 为订单号。
     */
    static JsonObject insertRecreationEntertainment(JsonObject p) {
        JsonObject room = Db.table("KtvRoom").get(Db.str(p, "productid"));
        if (room == null || !Db.str(room, "STOREID").equals(Db.str(p, "SSTOREID"))) {
            return Backend.error("包厢类型不存在");
        }
        String unit = null;
        for (JsonObject slot : Db.table("KtvSlot").findAll("ROOMID", Db.str(room, "PKID"))) {
            if (Backend.number(Db.str(slot, "PRICE")).compareTo(Backend.number(Db.str(p, "ACTUALPRICE"))) == 0) {
                unit = Db.str(slot, "PRICE");
            }
        }
        if (unit == null) {
            return Backend.error("套餐价格已变动，请重新选择");
        }
        JsonObject red = useRedPacket(p, Backend.number(unit));
        if (red != null && red.has("code")) {
            return red;
        }
        JsonObject o = newOrder(p, Db.str(room, "STOREID"), "100000");
        o.addProperty("CustomerPhone", Db.str(p, "PHONE"));
        o.addProperty("OrderName", Db.str(room, "PRODUCTNAME"));
        o.addProperty("OrderRemark", Db.str(p, "title"));
        o.addProperty("OrderPhoto", Db.str(Db.table("Store").get(Db.str(room, "STOREID")), "FACEMAP"));
        o.addProperty("PRODUCTID", Db.str(room, "PKID"));
        o.addProperty("PRODUCTCOUNT", "1");
        o.addProperty("UnPriceProduct", unit);
        o.addProperty("SCATEGORYNAME", "");
        return placeOrder(o, Backend.number(unit), red);
    }

    /** {userAccount}：本人未用、未过期的红包。 */
    static JsonObject tspayserredPackets(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : Db.table("RedPacket").findAll("userAccount", Db.str(p, "userAccount"))) {
            if (!"1".equals(Db.str(r, "USED")) && Db.str(r, "VALIDENDTIME").compareTo(Db.now()) >= 0) {
                list.add(r);
            }
        }
        return Backend.ok(Db.array(list));
    }

    /** {OrderNumber}：微信支付的预支付单号（只给待付款的订单）。 */
    static JsonObject getPayUrl(JsonObject p) {
        JsonObject o = Db.table("Orders").find("OrderNum", Db.str(p, "OrderNumber"));
        if (o == null || !"待付款".equals(Db.str(o, "OrderStatu"))) {
            return Backend.error("订单不存在或已支付");
        }
        // The prepay id is built here from the order number rather than requested from WeChat Pay,
        // which is what issues real prepay ids.
        return Backend.ok("wx" + Db.str(o, "OrderNum"));
    }

    /** {OrderNumber, Phone}：支付结果页的订单号、下单时间与商家。 */
    static JsonObject reservations(JsonObject p) {
        JsonObject o = Db.table("Orders").find("OrderNum", Db.str(p, "OrderNumber"));
        if (o == null) {
            return Backend.error("订单不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("ORDERNUMEBER", Db.str(o, "OrderNum"));
        d.addProperty("ORDERDATE", Db.str(o, "ORDERDATE"));
        d.addProperty("STORENAME", Db.str(Db.table("Store").get(Db.str(o, "SKID")), "STORENAME"));
        return Backend.ok(d);
    }

    /**
     * {UserID, Index, Page, OrderStatus}：我的订单。页签 "0" 全部、"1" 待接单（本人发布的需求）、"2" 待付款、"3" 待发货、
     * "4" 进行中（待自取、待收货、进行中）、"5" 已完成（含未评价）、"6" 售后（退款申请中、已退款）。已完成而未评价的显示“未评价”。
     */
    static JsonObject orderList(JsonObject p) {
        List<List<String>> tabs = Arrays.asList(null, Arrays.asList("待接单"), Arrays.asList("待付款"), Arrays.asList("待发货"),
                Arrays.asList("待自取", "待收货", "进行中"), Arrays.asList("已完成", "未评价"), Arrays.asList("退款申请中", "已退款"));
        int tab = Arrays.asList("0", "1", "2", "3", "4", "5", "6").indexOf(Db.str(p, "OrderStatus"));
        if (tab < 0) {
            return Backend.error("订单状态不正确");
        }
        String user = Db.str(p, "UserID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : Db.table("Demand").findAll("USERID", user)) {
            if ("1".equals(Db.str(d, "ORDERSTATUS"))) {
                JsonObject r = new JsonObject();
                r.addProperty("PKID", Db.str(d, "PKID"));
                r.addProperty("ORDERNUMEBER", Db.str(d, "ORDERNUMEBER"));
                r.addProperty("orderstatus", "待接单");
                r.addProperty("PRODUCTNAME", Db.str(d, "TITLE"));
                r.addProperty("ORDERTYPE", Db.str(d, "ORDERTYPE"));
                r.addProperty("USERACTUALPRICE", Db.str(d, "PRICE"));
                r.addProperty("PRODUCTPRICE", Db.str(d, "PRICE"));
                r.addProperty("PRODUCTPICTURE", Db.str(d, "UPLOADIMAGEURL").split(",")[0]);
                r.addProperty("STORENAME", "需求：" + Db.str(d, "TITLE"));
                rows.add(0, r);
            }
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : Db.table("Orders").findAll("USERID", user)) {
            String status = Db.str(o, "OrderStatu");
            if ("已完成".equals(status) && Db.table("Evaluate").find("ORDERNUMBER", Db.str(o, "OrderNum")) == null) {
                status = "未评价";
            }
            JsonObject store = Db.table("Store").get(Db.str(o, "SKID"));
            JsonObject r = new JsonObject();
            r.addProperty("PKID", Db.str(o, "PKID"));
            r.addProperty("KKID", Db.str(o, "PKID"));
            r.addProperty("ORDERNUMEBER", Db.str(o, "OrderNum"));
            r.addProperty("SSTOREID", Db.str(o, "SKID"));
            r.addProperty("orderstatus", status);
            r.addProperty("STORENAME", Db.str(store, "STORENAME"));
            r.addProperty("FACEMAP", Db.str(store, "FACEMAP"));
            r.addProperty("PRODUCTNAME", Db.str(o, "OrderName"));
            r.addProperty("PRODUCTPICTURE", Db.str(o, "OrderPhoto").split(",")[0]);
            r.addProperty("PRODUCTCOUNT", Db.str(o, "PRODUCTCOUNT"));
            r.addProperty("PRODUCTPRICE", Db.str(o, "UnPriceProduct"));
            r.addProperty("USERACTUALPRICE", Db.str(o, "USERACTUALPRICE"));
            r.addProperty("ORDERTYPE", Db.str(o, "ORDERTYPE"));
            r.addProperty("SCATEGORYNAME", Db.str(o, "SCATEGORYNAME"));
            orders.add(0, r);
        }
        rows.addAll(orders);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject r : rows) {
            if (tab == 0 || tabs.get(tab).contains(Db.str(r, "orderstatus"))) {
                shown.add(r);
            }
        }
        return page(shown, p);
    }

    /** {PKID（订单）, Status "7"}：买家确认收货/确认完成。 */
    static JsonObject updatevStatus(JsonObject p) {
        JsonObject o = Db.table("Orders").get(Db.str(p, "PKID"));
        if (o == null || !"7".equals(Db.str(p, "Status"))) {
            return Backend.error("订单不存在");
        }
        if (!Arrays.asList("待收货", "进行中").contains(Db.str(o, "OrderStatu"))) {
            return Backend.error("订单当前状态不能确认收货");
        }
        o.addProperty("OrderStatu", "已完成");
        return Backend.ok("确认收货成功", "");
    }

    /** {SSTOREID, SCONFIGURATIONID（订单 PKID）, EVALUATE, EVALUATESTARNUMBER, SKID（评价人）}：评价已完成的订单，每单一次。 */
    static JsonObject evaluation(JsonObject p) {
        JsonObject o = Db.table("Orders").get(Db.str(p, "SCONFIGURATIONID"));
        if (o == null || !Db.str(o, "SKID").equals(Db.str(p, "SSTOREID"))) {
            return Backend.error("订单不存在");
        }
        if (!"已完成".equals(Db.str(o, "OrderStatu"))) {
            return Backend.error("订单完成后才能评价");
        }
        if (Db.table("Evaluate").find("ORDERNUMBER", Db.str(o, "OrderNum")) != null) {
            return Backend.error("该订单已评价");
        }
        int star;
        try {
            star = Integer.parseInt(Db.str(p, "EVALUATESTARNUMBER"));
        } catch (NumberFormatException e) {
            star = 0;
        }
        if (star < 1 || star > 5) {
            return Backend.error("请选择评分");
        }
        JsonObject buyer = Db.table("Store").get(Db.str(p, "SKID"));
        JsonObject e = new JsonObject();
        e.addProperty("SSTOREID", Db.str(o, "SKID"));
        e.addProperty("ORDERNUMBER", Db.str(o, "OrderNum"));
        e.addProperty("NAMES", Db.str(Db.table("Account").get(Db.str(buyer, "ManagerId")), "account"));
        e.addProperty("PRODUCT", Db.str(o, "OrderName"));
        e.addProperty("EVALUATE", Db.str(p, "EVALUATE"));
        e.addProperty("EVALUATESTARNUMBER", String.valueOf(star));
        e.addProperty("CREATETIME", Db.now());
        e.addProperty("isAppeal", "0");
        e.addProperty("STATUS", "");
        Db.table("Evaluate").insert(e);
        return Backend.ok("评价成功", new JsonArray());
    }

    /** {USERID}：推荐搜索词与最近的搜索（新的在前，不重复，最多 8 条）。 */
    static JsonObject searchRecommendation(JsonObject p) {
        JsonArray history = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<JsonObject> all = Db.table("SearchHistory").all();
        for (int i = all.size() - 1; i >= 0 && seen.size() < 8; i--) {
            String t = Db.str(all.get(i), "SEARCHTITLE");
            if (!seen.contains(t)) {
                seen.add(t);
                history.add(all.get(i));
            }
        }
        JsonObject data = new JsonObject();
        data.add("Recommendedlists", Db.array(Db.table("SearchHot").all()));
        data.add("HistoricalSearch", history);
        return Backend.ok(data);
    }

    /** {longitude, latitude, txt, index, page}：按门店名或其上架商品名搜门店，并记入搜索历史。 */
    static JsonObject searchForTxt(JsonObject p) {
        String txt = Db.str(p, "txt").trim();
        if (txt.isEmpty()) {
            return Backend.error("请输入搜索内容");
        }
        JsonObject h = new JsonObject();
        h.addProperty("SEARCHTITLE", txt);
        Db.table("SearchHistory").insert(h);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject store : Db.table("Store").all()) {
            boolean match = Db.str(store, "STORENAME").contains(txt);
            for (JsonObject g : Db.table("Goods").findAll("SKID", Db.str(store, "PKID"))) {
                match |= "1".equals(Db.str(g, "valid")) && Db.str(g, "PRODUCTNAME").contains(txt);
            }
            if (match && !Db.str(store, "STORETYPE").isEmpty()) {
                rows.add(storeRow(store, p));
            }
        }
        return page(rows, p);
    }

    /** {DemandHallType "0" 全部 / "1" 虚拟 / "2" 产品 / "3" 娱乐 / "4" 其它, Longitude, Latitude, Index, Page}：需求厅（未成交的需求）。 */
    static JsonObject demandHall(JsonObject p) {
        List<List<String>> types = Arrays.asList(null, Arrays.asList("400000"), Arrays.asList("200000", "300000"),
                Arrays.asList("100000"), Arrays.asList("500000"));
        int type = Arrays.asList("0", "1", "2", "3", "4").indexOf(Db.str(p, "DemandHallType"));
        if (type < 0) {
            return Backend.error("需求类型不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : Db.table("Demand").findAll("ORDERSTATUS", "1")) {
            if (type == 0 || types.get(type).contains(Db.str(d, "ORDERTYPE"))) {
                JsonObject r = d.deepCopy();
                r.addProperty("isReceipt", "1");
                rows.add(0, r);
            }
        }
        return page(rows, p);
    }

    /** {PKID}：需求详情。 */
    static JsonObject detailsDemand(JsonObject p) {
        JsonObject d = Db.table("Demand").get(Db.str(p, "PKID"));
        if (d == null) {
            return Backend.error("需求不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("Headportrait", Db.str(d, "HEADPORTRAIT"));
        r.addProperty("Username", Db.str(d, "NAME"));
        r.addProperty("ORDERDATE", Db.str(d, "CREATETIME"));
        r.addProperty("Ordertype", Db.str(Db.table("StoreType").get(Db.str(d, "ORDERTYPE")), "Name"));
        r.addProperty("Note", Db.str(d, "NOTE"));
        r.addProperty("Uploadimageurl", Db.str(d, "UPLOADIMAGEURL"));
        return Backend.ok(r);
    }

    // ---- 下单共用 ----

    private static JsonObject newOrder(JsonObject p, String storeId, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("OrderNum", "DD" + Db.now().replaceAll("\\D", "") + String.format("%03d", Db.table("Orders").all().size() + 1));
        o.addProperty("SKID", storeId);
        o.addProperty("USERID", Db.str(p, "TUSERID"));
        o.addProperty("ORDERTYPE", type);
        o.addProperty("ORDERDATE", Db.now());
        o.addProperty("SOURCEORDER", Db.str(p, Db.str(p, "ORDERNUMEBER").isEmpty() ? "OrderNumber" : "ORDERNUMEBER"));
        return o;
    }

    /** 记下金额、用掉红包、存入订单表；应答 data 为订单号。 */
    private static JsonObject placeOrder(JsonObject o, BigDecimal total, JsonObject red) {
        BigDecimal off = red == null ? BigDecimal.ZERO : Backend.number(Db.str(red, "SINGLEPACKETAMOUNT"));
        o.addProperty("PRODUCTPRICE", off.toPlainString());
        o.addProperty("ACTUALPRICE", total.toPlainString());
        o.addProperty("PLATFORMPRICE", "0");
        o.addProperty("USERACTUALPRICE", total.subtract(off).toPlainString());
        o.addProperty("OrderStatu", "待付款");
        if (red != null) {
            red.addProperty("USED", "1");
        }
        Db.table("Orders").insert(o);
        return Backend.ok("下单成功", Db.str(o, "OrderNum"));
    }

    /** 取所选红包：没选为 null；不可用时返回错误应答（有 code）。 */
    private static JsonObject useRedPacket(JsonObject p, BigDecimal total) {
        String id = Db.str(p, "REDTYPEID");
        if (id.isEmpty()) {
            return null;
        }
        JsonObject red = Db.table("RedPacket").get(id);
        if (red == null || "1".equals(Db.str(red, "USED")) || Db.str(red, "VALIDENDTIME").compareTo(Db.now()) < 0) {
            return Backend.error("红包不可用");
        }
        if (total.compareTo(Backend.number(Db.str(red, "CANCUMULATIVEAMOUNT"))) < 0) {
            return Backend.error("未达到红包的使用金额");
        }
        return red;
    }

    // ---- 工具 ----

    private static JsonObject specByKey(String goodsId, String key) {
        for (JsonObject s : Db.table("GoodsSpec").findAll("ConID", goodsId)) {
            if (new java.util.HashSet<>(combo(Db.str(s, "sumscategoryprice")).values())
                    .equals(new java.util.HashSet<>(Arrays.asList(key.split(","))))) {
                return s;
            }
        }
        return null;
    }

    /** ",名称id,值id,名称id,值id," -> 名称id -> 值id */
    private static Map<String, String> combo(String spec) {
        Map<String, String> m = new LinkedHashMap<>();
        List<String> parts = new ArrayList<>();
        for (String s : spec.split(",")) {
            if (!s.isEmpty()) {
                parts.add(s);
            }
        }
        for (int i = 0; i + 1 < parts.size(); i += 2) {
            m.put(parts.get(i), parts.get(i + 1));
        }
        return m;
    }

    private static JsonObject storeRow(JsonObject store, JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("PKID", Db.str(store, "PKID"));
        r.addProperty("STORENAME", Db.str(store, "STORENAME"));
        r.addProperty("FACEMAP", Db.str(store, "FACEMAP"));
        r.addProperty("STORETYE", Db.str(store, "STORETYPE"));
        r.addProperty("DISTANCE", distance(store, p));
        r.addProperty("SALES", sales(store));
        BigDecimal stars = BigDecimal.ZERO;
        List<JsonObject> evals = Db.table("Evaluate").findAll("SSTOREID", Db.str(store, "PKID"));
        for (JsonObject e : evals) {
            stars = stars.add(Backend.number(Db.str(e, "EVALUATESTARNUMBER")));
        }
        r.addProperty("EVALUATESTARNUMBER", evals.isEmpty() ? "0" : stars.divide(BigDecimal.valueOf(evals.size()), 1, BigDecimal.ROUND_HALF_UP).toPlainString());
        for (String f : new String[]{"ACTIVITYNAME", "ACTIVITYPRICE", "TIMES"}) {
            r.addProperty(f, Db.str(store, f));
        }
        return r;
    }

    /** 门店已售：除待付款外的订单数（买家门店列表与商家确认页共用）。 */
    static String sales(JsonObject store) {
        int sales = 0;
        for (JsonObject o : Db.table("Orders").findAll("SKID", Db.str(store, "PKID"))) {
            sales += "待付款".equals(Db.str(o, "OrderStatu")) ? 0 : 1;
        }
        return String.valueOf(sales);
    }

    /** 门店（STORECOORDINATEX 经度，STORECOORDINATES 纬度）到请求坐标的距离，km，两位小数。 */
    private static String distance(JsonObject store, JsonObject p) {
        double lng1 = Backend.number(Db.str(p, "longitude")).doubleValue(), lat1 = Backend.number(Db.str(p, "latitude")).doubleValue();
        double lng2 = Backend.number(Db.str(store, "STORECOORDINATEX")).doubleValue(), lat2 = Backend.number(Db.str(store, "STORECOORDINATES")).doubleValue();
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return BigDecimal.valueOf(6371 * 2 * Math.asin(Math.sqrt(a))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String price(JsonObject g) {
        return "1".equals(Db.str(g, "ISPROMOTION")) ? Db.str(g, "PROMOTIONPRICE") : Db.str(g, "PRODUCTPRICE");
    }

    private static boolean inBand(String price, String band) {
        if (band.isEmpty()) {
            return true;
        }
        double v = Backend.number(price).doubleValue();
        double[][] limits = {{0, 100}, {100, 200}, {200, 300}, {300, 500}, {500, Double.MAX_VALUE}};
        int i = Integer.parseInt(band) - 1;
        return i >= 0 && i < limits.length && v >= limits[i][0] && v < limits[i][1];
    }

    private static JsonArray bands() {
        JsonArray a = new JsonArray();
        for (String[] b : PRICE_BANDS) {
            a.add(option(b[0], b[1]));
        }
        return a;
    }

    private static JsonObject option(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("PKID", id);
        o.addProperty("STORETYPE", name);
        return o;
    }

    /** 分页参数名有 index/page 与 Index/Page 两种写法。 */
    private static JsonObject page(List<JsonObject> all, JsonObject p) {
        return Backend.page(all, Db.str(p, "index").isEmpty() ? Db.str(p, "Index") : Db.str(p, "index"),
                Db.str(p, "page").isEmpty() ? Db.str(p, "Page") : Db.str(p, "page"));
    }
}
