package com.quaveza.gcenter;

import android.content.Context;

import com.norvarel.framework.core.common.App;
import com.norvarel.open.qbase.account.UserInfoManager;
import com.norvarel.open.qbase.account.UserInfoModel;
import com.norvarel.open.qbase.inno.InnoMainHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void accountStoreKeepsUserAcrossInitAndClearsOnLogout() {
        UserInfoManager.init(context);
        UserInfoModel model = new UserInfoModel();
        model.setToken("t1");
        model.setMemberId("m1");
        UserInfoManager.updateUserInfo(model);
        UserInfoManager.init(context);
        assertTrue(UserInfoManager.hasLogin());
        assertEquals("t1", UserInfoManager.getToken());
        assertEquals("m1", UserInfoManager.getUserInfo().getMemberId());

        UserInfoManager.logout();
        assertFalse(UserInfoManager.hasLogin());
        assertEquals("", UserInfoManager.getToken());
        assertEquals("", UserInfoManager.getMemberId());

        UserInfoManager.updateUserInfo(model);
        UserInfoManager.updateUserInfo(null);
        UserInfoManager.init(context);
        assertSame(UserInfoModel.EMPTY, UserInfoManager.getUserInfo());
    }

    @Test
    public void antiFraudStartNotifiesEveryWaiterOnce() throws Exception {
        App.set(context);
        final List<String> openIds = new CopyOnWriteArrayList<>();
        InnoMainHelper.Callback record = new InnoMainHelper.Callback() {
            @Override
            public void onComplete(String openId, int isNew, String remark) {
                openIds.add(openId + "/" + isNew);
            }
        };
        InnoMainHelper.waitInitComplete(record);
        InnoMainHelper.init(context, "u1", record, null);
        TestEnv.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return openIds.size() == 2;
            }
        });
        assertTrue(InnoMainHelper.isInitComplete());
        assertTrue(openIds.get(0).endsWith("/1"));
        assertEquals(openIds.get(0), openIds.get(1));

        InnoMainHelper.waitInitComplete(record);
        assertEquals(3, openIds.size());
        InnoMainHelper.init(context, "u2", record, null);
        Thread.sleep(200);
        assertEquals(3, openIds.size());
    }
}
