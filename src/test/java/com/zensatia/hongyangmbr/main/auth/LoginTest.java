package com.zensatia.hongyangmbr.main.auth;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.common.activity.MainActivity_;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void knownMemberLogsInWithTheCode() {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        assertTrue(main instanceof MainActivity_);
        assertTrue(AppPresenter_.getInstance_(main).isUserLogin());
    }
}
