/*
 * Keeps base URLs as string constants, one third-party host and three API bases for debug,
 * pre-production and release, each ending in a slash so relative paths append.
 */
package com.tellazo.alpha.net;

public abstract class HTTPUrl {

    /**
     * 讯飞
     */
    public static final String BASE_URL_XFYUN = "https://tcapi.xf-yun.com/";

    /**
     * 开发/测试
     */
    public static final String URL_BASE_DEBUG = "http://test.api.example/v41/";

    /**
     * 预生产
     */
    public static final String URL_BASE_PRO = "http://pretest.api.example/v41/";

    /**
     * 生产地址
     */
    public static final String URL_BASE_RELEASE = "https://release.api.example/v41/";

}
