// 服务端替身的需求厅、发布需求、收货地址接口（代替真实后台的同名方法）。
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 表：
 * Demand        发布的需求（一行一单）：PKID, ORDERNUMEBER, CREATETIME, USERID（发布者的 SKID）, NAME, HEADPORTRAIT,
 *               USERNAME（联系电话）, ORDERTYPE（分类 100000..500000）, Virtualtype, TITLE, NOTE, PRICE,
 *               UPLOADIMAGEURL（图片路径，逗号分隔，见 Upload）, ADDRESSID, ADDRESS, SRESERVATIONCREATETIME,
 *               SRESERVATIONCREATEENDTIME, ORDERSTATUS（"1" 待接单：在需求厅里）
 * DemandReceipt 商家接单（等用户确认）：ORDERID（Demand 的 PKID）, SKID（接单门店）, CREATETIME
 * DemandClass   发布需求的分类树：PKID, LAYERID（上一级：StoreType 的大类，或上一级分类/品牌/配件的 PKID）, Name
 * Address       收货地址：PKID, SKID, USERNAME, TELEPHONE, ADDRESS（地区）, RECEIVINGADDRESS（详细地址）, ISDEFAULT（"1"/"0"）
 * Upload        图片（与 GoodsApi 同表）：PKID, path, data（Base64）
 * 需求厅与接单（Receipt）在这里登记，别处不要再登记 StoreBackstage.Receipt。
 */
class DemandApi {

    static void register(Backend b) {
        b.on("StoreBackstage", "DemandHallByOrderType", DemandApi::demandHall);
        b.on("StoreBackstage", "Receipt", DemandApi::receipt);
        b.on("Login", "ReleaseRequirement", DemandApi::releaseRequirement);
        b.on("Login", "ViewMatchingBusiness", DemandApi::viewMatchingBusiness);
        b.on("Login", "ReceivingAddress", DemandApi::receivingAddress);
        b.on("Login", "OneReceivingAddress", DemandApi::oneReceivingAddress);
        b.on("Login", "InsertReceivingAddress", DemandApi::insertReceivingAddress);
        b.on("Login", "UpdateReceivingAddress", DemandApi::updateReceivingAddress);
        b.on("Login", "DelReceivingAddress", DemandApi::delReceivingAddress);
        b.on("Load", "Default", DemandApi::setDefault);
        b.on("StoreBackstage", "DemandClassification", DemandApi::demandClassification);
        b.on("StoreBackstage", "ModelGetByLayerid", DemandApi::modelGetByLayerid);
    }

