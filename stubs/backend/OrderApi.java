// 服务端替身的首页、订单管理、订单详情与版本更新接口（代替真实后台的同名方法），外加新版本安装包的下载地址。
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表：
 * Orders   商城订单（买家下单时插入一行，PKID 由 Db 自动给；种子从 1001 起，与 Demand 的 PKID 不重叠，
 *          因为两种订单共用 SelectOrderById 的 pkidO）：
 *          PKID, OrderNum（订单号）, SKID（门店）, USERID（买家）, CustomerName, CustomerPhone, CustomerAdress,
 *          CustomerPhoto, OrderName（商品名）, OrderRemark（备注/商品说明）, OrderPhoto（图片路径，逗号分隔）,
 *          ORDERTYPE（分类 100000..500000）, PRODUCTID, PRODUCTCOUNT, UnPriceProduct（单价）, PRODUCTPRICE（红包抵扣）,
 *          ACTUALPRICE（商品总价）, PLATFORMPRICE（平台服务费）, USERACTUALPRICE（用户实付）, SCATEGORYNAME（规格）,
 *          ORDERDATE, OrderStatu（文字：待付款、待发货、待自取、待收货、进行中、退款申请中、已退款、已完成、已取消）,
 *          PICKUPCODE（待自取的自取验证码）, PREVSTATU（申请退款前的状态，驳回时恢复）, RefundTxt（驳回原因）
 * Demand / DemandReceipt  需求与商家接单，见 DemandApi（接单 StoreBackstage.Receipt 在那里登记）。
 *          首页“待接单”为 ORDERSTATUS "1" 且本店未接的需求，“已接单”为本店已接、等用户确认的需求。
 * Store    RECEIPTSTATUS：接单模式 "0" 关闭接单，"1" 手动接单，"2" 自动接单（没有时按 "1"）。
 * Version  最新版本（一行）：VERSION, TITLE, MESSAGE, ISUPDATE（"0" 无更新，"1" 可更新，"2" 强制更新）, URL（本服务上的路径）
 * GET /download/... 对 Version 的 URL 返回 APKSIZE 字节的安装包（替身不提供真实安装包），其他路径 404。
 */
class OrderApi {

    static final int APKSIZE = 256 * 1024;

    static void register(Backend b) {
        b.on("StoreBackstage", "SelectOrders", OrderApi::selectOrders);
        b.on("StoreBackstage", "TopFourToIndex", OrderApi::topFourToIndex);
        b.on("StoreBackstage", "SelectStore", OrderApi::selectStore);
        b.on("StoreBackstage", "UpdateSingleState", OrderApi::updateSingleState);
        b.on("StoreBackstage", "SelectOrderByStuta", OrderApi::selectOrderByStuta);
        b.on("StoreBackstage", "DeliverGoods", OrderApi::deliverGoods);
        b.on("StoreBackstage", "SelfExtraction", OrderApi::selfExtraction);
        b.on("StoreBackstage", "SelectOrderById", OrderApi::selectOrderById);
        b.on("StoreBackstage", "OderCancel", OrderApi::oderCancel);
        b.on("OrderService", "RefundMoney", OrderApi::refundMoney);
        b.on("CommonService", "GetVervion", p -> getVervion(b, p));
    }

    /** {pkidM（店长账号）, orderstatus "1" 待接单 / "2" 已接单 / "3" 进行中, index, page}：首页列表，新的在前。 */
    static JsonObject selectOrders(JsonObject p) {
        JsonObject store = DemandApi.store(Db.str(p, "pkidM"));
        if (store == null) {
            return Backend.error("门店不存在");
        }
        String skid = Db.str(store, "PKID");
        String status = Db.str(p, "orderstatus");
        List<JsonObject> all = new ArrayList<>();
        if ("1".equals(status) || "2".equals(status)) {
            for (JsonObject d : Db.table("Demand").findAll("ORDERSTATUS", "1")) {
                if (DemandApi.accepted(Db.str(d, "PKID"), skid) == "2".equals(status)) {
                    all.add(0, homeRow(d, "TITLE", "ORDERNUMEBER", "PRICE"));
                }
            }
        } else if ("3".equals(status)) {
            for (JsonObject o : Db.table("Orders").findAll("SKID", skid)) {
                if (Arrays.asList("待发货", "进行中").contains(Db.str(o, "OrderStatu"))) {
                    all.add(0, homeRow(o, "OrderName", "OrderNum", "ACTUALPRICE"));
                }
            }
        } else {
            return Backend.error("订单状态不正确");
        }
        return Backend.page(all, Db.str(p, "index"), Db.str(p, "page"));
    }

