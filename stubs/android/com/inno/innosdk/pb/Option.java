/*
 * Stand-in for the anti-fraud SDK's start options (com.inno.innosdk).
 */
package com.inno.innosdk.pb;

public class Option {

    private boolean reportJSData;

    public void setbReportJSData(boolean reportJSData) {
        this.reportJSData = reportJSData;
    }
}
