package com.quaveza.gcenter.common.beans;

/**
 * The market token exchange's answer.
 */
public class GCMarketTokenModel {
    public String token;
    public String mid;
    public String market_uid;
    public String market_token;
}
