// 服务端替身的账号接口（代替真实后台的同名方法）：验证码、登录/注册、找回与修改密码、我的设置、融云 token。
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.on("StoreBackstage", "GetVerificationCode", AccountApi::getVerificationCode);
        b.on("StoreBackstage", "RegisterLogin", AccountApi::registerLogin);
        b.on("StoreBackstage", "RetrievePassord", AccountApi::retrievePassord);
        b.on("StoreBackstage", "UpdatePhone", AccountApi::updatePhone);
        b.on("StoreBackstage", "MySetUp", AccountApi::mySetUp);
        b.on("Load", "GetToken", AccountApi::getToken);
        b.on("CommonService", "GetSystemConfig", p -> getSystemConfig(b));
    }

    /** {account, useType}：useType "2" 登录/注册，"3" 找回密码。代替短信网关：把验证码打印到标准输出。 */
    static JsonObject getVerificationCode(JsonObject p) {
        String account = Db.str(p, "account");
        String useType = Db.str(p, "useType");
        if (account.isEmpty()) {
            return Backend.error("请输入手机号");
        }
        if ("3".equals(useType) && Db.table("Account").find("account", account) == null) {
            return Backend.error("该手机号尚未注册");
        }
        Db.Table codes = Db.table("Code");
        for (JsonObject old : codes.findAll("account", account)) {
            if (useType.equals(Db.str(old, "useType"))) {
                codes.remove(old);
            }
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject row = new JsonObject();
        row.addProperty("account", account);
        row.addProperty("useType", useType);
        row.addProperty("code", code);
        row.addProperty("CreateTime", Db.now());
        codes.insert(row);
        System.out.println("[短信] 发送验证码 " + code + " 到 " + account);
        return Backend.ok("验证码已发送", "");
    }

    /** 验证码对得上则用掉它（只能用一次）。 */
    private static boolean useCode(String account, String useType, String code) {
        Db.Table codes = Db.table("Code");
        for (JsonObject row : codes.findAll("account", account)) {
            if (useType.equals(Db.str(row, "useType")) && !code.isEmpty() && code.equals(Db.str(row, "code"))) {
                codes.remove(row);
                return true;
            }
        }
        return false;
    }

    /** {account, Type, ip, code, passWord}：Type "1" 验证码登录（新号即注册），"2" 密码（MD5）登录。 */
    static JsonObject registerLogin(JsonObject p) {
        String account = Db.str(p, "account");
        Db.Table accounts = Db.table("Account");
        JsonObject acc = accounts.find("account", account);
        switch (Db.str(p, "Type")) {
            case "1":
                if (!useCode(account, "2", Db.str(p, "code"))) {
                    return Backend.error("验证码错误");
                }
                if (acc == null) {
                    acc = new JsonObject();
                    acc.addProperty("account", account);
                    acc.addProperty("passWord", "");
                    acc.addProperty("CreateTime", Db.now());
                    accounts.insert(acc);
                }
                break;
            case "2":
                if (acc == null || Db.str(acc, "passWord").isEmpty()
                        || !Db.str(acc, "passWord").equalsIgnoreCase(Db.str(p, "passWord"))) {
                    return Backend.error("账号或密码错误");
                }
                break;
            default:
                return Backend.error("登录方式不正确");
        }
        acc.addProperty("ip", Db.str(p, "ip"));
        acc.addProperty("LoginTime", Db.now());
        JsonObject store = Db.table("Store").find("ManagerId", Db.str(acc, "PKID"));
        JsonObject data = new JsonObject();
        data.addProperty("StoreId", Db.str(store, "PKID"));
        data.addProperty("ManagerId", Db.str(acc, "PKID"));
        data.addProperty("LoginStatu", store == null ? "0" : Db.str(store, "LoginStatu"));
        return Backend.ok("登录成功", data);
    }

    /** {account, passWord, newPassWord, userID, code, type}：type "0" 凭验证码设置新密码，"1" 凭原密码修改。 */
    static JsonObject retrievePassord(JsonObject p) {
        String account = Db.str(p, "account");
        JsonObject acc = Db.table("Account").find("account", account);
        if ("0".equals(Db.str(p, "type"))) {
            if (acc == null) {
                return Backend.error("该手机号尚未注册");
            }
            if (!useCode(account, "3", Db.str(p, "code"))) {
                return Backend.error("验证码错误");
            }
        } else if (acc == null || !Db.str(acc, "passWord").equalsIgnoreCase(Db.str(p, "passWord"))) {
            return Backend.error("原密码错误");
        }
        acc.addProperty("passWord", Db.str(p, "newPassWord"));
        return Backend.ok("密码修改成功", "");
    }

    /** {account, newAccount, StoreID}：原手机号须是门店店长的账号，新手机号须格式正确且无人使用。 */
    static JsonObject updatePhone(JsonObject p) {
        Db.Table accounts = Db.table("Account");
        JsonObject acc = accounts.get(Db.str(Db.table("Store").get(Db.str(p, "StoreID")), "ManagerId"));
        String newAccount = Db.str(p, "newAccount");
        if (acc == null || !Db.str(acc, "account").equals(Db.str(p, "account"))) {
            return Backend.error("原手机号错误");
        }
        if (!newAccount.matches("1\\d{10}")) {
            return Backend.error("手机号格式错误");
        }
        if (accounts.find("account", newAccount) != null) {
            return Backend.error("该手机号已注册");
        }
        acc.addProperty("account", newAccount);
        return Backend.ok("手机号修改成功", "");
    }

    /** {StoreID, ManagerId}：我的页面的账号与门店资料。 */
    static JsonObject mySetUp(JsonObject p) {
        JsonObject acc = Db.table("Account").get(Db.str(p, "ManagerId"));
        if (acc == null) {
            return Backend.error("账号不存在，请重新登录");
        }
        String storeId = Db.str(p, "StoreID");
        JsonObject store = Db.table("Store").get(storeId);
        JsonObject data = new JsonObject();
        data.addProperty("Username", Db.str(acc, "account"));
        data.addProperty("Ispass", Db.str(acc, "passWord").isEmpty() ? "0" : "1");
        data.addProperty("CustomerTel", Db.str(Db.table("Config").get("1"), "CustomerTel"));
        data.addProperty("STORENAME", Db.str(store, "STORENAME"));
        data.addProperty("STORETYPE", Db.str(store, "STORETYPE"));
        data.addProperty("Header", Db.str(store, "Header"));
        data.addProperty("NewsCount", String.valueOf(Db.table("Message").findAll("SKID", storeId).size()));
        return Backend.ok(data);
    }

    /** {SKID}：融云 IM 的连接 token，每个用户一个，首次请求时生成。 */
    static JsonObject getToken(JsonObject p) {
        String user = Db.str(p, "SKID");
        if (user.length() < 2) {
            return Backend.error("缺少用户标识");
        }
        Db.Table tokens = Db.table("Token");
        JsonObject row = tokens.find("user", user);
        if (row == null) {
            // The token is random Base64 made here. RongCloud IM tokens are normally issued by
            // RongCloud's server API for a user id, and this stub never contacts that service.
            byte[] bytes = new byte[24];
            RANDOM.nextBytes(bytes);
            row = new JsonObject();
            row.addProperty("user", user);
            row.addProperty("token", java.util.Base64.getEncoder().encodeToString(bytes));
            tokens.insert(row);
        }
        return Backend.ok(Db.str(row, "token"));
    }

    /** 系统配置：用户服务协议页的地址（本替身以 GET /agreement.html 提供）。 */
    static JsonObject getSystemConfig(Backend b) {
        JsonObject data = new JsonObject();
        data.addProperty("RegistProtocolUrl", "http://127.0.0.1:" + b.port() + "/agreement.html");
        return Backend.ok(data);
    }
}
