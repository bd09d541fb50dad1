/*
 * Converts between a TransSeq_t transaction sequence and one F6TransactionsObject, handing each
 * card type to CardTypeMapper and each transaction element to TransElemMapper. Decoding first
 * builds a cap-code-to-wording table from the sequence's card types. It then attaches the matching
 * wording and the sequence-wide currency to each decoded transaction. Encoding reverses this: it
 * gathers the card wordings of the transactions into the card type array and takes the sequence
 * currency from the first transaction alone.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransSeq_tHelper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TransSeqMapper extends AbstractFinanceMapper {

	public Boolean isRegistrable() {
		return Boolean.TRUE;
	}

	public Class<? extends PkgObject> getPkgObjectClass() {
		return F6TransactionsObject.class;
	}

	public String getHelperName() {
		return TransSeq_tHelper.class.getName();
	}

	/**
	 * Only the first element of each delegate mapper's result is used, and wordings are keyed by
	 * cap code widened to int, so a later card type with the same cap code replaces the earlier
	 * wording in the table.
	 */
	public Collection<F6TransactionsObject> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception {
		TransSeq_t transSeq = (TransSeq_t) _idlEntities;
		F6TransactionsObject f6TransactionsObject = new F6TransactionsObject((PkgDeviceId) _deviceId);
		TransactionParams transactionParams;
		Collection<TransactionParams> transactionParamsSet;
		Collection<CardTypeParams> cardTypeParamsSet;
		HashMap<Integer,String> hashMapCardType = new HashMap<Integer,String>();
		CardTypeParams cardType;
		//Stock all the card type in a HashMap
		for(int i=0;i<transSeq.cardType.length;i++)
		{
			// Null card type slots are skipped, while transaction elements are passed to
			// TransElemMapper without a null check.
			if(transSeq.cardType[i] != null)
			{
				cardTypeParamsSet = new CardTypeMapper().toObjects(transSeq.cardType[i], _deviceId);
				// Only the first CardTypeParams returned by the delegate is kept for the lookup
				// table.
				cardType = cardTypeParamsSet.iterator().next();
				hashMapCardType.put((int)cardType.getCapCode(), cardType.getWording());
			}
		}
		//Stock all the transactions
		for (int i = 0; i < transSeq.transElemSeq.length; i++) {
			transactionParamsSet = new TransElemMapper().toObjects(transSeq.transElemSeq[i], _deviceId);
			// A null or empty result from TransElemMapper is skipped, so that element adds nothing
			// to the object.
			if(transactionParamsSet != null && transactionParamsSet.size() >0)
			{
				transactionParams = transactionParamsSet.iterator().next();
				// A transaction whose cap code has no card type entry gets a null wording, which
				// toIdlEntities later reads as no card type to emit for it.
				if(hashMapCardType.containsKey((int)transactionParams.getCapCode()))
				{
					transactionParams.setCard_Wording( hashMapCardType.get((int)transactionParams.getCapCode()));
				}
				else
				{
					transactionParams.setCard_Wording(null);
				}
				// Every transaction gets the same currency, because the sequence holds a single
				// currency byte that is converted with ubyteToShort and then looked up in
				// CurrencyMapper.
				transactionParams.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(transSeq.currency)));
				// The previous-transaction flag read from the params is passed along with the
				// transaction itself.
				f6TransactionsObject.addTransaction(transactionParams,transactionParams.isPreviousTransactionExist());
			}
		}
		// The result is always a one-element collection, even when the sequence holds no
		// transactions.
		return Collections.singleton(f6TransactionsObject);
	}

	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
		F6TransactionsObject f6TransactionsObject = (F6TransactionsObject) _obj;
		TransactionParams trs;
		List<TransElem_t> listTransElem = new ArrayList<TransElem_t>();
		TransSeq_t transSeq = new TransSeq_t();
		CardType_t cardType;
		List<CardType_t> listCardType = new ArrayList<CardType_t>();
		// This flag lets only the first transaction write the sequence currency, so a later
		// transaction with a different currency has no effect on the output.
		boolean currency = true;
		// try to create card type data and transaction element data
		Object[] trs_array = f6TransactionsObject.getAllTransaction().toArray();
		// The loop indexes the array snapshot but calls getAllTransaction().size() again on each
		// pass, and the two agree only while the collection stays unchanged during the loop.
		for (int i = 0; i < f6TransactionsObject.getAllTransaction().size(); i++) {
			try {
				trs = (TransactionParams) trs_array[i];
				Object transElemMapper = new TransElemMapper().toIdlEntities(trs, _deviceId);
				TransElem_t transElem = (TransElem_t) transElemMapper;
				//Stock Card type data
				if (trs.getCard_Wording() != null) {
					cardType = new CardType_t();
					// The short cap code is narrowed to the byte field with shortToByte.
					cardType.capCode = TypeConversion.shortToByte(trs.getCapCode());
					cardType.wording = trs.getCard_Wording();
					// Whether two cards with the same cap code and wording count as duplicates
					// depends on how CardType_t defines equals.
					if (!listCardType.contains(cardType)) // Check if the
															// cardType is
															// already stocked
					{
						listCardType.add(cardType);
					}
				}
				//Stock currency
				if(currency)
				{
					// The ISO code is mapped to its decimal currency code and stored as one byte
					// in the sequence header.
					transSeq.currency = TypeConversion.intToByte(CurrencyMapper.getDecimalCode(trs.getCurrency().getIsoCode()));
					currency=false;
				}
				//Stock Trs Element data
				listTransElem.add(transElem);
			} catch (Exception e) {
				// Any failure on one transaction, including a null currency, discards the whole
				// sequence and is passed on to the caller instead of a partial result.
				throw e;
			}
		}
		// With no transactions, both arrays are empty but not null, and currency keeps the default
		// value of TransSeq_t.
		transSeq.transElemSeq = listTransElem.toArray(new TransElem_t[0]);
		transSeq.cardType = listCardType.toArray(new CardType_t[0]);
		return transSeq;
	}
}
