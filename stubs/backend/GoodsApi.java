// 服务端替身的商品管理接口（代替真实后台 StoreBackstage 的同名方法）：商品、上下架、分类、规格名称与规格值、商品的规格组合。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * 数据（Db 表，值都是字符串；买家端读同一份商品）：
 * <pre>
 * Goods      商品：PKID, SKID（门店 Store.PKID）, PRODUCTNAME, PRODUCTPRICE, ISPROMOTION（"1" 促销）, PROMOTIONPRICE,
 *            PRODUCTPICTURE（图片路径，逗号分隔，见 Upload）, SALES, STOCK, RAMRK, valid（"1" 上架 / "0" 下架）, CREATETIME,
 *            SRELEASEIDSELF（分类 GoodsType.PKID）, isSpec（"1" 有规格组合，见 GoodsSpec）
 * GoodsType  商品分类：PKID（即 SRELEASEIDSELF）, STOREID, PRODUCT（分类名）
 * Spec       规格：PKID, StoreID, LAYERID（"0" 为规格名称，否则为所属规格名称的 PKID，即规格值）, SPECIFICATIONNAME
 * GoodsSpec  商品的规格组合：PKID, ConID（Goods.PKID）, sumscategoryprice（App 的 SpecCom：",名称id,值id,名称id,值id,"）,
 *            SPECMONEY（价格）, ISPROMOTION, PROMOTIONPRICE, STOCK；ConSpec（值名以空格连接）与 ConBigSpec（名称 id 以逗号连接）读取时由 Spec 算出
 * Upload     上传的图片：PKID, path（即 PRODUCTPICTURE 里的路径）, data（Base64）
 * </pre>
 */
class GoodsApi {

    static void register(Backend b) {
        b.on("StoreBackstage", "ComManagement", GoodsApi::comManagement);
        b.on("StoreBackstage", "UpAndDownStore", GoodsApi::upAndDownStore);
        b.on("StoreBackstage", "InventorySpeicManage", GoodsApi::inventorySpeicManage);
        b.on("StoreBackstage", "ChangeGoods", GoodsApi::changeGoods);
        b.on("StoreBackstage", "SelectConByID", GoodsApi::selectConByID);
        b.on("StoreBackstage", "DeleteGoods", GoodsApi::deleteGoods);
        b.on("StoreBackstage", "ManagClass", GoodsApi::managClass);
        b.on("StoreBackstage", "UpdateManagClass", GoodsApi::updateManagClass);
        b.on("StoreBackstage", "SpecBigClass", GoodsApi::specBigClass);
        b.on("StoreBackstage", "InsertSpecBigClass", GoodsApi::insertSpecBigClass);
        b.on("StoreBackstage", "SpecSubclass", GoodsApi::specSubclass);
        b.on("StoreBackstage", "InsertSpecSubClass", GoodsApi::insertSpecSubClass);
        b.on("StoreBackstage", "DelMin", GoodsApi::delMin);
        b.on("StoreBackstage", "UpdateSpecClass", GoodsApi::updateSpecClass);
        b.on("StoreBackstage", "SpecClassByStoreId", GoodsApi::specClassByStoreId);
        b.on("StoreBackstage", "SpecClassByConId", GoodsApi::specClassByConId);
        b.on("StoreBackstage", "DelClass", GoodsApi::delClass);
        b.on("StoreBackstage", "UpdateSpeicManage", GoodsApi::updateSpeicManage);
    }

