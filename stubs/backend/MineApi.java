// 服务端替身的“我的”接口（代替真实后台的同名方法）：余额与冻结、银行卡、提现、信用积分、评价与申诉、报表、消息。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 用到的表（所有值为字符串）：
 * <ul>
 * <li>Store.BALANCE：门店开户时的余额（元）。可用金额 = BALANCE + 已完成订单的实收 − 全部提现申请。</li>
 * <li>Withdraw（本文件写）：提现申请 STOREID, MONEY, BANKNUMBER, STATUS（"0" 审核中，即冻结；"1" 已打款）, REMARK, CREATETIME。</li>
 * <li>Bank（本文件写）：每门店一行 STOREID, BANKNAME（开户人）, BANKHOME（开户银行）, BANKNUMBER, BACKIDNO（身份证号）。</li>
 * <li>Credit：信用积分记录 STOREID, SCORE（"+10"/"-5"）, REMARK, CREATETIME；总积分为 SCORE 之和。</li>
 * <li>Evaluate：买家评价 SSTOREID, ORDERNUMBER, NAMES, PRODUCT, EVALUATE, EVALUATESTARNUMBER, CREATETIME,
 *     isAppeal（"0" 未申诉 / "1" 已申诉）, STATUS（申诉状态文字）, APPEALCONTENT；申诉（Appeal）改写后三项。</li>
 * <li>Message：消息 SKID（门店）, TITLE, CONTENT, CREATETIME（AccountApi 的 NewsCount 数的也是它）。</li>
 * <li>Orders（OrderApi 写）：报表按 OrderStatu 汇总已完成的实收、已退款与已取消。</li>
 * </ul>
 */
class MineApi {

    /** 订单表与其字段（见 OrderApi）；OrderStatu 为文字，ACTUALPRICE 为商家实收。 */
    static final String ORDERS = "Orders";
    static final String O_STORE = "SKID";
    static final String O_NUMBER = "OrderNum";
    static final String O_STATUS = "OrderStatu";
    static final String O_PRICE = "ACTUALPRICE";
    static final String O_DATE = "ORDERDATE";

    static void register(Backend b) {
        b.on("StoreBackstage", "Freeze", MineApi::freeze);
        b.on("StoreBackstage", "SelectBank", MineApi::selectBank);
        b.on("StoreBackstage", "InsterBank", MineApi::insterBank);
        b.on("StoreBackstage", "ApplyPresent", MineApi::applyPresent);
        b.on("StoreBackstage", "CreditScore", MineApi::creditScore);
        b.on("StoreBackstage", "CommentManage", p -> comments(p, "0"));
        b.on("StoreBackstage", "toAppeals", p -> comments(p, "1"));
        b.on("StoreBackstage", "Appeal", MineApi::appeal);
        b.on("StoreBackstage", "ReportFrom", MineApi::reportFrom);
        b.on("StoreBackstage", "DataList", MineApi::dataList);
        b.on("Load", "Message", MineApi::message);
        b.on("Load", "Details", MineApi::details);
    }

    private static String yuan(BigDecimal m) {
        return m.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static BigDecimal sum(List<JsonObject> rows, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            total = total.add(Backend.number(Db.str(row, field)));
        }
        return total;
    }

