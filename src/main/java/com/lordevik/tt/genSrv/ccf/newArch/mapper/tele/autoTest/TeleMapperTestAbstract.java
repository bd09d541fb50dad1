/*
 * Provides the shared base for tele mapper tests. Its constructors forward either a mapper class
 * or a mapper jar name, with optional properties, to MapperTestAbstract. It adds two inherited
 * test cases that expect no IDL entities. It also overrides compareObjects, which compares two
 * F7ConfigObject instances part by part, with the misc values checked key by key.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.Arrays;
import java.util.Properties;

/**
 * Test the {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.TeleMapper} class methods.
 */

public abstract class TeleMapperTestAbstract extends MapperTestAbstract {


	public TeleMapperTestAbstract(String name, String idlIdentifier, Class<?> mapperClass) throws Exception {
		// Passing null here means "no properties"; the other short constructor does the same for
		// the jar-based variant.
		this(name, idlIdentifier, mapperClass, null);
	}

	public TeleMapperTestAbstract(String name, String idlIdentifier, Class<?> mapperClass, Properties properties) throws Exception {
		super(name, idlIdentifier, mapperClass, properties);
	}

	public TeleMapperTestAbstract(String name, String idlIdentifier, String mapperJar) throws Exception {
		this(name, idlIdentifier, mapperJar, null);
	}

	public TeleMapperTestAbstract(String name, String idlIdentifier, String mapperJar, Properties properties) throws Exception {
		super(name, idlIdentifier, mapperJar, properties);
	}

	/**
	 * A config object holding only a device id and no sub-objects is given to
	 * runTestObjToNullIdlEntities, which the name ties to an expectation of no entities. Each
	 * concrete subclass inherits this case.
	 */
	public void testObjectsEmpty() throws Exception {

		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject confObj = new F7ConfigObject(deviceId);

		runTestObjToNullIdlEntities(confObj, deviceId);
	}
	
	
public void testObjectsOtherMiscDatas() throws Exception {
		
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject confObj = new F7ConfigObject(deviceId);
		
		MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
		confObj.setMiscConfigObj(miscConfObj);
		
		// The misc object holds a single value under key Integer.MAX_VALUE. The subclasses here
		// never set this key, and this case is checked the same way as the empty one.
		miscConfObj.setValue(Integer.MAX_VALUE, new String("test"));
		
		runTestObjToNullIdlEntities(confObj, deviceId);
		

	}


	@Override
	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		F7ConfigObject expected = (F7ConfigObject)obj1;
		F7ConfigObject actual = (F7ConfigObject)obj2;
		
		assertEquals(expected.getDeviceId(), actual.getDeviceId());
		
		assertEquals(expected.getTariffObj(), actual.getTariffObj());
		assertEquals(expected.getTariffUKObj(), actual.getTariffUKObj());
		assertEquals(expected.getFreeTariffObj(), actual.getFreeTariffObj());
		assertEquals(expected.getPayOneRecLimObj(), actual.getPayOneRecLimObj());
		assertEquals(expected.getSurveillanceObj(), actual.getSurveillanceObj());
		assertEquals(expected.getScreenObj(), actual.getScreenObj());
		assertEquals(expected.getOrfObjects(), actual.getOrfObjects());
		compareMiscObjects(expected.getMiscConfigObj(), actual.getMiscConfigObj());
		
	}
	
	protected void compareMiscObjects(MiscConfigObject expected, MiscConfigObject actual){
		
		// A null expected value requires a null actual one. If expected is set but actual is null,
		// the first call on actual throws, which also fails the test.
		if(expected != null){
			
			assertEquals(expected.getDeviceId(), actual.getDeviceId());
			// The two key sets must be equal before any value is checked, so an extra key or a
			// missing key fails here.
			assertTrue(expected.getValueKeys().equals(actual.getValueKeys()));	
			
			for(Integer key : expected.getValueKeys()){
				Object expectedValue = expected.getValue(key);
				Object actualValue = actual.getValue(key);
				// Byte arrays are compared by content with Arrays.equals, because equals on arrays
				// compares identity. Every other value goes through assertEquals.
				if(expectedValue instanceof byte[]){
					assertTrue(Arrays.equals((byte[])expectedValue, (byte[])actualValue));
				}else{
					assertEquals(expectedValue, actualValue);
				}
			}
			
		}else{
			assertNull(actual);
		}
	}
}
