/*
 * Round-trip tests for CurStatMapper, built on MapperTestAbstract. Each test method fills a
 * StatusObjectList with one status object per kind, all sharing one F7DeviceId. It then passes the
 * list, a CDR resource file and that id to the inherited runTestIdlEntitiesToObjToIdlEntities. The
 * three tests use the same kinds of object with typical values, with zeros, and with top-of-range
 * values, and each names its own CDR file. compareObjects overrides the base-class hook and checks
 * two lists kind by kind, using one private comparator per status type.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm.autoTest;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.AcStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.AttackDetectionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BatteryStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BillMoneyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObjectNbUser;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CellStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CheckMoneyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CoinMoneyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.GsmStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LifeAlarmFrequencyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.PrinterStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.SupplyObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm.CurStatMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * Current Status mapper test
 */
public class CurStatMapperTest extends MapperTestAbstract {

	/**
	 * Default CurStatMapperTest constructor.
	 * 
	 * @param name
	 *            String
	 * @exception Exception
	 *                if an error arises.
	 */
	public CurStatMapperTest(String name) throws Exception {
		// Passes the test name, the IDL type id and the mapper class to MapperTestAbstract, so
		// every test in this class runs against this one mapper and type id.
		super(name, "IDL:alarm/CurStatSeq_t:1.3", CurStatMapper.class);
	}
	
	/**
	 * Basic test
	 * 
	 * @throws Exception
	 *             any unexpected exception
	 */
	public void testObjectsNormal() throws Exception {
		// Every status object below gets this device id, and it is also passed to the helper at
		// the end. Each comparator asserts getDeviceId() on both sides, so a wrong id fails the
		// comparison just as a wrong field value would.
		F7DeviceId deviceId = new F7DeviceId("h3", 4, "1");
		// Objects are added in a fixed order, but compareObjects looks each entry up by
		// StatusObjectType rather than by position.
		StatusObjectList statusObjectList = new StatusObjectList();
		
        CoinMoneyStatusObject coinStatusObject = new CoinMoneyStatusObject(deviceId);
        coinStatusObject.setNumber(1000);
        coinStatusObject.setValue(152500L);
        statusObjectList.add(coinStatusObject);

        BillMoneyStatusObject billStatusObject = new BillMoneyStatusObject(deviceId);
        billStatusObject.setNumber(2034);
        billStatusObject.setValue(18564700L);
        statusObjectList.add(billStatusObject);

        CheckMoneyStatusObject checkMoneyStatusObject = new CheckMoneyStatusObject(deviceId);
        checkMoneyStatusObject.setNumber(500);
        statusObjectList.add(checkMoneyStatusObject);

        PrinterStatusObject printerStatusObject = new PrinterStatusObject(deviceId);
        printerStatusObject.setTickets(244);
        statusObjectList.add(printerStatusObject);

        BatteryStatusObject batteryStatusObject = new BatteryStatusObject(deviceId);
        batteryStatusObject.setBatteryLoadLevel(10521);
        batteryStatusObject.setBatteryUnladenLevel(13832);
        statusObjectList.add(batteryStatusObject);

        BitmapObject bitmapObject = new BitmapObject(deviceId);
        // Arrays.equals compares this bitmap, so its length and every byte must match exactly.
        // This array has five bytes, while the min and max tests use four.
        bitmapObject.setBitmap(new byte[]{9, 16, 7, 24, 0});
        statusObjectList.add(bitmapObject);

        BitmapObjectNbUser bitmapObjectNBitmapObject = new BitmapObjectNbUser(deviceId);
        // compareObjects looks this object up under BITMAP_10_USERS, apart from the BITMAP entry
        // above, so the two bitmaps are checked independently.
        bitmapObjectNBitmapObject.setBitmap(new byte[]{9, 16, 10, 24, 0});
        statusObjectList.add(bitmapObjectNBitmapObject);

        LifeAlarmFrequencyStatusObject lifeAlarmFrequencyStatusObject = new LifeAlarmFrequencyStatusObject(deviceId);
        lifeAlarmFrequencyStatusObject.setLifeAlarmFrequency(10);
        statusObjectList.add(lifeAlarmFrequencyStatusObject);

        AttackDetectionObject attackDetectionObject = new AttackDetectionObject(deviceId);
        attackDetectionObject.setSensibility((byte) 2);
        statusObjectList.add(attackDetectionObject);

        GsmStatusObject gsmStatusObject = new GsmStatusObject(deviceId);
        gsmStatusObject.setCoverage(115);
        // GregorianCalendar months are zero-based, so the 2 here is the third month. The calendar
        // uses the JVM's default time zone, and compareGsmStatusObjects checks only the resulting
        // millisecond value.
        gsmStatusObject.setMeasurementDate(new Timestamp(new GregorianCalendar(2004, 2, 5, 13, 57, 2).getTimeInMillis()));
        statusObjectList.add(gsmStatusObject);

        CellStatusObject cellStatusObject = new CellStatusObject(deviceId);
        cellStatusObject.setCellLevel(8520);
        statusObjectList.add(cellStatusObject);

        SupplyObject supplyObject = new SupplyObject(deviceId);
        supplyObject.setSupplyType((byte) 3);
        statusObjectList.add(supplyObject);

        AcStatusObject acStatusObject = new AcStatusObject(deviceId);
        // There are seven entries. compareAcStatusObjects asserts the array length first and then
        // each element by its int value, so adding or dropping an entry fails the comparison.
        acStatusObject.setAcPresence(new Integer[]{1440, 1230, 0, 605, 1435, 850, 1125});
        statusObjectList.add(acStatusObject);
        
		// The CDR path is relative and is resolved by the inherited getResourceAsFile. Each test
		// names its own file, here curStatNormal.cdr.
		runTestIdlEntitiesToObjToIdlEntities(statusObjectList, getResourceAsFile("../../cdr/curStatNormal.cdr"), deviceId);
	}
	
