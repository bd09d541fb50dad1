/*
 * Tests CreateETicketMapper by building a request that holds one e-ticket, first with only the
 * fixed ticket fields and then with three typed generic fields added. Each request is handed,
 * along with a .cdr resource file and the device id, to the runTestIdlEntitiesToObjToIdlEntities
 * runner inherited from MapperTestAbstract. The compareObjects override passes both objects to
 * compareETicketObjects. That method checks that the two ticket collections have the same size,
 * then walks them in lockstep and calls CompareETicketSOAPObjects on each positional pair. Both
 * static helpers are public, and CreateETicketsMapperTest reuses them for its multi-ticket
 * requests.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.WriteETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.CreateETicketMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Test du mapper vers les trames idl entity.
 *
 */
public class CreateETicketMapperTest extends MapperTestAbstract {

    public CreateETicketMapperTest(String arg0) throws Exception {
	// Passes the JUnit test name, the IDL repository id string and the mapper class under test to
	// the base class; the id and the mapper class must correspond to the frames stored in the .cdr
	// resources used below.
	super(arg0, "IDL:eT/cr_t:1.0", CreateETicketMapper.class);
    }

    public void testObjectsNormal() throws Exception {
	// The same device id object goes into the request and is also passed to the runner, so both
	// sides of the comparison are built for one device.
	F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

	ETicketSOAPObject eticketObject = new ETicketSOAPObject();

	eticketObject.setEtStatus("1");

	eticketObject.setSaleVendor("vendor");
	// Date takes milliseconds since the epoch: 113607000 ms is 113607 s, about 31.6 hours after
	// the epoch. The same value is reused as productDateStart below.
	eticketObject.setSaleDate(new Date(113607000));
	eticketObject.setEndUserPlateNumber("1234WW25");
	eticketObject.setEndUserType("user1");

	eticketObject.setPaymentReference("123456");
	eticketObject.setPaymentMeans("mastercard");
	eticketObject.setPaymentDetail("detail");
	eticketObject.setPaymentCurrency("EUR");

	eticketObject.setLocalisationCity("besancon");
	eticketObject.setLocalisationArea("planoise");
	eticketObject.setLocalisationSubArea("10");
	eticketObject.setLocalisationPND("horo1");
	eticketObject.setLocalisationPlaceNumber("12");

	eticketObject.setProductType("stationnement");
	eticketObject.setProductDateStart(new Date(113607000));
	// The end date is 113608000 ms, exactly 1000 ms (one second) after the start date set just
	// above.
	eticketObject.setProductDateEnd(new Date(113608000));
	eticketObject.setProductPayedAmount(100);
	eticketObject.setProductPayedDuration(1);
	eticketObject.setProductFreeDuration(0);
	eticketObject.setProductReloadAmount(0);
	eticketObject.setProductReloadedCardType("type1");
	eticketObject.setProductReloadedCardRef("reference1");
	eticketObject.setProductReloadedKey("code1");

	// Even a single ticket is wrapped in a list, because the request object and
	// compareETicketObjects work on a collection of tickets.
	ArrayList<ETicketSOAPObject> etickets = new ArrayList<>();
	etickets.add(eticketObject);

	CreateETicketsSOAPObject createETicketsSOAPObject = new CreateETicketsSOAPObject(
		deviceId);
	createETicketsSOAPObject.setEtickets(etickets);

	// The expected object must match whatever the mapper yields from the createETicket.cdr
	// resource, field for field as checked in CompareETicketSOAPObjects. Changing any setter value
	// here means the resource file must change with it.
	this.runTestIdlEntitiesToObjToIdlEntities(createETicketsSOAPObject,
		getResourceAsFile("../../cdr/createETicket.cdr"), deviceId);
    }

