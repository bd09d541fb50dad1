/*
 * Loads the test resource dictionary.xml through ORFTypesFactory and checks that version "1.0"
 * holds three ORF types with the expected numbers, names, apply elements and back elements.
 * testORFDicoElement builds the expected description maps for each type and hands them to
 * assertORF. assertORF reads the type at a list position and compares every count, id list size
 * and listed description. Types are addressed by index, so the check depends on the order
 * getOrfTypes returns.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFApplyElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFBackElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFDicoElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesFactory;

import java.util.HashMap;
import java.util.Map;

public class ORFDicoElementTest extends PkfTestCase {

	/**
	 * Sole constructor.
	 * 
	 * @param name
	 *            the test name.
	 */
	public ORFDicoElementTest(String name) {
		super(name);
	}
	public void testORFDicoElement() throws Exception {
		// The first constructor argument is null here, so only the dictionary file is supplied.
		ORFTypesFactory orfManager = new ORFTypesFactory(null,
				getResourceAsFile("dictionary.xml"));
		
		ORFDicoElement orfDicoElement = orfManager.getOrfDicoElement("1.0");
		assertEquals(3, orfDicoElement.getOrfTypes().size());
		Map<String, String> applyLongDescriptions = new HashMap<String, String>();
		Map<String, String> backStringDescriptions = new HashMap<String, String>();
		Map<String, String> backLongDescriptions = new HashMap<String, String>();
		// Type 0 (ORF 31, coinsThreshold) expects 2 apply long ids, no apply string ids, an empty
		// alarm, 1 back long id and 2 back string ids. Descriptions are checked only for the ids
		// put in these maps.
		applyLongDescriptions.put("1", "High Level coin");
		applyLongDescriptions.put("2", "Low level coin");
		backLongDescriptions.put("12", "Test Feedback Value ORF31 (12)");
		backStringDescriptions.put("13", "Test Feedback Value ORF31 (13)");
		backStringDescriptions.put("14", "Test Feedback Value ORF31 (14)");
		assertORF(orfDicoElement, 0,(short)31,"coinsThreshold",2,0,"",1,2,applyLongDescriptions/*parameters to iterate*/,
				backStringDescriptions,backLongDescriptions);
		// Fresh maps for each type keep ids from the previous type from being checked against this
		// one; an empty map skips that description check.
		applyLongDescriptions = new HashMap<String, String>();
		backStringDescriptions = new HashMap<String, String>();
		backLongDescriptions = new HashMap<String, String>();
		backLongDescriptions.put("3", "Status64");
		assertORF(orfDicoElement, 1,(short)64,"cardsCollection",0,0,"6539",1,0,applyLongDescriptions,
				backStringDescriptions,backLongDescriptions);
		applyLongDescriptions = new HashMap<String, String>();
		backStringDescriptions = new HashMap<String, String>();
		backLongDescriptions = new HashMap<String, String>();
		// Type 2 (ORF 503) has no apply ids at all but one back string id, 4.
		backStringDescriptions.put("4", "Status503");
		assertORF(orfDicoElement, 2,(short)503,"cardMaintenance",0,0,"",0,1,applyLongDescriptions,
				backStringDescriptions,backLongDescriptions);
	}
	
	/**
	 * Back counts are checked twice, against the apply element's return numbers and against the
	 * back element's own numbers, so the dictionary must make the two agree.
	 */
	private void assertORF(ORFDicoElement orfDicoElement, int index, short orfNumber, String name,
			int applyLongNumber, int applyStringNumber, String applyAlarm, int backLongNumber, int backStringNumber, 
			Map<String,String> applyLongDescriptions, Map<String,String> backStringDescriptions, Map<String,String> backLongDescriptions) {
		ORFType orfType = orfDicoElement.getOrfTypes().get(index);
		assertEquals(orfNumber,orfType.getOrfNumber().shortValue());
		assertEquals(name,orfType.getName());
		ORFApplyElement orfApplyElement = orfType.getApplyElement();
		assertNotNull(orfApplyElement);
		assertEquals(applyLongNumber,orfApplyElement.getLongNumber());
		assertEquals(applyStringNumber,orfApplyElement.getStringNumber());
		assertEquals(backLongNumber,orfApplyElement.getReturnLongNumber());
		assertEquals(backStringNumber,orfApplyElement.getReturnStringNumber());
		assertEquals(applyAlarm,orfApplyElement.getAlarm());
		// Each counter must equal the size of its id list, for example 2 long ids for ORF 31.
		assertEquals(applyLongNumber,orfApplyElement.getLongIds().size());
		assertEquals(applyStringNumber,orfApplyElement.getStringIds().size());
		// Only ids in the expected map are compared; any other ids in the element are covered only
		// by the size checks.
		for (String id:applyLongDescriptions.keySet()) {
			assertEquals(applyLongDescriptions.get(id),orfApplyElement.getLongDescription(id));
		}
		
		ORFBackElement orfBackElement = orfType.getBackElement();
		assertNotNull(orfBackElement);
		assertEquals(backLongNumber,orfBackElement.getLongNumber());
		assertEquals(backStringNumber,orfBackElement.getStringNumber());
		assertEquals(backLongNumber,orfBackElement.getLongIds().size());
		assertEquals(backStringNumber,orfBackElement.getStringIds().size());
		for (String id:backStringDescriptions.keySet()) {
			assertEquals(backStringDescriptions.get(id),orfBackElement.getStringDescription(id));
		}
		for (String id:backLongDescriptions.keySet()) {
			assertEquals(backLongDescriptions.get(id),orfBackElement.getLongDescription(id));
		}
	}
}
