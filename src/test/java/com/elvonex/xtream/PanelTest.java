/*
 * After start, checks that the screen shows the session's MAC address and device key, each after
 * its label and two spaces.
 */
package com.elvonex.xtream;

import static org.junit.Assert.*;

import org.junit.Test;

public class PanelTest extends AppTest {
    @Test
    public void pendingPanelShowsActivationWithMacAndKey() {
        start();
        assertTrue(screenHas("MAC Address  " + activity.sessionManager.macAddress));
        assertTrue(screenHas("Device Key  " + activity.sessionManager.deviceKey));
    }
}
