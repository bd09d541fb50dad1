/*
 * Writes an ini with only the TimeService, starts the server in the JVM and sends two device time
 * messages through TimeServiceConnection. For a device 10 minutes behind, the answer is a request
 * to set its clock; for one on time, the answer is null. The server is shut down and awaited
 * whatever the outcome.
 */
package com.lordevik.tt.genSrv.Services.TimeService;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCurrentDateTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentRequestDateTimeObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.io.File;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the TimeService (default window: 5 to 20 minutes either side)
 * and asks it, through its connection as the VerifyTimeImporter does for a device's time message,
 * whether a device clock must be set: one 10 minutes behind the server is, one on time is not.
 */
public class TimeServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The device clock is the local time now, shifted by minutesOff, so a negative value puts it
     * behind the server.
     */
    private static SentCurrentDateTimeObject deviceTime(F7DeviceId device, int minutesOff) {
        SentCurrentDateTimeObject time = new SentCurrentDateTimeObject(device);
        Calendar clock = Calendar.getInstance();
        clock.add(Calendar.MINUTE, minutesOff);
        time.setDateAndTime(clock);
        return time;
    }

    @Test(timeout = 60000)
    public void setsTheClockOfADeviceBehindTheServerOnly() throws Exception {
        // The server's port is taken free at run time, so the test does not clash with a port
        // already in use.
        int port = freePort();
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "TimeTestSM", port,
            "jdbc:hsqldb:mem:timetest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.TimeService.TimeService",
            "service.1.startable=true");

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            TimeServiceConnection time = new TimeServiceConnection();
            F7DeviceId device = new F7DeviceId(12, "34", "UnknownVersion");

            // A 10-minute lag lies inside the default 5-to-20-minute window, so a set-time request
            // comes back.
            ITDObject request = time.verifyTime(deviceTime(device, -10));
            assertTrue("a clock 10 minutes behind is set", request instanceof SentRequestDateTimeObject);
            // The request is addressed to the same device that sent the time.
            assertEquals(device, ((SentRequestDateTimeObject) request).getDeviceId());
            // A difference of 0 is under the 5-minute lower bound, so no request is made.
            assertNull("a clock on time is left alone", time.verifyTime(deviceTime(device, 0)));
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
        }
    }
}
