/*
 * Converts the identity module between a ProtocolBuffer and an F6IdentityObject, field by field in
 * one fixed order that both directions keep: machine and cp numbers, four FRIB timestamps read and
 * written through TimeShiftContext for the given device, version strings, supply type, a 4-byte
 * bitmap, 14 coin channels, 14 bill channels, 8 card groups and a city id. Exceptions raised while
 * reading or writing fields are rethrown as a CodecException whose message names the method.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CanalCoinNoteParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

public class IdentityBinModuleCodec extends BinaryModuleCodec {

	/**
	 * Sum of the field widths read by toObject: 45 header bytes, 14×4 coin and 14×4 bill bytes
	 * (112), 8×12 card-group bytes (96) and a 2-byte city id, giving 255.
	 */
	public static final int IDENTITY_LENGTH = 255;

	public static final int IDENTITY_ID = 16;
	
	private static final int DEFAULT_BITMAP_INDEX = 44;
	
	public int getMMSBipMapIndex() {
		return DEFAULT_BITMAP_INDEX;
	}
	
	@Override
	public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception {
		// The cast runs before the try, so a device id that is not a PkgDeviceId surfaces as a
		// ClassCastException rather than a CodecException.
		F6IdentityObject identity = new F6IdentityObject((PkgDeviceId) deviceId);
		try {

			identity.setMachinenum(ReadWrite.readUBytesInt(buffer, 4));

			identity.setCpnum(ReadWrite.readUBytesInt(buffer, 4));
			identity.setDateTransfer(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
			identity.setFullResetRamDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
			identity.setBddversion(ReadWrite.readBytesString(buffer, 4));
			identity.setSoftversion(ReadWrite.readBytesString(buffer, 15).trim());
			// One byte after the soft version is read and discarded; toAPDUBuffer covers it by
			// writing the soft version on 16 bytes.
			ReadWrite.readUBytesInt(buffer, 1);
			identity.setSupplytype(ReadWrite.readUBytesInt(buffer, 1));
			identity.setLastSiteProgDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
			identity.setLastTransactionDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
			// The bitmap must be set before the channel loops, because their out-of-range branch
			// takes its currency from getBitmapObj().
			identity.setBitmap(ReadWrite.readBytesByteArray(buffer, 4));
			CanalCoinNoteParams[] coins = new CanalCoinNoteParams[14];
			for (int i = 0; i < 14; i++) {
				coins[i] = new CanalCoinNoteParams();
				coins[i].setNumber(ReadWrite.readUBytesInt(buffer, 3));
				coins[i].setCurrency(CurrencyMapper.getCurrency(ReadWrite.readUBytesInt(buffer, 1)));
				// Out-of-range count: reset it and use the bitmap currency
				if(coins[i].getNumber()>999999) {
					// For example a count read as 1000000 becomes 0 with the bitmap currency,
					// while 999999 keeps its own currency code.
					coins[i].setNumber(0);
					coins[i].setCurrency(identity.getBitmapObj().getCurrency());
				}
			}
			identity.setCoinchanels(coins);
			CanalCoinNoteParams[] bills = new CanalCoinNoteParams[14];
			for (int i = 0; i < 14; i++) {
				bills[i] = new CanalCoinNoteParams();
				bills[i].setNumber(ReadWrite.readUBytesInt(buffer, 3));
				bills[i].setCurrency(CurrencyMapper.getCurrency(ReadWrite.readUBytesInt(buffer, 1)));
				// Out-of-range count: reset it and use the bitmap currency
				if(bills[i].getNumber()>999999) {
					bills[i].setNumber(0);
					bills[i].setCurrency(identity.getBitmapObj().getCurrency());
				}
			}
			identity.setBills(bills);
			CardGroup[] cardgroups = new CardGroup[8];
			for (int i = 0; i < 8; i++) {
				// Each card group is 12 bytes: a 1-byte id, a 10-byte label stored trimmed, then
				// one filler byte; the constructor values are overwritten straight away.
				cardgroups[i] = new CardGroup(0, "");
				cardgroups[i].setsaoId(ReadWrite.readUBytesInt(buffer, 1));
				String label = ReadWrite.readBytesString(buffer, 10);
				cardgroups[i].setlabel(label.trim());

				ReadWrite.readBytesString(buffer, 1);

			}
			identity.setCardgroup(cardgroups);
			identity.setCityid(ReadWrite.readUBytesInt(buffer, 2));

		} catch (Exception e) {
			debug(e.getMessage());
			throw new CodecException("toObject Exception : " + e.getMessage());
		}

		return identity;
	}

	@Override
	public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception {
		F6IdentityObject identity = (F6IdentityObject) obj;
		ProtocolBuffer data = new ProtocolBuffer("");
		try {

			ReadWrite.writeUBytesInt(data, identity.getMachinenum(), 4);

			ReadWrite.writeUBytesInt(data, identity.getCpnum(), 4);

			TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, identity.getDateTransfer(), 3);

			TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, identity.getFullResetRamDate(), 3);

			ReadWrite.writeTruncatableBytesString(data, identity.getBddversion(), 4, (byte) ' ');

			// Writing 16 bytes here spans the 15-byte soft version plus the byte toObject skips,
			// so the encoded module is also 255 bytes, with space as the fill byte.
			ReadWrite.writeTruncatableBytesString(data, identity.getSoftversion(), 16, (byte) ' ');

			ReadWrite.writeUBytesInt(data, identity.getSupplytype(), 1);

			TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, identity.getLastSiteProgDate(), 3);

			TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, identity.getLastTransactionDate(), 3);

			// The bitmap is written on 4 bytes
			ReadWrite.writeBytesByteArray(data, identity.getBitmap(), 4);

			// The coin and bill arrays need at least 14 entries each; a shorter array fails inside
			// the try and comes back as a CodecException.
			CanalCoinNoteParams[] chanels = identity.getCoinchanels();
			for (int i = 0; i < 14; i++) {
				ReadWrite.writeUBytesInt(data, chanels[i].getNumber(), 3);
				PKFCurrency c = chanels[i].getCurrency();
				// A missing currency is written as code 0 instead of being looked up.
				int cCode = 0;
				if (c != null) {
					cCode = CurrencyMapper.getDecimalCode(c.getIsoCode());
				}
				ReadWrite.writeUBytesInt(data, cCode, 1);
			}

			CanalCoinNoteParams[] bills = identity.getBills();
			for (int i = 0; i < 14; i++) {
				ReadWrite.writeUBytesInt(data, bills[i].getNumber(), 3);
				PKFCurrency c = bills[i].getCurrency();
				int cCode = 0;
				if (c != null) {
					cCode = CurrencyMapper.getDecimalCode(c.getIsoCode());
				}
				ReadWrite.writeUBytesInt(data, cCode, 1);
			}

			CardGroup[] cardgroups = identity.getCardgroup();
			for (int i = 0; i < 8; i++) {
				ReadWrite.writeUBytesInt(data, cardgroups[i].getsaoId(), 1);
				ReadWrite.writeTruncatableBytesString(data, cardgroups[i].getlabel(), 10, (byte) ' ');
				ReadWrite.writeUBytesInt(data, 0, 1);
			}
			ReadWrite.writeUBytesInt(data, identity.getCityid(), 2);

		} catch (Exception e) {
			debug(e.getMessage());
			throw new CodecException("toAPDUBuffer Exception : " + e.getMessage());
		}

		return data;
	}

}
