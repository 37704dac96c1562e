/*
 * Turns platform SDK callbacks into results for the caller, and runs the login chain that follows
 * a successful platform login. For the market tag "qtt" the platform token goes straight to the
 * g_token request; for any other tag it is first exchanged for a market token. After g_token comes
 * the ticket request, whose ticket completes the login and goes to the IGCCallBack, then the
 * platform listener. init must run first, because every step reads the stored activity and
 * listeners. Each failure path except the 10001 expired-token case goes through handleLoginFail,
 * which both notifies the caller and reports the failure.
 */
package com.quaveza.gcenter.common.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.open.qbase.account.UserInfoManager;
import com.norvarel.open.qbase.account.UserInfoModel;
import com.norvarel.platform.log.LogUtils;
import com.quaveza.gcenter.base.api.base.BasicApiException;
import com.quaveza.gcenter.base.api.base.BasicResponse;
import com.quaveza.gcenter.base.api.base.IRequestCallback;
import com.quaveza.gcenter.base.interfaces.IBase1CallBack;
import com.quaveza.gcenter.base.proxy.GCFunPushProxy;
import com.quaveza.gcenter.base.utils.GQculogUtil;
import com.quaveza.gcenter.common.api.GBaseApi;
import com.quaveza.gcenter.common.beans.GCMarketTokenModel;
import com.quaveza.gcenter.common.beans.GTicketModel;
import com.quaveza.gcenter.common.beans.GTokenModel;
import com.quaveza.gcenter.common.notice.GCNoticeManager;
import com.quaveza.gcenter.common.platform.IPlatformCallBack;
import com.quaveza.gcenter.common.platform.PlatformUserInfo;
import com.quaveza.gcenter.common.utils.GBaseReport;
import com.quaveza.gcenter.common.utils.GCQueryUtils;
import com.quaveza.gcenter.sdk.entities.GCUserInfo;
import com.quaveza.gcenter.sdk.interfaces.IGCCallBack;

import java.util.HashMap;

/**
 * 平台回调中转类
 */
public class GCPlatformCallBack implements IPlatformCallBack {
    /**
     * Caller-facing callback set by init. While it is null, results are only logged and reported.
     */
    private IGCCallBack         callBack         = null;
    /**
     * Receives logout codes, -10001 when the g_token request says the token expired, and 3000
     * after a full login.
     */
    private IBase1CallBack<String> platformListener = null;
    /**
     * Used by every token request and by the notice dialog. When it is null, getGToken and
     * getTicket fail with 3001 and send no request.
     */
    private Activity            activity         = null;
    /**
     * Becomes true only on an init code of 2000 and is never reset in this class.
     */
    private boolean platInitialized = false;

    public boolean isPlatInitialized() {
        return platInitialized;
    }

    @Override
    public void initCallBack(int code, String msg) {
        // For example, code 2000 sets the flag and reports "success". Any other code, such as
        // 2001, reports "failure" and leaves the flag as it was.
        if(2000 == code) {
            platInitialized = true;
        }
        LogUtils.i("GCenterSdkLog-callback", "GCenterChannelInitCallBack  code:" + code + "  msg:" + msg);
        GBaseReport.reportGCSDKCommonEvent("gcenter_init", code == 2000 ?
                "success" : "failure");
        if (callBack != null) {
            callBack.initCallBack(code, msg);
        }
    }