    /** 订单按报表类型筛选：0 实收（已完成）、1 全部、2 退款、3 取消。 */
    private static List<JsonObject> orders(String storeId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Db.table(ORDERS).findAll(O_STORE, storeId)) {
            String s = Db.str(o, O_STATUS);
            boolean in;
            switch (type) {
                case "0":
                    in = "已完成".equals(s);
                    break;
                case "1":
                    in = true;
                    break;
                case "2":
                    in = "已退款".equals(s);
                    break;
                case "3":
                    in = "已取消".equals(s);
                    break;
                default:
                    in = false;
            }
            if (in) {
                list.add(o);
            }
        }
        return list;
    }

    private static BigDecimal available(String storeId) {
        return Backend.number(Db.str(Db.table("Store").get(storeId), "BALANCE"))
                .add(sum(orders(storeId, "0"), O_PRICE))
                .subtract(sum(Db.table("Withdraw").findAll("STOREID", storeId), "MONEY"));
    }

    /** {SSTOREID}：可用金额与冻结（审核中的提现）明细。 */
    static JsonObject freeze(JsonObject p) {
        String storeId = Db.str(p, "SSTOREID");
        JsonArray list = new JsonArray();
        for (JsonObject w : Db.table("Withdraw").findAll("STOREID", storeId)) {
            if ("0".equals(Db.str(w, "STATUS"))) {
                list.add(w);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("AvabelAmount", yuan(available(storeId)));
        data.add("list", list);
        return Backend.ok(data);
    }

    /** {StoreID}：已绑定的银行卡；未绑定时 Type 为 "未设置"。 */
    static JsonObject selectBank(JsonObject p) {
        JsonObject bank = Db.table("Bank").find("STOREID", Db.str(p, "StoreID"));
        JsonObject data = bank == null ? new JsonObject() : bank.deepCopy();
        data.addProperty("Type", bank == null ? "未设置" : "已设置");
        return Backend.ok(data);
    }

    /** {StoreID, BANKNAME, BANKHOME, BANKNUMBER, BACKIDNO}：绑定或修改银行卡。 */
    static JsonObject insterBank(JsonObject p) {
        String storeId = Db.str(p, "StoreID");
        String[] fields = {"BANKNAME", "BANKHOME", "BANKNUMBER", "BACKIDNO"};
        for (String f : fields) {
            if (Db.str(p, f).trim().isEmpty()) {
                return Backend.error("请填写完整的银行卡信息");
            }
        }
        if (!Db.str(p, "BANKNUMBER").matches("\\d{12,19}")) {
            return Backend.error("银行卡号格式不正确");
        }
        Db.Table banks = Db.table("Bank");
        JsonObject bank = banks.find("STOREID", storeId);
        if (bank == null) {
            bank = new JsonObject();
            bank.addProperty("STOREID", storeId);
            banks.insert(bank);
        }
        for (String f : fields) {
            bank.addProperty(f, Db.str(p, f).trim());
        }
        return Backend.ok("银行卡设置成功", "");
    }

    /** {SSTOREID, MONEY}：提现申请，金额从可用余额转入冻结（审核中）。 */
    static JsonObject applyPresent(JsonObject p) {
        String storeId = Db.str(p, "SSTOREID");
        JsonObject bank = Db.table("Bank").find("STOREID", storeId);
        if (bank == null) {
            return Backend.error("请先绑定银行卡");
        }
        BigDecimal m = Backend.number(Db.str(p, "MONEY"));
        if (m.signum() <= 0) {
            return Backend.error("提现金额不正确");
        }
        if (m.compareTo(available(storeId)) > 0) {
            return Backend.error("可提现余额不足");
        }
        JsonObject w = new JsonObject();
        w.addProperty("STOREID", storeId);
        w.addProperty("MONEY", yuan(m));
        w.addProperty("BANKNUMBER", Db.str(bank, "BANKNUMBER"));
        w.addProperty("STATUS", "0");
        w.addProperty("REMARK", "提现到" + Db.str(bank, "BANKHOME") + "（审核中）");
        w.addProperty("CREATETIME", Db.now());
        Db.table("Withdraw").insert(w);
        return Backend.ok("提现申请提交成功", "");
    }

    /** {STOREID}：积分记录（新的在前）与总积分。 */
    static JsonObject creditScore(JsonObject p) {
        List<JsonObject> rows = Db.table("Credit").findAll("STOREID", Db.str(p, "STOREID"));
        int total = 0;
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            total += (int) Backend.number(Db.str(rows.get(i), "SCORE")).longValue();
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("AllSCORE", String.valueOf(total));
        data.add("list", list);
        return Backend.ok(data);
    }

    /** {SSTOREID, Index, Page}：isAppeal "0" 为全部评价（CommentManage），"1" 为已申诉的（toAppeals）。 */
    static JsonObject comments(JsonObject p, String appealed) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = Db.table("Evaluate").findAll("SSTOREID", Db.str(p, "SSTOREID"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject e = all.get(i);
            if ("0".equals(appealed) || "1".equals(Db.str(e, "isAppeal"))) {
                if (Db.str(e, "isAppeal").isEmpty()) {
                    e.addProperty("isAppeal", "0");
                }
                rows.add(e);
            }
        }
        return Backend.page(rows, Db.str(p, "Index"), Db.str(p, "Page"));
    }

    /** {SSTOREID, ORDERNUMBER, CONTENT}：对本店一条评价申诉，每条只能申诉一次。 */
    static JsonObject appeal(JsonObject p) {
        JsonObject target = null;
        for (JsonObject e : Db.table("Evaluate").findAll("ORDERNUMBER", Db.str(p, "ORDERNUMBER"))) {
            if (Db.str(e, "SSTOREID").equals(Db.str(p, "SSTOREID"))) {
                target = e;
            }
        }
        if (target == null) {
            return Backend.error("评价不存在");
        }
        if ("1".equals(Db.str(target, "isAppeal"))) {
            return Backend.error("该评价已申诉");
        }
        if (Db.str(p, "CONTENT").trim().isEmpty()) {
            return Backend.error("请输入申诉理由");
        }
        target.addProperty("isAppeal", "1");
        target.addProperty("STATUS", "申诉中");
        target.addProperty("APPEALCONTENT", Db.str(p, "CONTENT").trim());
        target.addProperty("APPEALTIME", Db.now());
        return Backend.ok("申诉已提交", "");
    }

    /** {SSTOREID}：实收金额、订单总数、退款金额、取消订单数。 */
    static JsonObject reportFrom(JsonObject p) {
        String storeId = Db.str(p, "SSTOREID");
        JsonObject data = new JsonObject();
        data.addProperty("TOTALAMOUNT", yuan(sum(orders(storeId, "0"), O_PRICE)));
        data.addProperty("TOTALCOUNT", String.valueOf(orders(storeId, "1").size()));
        data.addProperty("REFOUNDAMOUNT", yuan(sum(orders(storeId, "2"), O_PRICE)));
        data.addProperty("CANCELCOUNT", String.valueOf(orders(storeId, "3").size()));
        return Backend.ok(data);
    }

    /** {STOREID, TYPE, INDEX, PAGE}：某一类订单（新的在前），行的 PKID 即订单 id。 */
    static JsonObject dataList(JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> found = orders(Db.str(p, "STOREID"), Db.str(p, "TYPE"));
        for (int i = found.size() - 1; i >= 0; i--) {
            JsonObject o = found.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("PKID", Db.str(o, "PKID"));
            row.addProperty("ORDERNUMBER", Db.str(o, O_NUMBER));
            row.addProperty("PRICE", Db.str(o, O_PRICE));
            row.addProperty("CREATETIME", Db.str(o, O_DATE));
            rows.add(row);
        }
        return Backend.page(rows, Db.str(p, "INDEX"), Db.str(p, "PAGE"));
    }

    /** {SKID}：本店消息，新的在前。 */
    static JsonObject message(JsonObject p) {
        List<JsonObject> rows = Db.table("Message").findAll("SKID", Db.str(p, "SKID"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            list.add(rows.get(i));
        }
        return Backend.ok(Db.array(list));
    }

    /** {PKID}：一条消息。 */
    static JsonObject details(JsonObject p) {
        JsonObject row = Db.table("Message").get(Db.str(p, "PKID"));
        return row == null ? Backend.error("消息不存在") : Backend.ok(row);
    }
}
