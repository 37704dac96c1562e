/*
 * Holds the integer constants the login screens share: CHIP_* ids for UI pieces, WAY_LOGIN_BY_*
 * ids for login modes, SMS purpose codes, report codes and the preference key for login history.
 * The way ids 0 to 12 serve as row indices: CONFIG[way] lists the chips to show, in order, and
 * LOGIN_TITLE[way] gives that mode's title. Both arrays therefore hold 13 entries, and a new way
 * needs a row in each at the same index. For example, WAY_LOGIN_BY_WX_AND_PHONE_CODE is 4, so
 * CONFIG[4] shows title bar, phone, check box, button and Wx chip under LOGIN_TITLE[4], "注册登录".
 * Chip ids run from -2 to 10 with no repeats, so a chip can be told apart by value alone.
 */
package com.quaveza.gcenter.login.common;

/**
 * 公用常量
 */
public class Common {

    // 微信
    public static final int CHIP_WX = 0 ;
    // 大窗微信布局
    public static final int CHIP_WX_LARGE = -2 ;
    // 手机号
    public static final int CHIP_PHONE = 1 ;
    // 一键登录
    public static final int CHIP_A_KEY = 2 ;
    // 账号
    public static final int CHIP_ACCOUNT = 3 ;
    // 同意按钮
    public static final int CHIP_CHECK_BOX = 4 ;
    // 进入按钮
    public static final int CHIP_BTN = 5 ;
    // 账号密码协议
    public static final int CHIP_PRIVACY = 6 ;
    // 切换按钮，根据情况在 ”已有账号，其他方式登录“ 和 “账号注册”之间切换
    public static final int CHIP_SWITCHER = 7 ;
    // 找回密码
    public static final int CHIP_FIND_PWD = 8 ;
    // 标题栏
    public static final int CHIP_TITLE_BAR = -1 ;
    // 历史登录记录
    public static final int CHIP_HISTORY = 9 ;
    // 手机号和密码输入
    public static final int CHIP_PASSWORD = 10 ;


    // 仅存在微信登录的样式，不存在其他登录方式的情况
    public static final int WAY_LOGIN_BY_WX_ONLY = 0 ;
    // 仅存在手机号验证码登录的样式，不存在其他登录方式的情况
    public static final int WAY_LOGIN_BY_PHONE_CODE_ONLY = 1 ;
    // 仅存在手机号一键登录的样式，不存在其他登录方式的情况
    public static final int WAY_LOGIN_BY_PHONE_A_KEY_ONLY = 2 ;
    // 仅存在账号登录的样式，不存在其他登录方式的情况
    public static final int WAY_LOGIN_BY_ACCOUNT_ONLY = 3 ;


    // 存在 微信 和 手机号验证码 两种方式
    public static final int WAY_LOGIN_BY_WX_AND_PHONE_CODE = 4 ;

    // 存在 微信 和 手机号一键登录 两种方式
    public static final int WAY_LOGIN_BY_WX_AND_PHONE_A_KEY = 5 ;
    // 存在 微信 、一键登录、账号  三种方式
    public static final int WAY_LOGIN_BY_WX_AND_PHONE_A_KEY_AND_ACCOUNT = 6 ;
    // 存在 微信 、和 账号  两种方式
    public static final int WAY_LOGIN_BY_WX_AND_ACCOUNT = 7 ;

    // 存在 一键登录 、账号  两种方式
    public static final int WAY_LOGIN_BY_ACCOUNT_AND_PHONE_A_KEY = 8 ;


    // 存在 微信、一键登录、账号、手机号  四种方式
    public static final int WAY_LOGIN_BY_PHONE_AND_ACCOUNT_WX = 9 ;

    // 存在 手机号  、  账号密码
    public static final int WAY_LOGIN_BY_PHONE_AND_ACCOUNT = 10 ;
    // 已有账号，密码登录
    public static final int WAY_LOGIN_BY_EXIST_ACCOUNT = 11 ;
    // 历史登录记录弹窗
    public static final int WAY_LOGIN_BY_HISTORY = 12 ;



