/*
 * Converts the maintenance module between a ProtocolBuffer and an F6MaintenanceObject: 20
 * maintenance slots of date and code, a remaining-ticket count, three battery levels, 7
 * battery-connected-hour counters and 15 failure slots of code, date and occurrences. toObject
 * keeps only the slots that pass its emptiness test, so its collections can hold fewer entries
 * than the module has. toAPDUBuffer pads them back to 20 and 15 with zero entries dated
 * Timestamp(0). Neither method catches exceptions, so read and write failures reach the caller
 * unchanged.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6MaintenanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.SAOFailureEvent;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.SAOMaintenanceEvent;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

public class MaintenanceModuleCodec extends BinaryModuleCodec {

	public static final int MAINTENANCE_ID = 96;

	@Override
	public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception {
		F6MaintenanceObject maintenanceObject = new F6MaintenanceObject((PkgDeviceId) deviceId);

		Collection<SAOMaintenanceEvent> maintenanceEvents = new ArrayList<SAOMaintenanceEvent>();
		// Each maintenance slot is 5 bytes, a 3-byte FRIB date then a 2-byte code, so the 20 slots
		// take 100 bytes.
		for (int i = 0; i < 20; i++) {
			SAOMaintenanceEvent maintenanceEvent = new SAOMaintenanceEvent();
			maintenanceEvent.setEventDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
			maintenanceEvent.setEventCode(ReadWrite.readUBytesInt(buffer, 2));
			// Kept when dated away from the FRIB offset or carrying a code or an agent
			if (maintenanceEvent.getEventDate().compareTo(new Timestamp(ReadWrite.FRIB_DATE_OFFSET)) != 0
					|| maintenanceEvent.getEventCode() != 0 || maintenanceEvent.getAgentId() != 0) {
				maintenanceEvents.add(maintenanceEvent);
			}
		}
		// Four 2-byte values follow the slots: the ticket count and three battery levels, stored
		// as read with no scaling.
		maintenanceObject.setRemainingTickets(ReadWrite.readUBytesInt(buffer, 2));
		maintenanceObject.setBatteryLevel(ReadWrite.readUBytesInt(buffer, 2));
		maintenanceObject.setBatteryChargeLevel(ReadWrite.readUBytesInt(buffer, 2));
		maintenanceObject.setBatteryEmptyLevel(ReadWrite.readUBytesInt(buffer, 2));
		Collection<Integer> hours = new ArrayList<Integer>();
		for (int i = 0; i < 7; i++) {
			hours.add(ReadWrite.readUBytesInt(buffer, 2));
		}
		maintenanceObject.setBatteryConnectedHours(hours);
		Collection<SAOFailureEvent> failureEvents = new ArrayList<SAOFailureEvent>();

		// Failure slots are 7 bytes each, with the code before the date, the reverse of
		// maintenance slots; the 15 slots take 105 bytes.
		for (int i = 0; i < 15; i++) {
			SAOFailureEvent failureEvent = new SAOFailureEvent();
			failureEvent.setEventCode(ReadWrite.readUBytesInt(buffer, 2));
			failureEvent.setEventDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
			failureEvent.setNumberOccurrences(ReadWrite.readUBytesInt(buffer, 2));
			// Kept when dated away from the FRIB offset or carrying a code or occurrences
			if (failureEvent.getEventDate().compareTo(new Timestamp(ReadWrite.FRIB_DATE_OFFSET)) != 0
					|| failureEvent.getEventCode() != 0 || failureEvent.getNumberOccurrences() != 0) {
				failureEvents.add(failureEvent);
			}
		}
		maintenanceObject.setFailureEvents(failureEvents);
		maintenanceObject.setMaintenanceEvents(maintenanceEvents);
		return maintenanceObject;

	}

	@Override
	public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception {
		F6MaintenanceObject maintenanceObject = (F6MaintenanceObject) obj;
		ProtocolBuffer buffer = new ProtocolBuffer("");
		// Only the first 20 events are written; extra ones are left out and missing ones become
		// zero slots.
		SAOMaintenanceEvent[] events = maintenanceObject.getMaintenanceEvents();

		for (int i = 0; i < 20; i++) {
			if (i < events.length) {
				SAOMaintenanceEvent event = events[i];
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, event.getEventDate(), 3);
				ReadWrite.writeUBytesInt(buffer, event.getEventCode(), 2);
			} else {
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, new Timestamp(0), 3);
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}
		ReadWrite.writeUBytesInt(buffer, maintenanceObject.getRemainingTickets(), 2);
		// Battery levels are written as the level times 100, truncated toward zero by the int
		// cast.
		ReadWrite.writeUBytesInt(buffer, (int) (maintenanceObject.getBatteryLevel() * 100), 2);
		ReadWrite.writeUBytesInt(buffer, (int) (maintenanceObject.getBatteryChargeLevel() * 100), 2);
		ReadWrite.writeUBytesInt(buffer, (int) (maintenanceObject.getBatteryEmptyLevel() * 100), 2);
		int[] hours = maintenanceObject.getBatteryConnectedHours();
		// One 2-byte entry is written per array element, so the width of the hour section follows
		// the array length, while toObject reads 7 entries.
		for (int i = 0; i < hours.length; i++) {
			if (i < hours.length) {
				ReadWrite.writeUBytesInt(buffer, hours[i], 2);
			} else {
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}
		// Failure events, padded to 15 entries
		SAOFailureEvent[] failures = maintenanceObject.getFailureEvents();
		for (int i = 0; i < 15; i++) {
			if (i < failures.length) {
				SAOFailureEvent failure = failures[i];
				ReadWrite.writeUBytesInt(buffer, failure.getEventCode(), 2);
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, failure.getEventDate(), 3);
				ReadWrite.writeUBytesInt(buffer, failure.getNumberOccurrences(), 2);
			} else {
				ReadWrite.writeUBytesInt(buffer, 0, 2);
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, new Timestamp(0), 3);
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}
		return buffer;
	}

}