	/**
	 * Tests objects with minimum value
	 * 
	 * @throws Exception
	 *             any unexpected exception
	 */
	public void testObjectsToLimitMin() throws Exception {
		// The min and max tests share this device id, which differs from the one in
		// testObjectsNormal.
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		StatusObjectList statusObjectList = new StatusObjectList();
		
        CoinMoneyStatusObject coinStatusObject = new CoinMoneyStatusObject(deviceId);
        coinStatusObject.setNumber(0);
        coinStatusObject.setValue(0L);
        statusObjectList.add(coinStatusObject);

        BillMoneyStatusObject billMoneyStatusObject = new BillMoneyStatusObject(deviceId);
        billMoneyStatusObject.setNumber(0);
        billMoneyStatusObject.setValue(0L);
        statusObjectList.add(billMoneyStatusObject);

        CheckMoneyStatusObject checkMoneyStatusObject = new CheckMoneyStatusObject(deviceId);
        checkMoneyStatusObject.setNumber(0);
        statusObjectList.add(checkMoneyStatusObject);

        PrinterStatusObject printerStatusObject = new PrinterStatusObject(deviceId);
        printerStatusObject.setTickets(0);
        statusObjectList.add(printerStatusObject);

        BatteryStatusObject batteryStatusObject = new BatteryStatusObject(deviceId);
        batteryStatusObject.setBatteryLoadLevel(0);
        batteryStatusObject.setBatteryUnladenLevel(0);
        statusObjectList.add(batteryStatusObject);

        BitmapObject bitmapObject = new BitmapObject(deviceId);
        // Four bytes here against five in testObjectsNormal. Arrays.equals fails on any length
        // difference, so the compared bitmap must also have exactly four zero bytes.
        bitmapObject.setBitmap(new byte[]{0, 0, 0, 0});
        statusObjectList.add(bitmapObject);

        // This test adds no BitmapObjectNbUser, so its BITMAP_10_USERS comparison passes only if
        // both lookups return null.
        LifeAlarmFrequencyStatusObject lifeAlarmFrequencyStatusObject = new LifeAlarmFrequencyStatusObject(deviceId);
        lifeAlarmFrequencyStatusObject.setLifeAlarmFrequency(0);
        statusObjectList.add(lifeAlarmFrequencyStatusObject);

        AttackDetectionObject attackDetectionObject = new AttackDetectionObject(deviceId);
        attackDetectionObject.setSensibility((byte) 0);
        statusObjectList.add(attackDetectionObject);

        GsmStatusObject gsmStatusObject = new GsmStatusObject(deviceId);
        gsmStatusObject.setCoverage(0);
        // Timestamp(0L) is zero milliseconds after the Java epoch. compareGsmStatusObjects
        // compares getTime() values, so both sides must give 0.
        gsmStatusObject.setMeasurementDate(new Timestamp(0L));
        statusObjectList.add(gsmStatusObject);

        CellStatusObject cellStatusObject = new CellStatusObject(deviceId);
        cellStatusObject.setCellLevel(0);
        statusObjectList.add(cellStatusObject);

        SupplyObject supplyObject = new SupplyObject(deviceId);
        supplyObject.setSupplyType((byte) 0);
        statusObjectList.add(supplyObject);

        AcStatusObject acStatusObject = new AcStatusObject(deviceId);
        // All seven entries are zero and are compared as unboxed ints.
        acStatusObject.setAcPresence(new Integer[]{0, 0, 0, 0, 0, 0, 0});
        statusObjectList.add(acStatusObject);
        
		// This test reads curStatLimitMin.cdr, resolved the same way as in testObjectsNormal.
		runTestIdlEntitiesToObjToIdlEntities(statusObjectList, getResourceAsFile("../../cdr/curStatLimitMin.cdr"), deviceId);
	}
	
