/*
 * Extends the saoV200 maintenance codec with a trailing block that follows the parent's fields: 20
 * two-byte agent codes, then 30 seven-byte event records (a 3-byte timestamp, a 2-byte code and a
 * 2-byte agent). Decoding lets the agent codes overwrite agent ids on the parent's events and
 * collects the non-empty records as extra events. Encoding writes the same layout back, so both
 * methods must keep the same field order and sizes.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV204;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6MaintenanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.SAOMaintenanceEvent;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

public class MaintenanceModuleCodec extends com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.MaintenanceModuleCodec {

    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId)
            throws Exception {

        F6MaintenanceObject maintenanceObject = null;

        // The parent consumes its own fields first, so the buffer is then positioned at the
        // agent-code block.
        maintenanceObject = (F6MaintenanceObject) super.toObject(buffer, deviceId);

        Collection<SAOMaintenanceEvent> maintenanceEvents = new ArrayList<SAOMaintenanceEvent>();
        // 20 averaged codeAgent if present.
        for (int j = 0; j < 20; j++) {
            // All 20 slots are read even when unused, which keeps the buffer aligned for the
            // records after them. A zero code, an index past the parent's events array or a null
            // entry leaves the existing agent id unchanged.
            int codeAgent = ReadWrite.readUBytesInt(buffer, 2);
            if ((codeAgent != 0) &&
                    (j < maintenanceObject.getMaintenanceEvents().length) &&
                    (maintenanceObject.getMaintenanceEvents()[j] != null)) maintenanceObject.getMaintenanceEvents()[j].setAgentId(codeAgent);
        }

        // For up to 30 maintenance events (i.e. 210 bytes)
        for (int i = 0; i < 30; i++) {
            SAOMaintenanceEvent moreMaintenanceEvent = new SAOMaintenanceEvent();
            moreMaintenanceEvent.setEventDate(TimeShiftContext
                    .readUBytesTimestampFRIB(deviceId, buffer, 3));
            moreMaintenanceEvent.setEventCode(ReadWrite.readUBytesInt(buffer, 2));
            moreMaintenanceEvent.setAgentId(ReadWrite.readUBytesInt(buffer, 2));
            // A record is dropped only when its date equals the FRIB_DATE_OFFSET timestamp and its
            // code and agent are both zero; any non-zero field keeps it.
            if ((moreMaintenanceEvent.getEventDate().compareTo(new Timestamp(ReadWrite.FRIB_DATE_OFFSET)) != 0) ||
                    (moreMaintenanceEvent.getEventCode() != 0) ||
                    (moreMaintenanceEvent.getAgentId() != 0))
                maintenanceEvents.add(moreMaintenanceEvent);
        }

        // The kept records are added to the events the parent already decoded.
        maintenanceObject.addMaintenanceEvents(maintenanceEvents);

        return maintenanceObject;
    }

    /**
     * Data building method.
     * Used to build the data buffer for APDU.
     * The PkgObject must be a F6MaintenanceObject instance.
     *
     * @param obj      the PkgObject to encode
     * @param deviceId PkgDeviceId used for codec functions.
     * @return A ProtocolBuffer representing the data to place in the APDU
     */
    public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId)
            throws Exception {

        F6MaintenanceObject maintenanceObject = (F6MaintenanceObject) obj;
        int i = 0;

        ProtocolBuffer buffer = super.toAPDUBuffer(obj, deviceId);

        SAOMaintenanceEvent[] events = maintenanceObject.getMaintenanceEvents();

        // 20 averaged codeAgent if present.
        for (i = 0; i < 20; i++) {
            // Slots with no matching event are written as 0, so the block always takes 40 bytes.
            if (i < events.length) {
                SAOMaintenanceEvent event = events[i];

                ReadWrite.writeUBytesInt(buffer, event.getAgentId(), 2);
            } else {
                ReadWrite.writeUBytesInt(buffer, 0, 2);
            }
        }

        // Write list of up to 30 maintenance events
        for (; i < 50; i++) {
            if (i < events.length) {
                SAOMaintenanceEvent event = events[i];

                TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, event
                        .getEventDate(), 3);
                ReadWrite.writeUBytesInt(buffer, event.getEventCode(), 2);
                ReadWrite.writeUBytesInt(buffer, event.getAgentId(), 2);
            } else {
                TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, new Timestamp(0), 3);
                ReadWrite.writeUBytesInt(buffer, 0, 2);
                ReadWrite.writeUBytesInt(buffer, 0, 2);
            }
        }
        return buffer;
    }

}