    // 按登录方式（WAY_LOGIN_BY_*）索引，每行为依次展示的组件
    public static  final int [][] CONFIG = {
            //标题栏，大微信登录，同意按钮
            {CHIP_TITLE_BAR, CHIP_WX_LARGE, CHIP_CHECK_BOX},
            //标题栏，手机号登录，同意按钮，进入按钮
            {CHIP_TITLE_BAR, CHIP_PHONE, CHIP_CHECK_BOX, CHIP_BTN},
            //标题栏，手机号一键登录，账号注册协议
            {CHIP_TITLE_BAR , CHIP_A_KEY , CHIP_PRIVACY},
            //标题栏，账号密码登录，同意按钮，进入按钮
            {CHIP_TITLE_BAR , CHIP_ACCOUNT, CHIP_CHECK_BOX, CHIP_BTN},
            //标题栏，手机号验证码登录，同意按钮，进入按钮，微信登录
            {CHIP_TITLE_BAR, CHIP_PHONE , CHIP_CHECK_BOX , CHIP_BTN , CHIP_WX},
            //标题栏，手机号一键登录,微信登录，账号注册协议
            { CHIP_TITLE_BAR , CHIP_A_KEY, CHIP_WX, CHIP_PRIVACY},
            //标题栏，手机号一键登录,切换到"已有账号、其他方式登录"，账号注册协议
            { CHIP_TITLE_BAR , CHIP_A_KEY, CHIP_SWITCHER, CHIP_PRIVACY},
            //标题栏 账号密码登录,同意按钮，进入按钮，微信登录
            { CHIP_TITLE_BAR , CHIP_ACCOUNT, CHIP_CHECK_BOX , CHIP_BTN , CHIP_WX},
            // 切换到 "已有账号、其他方式登录，账号密码登录"
            { CHIP_TITLE_BAR , CHIP_A_KEY, CHIP_SWITCHER, CHIP_PRIVACY},
            // 切换到 "已有账号、其他方式登录，短信登录"
            { CHIP_TITLE_BAR , CHIP_PHONE , CHIP_CHECK_BOX , CHIP_BTN, CHIP_SWITCHER},
            // 切换到 "已有账号、其他方式登录，短信登录"
            { CHIP_TITLE_BAR , CHIP_PHONE , CHIP_CHECK_BOX , CHIP_BTN, CHIP_SWITCHER},
            //标题栏，手机号密码登录，同意按钮，进入按钮，找回密码
            { CHIP_TITLE_BAR , CHIP_PASSWORD , CHIP_CHECK_BOX , CHIP_BTN ,CHIP_FIND_PWD},
            //标题栏，历史登录记录
            { CHIP_TITLE_BAR , CHIP_HISTORY }
    } ;
    // 标题栏内容
    public static final String [] LOGIN_TITLE = {
            "微信登录",
            "手机验证码登录",
            "一键登录",
            "账密登录",
            "注册登录",
            "注册登录",
            "注册登录",
            "注册登录",
            "注册登录",
            "注册登录",
            "注册登录",
            "密码登录",
            "已有账号登录"
    } ;

    // SP 中存储历史登录记录的键值
    public static final String KEY_SP_LOGIN_HISTORY_LIST = "gl_login_history_list_mid";


    /**短信验证用途*/
    public static final int SMS_WAY_BIND_CODE = 6 ;
    /**
     * BindPhoneDialog and FindPwdByPhoneDialog both pass SMS_WAY_BIND_CODE, even when unbinding.
     * The values 6 and 7 also occur among the chip and way ids, so an SMS code must never be
     * compared with those groups.
     */
    public static final int SMS_WAY_LOGIN_CODE = 7 ;

    /**
     * Report type codes are numbered 1 to 8 in a set of their own; the same numbers mean other
     * things in the chip, way and SMS groups.
     */
    public static final int REPORT_FAST_REGISTER = 1 ;
    public static final int REPORT_ACCOUNT_PWD = 2 ;
    public static final int REPORT_PHONE_SMS = 3 ;
    public static final int REPORT_WE_CHAT = 4 ;
    public static final int REPORT_EXIST_ACCOUNT = 5 ;
    public static final int REPORT_ONE_KEY = 6 ;
    public static final int REPORT_SILENCE = 7 ;
    public static final int REPORT_GUEST = 8 ;
}
