/*
 * Holds the integer result codes for init, login, logout, registration, payment, phone binding,
 * password handling and server errors, as plain static constants with no methods. The values are
 * not unique: several names share a number. A switch over these constants cannot give both names
 * their own case, since Java rejects duplicate case labels, and a code compared by value matches
 * every name that holds it. Where a Javadoc quotes a negative number, the constant itself stores
 * the positive value.
 */
package com.sollazo.game.utils;

/**
 * 接口返回码
 */
public class UserWrapper {
	
    /* ====有关初始化的code==== */
    /**
     * 初始化成功
     */
    public static final int InitSuccess = 100;
    /**
     * 初始化失败
     */
    public static final int InitFalied = 101;
    
    /* ====有关支付的code==== */
    /**
     * 支付成功
     */
    public static final int PaySuccess = 400;
    /**
     * 支付失败
     */
    public static final int PayFailed = 401;
    /**
     * 支付取消
     */
    public static final int PayCancel = 402;
    /**
     * 请检查您的支付参数是否完整！
     */
    public static final int PayArgsError = 404;

    /**
     * 订单提交成功
     */
    public static final int PayOrderSubmitted = 403;
    
    /**
     * App与服务器连接异常或与服务器连接断开
     */
    public static final int SERVER_DISCONNECTED = 403;
    
    /**
     * 当前充值人数过多，服务器繁忙
     */
    public static final int PAYRESULT_NOW_PAYING = 407;
    
    /**
     * 网络异常
     */
    public static final int PAYRESULT_NETWORK_ERROR = 405;

    /**
     * 获取PayURL 成功
     */
    public static final int PAY_URL = 412;
    
    /**
	 * 查询余额接口返回数据==成功
	 */
	public static final int QUERY_BALANCE_SUCCESS = 410;
	/**
	 * 查询余额接口返回数据==失败
	 */
	public static final int QUERY_BALANCE_FALIED = 411;
    
    /* ====有关登录的code==== */
    /**
     * 登录成功
     */
    public static final int LoginSuccess = 200;
    
    /**
     * token验证
     */
    public static final int TOKEN_LOGIN_OUT_TIME = 827;
    
    /**
     * 登录失败
     */
    public static final int LoginFailed = 201;
    /**
     * 登录取消
     */
    public static final int LoginCancel = 202;
    
    /* ====有关登出的code==== */
    /**
     * 登出成功
     */
    public static final int LogoutSuccess = 300;
    /**
     * 登出失败
     */
    public static final int LogoutFailed = 301;
    
    /**
     * 没有登录
     */
    public static final int notLogin = 302;
    
    
    /* ====有关注册的code==== */
    
    /**
     * 注册成功
     */
    public static final int RegisterSuccess = 500;
    
    /**
     * 注册失败
     */
    public static final int RegisterFailed = 501;
    
    /**
     * 快速注册成功
     */
    public static final int QuickRegisterSuccess = 1000;
    
    /**
     * 快速注册失败
     */
    public static final int QuickRegisterFailed = 1001;
    
    /**
     * -3 用户已经存在
     */
    public static final int USER_ALREADY_EXISTS_ERROR = 3;
    
    /**
     * 系统内部错误，请重新登录
     */
    public static final int SYSTEM_INTERNAL_ERROR = 500;

    /**
     * -4 邮箱已经存在
     */
    public static final int SERVICE_MAIL_ALREADY_EXISTS = 4;
    
    /**
     * -5 不确定错误
     */
    public static final int UNDEFINED_ERROR = 5;
    
    /**
     * 用户格式错误
     */
    public static final int USERNAME_FORMAT_ERROR = 506;
    
    /**
     * 数据格式错误
     */
    public static final int DATA_FORMAT_ERROR = 2;
    
    /**
     * HTTP_ERROR_300 equals LogoutSuccess (300), so that code alone cannot tell a redirect from a
     * finished logout.
     */
    public static final int HTTP_ERROR_300 = 300;
    public static final int HTTP_ERROR_307 = 307;
    /**
     * HTTP_ERROR_400 equals PaySuccess. The other shared values are 401 (PayFailed,
     * FILE_NOT_EXIST_ERROE), 403 (PayOrderSubmitted, SERVER_DISCONNECTED), 404 (PayArgsError,
     * ADDRESS_NOT_EXIST_ERROE), 405 (PAYRESULT_NETWORK_ERROR, NOT_ACCESS_AUTHORITY_ERROR), 501
     * (RegisterFailed, SYSTEM_ERROR) and 801 (APP_NOT_AUTHORIZED, UPDATE_PWD_FALIED).
     */
    public static final int HTTP_ERROR_400 = 400;
    
    /**
     * -6 用户不存在
     */
    public static final int USER_NOT_EXIST_ERROR = 6;
    
