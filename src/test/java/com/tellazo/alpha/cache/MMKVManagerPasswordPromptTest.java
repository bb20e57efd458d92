/*
 * Checks MMKVManager's per-phone answers for the set-password prompt after login, each number kept
 * apart from the others.
 */
package com.tellazo.alpha.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Per-phone rules of the set-password prompt after login (LoginActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MMKVManagerPasswordPromptTest {

    @Test
    public void promptCountsOncePerDayPerPhone() {
        // For one phone the first check returns false and a repeat check returns true, while a new
        // number starts again at false.
        assertFalse(MMKVManager.checkSettingPasswordDialog("13800000001"));
        assertTrue(MMKVManager.checkSettingPasswordDialog("13800000001"));
        assertFalse(MMKVManager.checkSettingPasswordDialog("13800000002"));
    }

    @Test
    public void dontRemindIsKeptPerPhone() {
        // An unseen phone reads true until changeSetPWDDialogNotHint stores false for it, and that
        // change leaves other numbers at true.
        assertTrue(MMKVManager.checkSettingPassWordDialogNotHint("13800000003"));
        MMKVManager.changeSetPWDDialogNotHint("13800000003", false);
        assertFalse(MMKVManager.checkSettingPassWordDialogNotHint("13800000003"));
        assertTrue(MMKVManager.checkSettingPassWordDialogNotHint("13800000004"));
    }
}