	/**
	 * Tests objects with maximum value
	 * 
	 * @throws Exception
	 *             any unexpected exception
	 */
	public void testObjectsToLimitMax() throws Exception {
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		StatusObjectList statusObjectList = new StatusObjectList();
		
        CoinMoneyStatusObject coinStatusObject = new CoinMoneyStatusObject(deviceId);
        // 0xffff is the int 65535. The same value is used for the check count, tickets, both
        // battery levels and the cell level below.
        coinStatusObject.setNumber(0xffff);
        // The L suffix matters: 0xffffffffL is the long 4294967295. Without it, 0xffffffff is the
        // int -1, which would widen to -1L.
        coinStatusObject.setValue(0xffffffffL);
        statusObjectList.add(coinStatusObject);

        BillMoneyStatusObject billMoneyStatusObject = new BillMoneyStatusObject(deviceId);
        billMoneyStatusObject.setNumber(0xffff);
        billMoneyStatusObject.setValue(0xffffffffL);
        statusObjectList.add(billMoneyStatusObject);

        CheckMoneyStatusObject checkMoneyStatusObject = new CheckMoneyStatusObject(deviceId);
        checkMoneyStatusObject.setNumber(0xffff);
        statusObjectList.add(checkMoneyStatusObject);

        PrinterStatusObject printerStatusObject = new PrinterStatusObject(deviceId);
        printerStatusObject.setTickets(0xffff);
        statusObjectList.add(printerStatusObject);

        BatteryStatusObject batteryStatusObject = new BatteryStatusObject(deviceId);
        batteryStatusObject.setBatteryLoadLevel(0xffff);
        batteryStatusObject.setBatteryUnladenLevel(0xffff);
        statusObjectList.add(batteryStatusObject);

        BitmapObject bitmapObject = new BitmapObject(deviceId);
        // Only the last element needs a cast. 0xf, 0x7f and 0x1f fit in a byte as they are, while
        // 0xff is the int 255 and (byte) 0xff stores -1.
        bitmapObject.setBitmap(new byte[]{0xf, 0x7f, 0x1f, (byte) 0xff});
        statusObjectList.add(bitmapObject);

        LifeAlarmFrequencyStatusObject lifeAlarmFrequencyStatusObject = new LifeAlarmFrequencyStatusObject(deviceId);
        // This value is the int 255; it is not cast to byte like the sensibility and supply type
        // below.
        lifeAlarmFrequencyStatusObject.setLifeAlarmFrequency(0xff);
        statusObjectList.add(lifeAlarmFrequencyStatusObject);

        AttackDetectionObject attackDetectionObject = new AttackDetectionObject(deviceId);
        // (byte) 0xff is the byte -1, so getSensibility() must return -1 on both sides.
        attackDetectionObject.setSensibility((byte) 0xff);
        statusObjectList.add(attackDetectionObject);

        GsmStatusObject gsmStatusObject = new GsmStatusObject(deviceId);
        // Coverage is set to -1, not a positive hex value. compareGsmStatusObjects only asserts
        // that both sides return the same number.
        gsmStatusObject.setCoverage(-1);
        // Month 11 is the twelfth month because months are zero-based, and 23:59:59 is the last
        // whole second of that day in the default time zone.
        gsmStatusObject.setMeasurementDate(new Timestamp(new GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis()));
        statusObjectList.add(gsmStatusObject);

        CellStatusObject cellStatusObject = new CellStatusObject(deviceId);
        cellStatusObject.setCellLevel(0xffff);
        statusObjectList.add(cellStatusObject);

        SupplyObject supplyObject = new SupplyObject(deviceId);
        // This is the same byte -1 as the sensibility above.
        supplyObject.setSupplyType((byte) 0xff);
        statusObjectList.add(supplyObject);

        AcStatusObject acStatusObject = new AcStatusObject(deviceId);
        // Each of the seven entries is -1, so the comparator checks seven int values of -1.
        acStatusObject.setAcPresence(new Integer[]{-1, -1, -1, -1, -1, -1, -1});
        statusObjectList.add(acStatusObject);

		// The maximum-value test reads its own file, curStatLimitMax.cdr.
		runTestIdlEntitiesToObjToIdlEntities(statusObjectList, getResourceAsFile("../../cdr/curStatLimitMax.cdr"), deviceId);
	}
	
