// 代替 ksoap2 的 SoapEnvelope（只有 App 用到的版本常量）。
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1 */
    public static final int VER11 = 110;
}