    /**
     * -7 密码错误
     */
    public static final int PASSWORD_ERROR = 7;
    
    /**
     * 游戏密码错误
     */
    public static final int GAME_PASSWORD_ERROR = 403004;
    
    /**
     * 邮箱地址不存在
     */
    public static final int ADDRESS_NOT_EXIST_ERROE = 404;
    
    
    /**
     * -8 用户旧密码错误
     */
    public static final int SERVICE_OLD_PASSWORD_ERROR = 8;
    
    /**
     * 服务台账号不允许登录客户端
     */
    public static final int ACCOUNT_GM_HOSTING = 43;
    
    /**
     * 文件不存在
     */
    public static final int FILE_NOT_EXIST_ERROE = 401;
    
    
    /**
     * -9 数据库连接错误，请稍后重试
     */
    public static final int DATABASE_CONNECTION_FAILED_ERROR = 9;
    
    /**
     * 没有访问权限
     */
    public static final int NOT_ACCESS_AUTHORITY_ERROR = 405;
    
    
    /**
     * -10 机密安全是无效的，请重新输入
     */
    public static final int SERVICE_SECRET_SECURITY_IS_INVALID = 10;
    
    /**
     * 游戏ID被禁用，请尝试其他游戏ID
     */
    public static final int GAME_ID_BANNED = 11;
    
    /**
     * -12 用户IP 段被阻止
     */
    public static final int SERVICE_USER_IP_SEGMENT_BLOCKED = 12;
    
    /**
     * 设备号不匹配
     */
    public static final int DEVICE_NUMBER_DOES_NOT_MATCH = 817;
    
    /**
     * 你请求的太频繁了，请稍后再试！
     */
    public static final int REQUEST_FREQUENTLY = 802;
    
    /**
     * 账号还未激活
     */
    public static final int GAME_ACCOUNT_IS_NOT_ACTIVE = 14;
    
    /**
     * 应用未授权
     */
    public static final int APP_NOT_AUTHORIZED = 801;
    
    /**
     * 签名错误
     */
    public static final int SIGN_ERROR = 803;
    
    /**
     * 登录冷却保护，帐号暂时被冷却，只能在此后尝试登录
     */
    public static final int SERVICE_LOGIN_COOLING_PROTECTION = 13;
    
    /**
     * -16 此服务帐户已激活存档密码
     */
    public static final int SERVICE_ACCOUNT_HAS_BEEN_ACTIVATED = 16;
    
    /**
     * 用户数据缓存失败
     */
    public static final int CACHE_FAILED = 806;
    
    /**
     * -25 用户余额不足
     */
    public static final int SERVICE_BALANCE_INSUFFICIENT = 25;
    
    /**
     * 系统错误
     */
    public static final int SYSTEM_ERROR = 501;
    
    /**
     * 远程服务连接失败
     */
    public static final int REMOTE_SERVICE_CONNECTION_FAILED = 805;
    
    /**
     * 服务账户未绑定
     */
    public static final int SERVICE_ACCOUNT_NO_BINDING = 61;
    
    /**
     * -63 您已达到玩8级以下的充值上限，请立即停止充值
     */
    public static final int SERVICE_PAY_LEVEL_8 = 63;
    
    /**
     * -64 在玩8至16的等级时，您已达到充值上限，请立即停止充值。
     */
    public static final int SERVICE_PAY_LEVEL_8_16 = 64;
    
    /**
     * -65 在玩16至18级时，您已达到充值上限，请立即停止充值。
     */
    public static final int SERVICE_PAY_LEVEL_16_18 = 65;
    
    /**
     * SERVICE_CERTIFIED =66.于实名认证缺陷存档，请先实名认证
     */
    public static final int SERVICE_CERTIFIED = 66;
    
    /**
     * -67 用户认证数据传输失败，即服务器更新实名认证信息的服务发生故障，请再次尝试更正
     */
    public static final int SERVICE_AUTHENTICATION_FAILED = 67;
    
    /**
     * -68 免费服务号码不要使用示例来实名认证
     */
    public static final int SERVICE_FREE_SERVICE = 68;
    
    /**
     * -69 错误的识别信息格式，身份证号和真实姓名必须是汉字
     */
    public static final int SERVICE_INCORRECT_IDENTITY_FORMAT = 69;
    
    /**
     * 短信验证码发送失败
     */
    public static final int SMS_FAILURE = 809;
    
    
    /**
     * 短信验证码过期
     */
    public static final int SMS_VERIFICATION_EXPIRED = 810;
    
    /**
     * 短信验证码错误
     */
    public static final int SMS_VERIFICATION_ERROR = 811;
    
    /**
     * -24 ：此服务订单已付清
     */
    public static final int SERVICE_DUPLICATE_PAYMENT = 24;
    
