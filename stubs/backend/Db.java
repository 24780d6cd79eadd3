// 服务端替身（代替不可得的 PublishService.asmx 后台）的共享内存数据：表名 -> 若干 Gson JsonObject 行。
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用法（各区域的 XxxApi 共用这一份数据；所有值都按字符串存取和比较）：
 * <pre>
 *   Db.Table t = Db.table("Goods");          // 取表，不存在则新建（空表）
 *   JsonObject row = new JsonObject();
 *   row.addProperty("GOODSNAME", "可乐");
 *   t.insert(row);                           // 没有 PKID 时自动给 "1","2",...（字符串），返回该行
 *   t.get("3");                              // 按 PKID 取，没有则 null
 *   t.find("STOREID", "1");                  // 第一条字段等于该值的行，没有则 null
 *   t.findAll("STOREID", "1");               // 所有匹配的行（新 List，行本身是活的）
 *   t.all();                                 // 全部行（新 List，按插入顺序）
 *   t.remove(row);  t.removeAll("STOREID", "1");
 *   Db.str(row, "GOODSNAME");                // 字段的字符串值，缺失或 null 时为 ""
 *   Db.array(t.findAll("STOREID", "1"));     // 行列表 -> JsonArray（作应答的 data）
 *   Db.now();                                // "yyyy-MM-dd HH:mm:ss"
 * </pre>
 * 行是活的：直接 row.addProperty(...) 即修改数据。只为应答而加的字段请先 row.deepCopy()。
 * 请求逐个处理（Backend 单线程分派），接口里无需加锁。Backend.start() 清空数据并载入 seed.json。
 * 种子表（seed.json）：Config（PKID "1" 一行：CustomerTel 客服电话），StoreType / BankCategory（PKID, Name），
 * Account（商家账号：account 手机号，passWord 为 App 发来的 MD5，空为未设密码；PKID 即 ManagerId），
 * Store（门店：PKID 即 StoreId/SKID，ManagerId 指向 Account，LoginStatu 为审核状态 "1"/"2"/"3"，账号还没有门店时
 * 登录返回 "0"；STORENAME, STORETYPE, Header ...），Goods（SKID 指向 Store，PRODUCTNAME, PRODUCTPRICE ...）。
 * 账号接口另用：Code（已发出的验证码），Token（融云 token），Message（消息：SKID 为门店，MySetUp 的 NewsCount 为其条数）。
 */
public class Db {

    private static final Map<String, Table> TABLES = new LinkedHashMap<>();

    public static synchronized Table table(String name) {
        Table t = TABLES.get(name);
        if (t == null) {
            t = new Table();
            TABLES.put(name, t);
        }
        return t;
    }

    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 行列表转成 JsonArray（应答里 data 为列表时用）。 */
    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject row : list) {
            a.add(row);
        }
        return a;
    }

    /** 清空全部表（Backend.start 调用）。 */
    static synchronized void reset() {
        TABLES.clear();
    }

    /** 载入 {"表名":[行,...],...} 形式的 JSON。 */
    static void load(InputStream in) {
        JsonObject all = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            Table t = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                t.insert(row.getAsJsonObject());
            }
        }
    }

    public static class Table {
        private final List<JsonObject> rows = new ArrayList<>();
        private long lastId;

        public synchronized JsonObject insert(JsonObject row) {
            String id = str(row, "PKID");
            if (id.isEmpty()) {
                row.addProperty("PKID", String.valueOf(++lastId));
            } else if (id.matches("\\d{1,18}")) {
                lastId = Math.max(lastId, Long.parseLong(id));
            }
            rows.add(row);
            return row;
        }

        public JsonObject get(String pkid) {
            return find("PKID", pkid);
        }

        public synchronized JsonObject find(String field, Object value) {
            for (JsonObject row : rows) {
                if (str(row, field).equals(String.valueOf(value))) {
                    return row;
                }
            }
            return null;
        }

        public synchronized List<JsonObject> findAll(String field, Object value) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows) {
                if (str(row, field).equals(String.valueOf(value))) {
                    list.add(row);
                }
            }
            return list;
        }

        public synchronized List<JsonObject> all() {
            return new ArrayList<>(rows);
        }

        /** 删除这一行（按对象本身，不按内容）。 */
        public synchronized boolean remove(JsonObject row) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == row) {
                    rows.remove(i);
                    return true;
                }
            }
            return false;
        }

        public synchronized int removeAll(String field, Object value) {
            int before = rows.size();
            rows.removeIf(row -> str(row, field).equals(String.valueOf(value)));
            return before - rows.size();
        }
    }
}
