package com.belvavex.tigerspider.http;

/**
 * Central list of endpoint URLs. Each field is built from ADDRESS and a literal when this class is
 * loaded, so every caller reads the same server. The activities pass these values
 * directly to doPost, so each one must be a complete absolute URL.
 */
public class Interfaces {

    /**
     * Holds only the scheme and host, with no trailing slash. Every path below begins with "/", so
     * plain concatenation puts exactly one slash between host and path. Pointing the app at
     * another server means changing only this value: the system property tigerspider.address
     * sets it (the API server stand-in on this machine, for runs and tests).
     */
    public static final String ADDRESS = System.getProperty("tigerspider.address", "https://api.agent.example");

    /**
     * Account
     **/
    //登录
    public static final String LOGIN = ADDRESS + "/api/Login/password";
    //获取验证码
    public static final String CODE_LOGIN = ADDRESS + "/api/Login/smsCode";
    //注册
    public static final String REGISTER = ADDRESS + "/api/account/register";
    //退出
    public static final String LOGOUT = ADDRESS + "/api/Login/logout";
    //忘记密码
    public static final String FORGOTPWD = ADDRESS + "/api/account/forgotPwd";
    //登录获取验证码
    public static final String LOGIN_CODE = ADDRESS + "/api/Account/sendSms/login";
    //手机号未注册获取验证码
    public static final String NOLOGIN = ADDRESS + "/api/Account/sendSms/noLogin";

    /**
     * Money
     **/
   //提现
    public static final String COMMISSION_WITHDRAWAL=ADDRESS+"/api/account/commissionWithdrawal";

    /**
     * My
     **/
    //添加驾照
    public static final String ADD_DRIVELICE = ADDRESS + "/api/user/addUserDrivelice";

    /**
     * 收款账户
     **/
    //添加收款账户
    public static final String GET_ACCOUNT = ADDRESS + "/api/account/addUserBankInfo";

    //根据用户id获取已绑定的收款信息
    public static final String GET_ACCOUNT_LIST = ADDRESS + "/api/account/getUserBankInfoByUserId";

    //更新银行卡
    public static final String EDIT_USERBANKINFO = ADDRESS + "/api/account/modifyUserBankInfo";

    //删除银行卡
    public static final String DELETE_USERBANKINFO = ADDRESS + "/api/account/deleteUserBankInfo";

    //获取驾照列表
    public static final String LICENSELIST = ADDRESS + "/api/user/getMyLicenseList";
    //通过Id获取驾驶证
    public static final String GETDRIVING = ADDRESS + "/api/user/getDrivingLicenseById";

    //根据品牌获取品牌下所有车系
    public static final String GETSERIALGROUPBYANDID = ADDRESS + "/api/car/getSerialGroupByBrandId";
    //获取省份列表
    public static final String GRTPROVINCELIST = ADDRESS + "/api/city/getProvinceList";
    //按品牌获取车系
    public static final String GETSERIALBYANDID = ADDRESS + "/api/car/getSerialByBrandId";
    //根据省获取市信息
    public static final String GETCITYBYID = ADDRESS + "/api/city/getCityByProvinceId";
    //品牌集合
    public static final String GETBRANDLIST = ADDRESS + "/api/car/getBrandList";
    //融资项目列表
    public static final String PROJECTGETLIST = ADDRESS + "/api/project/getList";

    //积分明细
    public static final String JIFEN_LIST = ADDRESS + "/api/member/getUserPointsDetail";
    //签到
    public static final String USERSIGNIN = ADDRESS + "/api/member/userSignIn";
    //会员信息
    public static final String VIPINFO = ADDRESS + "/api/member/GetUserVipInfo";
    //获取行业信息
    public static final String INDUSTRYINFO = ADDRESS + "/api/user/getIndustryInfo";
    //更新用户安全密码
    public static final String USERSAFEPWD = ADDRESS + "/api/user/modifyUserSafePassword";
    //更新用户登录密码
    public static final String EDITUSERPWD = ADDRESS + "/api/user/modifyUserPassword";
    //上传图片
    public static final String UPLOADIMAGE = ADDRESS + "/api/user/uploadImage";
    //通过Id获取一个用户信息
    public static final String GETUSERBYID = ADDRESS + "/api/user/getUserById";
    //更新用户信息
    public static final String MODIFYUSER = ADDRESS + "/api/user/modifyUser";
    //更改手机号
    public static final String EDITPHOEN = ADDRESS + "/api/user/modifyUserMobile";
    //添加驾驶证
    public static final String ADDDRIVING = ADDRESS + "/api/user/addDrivingLicense";

    //消息列表
    public static final String MESSAGELIST = ADDRESS + "/api/message/getMessageList";

    //消息详情
    public static final String MESSAGEDETAIL = ADDRESS + "/api/message/getMessageDetail";
    //查找热门品牌
    public static final String GETHOTBRANDLIST = ADDRESS + "/api/car/getHotBrandList";
    //判断指定城市是否有分公司
    public static final String CHECKHASOPEN = ADDRESS + "/api/city/checkHasOpen";
    //根据城市名字获取城市信息
    public static final String GETCITYNAME = ADDRESS + "/api/city/cetCityByCityName";

    //通过Id获取驾照
    public static final String GET_DRIVELICE = ADDRESS + "/api/user/getDriversLicenseById";
    //推荐项目加载
    public static final String GETPROJECTID = ADDRESS + "/api/projectv101/getProductListByProjectId";

    //推荐
    //推荐交易走势与交易统计
    public static final String STATISTICS = ADDRESS + "/api/report/getReCommendStatistics";
    //推荐列表
    public static final String COMMENDLIST = ADDRESS + "/api/report/getReCommendList";
    //推荐提交项目
    public static final String COMMENPROJECT = ADDRESS + "/api/project/submitReCommendProject";



    /**
     * 推广
     **/
    public static final String MYINVITELIST = ADDRESS + "/api/report/getMyInviteList";
    /**
     * Spelled "Report" where most report paths use "report". The string is sent exactly as
     * written, so any difference in case reaches the server unchanged.
     */
    public static final String TEAMINVITEINIT = ADDRESS + "/api/Report/myTeamInviteInit";

    /**
     * 我的中心
     **/
    public static final String CENTERPAGEINIT = ADDRESS + "/api/report/myCenterPageInit";

    //提现
    public static final String WITHDRAWTOINIT = ADDRESS + "/api/report/commWithdrawtoInit";
    //提现列表
    public static final String WITHDRAWTOINIT_LIST = ADDRESS + "/api/report/commWithdrawtoList";

    //初始化
    public static final String APPLOAD = ADDRESS + "/api/report/appInitLoad";

    //获取广告列表
    public static final String GETLIST = ADDRESS + "/api/advertising/getList";

    //佣金统计
    public static final String COMISSION = ADDRESS + "/api/report/getCommissionStatistics";

    //佣金流水
    public static final String COMISSIONLIST = ADDRESS + "/api/report/getCommissionList";

    //获取更多应用项
    public static final String MIANP_ADD = ADDRESS + "/api/report/getMoreAppItems";

}
