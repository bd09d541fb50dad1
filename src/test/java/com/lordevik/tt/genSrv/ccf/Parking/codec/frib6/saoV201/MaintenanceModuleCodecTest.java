/*
 * Round-trips one F6MaintenanceObject through MaintenanceModuleCodec. It encodes to a
 * ProtocolBuffer, decodes that same buffer, then checks the remaining tickets and the first
 * event's agent id. Test mode of TimeShiftContext is switched on before each test and set back
 * afterwards.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV201;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6MaintenanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.SAOFailureEvent;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.SAOMaintenanceEvent;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 2.01 maintenance module read back from what its own encoder writes: 20 date, code and
 * agent id records, the counters, then the failures.
 */
public class MaintenanceModuleCodecTest
{
    /**
     * TimeShiftContext keeps its test mode as global state, so the value found here is saved and
     * restored in tearDown, whatever the test's outcome.
     */
    private boolean m_testMode;

    @Before
    public void setUp()
    {
        m_testMode = TimeShiftContext.isTestMode();
        TimeShiftContext.setTestMode(true);
    }

    @After
    public void tearDown()
    {
        TimeShiftContext.setTestMode(m_testMode);
    }

    @Test
    public void decodesWhatTheEncoderWrites() throws Exception
    {
        F6DeviceId deviceId = new F6DeviceId(1, 2, 9);
        F6MaintenanceObject maintenance = new F6MaintenanceObject(deviceId);
        // Of the event's arguments, only the third, 42, is checked, through getAgentId on the
        // decoded object.
        maintenance.setMaintenanceEvents(new ArrayList<SAOMaintenanceEvent>(Collections.singleton(
            new SAOMaintenanceEvent(Timestamp.valueOf("2010-06-15 10:30:00"), 7, 42))));
        // An empty failure list is set explicitly, so the encoder gets a list with no entries.
        maintenance.setFailureEvents(new ArrayList<SAOFailureEvent>());
        maintenance.setRemainingTickets(123);

        MaintenanceModuleCodec codec = new MaintenanceModuleCodec();
        ProtocolBuffer buffer = codec.toAPDUBuffer(maintenance, deviceId);
        // toObject returns a more general type, hence the cast. The decoded events come back as an
        // array, while the setter took a list.
        F6MaintenanceObject decoded = (F6MaintenanceObject) codec.toObject(buffer, deviceId);

        assertEquals(123, decoded.getRemainingTickets());
        assertEquals(42, decoded.getMaintenanceEvents()[0].getAgentId());
    }
}