	/**
	 * @see MapperTestAbstract#compareObjects(ITDObject, PkgObject)
	 */
	@Override
	protected void compareObjects(ITDObject object1, PkgObject object2) {
	    // A ClassCastException here ends the test with an error rather than an assertion failure.
	    StatusObjectList obj1 = (StatusObjectList) object1;
	    // Casting through Object lets this compile whatever the type relation between PkgObject
	    // and StatusObjectList. At runtime it still throws ClassCastException if object2 is not a
	    // StatusObjectList.
	    StatusObjectList obj2 = (StatusObjectList) (Object) object2;
	    
	    // Each line looks up one StatusObjectType in both lists and casts the result to that
	    // type's class. An entry of the wrong class fails with ClassCastException before any
	    // assertion, while a null result passes through the cast to the comparator.
	    compareCoinStatusObjects((CoinMoneyStatusObject) obj1.get(StatusObjectType.COIN), (CoinMoneyStatusObject) obj2.get(StatusObjectType.COIN));
		compareBillMoneyStatusObjects((BillMoneyStatusObject) obj1.get(StatusObjectType.BILL), (BillMoneyStatusObject) obj2.get(StatusObjectType.BILL));
		compareCheckMoneyStatusObjects((CheckMoneyStatusObject) obj1.get(StatusObjectType.CHECK), (CheckMoneyStatusObject) obj2.get(StatusObjectType.CHECK));
		comparePrinterStatusObjects((PrinterStatusObject) obj1.get(StatusObjectType.TICKET_STOCK), (PrinterStatusObject) obj2.get(StatusObjectType.TICKET_STOCK));
	    compareBatteryStatusObjects((BatteryStatusObject) obj1.get(StatusObjectType.BATTERY), (BatteryStatusObject) obj2.get(StatusObjectType.BATTERY));
	    compareBitmapObjects((BitmapObject) obj1.get(StatusObjectType.BITMAP), (BitmapObject) obj2.get(StatusObjectType.BITMAP));
	    compareLifeAlarmFrequencyStatusObjects((LifeAlarmFrequencyStatusObject) obj1.get(StatusObjectType.LIFE_ALARM_FREQUENCY), (LifeAlarmFrequencyStatusObject) obj2.get(StatusObjectType.LIFE_ALARM_FREQUENCY));
	    compareAttackDetectionObjects((AttackDetectionObject) obj1.get(StatusObjectType.ATTACK_DETECTION), (AttackDetectionObject) obj2.get(StatusObjectType.ATTACK_DETECTION));
	    compareGsmStatusObjects((GsmStatusObject) obj1.get(StatusObjectType.GSM_COVERAGE), (GsmStatusObject) obj2.get(StatusObjectType.GSM_COVERAGE));
	    compareCellStatusObjects((CellStatusObject) obj1.get(StatusObjectType.CELL), (CellStatusObject) obj2.get(StatusObjectType.CELL));
	    compareSupplyObjects((SupplyObject) obj1.get(StatusObjectType.SUPPLY), (SupplyObject) obj2.get(StatusObjectType.SUPPLY));
	    compareAcStatusObjects((AcStatusObject) obj1.get(StatusObjectType.AC), (AcStatusObject) obj2.get(StatusObjectType.AC));
	    // Only testObjectsNormal adds a BitmapObjectNbUser, so in the other two tests this check
	    // passes only when both lookups are null.
	    compareBitmapNbUsersObjects((BitmapObjectNbUser) obj1.get(StatusObjectType.BITMAP_10_USERS), (BitmapObjectNbUser) obj2.get(StatusObjectType.BITMAP_10_USERS));
	}