    public void testObjectsGenerique() throws Exception {
	F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

	ETicketSOAPObject eticketObject = new ETicketSOAPObject();

	eticketObject.setEtStatus("1");

	eticketObject.setSaleVendor("vendor");
	eticketObject.setSaleDate(new Date(113607000));
	eticketObject.setEndUserPlateNumber("1234WW25");
	eticketObject.setEndUserType("user1");

	eticketObject.setPaymentReference("123456");
	eticketObject.setPaymentMeans("mastercard");
	eticketObject.setPaymentDetail("detail");
	eticketObject.setPaymentCurrency("EUR");

	eticketObject.setLocalisationCity("besancon");
	eticketObject.setLocalisationArea("planoise");
	eticketObject.setLocalisationSubArea("10");
	eticketObject.setLocalisationPND("horo1");
	eticketObject.setLocalisationPlaceNumber("12");

	eticketObject.setProductType("stationnement");
	eticketObject.setProductDateStart(new Date(113607000));
	eticketObject.setProductDateEnd(new Date(113608000));
	eticketObject.setProductPayedAmount(100);
	eticketObject.setProductPayedDuration(1);
	eticketObject.setProductFreeDuration(0);
	eticketObject.setProductReloadAmount(0);
	eticketObject.setProductReloadedCardType("type1");
	eticketObject.setProductReloadedCardRef("reference1");
	eticketObject.setProductReloadedKey("code1");

	// Builds one generic field of each type used here (string, integer, date), and each field's
	// value is a Java object of the kind its type tag names.
	ArrayList<FieldSOAPObject> champsGen = new ArrayList<>();
	FieldSOAPObject champStr = new FieldSOAPObject();
	champStr.setKey("champGeneriqueStr");
	champStr.setType(GenericTypeSOAPEnumeration.GenericString);
	champStr.setValue("blabla");
	champsGen.add(champStr);

	FieldSOAPObject champLg = new FieldSOAPObject();
	champLg.setKey("champGeneriqueLg");
	champLg.setType(GenericTypeSOAPEnumeration.GenericInteger);
	// Integer.valueOf makes the value an Integer; the positional assertEquals in
	// CompareETicketSOAPObjects relies on FieldSOAPObject equality, so the boxed type must match
	// what the mapper produces.
	champLg.setValue(Integer.valueOf(23));
	champsGen.add(champLg);

	FieldSOAPObject champDate = new FieldSOAPObject();
	champDate.setKey("champGeneriqueDate");
	champDate.setType(GenericTypeSOAPEnumeration.GenericDate);
	// The L suffix is required: 11360700000 exceeds the int maximum of 2147483647, so without it
	// the literal would not compile.
	champDate.setValue(new Date(11360700000L));
	champsGen.add(champDate);

	// List order matters, because generic fields are compared by position and not by key.
	eticketObject.setFields(champsGen);

	ArrayList<ETicketSOAPObject> etickets = new ArrayList<>();
	etickets.add(eticketObject);

	CreateETicketsSOAPObject createETicketsSOAPObject = new CreateETicketsSOAPObject(
		deviceId);
	createETicketsSOAPObject.setEtickets(etickets);

	// Uses the createETicketGen.cdr resource, which must contain the same three generic fields in
	// the same order as the list above.
	this.runTestIdlEntitiesToObjToIdlEntities(createETicketsSOAPObject,
		getResourceAsFile("../../cdr/createETicketGen.cdr"), deviceId);
    }

    @Override
    protected void compareObjects(ITDObject obj1, PkgObject obj2) {
	// The cast of obj2 goes through Object so the compiler accepts it however PkgObject relates to
	// WriteETicketsSOAPObject. If either argument has another runtime type, a ClassCastException
	// is thrown.
	CreateETicketMapperTest
		.compareETicketObjects((WriteETicketsSOAPObject) obj1,
			(WriteETicketsSOAPObject) (Object) obj2);

    }

    /**
     * Compares two ticket collections element by element in iteration order, so the same tickets
     * in a different order fail. A null collection from either getter throws NullPointerException
     * at size().
     */
    public static void compareETicketObjects(WriteETicketsSOAPObject obj1,
	    WriteETicketsSOAPObject obj2) {
	Collection<ETicketSOAPObject> col1 = obj1.getEtickets();
	Collection<ETicketSOAPObject> col2 = obj2.getEtickets();
	// The size check comes first so that ite2.next() in the loop below can never run out before
	// ite1. For example, with sizes 2 and 1 the test fails here instead of with
	// NoSuchElementException.
	assertEquals("les deux listes de etickets à créer sont de même taille",
		col1.size(), col2.size());

	Iterator<ETicketSOAPObject> ite1 = col1.iterator();
	Iterator<ETicketSOAPObject> ite2 = col2.iterator();
	while (ite1.hasNext()) {
	    ETicketSOAPObject eticket1 = ite1.next();
	    ETicketSOAPObject eticket2 = ite2.next();

	    // Each pair is delegated to the per-ticket check, so the first differing field aborts the
	    // whole comparison with that field's message.
	    CompareETicketSOAPObjects(eticket1, eticket2);
	}
    }

