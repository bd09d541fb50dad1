/*
 * Decodes a fixed-layout maintenance status frame into an F6MaintenanceObject and encodes one
 * back. The frame holds 20 maintenance events (3-byte date, 2-byte code, 2-byte agent id), four
 * 2-byte counters, 7 two-byte hour values, then 15 failure events (2-byte code, 3-byte date,
 * 2-byte occurrences), 267 bytes by the widths passed. The decoder drops empty event entries,
 * while the encoder pads both event lists back to their fixed counts. Reader and writer must keep
 * the same field order, or every later field shifts.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV201;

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

/**
 * MaintenanceModuleCodec for api id 97 SaoV2-01 decodes the Maintenance Module
 * status information.
 */
public class MaintenanceModuleCodec extends BinaryModuleCodec {
	public static final int MAINTENANCE_ID_V201 = 97;

	@SuppressWarnings("unchecked")
	@Override
	public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId)
			throws Exception {
		// Fails with a ClassCastException if the device id is not a PkgDeviceId.
		F6MaintenanceObject maintenanceObject = new F6MaintenanceObject(
				(PkgDeviceId) deviceId);
		Collection<SAOMaintenanceEvent> maintenanceEvents = new ArrayList<SAOMaintenanceEvent>();
		// Each pass consumes 7 bytes, 140 in all, in the order date, code, agent id that
		// toAPDUBuffer writes.
		for (int i = 0; i < 20; i++) {
			SAOMaintenanceEvent maintenanceEvent = new SAOMaintenanceEvent();
			maintenanceEvent.setEventDate(TimeShiftContext
					.readUBytesTimestampFRIB(deviceId, buffer, 3));
			maintenanceEvent.setEventCode(ReadWrite.readUBytesInt(buffer, 2));
			maintenanceEvent.setAgentId(ReadWrite.readUBytesInt(buffer, 2));

			// An entry is kept when its date differs from FRIB_DATE_OFFSET, or when its code or
			// agent id is non-zero. Other entries are dropped, so the list can hold anywhere from 0
			// to 20 events.
			if (maintenanceEvent.getEventDate().compareTo(
					new Timestamp(ReadWrite.FRIB_DATE_OFFSET)) != 0 ||
					maintenanceEvent.getEventCode() != 0 ||
						maintenanceEvent.getAgentId() != 0)
			{
				maintenanceEvents.add(maintenanceEvent);
			}
		}
		// All four counters are read as 2-byte unsigned values, so each lies in 0 to 65535.
		maintenanceObject.setRemainingTickets(ReadWrite
				.readUBytesInt(buffer, 2));
		maintenanceObject
				.setBatteryLevel(ReadWrite.readUBytesInt(buffer, 2));
		maintenanceObject.setBatteryChargeLevel(ReadWrite.readUBytesInt(
				buffer, 2));
		maintenanceObject.setBatteryEmptyLevel(ReadWrite.readUBytesInt(
				buffer, 2));
		// Unlike the events, all 7 hour values are kept, zeros included.
		Collection<Integer> hours = new ArrayList<Integer>();
		for (int i = 0; i < 7; i++) {
			hours.add(ReadWrite.readUBytesInt(buffer, 2));
		}
		maintenanceObject.setBatteryConnectedHours(hours);

		Collection<SAOFailureEvent> failureEvents = new ArrayList<SAOFailureEvent>();
		// Failure events put the code before the date, unlike maintenance events; 15 entries of 7
		// bytes take 105 bytes.
		for (int i = 0; i < 15; i++) {
			SAOFailureEvent failureEvent = new SAOFailureEvent();
			failureEvent.setEventCode(ReadWrite.readUBytesInt(buffer, 2));
			failureEvent.setEventDate(TimeShiftContext
					.readUBytesTimestampFRIB(deviceId, buffer, 3));
			failureEvent.setNumberOccurrences(ReadWrite.readUBytesInt(buffer,
					2));
			// Same keep rule as for maintenance events, with the occurrence count in place of the
			// agent id.
			if (failureEvent.getEventDate().compareTo(
					new Timestamp(ReadWrite.FRIB_DATE_OFFSET)) != 0 ||
					failureEvent.getEventCode() != 0 ||
						failureEvent.getNumberOccurrences() != 0)
			{
				failureEvents.add(failureEvent);
			}
		}
		maintenanceObject.setFailureEvents(failureEvents);

		maintenanceObject.setMaintenanceEvents(maintenanceEvents);
		return maintenanceObject;
	}

	@Override
	public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId)
			throws Exception {
		F6MaintenanceObject maintenanceObject = (F6MaintenanceObject) obj;
		// Starts empty; each write below appends, so the write order is the frame layout.
		ProtocolBuffer buffer = new ProtocolBuffer("");
		SAOMaintenanceEvent[] events = maintenanceObject
				.getMaintenanceEvents();
		// Exactly 20 slots are written, each with its date, code and agent id as decoded above.
		// Extra events beyond 20 are ignored, and missing ones are padded with a zero timestamp,
		// a zero code and a zero agent id.
		for (int i = 0; i < 20; i++) {
			if (i < events.length) {
				SAOMaintenanceEvent event = events[i];
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer,
						event.getEventDate(), 3);
				ReadWrite.writeUBytesInt(buffer, event.getEventCode(), 2);
				ReadWrite.writeUBytesInt(buffer, event.getAgentId(), 2);
			} else {
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, new Timestamp(0L), 3);
				ReadWrite.writeUBytesInt(buffer, 0, 2);
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}

		ReadWrite.writeUBytesInt(buffer, maintenanceObject
				.getRemainingTickets(), 2);
		// Battery levels are scaled by 100 and truncated, for example 12.345 becomes 1234.5 and
		// then 1234.
		ReadWrite.writeUBytesInt(buffer, (int)
				(maintenanceObject.getBatteryLevel() * 100.0), 2);
		ReadWrite.writeUBytesInt(buffer, (int)
				(maintenanceObject.getBatteryChargeLevel() * 100.0), 2);
		ReadWrite.writeUBytesInt(buffer, (int)
				(maintenanceObject.getBatteryEmptyLevel() * 100.0), 2);
		// Fewer than 7 hours are padded with zeros and any beyond 7 are ignored, keeping the block
		// at 14 bytes.
		int[] hours = maintenanceObject.getBatteryConnectedHours();
		for (int i = 0; i < 7; i++) {
			if (i < hours.length) {
				ReadWrite.writeUBytesInt(buffer, hours[i], 2);
			} else {
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}
		SAOFailureEvent[] failures = maintenanceObject.getFailureEvents();
		// Writes 15 slots in the decoder's code, date, occurrences order, padding missing failures
		// with zero values.
		for (int i = 0; i < 15; i++) {
			if (i < failures.length) {
				SAOFailureEvent failure = failures[i];
				ReadWrite.writeUBytesInt(buffer, failure.getEventCode(), 2);
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer,
						failure.getEventDate(), 3);
				ReadWrite.writeUBytesInt(buffer, failure
						.getNumberOccurrences(), 2);
			} else {
				ReadWrite.writeUBytesInt(buffer, 0, 2);
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer,
						new Timestamp(0L), 3);
				ReadWrite.writeUBytesInt(buffer, 0, 2);
			}
		}
		return buffer;
	}
}
