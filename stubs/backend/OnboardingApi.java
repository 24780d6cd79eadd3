// 服务端替身的商家入驻接口（代替真实后台的同名方法）：经营类别、银行类别、图片上传、实体店认证、非实体店身份认证。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

class OnboardingApi {

    static void register(Backend b) {
        b.on("StoreBackstage", "GetStoreType", p -> Backend.ok(names("StoreType")));
        b.on("StoreBackstage", "BankCategory", p -> Backend.ok(names("BankCategory")));
        b.on("StoreBackstage", "BaseImg", OnboardingApi::baseImg);
        b.on("StoreBackstage", "CheckPhysicalStore", OnboardingApi::checkPhysicalStore);
        b.on("StoreBackstage", "CheckNotPhysicalStore", OnboardingApi::checkNotPhysicalStore);
    }

    /** 单选列表（SelectShopTypeBean）：{Name, Pkid}。 */
    private static JsonArray names(String table) {
        JsonArray list = new JsonArray();
        for (JsonObject row : Db.table(table).all()) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", Db.str(row, "Name"));
            item.addProperty("Pkid", Db.str(row, "PKID"));
            list.add(item);
        }
        return list;
    }

    /** 存一张 Base64 图片（Image 表，DATA 为 Base64），返回其路径；数据无效返回 null。 */
    private static String saveImage(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("SIZE", String.valueOf(bytes.length));
        row.addProperty("DATA", base64.trim());
        row.addProperty("CREATETIME", Db.now());
        Db.table("Image").insert(row);
        String path = "/upload/img" + Db.str(row, "PKID") + ".jpg";
        row.addProperty("PATH", path);
        return path;
    }

    /** {BaseImg}：一张或多张（"&" 分隔）Base64 图片，返回同样以 "&" 分隔的路径。 */
    static JsonObject baseImg(JsonObject p) {
        StringBuilder paths = new StringBuilder();
        for (String one : Db.str(p, "BaseImg").split("&")) {
            String path = saveImage(one);
            if (path == null) {
                return Backend.error("图片数据无效");
            }
            paths.append(paths.length() == 0 ? "" : "&").append(path);
        }
        return Backend.ok("上传成功", paths.toString());
    }

    /** 账号的门店：已有（如审核未通过后重新认证）则沿用，否则新建；已通过审核的不再认证（返回 null）。 */
    private static JsonObject storeFor(String managerId) {
        JsonObject store = Db.table("Store").find("ManagerId", managerId);
        if (store == null) {
            store = new JsonObject();
            store.addProperty("ManagerId", managerId);
            store.addProperty("CREATETIME", Db.now());
            Db.table("Store").insert(store);
        } else if ("2".equals(Db.str(store, "LoginStatu"))) {
            return null;
        }
        store.addProperty("LoginStatu", "1");//1 审核中：登录与审核页据此显示
        store.addProperty("APPLYTIME", Db.now());
        return store;
    }

    /** 门店认证：storeType "2" 实体店，ManageId 为账号；资料写入门店，门店进入审核中，data 为门店 ID（SKID）。 */
    static JsonObject checkPhysicalStore(JsonObject p) {
        String managerId = Db.str(p, "ManageId");
        if (Db.table("Account").get(managerId) == null) {
            return Backend.error("账号不存在，请重新登录");
        }
        for (String key : new String[]{"storename", "operators", "pkidM", "storeadress", "facemap", "science", "idnumber", "facadecard", "identitycard"}) {
            if (Db.str(p, key).isEmpty()) {
                return Backend.error("请填写完整的认证资料");
            }
        }
        if ("0".equals(Db.str(p, "Enterprise")) && (Db.str(p, "licencecode").isEmpty() || Db.str(p, "licence").isEmpty())) {
            return Backend.error("请填写营业执照信息");
        }
        JsonObject store = storeFor(managerId);
        if (store == null) {
            return Backend.error("门店已通过认证");
        }
        store.addProperty("STORECLASS", Db.str(p, "storeType"));
        store.addProperty("ENTERPRISE", Db.str(p, "Enterprise"));
        store.addProperty("STORENAME", Db.str(p, "storename"));
        store.addProperty("OPERATORS", Db.str(p, "operators"));
        store.addProperty("CUSTOMERTEL", Db.str(p, "pkidM"));
        store.addProperty("STORETYPE", Db.str(p, "storetype"));
        store.addProperty("STOREADRESS", Db.str(p, "storeadress"));
        store.addProperty("STORECOORDINATEX", Db.str(p, "storecoordinatex"));
        store.addProperty("STORECOORDINATES", Db.str(p, "storecoordinates"));
        store.addProperty("FACEMAP", Db.str(p, "facemap"));
        store.addProperty("Header", Db.str(p, "facemap"));
        store.addProperty("SCIENCE", Db.str(p, "science"));
        store.addProperty("IDNUMBER", Db.str(p, "idnumber"));
        store.addProperty("LEGALPERSONNAME", Db.str(p, "legalpersonname"));
        store.addProperty("FACADECARD", Db.str(p, "facadecard"));
        store.addProperty("IDENTITYCARD", Db.str(p, "identitycard"));
        store.addProperty("LICENCE", Db.str(p, "licence"));
        store.addProperty("LICENCECODE", Db.str(p, "licencecode"));
        store.addProperty("NOTICE", Db.str(p, "notice"));
        return Backend.ok("提交成功，请等待审核", Db.str(store, "PKID"));
    }

    /** 非实体店身份认证：storeType "3"，pkidM 为账号；两张身份证照片为 Base64，存为图片；data 为门店 ID。 */
    static JsonObject checkNotPhysicalStore(JsonObject p) {
        String managerId = Db.str(p, "pkidM");
        if (Db.table("Account").get(managerId) == null) {
            return Backend.error("账号不存在，请重新登录");
        }
        if (Db.str(p, "operators").isEmpty() || Db.str(p, "phoneNo").isEmpty() || Db.str(p, "idnumber").isEmpty()) {
            return Backend.error("请填写完整的认证资料");
        }
        String front = saveImage(Db.str(p, "facadecard"));
        String back = saveImage(Db.str(p, "identitycard"));
        if (front == null || back == null) {
            return Backend.error("请上传身份证照片");
        }
        JsonObject store = storeFor(managerId);
        if (store == null) {
            return Backend.error("门店已通过认证");
        }
        store.addProperty("STORECLASS", Db.str(p, "storeType"));
        store.addProperty("OPERATORS", Db.str(p, "operators"));
        store.addProperty("CUSTOMERTEL", Db.str(p, "phoneNo"));
        store.addProperty("IDNUMBER", Db.str(p, "idnumber"));
        store.addProperty("FACADECARD", front);
        store.addProperty("IDENTITYCARD", back);
        return Backend.ok("提交成功，请等待审核", Db.str(store, "PKID"));
    }
}
