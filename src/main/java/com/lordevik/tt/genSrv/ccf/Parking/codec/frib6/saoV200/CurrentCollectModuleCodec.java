/*
 * Decodes and encodes a current or periodical collect frame: a three-byte device-time timestamp
 * and a two-byte number, then a sequence of blocks chosen by the identity's module bitmap and card
 * group list. Coin, note and cheque blocks are delegated to sub-codecs built without headers, and
 * a card block is handled for each configured group. Fixed per-user arrays follow, with optional
 * mix, real-time and free-time sections between them. The bitmap and card groups come from
 * setIdentityObject, which must be called before either direction; while they are null, every
 * optional block is skipped. Encoding writes the same order, so both methods must change together.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CurrentCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.FreeTimeCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.MixPaiementCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.RealTimeParkingCollect;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 **********************************************************************************************************************
 *                                                                                                                    *
 *     Description : codec du module de collecte courante / périodique.                                               *
 *                                                                                                                    *
 **********************************************************************************************************************
 */
public class CurrentCollectModuleCodec extends BinaryModuleCodec
{

	/**
	 * Identifiant de module current collect
	 */
	public static int CURRENT_MODULE_ID = 64;
	/**
	 * Identifiant de module Periodical collect
	 */
	public static int PERIODICAL_MODULEN_ID = 128;
	/**
	 * Identifiant de module Periodical collect
	 */
	public static int PERIODICAL_MODULEN1_ID = 129;


	/**
	 * l'object qui donne les modules existants
	 */
	private BitmapObject m_bitmapObj;

	/**
	 * Card group descriptors from the identity, paired with the module bitmap above. Slots 0 to 7
	 * are indexed directly, so a non-null array needs at least eight non-null entries. A slot
	 * whose sao id is zero has no block in the frame.
	 */
	private CardGroup[] m_cardGroups;

