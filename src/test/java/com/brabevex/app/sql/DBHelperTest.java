package com.brabevex.app.sql;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DBHelperTest {

    @Test
    public void aLikedTidIsStoredOnce() {
        new DBHelper(RuntimeEnvironment.getApplication()).clearData();
        assertFalse(DBHelper.checkTid("77"));
        assertTrue(DBHelper.addTid("77"));
        assertTrue(DBHelper.checkTid("77"));
        assertFalse(DBHelper.addTid("77"));
    }
}
