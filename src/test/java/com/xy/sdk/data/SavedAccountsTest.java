/*
 * Checks the saved-login store on BaseCache.CACHE with a Robolectric application, calling add,
 * remove and delete directly on it. The tests cover replacing an entry by uid, which entry is the
 * default, and how clearing the default differs from deleting an account.
 */
package com.xy.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules BaseActivity's auto-login and the saved-account list read from BaseCache.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {

    @Before
    public void setUp() {
        // Runs before each test, so CACHE has the application context before any add or get.
        BaseCache.CACHE.init(RuntimeEnvironment.getApplication());
    }

    /**
     * One saved-login JSON record; only uid and user_name vary, while password and source are
     * fixed.
     */
    private static String record(String uid, String name) {
        return "{\"uid\":\"" + uid + "\",\"user_name\":\"" + name + "\",\"user_password\":\"pw\",\"source\":\"KD\"}";
    }

    @Test
    public void theLastLoginIsTheDefaultAndListsFirst() {
        BaseCache.CACHE.addPRElogin("1", record("1", "first"));
        BaseCache.CACHE.addPRElogin("2", record("2", "second"));
        // Re-adding uid 1 replaces its entry: the list stays at 2, the newer record moves to the
        // front, and uid 1 becomes the default again.
        BaseCache.CACHE.addPRElogin("1", record("1", "first again"));

        assertEquals(2, BaseCache.CACHE.getPREAllLogin().size());
        assertEquals("first again", BaseCache.CACHE.getPREAllLogin().get(0).optString("user_name"));
        assertEquals("1", BaseCache.CACHE.getPREloginDef().optString("uid"));
    }

    @Test
    public void removingTheDefaultKeepsTheListAndDeletingTheDefaultAccountClearsIt() {
        BaseCache.CACHE.addPRElogin("1", record("1", "first"));
        BaseCache.CACHE.addPRElogin("2", record("2", "second"));

        // removePREloginDef clears only the default pointer, so both saved accounts remain.
        BaseCache.CACHE.removePREloginDef();
        assertNull(BaseCache.CACHE.getPREloginDef());
        assertEquals(2, BaseCache.CACHE.getPREAllLogin().size());

        // uid 2 is re-added to make it the default, so that deleting it checks both effects: the
        // default is cleared and only uid 1 stays in the list.
        BaseCache.CACHE.addPRElogin("2", record("2", "second"));
        BaseCache.CACHE.deletePRElogin("2");
        assertNull(BaseCache.CACHE.getPREloginDef());
        assertEquals("1", BaseCache.CACHE.getPREAllLogin().get(0).optString("uid"));
        assertEquals(1, BaseCache.CACHE.getPREAllLogin().size());
    }
}
