package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.autoTest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.GetETicketsMapper;

import java.util.Collection;
import java.util.Iterator;

/**
 * Classe testant les transformateurs de la classe {@link GetETicketsMapper}.
 * 
 */
public class GetETicketsMapperTest extends MapperTestAbstract
{


	/**
	 * Constructeur par defaut de la classe {@link GetETicketsMapperTest}.<br>
	 * Ce constructeur initalise le nom du test par le paramètre arg0.
	 * 
	 * @param arg0 nom du test unitaire
	 * @exception Exception the exception
	 */
	public GetETicketsMapperTest(String arg0) throws Exception
	{
		// Super constructeur
		super (arg0, "IDL:eT/gt_t:1.0", GetETicketsMapper.class);

	}


	/**
	 * Vérifie le bon systeme de transformation de l'objet GetETicketsSOAPObject.<br>
	 */
	public void testObjectsNormal() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		GetETicketsSOAPObject getETicket = new GetETicketsSOAPObject(deviceId);

	
		// All three collections are null, so compareObjects skips every check and the test mostly
		// proves the round trip runs without error.
		getETicket.setFilterColl(null);
		getETicket.setGenericKeyColl(null);
		getETicket.setKeyColl(null);

		
		  
		// The expected bytes come from getETickets.cdr; the SOAP object built here must stay
		// consistent with that file.
		runTestIdlEntitiesToObjToIdlEntities(getETicket, 
				getResourceAsFile("../../cdr/getETickets.cdr"),
				deviceId);				
		
	}

	/**
	 * Methode appelee par la methode runTestIdlEntitiesToObjToIdlEntities pour verifier que l'objet IDL
	 * (second argument) correspond a l'objet SOAP (premier argument).<br>
	 * 
	 * @param object1 objet SOAP qui va etre convertit en objet IDL
	 * @param object2 objet IDL obtenu apres conversion
	 *   
	 */	
	@Override
	protected void compareObjects(ITDObject object1, PkgObject object2) 
	{
		GetETicketsSOAPObject obj1 = (GetETicketsSOAPObject) object1;
		// The cast through Object is needed because PkgObject and GetETicketsSOAPObject are not
		// known to be related types.
		GetETicketsSOAPObject obj2 = (GetETicketsSOAPObject) (Object) object2;
		
		Collection<FilterOp> collOp1 = obj1.getFilterColl();
		Collection<String> collGen1 = obj1.getGenericKeyColl();
		Collection<String> collKey1 = obj1.getKeyColl();
		
		Collection<FilterOp> collOp2 = obj2.getFilterColl();
		Collection<String> collGen2 = obj2.getGenericKeyColl();
		Collection<String> collKey2 = obj2.getKeyColl();
		
		// A collection that is null on only one side is accepted without failure; checks run only
		// when both sides are non-null.
		if(collOp1 != null && collOp2 != null)
		{
			// The size check must come first, or the second iterator could run out and throw
			// NoSuchElementException.
			assertEquals("", collOp1.size(),collOp2.size());
			
			Iterator<FilterOp> iteOp1 = collOp1.iterator();
			Iterator<FilterOp> iteOp2 = collOp2.iterator();
			
			boolean collOpEqual = true;
			
			while(iteOp1.hasNext())
			{
				FilterOp fop1 = iteOp1.next();
				FilterOp fop2 = iteOp2.next();
				
				// Order matters: elements are compared by position using FilterOp.equals, so a
				// reordered collection fails.
				if(!fop1.equals(fop2))
					collOpEqual = false;
			}
			assertTrue("",collOpEqual);
		}
		
		if(collGen1 != null && collGen2 != null)
		{
			assertEquals("", collGen1.size(),collGen2.size());
			
			Iterator<String> iteGen1 = collGen1.iterator();
			Iterator<String> iteGen2 = collGen2.iterator();
			
			boolean collGenEqual = true;
			
			while(iteGen1.hasNext())
			{
				// A null element in the first collection would throw NullPointerException here
				// rather than fail the assertion.
				if(!iteGen1.next().equals(iteGen2.next()))
					collGenEqual = false;
			}
			assertTrue("",collGenEqual);
		}
		
		if(collKey1 != null && collKey2 != null)
		{
			assertEquals("", collKey1.size(),collKey2.size());
			
			Iterator<String> iteKey1 = collKey1.iterator();
			Iterator<String> iteKey2 = collKey2.iterator();
			
			boolean collKeyEqual = true;
			
			while(iteKey1.hasNext())
			{
				if(!iteKey1.next().equals(iteKey2.next()))
					collKeyEqual = false;
			}
			assertTrue("",collKeyEqual);
		}
	}

}
