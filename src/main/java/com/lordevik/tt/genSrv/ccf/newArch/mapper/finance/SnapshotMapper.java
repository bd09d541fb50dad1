/*
 * Converts between the wire snapshot structure and a SnapshotObjectList. Each part is handed to
 * the element mappers for the current collection, coin channels, note channels and card types.
 * Inbound, the first current-collection object produced is filled in with the decoded channel
 * arrays and card types. It then becomes the list's only entry, alongside the currency and reset
 * date. Outbound, every list entry is mapped, but only the last entry's current element is kept;
 * channels come from the first entry that has them, and card types are gathered from all entries.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SnapshotObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CurrentCollectParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.Snapshot_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.Snapshot_tHelper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SnapshotMapper extends AbstractFinanceMapper
{
	@Override
	public Boolean isRegistrable()
	{
		return Boolean.TRUE;
	}

	@Override
	public Class<? extends PkgObject> getPkgObjectClass()
	{
		return SnapshotObjectList.class;
	}

	@Override
	public String getHelperName()
	{
		return Snapshot_tHelper.class.getName();
	}

	@Override
	public Collection<SnapshotObjectList> toObjects(Object _idlEntities,IDeviceId _deviceId) throws Exception
	{
		Snapshot_t snapshot = (Snapshot_t)_idlEntities;
		SnapshotObjectList snapshotObjectList = new SnapshotObjectList();

		CanalCoinNoteParams [] canalPieceMapper_t = null;
		CanalCoinNoteParams [] canalBilletMapper_t = null;
		
		
		// CurElemMapper returns a collection and only its first element is used, so an empty
		// result would make next() throw NoSuchElementException.
		Collection<CurrentCollectParams> curElemM = new CurElemMapper().toObjects(snapshot.curElem, _deviceId);
		CurrentCollectParams curElem = curElemM.iterator().next();

		
		
		
		// Coin channels are decoded only when the current element carries a coin collection;
		// otherwise snapshot.coinChannel is never read and the array stays null.
		if (null != curElem.getCoincollect()){
			// There is one slot per wire channel, in wire order, and each slot is filled with the
			// first object the piece mapper returns.
			canalPieceMapper_t = new CanalCoinNoteParams[snapshot.coinChannel.length];		
		for (int j=0; j<snapshot.coinChannel.length; j++)
			{
				Collection<CanalCoinNoteParams> canalPieceMapper = new CanalPieceMapper().toObjects(snapshot.coinChannel[j], _deviceId);
				CanalCoinNoteParams canalPiece = canalPieceMapper.iterator().next();
				canalPieceMapper_t [j]= canalPiece;	
			}
		curElem.getCoincollect().setBillsCoinsChanelsDesc(canalPieceMapper_t);
		}
		
		// Note channels follow the same rule, keyed on the bill-note collection instead of the
		// coin collection.
		if (null != curElem.getBillnotecollect()){
			canalBilletMapper_t = new CanalCoinNoteParams[snapshot.noteChannel.length];
			for(int j=0; j<snapshot.noteChannel.length; j++)
				{
					Collection<CanalCoinNoteParams> canalBilletMapper = new CanalBilletMapper().toObjects(snapshot.noteChannel[j], _deviceId);
					CanalCoinNoteParams canalBillet = canalBilletMapper.iterator().next();
					canalBilletMapper_t[j] = canalBillet;
				}	
			curElem.getBillnotecollect().setBillsCoinsChanelsDesc(canalBilletMapper_t);
		}
		// For each non-null card group, every wire card type is decoded and compared by cap code.
		// A matching one replaces the group's card type, and if several match, the last one wins.
		// A group with no match keeps the card type it already had.
		if (null != curElem.getCardgroupcollect()){
			for (int j=0; j < curElem.getCardgroupcollect().length; j++){	
				if (null != curElem.getCardgroupcollect()[j]){
					for (int k=0; k< snapshot.cardType.length; k++){
						Collection<CardTypeParams> cardTypeMapper = new CardTypeMapper().toObjects(snapshot.cardType[k], _deviceId);
						CardTypeParams cardType = cardTypeMapper.iterator().next();
						if (curElem.getCardgroupcollect()[j].getCardType().getCapCode()==cardType.getCapCode()){
							curElem.getCardgroupcollect()[j].setCardType(cardType);
						}
					}

				}
			}
		}
		snapshotObjectList.add(curElem);
		// The currency byte is read as unsigned, giving 0 to 255, before the currency lookup.
		snapshotObjectList.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(snapshot.currency)));
		// The reset date is unsigned seconds on the wire, so it is widened to long before scaling
		// to milliseconds; a stored -1 becomes 4294967295 s, that is 4294967295000 ms.
		snapshotObjectList.setResetDate(new Timestamp(TypeConversion.uintToLong(snapshot.fullResetRamDate)*1000));

		return Collections.singleton(snapshotObjectList);
	}

	@Override
	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception
	{
		SnapshotObjectList collectObjectList = (SnapshotObjectList) _obj;
		Iterator iterator = collectObjectList.getObjectList().iterator();
		// These lists collect the flattened arrays that the wire structure holds at snapshot level
		// rather than per entry.
		List<CardType_t> listCardType = new ArrayList();
		List<CanalPiece_t> listCanalPiece = new ArrayList();
		List<CanalBillet_t> listCanalBillet = new ArrayList();
		CurElem_t curElem = null;
		// These flags ensure coin and note channels are taken from the first entry that has them;
		// channels on later entries are ignored.
		boolean payCoin = true;
		boolean payBill = true;
		while (iterator.hasNext())
		{

			try
			{
			CurrentCollectParams currentCollectParams = (CurrentCollectParams) iterator.next();
			

			// Each entry overwrites curElem, so the snapshot carries the current element of the
			// last entry only.
			Object curElemMapper = new CurElemMapper().toIdlEntities(currentCollectParams, _deviceId);
			curElem = (CurElem_t)curElemMapper;


			if ((currentCollectParams.getCoincollect() != null) && (payCoin))
			{
				for (int i =0; i<(currentCollectParams.getCoincollect().getBillsCoinsChanelsDesc()).length; i++)
				{
					Object canalPieceMapper = new CanalPieceMapper().toIdlEntities(currentCollectParams.getCoincollect().getBillsCoinsChanelsDesc()[i], _deviceId);
					CanalPiece_t canalPiece = (CanalPiece_t) canalPieceMapper;
					listCanalPiece.add(canalPiece);
				}
				payCoin=false;
			}
			if(currentCollectParams.getBillnotecollect() != null && payBill)
			{
				for (int i =0; i<(currentCollectParams.getBillnotecollect().getBillsCoinsChanelsDesc()).length; i++)
				{
					Object canalBilletMapper = new CanalBilletMapper().toIdlEntities(currentCollectParams.getBillnotecollect().getBillsCoinsChanelsDesc()[i], _deviceId);
					CanalBillet_t canalBillet = (CanalBillet_t) canalBilletMapper;
					listCanalBillet.add(canalBillet);
				}
				payBill=false;
			}
			if (currentCollectParams.getCardgroupcollect() != null){	
				for(int i=0; i < currentCollectParams.getCardgroupcollect().length; i++){	
					if (null != currentCollectParams.getCardgroupcollect()[i]){

						Object cardTypeMapper = new CardTypeMapper().toIdlEntities(currentCollectParams.getCardgroupcollect()[i].getCardType(), _deviceId);
						CardType_t cardType = (CardType_t) cardTypeMapper;

						// A card type already found by the list's contains check is not added
						// again, so groups sharing a type do not repeat it.
						if (!listCardType.contains(cardType)){
							listCardType.add(cardType);
						}
					}

				}

			}

			}
			catch (Exception ex)
			{
				// Any exception while mapping an entry makes the whole method return null rather
				// than a partial snapshot.
				return null;
			}

			
		}

		// With an empty object list, curElem stays null and all three arrays are empty.
		Snapshot_t snapshot = new Snapshot_t();
		snapshot.curElem = curElem;
		snapshot.cardType = listCardType.toArray(new CardType_t [0]);
		snapshot.coinChannel = listCanalPiece.toArray(new CanalPiece_t [0]);
		snapshot.noteChannel = listCanalBillet.toArray(new CanalBillet_t [0]);
		// The currency goes from its ISO code to its decimal code, narrowed to one byte.
		snapshot.currency = TypeConversion.intToByte(CurrencyMapper.getDecimalCode(collectObjectList.getCurrency().getIsoCode()));
		// Milliseconds are divided down to whole seconds and cast to int, dropping any sub-second
		// part.
		snapshot.fullResetRamDate = (int)(collectObjectList.getResetDate().getTime() / 1000);

		return snapshot;
	}
}
