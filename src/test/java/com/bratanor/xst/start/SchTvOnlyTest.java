package com.bratanor.xst.start;

import static org.junit.Assert.assertTrue;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An account with a school-TV token and no users goes straight to school TV. */
@RunWith(RobolectricTestRunner.class)
public class SchTvOnlyTest {
    @Test
    public void schoolTvOnlyAccount() {
        AppHost host = Steps.toLogin();
        Steps.login(host, "tv01", "Watch2024a");
        assertTrue(host.describe(), host.describe().startsWith("SchTvHomeActivity / SchTvHomeFragment"));
        assertTrue(CurrUserData.getInstance().isOnlySchTv());
        host.finishAll();
    }
}