	/**
	 * Checks if CoinStatus objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareCoinStatusObjects(CoinMoneyStatusObject obj1, CoinMoneyStatusObject obj2) {
		// When both sides are present, the device id and the type's fields are asserted. Otherwise
		// the else branch demands that both be null: one missing side fails, two missing sides
		// pass.
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());
			assertEquals(obj1.getNumber(), obj2.getNumber());
			assertEquals(obj1.getValue(), obj2.getValue());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if BillMoneyStatusObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareBillMoneyStatusObjects(BillMoneyStatusObject obj1, BillMoneyStatusObject obj2) {
		// This uses the same null rule as the coin comparator. Number and value are asserted
		// separately, so a swap between them is caught.
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());
			assertEquals(obj1.getNumber(), obj2.getNumber());
			assertEquals(obj1.getValue(), obj2.getValue());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if CheckMoneyStatusObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareCheckMoneyStatusObjects(CheckMoneyStatusObject obj1, CheckMoneyStatusObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());
			assertEquals(obj1.getNumber(), obj2.getNumber());
			// Value is compared here even though the tests set only the number on
			// CheckMoneyStatusObject. Both sides must therefore return the same value for a field
			// the tests leave unset.
			assertEquals(obj1.getValue(), obj2.getValue());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if PrinterStatusObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void comparePrinterStatusObjects(PrinterStatusObject obj1, PrinterStatusObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());
			// Tickets is the only field checked besides the device id.
			assertEquals(obj1.getTickets(), obj2.getTickets());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if BatteryStatusObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareBatteryStatusObjects(BatteryStatusObject obj1, BatteryStatusObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());
			// The two battery levels are asserted one by one, so a mapper that swapped them would
			// fail even though the pair of values is the same.
			assertEquals(obj1.getBatteryLoadLevel(), obj2.getBatteryLoadLevel());
			assertEquals(obj1.getBatteryUnladenLevel(), obj2.getBatteryUnladenLevel());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if BitmapObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareBitmapObjects(BitmapObject obj1, BitmapObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());			
			// Arrays.equals checks the length and every byte, and it treats two null arrays as
			// equal. Because it runs inside assertTrue, a failure reports no position or value.
			assertTrue(Arrays.equals(obj1.getBitmap(), obj2.getBitmap()));
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if BitmapObjectNbUser objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareBitmapNbUsersObjects(BitmapObjectNbUser obj1, BitmapObjectNbUser obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());			
			// The ten-user bitmap goes through the same whole-array check as the plain bitmap.
			assertTrue(Arrays.equals(obj1.getBitmap(), obj2.getBitmap()));
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if LifeAlarmFrequencyStatusObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareLifeAlarmFrequencyStatusObjects(LifeAlarmFrequencyStatusObject obj1, LifeAlarmFrequencyStatusObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());			
			// The frequency is compared as the getter returns it, with no range check.
			assertEquals(obj1.getLifeAlarmFrequency(), obj2.getLifeAlarmFrequency());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if AttackDetectionObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareAttackDetectionObjects(AttackDetectionObject obj1, AttackDetectionObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());			
			// Sensibility is compared as stored, so the byte -1 from the max test must match
			// exactly.
			assertEquals(obj1.getSensibility(), obj2.getSensibility());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if GsmStatusObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareGsmStatusObjects(GsmStatusObject obj1, GsmStatusObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());			
			// Coverage is compared as returned, including the -1 used by the max test.
			assertEquals(obj1.getCoverage(), obj2.getCoverage());
			// Comparing getTime() reduces the check to milliseconds since the epoch. A null
			// measurement date on either side throws NullPointerException instead of failing an
			// assertion.
			assertEquals(obj1.getMeasurementDate().getTime(), obj2.getMeasurementDate().getTime());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if CellStatusObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareCellStatusObjects(CellStatusObject obj1, CellStatusObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());			
			// The cell level is the only field asserted besides the device id.
			assertEquals(obj1.getCellLevel(), obj2.getCellLevel());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if SupplyObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareSupplyObjects(SupplyObject obj1, SupplyObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());			
			// The supply type is compared as returned; in the max test both sides must give the
			// byte -1.
			assertEquals(obj1.getSupplyType(), obj2.getSupplyType());
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

	/**
	 * Checks if AcStatusObject objects equals
	 * 
	 * @param obj1 first object to check
	 * @param obj2 second object to check
	 */
	private void compareAcStatusObjects(AcStatusObject obj1, AcStatusObject obj2) {
		if ((obj1 != null) && (obj2 != null)) {
			assertEquals(obj1.getDeviceId(), obj2.getDeviceId());
			Integer[] acPresenceObj1 = obj1.getAcPresence();
			Integer[] acPresenceObj2 = obj2.getAcPresence();
			// The lengths are asserted first. The loop runs over the first array's length, so this
			// stops it from indexing past the end of the second array.
			assertEquals(acPresenceObj1.length, acPresenceObj2.length);
			for (int day = 0; day < acPresenceObj1.length; day++) {
				// intValue() unboxes each element, so a null entry throws NullPointerException.
				// The comparison itself is between plain int values, -1 included.
				assertEquals(acPresenceObj1[day].intValue(), acPresenceObj2[day].intValue());
			}
		} else {
			assertTrue((obj1 == null) && (obj2 == null));
		}
	}

}
