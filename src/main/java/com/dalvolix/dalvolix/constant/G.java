/*
 * Collects fixed endpoint strings as compile-time constants: a service base location plus image
 * and document locations at the top level, group names in F and operation names in Host. Nothing
 * is computed. Each constant is public static final with a literal value, so the compiler copies
 * the value into every class that reads it, and a change here reaches those classes only after
 * they are recompiled too. In F and Host each value is the same text as its identifier.
 */
package com.dalvolix.dalvolix.constant;

//全局常量类
public final class G {
    /**
     * 基础服务信息
     */
    public static final String BASE_URL = "http://203.0.113.10/PublishService.asmx"; //公网

    /**
     * IMAGE_URL and IMAGE_URL_SHORP hold identical text but are separate constants, so editing one
     * leaves the other unchanged; neither value ends with a slash, so appending a relative path
     * needs one.
     */
    public static final String IMAGE_URL = "http://a.shop.example";//公网
    public static final String IMAGE_URL_SHORP = "http://a.shop.example";//商城
    /**
     * Carries an explicit port, unlike the image locations, so it cannot be derived from them.
     */
    public static final String PDF_URL = "http://files.example:8301";

    /**
     * WebService服务地址
     */
    public final static class F {
        /**
         * F has five entries, each a plain string with no link to the Host names below; pairing a
         * group with an operation is left to the code that reads them.
         */
        public static final String Load = "Load"; // 业务方法

        public static final String CommonService = "CommonService"; // 公共服务

        public static final String Login = "Login"; //注册登录

        public static final String StoreBackstage = "StoreBackstage"; //店铺后台管理
        public static final String OrderService = "OrderService"; //订单管理
    }

    /**
     * WebService服务地址
     */
    public final static class Host {
        /**
         * Holds the literal text Default; nothing in this class treats it as a fallback, despite
         * its name.
         */
        public static final String Default = "Default";

        public static final String ViewMatchingBusiness = "ViewMatchingBusiness";//需求匹配店铺

        public static final String ViewEvaluation = "ViewEvaluation";//查询评价
        public static final String ToPresent = "ToPresent";//发放业务单下优惠券

        public static final String TopFourToIndex = "TopFourToIndex";//首页查询全部需求栏目
        /**
         * This and LatitudeAndLongitudeSearchforTxt further down are distinct values, so choosing
         * one never selects the other.
         */
        public static final String LatitudeAndLongitudeSearch = "LatitudeAndLongitudeSearch";//查询附近的店铺和坐标查询

        public static final String SubmissionShoppingMall = "SubmissionShoppingMall";//提交商城订单
        public static final String SelfExtraction = "SelfExtraction";//回访客户是否自取
        public static final String Receipt = "Receipt";//确认收货
        public static final String ReportFrom = "ReportFrom";//数据报表
        public static final String SelectConByID = "SelectConByID";//查询行业及行业下栏目
        public static final String SelectStore = "SelectStore";//查询需求厅列表和业务列表
        public static final String SelectOrders = "SelectOrders";//预约列表查询
        public static final String SelectStoreS = "SelectStoreS";//查询附近店铺

        public static final String SelectOrderByStuta = "SelectOrderByStuta";//订单状态查询
        public static final String RefundMoney = "RefundMoney";//申请及退款
        public static final String OderCancel = "OderCancel";//订单取消
        public static final String Reservations = "Reservations";//设置预约
        public static final String DemandClassification = "DemandClassification";//需求分类查询需求局
        public static final String SearchRecommendation = "SearchRecommendation";//搜索推荐（我的需求）
        public static final String UpAndDownStore = "UpAndDownStore";//更改店铺上下架状态
        public static final String SelectOrderById = "SelectOrderById";//查询厅内定单信息
        public static final String RetrievePassord = "RetrievePassord";//找回密码
        public static final String OnFindPwd = "OnFindPwd";//账号存在验证
        /**
         * This and CheckPhysicalStore below are two separate strings, told apart only by their
         * exact text.
         */
        public static final String CheckNotPhysicalStore = "CheckNotPhysicalStore";//验证为虚拟仓库
        public static final String InventorySpeicManage = "InventorySpeicManage";//库存规格管理查询
        public static final String SpecSubclass = "SpecSubclass";//商品规格子分类查询
        public static final String SpecBigClass = "SpecBigClass";//商品规格头分类查询
        public static final String DropDownMatching = "DropDownMatching";//根据分级编号模糊查询查询模型分类
        public static final String UpdateSingleState = "UpdateSingleState";//接单与拒单状态修改
        public static final String UpdateReceivingAddress = "UpdateReceivingAddress";//收货地址修改状态
        public static final String UpdateSpeicManage = "UpdateSpeicManage";//修改库存规则
        public static final String UpdateSpecClass = "UpdateSpecClass";//修改品名商品规格
        public static final String UpdateManagClass = "UpdateManagClass";//修改品名具体参数
        public static final String DelSpecClass = "DelSpecClass";//删除品名商品规格
        public static final String DelMin = "DelMin";//删除品名小分类
        public static final String DelClass = "DelClass";//删除品名大分类
        public static final String Freeze = "Freeze";//冻结商品
        public static final String InsertRecreationEntertainment = "InsertRecreationEntertainment";//开启商城
        public static final String CheckPhysicalStore = "CheckPhysicalStore";
        public static final String InsertSpecBigClass = "InsertSpecBigClass";//商品规格分类新增
        public static final String InsertSpecSubClass = "InsertSpecSubClass";//商品规格子项新增
        public static final String UpdatevStatus = "UpdatevStatus";//修改基本商品状态
        public static final String DeleteGoods = "DeleteGoods";//删除商品
        public static final String UpdatePassward = "UpdatePassward";//修改密码
        public static final String UpdatePhone = "UpdatePhone";//修改手机号
        public static final String ChangeGoods = "ChangeGoods";//修改商品

