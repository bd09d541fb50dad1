/*
 * Converts one wire transaction record to a TransactionParams and back. Two high bits carry flags:
 * in the pay byte, it marks an amount stored divided by ten to fit 16 bits; in the type byte, it
 * marks that a previous transaction exists. Durations travel as whole minutes and the date as
 * seconds. An all-zero record counts as an empty slot and yields an empty collection.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TransElem_tHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TransElemMapper extends AbstractFinanceMapper
{

	@Override
	public Class<? extends PkgObject> getPkgObjectClass()
	{
		return TransactionParams.class;
	}

	@Override
	public String getHelperName()
	{
		return TransElem_tHelper.class.getName();
	}
	@Override
	public Collection<TransactionParams> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception
	{
		TransElem_t transElem = (TransElem_t) _idlEntities ;

		int amount = TypeConversion.ushortToInt(transElem.amtTrans);
		// The identifier is cast directly, so it keeps the sign of the wire field, unlike the
		// unsigned amount and times.
		Integer idTrans = (int) transElem.idTrans;
		int type = TypeConversion.byteToInt(transElem.typeTrans);
		int payTrans = TypeConversion.byteToInt(transElem.payTrans);
		int timeTrans = TypeConversion.ushortToInt(transElem.timeTrans);
		// Wire times are minutes while Duration takes seconds, so 15 becomes 900.
		Duration timeTransD = new Duration(timeTrans*60);
		int timeTransPay = TypeConversion.ushortToInt(transElem.timeTransPay);
		Duration timeTransPayD = new Duration(timeTransPay*60);

		// High bit of payTrans flags an amount stored divided by ten
		byte payTransS = (byte)(payTrans & 0x7F);
		// With the flag set, say payTrans 0x83 and a stored amount of 1234, the pay code becomes 3
		// and the amount 12340.
		if (0x80 == ((byte)payTrans & 0x80))
		{
			amount = amount * 10;
		}
		// High bit of typeTrans flags a previous transaction
		byte typeS = (byte)(type & 0x7F);
		boolean isPreviousTransaction = 0x80 == ((byte)type & 0x80);
		// This test uses the unmasked type and pay values, so a record with only a flag bit set is
		// still kept.
		if (0 == amount && 0 == type && 0 == payTrans && 0 == timeTrans && 0 == timeTransPay)
		{
			return new ArrayList<TransactionParams>();
		}
		// The device id must be a PkgDeviceId, or this cast throws ClassCastException.
		TransactionParams transactionParams = new TransactionParams((PkgDeviceId)_deviceId);
		transactionParams.setDate(new Timestamp(TypeConversion.uintToLong(transElem.dateTrans) * 1000));
		transactionParams.setAmtTrans(amount);
		transactionParams.setTransactionIdentifer(idTrans);
		transactionParams.setPayTrans((short)payTransS);
		transactionParams.setTypeTrans((short)typeS);
		transactionParams.setPreviousTransactionExist(isPreviousTransaction);
		transactionParams.setTimeTrans(timeTransD);
		transactionParams.setTimeTransPay(timeTransPayD);
		transactionParams.setCapCode(TypeConversion.ubyteToShort(transElem.capCode));
		transactionParams.setAlphanumIdentifier(transElem.alphanumIdentifier);


		return Collections.singleton(transactionParams);
	}

	@Override
	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception
	{
		TransactionParams transactionParams = (TransactionParams) _obj;
		TransElem_t transElem = new TransElem_t();

		int amountTrs = 0;
		int type = 0;
		int payTrans = 0;
		int timeTrans = 0;
		int timeTransPay = 0;
		// Amounts above 65535 do not fit the unsigned 16-bit field, so they are stored divided by
		// ten and truncated: 123456 becomes 12345 and decodes back as 123450.
		if (transactionParams.getAmtTrans()> 65535)
		{
			amountTrs = (transactionParams.getAmtTrans()/10);
		}
		else
		{
			amountTrs =  transactionParams.getAmtTrans();
		}

		// XOR sets the high bit for type codes below 0x80, which is what toObjects produces after
		// masking.
		if (transactionParams.isPreviousTransactionExist() == true)
		{
			type = (transactionParams.getTypeTrans() ^ 0x80);
		}
		else
		{
			type = transactionParams.getTypeTrans();
		}
		// The same threshold as for the amount flags the pay byte, so decoding knows to multiply
		// by ten.
		if (transactionParams.getAmtTrans()> 65535)
		{
			payTrans = (transactionParams.getPayTrans() ^ 0x80);
		}
		else
		{
			payTrans = transactionParams.getPayTrans();
		}
		timeTrans = timeEncode(transactionParams.getTimeTrans());
		timeTransPay = timeEncode(transactionParams.getTimeTransPay());
		// Dates go out as whole seconds since the epoch, narrowed to the int wire field.
		transElem.dateTrans = TypeConversion.longToInt(transactionParams.getDate().getTime()/ 1000 );
		transElem.amtTrans = TypeConversion.intToShort(amountTrs);
		transElem.idTrans = TypeConversion.integerToShort(transactionParams.getTransactionIdentifer());
		transElem.typeTrans = TypeConversion.intToByte(type);
		transElem.payTrans = TypeConversion.intToByte(payTrans);
		transElem.timeTrans = (short) timeTrans;
		transElem.timeTransPay = (short) timeTransPay;
		transElem.capCode = TypeConversion.shortToByte(transactionParams.getCapCode());
		transElem.alphanumIdentifier = transactionParams.getAlphanumIdentifier();
		return transElem;
	}

	/**
	 * Converts a duration to whole minutes, truncating, so 90 seconds encode as 1.
	 */
	private int timeEncode (Duration _time)
	{
		int nbSeconds = _time.getSeconds();
		return nbSeconds / 60 ;
	}
}
