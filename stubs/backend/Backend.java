// 服务端替身：代替不可得的 SOAP 服务 PublishService.asmx（RequstService_New），纯 JDK HTTP，只监听 127.0.0.1。
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 启动：Backend.start(port)（0 = 任一空闲端口），url() 为 App 应指向的地址（系统属性 dalvolix.url）。
 * 接口：各区域的 XxxApi.register(backend) 用 on(服务名, 方法名, 处理器) 登记；处理器收到解密后的参数 JSON，
 * 返回 ok(...) / error(...) 或自建的 JsonObject，其 JSON 字符串即 RequstService_NewResult。
 * 同一进程同一时刻只运行一个替身（数据在静态的 Db 里）。
 */
public class Backend {

    /** 与 App 的 Constant.SECRETKEY 相同：DES 密钥兼 IV。 */
    static final String SECRETKEY = "YOUR_KEY";

    public interface Handler {
        JsonObject handle(JsonObject params) throws Exception;
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer server;

    /** 各区域的接口在此登记，每个文件一行。 */
    private void registerAll() {
        AccountApi.register(this);
        OnboardingApi.register(this);
        MineApi.register(this);
        GoodsApi.register(this);
        DemandApi.register(this);
        OrderApi.register(this);
        BuyerApi.register(this);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.reset();
        backend.registerAll();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.createContext("/download/", OrderApi::download);
        backend.server.start();
        return backend;
    }

    /** 清空数据并重新载入 seed.json（测试之间恢复初始数据）。 */
    public void reset() throws IOException {
        Db.reset();
        try (InputStream seed = Backend.class.getResourceAsStream("/backend/seed.json")) {
            if (seed == null) {
                throw new IOException("class path 上没有 backend/seed.json");
            }
            Db.load(seed);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/PublishService.asmx";
    }

    public void on(String serviceName, String methodName, Handler handler) {
        handlers.put(serviceName + "." + methodName, handler);
    }

    /** 成功应答：{"code":"success","msg":"操作成功","data":data}；data 可为 String、JsonElement、List 等。 */
    public static JsonObject ok(Object data) {
        return ok("操作成功", data);
    }

    public static JsonObject ok(String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "success");
        reply.addProperty("msg", msg);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    /** 分页应答：index..page 为第几条到第几条（从 1 数，index 0 同 1），另带 total（全部条数）。 */
    public static JsonObject page(List<JsonObject> all, String index, String page) {
        int from = Math.max(1, number(index).intValue()), to = Math.min(all.size(), number(page).intValue());
        JsonObject reply = ok(Db.array(from <= to ? all.subList(from - 1, to) : new ArrayList<>()));
        reply.addProperty("total", all.size());
        return reply;
    }

    /** 数字参数或字段（App 以数字或文字发送）；空或无效时为 0。 */
    public static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** 失败应答：{"code":"error","msg":msg}，App 会把 msg 提示给用户。 */
    public static JsonObject error(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "error");
        reply.addProperty("msg", msg);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod()) && "/agreement.html".equals(exchange.getRequestURI().getPath())) {
                // 用户服务协议页（GetSystemConfig 的 RegistProtocolUrl 指向这里）
                send(exchange, 200, "text/html; charset=utf-8",
                        Db.str(Db.table("Config").get("1"), "RegistProtocol").getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Any GET other than the agreement page gets 405 here. An ASP.NET .asmx service
            // answers a GET with its HTML help page, or with its WSDL for ?wsdl.
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain; charset=utf-8", "只接受 SOAP POST".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields;
            try {
                fields = parseRequest(readAll(exchange.getRequestBody()));
            } catch (Exception e) {
                send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                        + escape("请求无法解析: " + e.getMessage()) + "</faultstring></soap:Fault>"));
                return;
            }
            String result = GSON.toJson(dispatch(fields));
            send(exchange, 200, "text/xml; charset=utf-8", envelope("<RequstService_NewResponse xmlns=\"http://tempuri.org/\">"
                    + "<RequstService_NewResult>" + escape(result) + "</RequstService_NewResult></RequstService_NewResponse>"));
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(Map<String, String> fields) {
        String method = fields.get("serviceName") + "." + fields.get("methodName");
        JsonObject params;
        try {
            params = JsonParser.parseString(decrypt(fields.get("parm"))).getAsJsonObject();
        } catch (Exception e) {
            return error("参数无法解密: " + e.getMessage());
        }
        System.out.println("[backend] " + method + " " + abbreviate(params.toString()));
        Handler handler = handlers.get(method);
        if (handler == null) {
            return error("未知的接口: " + method);
        }
        try {
            JsonObject reply = handler.handle(params);
            return reply == null ? error("接口没有返回内容: " + method) : reply;
        } catch (Exception e) {
            e.printStackTrace();
            return error("服务器内部错误: " + e);
        }
    }

    /** DES/CBC/PKCS5 解密 App 发来的 parm（Base64，Android DEFAULT 带换行）。 */
    static String decrypt(String parm) throws Exception {
        byte[] key = SECRETKEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(parm)), StandardCharsets.UTF_8);
    }

    /** 取出 Body 里方法元素（RequstService_New）的各个子元素文本。 */
    private static Map<String, String> parseRequest(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler()); // 出错只抛异常，不往 stderr 打印
        Document doc = builder.parse(new ByteArrayInputStream(xml));
        Element body = (Element) doc.getElementsByTagNameNS("*", "Body").item(0);
        Element call = body == null ? null : firstElement(body.getFirstChild());
        // The call is matched only by the name of the first element in the Body, and the
        // SOAPAction header is never read. ASP.NET .asmx services route SOAP 1.1 requests by
        // SOAPAction by default.
        if (call == null || !"RequstService_New".equals(call.getLocalName())) {
            throw new IOException("Body 中没有 RequstService_New");
        }
        Map<String, String> fields = new HashMap<>();
        for (Element e = firstElement(call.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
            fields.put(e.getLocalName(), e.getTextContent());
        }
        return fields;
    }

    private static Element firstElement(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    /** 单独启动：java -cp ... backend.Backend 8090 */
    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("服务端替身已启动: " + backend.url());
    }
}
