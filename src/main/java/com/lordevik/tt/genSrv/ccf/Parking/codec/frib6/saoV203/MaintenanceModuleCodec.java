package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV203;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6MaintenanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.SAOFailureEvent;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.SAOMaintenanceEvent;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

/**
 * MaintenanceModuleCodec for SaoV2-03 decodes the Maintenance Module
 * status information.
 */
public class MaintenanceModuleCodec extends com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.MaintenanceModuleCodec {

	/**
	 * @param buffer	ProtocolBuffer frame to decode
	 * @param deviceId  IDeviceId of target device
	 * @return	PkgObject frame as a base class reference the buffer represents
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	@Override
	public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception {
		// Decoded layout: 20 maintenance events of 5 bytes (3-byte date, 2-byte code), then four
		// 2-byte counters, then 7 two-byte hour values, then 15 failure events of 7 bytes, then the
		// 20 two-byte agent ids of the first events, then 30 maintenance events of 7 bytes (date,
		// code, agent id). That is 100 + 8 + 14 + 105 + 40 + 210 = 477 bytes.
		F6MaintenanceObject maintenanceObject = new F6MaintenanceObject((PkgDeviceId) deviceId);
		Collection<SAOMaintenanceEvent> maintenanceEvents = new ArrayList<SAOMaintenanceEvent>();
		SAOMaintenanceEvent[] slots = new SAOMaintenanceEvent[50];
		// Events 0 to 19 carry only date and code here; their agent ids follow the failure block.
		for (int i = 0; i < 20; i++) {
			SAOMaintenanceEvent maintenanceEvent = new SAOMaintenanceEvent();
			maintenanceEvent.setEventDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
			maintenanceEvent.setEventCode(ReadWrite.readUBytesInt(buffer, 2));
			slots[i] = maintenanceEvent;
		}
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
		// Failure entries order their fields as code, date, occurrences and use the same keep rule
		// as the maintenance events.
		for (int i = 0; i < 15; i++) {
			SAOFailureEvent failureEvent = new SAOFailureEvent();
			failureEvent.setEventCode(ReadWrite.readUBytesInt(buffer, 2));
			failureEvent.setEventDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
			failureEvent.setNumberOccurrences(ReadWrite.readUBytesInt(buffer, 2));
			if (failureEvent.getEventDate().compareTo(new Timestamp(ReadWrite.FRIB_DATE_OFFSET)) != 0
					|| failureEvent.getEventCode() != 0 || failureEvent.getNumberOccurrences() != 0)
				failureEvents.add(failureEvent);
		}
		maintenanceObject.setFailureEvents(failureEvents);

		for (int i = 0; i < 20; i++) {
			slots[i].setAgentId(ReadWrite.readUBytesInt(buffer, 2));
		}
		for (int i = 20; i < 50; i++) {
			SAOMaintenanceEvent maintenanceEvent = new SAOMaintenanceEvent();
			maintenanceEvent.setEventDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
			maintenanceEvent.setEventCode(ReadWrite.readUBytesInt(buffer, 2));
			maintenanceEvent.setAgentId(ReadWrite.readUBytesInt(buffer, 2));
			slots[i] = maintenanceEvent;
		}
		// An entry is kept when its date differs from FRIB_DATE_OFFSET, or when its code or agent
		// id is non-zero.
		for (SAOMaintenanceEvent maintenanceEvent : slots) {
			if (maintenanceEvent.getEventDate().compareTo(new Timestamp(ReadWrite.FRIB_DATE_OFFSET)) != 0
					|| maintenanceEvent.getEventCode() != 0 || maintenanceEvent.getAgentId() != 0)
				maintenanceEvents.add(maintenanceEvent);
		}

		maintenanceObject.setMaintenanceEvents(maintenanceEvents);
		return maintenanceObject;
	}

	/**
	 * Transforms the F6MaintenanceObject into an APDU ProtocolBuffer frame.
	 * Agent ids of the first 20 events and the events 20 to 49 follow the failure events.
	 * @param obj F6MaintenanceObject to encode
	 * @param deviceId IDeviceId of target device
	 * @return ProtocolBuffer : the frame which represents the object
	 * @throws Exception
	 */
	@Override
	public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception {
		// The object must be an F6MaintenanceObject, otherwise the cast throws ClassCastException.
		F6MaintenanceObject maintenanceObject = (F6MaintenanceObject) obj;
		ProtocolBuffer buffer = new ProtocolBuffer("");
		SAOMaintenanceEvent[] events = maintenanceObject.getMaintenanceEvents();
		// The first block holds only events 0 to 19, with date and code but no agent id. Missing
		// slots are padded with a zero timestamp and a zero code.
		for (int i = 0; i < 20; i++) {
			if (i < events.length) {
				SAOMaintenanceEvent event = events[i];
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, event.getEventDate(), 3);
				ReadWrite.writeUBytesInt(buffer, event.getEventCode(), 2);
			} else {
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, new Timestamp(0L),3);
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}

		ReadWrite.writeUBytesInt(buffer, maintenanceObject.getRemainingTickets(), 2);
		// Battery values are multiplied by 100 and truncated to fit 2 bytes. For example, 3.456 is
		// written as 345.
		ReadWrite.writeUBytesInt(buffer, (int) (maintenanceObject.getBatteryLevel() * 100.0), 2);
		ReadWrite.writeUBytesInt(buffer, (int) (maintenanceObject.getBatteryChargeLevel() * 100.0), 2);
		ReadWrite.writeUBytesInt(buffer, (int) (maintenanceObject.getBatteryEmptyLevel() * 100.0), 2);
		int[] hours = maintenanceObject.getBatteryConnectedHours();
		// Missing hour values are padded with 0, so exactly 7 are always written.
		for (int i = 0; i < 7; i++) {
			if (i < hours.length) {
				ReadWrite.writeUBytesInt(buffer, hours[i], 2);
			} else {
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}
		SAOFailureEvent[] failures = maintenanceObject.getFailureEvents();
		// Exactly 15 failure slots are written in code, date, occurrences order, with zero padding
		// for missing ones.
		for (int i = 0; i < 15; i++) {
			if (i < failures.length) {
				SAOFailureEvent failure = failures[i];
				ReadWrite.writeUBytesInt(buffer, failure.getEventCode(), 2);
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, failure.getEventDate(), 3);
				ReadWrite.writeUBytesInt(buffer, failure.getNumberOccurrences(), 2);
			} else {
				ReadWrite.writeUBytesInt(buffer, 0, 2);
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, new Timestamp(0L), 3);
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}

		// The agent ids of events 0 to 19 come here, after the failure block, in the same order as
		// the first event block. Missing entries are written as 0.
		for (int i = 0; i < 20; i++) {
			if (i < events.length) {
				SAOMaintenanceEvent event = events[i];
				ReadWrite.writeUBytesInt(buffer, event.getAgentId(), 2);
			} else {
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}

		// Events 20 to 49 are written in full (date, code, agent id), 7 bytes each, padded with
		// zeros. Events beyond index 49 are ignored.
		for (int i = 20; i < 50; i++) {
			if (i < events.length) {
				SAOMaintenanceEvent event = events[i];
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, event.getEventDate(), 3);
				ReadWrite.writeUBytesInt(buffer, event.getEventCode(), 2);
				ReadWrite.writeUBytesInt(buffer, event.getAgentId(), 2);
			} else {
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, new Timestamp(0L), 3);
				ReadWrite.writeUBytesInt(buffer, 0, 2);
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}
		return buffer;
	}
}
