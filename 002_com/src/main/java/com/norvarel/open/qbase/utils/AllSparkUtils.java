package com.norvarel.open.qbase.utils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtil;

public class AllSparkUtils {

    /** The anti-spy app id: the app's manifest meta-data "anti_spy_id". */
    public static String getAntiSpyId() {
        return AppUtil.getMetaData(App.get(), "anti_spy_id");
    }
}