        /**
         * From here on, several entries carry no trailing note, so this class keeps only the
         * string itself for them.
         */
        public static final String DataList = "DataList";

        public static final String OrderList = "OrderList";
        public static final String BrandDropdownlist = "BrandDropdownlist";
        public static final String BankCategory = "BankCategory";
        public static final String SpecClassByConId = "SpecClassByConId";
        public static final String BaseImg = "BaseImg";
        public static final String ModelGetByLayerid = "ModelGetByLayerid";
        public static final String SpecClassByStoreId = "SpecClassByStoreId";
        public static final String GetSpecificationsList = "GetSpecificationsList";
        public static final String ProductDetail = "ProductDetail";
        public static final String ProductSubclassDetail = "ProductSubclassDetail";

        public static final String BusinessList = "BusinessList";

        public static final String ReleaseRequirement = "ReleaseRequirement";//发布需求

        /**
         * DemandHall and DemandHallByOrderType are separate values; the second is not built from
         * the first, so renaming one leaves the other unchanged.
         */
        public static final String DemandHall = "DemandHall";

        public static final String Nickname = "Nickname";//修改昵称

        public static final String MyDeamand = "MyDeamand";//我的发布需求

        public static final String MySetUp = "MySetUp";//我

        public static final String MyDetailsDemand = "MyDetailsDemand";//我的需求报价店铺

        public static final String DetailsDemand = "DetailsDemand";//需求详情

        public static final String GetVervion = "GetVervion";//获取版本

        public static final String RegisterLogin = "RegisterLogin";//注册登录


        public static final String GetVerificationCode = "GetVerificationCode";
        public static final String SelectBank = "SelectBank";


        public static final String DemandHallByOrderType = "DemandHallByOrderType";


        public static final String Details = "Details";
        public static final String InsterBank = "InsterBank";
        public static final String GetSystemConfig = "GetSystemConfig";
        public static final String GetPayUrl = "GetPayUrl";
        public static final String Message = "Message";


        public static final String TspayserredPackets = "TspayserredPackets"; //支付


        public static final String OneReceivingAddress = "OneReceivingAddress"; //获取一条收货地址
        public static final String ApplyPresent = "ApplyPresent"; //领取赠送券
        public static final String ReceivingAddress = "ReceivingAddress";//获取所有收货地址
        public static final String InsertReceivingAddress = "InsertReceivingAddress";//新增收货地址
        public static final String DelReceivingAddress = "DelReceivingAddress";//删除收货地址
        public static final String ManagClass = "ManagClass";//获取所有品名分类
        public static final String GetHomepagescrolling = "GetHomepagescrolling";//图片轮播
        public static final String Evaluation = "Evaluation";// 订单评价
        public static final String GetToken = "GetToken"; //极光通讯token获取
        public static final String ADDFeedback = "ADDFeedback"; //添加投诉反馈
        /**
         * toAppeals starts with a lowercase letter, unlike its neighbours, and its value keeps
         * that casing, so any case-sensitive comparison must match it exactly.
         */
        public static final String toAppeals = "toAppeals";
        public static final String Appeal = "Appeal";


        public static final String GetHomepageMen = "GetHomepageMen";
        public static final String SetHeadImg = "SetHeadImg"; //设置头像


        /**
         * The RecreationEntertainment family shares a prefix, but each value is complete on its
         * own; nothing here joins the prefix to a suffix.
         */
        public static final String RecreationEntertainment = "RecreationEntertainment";
        public static final String RecreationEntertainmentDetailOrder = "RecreationEntertainmentDetailOrder";
        public static final String RecreationEntertainmentDetail = "RecreationEntertainmentDetail";
        public static final String RecreationEntertainmentDropdownlist = "RecreationEntertainmentDropdownlist";
        public static final String LatitudeAndLongitudeSearchforTxt = "LatitudeAndLongitudeSearchforTxt";
        public static final String GetStoreType = "GetStoreType";


        /**
         * Nothing in Host records which F group an entry belongs to; the notes beside entries such
         * as this one are the only description kept here.
         */
        public static final String CommentManage = "CommentManage"; //查询评论管理
        public static final String CreditScore = "CreditScore"; //积分记录
        public static final String ComManagement = "ComManagement"; //业务营业员归属屏蔽
        public static final String DeliverGoods = "DeliverGoods";
    }
}
