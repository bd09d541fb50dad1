package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.WriteRespSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.WriteRespMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Classe permettant le test de conversion de {@link WriteRespMapper}
 * 
 */
public class WriteRespMapperTest extends MapperTestAbstract
{
	/**
	 * Constructeur par defaut de la classe {@link WriteRespMapperTest}.<br>
	 * Ce constructeur initalise le nom du test par le paramètre arg0.
	 * 
	 * @param arg0 nom du test unitaire
	 * @exception Exception the exception
	 */
	public WriteRespMapperTest(String arg0) throws Exception
	{
		// Super constructeur
		super (arg0, "IDL:eT/cr_ack_t:1.0", WriteRespMapper.class);

	}

	

	/**
	 * Vérifie le bon systeme de transformation de l'objet WriteRespSOAPObject.<br>
	 *  
	 */
	public void testObjectsNormal() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		// Each AckSOAPEnumeration value appears once, in a fixed order that must match the entries
		// in createAckListe.cdr.
		AckSOAPObject ack1 = new AckSOAPObject();
		ack1.setAck(AckSOAPEnumeration.Ok);
		// Only the first ack has ticket reference 1; the others use 0.
		ack1.setEticket(new ETicketSOAPObject(Long.valueOf(1L)));
		
		AckSOAPObject ack2 = new AckSOAPObject();
		ack2.setAck(AckSOAPEnumeration.IncorrectParameter);
		ack2.setEticket(new ETicketSOAPObject(Long.valueOf(0L)));
		
		AckSOAPObject ack3 = new AckSOAPObject();
		ack3.setAck(AckSOAPEnumeration.MissingParameter);
		ack3.setEticket(new ETicketSOAPObject(Long.valueOf(0L)));
		
		AckSOAPObject ack4 = new AckSOAPObject();
		ack4.setAck(AckSOAPEnumeration.UnauthorizedAction);
		ack4.setEticket(new ETicketSOAPObject(Long.valueOf(0L)));
		
		AckSOAPObject ack5 = new AckSOAPObject();
		ack5.setAck(AckSOAPEnumeration.BackOfficeNotPresent);
		ack5.setEticket(new ETicketSOAPObject(Long.valueOf(0L)));
		
		ArrayList<AckSOAPObject> acks = new ArrayList<AckSOAPObject>();
		acks.add(ack1);
		acks.add(ack2);
		acks.add(ack3);
		acks.add(ack4);
		acks.add(ack5);
		
		WriteRespSOAPObject createAcksSOAPObject = new WriteRespSOAPObject(deviceId);
		createAcksSOAPObject.setAcks(acks);
		
		runTestIdlEntitiesToObjToIdlEntities(createAcksSOAPObject, 
				getResourceAsFile("../../cdr/createAckListe.cdr"),
				deviceId);				
	}

	/**
	 * Methode appele par le framework de test.
	 * @param obj1 object
	 * @param obj2 object IDL
	 */
	@Override
	protected void compareObjects(ITDObject obj1, PkgObject obj2) {
		

		// recuperation des collections
		Collection<AckSOAPObject> col1 = ((WriteRespSOAPObject)obj1).getAcks();
		// The cast through Object is needed because PkgObject is not declared as a supertype of
		// WriteRespSOAPObject.
		Collection<AckSOAPObject> col2 = ((WriteRespSOAPObject)(Object)obj2).getAcks();
		
		// verification de la taille identique des collections
		assertEquals("les 2 listes d'aquittements sont de meme taille",col1.size(), col2.size());
		
		Iterator<AckSOAPObject> ite1 = col1.iterator();
		Iterator<AckSOAPObject> ite2 = col2.iterator();
		
		while(ite1.hasNext())
		{
			AckSOAPObject ack1=ite1.next();
			AckSOAPObject ack2=ite2.next();	

			// Passes when both values are equal or both are null; a null on only one side fails.
			assertTrue("egalite de l'acquittement",
					ack1.getAck() != null && ack1.getAck().equals(ack2.getAck()) || ack1.getAck() == null && ack2.getAck() == null);
			// Ticket equality relies on ETicketSOAPObject.equals, so the fields it compares decide
			// what this check covers.
			assertTrue("egalite de la reference",
					ack1.getEticket() != null && ack1.getEticket().equals(ack2.getEticket()) || ack1.getEticket() == null && ack2.getEticket() == null);
		}
	}
}