	/**
	 * Reads fields strictly in frame order. Each optional block is consumed only when its bitmap
	 * bit is set, so a bitmap that differs from the sender's misaligns every later field.
	 */
	@Override
	public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception
	{

		CoinNoteCollectModuleCodec coinCodec = new CoinNoteCollectModuleCodec(false);
		ChequeCollectCodec chequeCodec = new ChequeCollectCodec(false);
		CardCollectCodec cardCollect = new CardCollectCodec(false);
		// The sub-codecs share this codec's identity, which they use for channel and card
		// descriptions.
		coinCodec.setIdentityObject(getIdentity());
		chequeCodec.setIdentityObject(getIdentity());
		cardCollect.setIdentityObject(getIdentity());
		// Slots for absent card groups stay null in the result.
		CardCollectParams[]obcards = new CardCollectParams[8];
		CurrentCollectParams obj = new CurrentCollectParams((PkgDeviceId) deviceId);
		// The date comes first and takes three bytes; its conversion is delegated to the device's
		// time-shift context.
		obj.setDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
		obj.setNumber(ReadWrite.readUBytesInt(buffer, 2));
		if ((m_bitmapObj != null) && (m_bitmapObj.isCoins()))
		{
			// The same no-header coin/note codec serves both coins and notes. Because no header
			// supplies a pay mean id, the channel description is set here after decoding.
			CoinNoteCollectParams coinbillsParamsCollect = (CoinNoteCollectParams) coinCodec.toObject(buffer, deviceId);
			coinbillsParamsCollect.setBillsCoinsChanelsDesc(getIdentity().getCoinchanels());
			obj.setCoincollect(coinbillsParamsCollect);
		}
		if ((m_bitmapObj != null) && (m_bitmapObj.isBills()))
		{
			// When both are present, the note block follows the coin block.
			CoinNoteCollectParams coinbillsParamsCollect = (CoinNoteCollectParams) coinCodec.toObject(buffer, deviceId);
			coinbillsParamsCollect.setBillsCoinsChanelsDesc(getIdentity().getBills());
			obj.setBillnotecollect(coinbillsParamsCollect);
		}
		if ((m_bitmapObj != null) && (m_bitmapObj.isChequeReader()))
		{
			ChequeCollectParams chequeParmsCollect = (ChequeCollectParams) chequeCodec.toObject(buffer, deviceId);
			obj.setChequecollect(chequeParmsCollect);
		}
		// Example: if only the groups at indices 0 and 3 have non-zero sao ids, two card blocks
		// are read, filling obcards[0] and obcards[3] and leaving the other six null.
		for(int i = 0;i<8;i++)
		{
			if ((this.m_cardGroups != null) && (this.m_cardGroups[i].getsaoId()!= 0))
		
		{
				CardCollectParams cardParamsCollect	= ((CardCollectParams) cardCollect.toObject(buffer, deviceId));
				CardTypeParams ctp = new CardTypeParams();
				// The card type is rebuilt from the identity's group, with the sao id narrowed to
				// short.
				ctp.setCapCode((short)m_cardGroups[i].getsaoId());
				ctp.setWording(m_cardGroups[i].getlabel());
				cardParamsCollect.setCardType(ctp);
				obcards[i]= cardParamsCollect;
		}
		}
		obj.setCardgroupcollect(obcards);
		// The mix payment block holds two per-user arrays of two-byte counts followed by two
		// single two-byte counts, so it takes 4*MAX_USERS+4 bytes.
		if ((m_bitmapObj != null) && (m_bitmapObj.isMixOption()))
		{
			obj.setMixpayment(new MixPaiementCollect());
			int[] nbrParkMix = new int[CashCollectParams.MAX_USERS];
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				nbrParkMix[i] = ReadWrite.readUBytesInt(buffer, 2);
			}
			obj.getMixpayment().setNbreMixPark(nbrParkMix);
			int[] nbrRechMixt = new int[CashCollectParams.MAX_USERS];
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				nbrRechMixt[i] = ReadWrite.readUBytesInt(buffer, 2);
			}
			obj.getMixpayment().setNbreReloadMixPark(nbrRechMixt);
			obj.getMixpayment().setNbreMixFine(ReadWrite.readUBytesInt(buffer, 2));
			obj.getMixpayment().setNbreMixRefund(ReadWrite.readUBytesInt(buffer, 2));
		}
		// Paid and recovered parking durations are always present, whatever the bitmap says, at
		// four bytes per user each.
		long[] timeParkPaid = new long[CashCollectParams.MAX_USERS];
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
		{
			timeParkPaid[i] = ReadWrite.readUBytesLong(buffer, 4);
		}
		// Relies on getParkDuration returning an existing object; unlike the optional sections,
		// none is created here. The same holds for the ticket slots and total duration below.
		obj.getParkDuration().setTimeParkPaid(timeParkPaid);
		long[] timeSTRRech = new long[CashCollectParams.MAX_USERS];
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
		{
			timeSTRRech[i] = ReadWrite.readUBytesLong(buffer, 4);
		}
		obj.getParkDuration().setTimeParkRecup(timeSTRRech);

		// The real-time section alternates four-byte-per-user amount arrays with two-byte-per-user
		// count arrays: deposit amounts, deposit counts, recovered amounts, recovered counts.
		if ((m_bitmapObj != null) && (m_bitmapObj.isRealTimeOption()))
		{
			obj.setRtParking(new RealTimeParkingCollect());
			long[] amountStrDep = new long[CashCollectParams.MAX_USERS];
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				amountStrDep[i] = ReadWrite.readUBytesLong(buffer, 4);
			}
			obj.getRtParking().setTotalDepotCaution(amountStrDep);
			int[] nbrStrDep = new int[CashCollectParams.MAX_USERS];
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				nbrStrDep[i] = ReadWrite.readUBytesInt(buffer, 2);
			}
			obj.getRtParking().setNbrDepotCaution(nbrStrDep);

			long[] amountStrRec = new long[CashCollectParams.MAX_USERS];
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				amountStrRec[i] = ReadWrite.readUBytesLong(buffer, 4);
			}
			obj.getRtParking().setAmountSTRRecup(amountStrRec);
			int[] nbrStrRec = new int[CashCollectParams.MAX_USERS];
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				nbrStrRec[i] = ReadWrite.readUBytesInt(buffer, 2);
			}
			obj.getRtParking().setNbreSTRRecup(nbrStrRec);

		}
		// The free-time section holds per-user free ticket counts, then per-user free period
		// counts, two bytes each.
		if ((m_bitmapObj != null) && (m_bitmapObj.isFreeOption()))
		{
			obj.setFreetime(new FreeTimeCollect());
			int[] nbrFreeTck = new int[CashCollectParams.MAX_USERS];
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				nbrFreeTck[i] = ReadWrite.readUBytesInt(buffer, 2);
			}
			obj.getFreetime().setFreeTickets(nbrFreeTck);
			int[] nbrFreeTime = new int[CashCollectParams.MAX_USERS];
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				nbrFreeTime[i] = ReadWrite.readUBytesInt(buffer, 2);
			}
			obj.getFreetime().setNbreFreeTimePeriod(nbrFreeTime);
		}
		// Ten ticket slot counts are always present, 20 bytes in all.
		int[] nbrTickTranchePay = new int[10];
		for (int i = 0; i < 10; i++)
		{
			nbrTickTranchePay[i] = ReadWrite.readUBytesInt(buffer, 2);
		}
		obj.getTicketslots().setNbreTicketsSlots(nbrTickTranchePay);
		// Total parking durations end the frame: four bytes per user for parked time, then the
		// same for recovered time.
		long[] timePark = new long[CashCollectParams.MAX_USERS];
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
		{
			timePark[i] = ReadWrite.readUBytesLong(buffer, 4);
		}
		obj.getTotalParkingDuration().setTimePark(timePark);
		long[] timeStrRec = new long[CashCollectParams.MAX_USERS];
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
		{
			timeStrRec[i] = ReadWrite.readUBytesLong(buffer, 4);
		}
		obj.getTotalParkingDuration().setTimeSTRRecTot(timeStrRec);
		return obj;
	}

	/**
	 * Builds a fresh buffer in the same field order as toObject. For each set bitmap bit or
	 * configured card group, the matching object in obj must be non-null, since its getters are
	 * called without checks.
	 */
	@Override
	public ProtocolBuffer toAPDUBuffer(PkgObject objs, IDeviceId deviceId) throws Exception
	{
		CoinNoteCollectModuleCodec coinNoteCodec = new CoinNoteCollectModuleCodec(false);
		ChequeCollectCodec chequeCodec = new ChequeCollectCodec(false);
		CardCollectCodec cardCollect = new CardCollectCodec(false);
		ProtocolBuffer buffer = new ProtocolBuffer("");
		CurrentCollectParams obj = (CurrentCollectParams) objs;
		TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, obj.getDate(), 3);
		ReadWrite.writeUBytesInt(buffer, obj.getNumber(), 2);
		if ((m_bitmapObj != null) && (m_bitmapObj.isCoins()))
		{
			// Sub-codec output is appended to the end of this buffer, so block order is fixed by
			// the order of these calls.
			buffer.writeTrailerFromBuffer(coinNoteCodec.toAPDUBuffer(obj.getCoincollect(), deviceId), -1, false);

		}
		if ((m_bitmapObj != null) && (m_bitmapObj.isBills()))
		{
			buffer.writeTrailerFromBuffer(coinNoteCodec.toAPDUBuffer(obj.getBillnotecollect(), deviceId), -1, false);

		}
		if ((m_bitmapObj != null) && (m_bitmapObj.isChequeReader()))
		{
			buffer.writeTrailerFromBuffer(chequeCodec.toAPDUBuffer(obj.getChequecollect(), deviceId), -1, false);

		}
		for(int i = 0; i < 8; i++)
		{
			// Writes only the slots whose group has a non-zero sao id, matching what toObject
			// fills; null slots elsewhere in the array are never touched.
			if ((this.m_cardGroups != null) && (this.m_cardGroups[i].getsaoId()!= 0))
			buffer.writeTrailerFromBuffer(cardCollect.toAPDUBuffer(obj.getCardgroupcollect()[i], deviceId), -1, false);

		}
		// Each mix array must hold at least MAX_USERS entries, because every index up to MAX_USERS
		// - 1 is read.
		if ((m_bitmapObj != null) && (m_bitmapObj.isMixOption()))
		{

			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				ReadWrite.writeUBytesInt(buffer, obj.getMixpayment().getNbreMixPark()[i], 2);
			}

			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				
				ReadWrite.writeUBytesInt(buffer, obj.getMixpayment().getNbreReloadMixPark()[i], 2);
			}
	
			ReadWrite.writeUBytesInt(buffer, obj.getMixpayment().getNbreMixFine(), 2);
			ReadWrite.writeUBytesInt(buffer, obj.getMixpayment().getNbreMixRefund(), 2);
		}
	
		// These two duration arrays are written unconditionally, mirroring the decoder, so
		// getParkDuration must never return null.
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
		{
			ReadWrite.writeUBytesLong(buffer, obj.getParkDuration().getTimeParkPaid()[i], 4);
		}
		for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
		{
			ReadWrite.writeUBytesLong(buffer, obj.getParkDuration().getTimeParkRecup()[i], 4);
		}
		if ((m_bitmapObj != null) && (m_bitmapObj.isRealTimeOption()))
		{

			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				ReadWrite.writeUBytesLong(buffer, obj.getRtParking().getTotalDepotCaution()[i], 4);
			}
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				ReadWrite.writeUBytesInt(buffer, obj.getRtParking().getNbrDepotCaution()[i], 2);
			}
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				ReadWrite.writeUBytesLong(buffer, obj.getRtParking().getAmountSTRRecup()[i], 4);
			}

			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				ReadWrite.writeUBytesInt(buffer, obj.getRtParking().getNbreSTRRecup()[i], 2);
			}

		}
		if ((m_bitmapObj != null) && (m_bitmapObj.isFreeOption()))
		{

			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				ReadWrite.writeUBytesInt(buffer, obj.getFreetime().getFreeTickets()[i], 2);
			}
			for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
			{
				ReadWrite.writeUBytesInt(buffer, obj.getFreetime().getNbreFreeTimePeriod()[i], 2);
			}

		}
		// Exactly ten slot counts are written: a longer array is truncated, and a shorter one
		// throws an index exception.
		for (int i = 0; i < 10; i++)
		{
			ReadWrite.writeUBytesInt(buffer, obj.getTicketslots().getNbreTicketsSlots()[i], 2);
		}

		for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
		{
			ReadWrite.writeUBytesLong(buffer, obj.getTotalParkingDuration().getTimePark()[i], 4);
		}

		for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
		{
			ReadWrite.writeUBytesLong(buffer, obj.getTotalParkingDuration().getTimeSTRRecTot()[i], 4);
		}
		return buffer;

	}

	/**
	 * @param bitmapObj
	 *            the bitmapObj to set
	 */
	private void setBitmapObj(BitmapObject bitmapObj)
	{
		this.m_bitmapObj = bitmapObj;
	}

	/**
	 * @param cardGroups
	 *            the card groups to set
	 */
	private void setCardGroups(CardGroup[] cardGroups)
	{
		this.m_cardGroups = cardGroups;
	}
	
	/**
	 * Besides storing the base identity, this caches the module bitmap and card groups that drive
	 * the frame layout in both directions. The identity must therefore be non-null and set before
	 * any decoding or encoding.
	 */
	@Override
	public void setIdentityObject(F6IdentityObject identity)
	{
		super.setIdentityObject(identity);
		setBitmapObj(identity.getBitmapObj());
		setCardGroups(identity.getCardgroup());
	}
}
