package com.tellazo.alpha.base;

import static org.junit.Assert.assertEquals;

import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.net.HTTPUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stored version_url_id (LoginActivity's hidden switch) picks the server; the system property
 * alpha.baseUrl overrides it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseUrlTest {

    @After
    public void clearOverride() {
        System.clearProperty(BaseController.BASE_URL_PROPERTY);
    }

    @Test
    public void versionUrlIdPicksServer() {
        assertEquals(HTTPUrl.URL_BASE_RELEASE, BaseController.getBaseUrl());
        MMKVManager.changeVersionUrlId(0);
        assertEquals(HTTPUrl.URL_BASE_DEBUG, BaseController.getBaseUrl());
        MMKVManager.changeVersionUrlId(1);
        assertEquals(HTTPUrl.URL_BASE_PRO, BaseController.getBaseUrl());
        MMKVManager.changeVersionUrlId(2);
        assertEquals(HTTPUrl.URL_BASE_RELEASE, BaseController.getBaseUrl());
    }

    @Test
    public void propertyOverridesStoredChoice() {
        MMKVManager.changeVersionUrlId(0);
        System.setProperty(BaseController.BASE_URL_PROPERTY, "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", BaseController.getBaseUrl());
    }
}
