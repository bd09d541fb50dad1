/*
 * Checks that a card collect, filled with cash figures copied from a prepared cash collect plus
 * its own card figures, converts through toObject into an ACCardsCollect whose CollectCore carries
 * the same values. The constructor builds the cash source. testToObject copies it, adds a header
 * and the card fields, and converts. It then compares each scalar and each five-slot series
 * against the card collect's own getters.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;

public class CardCollectParamsTest extends PkfTestCase {
    /**
     * Cash source built in the constructor; testToObject only reads it, through Copy.
     */
    private CashCollectParams     m_cashCollectParams;

    public CardCollectParamsTest(String name){
	super(name); 
	
	m_cashCollectParams = new CashCollectParams(null);
	m_cashCollectParams.setAmountFine(200);
	m_cashCollectParams.setAmountRefund(125897887);
	m_cashCollectParams.setFineNbre(15887);
	m_cashCollectParams.setNumberRefund(123656);
	
	// Each series has five entries because every loop in testToObject reads indexes 0 to 4, both
	// from the params and from the converted collection.
	long	amountPark[] = new long[5];
	amountPark[0]=48788;
	amountPark[1]=487888;
	amountPark[2]=78;
	amountPark[3]=1409;
	amountPark[4]=124166;	
	m_cashCollectParams.setAmountPark(amountPark);
	
	long	amountReload[] = new long[5];
	amountReload[0]=589;
	amountReload[1]=40458;
	amountReload[2]=24;
	amountReload[3]=20;
	amountReload[4]=1799;
	m_cashCollectParams.setAmountReload(amountReload);
	
	// Slots 1 and 2 hold zero, so the conversion is also exercised on empty counts.
	int		nbbrPark[] = new int[5];
	nbbrPark[0]=54;
	nbbrPark[1]=0;
	nbbrPark[2]=0;
	nbbrPark[3]=54643;
	nbbrPark[4]=154879;
	m_cashCollectParams.setTicketNbre(nbbrPark);
	
	int		nbbrReload[] = new int[5];
	nbbrReload[0]=46;
	nbbrReload[1]=645;
	nbbrReload[2]=44;
	nbbrReload[3]=143;
	nbbrReload[4]=5442;
	m_cashCollectParams.setReloadNbre(nbbrReload);
    }
    
    public void testToObject() {
	CardCollectParams cardCollectparams = new CardCollectParams(null);
	// Copy brings the cash figures over, but the assertions below read them back from
	// cardCollectparams itself, so they check what toObject maps, not what Copy copied.
	cardCollectparams.Copy(m_cashCollectParams);
	
	// The header gets the current time as collect date before conversion; no assertion reads it
	// back.
	CollectHeader header = new CollectHeader();
	header.setCollectDate(new Timestamp(new Date().getTime()));
	cardCollectparams.setHeader(header);

	cardCollectparams.setAmountCardReload(24555);
	cardCollectparams.setNbreCardReloaded(12245);
	cardCollectparams.setDebitNbre(12445);
	
	long	amtstrrec[] = new long[5];
	amtstrrec[0]=4556;
	amtstrrec[1]=8541;
	amtstrrec[2]=12544;
	amtstrrec[3]=144555;
	amtstrrec[4]=9854;
	
	cardCollectparams.setAmountRT(amtstrrec);
	
	int		nbbrstrrec[] = new int[5];
	nbbrstrrec[0]=4556;
	nbbrstrrec[1]=8541;
	nbbrstrrec[2]=12544;
	nbbrstrrec[3]=144555;
	nbbrstrrec[4]=9854;
	
	cardCollectparams.setNumberRT(nbbrstrrec);

	// object test
	ACCardsCollect accCardCollect = (ACCardsCollect)cardCollectparams.toObject();
	
	// Scalar amounts come back as objects read with longValue, so each == compares numbers, not
	// references.
	CollectCore collectcore = accCardCollect.getCollectCore();
	
	// CASH data	
	assertTrue("Amount fine", cardCollectparams.getAmountFine() == collectcore.getFineAmount().longValue());
	assertTrue("Amount Refund", cardCollectparams.getAmountRefund() == collectcore.getRembAmount().longValue());
	assertTrue("Fine Nbre", cardCollectparams.getFineNbre() == collectcore.getFineNumber());
	assertTrue("Refund Nbre", cardCollectparams.getNumberRefund() == collectcore.getRembNumber());
	
	// The toArray order must follow slot order, since obj[i] is compared with index i of the
	// params' series. Amounts are expected as BigInteger, so another element type throws
	// ClassCastException.
	Object[] obj = collectcore.getAmount().toArray();
	for (int i=0 ; i<5 ; ++i)
	{
	    long amountpark = ((BigInteger)obj[i]).longValue();
	    assertTrue("amount park", cardCollectparams.getAmountPark()[i] == amountpark);
	}
	
	obj = collectcore.getReloadingAmount().toArray();
	for (int i=0 ; i<5 ; ++i)
	{
	    long reloadAmount = ((BigInteger)obj[i]).longValue();
	    assertTrue("reloading amount", cardCollectparams.getAmountReload()[i] == reloadAmount);
	}
	
	obj = collectcore.getReloadingNumber().toArray();
	for (int i=0 ; i<5 ; ++i)
	{
	    // Counts are stored as Integer; widening to long lets them compare with the int entries of
	    // the params' array.
	    long reloadingNumber = ((Integer)obj[i]).longValue();
	    assertTrue("reloading number", cardCollectparams.getReloadNbre()[i] == reloadingNumber);
	}
	
	obj = collectcore.getTicketNumber().toArray();
	for (int i=0 ; i<5 ; ++i)
	{
	    long ticketNumber = ((Integer)obj[i]).longValue();
	    assertTrue("Tickets number", cardCollectparams.getTicketNbre()[i] == ticketNumber);
	}

	// Cards data
	obj = accCardCollect.getCollectCore().getRecoverAmount().toArray();
	// Recover amounts must mirror the values given to setAmountRT, slot by slot, and recover
	// counts those given to setNumberRT.
	for (int i=0 ; i<5 ; ++i)
	{
	    long recoverAmount = ((BigInteger)obj[i]).longValue();
	    assertTrue("reloading amount", cardCollectparams.getAmountRT()[i] == recoverAmount);
	}
	
	obj = accCardCollect.getCollectCore().getRecoverNumber().toArray();
	for (int i=0 ; i<5 ; ++i)
	{
	    long recoverNumber = ((Integer)obj[i]).longValue();
	    assertTrue("Tickets number", cardCollectparams.getNumberRT()[i] == recoverNumber);
	}
	
    }
}
