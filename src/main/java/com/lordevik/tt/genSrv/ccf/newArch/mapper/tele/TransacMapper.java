/*
 * Converts between an array of Transac_t union entries and one F7ConfigObject whose
 * MiscConfigObject holds authorized amounts plus max, min and debit fine amounts. toObjects reads
 * each entry's discriminator to choose the misc key it fills, packing authorized amount lists into
 * a byte blob. toIdlEntities checks the same four keys and emits one union entry per key present,
 * unpacking that blob. Both directions share the blob format: per list a 4-byte code, its 4-byte
 * amounts, then a 0xFFFFFFFF terminator.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AmountList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Transac_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Transac_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Mapping between F7 config object and IDL transac seq. */
public class TransacMapper extends AbstractTeleMapper
{
	public String getHelperName() {
		return Transac_seqHelper.class.getName();}
	
	public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception
	{
		final Transac_t[] idlEntityTbl = (Transac_t[]) idlEntity;
		// Scratch union whose discriminator is set by calling one branch setter at a time, giving
		// the tag each incoming entry is compared against.
		final Transac_t test = new Transac_t();
		final F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
		final MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);
		for (int i=0; i<idlEntityTbl.length; i++) {
			// Reset on every iteration because the else chain below leaves test on a different
			// branch.
			test.authorizedAmounts(null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				final AmountList_t[] authorizedAmounts = idlEntityTbl[i].authorizedAmounts();
				final ProtocolBuffer buffer = new ProtocolBuffer("");
				// For code 1 with amounts {5, 10} the buffer gets 00000001 00000005 0000000A
				// FFFFFFFF; a code of 0 or 3 writes only the code and the terminator, dropping its
				// amounts.
				for (int us=0; us<authorizedAmounts.length; us++) {
					ReadWrite.writeUBytesLong(buffer, authorizedAmounts[us].code, 4);
					if (authorizedAmounts[us].code != 0 && authorizedAmounts[us].code != 3) {
						for (int amt=0; amt<authorizedAmounts[us].amountList.length; amt++) {
							ReadWrite.writeUBytesLong(buffer, authorizedAmounts[us].amountList[amt], 4);
						}
					}
					ReadWrite.writeUBytesLong(buffer, 0xFFFFFFFFL, 4);
				}
				miscConfigObj.setValue(
						MiscConfigObject.AUTHORIZED_AMOUNTS,
						buffer.getBytes());
			} else {
				// Each else level switches test to the next branch, so an entry matching none of
				// the four tags is ignored, and a later entry with the same tag overwrites the
				// earlier value.
				test.maxFineAmount(0);
				if (idlEntityTbl[i].discriminator() == test.discriminator()) {
					miscConfigObj.setValue(
						MiscConfigObject.MAX_FINE_AMOUNT,
						new Integer(idlEntityTbl[i].maxFineAmount()));
				} else {
					test.minFineAmount(0);
					if (idlEntityTbl[i].discriminator() == test.discriminator()) {
						miscConfigObj.setValue(
							MiscConfigObject.MIN_FINE_AMOUNT,
							new Integer(idlEntityTbl[i].minFineAmount()));
					} else {
						test.debitFineAmount(0);
						if (idlEntityTbl[i].discriminator() == test.discriminator()) {
							miscConfigObj.setValue(
								MiscConfigObject.DEBIT_FINE_AMOUNT,
								new Integer(idlEntityTbl[i].debitFineAmount()));
						}
					}
				}
			}
		}
		// The misc object is attached only if some key was set, but the singleton is returned in
		// every case, even for an empty input array.
		if (! miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}
		return Collections.singleton(configObj);
	}

	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
	{
		final F7ConfigObject configObj = (F7ConfigObject) obj;
		final List<Transac_t> idlEntityList = new ArrayList<Transac_t> ();

		// Called before any of the addSentConfigCode calls below, which add one code per key this
		// method emits.
		clearSentConfigCode();

		if (configObj.isOKMiscConfigObj()) {
			final MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			Object val = miscConfigObj.getValue(MiscConfigObject.AUTHORIZED_AMOUNTS);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.AUTHORIZED_AMOUNTS);
				final ArrayList<AmountList_t> amountListArray = new ArrayList<AmountList_t>();
				final ProtocolBuffer buffer = new ProtocolBuffer("");
				buffer.writeTrailerBytes((byte[]) val);
				// Each round consumes one code and its amounts, until the blob is exhausted.
				while (buffer.countRemaining() > 0) {
					final int code = (int) ReadWrite.readUBytesLong(buffer, 4);
					final ArrayList<Integer> amountArray = new ArrayList<Integer>();
					// The terminator FFFFFFFF reads as 4294967295, which the int cast turns into
					// -1, ending the list; for codes 0 and 3 the first read is already the
					// terminator, giving an empty list.
					for (int amount = (int) ReadWrite.readUBytesLong(buffer, 4);
						amount != -1;
						amount = (int) ReadWrite.readUBytesLong(buffer, 4)) {
						amountArray.add(new Integer(amount));
					}
					amountListArray.add(new AmountList_t(
						code,
						createIntArrayWithCollection(amountArray)));
				}
				final Transac_t idlEntity = new Transac_t();
				idlEntity.authorizedAmounts(amountListArray.toArray(new AmountList_t[0]));
				idlEntityList.add(idlEntity);
			}
			// Keys are checked in the fixed order authorized, max, min, debit, so the output array
			// follows that order.
			val = miscConfigObj.getValue(MiscConfigObject.MAX_FINE_AMOUNT);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.MAX_FINE_AMOUNT);
				final Transac_t idlEntity = new Transac_t();
				idlEntity.maxFineAmount(((Integer) val).intValue());
				idlEntityList.add(idlEntity);
			}
			val = miscConfigObj.getValue(MiscConfigObject.MIN_FINE_AMOUNT);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.MIN_FINE_AMOUNT);
				final Transac_t idlEntity = new Transac_t();
				idlEntity.minFineAmount(((Integer) val).intValue());
				idlEntityList.add(idlEntity);
			}
			val = miscConfigObj.getValue(MiscConfigObject.DEBIT_FINE_AMOUNT);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.DEBIT_FINE_AMOUNT);
				final Transac_t idlEntity = new Transac_t();
				idlEntity.debitFineAmount(((Integer) val).intValue());
				idlEntityList.add(idlEntity);
			}
		}
		// Null, not an empty array, when the misc object is not OK or holds none of the four keys.
		if (!idlEntityList.isEmpty()) return idlEntityList.toArray(new Transac_t[0]);
		return null;
	}
}