    /**
     * Utiliser pour comparer les eTickets entre eux
     */
    public static void CompareETicketSOAPObjects(ETicketSOAPObject eticket1,
	    ETicketSOAPObject eticket2) {
	// Every field check below uses the same rule: it passes when the first value is non-null and
	// equals the second, or when both are null. Thus ("a", null) fails through equals(null), and
	// (null, "a") fails because neither branch holds.
	assertTrue("égalité des etReference",
		(eticket1.getEtReference() != null && eticket1
			.getEtReference()
			.equals(eticket2.getEtReference()))
			|| (eticket1.getEtReference() == null && eticket2
				.getEtReference() == null));
	// In this check the parentheses differ from the others, but && binds tighter than ||, so the
	// rule is the same null-or-equal test.
	assertTrue(
		"égalité des etLinkedEticket",
		(eticket1.getEtLinkedEticket() != null
			&& eticket1.getEtLinkedEticket().equals(
				eticket2.getEtLinkedEticket()) || (eticket1
			.getEtLinkedEticket() == null && eticket2
			.getEtLinkedEticket() == null)));
	assertTrue("égalité des etStatus",
		(eticket1.getEtStatus() != null && eticket1.getEtStatus()
			.equals(eticket2.getEtStatus()))
			|| (eticket1.getEtStatus() == null && eticket2
				.getEtStatus() == null));
	assertTrue("égalité des saleVendor",
		(eticket1.getSaleVendor() != null && eticket1.getSaleVendor()
			.equals(eticket2.getSaleVendor()))
			|| (eticket1.getSaleVendor() == null && eticket2
				.getSaleVendor() == null));
	// Dates are compared with Date.equals, which means equal millisecond values, so the mapper
	// must preserve the exact timestamp.
	assertTrue("egalite des saleDate", (eticket1.getSaleDate() != null
		&& eticket1.getSaleDate().equals(eticket2.getSaleDate()) || eticket1
		.getSaleDate() == null && eticket2.getSaleDate() == null));
	assertTrue("egalite des endUserPlateNumber", (eticket1
		.getEndUserPlateNumber() != null && eticket1
		.getEndUserPlateNumber().equals(eticket2.getEndUserPlateNumber()))
		|| eticket1.getEndUserPlateNumber() == null
		&& eticket2.getEndUserPlateNumber() == null);
	assertTrue("egalite des endUserType", (eticket1.getEndUserType() != null
		&& eticket1.getEndUserType().equals(eticket2.getEndUserType()) || eticket1
		.getEndUserType() == null && eticket2.getEndUserType() == null));
	assertTrue("egalite des payementReference", (eticket1
		.getPaymentReference() != null && eticket1
		.getPaymentReference().equals(eticket2.getPaymentReference()))
		|| eticket1.getPaymentReference() == null
		&& eticket2.getPaymentReference() == null);
	assertTrue("egalite des payementMeans", (eticket1.getPaymentMeans() != null
		&& eticket1.getPaymentMeans().equals(eticket2.getPaymentMeans()) || eticket1
		.getPaymentMeans() == null && eticket2.getPaymentMeans() == null));
	assertTrue("egalite des payementDetail", (eticket1.getPaymentDetail() != null
		&& eticket1.getPaymentDetail().equals(eticket2.getPaymentDetail()) || eticket1
		.getPaymentDetail() == null && eticket2.getPaymentDetail() == null));
	assertTrue("egalite des payementCurrency", (eticket1
		.getPaymentCurrency() != null && eticket1.getPaymentCurrency()
		.equals(eticket2.getPaymentCurrency()))
		|| eticket1.getPaymentCurrency() == null
		&& eticket2.getPaymentCurrency() == null);
	assertTrue("egalite des localisationCity", (eticket1
		.getLocalisationCity() != null && eticket1
		.getLocalisationCity().equals(eticket2.getLocalisationCity()))
		|| eticket1.getLocalisationCity() == null
		&& eticket2.getLocalisationCity() == null);
	assertTrue("egalite des localisationZone", (eticket1
		.getLocalisationArea() != null && eticket1
		.getLocalisationArea().equals(eticket2.getLocalisationArea()))
		|| eticket1.getLocalisationArea() == null
		&& eticket2.getLocalisationArea() == null);
	assertTrue("egalite des localisationPnd", (eticket1
		.getLocalisationPND() != null && eticket1.getLocalisationPND()
		.equals(eticket2.getLocalisationPND()))
		|| eticket1.getLocalisationPND() == null
		&& eticket2.getLocalisationPND() == null);
	assertTrue("egalite des localisationPlaceNumber", (eticket1
		.getLocalisationPlaceNumber() != null && eticket1
		.getLocalisationPlaceNumber().equals(
			eticket2.getLocalisationPlaceNumber()))
		|| eticket1.getLocalisationPlaceNumber() == null
		&& eticket2.getLocalisationPlaceNumber() == null);
	// The message names localisationParkingLot, but the values compared are
	// getLocalisationSubArea.
	assertTrue("egalite des localisationParkingLot", (eticket1
		.getLocalisationSubArea() != null && eticket1
		.getLocalisationSubArea().equals(
			eticket2.getLocalisationSubArea()))
		|| eticket1.getLocalisationSubArea() == null
		&& eticket2.getLocalisationSubArea() == null);
	assertTrue("egalite des productType", (eticket1.getProductType() != null
		&& eticket1.getProductType().equals(eticket2.getProductType()) || eticket1
		.getProductType() == null && eticket2.getProductType() == null));
	assertTrue("egalite des productDateStart", (eticket1
		.getProductDateStart() != null && eticket1
		.getProductDateStart()
		.equals(eticket2.getProductDateStart()))
		|| eticket1.getProductDateStart() == null
		&& eticket2.getProductDateStart() == null);
	assertTrue("egalite des productDateEnd", (eticket1.getProductDateEnd() != null
		&& eticket1.getProductDateEnd().equals(
			eticket2.getProductDateEnd()) || eticket1
		.getProductDateEnd() == null
		&& eticket2.getProductDateEnd() == null));
	// The numeric product fields are compared with equals on the returned objects, not with ==, so
	// two equal boxed values match even when they are distinct instances.
	assertTrue(
		"egalite des productPayedAmount",
		(eticket1.getProductPayedAmount() != null && eticket1
			.getProductPayedAmount().equals(
				eticket2.getProductPayedAmount()))
			|| eticket1.getProductPayedAmount() == null
			&& eticket2.getProductPayedAmount() == null);
	assertTrue("egalite des productPayedDuration", (eticket1
		.getProductPayedDuration() != null && eticket1
		.getProductPayedDuration().equals(
			eticket2.getProductPayedDuration()))
		|| eticket1.getProductPayedDuration() == null
		&& eticket2.getProductPayedDuration() == null);
	assertTrue("egalite des productFreeDuration", (eticket1
		.getProductFreeDuration() != null && eticket1
		.getProductFreeDuration().equals(
			eticket2.getProductFreeDuration()))
		|| eticket1.getProductFreeDuration() == null
		&& eticket2.getProductFreeDuration() == null);
	assertTrue("egalite des productReloadAmount", (eticket1
		.getProductReloadAmount() != null && eticket1
		.getProductReloadAmount().equals(
			eticket2.getProductReloadAmount()))
		|| eticket1.getProductReloadAmount() == null
		&& eticket2.getProductReloadAmount() == null);
	assertTrue("egalite des productReloadedCardType", (eticket1
		.getProductReloadedCardType() != null && eticket1
		.getProductReloadedCardType().equals(
			eticket2.getProductReloadedCardType()))
		|| eticket1.getProductReloadedCardType() == null
		&& eticket2.getProductReloadedCardType() == null);
	assertTrue("egalite des productReloadedCardRef", (eticket1
		.getProductReloadedCardRef() != null && eticket1
		.getProductReloadedCardRef().equals(
			eticket2.getProductReloadedCardRef()))
		|| eticket1.getProductReloadedCardRef() == null
		&& eticket2.getProductReloadedCardRef() == null);

	// Generic fields are optional, so a null list on either side is handled separately below
	// instead of being dereferenced.
	Collection<FieldSOAPObject> collGen1 = eticket1.getFields();
	Collection<FieldSOAPObject> collGen2 = eticket2.getFields();
	// When both lists exist, sizes are asserted first so the lockstep loop cannot overrun the
	// second iterator.
	if ((collGen1 != null) && (collGen2 != null)) {
	    assertEquals("egalite du nombre de champs generiques",
		    collGen1.size(), collGen2.size());
	    Iterator<FieldSOAPObject> iteGen1 = collGen1.iterator();
	    Iterator<FieldSOAPObject> iteGen2 = collGen2.iterator();
	    while (iteGen1.hasNext()) {
		// assertEquals compares each pair with FieldSOAPObject equality, in list order.
		assertEquals("egalite des champs generiques", iteGen1.next(),
			iteGen2.next());
	    }
	} else {
	    // Reached when at least one list is null; == holds only when both are null. For example,
	    // null against an empty list fails here even though neither has fields.
	    assertTrue("les deux etickets n'ont pas de champs generiques",
		    collGen1 == collGen2);
	}
    }

}
