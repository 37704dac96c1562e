/*
 * The gtoken answer; its g_token field holds the game-center token.
 */
package com.quaveza.gcenter.common.beans;

public class GTokenModel {
    public String g_token;
}