    /** {ordertype（"0" 为全部）, pkidM（门店）, index, page}：待接单的需求，新的在前；index..page 为第几条到第几条（从 1 数）。 */
    static JsonObject demandHall(JsonObject p) {
        String type = Db.str(p, "ordertype");
        String store = Db.str(p, "pkidM");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : Db.table("Demand").findAll("ORDERSTATUS", "1")) {
            if ("0".equals(type) || type.equals(Db.str(d, "ORDERTYPE"))) {
                JsonObject row = d.deepCopy();
                // "0"：本店已接单，等用户确认
                row.addProperty("isReceipt", accepted(Db.str(row, "PKID"), store) ? "0" : "1");
                all.add(0, row);
            }
        }
        return Backend.page(all, Db.str(p, "index"), Db.str(p, "page"));
    }

    /** {pkidO（需求 PKID）, pkidM（店长账号或门店）}：本店接单。 */
    static JsonObject receipt(JsonObject p) {
        JsonObject demand = Db.table("Demand").get(Db.str(p, "pkidO"));
        JsonObject store = store(Db.str(p, "pkidM"));
        if (demand == null || !"1".equals(Db.str(demand, "ORDERSTATUS"))) {
            return Backend.error("该需求已失效");
        }
        if (store == null) {
            return Backend.error("门店不存在");
        }
        if (accepted(Db.str(demand, "PKID"), Db.str(store, "PKID"))) {
            return Backend.error("已接单，请等待用户确认");
        }
        JsonObject row = new JsonObject();
        row.addProperty("ORDERID", Db.str(demand, "PKID"));
        row.addProperty("SKID", Db.str(store, "PKID"));
        row.addProperty("CREATETIME", Db.now());
        Db.table("DemandReceipt").insert(row);
        return Backend.ok("接单成功", "");
    }

    /** 发布需求，data 为订单号。 */
    static JsonObject releaseRequirement(JsonObject p) {
        if (Db.str(p, "Title").isEmpty() || Db.str(p, "bigtype").isEmpty()) {
            return Backend.error("请输入发布信息");
        }
        JsonObject address = Db.table("Address").get(Db.str(p, "AdressId"));
        if (address == null) {
            return Backend.error("请选择收货地址");
        }
        String images = GoodsApi.savePictures(Db.str(p, "Images"), "demand");
        if (images == null) {
            return Backend.error("图片数据无效");
        }
        JsonObject user = Db.table("Store").get(Db.str(p, "USERID"));
        JsonObject d = new JsonObject();
        d.addProperty("CREATETIME", Db.now());
        d.addProperty("USERID", Db.str(p, "USERID"));
        d.addProperty("NAME", user != null ? Db.str(user, "STORENAME") : Db.str(address, "USERNAME"));
        d.addProperty("HEADPORTRAIT", Db.str(user, "Header"));
        d.addProperty("USERNAME", Db.str(p, "Phone"));
        d.addProperty("ORDERTYPE", Db.str(p, "bigtype"));
        d.addProperty("Virtualtype", Db.str(p, "Virtualtype"));
        d.addProperty("TITLE", Db.str(p, "Title"));
        d.addProperty("NOTE", Db.str(p, "Note"));
        d.addProperty("PRICE", Db.str(p, "Price"));
        d.addProperty("UPLOADIMAGEURL", images);
        d.addProperty("ADDRESSID", Db.str(address, "PKID"));
        d.addProperty("ADDRESS", Db.str(address, "ADDRESS") + Db.str(address, "RECEIVINGADDRESS"));
        d.addProperty("SRESERVATIONCREATETIME", Db.str(p, "SRESERVATIONCREATETIME"));
        d.addProperty("SRESERVATIONCREATEENDTIME", Db.str(p, "SRESERVATIONCREATEENDTIME"));
        d.addProperty("ORDERSTATUS", "1");
        Db.table("Demand").insert(d);
        d.addProperty("ORDERNUMEBER", "XQ" + Db.now().replaceAll("\\D", "") + Db.str(d, "PKID"));
        return Backend.ok("发布成功", Db.str(d, "ORDERNUMEBER"));
    }

    /** {ORDERNUMEBER, longitude, latitude}：已接单的门店在前，再是同类（STORETYPE 与需求分类相同）的已审核门店，带已售件数。 */
    static JsonObject viewMatchingBusiness(JsonObject p) {
        JsonObject demand = Db.table("Demand").find("ORDERNUMEBER", Db.str(p, "ORDERNUMEBER"));
        if (demand == null) {
            return Backend.error("订单不存在");
        }
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject r : Db.table("DemandReceipt").findAll("ORDERID", Db.str(demand, "PKID"))) {
            stores.add(Db.table("Store").get(Db.str(r, "SKID")));
        }
        for (JsonObject s : Db.table("Store").findAll("STORETYPE", Db.str(demand, "ORDERTYPE"))) {
            if ("2".equals(Db.str(s, "LoginStatu")) && !stores.contains(s)) {
                stores.add(s);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : stores) {
            JsonObject row = new JsonObject();
            row.addProperty("PKID", Db.str(s, "PKID"));
            row.addProperty("STORENAME", Db.str(s, "STORENAME"));
            row.addProperty("FACEMAP", Db.str(s, "FACEMAP"));
            row.addProperty("STORETYE", Db.str(s, "STORETYPE"));
            row.addProperty("DISTANCE", distance(p, s));
            row.addProperty("SALES", BuyerApi.sales(s));
            list.add(row);
        }
        JsonObject reply = Backend.ok(Db.array(list));
        reply.addProperty("total", list.size());
        return reply;
    }

    /** {SKID}：全部收货地址，默认地址在前。 */
    static JsonObject receivingAddress(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : Db.table("Address").findAll("SKID", Db.str(p, "SKID"))) {
            if ("1".equals(Db.str(a, "ISDEFAULT"))) {
                list.add(0, a);
            } else {
                list.add(a);
            }
        }
        return Backend.ok(Db.array(list));
    }

    /** {SKID}：默认收货地址（详细地址在 STORECOORDINATES），没有时 data 为 {}。 */
    static JsonObject oneReceivingAddress(JsonObject p) {
        JsonObject data = new JsonObject();
        for (JsonObject a : Db.table("Address").findAll("SKID", Db.str(p, "SKID"))) {
            if ("1".equals(Db.str(a, "ISDEFAULT"))) {
                data = a.deepCopy();
                data.addProperty("STORECOORDINATES", Db.str(a, "RECEIVINGADDRESS"));
            }
        }
        return Backend.ok(data);
    }

    /** {SKID, USERNAME, TELEPHONE, ADDRESS, RECEIVINGADDRESS}：第一条地址即默认地址。 */
    static JsonObject insertReceivingAddress(JsonObject p) {
        String skid = Db.str(p, "SKID");
        JsonObject a = new JsonObject();
        a.addProperty("SKID", skid);
        a.addProperty("ISDEFAULT", Db.table("Address").find("SKID", skid) == null ? "1" : "0");
        fill(a, p);
        Db.table("Address").insert(a);
        return Backend.ok("添加成功", Db.str(a, "PKID"));
    }

    /** {AddressID, SKID, USERNAME, TELEPHONE, ADDRESS, RECEIVINGADDRESS} */
    static JsonObject updateReceivingAddress(JsonObject p) {
        JsonObject a = own(p);
        if (a == null) {
            return Backend.error("地址不存在");
        }
        fill(a, p);
        return Backend.ok("修改成功", "");
    }

    /** {AddressID, SKID}：删了默认地址时，余下的第一条成为默认。 */
    static JsonObject delReceivingAddress(JsonObject p) {
        JsonObject a = own(p);
        if (a == null) {
            return Backend.error("地址不存在");
        }
        Db.table("Address").remove(a);
        List<JsonObject> rest = Db.table("Address").findAll("SKID", Db.str(a, "SKID"));
        if ("1".equals(Db.str(a, "ISDEFAULT")) && !rest.isEmpty()) {
            rest.get(0).addProperty("ISDEFAULT", "1");
        }
        return Backend.ok("删除成功", "");
    }

    /** {AddressID}：设为默认，同一门店的其他地址取消默认。 */
    static JsonObject setDefault(JsonObject p) {
        JsonObject a = Db.table("Address").get(Db.str(p, "AddressID"));
        if (a == null) {
            return Backend.error("地址不存在");
        }
        for (JsonObject other : Db.table("Address").findAll("SKID", Db.str(a, "SKID"))) {
            other.addProperty("ISDEFAULT", other == a ? "1" : "0");
        }
        return Backend.ok("设置成功", "");
    }

    /** 需求分类（FenLeiBean）：大类（StoreType，LAYERID "0"）及其下的分类（LAYERID 为大类 id）。 */
    static JsonObject demandClassification(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : Db.table("StoreType").all()) {
            list.add(specRow(Db.str(t, "PKID"), "0", Db.str(t, "Name")));
            for (JsonObject c : Db.table("DemandClass").findAll("LAYERID", Db.str(t, "PKID"))) {
                list.add(specRow(Db.str(c, "PKID"), Db.str(t, "PKID"), Db.str(c, "Name")));
            }
        }
        return Backend.ok(Db.array(list));
    }

    private static JsonObject specRow(String pkid, String layerId, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("PKID", pkid);
        row.addProperty("LAYERID", layerId);
        row.addProperty("SPECIFICATIONNAME", name);
        return row;
    }

    /** {Layerid}：该分类（或品牌、配件）下的一级（SelectShopTypeBean：Name, Pkid）。 */
    static JsonObject modelGetByLayerid(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : Db.table("DemandClass").findAll("LAYERID", Db.str(p, "Layerid"))) {
            JsonObject row = new JsonObject();
            row.addProperty("Name", Db.str(c, "Name"));
            row.addProperty("Pkid", Db.str(c, "PKID"));
            list.add(row);
        }
        return Backend.ok(Db.array(list));
    }

    private static void fill(JsonObject a, JsonObject p) {
        for (String f : new String[]{"USERNAME", "TELEPHONE", "ADDRESS", "RECEIVINGADDRESS"}) {
            a.addProperty(f, Db.str(p, f));
        }
    }

    private static JsonObject own(JsonObject p) {
        JsonObject a = Db.table("Address").get(Db.str(p, "AddressID"));
        return a != null && Db.str(a, "SKID").equals(Db.str(p, "SKID")) ? a : null;
    }

    static boolean accepted(String demandId, String storeId) {
        for (JsonObject r : Db.table("DemandReceipt").findAll("ORDERID", demandId)) {
            if (Db.str(r, "SKID").equals(storeId)) {
                return true;
            }
        }
        return false;
    }

    /** pkidM 是店长账号（Account 的 PKID）时取其门店，否则按门店 PKID 找。 */
    static JsonObject store(String pkidM) {
        JsonObject s = Db.table("Store").find("ManagerId", pkidM);
        return s != null ? s : Db.table("Store").get(pkidM);
    }

    /** 与门店坐标（STORECOORDINATEX 经度, STORECOORDINATES 纬度）的距离，km，两位小数；无坐标为 ""。 */
    private static String distance(JsonObject p, JsonObject s) {
        try {
            double lng1 = Math.toRadians(Double.parseDouble(Db.str(p, "longitude")));
            double lat1 = Math.toRadians(Double.parseDouble(Db.str(p, "latitude")));
            double lng2 = Math.toRadians(Double.parseDouble(Db.str(s, "STORECOORDINATEX")));
            double lat2 = Math.toRadians(Double.parseDouble(Db.str(s, "STORECOORDINATES")));
            double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng1 - lng2);
            return String.format("%.2f", 6371 * Math.acos(Math.min(1, c)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
