/*
 * Sends SOAP calls whose parameters travel as a JSON string that is DES-encrypted and then
 * Base64-encoded. Each call runs on a shared three-thread pool, and its result comes back on the
 * main thread. The static getInternetResult goes through a lazily created singleton, which adds
 * serviceName, methodName and the encrypted parm to the request before submitting the call.
 * Success and failure both reach DataCallBack through a Handler on the main Looper, so callbacks
 * may touch views.
 */
package com.dalvolix.dalvolix.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpUtils {

    private static HttpUtils util;

    /**
     * At most three calls run at once, and later submissions wait in the pool's queue. The pool is
     * static and never shut down.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    private HttpUtils() {

    }

    public static HttpUtils getInstance() {
        if (util == null) {
            util = new HttpUtils();
        }
        return util;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void deliverDataFailure(final String msg, final Exception e , final DataCallBack callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback drops the outcome. An exception thrown by the callback is caught
                // and printed, so it does not escape into the main loop.
                if (callBack != null) {
                    try {
                        callBack.requestFailure(msg,e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private void deliverDataSuccess(final String result, final DataCallBack callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    try {
                        callBack.requestSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public static  void getInternetResult(SoapObject request, SoapSerializationEnvelope envelope, HttpTransportSE androidHttpTransport, String SOAP_ACTION, String URL, String serviceName, String methodName, HashMap params, DataCallBack callBack) {
        getInstance().getInternetresult(request, envelope, androidHttpTransport, SOAP_ACTION, URL, serviceName, methodName, params, callBack);
    }


    private void getInternetresult(SoapObject request, SoapSerializationEnvelope envelope, HttpTransportSE androidHttpTransport, String SOAP_ACTION, String URL, String serviceName, String methodName, HashMap params, DataCallBack callBack) {

        request.addProperty("serviceName", serviceName);
        request.addProperty("methodName", methodName);

        LogUtil.e("parameter", new JSONObject(params).toString());
        // parm is the params map as JSON, encrypted with Constant.SECRETKEY. The plain JSON is
        // logged just before, but only while LogUtil.IS_DBG is true.
        request.addProperty("parm", EncryptAsDoNet(new JSONObject(params).toString(), Constant.SECRETKEY));

        LogUtil.e("all", URL + request.toString());
        envelope.setOutputSoapObject(request);
        // 传入的transport不使用，按URL新建并设置60秒超时
        androidHttpTransport=new HttpTransportSE(URL,60000);

        final   HttpTransportSE finalAndroidHttpTransport = androidHttpTransport;
        executorService.submit(new Runnable() {
            @Override
            public void run() {


                Object result = null;
                try {
                    // Blocks this pool thread for up to the 60-second timeout. The response is
                    // read back from the same envelope, so each call in flight needs its own
                    // envelope.
                    finalAndroidHttpTransport.call(SOAP_ACTION,envelope);
                    result = envelope.getResponse();
                    LogUtil.e("result", result.toString());
                    // If getResponse returns null, toString throws a NullPointerException, which
                    // falls into the generic catch and is reported with the message "null".
                    deliverDataSuccess(result.toString(), callBack);
                } catch (IOException e) {
                    LogUtil.e("IOException", e.toString());
                    deliverDataFailure("------",e, callBack);
                    e.printStackTrace();
                } catch (Exception e) {
                    LogUtil.e("Exception", "------" + e.toString());
                    // The message is String.valueOf(result): "null" when no response was read,
                    // otherwise the response text.
                    deliverDataFailure(String.valueOf(result), e, callBack);
                    e.printStackTrace();
                }
            }
        });
    }

    public interface DataCallBack{
        void requestSuccess(String result);
        void requestFailure(String Msg ,Exception e);
    }


    /**
     * 加密,C#加密函数
     */
    public static String EncryptAsDoNet(String cryptData,String key) {
        byte[] encryptbyte = null;
        try {
            // PKCS5 padding rounds the output up to the next multiple of 8 bytes: a 13-byte JSON
            // string gives 16 bytes, and a 16-byte one gives 24.
            Cipher cipher=Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec deskey=new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyfactory=SecretKeyFactory.getInstance("DES");
            SecretKey sedkey=keyfactory.generateSecret(deskey);
            // The same UTF-8 key bytes serve as both the DES key and the CBC IV. DES requires an
            // 8-byte IV, so the key must encode to exactly 8 bytes, or init throws and the catch
            // only prints the error.
            IvParameterSpec iv=new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE,sedkey,iv);
            encryptbyte =  cipher.doFinal(cryptData.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT breaks lines every 76 characters and adds a trailing newline.
        return new String(android.util.Base64.encode(encryptbyte, android.util.Base64.DEFAULT));
    }


}
