/*
 * Drives the login dialog's list: each login way indexes a row of Common.CONFIG, whose chip ids
 * become the view types, so one way renders as a vertical stack of chips built by
 * createViewByIndex. The constructor clamps the requested ways and, when LoginHelper finds no
 * security phone, replaces one-key ways with their fallback. Switching goes through
 * setCurrentLoginWay, which pushes the old way onto backStack for the title bar's back button, or
 * resetQttLoginWay, which clears that history; both swap data and rebind every row. Binding
 * records the login chip and privacy checkbox that the login button's click handler later reads.
 */
package com.quaveza.gcenter.login.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.quaveza.gcenter.common.utils.GCViewTools;
import com.quaveza.gcenter.login.GCLoginManager;
import com.quaveza.gcenter.login.R;
import com.quaveza.gcenter.login.chip.ChipAKeyLoginView;
import com.quaveza.gcenter.login.chip.ChipAccountPwdLoginView;
import com.quaveza.gcenter.login.chip.ChipFindPwdView;
import com.quaveza.gcenter.login.chip.ChipHistoryAccountLoginView;
import com.quaveza.gcenter.login.chip.ChipLoginBtnView;
import com.quaveza.gcenter.login.chip.ChipLoginSwitcherView;
import com.quaveza.gcenter.login.chip.ChipLoginTitleBar;
import com.quaveza.gcenter.login.chip.ChipPhoneLoginView;
import com.quaveza.gcenter.login.chip.ChipPrivacyCheckBox;
import com.quaveza.gcenter.login.chip.ChipPrivacyView;
import com.quaveza.gcenter.login.chip.ChipWxLoginView;
import com.quaveza.gcenter.login.common.Common;
import com.quaveza.gcenter.login.helper.GCLoginEventReporter;
import com.quaveza.gcenter.login.helper.LoginHelper;
import com.quaveza.gcenter.login.interfaces.IChipLoginView;
import com.quaveza.gcenter.login.interfaces.ILoginRvCallback;
import com.quaveza.gcenter.login.interfaces.IOneKeyLoginCallback;

import java.util.Stack;

public class LoginRvAdapter extends RecyclerView.Adapter<LoginRvAdapter.RVHolder> {

    private Activity activity;
    /**
     * The current CONFIG row: chip ids in display order, one list item per id.
     */
    private int[] data;
    /**
     * Ways left through setCurrentLoginWay, popped by the back button; while it is non-empty the
     * title bar shows its back icon.
     */
    private Stack<Integer> backStack;
    private int currentLoginWay;
    /**
     * Way restored by resetLoginView and by registration; it is fixed once the constructor sets
     * it.
     */
    private int defaultQttLoginWay;
    /**
     * Set during binding and read by the login button; stays null until a bound row holds an
     * account, phone or password chip.
     */
    private IChipLoginView iChipLoginView;
    private ChipPrivacyCheckBox privacyCheckBox;
    private ILoginRvCallback iLoginRvCallback;

    LoginRvAdapter(Activity activity, int firstShowWay, int qttLoginWay, ILoginRvCallback iLoginRvCallback) {
        this.activity = activity;
        this.backStack = new Stack<>();
        this.iLoginRvCallback = iLoginRvCallback;
        //初始校正参数
        if (qttLoginWay >= Common.CONFIG.length || qttLoginWay < 0) {
            qttLoginWay = Common.WAY_LOGIN_BY_ACCOUNT_ONLY;
        }
        if (firstShowWay >= Common.CONFIG.length || firstShowWay < 0) {
            firstShowWay = Common.WAY_LOGIN_BY_ACCOUNT_ONLY;
        }
        SpannableStringBuilder securityPhone = LoginHelper.getSecurityPhone(activity);
        // A null security phone makes both the first and the default way drop one-key login
        // through convertOneKeyDefault; with a phone they are kept as given.
        if (securityPhone == null) {
            this.currentLoginWay = convertOneKeyDefault(firstShowWay);
            this.defaultQttLoginWay = convertOneKeyDefault(qttLoginWay);
        } else {
            this.currentLoginWay = firstShowWay;
            this.defaultQttLoginWay = qttLoginWay;
        }
        // Only the first way picks the rows shown; the default way is kept for later resets.
        this.data = Common.CONFIG[currentLoginWay];
    }