    /**
     * -23 订单中的付款金额不正确。强制当前金额包括：×元
     */
    public static final int SERVICE_ORDER_AMOUNTS_ARE_NOT_EQUAL = 23;
    
    /**
     * -22 :订单状态为异常
     */
    public static final int SERVICE_ORDER_STATUS_EXCEPTION = 22;
    
    /**
     * -21 :订单不存在
     */
    public static final int SERVICE_ORDER_DOES_NOT_EXIST = 21;
    
    /**
     * -32 ：订单重复的通知
     */
    public static final int SERVICE_ORDER_REPEATED_NOTIFICATION = 32;
    
    /**
     * -28 客户非法
     */
    public static final int SERVICE_USER_ILLEGALITY = 28;
    
    /**
     * -26 PaymentOfOrders：订单付款
     */
    public static final int SERVICE_PAYMENT_OF_ORDERS = 26;
    
    /**
     * -27 ：上传参数错误：×××××××××××
     */
    public static final int SERVICE_ERROR_UPLOADING_PARAMETERS = 27;
    
    /**
     * qt无效
     */
    public static final int QT_INVALID = 9001;
    

	/**
	 * 敏感指令需要重新登录授权
	 */
	public static final int  LOGIN_AGAIN = 9002;
    
	/**
	 * access token无效
	 */
	public static final int ACCESS_TOKEN_INVALID = 9000;
    
    /**
     * 数据录入错误
     */
    public static final int DATABASE_ERROR = 607;
   

	/**
	 * 用户IP 段被锁定
	 */
	public static final int SERVICE_IP_RESTRICTION = 824;
	
	/**
	 * -58 数据加密失败。错误的记录导致没有改变密码
	 */
	public static final int SERVICE_DATA_ENCRYPTION_FAILURE = 58;
	
	/**
	 * -59 用户数据格式失败。没有改变密码的权利
	 */
	public static final int SERVICE_FORMATTING_FAILURE = 59;
	
	/**
	 * -54 : 无法查询本机的客户
	 */
	public static final int SERVICE_NO_COMPLAINT_ON_ACCOUNT = 54;
	
	/**
	 * -60 : 已出现用户数据分析问题，无法更新密码
	 */
	public static final int SERVICE_DATA_PARSING_ERROR = 60;
	
	/**
	 * -31 : 此服务邮箱不存在
	 */
	public static final int SERVICE_MAIL_DOES_NOT_EXIST = 31;
	
	/**
	 * -57 : 更新银行卡订单金额错误。更改新的订单金额
	 */
	public static final int SERVICE_UPDATE_ORDER_AMOUNT_ERROR = 57;
	
	/**
	 * -52 : 此用户帐号已帮定
	 */
	public static final int SERVICE_ACCOUNT_IS_BOUND = 52;
	
	/**
	 * -53 : 在24 小时之前已经收到了投诉
	 */
	public static final int SERVICE_PERIOD_OF_COMPLAINT = 53;
	
	/**
	 * -55 : 尚未付款。免付错误
	 */
	public static final int SERVICE_PAYMENT_UNSEALING = 55;
	
	/**
	 * -56 : 用户现金转移额度，超额无法继续
	 */
	public static final int SERVICE_UPPER_LIMIT_OF_CASH_TRANSFER = 56;
	
	
	/**
	 * 100000 is held by no other constant. RESPONSE_STATE, just below it, is 0, the smallest value
	 * in the class.
	 */
	public static final int RESPONSEERRER = 100000;
	
	/**
	 * 响应信息状态
	 */
	public static final int RESPONSE_STATE = 0;
	
	/**
	 * 写入失败
	 */
	public static final int SERVICE_WRITE_FAILURE = 1;
	
	
	/**
	 * 连续错误-锁定时间-分钟
	 */
	public static final int SERVICE_CONTINUOUS_ERROR_LOCKING_TIME = 404001;
	
	
	/**
	 * 连续错误-锁定时间-天
	 */
	public static final int SERVICE_CONTINUOUS_ERROR_LOCKING_DAY = 404002;
	
	
	/**
	 * 10012 sits next to GOOGLEPAY_SUCCES (10010) and GOOGLEPAY_FALIED (10011) in value, and no
	 * other constant shares it.
	 */
	public static final int NETWORK_CONNECTION_UNAVAILABLE = 10012;

	
	// 绑定手机号
	/**
	 * 绑定手机号成功
	 */
	public static final int BIND_PHONE_SUCCESS = 600;

	/**
	 * 手机号码没有绑定
	 */
	public static final int NOT_BIND_PHONE = 813;
	
	/**
	 * 账号已经绑定
	 */
	public static final int ACCOUNT_IS_BOUND = 807;

