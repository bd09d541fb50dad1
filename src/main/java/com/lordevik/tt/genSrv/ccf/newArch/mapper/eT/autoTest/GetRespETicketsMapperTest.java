package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GetRespETicketsSOAPObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.GetRespETicketsMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Classe testant les transformateurs de la classe {@link GetRespETicketsMapper}.
 * 
 */
public class GetRespETicketsMapperTest extends MapperTestAbstract
{


	/**
	 * Constructeur par defaut de la classe {@link GetRespETicketsMapperTest}.<br>
	 * Ce constructeur initalise le nom du test par le paramètre arg0.
	 * 
	 * @param arg0 nom du test unitaire
	 * @exception Exception the exception
	 */
	public GetRespETicketsMapperTest(String arg0) throws Exception
	{
		// Super constructeur
		super (arg0, "IDL:eT/get_r_t:1.0", GetRespETicketsMapper.class);

	}


	/**
	 * Vérifie le bon systeme de transformation de l'objet GetRespETicketsSOAPObject.<br>
	 */
	public void testObjectsNormal() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		GetRespETicketsSOAPObject getRep = new GetRespETicketsSOAPObject(deviceId);

		// Both tickets are identical, so the test cannot detect a swapped order between them.
		ETicketSOAPObject eticket1 = new ETicketSOAPObject();
		eticket1.setEtReference(0L);
		eticket1.setLocalisationCity("1");
		eticket1.setLocalisationPND("h1");
		
		ETicketSOAPObject eticket2 = new ETicketSOAPObject();
		eticket2.setEtReference(0L);
		eticket2.setLocalisationCity("1");
		eticket2.setLocalisationPND("h1");
		
		ArrayList<ETicketSOAPObject> lst = new ArrayList<ETicketSOAPObject>();
		lst.add(eticket1);
		lst.add(eticket2);
		
		getRep.setEtickets(lst);
		
		  
		// The expected bytes come from getRepETickets.cdr, which must hold two tickets matching
		// those built above.
		runTestIdlEntitiesToObjToIdlEntities(getRep, 
				getResourceAsFile("../../cdr/getRepETickets.cdr"),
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
		Collection<ETicketSOAPObject> coll1 = ((GetRespETicketsSOAPObject)obj1).getEtickets();
		// Unlike the other tests, there is no null check, so a null ticket collection on either
		// side throws NullPointerException.
		Collection<ETicketSOAPObject> coll2 = ((GetRespETicketsSOAPObject)(Object)obj2).getEtickets();
		
		// Checked before iterating so the second iterator never runs out.
		assertEquals("les deux listes de etickets sont de meme taille",coll1.size(), coll2.size());
		
		Iterator<ETicketSOAPObject> ite1 = coll1.iterator();
		Iterator<ETicketSOAPObject> ite2 = coll2.iterator();
		
		while(ite1.hasNext())
		{
			ETicketSOAPObject eticket1 = ite1.next();
			ETicketSOAPObject eticket2 = ite2.next();
			
			// Comparison of each ticket field is delegated to CreateETicketMapperTest, so the
			// fields checked are the ones that method covers.
			CreateETicketMapperTest.CompareETicketSOAPObjects(eticket1, eticket2);
		}
	}

}
