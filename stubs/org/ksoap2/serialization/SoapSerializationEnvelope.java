// 代替 ksoap2 的 SoapSerializationEnvelope：写出 SOAP 1.1 请求体，并从应答中取出结果字符串。
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** 为 true 时按 .NET（asmx）的习惯写参数：参数元素与方法同属其命名空间。 */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        // 只实现 SOAP 1.1（110）
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return response;
    }

    /** 由 HttpTransportSE 调用：请求的 XML 字节（UTF-8）。 */
    public byte[] createRequestData() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV)
                .append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
        sb.append("<soap:Body>");
        String prefix = dotNet ? "" : "n0:";
        sb.append('<').append(prefix).append(bodyOut.name)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.propertyNames.size(); i++) {
            String key = bodyOut.propertyNames.get(i);
            Object value = bodyOut.propertyValues.get(i);
            if (value == null) {
                sb.append('<').append(key).append(" xsi:nil=\"true\"/>");
            } else {
                sb.append('<').append(key).append('>').append(escape(value.toString()))
                        .append("</").append(key).append('>');
            }
        }
        sb.append("</").append(prefix).append(bodyOut.name).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** 由 HttpTransportSE 调用：解析应答；Fault 时抛出带 faultstring 的 IOException。 */
    public void parseResponse(byte[] xml) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        } catch (Exception e) {
            throw new IOException("SOAP 应答无法解析: " + e.getMessage(), e);
        }
        Element body = firstChild(doc.getDocumentElement());
        while (body != null && !"Body".equals(body.getLocalName())) {
            body = nextSibling(body);
        }
        Element content = body == null ? null : firstChild(body);
        if (content == null) {
            throw new IOException("SOAP 应答没有 Body 内容");
        }
        if ("Fault".equals(content.getLocalName())) {
            Element child = firstChild(content);
            String fault = "SOAP Fault";
            for (; child != null; child = nextSibling(child)) {
                if ("faultstring".equals(child.getLocalName())) {
                    fault = child.getTextContent();
                }
            }
            throw new IOException(fault);
        }
        // 应答对象（如 RequstService_NewResponse）的第一个属性就是结果（RequstService_NewResult）
        Element result = firstChild(content);
        response = result == null ? null : result.getTextContent();
    }

    private static Element firstChild(Node node) {
        Node n = node.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextSibling(Node node) {
        Node n = node.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