    /**
     * Maps each way with one-key login to its way without it, and returns any other value
     * unchanged. It is used when no security phone is found and when one-key login fails.
     */
    private int convertOneKeyDefault(int currentLoginWay) {
        int newLoginWay;
        if (currentLoginWay == Common.WAY_LOGIN_BY_PHONE_A_KEY_ONLY) {
            newLoginWay = Common.WAY_LOGIN_BY_PHONE_CODE_ONLY;
        } else if (currentLoginWay == Common.WAY_LOGIN_BY_WX_AND_PHONE_A_KEY) {
            newLoginWay = Common.WAY_LOGIN_BY_WX_AND_PHONE_CODE;
        } else if (currentLoginWay == Common.WAY_LOGIN_BY_WX_AND_PHONE_A_KEY_AND_ACCOUNT) {
            newLoginWay = Common.WAY_LOGIN_BY_PHONE_AND_ACCOUNT_WX;
        } else if (currentLoginWay == Common.WAY_LOGIN_BY_ACCOUNT_AND_PHONE_A_KEY) {
            newLoginWay = Common.WAY_LOGIN_BY_PHONE_AND_ACCOUNT;
        } else {
            newLoginWay = currentLoginWay;
        }
        return newLoginWay;
    }

    /**
     * Trace: showing way A and called with B pushes A, so back returns to A; calling with A while
     * A is shown changes nothing and pushes nothing.
     */
    void setCurrentLoginWay(int loginWay) {
        if (loginWay >= Common.CONFIG.length || loginWay < 0) {
            loginWay = Common.WAY_LOGIN_BY_ACCOUNT_ONLY;
        }
        if (loginWay != currentLoginWay) {
            backStack.push(currentLoginWay);
            currentLoginWay = loginWay;
            data = Common.CONFIG[currentLoginWay];
            notifyDataChange();
        }
    }

    /**
     * Clears the history so the back icon hides after the rebind; if the way is already current
     * the call does nothing and the history is kept.
     */
    void resetQttLoginWay(int qttLoginWay) {
        if (qttLoginWay >= Common.CONFIG.length || qttLoginWay < 0) {
            qttLoginWay = Common.WAY_LOGIN_BY_ACCOUNT_ONLY;
        }
        if (qttLoginWay != currentLoginWay) {
            backStack.clear();
            currentLoginWay = qttLoginWay;
            data = Common.CONFIG[currentLoginWay];
            notifyDataChange();
        }
    }

    private void doBackStack() {
        // An empty stack makes back do nothing, and a popped way equal to the current one is
        // consumed without a rebind.
        if (backStack.size() > 0) {
            int loginWay = backStack.pop();
            if (loginWay >= Common.CONFIG.length || loginWay < 0) {
                loginWay = Common.WAY_LOGIN_BY_ACCOUNT_ONLY;
            }
            if (currentLoginWay != loginWay) {
                currentLoginWay = loginWay;
                data = Common.CONFIG[currentLoginWay];
                notifyDataChange();
            }
        }
    }

    /**
     * Returns to the default way chosen in the constructor and drops the history.
     */
    public void resetLoginView() {
        resetQttLoginWay(this.defaultQttLoginWay);
    }


    /**
     * Clearing both makes the login button do nothing until a login chip is bound again.
     */
    private void resetTempValueHolder() {
        iChipLoginView = null;
        privacyCheckBox = null;
    }

    int getCurrentLoginWay() {
        return currentLoginWay;
    }