	/**
	 * BIND_PHONEFALIED (601) pairs with BIND_PHONE_SUCCESS (600). BIND_PHONE_FAILED further down
	 * is a separate code, 812, so the two spellings cannot be swapped for each other.
	 */
	public static final int BIND_PHONEFALIED = 601;

	// 获取手机校验码
	/**
	 * 获取校验码成功
	 */
	public static final int GET_CODE_SUCCES = 700;

	/**
	 * 获取校验码失败
	 */
	public static final int GET_CODE_FALIED = 701;

	// id密码修改密码的处理
	/**
	 * 修改密码成功
	 */
	public static final int UPDATE_PWD_SUCCES = 800;

	/**
	 * 修改密码失败
	 */
	public static final int UPDATE_PWD_FALIED = 801;
	
	// 海外支付
	public static final int OVERSEAS_PAY_SUCCES = 10001;

	/**
	 * Failure partner of OVERSEAS_PAY_SUCCES; the pair is 10001 and 10002.
	 */
	public static final int OVERSEAS_PAY_FALIED = 10002;
	
	// 重置密码的处理
	/**
	 * 重置密码成功
	 */
	public static final int RESET_PWD_SUCCES = 900;

	/**
	 * 重置密码失败
	 */
	public static final int RESET_PWD_FALIED = 901;
	
	/**
	 * TOURIST_BIND_ACCOUNT_SUCCESS (1002) and TOURIST_BIND_ACCOUNT_FAILED (1003) continue the
	 * range after QuickRegisterSuccess (1000) and QuickRegisterFailed (1001).
	 */
	public static final int TOURIST_BIND_ACCOUNT_SUCCESS = 1002;
	
	public static final int TOURIST_BIND_ACCOUNT_FAILED = 1003;
	
	/**
     * 支付宝下单成功
     */
    public static final int ALIPAY_ORDER_SUCCES = 12000;
    
	/**
     * 支付宝下单失败
     */
    public static final int ALIPAY_ORDER_FALIED = 12001;
    
    /** Facebook 登录*/
    
    public static final int FACEBOOK_LOGIN_SUCCES = 11000;
    
    /**
     * Failure partner of FACEBOOK_LOGIN_SUCCES; the pair is 11000 and 11001.
     */
    public static final int FACEBOOK_LOGIN_FALIED = 11001;
    
    /**
     * ORDER_SUCCESS (413) and ORDER_FAILED (414) follow the 410 to 412 balance and pay-URL codes,
     * and no other constant shares them.
     */
    public static final int ORDER_SUCCESS = 413;
    
    public static final int ORDER_FAILED = 414;
    
    /**
     * Google Play 充值成功
     */
    public static final int GOOGLEPAY_SUCCES = 10010;
    
    /**
     * 10011 is the failure partner of GOOGLEPAY_SUCCES (10010). Both sit in the 100xx range with
     * the overseas pay codes.
     */
    public static final int GOOGLEPAY_FALIED = 10011;

    /**
     * 500 is also RegisterSuccess and SYSTEM_INTERNAL_ERROR, so three names resolve to one value.
     */
    public static final int  HTTP_ERROR_500= 500;

    /**
     * 600 is also BIND_PHONE_SUCCESS.
     */
    public static final int  HTTP_ERROR_600= 600;

    /**
     * 804 sits among the 80x server codes, and no other constant shares it.
     */
    public static final int   DATA_CONVERT_ERROR = 804;
    
    
    /**
     * 9003 continues ACCESS_TOKEN_INVALID (9000), QT_INVALID (9001) and LOGIN_AGAIN (9002).
     */
    public static final int EXIT_SUCCESS = 9003;
    
    
    /**
     * 10000 sits just below OVERSEAS_PAY_SUCCES (10001), and no other constant shares it.
     */
    public static final int OUT_LOGIN = 10000;

    /**
     * 激活码错误
     */
    public static final int ACTIVATION_ERROR = 821;

    /**
     * Token不存在
     */
    public static final int TOKEN_NOT_EXISTENCE = 816;

    /**
     * 绑定手机号失败
     */
    public static final int BIND_PHONE_FAILED = 812;

    /**
     * 登录超时
     */
    public static final int LOGIN_OUT_TIME = 826;

    /**
     * No other constant shares 815.
     */
    public static final int UNCULTIVATED = 815;

    /**
     * CODE_PROCLAMATION_SUCCESS and CODE_PROCLAMATION_FAILED (36, 37) and CODE_SUBMITDATA_SUCCESS
     * and CODE_SUBMITDATA_FAILED (38, 39) form success and failure pairs, with each failure one
     * above its success.
     */
    public static final int CODE_PROCLAMATION_SUCCESS = 36;

    public static final int CODE_PROCLAMATION_FAILED = 37;

    public static final int CODE_SUBMITDATA_SUCCESS = 38;

    public static final int CODE_SUBMITDATA_FAILED = 39;
}
