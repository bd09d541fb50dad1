/*
 * Tests CreateETicketsMapper with a request that holds two e-tickets of different product types,
 * first without generic fields and then with a generic field list on each ticket. Each request is
 * passed, along with a .cdr list resource and the device id, to runTestIdlEntitiesToObj from
 * MapperTestAbstract. This is a different runner from the runTestIdlEntitiesToObjToIdlEntities
 * variant that CreateETicketMapperTest uses. Comparison is delegated to
 * CreateETicketMapperTest.compareETicketObjects, so both test classes share the same field rules.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.CreateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.CreateETicketsMapper;

import java.util.ArrayList;
import java.util.Date;

/**
 * Test du mapper vers les trames idl entity.
 *
 */
public class CreateETicketsMapperTest extends MapperTestAbstract {

    public CreateETicketsMapperTest(String arg0) throws Exception {
	// The repository id and mapper class differ from CreateETicketMapperTest's; they must
	// correspond to the list-shaped frames in the resources used below.
	super(arg0, "IDL:eT/cr_lst_t:1.0", CreateETicketsMapper.class);
    }

    public void testObjectsNormal() throws Exception {
	F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

	// The first ticket carries parking-style product data (dates, amount, durations) and leaves
	// the reload fields unset. Unset fields must therefore come back null for the shared
	// comparison to pass.
	ETicketSOAPObject eticket1 = new ETicketSOAPObject();
	eticket1.setLocalisationCity("besancon");
	eticket1.setSaleVendor("vendor");
	eticket1.setLocalisationArea("planoise");
	eticket1.setEndUserPlateNumber("1234WW25");
	eticket1.setEndUserType("user1");
	eticket1.setProductType("stationnement");
	eticket1.setProductDateStart(new Date(113607000));
	eticket1.setProductDateEnd(new Date(113608000));
	eticket1.setProductPayedAmount(100);
	eticket1.setProductPayedDuration(1);
	eticket1.setProductFreeDuration(0);
	eticket1.setLocalisationPND("h1");

	// The second ticket sets reload card fields but no dates or amounts, so the comparison
	// exercises the both-null branch for the fields the first ticket sets.
	ETicketSOAPObject eticket2 = new ETicketSOAPObject();
	eticket2.setLocalisationCity("besancon");
	eticket2.setSaleVendor("vendor");
	eticket2.setLocalisationArea("montrapon");
	eticket2.setEndUserPlateNumber("5678YY25");
	eticket2.setEndUserType("user2");
	eticket2.setProductType("rechargement");
	eticket2.setProductReloadedCardType("type2");
	eticket2.setProductReloadedCardRef("reference2");
	eticket2.setProductReloadedKey("code2");
	eticket2.setLocalisationPND("h1");

	ArrayList<ETicketSOAPObject> etickets = new ArrayList<>();
	etickets.add(eticket1);
	etickets.add(eticket2);

	CreateETicketsSOAPObject createEticketsSOAPObject = new CreateETicketsSOAPObject(
		deviceId);
	createEticketsSOAPObject.setEtickets(etickets);

	// Ticket order in the list must match the order in createETicketListe.cdr, because the shared
	// comparison pairs tickets by position.
	this.runTestIdlEntitiesToObj(
		createEticketsSOAPObject,
		getResourceAsFile("../../cdr/createETicketListe.cdr"), deviceId);
    }

    public void testObjectsGenerique() throws Exception {
	F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");

	ETicketSOAPObject eticket1 = new ETicketSOAPObject();
	eticket1.setLocalisationCity("besancon");
	eticket1.setSaleVendor("vendor");
	eticket1.setLocalisationArea("planoise");
	eticket1.setEndUserPlateNumber("1234WW25");
	eticket1.setEndUserType("user1");
	eticket1.setProductType("stationnement");
	eticket1.setProductDateStart(new Date(113607000));
	eticket1.setProductDateEnd(new Date(113608000));
	eticket1.setProductPayedAmount(100);
	eticket1.setProductPayedDuration(1);
	eticket1.setProductFreeDuration(0);
	eticket1.setLocalisationPND("h1");

	ArrayList<FieldSOAPObject> champsGen1 = new ArrayList<>();
	// The same champCommun instance is added to both tickets' field lists, so the first field of
	// each ticket is the identical object.
	FieldSOAPObject champCommun = new FieldSOAPObject();
	champCommun.setKey("champGeneriqueStr");
	champCommun.setType(GenericTypeSOAPEnumeration.GenericString);
	champCommun.setValue("champGeneriqueCommun");
	FieldSOAPObject champ1 = new FieldSOAPObject();
	champ1.setKey("champGeneriqueLg");
	champ1.setType(GenericTypeSOAPEnumeration.GenericInteger);
	// The int literal 90 is autoboxed to Integer, matching the GenericInteger tag.
	champ1.setValue(90);
	champsGen1.add(champCommun);
	champsGen1.add(champ1);
	eticket1.setFields(champsGen1);

	ETicketSOAPObject eticket2 = new ETicketSOAPObject();
	eticket2.setLocalisationCity("besancon");
	eticket2.setSaleVendor("vendor");
	eticket2.setLocalisationArea("montrapon");
	eticket2.setEndUserPlateNumber("5678YY25");
	eticket2.setEndUserType("user2");
	eticket2.setProductType("rechargement");
	eticket2.setProductReloadedCardType("type2");
	eticket2.setProductReloadedCardRef("reference2");
	eticket2.setProductReloadedKey("code2");
	eticket2.setLocalisationPND("h1");

	ArrayList<FieldSOAPObject> champsGen2 = new ArrayList<>();
	FieldSOAPObject champ2 = new FieldSOAPObject();
	champ2.setKey("champGeneriqueDate");
	champ2.setType(GenericTypeSOAPEnumeration.GenericDate);
	champ2.setValue(new Date(222111000));
	// The shared field is placed first in this list as well, so each ticket's fields start with
	// the same string field, followed by its own second field.
	champsGen2.add(champCommun);
	champsGen2.add(champ2);
	eticket2.setFields(champsGen2);

	ArrayList<ETicketSOAPObject> etickets = new ArrayList<>();
	etickets.add(eticket1);
	etickets.add(eticket2);

	CreateETicketsSOAPObject createEticketsSOAPObject = new CreateETicketsSOAPObject(
		deviceId);
	createEticketsSOAPObject.setEtickets(etickets);

	this.runTestIdlEntitiesToObj(
		createEticketsSOAPObject,
		getResourceAsFile("../../cdr/createETicketListeGen.cdr"),
		deviceId);
    }

    @Override
    protected void compareObjects(ITDObject obj1, PkgObject obj2) {
	// Passing CreateETicketsSOAPObject to compareETicketObjects compiles only because it is
	// assignable to WriteETicketsSOAPObject. The cast through Object on obj2 lets the compiler
	// accept the cast whatever the static type PkgObject is.
	CreateETicketMapperTest.compareETicketObjects(
		(CreateETicketsSOAPObject) obj1,
		(CreateETicketsSOAPObject) (Object) obj2);

    }

}
