/*
 * Checks that a cheque collect converts through toObject into an ACChequesCollect whose
 * CollectCore and cheque count match its getters. The collect is filled with cash figures copied
 * from a prepared cash collect, plus a paid-cheque count. The constructor builds the cash source;
 * testToObject copies it, adds a header, converts and compares.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;

public class ChequeCollectParamsTest extends PkfTestCase {
    private CashCollectParams     m_cashCollectParams;

    public ChequeCollectParamsTest(String name){
	super(name); 
	
	m_cashCollectParams = new CashCollectParams(null);
	m_cashCollectParams.setAmountFine(200);
	m_cashCollectParams.setAmountRefund(125897887);
	m_cashCollectParams.setFineNbre(15887);
	m_cashCollectParams.setNumberRefund(123656);
	
	long	amountPark[] = new long[5];
	amountPark[0]=1222;
	amountPark[1]=178954;
	amountPark[2]=789545;
	amountPark[3]=148799;
	amountPark[4]=12466;	
	m_cashCollectParams.setAmountPark(amountPark);
	
	long	amountReload[] = new long[5];
	amountReload[0]=58799;
	amountReload[1]=457878;
	amountReload[2]=2457888;
	amountReload[3]=2045788;
	amountReload[4]=1789999;
	m_cashCollectParams.setAmountReload(amountReload);
	
	int		nbbrPark[] = new int[5];
	nbbrPark[0]=54;
	// Zero ticket counts in slots 1 and 2 exercise empty entries.
	nbbrPark[1]=0;
	nbbrPark[2]=0;
	nbbrPark[3]=54643;
	nbbrPark[4]=154879;
	m_cashCollectParams.setTicketNbre(nbbrPark);
	
	int		nbbrReload[] = new int[5];
	nbbrReload[0]=4646;
	nbbrReload[1]=645;
	nbbrReload[2]=44;
	nbbrReload[3]=145643;
	// 5464542 is the largest reload count here and still fits in int.
	nbbrReload[4]=5464542;
	m_cashCollectParams.setReloadNbre(nbbrReload);

    }
    
    public void testToObject() {
	ChequeCollectParams chequeCollectParams = new ChequeCollectParams(null);
	// The assertions read values back from chequeCollectParams, so they test the mapping done by
	// toObject rather than what Copy brought over.
	chequeCollectParams.Copy(m_cashCollectParams);
	
	CollectHeader header = new CollectHeader();
	// The collect date is the current time; nothing below checks it.
	header.setCollectDate(new Timestamp(new Date().getTime()));
	chequeCollectParams.setHeader(header);
	
	// This paid-cheque count is the only cheque-specific field checked, against getChequesNumber
	// on the converted object.
	chequeCollectParams.setNbrechequePaid(12455);
	
	// object test
	ACChequesCollect chequeCollect = (ACChequesCollect)chequeCollectParams.toObject();
	// toObject's result is cast to ACChequesCollect, so another type throws ClassCastException.
	// The cash figures sit in its CollectCore, and the cheque count sits on the wrapper itself.
	CollectCore collectcore = chequeCollect.getCollectCore();
	
	// CASH data	
	assertTrue("Amount fine", chequeCollectParams.getAmountFine() == collectcore.getFineAmount().longValue());
	assertTrue("Amount Refund", chequeCollectParams.getAmountRefund() == collectcore.getRembAmount().longValue());
	assertTrue("Fine Nbre", chequeCollectParams.getFineNbre() == collectcore.getFineNumber());
	assertTrue("Refund Nbre", chequeCollectParams.getNumberRefund() == collectcore.getRembNumber());
	assertTrue("Cheque paid number", chequeCollectParams.getNbrechequePaid() == chequeCollect.getChequesNumber());
	
	// Series are compared position by position over five slots, with amounts cast to BigInteger
	// and counts to Integer before widening to long.
	Object[] obj = collectcore.getAmount().toArray();
	for (int i=0 ; i<5 ; ++i)
	{
	    long amountpark = ((BigInteger)obj[i]).longValue();
	    assertTrue("amount park", chequeCollectParams.getAmountPark()[i] == amountpark);
	}
	
	obj = collectcore.getReloadingAmount().toArray();
	for (int i=0 ; i<5 ; ++i)
	{
	    long reloadAmount = ((BigInteger)obj[i]).longValue();
	    assertTrue("reloading amount", chequeCollectParams.getAmountReload()[i] == reloadAmount);
	}
	
	obj = collectcore.getReloadingNumber().toArray();
	for (int i=0 ; i<5 ; ++i)
	{
	    long reloadingNumber = ((Integer)obj[i]).longValue();
	    assertTrue("reloading number", chequeCollectParams.getReloadNbre()[i] == reloadingNumber);
	}
	
	obj = collectcore.getTicketNumber().toArray();
	for (int i=0 ; i<5 ; ++i)
	{
	    long ticketNumber = ((Integer)obj[i]).longValue();
	    assertTrue("Tickets number",chequeCollectParams.getTicketNbre()[i] == ticketNumber);
	}
	
    }
}
