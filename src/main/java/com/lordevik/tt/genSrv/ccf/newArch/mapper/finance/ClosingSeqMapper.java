/*
 * Maps a closing sequence between its IDL form and a CollectObjectList of CurrentCollectParams.
 * The IDL form holds an array of closings, shared tables of coin channels, note channels and card
 * types, a currency byte and a reset time in seconds. In both directions each element is delegated
 * to CurElemMapper, CanalPieceMapper, CanalBilletMapper and CardTypeMapper. toObjects copies the
 * shared tables into every closing that has the matching collect. toIdlEntities takes those tables
 * only from the first closing that has one and pads the channel tables to NB_CANAL entries.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CurrentCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ClosingSeqMapper extends AbstractFinanceMapper {

	/**
	 * NB_CANAL is the channel count that toIdlEntities pads the coin and note channel lists up to.
	 */
	public static int NB_CANAL = 14;
	public static int NB_CARD = 8;

	public Boolean isRegistrable() {
		return true;
	}

	public Class<? extends PkgObject> getPkgObjectClass() {
		return CollectObjectList.class;
	}

	public String getHelperName() {
		return ClosingSeq_tHelper.class.getName();
	}

	public Collection<CollectObjectList> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception {
		ClosingSeq_t closingSeq = (ClosingSeq_t) _idlEntities;
		CollectObjectList collectObjectList = new CollectObjectList();
		CanalCoinNoteParams[] canalPieceTab = null;
		CanalCoinNoteParams[] canalBilletTab = null;

		// Each closing goes through CurElemMapper, and only the first object of its result is
		// used.
		for (int i = 0; i < closingSeq.closings.length; i++) {
			Collection<CurrentCollectParams> curElemM = new CurElemMapper().toObjects(closingSeq.closings[i], _deviceId);
			CurrentCollectParams curElem = curElemM.iterator().next();

			if (curElem.getCoincollect() != null) {
				// A fresh channel array is built and filled for each closing, so no two closings
				// share one array, even though every closing is mapped from the same IDL channels.
				canalPieceTab = new CanalCoinNoteParams[closingSeq.coinChannel.length];
				for (int j = 0; j < closingSeq.coinChannel.length; j++) {
					Collection<CanalCoinNoteParams> canalPieceMapper = new CanalPieceMapper().toObjects(closingSeq.coinChannel[j], _deviceId);
					CanalCoinNoteParams canalPiece = canalPieceMapper.iterator().next();
					canalPieceTab[j] = canalPiece;
				}
				curElem.getCoincollect().setBillsCoinsChanelsDesc(canalPieceTab);
			}

			if (curElem.getBillnotecollect() != null) {
				canalBilletTab = new CanalCoinNoteParams[closingSeq.noteChannel.length];
				for (int j = 0; j < closingSeq.noteChannel.length; j++) {
					Collection<CanalCoinNoteParams> canalBilletMapper = new CanalBilletMapper().toObjects(closingSeq.noteChannel[j], _deviceId);
					CanalCoinNoteParams canalBillet = canalBilletMapper.iterator().next();
					canalBilletTab[j] = canalBillet;
				}
				curElem.getBillnotecollect().setBillsCoinsChanelsDesc(canalBilletTab);
			}
			if (curElem.getCardgroupcollect() != null) {
				// Each non-null card group gets the CardTypeParams from the shared table whose cap
				// code matches its own. A group with no match keeps the card type CurElemMapper
				// gave it, and if several entries match, the last one wins.
				for (int j = 0; j < curElem.getCardgroupcollect().length; j++) {
					if (curElem.getCardgroupcollect()[j] != null) {
						for (int k = 0; k < closingSeq.cardType.length; k++) {
							Collection<CardTypeParams> cardTypeMapper = new CardTypeMapper().toObjects(closingSeq.cardType[k], _deviceId);
							CardTypeParams cardType = cardTypeMapper.iterator().next();
							if (curElem.getCardgroupcollect()[j].getCardType().getCapCode() == cardType.getCapCode()) {
								curElem.getCardgroupcollect()[j].setCardType(cardType);
							}
						}
					}
				}

			}
			collectObjectList.add(curElem);
		}

		// The currency byte is read as unsigned before the lookup, so a stored -1 becomes 255.
		collectObjectList.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(closingSeq.currency)));
		// Seconds become milliseconds, with the stored value read as an unsigned int: 3600 gives
		// 3,600,000 ms, and a stored -1 gives 4294967295 seconds.
		collectObjectList.setResetDate(new Timestamp(TypeConversion.uintToLong(closingSeq.fullResetRamDate) * 1000));

		return Collections.singleton(collectObjectList);
	}

	/**
	 * Collapses the list into one ClosingSeq_t. Every element's CurElem_t is kept, but coin
	 * channels, note channels and card types come only from the first element that carries them;
	 * the payCoin, payBill and payCard flags turn off after that. An exception while mapping an
	 * element makes the method return null instead of throwing.
	 */
	@SuppressWarnings("null")
	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
		CollectObjectList collectObjectList = (CollectObjectList) _obj;
		Iterator<SaoChildObject> iterator = collectObjectList.getObjectList().iterator();
		List<CurElem_t> listCurElem = new ArrayList<CurElem_t>();
		List<CardType_t> listCardType = new ArrayList<CardType_t>();
		List<CanalPiece_t> listCanalPiece = new ArrayList<CanalPiece_t>();
		List<CanalBillet_t> listCanalBillet = new ArrayList<CanalBillet_t>();

		CurElem_t curElem = null;
		CardType_t cardType = null;
		CanalPiece_t canalPiece = new CanalPiece_t();
		CanalBillet_t canalBillet = new CanalBillet_t();

		boolean payCoin = true;
		boolean payBill = true;
		boolean payCard = true;

		while (iterator.hasNext()) {
			try {
				// Every child object must be a CurrentCollectParams; any other type throws
				// ClassCastException, which the catch below turns into a null result.
				CurrentCollectParams currentCollectParams = (CurrentCollectParams) iterator.next();
				Object curElemMapper = new CurElemMapper().toIdlEntities(currentCollectParams, _deviceId);
				curElem = (CurElem_t) curElemMapper;

				if (currentCollectParams.getCoincollect() != null && payCoin) {
					for (int i = 0; i < currentCollectParams.getCoincollect().getBillsCoinsChanelsDesc().length; i++) {
						Object canalPieceMapper = new CanalPieceMapper().toIdlEntities(currentCollectParams.getCoincollect().getBillsCoinsChanelsDesc()[i], _deviceId);
						canalPiece = (CanalPiece_t) canalPieceMapper;
						listCanalPiece.add(canalPiece);
					}

					// Pads to NB_CANAL with zero codes: 10 real coin channels get 4 padding
					// entries, for 14 in all. Every padding entry is the same object, and each
					// pass only swaps its code array. A list that already has 14 or more entries
					// is neither padded nor trimmed.
					if (listCanalPiece.size() < NB_CANAL) {
						byte number[] = new byte[3];
						number[0] = 0;
						number[1] = 0;
						number[2] = 0;
						byte currency = 0;
						// padding entries must not reuse the last real channel
						canalPiece = new CanalPiece_t();
						for (int i = listCanalPiece.size(); i < NB_CANAL; i++) {
							canalPiece.code = new byte[4];
							canalPiece.code[0] = number[0];
							canalPiece.code[1] = number[1];
							canalPiece.code[2] = number[2];
							canalPiece.code[3] = currency;
							listCanalPiece.add(canalPiece);
						}
					}
					payCoin = false;
				} else {
					// If no element has a coin collect, 14 zero entries are added at the last
					// element and the flag is cleared.
					// These entries reuse the initial canalPiece instance.
					if (payCoin && !iterator.hasNext()) {
						byte number[] = new byte[3];
						number[0] = 0;
						number[1] = 0;
						number[2] = 0;
						byte currency = 0;

						for (int i = 0; i < NB_CANAL; i++) {
							canalPiece.code = new byte[4];
							canalPiece.code[0] = number[0];
							canalPiece.code[1] = number[1];
							canalPiece.code[2] = number[2];
							canalPiece.code[3] = currency;
							listCanalPiece.add(canalPiece);
						}
						payCoin = false;
					}
				}

				if (currentCollectParams.getBillnotecollect() != null && payBill) {
					for (int i = 0; i < currentCollectParams.getBillnotecollect().getBillsCoinsChanelsDesc().length; i++) {
						Object canalBilletMapper = new CanalBilletMapper().toIdlEntities(currentCollectParams.getBillnotecollect().getBillsCoinsChanelsDesc()[i], _deviceId);
						canalBillet = (CanalBillet_t) canalBilletMapper;
						listCanalBillet.add(canalBillet);
					}

					if (listCanalBillet.size() < NB_CANAL) {
						byte number[] = new byte[3];
						number[0] = 0;
						number[1] = 0;
						number[2] = 0;
						byte currency = 0;
						// padding entries must not reuse the last real channel
						canalBillet = new CanalBillet_t();
						for (int i = listCanalBillet.size(); i < NB_CANAL; i++) {
							canalBillet.code = new byte[4];
							canalBillet.code[0] = number[0];
							canalBillet.code[1] = number[1];
							canalBillet.code[2] = number[2];
							canalBillet.code[3] = currency;
							listCanalBillet.add(canalBillet);
						}

					}
					payBill = false;
				} else {
					// Same fallback for notes as for coins; all NB_CANAL entries are the initial
					// canalBillet instance, since it is never reassigned while payBill is still
					// true.
					if (payBill && !iterator.hasNext()) {
						byte number[] = new byte[3];
						number[0] = 0;
						number[1] = 0;
						number[2] = 0;
						byte currency = 0;
						for (int i = 0; i < NB_CANAL; i++) {
							canalBillet.code = new byte[4];
							canalBillet.code[0] = number[0];
							canalBillet.code[1] = number[1];
							canalBillet.code[2] = number[2];
							canalBillet.code[3] = currency;
							listCanalBillet.add(canalBillet);
						}
						payBill = false;
					}
				}

				if (currentCollectParams.getCardgroupcollect() != null && payCard) {
					for (int i = 0; i < currentCollectParams.getCardgroupcollect().length; i++) {
						if (currentCollectParams.getCardgroupcollect()[i] != null) {
							Object cardTypeMapper = new CardTypeMapper().toIdlEntities(currentCollectParams.getCardgroupcollect()[i].getCardType(), _deviceId);
							cardType = (CardType_t) cardTypeMapper;

							// Duplicate card types are dropped through contains, so the result
							// depends on how CardType_t defines equals.
							if (!listCardType.contains(cardType)) {
								listCardType.add(cardType);
							}
						}
					}
					payCard = false;
				}
				listCurElem.add(curElem);
			} catch (Exception ex) {
				return null;
			}
		}

		ClosingSeq_t closingSeq = new ClosingSeq_t();
		closingSeq.closings = listCurElem.toArray(new CurElem_t[0]);
		closingSeq.cardType = listCardType.toArray(new CardType_t[0]);
		closingSeq.coinChannel = listCanalPiece.toArray(new CanalPiece_t[0]);
		closingSeq.noteChannel = listCanalBillet.toArray(new CanalBillet_t[0]);
		// The reverse of the currency read: the ISO code is turned into its decimal code and
		// stored in a single byte.
		closingSeq.currency = TypeConversion.intToByte(CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()));
		// Milliseconds go back to seconds with truncation, so 3,600,999 ms gives 3600. The int
		// cast keeps only the low 32 bits, which matches the unsigned read in toObjects.
		closingSeq.fullResetRamDate = (int) (collectObjectList.getResetDate().getTime() / 1000);
		return closingSeq;
	}
}
