/*
 * Converts in both directions between an array of Card_t union entries and one F7ConfigObject that
 * carries a MiscConfigObject. toObjects finds each entry's active branch by comparing its
 * discriminator with a probe union, and stores the value under the matching MiscConfigObject key.
 * Array branches are packed as consecutive 4-byte fields into a byte array. toIdlEntities reverses
 * this: it builds one Card_t per key that is present and records each key through the
 * sent-config-code list, which it clears first. Dates are whole seconds in the union and
 * milliseconds in Timestamp.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CardMapper extends AbstractTeleMapper {
	
	public String getHelperName() {
		return Card_seqHelper.class.getName();
	}

	/**
	 * idlEntity must be a Card_t[] or the cast throws. The result always holds exactly one
	 * F7ConfigObject, even for an empty array.
	 */
	public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		
		Card_t[] idlEntityTbl = (Card_t[])idlEntity;
		// Probe union: set to each branch in turn to obtain its discriminator
		Card_t test = new Card_t();
		
		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
		
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);
		
		int i, z;
		
		// Branches are tested in a fixed order and continue skips the rest once one matches. An
		// entry whose discriminator matches none of the nine branches falls through and
		// contributes nothing.
		for (i=0; i<idlEntityTbl.length; i++) {
			// The value passed to the probe only selects its branch; just the discriminator it
			// sets is compared, which is why 0 or null is enough here.
			test.maxCardAmount(0);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				miscConfigObj.setValue(MiscConfigObject.MAX_CARD_AMOUNT, new Integer(idlEntityTbl[i].maxCardAmount()));
				continue;
			}
			
			test.minBankAmount(0);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				miscConfigObj.setValue(MiscConfigObject.MIN_BANK_AMOUNT, new Integer(idlEntityTbl[i].minBankAmount()));
				continue;
			}
			
			test.maxRechargAmount(null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				int[] maxRechAmount = idlEntityTbl[i].maxRechargAmount();
				ProtocolBuffer buffer = new ProtocolBuffer("");
				// Each of the 5 ints is widened to long and written as 4 bytes, giving a 20-byte
				// array. A union array shorter than 5 throws ArrayIndexOutOfBoundsException.
				for (z=0; z<5; z++)
					ReadWrite.writeUBytesLong(buffer, maxRechAmount[z], 4);
				miscConfigObj.setValue(MiscConfigObject.RECHARG_MAX_AMOUNT, buffer.getBytes());
				continue;
			}

			test.rechargAcceptDate(0);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				// uintToLong reads the int as unsigned seconds and the multiply by 1000 turns them
				// into milliseconds for Timestamp; for example, 1000 seconds becomes 1,000,000 ms,
				// one thousand seconds after the epoch.
				miscConfigObj.setValue(MiscConfigObject.RECHARG_ACCEPT_DATE, new Timestamp(TypeConversion.uintToLong(idlEntityTbl[i].rechargAcceptDate())*1000));
				continue;
			}
			
			test.rechargRefusalDate(0);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				miscConfigObj.setValue(MiscConfigObject.RECHARG_REFUSAL_DATE, new Timestamp(TypeConversion.uintToLong(idlEntityTbl[i].rechargRefusalDate())*1000));
				continue;
			}
			
			test.mixtAmount(0);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				miscConfigObj.setValue(MiscConfigObject.MIXT_AMOUNT, new Integer(idlEntityTbl[i].mixtAmount()));
				continue;
			}
			
			test.debit1(null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				int[] debit1 = idlEntityTbl[i].debit1();
				ProtocolBuffer buffer = new ProtocolBuffer("");
				// Same packing as the recharge amounts but with 6 values, so the stored array is
				// 24 bytes.
				for (z=0; z<6; z++)
					ReadWrite.writeUBytesLong(buffer, debit1[z], 4);
				miscConfigObj.setValue(MiscConfigObject.DEBIT1_BY_USER, buffer.getBytes());
				continue;
			}
			
			test.debit2(null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				int[] debit2 = idlEntityTbl[i].debit2();
				ProtocolBuffer buffer = new ProtocolBuffer("");
				for (z=0; z<6; z++)
					ReadWrite.writeUBytesLong(buffer, debit2[z], 4);
				miscConfigObj.setValue(MiscConfigObject.DEBIT2_BY_USER, buffer.getBytes());
				continue;
			}

			test.debit1_10user(null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				int[] debit1_10user = idlEntityTbl[i].debit1_10user();
				ProtocolBuffer buffer = new ProtocolBuffer("");
				// 11 values of 4 bytes each give a 44-byte array; the same length is read back in
				// toIdlEntities.
				for (z=0; z<11; z++)
					ReadWrite.writeUBytesLong(buffer, debit1_10user[z], 4);
				miscConfigObj.setValue(MiscConfigObject.DEBIT1_10_USER_BY_USER, buffer.getBytes());
				continue;
			}
			
	        test.debit2_10user(null);
				if (idlEntityTbl[i].discriminator() == test.discriminator()) {
			 		int[] debit2_10user = idlEntityTbl[i].debit2_10user();
					ProtocolBuffer buffer = new ProtocolBuffer("");
					for (z=0; z<11; z++)
						ReadWrite.writeUBytesLong(buffer, debit2_10user[z], 4);
					miscConfigObj.setValue(MiscConfigObject.DEBIT2_10_USER_BY_USER, buffer.getBytes());
					continue;
				}
		}
		
		// The misc object is attached only when at least one entry was decoded, so a config object
		// built from no matching entries has none.
		if (!miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}
		
		return Collections.singleton(configObj);
	}

	/**
	 * obj must be an F7ConfigObject. Each key present in the misc object yields one Card_t, in the
	 * fixed order below, regardless of the order the keys were set.
	 */
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		
		F7ConfigObject configObj = (F7ConfigObject)obj;
		List<Card_t> idlEntityList = new ArrayList<Card_t>();
		
		// Clearing first makes the sent-code list reflect only the keys added by this call.
		clearSentConfigCode();
		
		// When this check fails nothing is added and the method returns null.
		if (configObj.isOKMiscConfigObj()) {
			
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			
			Object val = miscConfigObj.getValue(MiscConfigObject.MAX_CARD_AMOUNT);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.MAX_CARD_AMOUNT);
				Card_t idlEntity = new Card_t();
				idlEntity.maxCardAmount(((Integer)val).intValue());
				idlEntityList.add(idlEntity);
			}
			
			val = miscConfigObj.getValue(MiscConfigObject.MIN_BANK_AMOUNT);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.MIN_BANK_AMOUNT);
				Card_t idlEntity = new Card_t();
				idlEntity.minBankAmount(((Integer)val).intValue());
				idlEntityList.add(idlEntity);
			}	
			
			// The byte array is read back as 5 four-byte fields in the order toObjects wrote them.
			// Casting each long to int keeps its low 32 bits, so values round-trip with the
			// packing side.
			val = miscConfigObj.getValue(MiscConfigObject.RECHARG_MAX_AMOUNT);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.RECHARG_MAX_AMOUNT);
				int[] maxRechAmount = new int[5];
				ProtocolBuffer buffer = new ProtocolBuffer("");
				buffer.writeTrailerBytes((byte [])val);
				int z;
				for (z=0; z<5; z++)
					maxRechAmount[z]=(int)ReadWrite.readUBytesLong(buffer, 4);
	           Card_t idlEntity = new Card_t();
	           idlEntity.maxRechargAmount(maxRechAmount);
	           idlEntityList.add(idlEntity);
			}	
			
			val = miscConfigObj.getValue(MiscConfigObject.RECHARG_ACCEPT_DATE);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.RECHARG_ACCEPT_DATE);
				Card_t idlEntity = new Card_t();
				// Dividing milliseconds by 1000 truncates to whole seconds, so 1500 ms becomes 1.
				// The int cast keeps the low 32 bits, matching the unsigned read in toObjects.
				idlEntity.rechargAcceptDate((int)(((Timestamp)val).getTime()/1000));
				idlEntityList.add(idlEntity);
			}	
			
			val = miscConfigObj.getValue(MiscConfigObject.RECHARG_REFUSAL_DATE);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.RECHARG_REFUSAL_DATE);
				Card_t idlEntity = new Card_t();
				// Same seconds conversion as the accept date; any sub-second part of the Timestamp
				// is lost.
				idlEntity.rechargRefusalDate((int)(((Timestamp)val).getTime()/1000));
				idlEntityList.add(idlEntity);
			}	
			
			val = miscConfigObj.getValue(MiscConfigObject.MIXT_AMOUNT);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.MIXT_AMOUNT);
				Card_t idlEntity = new Card_t();
				idlEntity.mixtAmount(((Integer)val).intValue());
				idlEntityList.add(idlEntity);
			}	
			
			val = miscConfigObj.getValue(MiscConfigObject.DEBIT1_BY_USER);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.DEBIT1_BY_USER);
				// Expects the 24-byte layout produced for DEBIT1_BY_USER, unpacked into 6 ints.
				int[] debit1 = new int[6];
				ProtocolBuffer buffer = new ProtocolBuffer("");
				buffer.writeTrailerBytes((byte [])val);
				int z;
				for (z=0; z<6; z++)
					debit1[z]=(int)ReadWrite.readUBytesLong(buffer, 4);
	           Card_t idlEntity = new Card_t();
	           idlEntity.debit1(debit1);
	           idlEntityList.add(idlEntity);
			}	
			
			val = miscConfigObj.getValue(MiscConfigObject.DEBIT2_BY_USER);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.DEBIT2_BY_USER);
				// Mirrors the DEBIT1_BY_USER block for the second debit table of 6 values.
				int[] debit2 = new int[6];
				ProtocolBuffer buffer = new ProtocolBuffer("");
				buffer.writeTrailerBytes((byte [])val);
				int z;
				for (z=0; z<6; z++)
					debit2[z]=(int)ReadWrite.readUBytesLong(buffer, 4);
	           Card_t idlEntity = new Card_t();
	           idlEntity.debit2(debit2);
	           idlEntityList.add(idlEntity);
			}	
			
			val = miscConfigObj.getValue(MiscConfigObject.DEBIT1_10_USER_BY_USER);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.DEBIT1_10_USER_BY_USER);
				// Unpacks the 44-byte layout into 11 ints, mirroring the 11-value packing in
				// toObjects.
				int[] debit1_10user = new int[11];
				ProtocolBuffer buffer = new ProtocolBuffer("");
				buffer.writeTrailerBytes((byte [])val);
				int z;
				for (z=0; z<11; z++)
					debit1_10user[z] = (int)ReadWrite.readUBytesLong(buffer, 4);
	           Card_t idlEntity = new Card_t();
	           idlEntity.debit1_10user(debit1_10user);
	           idlEntityList.add(idlEntity);
			}	
			
			val = miscConfigObj.getValue(MiscConfigObject.DEBIT2_10_USER_BY_USER);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.DEBIT2_10_USER_BY_USER);
				int[] debit2_10user = new int[11];
				ProtocolBuffer buffer = new ProtocolBuffer("");
				buffer.writeTrailerBytes((byte [])val);
				int z;
				for (z=0; z<11; z++)
					debit2_10user[z]= (int)ReadWrite.readUBytesLong(buffer, 4);
	           Card_t idlEntity = new Card_t();
	           idlEntity.debit2_10user(debit2_10user);
	           idlEntityList.add(idlEntity);
			}	
		}
		
		// Returns null rather than an empty array when no key produced an entry, so callers must
		// handle null.
		if (!idlEntityList.isEmpty()) {
			return idlEntityList.toArray(new Card_t[0]);
		} else {
			return null;
		}			
	}
}
