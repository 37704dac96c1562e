/*
 * Reports login completion as an app-page tracking event of type gcenter_attribution.
 */
package com.quaveza.gcenter.common.manager;

import com.quaveza.gcenter.common.utils.GBaseReport;

public class GCAttributionReporter {

    public static void loginComplete() {
        GBaseReport.reportAppEvent("gcenter_attribution", "login_complete");
    }
}
