/*
 * Converts a collection record to an array of IDL field sequences and back, with one sequence per
 * collect channel. Each sequence is a list of union fields whose discriminator says which value it
 * carries. toIdlEntities writes the fields in a fixed order, using paired helpers to encode
 * collect type, collector type and status. toObjects keeps only sequences with discriminator 3 and
 * decodes them in toCollectObj. The rebuilt channels go into one record tagged with the batch and
 * chrono ids given to the constructor.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Collect_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Collect_Fields_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Collect_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Collect_type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Collector_Type_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Recording_Fields_Seq_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractFinanceMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TBasedCollectionMapper extends AbstractFinanceMapper {

	/**
	 * Used only by toObjects, as the chrono id of the single record it returns; toIdlEntities
	 * writes each channel's own chrono id instead.
	 */
	private int m_chronoId;
	/**
	 * Used only by toObjects, as the batch id of the returned record.
	 */
	private int m_batchId;
	/**
	 * Put in front of the cashbox tag text read back, so the rfid string shows whether it came
	 * from the coin tag or the note tag.
	 */
	private static final String COMMENT_RFID_COINS = "RFID coins: ";
	private static final String COMMENT_RFID_NOTES = "RFID notes: ";

        /**
	 * @param chronoId the chrono id
	 * @param batchId the batch id
	 */
	public TBasedCollectionMapper(int chronoId, int batchId) {
		m_chronoId = chronoId;
		m_batchId = batchId;

	}

	/**
	 * Gets the helper name.
	 * 
	 * @return the helper name
	 */
	@Override
	public String getHelperName() {
		return Collect_Fields_tHelper.class.getName();
	}

	/**
	 * Gets the pkg object class.
	 * 
	 * @return the pkg object class
	 */
	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return TBasedCollectionRecord.class;
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		TBasedCollectionRecord collect = (TBasedCollectionRecord) obj;
		List<Recording_Fields_Seq_t> fieldsSeqs = new ArrayList<Recording_Fields_Seq_t>();
		// Each channel builds its own field list, so fields never leak from one channel's sequence
		// into the next.
		for (TBasedCollectionChannel collectChannel : collect.getCollectChannels()) {
			List<Collect_Fields_t> collectFields = new ArrayList<Collect_Fields_t>();
         // The setter called on a Collect_Fields_t selects the union member and so its
         // discriminator. toCollectObj reads fields back by that discriminator, not by position.
         Collect_Fields_t collectPndCode = new Collect_Fields_t();
			collectPndCode.lValue(Collect_Fields_te.Coll_Pnd_Number, collectChannel.getDeviceCode());
			collectFields.add(collectPndCode);

         Collect_Fields_t collectParkCode = new Collect_Fields_t();
			collectParkCode.lValue(Collect_Fields_te.Coll_Town_number, collectChannel.getParkCode());
			collectFields.add(collectParkCode);

			Collect_Fields_t collectType = new Collect_Fields_t();
			collectType.Collect_Type(convertCollectType(collectChannel.getCollectType()));
			collectFields.add(collectType);
		
			Collect_Fields_t collectId = new Collect_Fields_t();
			collectId.lValue(Collect_Fields_te.Coll_Number, collectChannel.getCollectionId());
			collectFields.add(collectId);

			Collect_Fields_t date = new Collect_Fields_t();
			// Sent as whole seconds since the epoch in an int, so milliseconds are dropped;
			// toCollectObj reads the value as unsigned and multiplies it by 1000.
			date.date((int) (collectChannel.getDate().getTimeInMillis() / 1000));
			collectFields.add(date);

          Collect_Fields_t duration = new Collect_Fields_t();
			duration.lValue(Collect_Fields_te.Coll_Duration, collectChannel.getDuration());
			collectFields.add(duration);

          Collect_Fields_t collectStatus = new Collect_Fields_t();
			// Packs success and linkage into one int: status 0 with linked true gives 1 + 4 = 5,
			// which toCollectObj decodes back to OK and linked.
			collectStatus.lValue(Collect_Fields_te.Coll_Status, convertCollectStatus(collectChannel.getStatus(), collectChannel.isLinked()));
			collectFields.add(collectStatus);

			Collect_Fields_t cardTypes = new Collect_Fields_t();
			byte[] bytes = new byte[collectChannel.getCardTypes().length];
			for (int i = 0; i < bytes.length; i++) {
				// Each card type keeps only its low 8 bits, so 300 is sent as 44; toCollectObj
				// reads the bytes back as 0 to 255.
				bytes[i] = collectChannel.getCardTypes()[i].byteValue();
			}
			cardTypes.Card_Type_List_Seq(bytes);
			collectFields.add(cardTypes);
		
			Collect_Fields_t startTransaction = new Collect_Fields_t();
			startTransaction.lValue(Collect_Fields_te.Coll_Trans_Counter_Begin, collectChannel.getFromPndId());
			collectFields.add(startTransaction);
		
			Collect_Fields_t endTransaction = new Collect_Fields_t();
			endTransaction.lValue(Collect_Fields_te.Coll_Trans_Counter_End, collectChannel.getToPndId());
			collectFields.add(endTransaction);
		
			Collect_Fields_t chronoId = new Collect_Fields_t();
			chronoId.lValue(Collect_Fields_te.Coll_Chrono_Counter_End, collectChannel.getChronoId());
			collectFields.add(chronoId);
		
			Collect_Fields_t collectorType = new Collect_Fields_t();
			collectorType.Collector_Type(convertCollectorType(collectChannel.getCollectorType()));
			collectFields.add(collectorType);
		
			Collect_Fields_t collectorId = new Collect_Fields_t();
			collectorId.szValue(collectChannel.getCollectorId());
			collectFields.add(collectorId);
		
			// Both tag fields are written only when comments are present, and both carry the same
			// comment text.
			if (collectChannel.getComments() != null) {
				Collect_Fields_t cashcoin = new Collect_Fields_t();
				cashcoin.CashBoxCoin_TAG(collectChannel.getComments());
				collectFields.add(cashcoin);

                Collect_Fields_t collRfid = new Collect_Fields_t();
				collRfid.CashBoxBill_TAG(collectChannel.getComments());
				collectFields.add(collRfid);
			}

			Collect_Fields_t[] collectFieldsArray = collectFields.toArray(new Collect_Fields_t[collectFields.size()]);
            Recording_Fields_Seq_t recordingFieldSeq = new Recording_Fields_Seq_t();
			recordingFieldSeq.Collect_Fields_Seq(collectFieldsArray);
			fieldsSeqs.add(recordingFieldSeq);
		}
		return fieldsSeqs.toArray(new Recording_Fields_Seq_t[fieldsSeqs.size()]);
	}

	@Override
	public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) {
		Recording_Fields_Seq_t[] recordFieldsSeqs = (Recording_Fields_Seq_t[]) idlEntities;
		List<TBasedCollectionRecord> collects = new ArrayList<TBasedCollectionRecord>();
		List<TBasedCollectionChannel> collectChannels = new ArrayList<TBasedCollectionChannel>();
		// The record is created before the loop and holds the same channels list the loop fills.
		// Empty input therefore still returns one record, with no channels.
		TBasedCollectionRecord collectionRecord = new TBasedCollectionRecord(m_batchId, m_chronoId, collectChannels);
		collects.add(collectionRecord);
		for (Recording_Fields_Seq_t recordFieldsSeq : recordFieldsSeqs) {
			// Entries with any discriminator other than 3 are skipped without error.
			switch (recordFieldsSeq.discriminator().value()) {
			case 3:
				collectChannels.add(toCollectObj(recordFieldsSeq));
			default:
				break;
			}
		}
		return collects;
	}

	private TBasedCollectionChannel toCollectObj(Recording_Fields_Seq_t recordField) {
		// Each field's discriminator picks the local it fills. A field that never appears leaves
		// its value null, or linked false; a repeated field keeps the value it had last.
		TBasedCollectionChannel ret = null;

		Integer pndNumber = null;
		Integer cityNumber = null;
		TBasedCollection.CollectType type = null;
		Integer number = null;
		Integer duration = null;
		Integer beginTransId = null;
		Integer endTransId = null;
		Integer chronoId = null;
		Date date = null;
		Integer[] cardtypes = null;
		TBasedCollectionChannel.CollectorType collectorType = null;
		TBasedCollectionChannel.CollectStatus collectStatus = null;
		boolean linked = false;
		String collectorId = null;
		String rfid = null;

		for (Collect_Fields_t collectField : recordField.Collect_Fields_Seq()) {
			switch (collectField.discriminator().value()) {
			case 0:
				pndNumber = collectField.lValue();
				break;
			case 1:
				cityNumber = collectField.lValue();
				break;
			case 2:
				type = convertCollectType(collectField.Collect_Type());
				break;
			case 3:
				number = collectField.lValue();
				break;
			case 4:
				// Reading the int as unsigned keeps seconds values above Integer.MAX_VALUE from
				// turning into negative times.
				date = new Timestamp(TypeConversion.uintToLong(collectField.date()) * 1000);
				break;
			case 5:
				duration = collectField.lValue();
				break;
			case 6:
				collectStatus = convertCollectorStatus(collectField.lValue());
				// The same status int feeds both decoders: bit 0 gives the success status and bit
				// 2 gives the linked flag.
				linked = convertLinked(collectField.lValue());
				break;
			case 7:
				byte bytes[] = collectField.Card_Type_List_Seq();
				cardtypes = new Integer[bytes.length];
				for (int i = 0; i < bytes.length; i++) {
					// Masking undoes sign extension, so the byte -2 becomes 254 rather than -2.
					cardtypes[i] = bytes[i] & 0xFF;
				}
				break;
			case 8:
				beginTransId = collectField.lValue();
				break;
			case 9:
				endTransId = collectField.lValue();
				break;
			case 10:
				chronoId = collectField.lValue();
				break;
			case 11:
				collectorType = convertCollectorType(collectField.Collector_Type());
				break;
			case 12:
				collectorId = collectField.szValue();
				break;
			case 13:
				// If both cashbox tags are present, whichever comes later in the sequence sets
				// rfid.
				rfid = COMMENT_RFID_COINS + collectField.CashBoxCoin_TAG();
				break;
			case 14:
				rfid = COMMENT_RFID_NOTES + collectField.CashBoxBill_TAG();
				break;
			default:
				break;
			}
		}
		ret = new TBasedCollectionChannel(cityNumber, pndNumber, type, number, duration, beginTransId, endTransId, chronoId, date, cardtypes, collectorType, collectStatus, linked, collectorId,
				rfid);
		return ret;
	}

	/**
	 * Tests bit 2 of the status. For 5, 5 % 8 = 5 and 5 / 4 = 1, so it is linked; for 3, 3 / 4 =
	 * 0, so it is not. A negative value gives 0 or a negative quotient, so it reads as not linked.
	 */
	private boolean convertLinked(int collect_Status) {
		return collect_Status % 8 / 4 == 1;
	}

	/**
	 * An odd status is OK and an even one is KO. A negative odd value gives remainder -1, which
	 * falls to default and so is also KO; UNKNOWN is never returned.
	 */
	private TBasedCollectionChannel.CollectStatus convertCollectorStatus(int collect_Status) {
		TBasedCollectionChannel.CollectStatus ret = TBasedCollectionChannel.CollectStatus.UNKNOWN;
		switch (collect_Status % 2) {
		case 1:
			ret = TBasedCollectionChannel.CollectStatus.OK;
			break;
		case 0:
		default:
			ret = TBasedCollectionChannel.CollectStatus.KO;
			break;
		}
		return ret;
	}

	/**
	 * Reverses the bit-0 convention of convertCollectorStatus: object status 0 becomes 1 (OK) and
	 * any other value becomes 0 (KO). Linkage then adds bit 2, giving 0, 1, 4 or 5.
	 */
	private int convertCollectStatus(int collectStatus, boolean isLinked) {
		int ret = 0;
		if (collectStatus == 0) {
			ret = 1;
		} else {
			ret = 0;
		}
		if (isLinked) {
			ret += 4;
		}
		return ret;

	}

	/**
	 * Wire values 0, 1 and 2 map to UNKNOWN, CARD and MCB_KEY; any other value also returns
	 * UNKNOWN.
	 */
	private TBasedCollectionChannel.CollectorType convertCollectorType(Collector_Type_te collector_Type) {
		TBasedCollectionChannel.CollectorType ret = TBasedCollectionChannel.CollectorType.UNKNOWN;
		switch (collector_Type.value()) {
		case 0:
			ret = TBasedCollectionChannel.CollectorType.UNKNOWN;
			break;
		case 1:
			ret = TBasedCollectionChannel.CollectorType.CARD;
			break;
		case 2:
			ret = TBasedCollectionChannel.CollectorType.MCB_KEY;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Overload for the opposite direction, chosen by argument type. A null collector type makes
	 * the enum switch throw NullPointerException.
	 */
	private Collector_Type_te convertCollectorType(TBasedCollectionChannel.CollectorType collectorType) {
		Collector_Type_te ret = null;
		switch (collectorType) {
		case CARD:
			ret = Collector_Type_te.Collector_Type_Card;
			break;
		case MCB_KEY:
			ret = Collector_Type_te.Collector_Type_MCB_Key;
			break;
		case UNKNOWN:
			ret = Collector_Type_te.Collector_Type_Null;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Wire values 0 to 4 map to the five known collect types; any other value returns UNKNOWN.
	 */
	private TBasedCollection.CollectType convertCollectType(Collect_type_te collect_Type) {
		TBasedCollection.CollectType ret = TBasedCollection.CollectType.UNKNOWN;
		switch (collect_Type.value()) {
		case 0:
			ret = TBasedCollection.CollectType.MCB_COIN;
			break;
		case 1:
			ret = TBasedCollection.CollectType.MCB_NOTE;
			break;
		case 2:
			ret = TBasedCollection.CollectType.TRANSFERT_COIN;
			break;
		case 3:
			ret = TBasedCollection.CollectType.ONLINE_CARD;
			break;
		case 4:
			ret = TBasedCollection.CollectType.GMX_CARD;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * UNKNOWN has no wire value, so this returns null for it. A null type makes the enum switch
	 * throw NullPointerException.
	 */
	private Collect_type_te convertCollectType(TBasedCollection.CollectType type) {
		Collect_type_te ret = null;
		switch (type) {
		case GMX_CARD:
			ret = Collect_type_te.Collect_GMX_Card;
			break;
		case MCB_COIN:
			ret = Collect_type_te.Collect_Mcb_Coin;
			break;
		case MCB_NOTE:
			ret = Collect_type_te.Collect_Mcb_Note;
			break;
		case ONLINE_CARD:
			ret = Collect_type_te.Collect_Online_Card;
			break;
		case TRANSFERT_COIN:
			ret = Collect_type_te.Collect_Transfert_Coin;
			break;
		case UNKNOWN:
		default:
			break;
		}
		return ret;
	}

}
