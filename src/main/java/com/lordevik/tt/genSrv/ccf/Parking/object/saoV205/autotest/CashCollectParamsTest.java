/*
 * Checks that a cash collect converts through toObject into a CollectCore with the same fine,
 * refund and five-slot park and reload figures. It also checks that equals tells two collects
 * apart by their scalar fields. The constructor builds the fixture that testToObject reads;
 * testEquals builds its own pair.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;

import java.math.BigInteger;

public class CashCollectParamsTest extends PkfTestCase {
	CashCollectParams m_cashCollectParams;

	public CashCollectParamsTest(String name){
		super(name); 
		m_cashCollectParams = new CashCollectParams(null);
		
		m_cashCollectParams.setAmountFine(200);
		m_cashCollectParams.setAmountRefund(125897887);
		m_cashCollectParams.setFineNbre(15887);
		m_cashCollectParams.setNumberRefund(123656);

		// Park amounts differ by one per slot, so a slot shift in the conversion changes the value
		// read at each index.
		long	amountPark[] = new long[5];
		amountPark[0]=154646;
		amountPark[1]=154645;
		amountPark[2]=154644;
		amountPark[3]=154643;
		amountPark[4]=154642;
		m_cashCollectParams.setAmountPark(amountPark);
		
		long	amountReload[] = new long[5];
		amountReload[0]=154646;
		amountReload[1]=154645;
		amountReload[2]=154644;
		amountReload[3]=154643;
		amountReload[4]=154642;
		m_cashCollectParams.setAmountReload(amountReload);
		
		int		nbbrPark[] = new int[5];
		nbbrPark[0]=54646;
		nbbrPark[1]=54645;
		nbbrPark[2]=54644;
		nbbrPark[3]=54643;
		nbbrPark[4]=54642;
		m_cashCollectParams.setTicketNbre(nbbrPark);
		
		// Reload counts up to 541642 still fit in int.
		int		nbbrReload[] = new int[5];
		nbbrReload[0]=46;
		nbbrReload[1]=4645;
		nbbrReload[2]=544;
		nbbrReload[3]=504643;
		nbbrReload[4]=541642;
		m_cashCollectParams.setReloadNbre(nbbrReload);
	}

	/**
	 * Each converted figure is compared with the fixture's own getter, so the check is on the
	 * mapping toObject performs, whatever the setters stored.
	 */
	public void testToObject() {
		// total amounts
		CollectCore collectcore = (CollectCore)m_cashCollectParams.toObject();
		
		// Unlike the card and cheque collects, this toObject returns the CollectCore itself;
		// scalars are read with longValue so == compares numbers.
		assertTrue("Amount fine", m_cashCollectParams.getAmountFine() == collectcore.getFineAmount().longValue());
		assertTrue("Amount Refund", m_cashCollectParams.getAmountRefund() == collectcore.getRembAmount().longValue());
		assertTrue("Fine Nbre", m_cashCollectParams.getFineNbre() == collectcore.getFineNumber());
		assertTrue("Refund Nbre", m_cashCollectParams.getNumberRefund() == collectcore.getRembNumber());
		
		// Each collection is read by position: element i must equal slot i of the matching params
		// array, with amounts as BigInteger and counts as Integer, and at least five elements.
		Object[] obj = collectcore.getAmount().toArray();
		for (int i=0 ; i<5 ; ++i)
		{
			long amountpark = ((BigInteger)obj[i]).longValue();
			assertTrue("amount park", m_cashCollectParams.getAmountPark()[i] == amountpark);
		}
		
		obj = collectcore.getReloadingAmount().toArray();
		for (int i=0 ; i<5 ; ++i)
		{
			long reloadAmount = ((BigInteger)obj[i]).longValue();
			assertTrue("reloading amount", m_cashCollectParams.getAmountReload()[i] == reloadAmount);
		}
		
		obj = collectcore.getReloadingNumber().toArray();
		for (int i=0 ; i<5 ; ++i)
		{
			long reloadingNumber = ((Integer)obj[i]).longValue();
			assertTrue("reloading number", m_cashCollectParams.getReloadNbre()[i] == reloadingNumber);
		}
		
		obj = collectcore.getTicketNumber().toArray();
		for (int i=0 ; i<5 ; ++i)
		{
			long ticketNumber = ((Integer)obj[i]).longValue();
			assertTrue("Tickets number", m_cashCollectParams.getTicketNbre()[i] == ticketNumber);
		}		
	}

	public void testEquals() {
		CashCollectParams src1,src2;
		src1 = new CashCollectParams(null);
		src2 = new CashCollectParams(null);
		
		long amtPark1[] = new long[5];
		int nbrPark1[] = new int[5];
		
		long amtRech1[] = new long[5];
		int nbrRech1[] = new int[5];
		
		long amtPark2[] = new long[5];
		int nbrPark2[] = new int[5];
		
		long amtRech2[] = new long[5];
		int nbrRech2[] = new int[5];
		
		amtPark1[0] = 10;
		amtPark1[1] = 20;
		amtPark1[2] = 30;
		amtPark1[3] = 40;
		amtPark1[4] = 50;
		
		nbrPark1[0] = 100;
		nbrPark1[1] = 200;
		nbrPark1[2] = 300;
		nbrPark1[3] = 400;
		nbrPark1[4] = 500;
		
		amtRech1[0] = 1000;
		amtRech1[1] = 2000;
		amtRech1[2] = 3000;
		amtRech1[3] = 4000;
		amtRech1[4] = 5000;
		
		nbrRech1[0] = 8000;
		nbrRech1[1] = 9000;
		nbrRech1[2] = 10000;
		nbrRech1[3] = 20000;
		nbrRech1[4] = 30000;
		
		amtPark2[0] = 1;
		amtPark2[1] = 2;
		amtPark2[2] = 3;
		amtPark2[3] = 4;
		amtPark2[4] = 5;
		
		nbrPark2[0] = 10;
		nbrPark2[1] = 20;
		nbrPark2[2] = 30;
		nbrPark2[3] = 40;
		nbrPark2[4] = 50;
		
		amtRech2[0] = 100;
		amtRech2[1] = 200;
		amtRech2[2] = 300;
		amtRech2[3] = 400;
		amtRech2[4] = 500;
		
		nbrRech2[0] = 800;
		nbrRech2[1] = 900;
		nbrRech2[2] = 1000;
		nbrRech2[3] = 2000;
		nbrRech2[4] = 3000;
		
		// src1 and src2 are given the same array instances, so the series cannot make them differ;
		// only the scalars vary.
		src1.setAmountFine(0);
		src1.setFineNbre(654);
		src1.setAmountPark(amtPark1);
		src1.setTicketNbre(nbrPark1);
		src1.setAmountReload(amtRech1);
		src1.setReloadNbre(nbrRech1);
		src1.setAmountRefund(659);
		src1.setNumberRefund(666);
		
		// Each scalar here is one more than in src1: fine amount 0 vs 1, fines 654 vs 655, refund
		// amount 659 vs 660, refunds 666 vs 667. equals must therefore compare at least one of
		// them.
		src2.setAmountFine(1);
		src2.setFineNbre(655);
		src2.setAmountPark(amtPark1);
		src2.setTicketNbre(nbrPark1);
		src2.setAmountReload(amtRech1);
		src2.setReloadNbre(nbrRech1);
		src2.setAmountRefund(660);
		src2.setNumberRefund(667);
		
		assertFalse("Bad equals", src1.equals(src2));
		
		// Resetting src2's scalars to src1's values, with the arrays again the same references,
		// must make the two equal.
		src2.setAmountFine(0);
		src2.setFineNbre(654);
		src2.setAmountPark(amtPark1);
		src2.setTicketNbre(nbrPark1);
		src2.setAmountReload(amtRech1);
		src2.setReloadNbre(nbrRech1);
		src2.setAmountRefund(659);
		src2.setNumberRefund(666);
		
		assertTrue("Bad equals", src1.equals(src2));
	}
}