    /** 门店的商品（第 Index 页，每页 Page 条），带分类名 PRODUCT，及门店信息 models。 */
    static JsonObject comManagement(JsonObject p) {
        JsonObject store = Db.table("Store").get(Db.str(p, "STOREID"));
        if (store == null) {
            return Backend.error("门店不存在");
        }
        List<JsonObject> goods = Db.table("Goods").findAll("SKID", Db.str(store, "PKID"));
        int size = Math.max(1, parseInt(Db.str(p, "Page"), 10));
        int from = Math.max(0, parseInt(Db.str(p, "Index"), 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < goods.size() && i < from + size; i++) {
            JsonObject row = goods.get(i).deepCopy();
            row.addProperty("PRODUCT", Db.str(Db.table("GoodsType").get(Db.str(row, "SRELEASEIDSELF")), "PRODUCT"));
            if (Db.str(row, "isSpec").isEmpty()) {
                row.addProperty("isSpec", "0");
            }
            list.add(row);
        }
        JsonObject models = new JsonObject();
        models.addProperty("FACEMAP", Db.str(store, "FACEMAP"));
        models.addProperty("STOREADRESS", Db.str(store, "STOREADRESS"));
        models.addProperty("CUSTOMERTEL", Db.str(store, "CUSTOMERTEL"));
        models.addProperty("storename", Db.str(store, "STORENAME"));
        models.add("Promotion", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("models", models);
        data.add("BusinessHomeList", list);
        JsonObject reply = Backend.ok(data);
        reply.addProperty("total", goods.size());
        return reply;
    }

    /** {STOREID, valid, ConID}：商品上架 "1" / 下架 "0"。 */
    static JsonObject upAndDownStore(JsonObject p) {
        JsonObject goods = storeGoods(Db.str(p, "ConID"), Db.str(p, "STOREID"));
        if (goods == null) {
            return Backend.error("商品不存在");
        }
        goods.addProperty("valid", "1".equals(Db.str(p, "valid")) ? "1" : "0");
        return Backend.ok("");
    }

    /**
     * SCONPKID 为空：新建商品（SpecCom 不空时同时建第一个规格组合）；SCONPKID 不空而 PRODUCTNAME 为空：给该商品加一个规格组合；
     * 否则修改该商品（SpecCom 不空时另加规格组合）。
     */
    static JsonObject inventorySpeicManage(JsonObject p) {
        String store = Db.str(p, "SUSER");
        String goodsId = Db.str(p, "SCONPKID");
        String specCom = Db.str(p, "SpecCom");
        JsonObject goods;
        if (!goodsId.isEmpty()) {
            goods = storeGoods(goodsId, store);
            if (goods == null) {
                return Backend.error("商品不存在");
            }
            if (Db.str(p, "PRODUCTNAME").isEmpty()) {
                if (specCom.isEmpty()) {
                    return Backend.error("请选择规格");
                }
                addSpec(goods, p);
                return Backend.ok("添加成功", "");
            }
        } else {
            if (Db.table("Store").get(store) == null) {
                return Backend.error("门店不存在");
            }
            goods = new JsonObject();
            goods.addProperty("SKID", store);
            goods.addProperty("SALES", "0");
            goods.addProperty("valid", "1");
            goods.addProperty("isSpec", "0");
            goods.addProperty("CREATETIME", Db.now());
        }
        if (Db.str(p, "PRODUCTNAME").isEmpty() || Backend.number(Db.str(p, "PRODUCTPRICE")).signum() <= 0) {
            return Backend.error("请填写完整");
        }
        JsonObject type = Db.table("GoodsType").get(Db.str(p, "SRELEASEIDSELF"));
        if (type == null || !store.equals(Db.str(type, "STOREID"))) {
            return Backend.error("请选择商品分类");
        }
        String pictures = savePictures(Db.str(p, "PRODUCTPICTURE"), "goods");
        if (pictures == null) {
            return Backend.error("图片格式不正确");
        }
        goods.addProperty("PRODUCTNAME", Db.str(p, "PRODUCTNAME"));
        goods.addProperty("PRODUCTPRICE", Db.str(p, "PRODUCTPRICE"));
        goods.addProperty("ISPROMOTION", Db.str(p, "ISPROMOTION"));
        goods.addProperty("PROMOTIONPRICE", Db.str(p, "PROMOTIONPRICE"));
        goods.addProperty("STOCK", Db.str(p, "STOCK"));
        goods.addProperty("SRELEASEIDSELF", Db.str(type, "PKID"));
        if (!pictures.isEmpty()) {
            goods.addProperty("PRODUCTPICTURE", pictures);
        }
        if (goodsId.isEmpty()) {
            Db.table("Goods").insert(goods);
        }
        if (!specCom.isEmpty()) {
            addSpec(goods, p);
        }
        return Backend.ok(goodsId.isEmpty() ? "添加成功" : "修改成功", "");
    }

    /** {PKID, PRODUCTNAME, PRODUCTPICTURE, StoreId}：有规格的商品只改名称和图片（图片为空则不变）。 */
    static JsonObject changeGoods(JsonObject p) {
        JsonObject goods = storeGoods(Db.str(p, "PKID"), Db.str(p, "StoreId"));
        if (goods == null) {
            return Backend.error("商品不存在");
        }
        if (Db.str(p, "PRODUCTNAME").isEmpty()) {
            return Backend.error("商品名称不能为空");
        }
        String pictures = savePictures(Db.str(p, "PRODUCTPICTURE"), "goods");
        if (pictures == null) {
            return Backend.error("图片格式不正确");
        }
        goods.addProperty("PRODUCTNAME", Db.str(p, "PRODUCTNAME"));
        if (!pictures.isEmpty()) {
            goods.addProperty("PRODUCTPICTURE", pictures);
        }
        return Backend.ok("修改成功", "");
    }

    /** {ConID, SpecPicID}：一件商品（SpecPicID 为其规格组合时，价格与库存取该组合的）。 */
    static JsonObject selectConByID(JsonObject p) {
        JsonObject goods = Db.table("Goods").get(Db.str(p, "ConID"));
        if (goods == null) {
            return Backend.error("商品不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("ConID", Db.str(goods, "PKID"));
        data.addProperty("PRODUCTNAME", Db.str(goods, "PRODUCTNAME"));
        data.addProperty("PRODUCTPICTURE", Db.str(goods, "PRODUCTPICTURE"));
        data.addProperty("SpecPicID", Db.str(p, "SpecPicID"));
        JsonObject spec = Db.table("GoodsSpec").get(Db.str(p, "SpecPicID"));
        boolean own = spec != null && Db.str(goods, "PKID").equals(Db.str(spec, "ConID"));
        data.addProperty("PRODUCTPRICE", own ? Db.str(spec, "SPECMONEY") : Db.str(goods, "PRODUCTPRICE"));
        JsonObject src = own ? spec : goods;
        data.addProperty("ISPROMOTION", Db.str(src, "ISPROMOTION"));
        data.addProperty("PROMOTIONPRICE", Db.str(src, "PROMOTIONPRICE"));
        data.addProperty("STOCK", Db.str(src, "STOCK"));
        data.addProperty("SUMSCATEGORYPRICE", own ? Db.str(spec, "sumscategoryprice") : "");
        return Backend.ok(data);
    }

    /** {PKID, StoreId}：删除商品及其规格组合。 */
    static JsonObject deleteGoods(JsonObject p) {
        JsonObject goods = storeGoods(Db.str(p, "PKID"), Db.str(p, "StoreId"));
        if (goods == null) {
            return Backend.error("商品不存在");
        }
        Db.table("Goods").remove(goods);
        Db.table("GoodsSpec").removeAll("ConID", Db.str(goods, "PKID"));
        return Backend.ok("删除成功", "");
    }

    /** {SSTOREID}：门店的商品分类及各自的商品数。 */
    static JsonObject managClass(JsonObject p) {
        String store = Db.str(p, "SSTOREID");
        JsonArray list = new JsonArray();
        for (JsonObject type : Db.table("GoodsType").findAll("STOREID", store)) {
            int count = 0;
            for (JsonObject goods : Db.table("Goods").findAll("SRELEASEIDSELF", Db.str(type, "PKID"))) {
                count += store.equals(Db.str(goods, "SKID")) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("SRELEASEIDSELF", Db.str(type, "PKID"));
            row.addProperty("PRODUCT", Db.str(type, "PRODUCT"));
            row.addProperty("PRODUCTCOUNT", String.valueOf(count));
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** {SRELEASEIDSELF（空为新建）, PRODUCT, STOREID}：新建或改名商品分类。 */
    static JsonObject updateManagClass(JsonObject p) {
        String name = Db.str(p, "PRODUCT").trim();
        if (name.isEmpty()) {
            return Backend.error("请输入分类名称");
        }
        String id = Db.str(p, "SRELEASEIDSELF");
        JsonObject type;
        if (id.isEmpty()) {
            if (Db.table("Store").get(Db.str(p, "STOREID")) == null) {
                return Backend.error("门店不存在");
            }
            type = new JsonObject();
            type.addProperty("STOREID", Db.str(p, "STOREID"));
            Db.table("GoodsType").insert(type);
        } else {
            type = Db.table("GoodsType").get(id);
            if (type == null || !Db.str(type, "STOREID").equals(Db.str(p, "STOREID"))) {
                return Backend.error("分类不存在");
            }
        }
        type.addProperty("PRODUCT", name);
        return Backend.ok("");
    }

    /** {StoreID}：规格名称。 */
    static JsonObject specBigClass(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonObject spec : specs(Db.str(p, "StoreID"), "0")) {
            JsonObject row = new JsonObject();
            row.addProperty("SpecBigPkid", Db.str(spec, "PKID"));
            row.addProperty("SPECIFICATIONNAME", Db.str(spec, "SPECIFICATIONNAME"));
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** {StoreID, SpecBigClassName}：新建规格名称。 */
    static JsonObject insertSpecBigClass(JsonObject p) {
        return insertSpec(Db.str(p, "StoreID"), "0", Db.str(p, "SpecBigClassName"));
    }

    /** {StoreID, SpecBigPkid}：某规格名称下的规格值。 */
    static JsonObject specSubclass(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonObject spec : specs(Db.str(p, "StoreID"), Db.str(p, "SpecBigPkid"))) {
            JsonObject row = new JsonObject();
            row.addProperty("SpecSubPkid", Db.str(spec, "PKID"));
            row.addProperty("SpecBigPkid", Db.str(spec, "LAYERID"));
            row.addProperty("SPECIFICATIONNAME", Db.str(spec, "SPECIFICATIONNAME"));
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** {StoreID, SpecSubClassName, SpecBigPkid}：新建规格值。 */
    static JsonObject insertSpecSubClass(JsonObject p) {
        JsonObject big = Db.table("Spec").get(Db.str(p, "SpecBigPkid"));
        if (big == null || !"0".equals(Db.str(big, "LAYERID")) || !Db.str(big, "StoreID").equals(Db.str(p, "StoreID"))) {
            return Backend.error("规格名称不存在");
        }
        return insertSpec(Db.str(p, "StoreID"), Db.str(big, "PKID"), Db.str(p, "SpecSubClassName"));
    }

    /** {PKID}：删除规格名称（连同其规格值）或规格值。 */
    static JsonObject delMin(JsonObject p) {
        JsonObject spec = Db.table("Spec").get(Db.str(p, "PKID"));
        if (spec == null) {
            return Backend.error("规格不存在");
        }
        Db.table("Spec").remove(spec);
        if ("0".equals(Db.str(spec, "LAYERID"))) {
            Db.table("Spec").removeAll("LAYERID", Db.str(spec, "PKID"));
        }
        return Backend.ok("删除成功", "");
    }

    /** {PKID, SpecClassName}：规格名称或规格值改名（已有规格组合的 ConSpec 随之改变）。 */
    static JsonObject updateSpecClass(JsonObject p) {
        JsonObject spec = Db.table("Spec").get(Db.str(p, "PKID"));
        if (spec == null) {
            return Backend.error("规格不存在");
        }
        String name = Db.str(p, "SpecClassName").trim();
        if (name.isEmpty()) {
            return Backend.error("请输入规格");
        }
        spec.addProperty("SPECIFICATIONNAME", name);
        return Backend.ok("修改成功", "");
    }

    /** {StoreID, ConBigSpec}：门店的规格名称（LAYERID "0"）与规格值；ConBigSpec 不空时只给其中的规格名称。 */
    static JsonObject specClassByStoreId(JsonObject p) {
        List<String> only = new ArrayList<>();
        for (String id : Db.str(p, "ConBigSpec").split(",")) {
            if (!id.isEmpty()) {
                only.add(id);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject spec : Db.table("Spec").findAll("StoreID", Db.str(p, "StoreID"))) {
            String big = "0".equals(Db.str(spec, "LAYERID")) ? Db.str(spec, "PKID") : Db.str(spec, "LAYERID");
            if (only.isEmpty() || only.contains(big)) {
                JsonObject row = new JsonObject();
                row.addProperty("PKID", Db.str(spec, "PKID"));
                row.addProperty("LAYERID", Db.str(spec, "LAYERID"));
                row.addProperty("SPECIFICATIONNAME", Db.str(spec, "SPECIFICATIONNAME"));
                list.add(row);
            }
        }
        return Backend.ok(list);
    }

    /** {ConID}：一件商品的规格组合。 */
    static JsonObject specClassByConId(JsonObject p) {
        List<JsonObject> specs = Db.table("GoodsSpec").findAll("ConID", Db.str(p, "ConID"));
        JsonArray list = new JsonArray();
        for (JsonObject spec : specs) {
            JsonObject row = spec.deepCopy();
            String[] ids = Db.str(spec, "sumscategoryprice").replaceAll("^,+|,+$", "").split(",");
            StringBuilder names = new StringBuilder();
            StringBuilder bigs = new StringBuilder();
            for (int i = 0; i + 1 < ids.length; i += 2) {
                bigs.append(bigs.length() == 0 ? "" : ",").append(ids[i]);
                names.append(names.length() == 0 ? "" : " ").append(Db.str(Db.table("Spec").get(ids[i + 1]), "SPECIFICATIONNAME"));
            }
            row.addProperty("ConSpec", names.toString());
            row.addProperty("ConBigSpec", bigs.toString());
            list.add(row);
        }
        JsonObject reply = Backend.ok(list);
        reply.addProperty("total", specs.size());
        return reply;
    }

    /** {PKID, SKID（商品 PKID）}：删除商品的一个规格组合。 */
    static JsonObject delClass(JsonObject p) {
        JsonObject spec = Db.table("GoodsSpec").get(Db.str(p, "PKID"));
        if (spec == null || !Db.str(spec, "ConID").equals(Db.str(p, "SKID"))) {
            return Backend.error("规格不存在");
        }
        Db.table("GoodsSpec").remove(spec);
        if (Db.table("GoodsSpec").findAll("ConID", Db.str(p, "SKID")).isEmpty()) {
            JsonObject goods = Db.table("Goods").get(Db.str(p, "SKID"));
            if (goods != null) {
                goods.addProperty("isSpec", "0");
            }
        }
        return Backend.ok("删除成功", "");
    }

    /** {SCONPKID, SRELEASEIDSELF（规格组合 PKID）, PRODUCTPRICE, PROMOTIONPRICE, ISPROMOTION, STOCK, SUSER}：修改规格组合。 */
    static JsonObject updateSpeicManage(JsonObject p) {
        JsonObject spec = Db.table("GoodsSpec").get(Db.str(p, "SRELEASEIDSELF"));
        if (spec == null || !Db.str(spec, "ConID").equals(Db.str(p, "SCONPKID"))
                || storeGoods(Db.str(p, "SCONPKID"), Db.str(p, "SUSER")) == null) {
            return Backend.error("规格不存在");
        }
        setSpecValues(spec, p);
        return Backend.ok("修改成功", "");
    }

    private static void addSpec(JsonObject goods, JsonObject p) {
        JsonObject spec = new JsonObject();
        spec.addProperty("ConID", Db.str(goods, "PKID"));
        spec.addProperty("sumscategoryprice", Db.str(p, "SpecCom"));
        setSpecValues(spec, p);
        Db.table("GoodsSpec").insert(spec);
        goods.addProperty("isSpec", "1");
    }

    private static void setSpecValues(JsonObject spec, JsonObject p) {
        spec.addProperty("SPECMONEY", Db.str(p, "PRODUCTPRICE"));
        spec.addProperty("ISPROMOTION", Db.str(p, "ISPROMOTION"));
        spec.addProperty("PROMOTIONPRICE", Db.str(p, "PROMOTIONPRICE"));
        spec.addProperty("STOCK", Db.str(p, "STOCK"));
    }

    private static JsonObject insertSpec(String store, String layer, String name) {
        name = name.trim();
        if (name.isEmpty()) {
            return Backend.error("请输入规格");
        }
        if (Db.table("Store").get(store) == null) {
            return Backend.error("门店不存在");
        }
        for (JsonObject spec : specs(store, layer)) {
            if (name.equals(Db.str(spec, "SPECIFICATIONNAME"))) {
                return Backend.error("该规格已存在");
            }
        }
        JsonObject spec = new JsonObject();
        spec.addProperty("StoreID", store);
        spec.addProperty("LAYERID", layer);
        spec.addProperty("SPECIFICATIONNAME", name);
        Db.table("Spec").insert(spec);
        return Backend.ok("添加成功", "");
    }

    private static List<JsonObject> specs(String store, String layer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject spec : Db.table("Spec").findAll("StoreID", store)) {
            if (layer.equals(Db.str(spec, "LAYERID"))) {
                list.add(spec);
            }
        }
        return list;
    }

    private static JsonObject storeGoods(String goodsId, String store) {
        JsonObject goods = Db.table("Goods").get(goodsId);
        return goods != null && Db.str(goods, "SKID").equals(store) ? goods : null;
    }

    /** App 发来的图片（Base64，以 & 连接）存入 Upload（路径 /upload/folder/PKID.jpg），返回逗号连接的路径；无图为 ""，无法解码为 null。 */
    static String savePictures(String images, String folder) {
        StringBuilder paths = new StringBuilder();
        for (String image : images.split("&")) {
            if (image.trim().isEmpty()) {
                continue;
            }
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(image.trim());
            } catch (IllegalArgumentException e) {
                return null;
            }
            if (bytes.length == 0) {
                return null;
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("data", Base64.getEncoder().encodeToString(bytes));
            Db.table("Upload").insert(upload);
            String path = "/upload/" + folder + "/" + Db.str(upload, "PKID") + ".jpg";
            upload.addProperty("path", path);
            paths.append(paths.length() == 0 ? "" : ",").append(path);
        }
        return paths.toString();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