    @Override
    public void loginCallBack(int code, String msg, PlatformUserInfo userInfo) {
        LogUtils.i("GCenterSdkLog-callback", "GCenterChannelLoginCallBack  code:" + code + "  msg:" + msg
                + " userInfo:" + userInfo);
        // Only 3000 with non-null user info goes on. A 3000 with null user info falls to the last
        // branch and is reported as 3001.
        if (code == 3000 && userInfo != null) {
            // On this path the platform uid, token and guest flag are stored as they are. The
            // market path instead always passes isGuest false to getGToken.
            if(TextUtils.equals(GCConfigManager.getMarketTag(), "qtt")) {
                // 直接走下个流程
                GCUserInfoManager.get().setPlatUserInfo(userInfo);

                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setMemberId(userInfo.getUid());
                userInfoModel.setToken(userInfo.getToken());
                userInfoModel.setGuestMode(userInfo.isGuest());
                UserInfoManager.updateUserInfo(userInfoModel);

                getGToken(userInfo.getToken(), userInfo.isGuest());
            } else {
                marketGetToken(userInfo);
            }
            // This runs as soon as the asynchronous token chain starts, before its requests
            // finish.
            GCAttributionReporter.loginComplete();
        } else if(code == 3002){
            // 3002 keeps its own code. Any other code becomes 3001, with the raw code in the
            // description; for example, 3005 with "x" gives "[3005]渠道登录失败 : x".
            handleLoginFail(code,msg,"渠道登录失败，初始化未完成");
        } else {
            handleLoginFail(3001, "渠道登录失败", "[" + code + "]渠道登录失败 : " + msg);
        }
    }

    @Override
    public void logoutCallBack(int code, String msg) {
        LogUtils.i("GCenterSdkLog-callback", "GCenterChannelLogoutCallBack  code:" + code
                + "  msg:" + msg);
        // Only 4000 clears the stored user state. Other codes still go to both listeners.
        if (code == 4000) {
            GCUserInfoManager.get().reset();
            //游客信息重置
            UserInfoManager.updateUserInfo(UserInfoModel.EMPTY);
        }
        if (callBack != null) {
            callBack.logoutCallBack(code, msg);
        }
        if(platformListener != null) {
            platformListener.onCallBack(code, msg);
        }
    }

    @Override
    public void exitCallBack(int code, String msg) {
        LogUtils.i("GCenterSdkLog-callback", "GCenterSDKExitCallBack  code:" + code
                + "  msg:" + msg);
        if (callBack != null) {
            callBack.exitCallBack(code, msg);
        }
    }

    /**
     * Calling this again replaces all three values, so later callbacks reach only the newest
     * listeners.
     */
    public void init(Activity activity, IGCCallBack callBack, IBase1CallBack<String> platformListener) {
        this.activity = activity;
        this.callBack = callBack;
        this.platformListener = platformListener;
    }


    /**
     * On success, the uid and token in userInfo are overwritten with the market values before
     * storing. UserInfoManager gets the response's mid and token, and that token goes on to the
     * g_token request.
     */
    private void marketGetToken(final PlatformUserInfo userInfo) {
        GBaseApi.getToken(activity, userInfo, new IRequestCallback<BasicResponse<GCMarketTokenModel>>() {
            @Override
            public void onSuccess(BasicResponse<GCMarketTokenModel> result) {
                // An empty token string fails with the same 3004 as a null response.
                if (result == null || result.data == null || TextUtils.isEmpty(result.data.token)) {
                    handleLoginFail(3004, "令牌获取失败[EMT]", "[M]TOKEN返回RESPONSE空");
                    return;
                }

                userInfo.setUid(result.data.market_uid);
                userInfo.setToken(result.data.market_token);
                GCUserInfoManager.get().setPlatUserInfo(userInfo);

                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setToken(result.data.token);
                userInfoModel.setMemberId(result.data.mid);
                UserInfoManager.updateUserInfo(userInfoModel);

                getGToken(userInfoModel.getToken(), false);
            }

            @Override
            public void onFailed(BasicApiException throwable) {
                // Code -1 counts as a network failure (3003). Any other code gives 3004, with the
                // code in brackets in the description.
                if (throwable.code == -1) {
                    handleLoginFail(3003, "网络异常，令牌获取失败[NMT]", throwable.message);
                } else {
                    handleLoginFail(3004, "令牌获取失败[FMT]", "[" + throwable.code + "]" + throwable.message);
                }
            }

            @Override
            public void onCancel() {
                handleLoginFail(3003, "令牌获取失败[CMT]", "网络请求取消");
            }
        });
    }

