/*
 * Answers a device's request for collect acknowledgements by building a SentCollectAckObject that
 * lists the collect numbers to acknowledge, grouped by kind: periodic, coins, notes, cheques, and
 * cards per card cap code. connectToService opens the financial server connection kept in a field.
 * implImportObject uses that connection to resolve the device and to ask whether each collect is
 * already recorded, then queues the reply on the session.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACBanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CPeriodicCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.object.RequestCollectAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCollectAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;

/**
 * Listen for {@link RequestCollectAckObject},
 * get all available collects from DB, and send a {@link SentCollectAckObject} in response.
 */
public class RequestCollectAckImporter extends AbstractPKFServiceImporter
{
	/**
	 * Set by connectToService; implImportObject needs it for the device lookup and for every
	 * received-collect check.
	 */
	private FinancialServerConnection m_financialServerCnx;
	
	
	@Override
	protected ServiceConnectionBase connectToService
	(
	)
	{
		m_financialServerCnx = new FinancialServerConnection(getServiceInstance(), getServiceListener());
		return m_financialServerCnx;
	}
	
	
	@Override
	protected void implImportObject
	(
			final IImporterSession session,
			final ITDObject obj
	)
	throws Exception
	{
		// Objects of any other type only produce a debug trace, and no reply is sent for them.
		if (!(obj instanceof RequestCollectAckObject))
		{
			debug("Object is not a RequestCollectAckObject");
			return;
		}
		
		RequestCollectAckObject requestCollectAckObject = (RequestCollectAckObject) obj;
		SentCollectAckObject sentCollectAckObject = new SentCollectAckObject(requestCollectAckObject.getDeviceId());
		Device device = m_financialServerCnx.getDevice(requestCollectAckObject.getDeviceId());
		// This reset date is set, together with the device, on every probe collect built below.
		Timestamp resetDate = requestCollectAckObject.getResetDate();
		Iterator<Integer> it;
		Collection<Integer> collectNbs;
		
		// ==============
		// CPeriodicCollect
		collectNbs = requestCollectAckObject.getPeriodicCollects();
		if (!collectNbs.isEmpty())
		{
			// One probe object is reused for every number of this kind, and only its number
			// changes per iteration. Periodic numbers are acknowledged without any database
			// lookup.
			CPeriodicCollect collect = new CPeriodicCollect();
			collect.setDevice(device);
			collect.setResetRamDate(resetDate);
			
			it = collectNbs.iterator();
			while (it.hasNext())
			{
				collect.setNumber(it.next());
				// a Periodic collect is always acknowledged
				sentCollectAckObject.addPeriodicCollect(collect.getNumber());
			}
		}
		
		// ==============
		// coins
		collectNbs = requestCollectAckObject.getCoinCollects();
		if (!collectNbs.isEmpty())
		{
			// Coins use the same shared probe, but a number is added to the reply only when
			// isCollectAlreadyReceived returns TRUE. For example, a request for coin collects 5
			// and 6 where only 5 is recorded gives a reply listing coin collect 5 alone.
			ACCoinsCollect collect = new ACCoinsCollect();
			collect.setDevice(device);
			collect.setCollectCore(new CollectCore());
			collect.setResetRamDate(resetDate);
			
			it = collectNbs.iterator();
			while (it.hasNext())
			{
				collect.setNumber(it.next());
				// check collect presence in DB before acknoledg
				if (m_financialServerCnx.isCollectAlreadyReceived(collect).equals(Boolean.TRUE))
				{sentCollectAckObject.addCoinCollect(collect.getNumber());}
			}
		}
		
		// ==============
		// notes
		collectNbs = requestCollectAckObject.getNoteCollects();
		if (!collectNbs.isEmpty())
		{
			// Banknote collects follow the coin logic, with their own ACBanknotesCollect probe.
			ACBanknotesCollect collect = new ACBanknotesCollect();
			collect.setDevice(device);
			collect.setCollectCore(new CollectCore());
			collect.setResetRamDate(resetDate);
			
			it = collectNbs.iterator();
			while (it.hasNext())
			{
				collect.setNumber(it.next());
				// check collect presence in DB before acknoledg
				if (m_financialServerCnx.isCollectAlreadyReceived(collect).equals(Boolean.TRUE))
				{sentCollectAckObject.addNoteCollect(collect.getNumber());}
			}
		}
		
		// ==============
		// cheques
		collectNbs = requestCollectAckObject.getChequeCollects();
		if (!collectNbs.isEmpty())
		{
			// Cheque collects follow the same logic, with an ACChequesCollect probe.
			ACChequesCollect collect = new ACChequesCollect();
			collect.setDevice(device);
			collect.setCollectCore(new CollectCore());
			collect.setResetRamDate(resetDate);
			
			it = collectNbs.iterator();
			while (it.hasNext())
			{
				collect.setNumber(it.next());
				// check collect presence in DB before acknoledg
				if (m_financialServerCnx.isCollectAlreadyReceived(collect).equals(Boolean.TRUE))
				{sentCollectAckObject.addChequeCollect(collect.getNumber());}
			}
		}

		// ==============
		// cards
		Collection<Byte> cardCapCodes = requestCollectAckObject.getCardCapCodes();
		// Card collects are nested. For each cap code, the shared CardTypeParams receives that
		// code widened from byte to short, and then the numbers listed for that cap code are
		// checked one by one.
		if (!cardCapCodes.isEmpty())
		{
			ACCardsCollect collect = new ACCardsCollect();
			collect.setDevice(device);
			collect.setCollectCore(new CollectCore());
			collect.setResetRamDate(resetDate);
			collect.setCardType(new CardTypeParams());
			
			Iterator<Byte> itCapCodes = cardCapCodes.iterator();
			while (itCapCodes.hasNext())
			{
				byte cardCapCode = itCapCodes.next().byteValue();
				collect.getCardType().setCapCode((short) cardCapCode);
				
				collectNbs = requestCollectAckObject.getCardCollects(cardCapCode);
				it = collectNbs.iterator();
				while (it.hasNext())
				{
					collect.setNumber(it.next());
					// check collect presence in DB before acknoledg
					if (m_financialServerCnx.isCollectAlreadyReceived(collect).equals(Boolean.TRUE))
					{sentCollectAckObject.addCardCollect(cardCapCode, collect.getNumber());}
				}
			}
		}
		
		// The reply is queued with PersistMode.NONE, so it is not persisted. It is queued even
		// when no collect qualified, which gives the device an empty acknowledgement.
		addOutboundObject(sentCollectAckObject, session, PersistMode.NONE);
	}
	
	
}
