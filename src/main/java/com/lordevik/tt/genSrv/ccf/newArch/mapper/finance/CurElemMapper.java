/*
 * Converts between a CurElem_t structure and a CurrentCollectParams object, handing each payment
 * and parking sub-structure to its own mapper. Coin, bill, cheque, mixed, real-time parking and
 * free-time parts are optional arrays of which only the first element is used, while card payments
 * map element by element. Parking duration, total parking duration and ticket slot counts are
 * converted on every call. In the reverse direction an absent optional part becomes a zero-length
 * array and a present one a one-element array (cards keep their count), so payment arrays written
 * out are never null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CurrentCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.FreeTimeCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MixPaiementCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ParkingDurationCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.RealTimeParkingCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TicketSlotPaiementsCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TotalParkingDurationCollection;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.BillElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CoinElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.FreeElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MixtPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;

public class CurElemMapper extends AbstractFinanceMapper {

	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return CurrentCollectParams.class;
	}
	
	@Override
	public String getHelperName() {
		return CurElem_tHelper.class.getName();
	}
	
	@Override
	public Collection<CurrentCollectParams> toObjects(Object _idlEntities, IDeviceId _deviceId)
			throws Exception  {
		
		CurElem_t curElem = (CurElem_t) _idlEntities;
		CurrentCollectParams currentCollectParams = new CurrentCollectParams((PkgDeviceId) _deviceId);
		
    	// The date is stored in seconds and multiplied by 1000 for Timestamp's milliseconds:
    	// 1,600,000,000 becomes 1,600,000,000,000 ms.
    	currentCollectParams.setDate(new Timestamp(TypeConversion.uintToLong(curElem.date) * 1000));
    	currentCollectParams.setNumber(TypeConversion.ushortToInt(curElem.number));
    	
    	MixPaiementCollect mixPaiementCol = null;
    	RealTimeParkingCollect realTimeParkingCol = null;
    	FreeTimeCollect freeTimeCol = null;
    			
    	// The two unbraced ifs skip both a null array and an empty one; elements after the first
    	// are ignored.
    	if (curElem.payCoin != null)
    	if (curElem.payCoin.length > 0) {
    		// Each sub-mapper returns a collection and only its first element is used; an empty
    		// collection would make next() throw NoSuchElementException.
    		Collection<CoinNoteCollectParams> coinElemM = new CoinElemMapper().toObjects(curElem.payCoin[0], _deviceId);
		    CoinNoteCollectParams coinElem = coinElemM.iterator().next();
		    currentCollectParams.setCoincollect(coinElem);
    	}
    			    			    	
    	if (curElem.payBill != null)
    	if (curElem.payBill.length > 0) {
    		Collection<CoinNoteCollectParams> billElemM = new BillElemMapper().toObjects(curElem.payBill[0], _deviceId);
		    CoinNoteCollectParams billElem = billElemM.iterator().next();
		    currentCollectParams.setBillnotecollect(billElem);
    	}
    			    	
    	if (curElem.payCheq != null)
    	if (curElem.payCheq.length > 0) {
    		Collection<ChequeCollectParams> cheqElemM = new CheqElemMapper().toObjects(curElem.payCheq[0], _deviceId);
		    ChequeCollectParams cheqElem = cheqElemM.iterator().next();
		    currentCollectParams.setChequecollect(cheqElem);
    	}
    			    	
    	// The two unbraced ifs pair with the two elses below: the first else belongs to the length
    	// check and the second to the null check, so a null and an empty card array both leave the
    	// card group null.
    	if (curElem.payCard != null)
    	if (curElem.payCard.length > 0) {
    		// The result keeps one slot per input card in the same order; a null input card leaves
    		// its slot null instead of shifting later cards down.
    		CardCollectParams[] cardElemTab = new CardCollectParams[curElem.payCard.length];    		
    		for (int i = 0; i < curElem.payCard.length; i++) {
    			if (curElem.payCard[i] != null) {
			    	Collection<CardCollectParams> cardElemM = new CardElemMapper().toObjects(curElem.payCard[i], _deviceId);
		    		CardCollectParams cardElem = cardElemM.iterator().next();
		    		cardElemTab[i] = cardElem;
    			}
    		}
    		currentCollectParams.setCardgroupcollect(cardElemTab);
    	} else {
    		currentCollectParams.setCardgroupcollect(null);
    	} else {
    		currentCollectParams.setCardgroupcollect(null);
    	}
    			    	
    	if (curElem.payMixte != null)
    	if (curElem.payMixte.length > 0) {
    		// Mixed payment, real-time parking and free time follow the same first-element rule as
    		// coin, bill and cheque.
    		Collection<MixPaiementCollect> mixPaiementColM = new MixtPayWayMapper().
    			toObjects(curElem.payMixte[0], _deviceId);
		    mixPaiementCol = mixPaiementColM.iterator().next();
		    currentCollectParams.setMixpayment(mixPaiementCol);
    	}
    			    	
    	// Parking duration has no null check and is passed to TimeParkMapper whatever its value.
    	Collection<ParkingDurationCollect> parkingDurationColM = new TimeParkMapper().toObjects(curElem.timePark, _deviceId);
		ParkingDurationCollect parkingDurationCol = parkingDurationColM.iterator().next();
		currentCollectParams.setParkDuration(parkingDurationCol);
    			    	
    	if (curElem.payStr != null)
    	if (curElem.payStr.length > 0) {
    		Collection<RealTimeParkingCollect> realTimeParkingColM = new StrElemMapper().toObjects(curElem.payStr[0], _deviceId);
		    realTimeParkingCol = realTimeParkingColM.iterator().next();
		    currentCollectParams.setRtParking(realTimeParkingCol);
    	}
    			    	
    	if (curElem.freeTime != null)
    	if (curElem.freeTime.length > 0) {
    		Collection<FreeTimeCollect> freeTimeColM = new FreeElemMapper().toObjects(curElem.freeTime[0], _deviceId);
		    freeTimeCol = freeTimeColM.iterator().next();
		    currentCollectParams.setFreetime(freeTimeCol);
    	}
    			    	
    	// A new ticket slot holder is created on every call, even when the count array is empty.
    	TicketSlotPaiementsCollect ticketSlotPaiementsCol = new TicketSlotPaiementsCollect();
    	ticketSlotPaiementsCol.setNbreTicketsSlots(TypeConversion.ushortArrayToIntArray(curElem.nbrTickTranchePay));
    	currentCollectParams.setTicketslots(ticketSlotPaiementsCol);
    			    	
    	// Total parking duration is likewise converted on every call, and the object is returned
    	// as a one-element collection.
    	Collection<TotalParkingDurationCollection> totalParkingDurationColM = new TimeParkTotMapper().
    		toObjects(curElem.timeParkTot, _deviceId);
	    TotalParkingDurationCollection totalParkingDurationCol = totalParkingDurationColM.iterator().next();
	    currentCollectParams.setTotalParkingDuration(totalParkingDurationCol);
    			    	
    	return Collections.singleton(currentCollectParams);		
		
	}

	@Override
	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
		
		CurrentCollectParams currentColModule = (CurrentCollectParams) _obj;
		CurElem_t curElem = new CurElem_t();
		
    	// Every payment array starts empty so that parts absent from the object are written as
    	// zero-length arrays, not null.
    	CoinElem_t[] coinElemTab = new CoinElem_t[0];
    	BillElem_t[] billElemTab = new BillElem_t[0];
    	CheqElem_t[] cheqElemTab = new CheqElem_t[0];
    	CardElem_t[] cardElemTab = new CardElem_t[0];
    	MixtPayWay_t[] mixPaiementColTab = new MixtPayWay_t[0];
    	StrElem_t[] realTimeParkingColTab = new StrElem_t[0];
    	FreeElem_t[] freeTimeColTab = new FreeElem_t[0];
    	
	    // Holds each sub-mapper's result just before it is cast to the expected structure type.
	    Object isOk;
    		    	
    	if (currentColModule.getCoincollect() != null) {
    		coinElemTab = new CoinElem_t[1];
		    isOk = new CoinElemMapper().toIdlEntities(currentColModule.getCoincollect(), _deviceId);
    		CoinElem_t coinElem = (CoinElem_t) isOk;
    		coinElemTab[0] = coinElem;
    	}
    			    	
    	if (currentColModule.getBillnotecollect() != null) {
    		billElemTab = new BillElem_t[1];
		    isOk = new BillElemMapper().toIdlEntities(currentColModule.getBillnotecollect(), _deviceId);
    		BillElem_t billElem = (BillElem_t) isOk;
    		billElemTab[0] = billElem;
    	}
    			    	
    	if (currentColModule.getChequecollect() != null) {
    		cheqElemTab = new CheqElem_t[1];
		    isOk = new CheqElemMapper().toIdlEntities(currentColModule.getChequecollect(), _deviceId);
    		CheqElem_t cheqElem = (CheqElem_t) isOk;
    		cheqElemTab[0] = cheqElem;
    	}
    			    	
    	// As in the other direction, a null and an empty card group both leave the zero-length
    	// array; otherwise the array matches the group's length and null cards leave null slots.
    	if (currentColModule.getCardgroupcollect() != null)
    	if (currentColModule.getCardgroupcollect().length > 0) {
    		cardElemTab = new CardElem_t[currentColModule.getCardgroupcollect().length];  
    		for (int i = 0; i < currentColModule.getCardgroupcollect().length; i++) {  	
    			if (currentColModule.getCardgroupcollect()[i] != null) {
			    	isOk = new CardElemMapper().toIdlEntities(currentColModule.getCardgroupcollect()[i], _deviceId);
		    		CardElem_t cardElem = (CardElem_t) isOk;
		    		cardElemTab[i] = cardElem;
    			}
    		}    	
    	}
    			    	
    	if (currentColModule.getMixpayment() != null) {
    		mixPaiementColTab = new MixtPayWay_t[1];
		    isOk = new MixtPayWayMapper().toIdlEntities(currentColModule.getMixpayment(), _deviceId);
    		MixtPayWay_t mixPaiementCol = (MixtPayWay_t) isOk;
    		mixPaiementColTab[0] = mixPaiementCol;
    	}
    			    	
    	// Parking duration and total parking duration are passed on without a null check.
    	isOk = new TimeParkMapper().toIdlEntities(currentColModule.getParkDuration(), _deviceId);
		TimePark_t parkingDurationCol = (TimePark_t) isOk;
    			    	
    	if (currentColModule.getRtParking() != null) { 
    		realTimeParkingColTab = new StrElem_t[1];
		    isOk = new StrElemMapper().toIdlEntities(currentColModule.getRtParking(), _deviceId);
    		StrElem_t realTimeParkingCol = (StrElem_t) isOk;
    		realTimeParkingColTab[0] = realTimeParkingCol;
    	}
    	
    	if (currentColModule.getFreetime() != null) {
    		freeTimeColTab = new FreeElem_t[1];
		    isOk = new FreeElemMapper().toIdlEntities(currentColModule.getFreetime(), _deviceId);
    		FreeElem_t freeTimeCol = (FreeElem_t) isOk;
    		freeTimeColTab[0] = freeTimeCol;
    	}
    	    			    
    	isOk = new TimeParkTotMapper().toIdlEntities(currentColModule.getTotalParkingDuration(), _deviceId);
	    TimeParkTot_t totalParkingDurationCol = (TimeParkTot_t) isOk;
    			    	
    	// Needs a non-null date; milliseconds are divided to whole seconds, so 1,600,000,000,999
    	// ms becomes 1,600,000,000.
    	curElem.date = (int) (currentColModule.getDate().getTime() / 1000);
    	// The (short) cast keeps the low 16 bits, so a number of 40,000 is stored as -25,536.
    	curElem.number = (short) (currentColModule.getNumber());

    	curElem.payCoin = coinElemTab;       
    	curElem.payBill = billElemTab;       
    	curElem.payCheq = cheqElemTab;       
    	curElem.payCard = cardElemTab;       
    	curElem.payMixte = mixPaiementColTab;      
    	curElem.timePark = parkingDurationCol;        
    	curElem.payStr =  realTimeParkingColTab;       
    	curElem.freeTime = freeTimeColTab;       
    	// getTicketslots() must be non-null here, which holds for objects built by toObjects above
    	// since it always sets one.
    	curElem.nbrTickTranchePay = TypeConversion.intArrayToShortArray(currentColModule.getTicketslots().getNbreTicketsSlots());        
    	curElem.timeParkTot = totalParkingDurationCol;
    			    	
    	return curElem;
		
	}
	
}