    /**
     * Exchanges the token for a g_token, stores it, starts loadUserInfo, then chains to getTicket
     * with the g_token.
     */
    public void getGToken(final String token, final boolean isGuest) {
        if (activity != null) {
            GBaseApi.getGToken(activity, token, isGuest, new IRequestCallback<BasicResponse<GTokenModel>>() {
                @Override
                public void onSuccess(BasicResponse<GTokenModel> result) {
                    GQculogUtil.wBusiness("请求gtoken接口成功，返回数据为：");
                    GQculogUtil.wBusiness(JSONUtils.toJSON(result));
                    // Only a null response or null data is rejected here. Unlike marketGetToken,
                    // an empty g_token string is not checked.
                    if (result == null || result.data == null) {
                        GQculogUtil.wBusiness("请求gtoken接口返回数据异常");
                        handleLoginFail(3004, "令牌获取失败[EGT]",
                                "[GC]TOKEN返回RESPONSE空");
                        return;
                    }
                    LogUtils.i("GCenterSdkLog-token", "GetGToken >>> 成功");
                    GCUserInfoManager.get().setGToken(result.data.g_token);
                    GCUserInfoManager.get().loadUserInfo();
                    getTicket(result.data.g_token);
                }

                @Override
                public void onFailed(BasicApiException throwable) {
                    GQculogUtil.wBusiness("请求gtoken接口是否，code为：" + throwable.code + "msg为:" + throwable.message);
                    // For 10001, stored user info is cleared and only the platform listener hears
                    // of it, as -10001. The IGCCallBack gets no login result and no failure event
                    // is reported.
                    if (throwable.code == 10001) {
                        LogUtils.i("GCenterSdkLog-token", "GetGToken >>> token 失效，请重新登录");
                        UserInfoManager.updateUserInfo(UserInfoModel.EMPTY);
                        if(platformListener != null) {
                            platformListener.onCallBack(-10001, "token失效");
                        }
                    } else if (throwable.code == -1) {
                        handleLoginFail(3003, "网络异常，令牌获取失败[NGT]", throwable.message);
                    } else {
                        handleLoginFail(3004, "令牌获取失败[FGT]", "[" + throwable.code + "]" + throwable.message);
                    }
                }

                @Override
                public void onCancel() {
                    GQculogUtil.wBusiness("取消gtoken请求");
                    handleLoginFail(3003, "令牌获取失败[CGT]", "网络请求取消");
                }
            });
        } else {
            GQculogUtil.wBusiness("上下文异常，无法发起gtoken请求");
            handleLoginFail(3001, "上下文状态异常","令牌获取失败[GT]，ACTIVITY NULL");
        }
    }

