package com.zenvolor.lakshapathi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The app starts; signed out it shows the login screen. */
public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartShowsLogin() {
        launch();
        assertEquals(R.id.loginFragment, screen());
    }
}
