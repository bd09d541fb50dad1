/*
 * Checks the alarm-list codec in both directions against stored binary reference files. The
 * constructor registers the alarm mapper class and fetches the codec for one IDL id. Each data
 * test builds an expected AlarmObjectList by hand, decodes the matching reference file, and
 * compares the two field by field. It then re-encodes the decoded list and requires the bytes to
 * equal the file exactly. Any exception becomes a test failure.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.MapperProvider;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

/**
 *
 * @see AlarmMapper
 */
public class AlarmMapperTest extends PkfTestCase
{
    /**
     * Set once in the constructor and shared by every test method of this instance; it stays null
     * if codec lookup throws.
     */
    private NewArchCodec m_codec;


    public static void main(String[] args) {}

    protected void setUp() throws Exception
    {
        super.setUp();
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    /**
     * The codec is built here, not in setUp, so each TestCase instance JUnit creates gets its own
     * codec before any test method runs.
     */
    public AlarmMapperTest(String name)
    {
        super(name);
        try
		{
        	MapperProvider mapperProv = new MapperProvider();
        	// Registration must come before the lookup below, because the codec is requested by
        	// IDL id from the same provider.
        	mapperProv.registerMapper("com/lordevik/tt/genSrv/ccf/newArch/mapper/alarm/AlarmMapper.class");
        	m_codec = mapperProv.getNewArchCodec("IDL:alarm/AlarmSeq_t:1.0");
		}
        catch (Exception e)
		{
			e.printStackTrace();
			// Calling fail here throws from the constructor, so the test instance cannot be
			// created and no test in it runs against a null codec.
			fail(e.getMessage());
		}
    }

    /** Test 'getIdlId' method. */
    public void testGetIdlId()
    {
    	try
		{
			// The id must match exactly the string used for the lookup in the constructor.
			assertEquals(m_codec.getIdlId(), "IDL:alarm/AlarmSeq_t:1.0");
		}
		catch (Exception e)
		{
			fail(e.getMessage());
		}
    }

    public void testObjectsNormal()
    {
    	// This device id is passed both to every expected object and to the codec, so the decoded
    	// objects' device ids can be compared to it.
    	final F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

    	// Create objects which are used to produce bytes object from
        final AlarmObjectList alarmList = new AlarmObjectList();
        AlarmObject alarmObj = new AlarmObject(deviceId);
        // GregorianCalendar months are zero-based, so month 1 with day 29 is Feb 29 2004, a leap
        // day; the millis are computed in the JVM's default time zone.
        alarmObj.setDateTD(new Timestamp(
        		// Feb 29 2004 08:57:25
        		new GregorianCalendar(2004, 1, 29, 8, 57, 25).getTimeInMillis()));
        alarmObj.setEventId(16407);
        alarmObj.setAgentCode(1L);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Mar 5 2004 08:25:12
        		new GregorianCalendar(2004, 2, 5, 8, 25, 12).getTimeInMillis()));
        alarmObj.setEventId(8194);
        // The first entry sets no extra data, so this list covers entries both with and without
        // it.
        alarmObj.setMoreData(new Long(25));
        alarmObj.setAgentCode(52);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Mar 6 2004 21:45:13
        		new GregorianCalendar(2004, 2, 6, 21, 45, 13).getTimeInMillis()));
        alarmObj.setEventId(8200);
        alarmObj.setMoreData(new Long(41));
        alarmObj.setAgentCode(45);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Apr 1 2004 07:00:00
        		new GregorianCalendar(2004, 3, 1, 7, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8207);
        alarmObj.setMoreData(new Long(12345));
        alarmObj.setAgentCode(31);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Apr 1 2004 07:00:01
        		new GregorianCalendar(2004, 3, 1, 7, 0, 1).getTimeInMillis()));
        alarmObj.setEventId(16902);
        alarmObj.setAgentCode(21);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// June 12 2004 14:10:59
        		new GregorianCalendar(2004, 5, 12, 14, 10, 59).getTimeInMillis()));
        alarmObj.setEventId(8214);
        alarmObj.setMoreData(new Long(4321));
        alarmObj.setAgentCode(7);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// June 18 2004 08:45:00
        		new GregorianCalendar(2004, 5, 18, 8, 45, 0).getTimeInMillis()));
        alarmObj.setEventId(8193);
        alarmObj.setMoreData(new Long(20000));
        alarmObj.setAgentCode(9);
        alarmList.add(alarmObj);

		// The hand-built list must match the reference file in content and in order, since the
		// comparison walks both lists in step.
		runTestObjToIdlEntitiesToObj(alarmList, getResourceAsFile("../../cdr/alarmListNormal.cdr"), deviceId);
    }

    public void testObjectsToLimit()
    {
    	// A different device id from the normal test, so the limit reference file is checked under
    	// its own device.
    	final F7DeviceId deviceId = new F7DeviceId("h2", 2, "1");

    	// Create objects which get process
        final AlarmObjectList alarmList = new AlarmObjectList();

        // Test base values and overflows and underflows
        AlarmObject alarmObj = new AlarmObject(deviceId);
        // Timestamp(0) is the epoch, the smallest date this list uses.
        alarmObj.setDateTD(new Timestamp(0)); // epoch
        alarmObj.setEventId(16406);
        // 32767 is the largest signed 16-bit value.
        alarmObj.setAgentCode(32767); // Max
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Dec 31 2027 23:59:59
        		new GregorianCalendar(2027, 11, 31, 23, 59, 59).getTimeInMillis()));
        alarmObj.setEventId(28672);
        // Zero is the lowest agent code used in either test.
        alarmObj.setAgentCode(0); // Min
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        // No extra data or agent code is set, so this entry checks that the object's default
        // values survive decoding and encoding.
        alarmObj.setDateTD(new Timestamp(
        		// Dec 31 2003 23:59:59
        		new GregorianCalendar(2003, 11, 31, 23, 59, 59).getTimeInMillis()));
        alarmObj.setEventId(8195);
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Mar 5 2004 08:26:00
        		new GregorianCalendar(2004, 2, 5, 8, 26, 0).getTimeInMillis()));
        alarmObj.setEventId(8196);
        alarmList.add(alarmObj);
        // Extra data is set after the object has been added to the list; the comparison later
        // reads it through the list.
        alarmObj.setMoreData(new Long(0x0));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Mar 5 2004 09:10:00
        		new GregorianCalendar(2004, 2, 5, 9, 10, 0).getTimeInMillis()));
        alarmObj.setEventId(8197);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(145));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Mar 30 2004 21:42:10
        		new GregorianCalendar(2004, 2, 30, 21, 42, 10).getTimeInMillis()));
        alarmObj.setEventId(8199);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(3107));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Mar 30 2004 21:42:11
        		new GregorianCalendar(2004, 2, 30, 21, 42, 11).getTimeInMillis()));
        alarmObj.setEventId(8193);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(7));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Apr 1 2004 0:00:00
        		new GregorianCalendar(2004, 3, 1, 0, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8200);
        alarmList.add(alarmObj);
        // -0x1 is -1; entries with -1, -0x100 (-256) and -0x1000 (-4096) put negative values
        // through the codec, next to 0, 1, 0xff (255) and larger positive values.
        alarmObj.setMoreData(new Long(-0x1));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Apr 1 2004 0:00:59
        		new GregorianCalendar(2004, 3, 1, 0, 0, 59).getTimeInMillis()));
        alarmObj.setEventId(8201);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(0x1));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// July 31 2004 23:59:59
        		new GregorianCalendar(2004, 6, 31, 23, 59, 59).getTimeInMillis()));
        alarmObj.setEventId(8211);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(0x0));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Aug 1 2004 0:00:00
        		new GregorianCalendar(2004, 7, 1, 0, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8207);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(-0x1));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Nov 1 2004 10:30:00
        		new GregorianCalendar(2004, 10, 1, 10, 30, 0).getTimeInMillis()));
        alarmObj.setEventId(8203);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(0xff));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Nov 11 2004 11:00:00
        		new GregorianCalendar(2004, 10, 11, 11, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8206);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(-0x1000));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Dec 25 2004 00:00:00
        		new GregorianCalendar(2004, 11, 25, 0, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8204);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(-0x1));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Jan 1 2005 00:00:00
        		new GregorianCalendar(2005, 0, 1, 0, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8214);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(-0x1));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Feb 28 2005 23:00:00
        		new GregorianCalendar(2005, 1, 28, 23, 0, 0).getTimeInMillis()));
        alarmObj.setEventId(8213);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(-0x1));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Oct 31 2004 02:30:00
        		new GregorianCalendar(2004, 9, 31, 2, 30, 0).getTimeInMillis()));
        // This entry's date, Oct 31 2004, comes before the Nov, Dec and 2005 entries added above,
        // so the list is not in date order and the check relies only on insertion order.
        alarmObj.setEventId(8212);
        alarmList.add(alarmObj);
        alarmObj.setMoreData(new Long(-0x100));

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Mar 5 2004 08:25:12
        		new GregorianCalendar(2004, 2, 5, 8, 25, 12).getTimeInMillis()));
        alarmObj.setEventId(8198);
        alarmObj.setMoreData(new Long(-0x1));
        alarmList.add(alarmObj);

        alarmObj = new AlarmObject(deviceId);
        alarmObj.setDateTD(new Timestamp(
        		// Sept 15 2004 15:43:56
        		new GregorianCalendar(2004, 8, 15, 15, 43, 56).getTimeInMillis()));
        // The only event id in this file above 32767.
        alarmObj.setEventId(37000);
        alarmList.add(alarmObj);

        runTestObjToIdlEntitiesToObj(alarmList, getResourceAsFile("../../cdr/alarmListLimit.cdr"), deviceId);
    }

    /**
     * Decodes the reference bytes, checks them against the expected list, then re-encodes the
     * decoded list and checks the bytes. Because the encoding side uses the decoded list and not
     * the hand-built one, both directions are checked only against the reference file.
     */
    private void runTestObjToIdlEntitiesToObj(final AlarmObjectList alarmList,
    		final File file, final PkgDeviceId deviceId)
	{
        FileInputStream is = null;
        try
        {
	        is = new FileInputStream(file);
	        // The buffer is sized from the file length cast to int, so the whole file is read into
	        // one array.
	        final byte data_ref[] = new byte[(int)file.length()];
	        is.read(data_ref);
	        is.close();
	        // The same device id is given to decoding and encoding, because the compared objects
	        // carry it.
	        final Collection objCollTest = m_codec.toObjects(data_ref, deviceId);
	        // The codec returns a collection; here it must hold exactly one element, the whole
	        // alarm list.
	        assertEquals(objCollTest.size(), 1);

	        // The single element is cast to AlarmObjectList; a different type fails through the
	        // ClassCastException caught below.
	        final AlarmObjectList alarmListTest = (AlarmObjectList)objCollTest.iterator().next();
	        compareAlarmListObjects(alarmList, alarmListTest);

	        // Encoding the decoded list, not the hand-built one, makes this a full decode and
	        // re-encode round trip.
	        final byte[] data = m_codec.toBytes(alarmListTest, deviceId);
	        // Arrays.equals compares contents, so any byte that differs in value or position, or a
	        // different length, fails the test.
	        assertTrue("data = "+data, Arrays.equals(data, data_ref));
        }
        catch (final Exception e)
        {
        	e.printStackTrace();
        	fail(e.getMessage());
        }
		finally
		{
			// A second close covers the path where an exception was thrown before the close in the
			// try block; its exceptions are ignored so they cannot hide the test result.
			if (is != null) try { is.close();} catch (final Exception e) {}
		}
	}

    /**
     * Compares two lists element by element in iteration order, so the same alarms in a different
     * order fail.
     */
    private void compareAlarmListObjects(final AlarmObjectList obj1, final AlarmObjectList obj2)
    {
    	final Collection alarmList1 = obj1.getAlarmObjectList();
    	final Collection alarmList2 = obj2.getAlarmObjectList();
    	// Sizes are checked first, so the loop below never stops early with elements left over in
    	// one list.
    	assertEquals(alarmList1.size(), alarmList2.size());

    	final Iterator it1 = alarmList1.iterator();
    	final Iterator it2 = alarmList2.iterator();
    	while (it1.hasNext() && it2.hasNext())
    		compareAlarmObjects((AlarmObject)it1.next(), (AlarmObject)it2.next());
    }

    /**
     * Each of the five fields is compared with equals, so a null on one side and a value on the
     * other fails.
     */
    private void compareAlarmObjects(final AlarmObject obj1, final AlarmObject obj2)
    {
    	// The expected objects were built with the test's device id, so this also checks that
    	// decoding attached the id given to toObjects.
    	assertEquals(obj1.getDeviceId(), obj2.getDeviceId());
    	assertEquals(obj1.getDateTD(), obj2.getDateTD());
    	assertEquals(obj1.getEventId(), obj2.getEventId());
    	assertEquals(obj1.getMoreData(), obj2.getMoreData());
    	assertEquals(obj1.getAgentCode(), obj2.getAgentCode());
    }
}