    private static JsonObject homeRow(JsonObject row, String name, String num, String price) {
        JsonObject r = new JsonObject();
        r.addProperty("OrderID", Db.str(row, "PKID"));
        r.addProperty("OrderNum", Db.str(row, num));
        r.addProperty("Name", Db.str(row, name));
        r.addProperty("Price", Db.str(row, price));
        r.addProperty("Type", Db.str(row, "ORDERTYPE"));
        return r;
    }

    /** {SSTOREID}：最新的四条待接单需求。 */
    static JsonObject topFourToIndex(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : Db.table("Demand").findAll("ORDERSTATUS", "1")) {
            JsonObject r = new JsonObject();
            r.addProperty("PKID", Db.str(d, "PKID"));
            r.addProperty("TITLE", Db.str(d, "TITLE"));
            r.addProperty("CREATETIME", Db.str(d, "CREATETIME"));
            list.add(0, r);
        }
        return Backend.ok(Db.array(list.subList(0, Math.min(4, list.size()))));
    }

    /** {pkidM（门店）}：data 为接单模式。 */
    static JsonObject selectStore(JsonObject p) {
        JsonObject store = Db.table("Store").get(Db.str(p, "pkidM"));
        if (store == null) {
            return Backend.error("门店不存在");
        }
        String mode = Db.str(store, "RECEIPTSTATUS");
        return Backend.ok(mode.isEmpty() ? "1" : mode);
    }

    /** {pkidM（门店）, receiptstatus}：改接单模式。 */
    static JsonObject updateSingleState(JsonObject p) {
        JsonObject store = Db.table("Store").get(Db.str(p, "pkidM"));
        String mode = Db.str(p, "receiptstatus");
        if (store == null) {
            return Backend.error("门店不存在");
        }
        String[] msgs = {"已关闭接单", "已开启手动接单", "已开启自动接单"};
        int i = Arrays.asList("0", "1", "2").indexOf(mode);
        if (i < 0) {
            return Backend.error("接单模式不正确");
        }
        store.addProperty("RECEIPTSTATUS", mode);
        return Backend.ok(msgs[i], mode);
    }

    /** {pkidM（门店）, orderstatu "0" 全部 / "1" 待发货 / "2" 待自取 / "3" 售后 / "4" 已完成, index, page}：订单管理。 */
    static JsonObject selectOrderByStuta(JsonObject p) {
        List<List<String>> tabs = Arrays.asList(null, Arrays.asList("待发货"), Arrays.asList("待自取"),
                Arrays.asList("退款申请中", "已退款"), Arrays.asList("已完成"));
        int tab = Arrays.asList("0", "1", "2", "3", "4").indexOf(Db.str(p, "orderstatu"));
        if (tab < 0) {
            return Backend.error("订单状态不正确");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : Db.table("Orders").findAll("SKID", Db.str(p, "pkidM"))) {
            if (tab == 0 || tabs.get(tab).contains(Db.str(o, "OrderStatu"))) {
                all.add(0, orderRow(o));
            }
        }
        return Backend.page(all, Db.str(p, "index"), Db.str(p, "page"));
    }

    private static JsonObject orderRow(JsonObject o) {
        JsonObject r = o.deepCopy();
        r.addProperty("OrderActivi", Db.str(o, "PKID"));
        r.remove("PICKUPCODE");
        return r;
    }

    /** {OrderID（订单 PKID）}：待发货 -> 待收货。 */
    static JsonObject deliverGoods(JsonObject p) {
        JsonObject o = Db.table("Orders").get(Db.str(p, "OrderID"));
        if (o == null) {
            return Backend.error("订单不存在");
        }
        if (!"待发货".equals(Db.str(o, "OrderStatu"))) {
            return Backend.error("该订单当前不能发货");
        }
        o.addProperty("OrderStatu", "待收货");
        return Backend.ok("发货成功", "");
    }

    /** {pkidO（订单号）, code}：自取验证码对上时订单完成。 */
    static JsonObject selfExtraction(JsonObject p) {
        JsonObject o = Db.table("Orders").find("OrderNum", Db.str(p, "pkidO"));
        if (o == null || !"待自取".equals(Db.str(o, "OrderStatu"))) {
            return Backend.error("该订单不是待自取订单");
        }
        if (Db.str(p, "code").isEmpty() || !Db.str(p, "code").equals(Db.str(o, "PICKUPCODE"))) {
            return Backend.error("自取验证码错误");
        }
        o.addProperty("OrderStatu", "已完成");
        return Backend.ok("验证成功，订单已完成", "");
    }

    /** {PKID, Type "0" 同意 / "1" 驳回, RefundTxt}：处理买家的退款申请。 */
    static JsonObject refundMoney(JsonObject p) {
        JsonObject o = Db.table("Orders").get(Db.str(p, "PKID"));
        if (o == null || !"退款申请中".equals(Db.str(o, "OrderStatu"))) {
            return Backend.error("该订单没有退款申请");
        }
        if ("0".equals(Db.str(p, "Type"))) {
            o.addProperty("OrderStatu", "已退款");
            return Backend.ok("已同意退款，货款将原路退回", "");
        }
        if (Db.str(p, "RefundTxt").isEmpty()) {
            return Backend.error("请输入驳回原因");
        }
        String prev = Db.str(o, "PREVSTATU");
        o.addProperty("OrderStatu", prev.isEmpty() ? "待发货" : prev);
        o.addProperty("RefundTxt", Db.str(p, "RefundTxt"));
        return Backend.ok("已驳回退款申请", "");
    }

    /** {OrderNumber}：待发货或待自取的订单可由商家取消。 */
    static JsonObject oderCancel(JsonObject p) {
        JsonObject o = Db.table("Orders").find("OrderNum", Db.str(p, "OrderNumber"));
        if (o == null) {
            return Backend.error("订单不存在");
        }
        if (!Arrays.asList("待发货", "待自取").contains(Db.str(o, "OrderStatu"))) {
            return Backend.error("该订单当前不能取消");
        }
        o.addProperty("OrderStatu", "已取消");
        return Backend.ok("订单已取消", "");
    }

    /** {pkidO, StorePkid}：商城订单（Orders）或需求（Demand）的详情；isReceipt 非空表示本店已接该需求。 */
    static JsonObject selectOrderById(JsonObject p) {
        String id = Db.str(p, "pkidO");
        JsonObject o = Db.table("Orders").get(id);
        if (o != null) {
            return Backend.ok(orderRow(o));
        }
        JsonObject d = Db.table("Demand").get(id);
        if (d == null) {
            return Backend.error("订单不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("OrderActivi", id);
        r.addProperty("OrderNum", Db.str(d, "ORDERNUMEBER"));
        r.addProperty("CustomerName", Db.str(d, "NAME"));
        r.addProperty("CustomerPhone", Db.str(d, "USERNAME"));
        r.addProperty("CustomerAdress", Db.str(d, "ADDRESS"));
        r.addProperty("CustomerPhoto", Db.str(d, "HEADPORTRAIT"));
        r.addProperty("USERID", Db.str(d, "USERID"));
        r.addProperty("OrderName", Db.str(d, "TITLE"));
        r.addProperty("OrderRemark", Db.str(d, "NOTE"));
        r.addProperty("OrderPhoto", Db.str(d, "UPLOADIMAGEURL"));
        r.addProperty("PRODUCTPRICE", Db.str(d, "PRICE"));
        r.addProperty("ORDERDATE", Db.str(d, "CREATETIME"));
        JsonObject type = Db.table("StoreType").get(Db.str(d, "ORDERTYPE"));
        r.addProperty("ORDERTYPE", type == null ? Db.str(d, "ORDERTYPE") : Db.str(type, "Name"));
        r.addProperty("OrderStatu", "1".equals(Db.str(d, "ORDERSTATUS")) ? "待接单" : "已结束");
        r.addProperty("isReceipt", DemandApi.accepted(id, Db.str(p, "StorePkid")) ? "1" : "");
        r.addProperty("SRESERVATIONCREATETIME", Db.str(d, "SRESERVATIONCREATETIME"));
        r.addProperty("SRESERVATIONCREATEENDTIME", Db.str(d, "SRESERVATIONCREATEENDTIME"));
        return Backend.ok(r);
    }

    /** {}：最新版本；url 为本服务上的下载地址。 */
    static JsonObject getVervion(Backend b, JsonObject p) {
        List<JsonObject> versions = Db.table("Version").all();
        JsonObject data = new JsonObject();
        if (versions.isEmpty()) {
            data.addProperty("isUpdate", "0");
            return Backend.ok(data);
        }
        JsonObject v = versions.get(versions.size() - 1);
        data.addProperty("isUpdate", Db.str(v, "ISUPDATE"));
        data.addProperty("title", Db.str(v, "TITLE"));
        data.addProperty("message", Db.str(v, "MESSAGE"));
        data.addProperty("version", Db.str(v, "VERSION"));
        data.addProperty("url", "http://127.0.0.1:" + b.port() + Db.str(v, "URL"));
        return Backend.ok(data);
    }

    /** GET /download/...：Version 表里列出的下载地址给安装包，其他路径 404。 */
    static void download(HttpExchange exchange) throws IOException {
        try {
            if (Db.table("Version").find("URL", exchange.getRequestURI().getPath()) == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] apk = new byte[APKSIZE];
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, apk.length);
            OutputStream os = exchange.getResponseBody();
            os.write(apk);
            os.close();
        } finally {
            exchange.close();
        }
    }

}