    @NonNull
    @Override
    public RVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a chip id from data, so each chip kind is built on demand and reused only
        // for rows of the same kind.
        View view = createViewByIndex(activity, viewType);
        // Every chip id that can appear in CONFIG needs a case in createViewByIndex, because the
        // returned view is used here without a null check.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RVHolder(view);
    }

    /**
     * Records the last bound login chip and privacy checkbox for the login button. If a row holds
     * several phone, account and password chips, the one bound last wins. Events fire on every
     * bind, so notifyDataSetChanged reports them again.
     */
    @Override
    public void onBindViewHolder(@NonNull RVHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case Common.CHIP_ACCOUNT:
                GCLoginEventReporter.fastRegisterPageShow();
                if (holder.itemView instanceof IChipLoginView) {
                    iChipLoginView = (IChipLoginView) holder.itemView;
                }
                break;
            case Common.CHIP_A_KEY:
                GCLoginEventReporter.fastButtonShow();
                break;
            case Common.CHIP_PHONE:
                if (holder.itemView instanceof IChipLoginView) {
                    iChipLoginView = (IChipLoginView) holder.itemView;
                }
                GCLoginEventReporter.phoneLoginPageShow();
                break;
            case Common.CHIP_WX_LARGE:
            case Common.CHIP_WX:
                GCLoginEventReporter.wxButtonShow();
                break;
            case Common.CHIP_PASSWORD:
                if (holder.itemView instanceof IChipLoginView) {
                    iChipLoginView = (IChipLoginView) holder.itemView;
                }
                GCLoginEventReporter.pwdLoginPageShow();
                break;
            case Common.CHIP_HISTORY:
                GCLoginEventReporter.existAccountPageShow();
                break;
            case Common.CHIP_SWITCHER:
                // The cast holds because createViewByIndex always builds the switcher as
                // ChipLoginSwitcherView.
                ChipLoginSwitcherView switcherView = (ChipLoginSwitcherView) holder.itemView;
                int type;
                // The account and one-key way gives switcher type 1 and the phone and account way
                // gives type 2. Any other way gives 0 and also reports the WeChat button.
                if (currentLoginWay == Common.WAY_LOGIN_BY_ACCOUNT_AND_PHONE_A_KEY) {
                    type = 1;
                } else if (currentLoginWay == Common.WAY_LOGIN_BY_PHONE_AND_ACCOUNT) {
                    type = 2;
                } else {
                    type = 0;
                    GCLoginEventReporter.wxButtonShow();
                }
                switcherView.setType(type);
                break;
            case Common.CHIP_TITLE_BAR:
                ChipLoginTitleBar chipLoginTitleBar = (ChipLoginTitleBar) holder.itemView;
                // LOGIN_TITLE is indexed by way like CONFIG; a way beyond its length gets the
                // generic register-and-login title.
                if (currentLoginWay >= 0 && currentLoginWay < Common.LOGIN_TITLE.length) {
                    chipLoginTitleBar.setTitle(Common.LOGIN_TITLE[currentLoginWay]);
                } else {
                    chipLoginTitleBar.setTitle("注册登录");
                }

                // Every way change rebinds all rows, which keeps the back icon in step with
                // backStack.
                chipLoginTitleBar.setBackIconVisible(backStack.size() > 0);
                break;
            case Common.CHIP_CHECK_BOX:
                if (holder.itemView instanceof ChipPrivacyCheckBox) {
                    privacyCheckBox = (ChipPrivacyCheckBox) holder.itemView;
                }
                break;
        }
    }

    /**
     * Number of chips in the current way; it changes only when data is replaced.
     */
    public int getItemCount() {
        return data.length;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the chip id itself, so the same id at two positions shares one kind of
        // view.
        return data[position];
    }

    public void notifyDataChange() {
        notifyDataSetChanged();
    }


    /**
     * Builds one chip for a chip id and wires its listeners to this adapter's state; an id without
     * a case gives null.
     */
    private View createViewByIndex(Context context, int index) {
        View retView = null;
        switch (index) {
            case Common.CHIP_TITLE_BAR:
                retView = new ChipLoginTitleBar(context);
                ((ChipLoginTitleBar) retView).setOnClickListener(new ChipLoginTitleBar.OnClickListener() {
                    @Override
                    public void onBack() {
                        doBackStack();
                    }

                    @Override
                    public void onClose() {
                        // Only closing reaches the dialog; back is handled inside the adapter.
                        iLoginRvCallback.onClose();
                    }
                });
                break;
            case Common.CHIP_WX_LARGE:
                retView = new ChipWxLoginView(context, true);
                break;
            case Common.CHIP_WX:
                retView = new ChipWxLoginView(context, false);
                break;
            case Common.CHIP_A_KEY:
                ChipAKeyLoginView aKeyLoginView = new ChipAKeyLoginView(context);
                aKeyLoginView.setCallback(new IOneKeyLoginCallback() {
                    @Override
                    public void onOneKeyLoginFail() {
                        // Trace: in the phone one-key-only way a failure moves to phone code-only
                        // and pushes the one-key way, so back can return to it; for a way without
                        // one-key the conversion returns it unchanged and nothing happens.
                        setCurrentLoginWay(convertOneKeyDefault(currentLoginWay));
                    }
                });
                retView = aKeyLoginView;
                break;
            case Common.CHIP_ACCOUNT:
                retView = new ChipAccountPwdLoginView(context, false);
                break;
            case Common.CHIP_PHONE:
                retView = new ChipPhoneLoginView(context);
                break;
            case Common.CHIP_BTN:
                ChipLoginBtnView loginBtnView = new ChipLoginBtnView(context);
                loginBtnView.setOnBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login runs only when the row contains an account, phone or password chip
                        // and a chip has been recorded. When the checkbox is present and unchecked,
                        // a toast is shown instead. If no checkbox was bound, login proceeds.
                        if (data != null) {
                            if ((contain(data, Common.CHIP_ACCOUNT) ||
                                    contain(data, Common.CHIP_PHONE)
                                    || contain(data, Common.CHIP_PASSWORD))
                                    && iChipLoginView != null) {
                                if (contain(data, Common.CHIP_CHECK_BOX)) {
                                    if (privacyCheckBox != null && (!privacyCheckBox.getCheckState())) {
                                        GCViewTools.toast(context, R.string.gc_login_protocol_check);
                                        return;
                                    }
                                }
                                iChipLoginView.doLogin();
                            }
                        }
                    }
                });
                retView = loginBtnView;
                break;
            case Common.CHIP_PRIVACY:
                retView = new ChipPrivacyView(context);
                break;
            case Common.CHIP_CHECK_BOX:
                retView = new ChipPrivacyCheckBox(context);
                break;
            case Common.CHIP_SWITCHER:
                ChipLoginSwitcherView switcherView = new ChipLoginSwitcherView(activity);
                switcherView.setAccountClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pushes the current way, so back from account-only returns to the way the
                        // switcher was shown on.
                        setCurrentLoginWay(Common.WAY_LOGIN_BY_ACCOUNT_ONLY);
                    }
                });
                retView = switcherView;
                break;
            case Common.CHIP_FIND_PWD:
                retView = new ChipFindPwdView(context, new ChipFindPwdView.IChipFindPwdListener() {
                    @Override
                    public void onFindPwdClick() {
                        // Password recovery is handed to GCLoginManager and the list stays on its
                        // current way.
                        GCLoginManager.get().doFindPwd();

                    }

                    @Override
                    public void onRegisterClick() {
                        // The existing-account way sends registration to the phone, account and
                        // WeChat way; otherwise it goes to the default way. Either way the history
                        // is cleared.
                        if (defaultQttLoginWay == Common.WAY_LOGIN_BY_EXIST_ACCOUNT) {
                            resetQttLoginWay(Common.WAY_LOGIN_BY_PHONE_AND_ACCOUNT_WX);
                        } else {
                            resetQttLoginWay(defaultQttLoginWay);
                        }
                    }
                });
                break;
            case Common.CHIP_HISTORY:
                retView = new ChipHistoryAccountLoginView(context, new ChipHistoryAccountLoginView.IHistoryViewCallback() {
                    @Override
                    public void onHistoryAccountLoginFail(String historyPhone) {
                        // Jumps to the existing-account way and clears the history, so back cannot
                        // return to the history account page.
                        resetQttLoginWay(Common.WAY_LOGIN_BY_EXIST_ACCOUNT);
                    }

                    @Override
                    public void onHistoryAccountOtherLogin() {
                        // Returns to the default way and clears the history.
                        resetLoginView();
                    }
                });
                break;
            case Common.CHIP_PASSWORD:
                // The password chip is the account chip class built with the flag set to true.
                retView = new ChipAccountPwdLoginView(context, true);
                break;
        }
        return retView;
    }

    /**
     * Linear scan; a null array is treated as containing nothing.
     */
    private static boolean contain(int[] source, int target) {
        if (source != null) {
            for (int ele : source) {
                if (ele == target) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds only the chip view; all state the chips need lives in the adapter's fields.
     */
    static class RVHolder extends RecyclerView.ViewHolder {

        RVHolder(View itemView) {
            super(itemView);
        }
    }
}
