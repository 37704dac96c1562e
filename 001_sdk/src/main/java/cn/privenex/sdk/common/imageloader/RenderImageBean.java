package cn.privenex.sdk.common.imageloader;

/**
 * An image rendered into an ad view.
 */
public class RenderImageBean {
}
