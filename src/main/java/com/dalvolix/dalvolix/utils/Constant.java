/*
 * Holds app-wide values as public static fields. The final fields are names for the SOAP service,
 * keys for stored credentials and storage folders. The non-final fields serve as process-wide
 * session state, such as the user, system config, credentials, shop id and location. Any class can
 * reassign the non-final fields, so their value depends on whichever code last wrote them.
 */
package com.dalvolix.dalvolix.utils;

import com.dalvolix.dalvolix.bean.GetSystemConfigBean;
import com.dalvolix.dalvolix.bean.UserInfoBean;

/**
 * 常量
 */
public class Constant {

    //serviceName
    public static final String BASE_METHOD = "RequstService_New";
    //NAMESPACE
    public static final String NAMESPACE = "http://tempuri.org/";

    //存储用户名是和密码
    public static final String USERNAME = "UserName";
    public static final String PASSWORD = "PassWord";
    public static final String TIMEICON = "SystemTime";

    //-----------------SD卡中的文件夹名称----------
    //SD卡根路径(基础路径)
    public static final String FILEPATH = "/sdcard/com.zjhz/";
    //SD卡保存图片的路径
    public static final String FILEPATH_PIC = "/sdcard/Mujinsuo/pic/";
    //SD卡保存PDF路径
    public static final String FILEPATH_PDF = "/sdcard/Mujinsuo/pdf/";

    //店铺id
    public static String SKID = "1";
    /**
     * Key name that goes with SKID, whose own default is "1".
     */
    public static String SKID_SP = "SKID";

    //****************************************注册登录相关常量******************************************
    //保存登录账户名称key
    public static String SPNAMEID = "18888888888"; //此值唯一标识每个登录成功的用户
    public static String SPNAMEID_NAME = "SPNAMEID";

    public static String RY_TOKEN = "RYToken";//融云链接token

    //保存登录状态 （服务启动通知时使用）
    public static String LoginStatu = "0";

    //申请状态
    public static String ShenHeStatu_NAME = "ShenHeStatu";

    //用户信息
    public static UserInfoBean userInfoBean= null;

    //获得系统基本配置
    public static GetSystemConfigBean getSystemConfigBean = null;

    public static String Version = "V1.0.0";

    public static String OtherInfo = "platform:Android";

    //---------------------------------请求参数加密密钥--------------------------------
    public static String SECRETKEY = "YOUR_KEY";

    //--------------------邀请码，所有调用接口，凡是没有该参数的 都要加上key = "InviteCode" = ""-----------------------------
    public static String INVITECODE = "";

    //保存base64的头像
    public static String bitmapIcon = null;

    //用户头像名字
    public static String HEADIMG_NAME = "mujinsuo_headImg.jpg";

    public static String userName = "";

    public static String userPwd = "";

    public static int isNewInvestor = 1;//是否需要开通新的账户（1未开户 2已开户）

    //每次请求的数量
    public static int Max = 20;

    /**
     * Holds a runtime value; TIMEICON above is only a key name.
     */
    public static String TimeIcon = "";
    //邀请图片的url
    public static String InvitionURL = "https://www.app-host.example/Theme/images/H5/SR-bghd1.png";

    //经纬度和地址
    public static String lng = "1";
    /**
     * Both coordinates are kept as strings and read "1" until a location is written.
     */
    public static String lat = "1";
    /**
     * Address and address differ only by case: this one starts empty, and the lowercase one starts
     * with a no-location text.
     */
    public static String Address = "";
    public static String address = "暂无定位信息"; //定位地址


    //--------------------E动态刷新订单列表------------------------
    public static String refreshOrder = "refreshOrder";
}
