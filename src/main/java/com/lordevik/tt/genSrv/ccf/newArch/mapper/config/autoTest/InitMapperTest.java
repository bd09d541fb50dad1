/*
 * Tests the Init_t mapper in the decode-then-encode direction. Each test builds an InitObjectList
 * with time zone 3600, a tariff type, exploitation and accounting modes, a SIM number and a list
 * of IDL identifiers. It then passes a reference cdr file to runTestIdlEntitiesToObjToIdlEntities.
 * That file must decode to an object matching the built one and re-encode to identical bytes.
 * compareObjects defines which fields count as matching.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.config.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.InitObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.config.InitMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.util.Collection;

public class InitMapperTest extends MapperTestAbstract {

	/**
	 * Binds every test in the class to identifier 1.4, so the inherited testGetIdlId expects the
	 * codec to report 1.4. The identifier strings added inside the tests are only list contents of
	 * the object.
	 */
	public InitMapperTest(String name) throws Exception {
		super(name, "IDL:config/Init_t:1.4", InitMapper.class);
	}

	/**
	 * Baseline case: STD accounting, tariff type 1, PayAndDisplay, and a 14-entry identifier list
	 * whose own Init_t entry is 1.1.
	 */
	public void testObjectsNormal() throws Exception {

		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		InitObjectList initObject = new InitObjectList(deviceId);

		initObject.setTimeZone(3600);
		initObject.setTarifType((byte) 1);
		initObject.setExploitationMode(ExploitationModeEnum.PayAndDisplay);
		initObject.setAccountingMode(AccountingModeEnum.STD);

		initObject.setSimCardNumber("01234567890123456789");

		initObject.add("IDL:config/Init_t:1.1");
		initObject.add("IDL:alarm/AlarmSeq_t:1.0");
		initObject.add("IDL:alarm/CurStatSeq_t:1.0");
		initObject.add("IDL:tele/Alarm_seq:1.1");
		initObject.add("IDL:tele/Attack_seq:1.0");
		initObject.add("IDL:tele/Calend_seq:1.0");
		initObject.add("IDL:tele/Date_seq:1.0");
		initObject.add("IDL:tele/FreeTime_seq:1.0");
		initObject.add("IDL:tele/Mess_seq:1.0");
		initObject.add("IDL:tele/Phone_seq:1.0");
		initObject.add("IDL:tele/Secu_seq:1.0");
		initObject.add("IDL:tele/Surv_seq:1.0");
		initObject.add("IDL:tele/Tarif_seq:1.0");
		initObject.add("IDL:tele/Transac_seq:1.0");

		runTestIdlEntitiesToObjToIdlEntities(initObject, getResourceAsFile("../../cdr/initNormal.cdr"), deviceId);
	}

	/**
	 * Differs from testObjectsNormal in TB accounting and in a 3-entry list holding Init_t 1.2,
	 * Mess_seq and FctActiv_seq.
	 */
	public void testObjectsNormalTBased() throws Exception {

		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		InitObjectList initObject = new InitObjectList(deviceId);

		initObject.setTimeZone(3600);
		initObject.setTarifType((byte) 1);
		initObject.setExploitationMode(ExploitationModeEnum.PayAndDisplay);
		initObject.setAccountingMode(AccountingModeEnum.TB);

		initObject.setSimCardNumber("01234567890123456789");

		initObject.add("IDL:config/Init_t:1.2");
		initObject.add("IDL:tele/Mess_seq:1.0");
		initObject.add("IDL:tele/FctActiv_seq:1.0");

		runTestIdlEntitiesToObjToIdlEntities(initObject, getResourceAsFile("../../cdr/initNormalTBased.cdr"), deviceId);
	}

	/**
	 * Same object as testObjectsNormal except tariff type 2, checked against its own reference
	 * file.
	 */
	public void testObjectsNormalUK() throws Exception {

		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		InitObjectList initObject = new InitObjectList(deviceId);

		initObject.setTimeZone(3600);
		initObject.setTarifType((byte) 2);
		initObject.setExploitationMode(ExploitationModeEnum.PayAndDisplay);
		initObject.setAccountingMode(AccountingModeEnum.STD);

		initObject.setSimCardNumber("01234567890123456789");

		initObject.add("IDL:config/Init_t:1.1");
		initObject.add("IDL:alarm/AlarmSeq_t:1.0");
		initObject.add("IDL:alarm/CurStatSeq_t:1.0");
		initObject.add("IDL:tele/Alarm_seq:1.1");
		initObject.add("IDL:tele/Attack_seq:1.0");
		initObject.add("IDL:tele/Calend_seq:1.0");
		initObject.add("IDL:tele/Date_seq:1.0");
		initObject.add("IDL:tele/FreeTime_seq:1.0");
		initObject.add("IDL:tele/Mess_seq:1.0");
		initObject.add("IDL:tele/Phone_seq:1.0");
		initObject.add("IDL:tele/Secu_seq:1.0");
		initObject.add("IDL:tele/Surv_seq:1.0");
		initObject.add("IDL:tele/Tarif_seq:1.0");
		initObject.add("IDL:tele/Transac_seq:1.0");

		runTestIdlEntitiesToObjToIdlEntities(initObject, getResourceAsFile("../../cdr/initNormalUK.cdr"), deviceId);
	}

	/**
	 * The only case using PayBySpace; it has tariff type 3 and the same 3-entry list as the TB
	 * test.
	 */
	public void testObjectsPbsPpml() throws Exception {

		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		InitObjectList initObject = new InitObjectList(deviceId);

		initObject.setTimeZone(3600);
		initObject.setTarifType((byte) 3);
		initObject.setExploitationMode(ExploitationModeEnum.PayBySpace);
		initObject.setAccountingMode(AccountingModeEnum.STD);

		initObject.setSimCardNumber("01234567890123456789");

		initObject.add("IDL:config/Init_t:1.2");
		initObject.add("IDL:tele/Mess_seq:1.0");
		initObject.add("IDL:tele/FctActiv_seq:1.0");

		runTestIdlEntitiesToObjToIdlEntities(initObject, getResourceAsFile("../../cdr/initPbsPpml.cdr"), deviceId);
	}

	/**
	 * Same object as testObjectsNormalTBased, except that the list names Init_t 1.4, the
	 * identifier the mapper is registered under.
	 */
	public void testObjectsNormalWithSimNumber() throws Exception {

		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		InitObjectList initObject = new InitObjectList(deviceId);

		initObject.setTimeZone(3600);
		initObject.setTarifType((byte) 1);
		initObject.setExploitationMode(ExploitationModeEnum.PayAndDisplay);
		initObject.setAccountingMode(AccountingModeEnum.TB);

		initObject.setSimCardNumber("01234567890123456789");

		initObject.add("IDL:config/Init_t:1.4");
		initObject.add("IDL:tele/Mess_seq:1.0");
		initObject.add("IDL:tele/FctActiv_seq:1.0");

		runTestIdlEntitiesToObjToIdlEntities(initObject, getResourceAsFile("../../cdr/initNormalSIMNumber.cdr"), deviceId);
	}

	@Override
	protected void compareObjects(ITDObject object1, PkgObject object2) {
		// Both sides must be InitObjectList; any other type throws ClassCastException and the test
		// ends in error rather than failure.
		InitObjectList obj1 = (InitObjectList) object1;
		InitObjectList obj2 = (InitObjectList) object2;

		// Only these four scalar fields and the identifier list are compared; the SIM number set
		// in each test is not read here.
		assertEquals(obj1.getTimeZone(), obj2.getTimeZone());
		assertEquals(obj1.getTarifType(), obj2.getTarifType());
		assertEquals(obj1.getExploitationMode(), obj2.getExploitationMode());
		assertEquals(obj1.getAccountingMode(), obj2.getAccountingMode());

		Collection<String> initObjects1 = obj1.getInitObjectList();
		Collection<String> initObjects2 = obj2.getInitObjectList();

		// Equal size plus containsAll accepts the decoded identifiers in any order. For example,
		// [A, B] against [B, A] passes.
		assertEquals(initObjects1.size(), initObjects2.size());
		assertTrue(initObjects2.containsAll(initObjects1));
	}

}
