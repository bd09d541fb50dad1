package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.UpdateETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.UpdateETicketsMapper;

import java.util.ArrayList;

/**
 * Classe testant les transformateurs de la classe {@link UpdateETicketsMapper}.
 * 
 */
public class UpdateETicketsMapperTest extends MapperTestAbstract
{


	/**
	 * Constructeur par defaut de la classe {@link UpdateETicketsMapperTest}.<br>
	 * Ce constructeur initalise le nom du test par le paramètre arg0.
	 * 
	 * @param arg0 nom du test unitaire
	 * @exception Exception the exception
	 */
	public UpdateETicketsMapperTest(String arg0) throws Exception
	{
		// Super constructeur
		super (arg0, "IDL:eT/update_t:1.0", UpdateETicketsMapper.class);

	}


	/**
	 * Vérifie le bon systeme de transformation de l'objet UpdateETicketsSOAPObject.<br>
	 */
	public void testObjectsNormal() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		
		// Only city, PND and vendor are set; the other fields keep their defaults and must match
		// updateETicket.cdr.
		ETicketSOAPObject eticketObject = new ETicketSOAPObject();
		eticketObject.setLocalisationCity("1");
		eticketObject.setLocalisationPND("h1");
		eticketObject.setSaleVendor("vendor");

		ArrayList<ETicketSOAPObject> etickets = new ArrayList<ETicketSOAPObject>();
		etickets.add(eticketObject);
		
		UpdateETicketsSOAPObject updateETicketSOAPObject = new UpdateETicketsSOAPObject(deviceId);
		updateETicketSOAPObject.setEtickets(etickets);
		
		  
		// The expected bytes come from updateETicket.cdr, with a single ticket.
		runTestIdlEntitiesToObjToIdlEntities(updateETicketSOAPObject, 
				getResourceAsFile("../../cdr/updateETicket.cdr"),
				deviceId);				
		
	}

	/**
	 * Methode appelee par la methode runTestIdlEntitiesToObjToIdlEntities pour verifier que l'objet IDL
	 * (second argument) correspond a l'objet SOAP (premier argument).<br>
	 * 
	 * @param obj1 objet SOAP qui va etre convertit en objet IDL
	 * @param obj2 objet IDL obtenu apres conversion
	 *   
	 */	
	@Override
	protected void compareObjects(ITDObject obj1, PkgObject obj2) 
	{
		// on delegue tout le travail de comparaison d'objet a une methode de CreateETicketMapperTest
		// car ses structures sont identiques a UpdateETicketsMapperTest
		
		CreateETicketMapperTest.compareETicketObjects((UpdateETicketsSOAPObject)obj1, (UpdateETicketsSOAPObject)(Object)obj2);
	}

}