    private void getTicket(final String g_token) {

        if (activity != null) {
            // The "call" event goes out only when the Wlx values are not consumed and both ids are
            // non-empty. The ticket request is sent either way.
            if (!GCmsConfigManager.get().isWlxConsumed() && !TextUtils.isEmpty(GCmsConfigManager.get().getWlxAppId())
                    && !TextUtils.isEmpty(GCmsConfigManager.get().getWlxSourceId())) {
                GBaseReport.reportWlxEvent("call", "10001", GCmsConfigManager.get().getWlxAppId(),
                        GCmsConfigManager.get().getWlxSourceId(), "", "");
            }

            GQculogUtil.wBusiness("开始请求ticket接口");
            GBaseApi.getTicket(activity, g_token, new IRequestCallback<BasicResponse<GTicketModel>>() {
                @Override
                public void onSuccess(BasicResponse<GTicketModel> result) {
                    GQculogUtil.wBusiness("请求ticket接口成功，返回数据为：");
                    GQculogUtil.wBusiness(JSONUtils.toJSON(result));
                    if (result == null || result.data == null) {
                        GQculogUtil.wBusiness("请求ticket接口成功，返回数据为空");
                        handleLoginFail(3004, "令牌获取失败[ETT]",
                                "[GC]TICKET返回RESPONSE空");
                        return;
                    }
                    LogUtils.i("GCenterSdkLog-token", "getTicket 成功：" + result.data);
                    String url = result.data.url;
                    // The ticket comes from the "ticket" query parameter of the returned url, not
                    // from a field of the response. A url ending "?ticket=abc" gives "abc"; if the
                    // parameter is absent, the login fails with 3004.
                    String ticket = GCQueryUtils.parse(url).getParam("ticket");
                    if (TextUtils.isEmpty(ticket)) {
                        handleLoginFail(3004, "令牌获取失败[ETT]", "[GC]TICKET为空");
                        return;
                    }

                    // The ticket and the login flag are stored before any callback, so listeners
                    // that read GCUserInfoManager already see a logged-in user.
                    GCUserInfoManager.get().setGTicket(ticket);
                    GCUserInfoManager.get().setLogin(true);
                    GCUserInfo gcUserInfo = new GCUserInfo(GCConfigManager.getAppId(), GCConfigManager.getConfig().APP_PLATFORM);
                    // The guest flag is read back from the UserInfoModel that this chain stored
                    // earlier, not from the response.
                    gcUserInfo.isGuest = UserInfoManager.getUserInfo().isGuestMode();
                    gcUserInfo.ticket = ticket;
                    LogUtils.i("GCenterSdkLog-token", "getTicket 成功：" + gcUserInfo.toString());
                    handleLoginSuccess(gcUserInfo);
                    // The platform listener hears of success only after handleLoginSuccess has
                    // notified the caller and shown the notice dialog.
                    if(platformListener != null) {
                        platformListener.onCallBack(3000, "登录成功");
                    }
                }

                @Override
                public void onFailed(BasicApiException throwable) {
                    GQculogUtil.wBusiness("请求ticket接口失败code为：" + throwable.code + "msg为：" + throwable.message);
                    if (throwable.code == -1) {
                        handleLoginFail(3003, "网络异常，令牌获取失败[NTT]", throwable.message);
                    } else {
                        handleLoginFail(3004, "令牌获取失败[FTT]", "[" + throwable.code + "]" + throwable.message);
                    }
                }

                @Override
                public void onCancel() {
                    GQculogUtil.wBusiness("取消ticket接口请求");
                    handleLoginFail(3003, "令牌获取失败[CTT]", "网络请求取消");
                }
            });
        } else {
            GQculogUtil.wBusiness("上下文异常，发起ticket请求失败");
            handleLoginFail(3001, "上下文状态异常","令牌获取失败[TT]，ACTIVITY NULL");
        }
    }

    /**
     * 登录失败处理
     */
    private void handleLoginFail(int code, String errMsg, String errDesc) {
            // errDesc goes only to the log and the report. The caller receives just the code and
            // errMsg, with null user info.
            Log.i("GCenterSdk", "[" + code + "]" + errMsg + " : " + errDesc);
        if (callBack != null) {
            callBack.loginCallBack(code, errMsg,null);
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("err_msg", errMsg);
        data.put("err_code", String.valueOf(code));
        data.put("err_desc", errDesc);
        GBaseReport.reportGCSDKCommonEvent("gcenter_login", "failure", data);
    }

    /**
     * The caller is notified first. After that, the push alias is set from the stored member id,
     * the app event is reported and the notice dialog is shown on the stored activity.
     */
    private void handleLoginSuccess(GCUserInfo gcUserInfo) {
        if (callBack != null) {
            callBack.loginCallBack(3000, "登录成功", gcUserInfo);
        }
        Log.i("GCenterSdk-l", "ls:[ " + GCUserInfoManager.get().getMemberId() + " ]");

        GCFunPushProxy.get().setAlias(App.get(), GCUserInfoManager.get().getMemberId());
        //上报应用登录成功事件
        GBaseReport.reportAppEvent("gcenter_login", "success");
        GCNoticeManager.getInstance().showNoticeDialog(activity);
    }

    /**
     * Holder-class singleton: the JVM creates INSTANCE when Inner is first loaded, which happens
     * on the first get().
     */
    public static GCPlatformCallBack get() {
        return Inner.INSTANCE;
    }

    public static class Inner {
        private static GCPlatformCallBack INSTANCE = new GCPlatformCallBack();
    }
}
