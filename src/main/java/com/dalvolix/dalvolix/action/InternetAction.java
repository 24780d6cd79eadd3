/*
 * Builds a SOAP 1.1 request for a .NET web service and hands it to HttpUtils.getInternetResult,
 * along with the caller's class name, method name, parameters and callback. postData is the static
 * entry point. It reuses one lazily created shared instance, and every call replaces that
 * instance's envelope and request fields. Each request targets Constant.NAMESPACE and
 * Constant.BASE_METHOD and always carries the version and otherInfo properties.
 */
package com.dalvolix.dalvolix.action;

import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.HttpUtils;

import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InternetAction {

    static InternetAction internetAction;
    protected Object result;
    protected SoapSerializationEnvelope envelope;
    protected HttpTransportSE androidHttpTransport;
    protected String SOAP_ACTION = "http://tempuri.org/RequstService_New";
    /**
     * The endpoint can be overridden with the dalvolix.url system property; otherwise the built-in
     * default is used.
     */
    protected String URL = System.getProperty("dalvolix.url", "http://203.0.113.10/PublishService.asmx");
    protected SoapObject request;

    public static InternetAction getInstance() {
        if (internetAction == null) {
            internetAction = new InternetAction();
        }
        return internetAction;
    }

    public static void postData(String className, String method, HashMap params, MyCallBack mycallback) {
        getInstance().internet(className, method, params, mycallback);
    }

    public void internet(String className, String method, HashMap params, MyCallBack mycallback) {
        envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // Switches ksoap2 into its .NET compatibility mode, which changes how parameter namespaces
        // are written into the envelope.
        envelope.dotNet = true;

        request = new SoapObject(Constant.NAMESPACE,
                Constant.BASE_METHOD);
        request.addProperty("version", Constant.Version);
        request.addProperty("otherInfo", Constant.OtherInfo);

        HttpUtils.getInternetResult(request, envelope,
                androidHttpTransport, SOAP_ACTION, URL, className, method, params, mycallback);
    }

}
