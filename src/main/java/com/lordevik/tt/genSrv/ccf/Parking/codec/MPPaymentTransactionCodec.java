/*
 * Converts MPPayment collect-transaction modules between a device APDU payload and
 * TransactionListObject groups, in both directions. Decoding walks the payload one module at a
 * time. Each module has a 2-byte code and a 2-byte size, then an 18-byte header checked against
 * the device identity, then a fixed 26-byte record per transaction. Encoding writes the same
 * layout for every list object into one shared buffer and wraps it in a single PkgAPDU whose id
 * comes from getApduId. Date fields are read and written through TimeShiftContext with the device
 * identifier, so their values depend on that device's time context in both directions.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.OldArchDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.MPPayment.TransactionListObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.MPPayment.TransactionObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MPPaymentTransactionCodec extends PkgCodec {

	private static final int HEADER_SIZE_OF_DEVICE_CODE = 4;
	private static final int HEADER_SIZE_OF_PARK_CODE = 2;
	private static final int HEADER_SIZE_OF_COLLECT_ID = 2;
	private static final int HEADER_SIZE_OF_COLLECT_DATE = 3;
	private static final int HEADER_SIZE_OF_CURRENCY = 1;
	private static final int HEADER_SIZE_OF_FIRST_TRANSACTION = 4;
	private static final int HEADER_SIZE_OF_NUMBER_OF_TRANSACTIONS = 2;
	/**
	 * 4+2+2+3+1+4+2 = 18 bytes. This is the amount that must remain after a module's code and size
	 * before its header is parsed, and it is the fixed part of every module size.
	 */
	private static final int HEADER_SIZE = HEADER_SIZE_OF_DEVICE_CODE 
										 + HEADER_SIZE_OF_PARK_CODE 
										 + HEADER_SIZE_OF_COLLECT_ID 
										 + HEADER_SIZE_OF_COLLECT_DATE
										 + HEADER_SIZE_OF_CURRENCY
										 + HEADER_SIZE_OF_FIRST_TRANSACTION
										 + HEADER_SIZE_OF_NUMBER_OF_TRANSACTIONS;
	
	/**
	 * Sizes are in bytes. Fields packed as nibbles have half-byte sizes, which is why some
	 * constants are floats.
	 */
	private static final int TRANSACTION_SIZE_OF_TRANSACTION_ID = 4;
	private static final int TRANSACTION_SIZE_OF_SENDING_SMS_DATE = 3;
	private static final float TRANSACTION_SIZE_OF_USER_PHONE_NUMBER = 7.5F;
	private static final float TRANSACTION_SIZE_OF_PAYMENT_MODE = 0.5F;
	private static final float TRANSACTION_SIZE_OF_AUTHORIZED_AMOUNT = 2.5F;
	private static final float TRANSACTION_SIZE_OF_USER_TYPE = 0.5F;
	private static final int TRANSACTION_SIZE_OF_BEGINNING_TRANSACTION_DATE = 3;
	private static final int TRANSACTION_SIZE_OF_PARKING_DURATION = 2;
	private static final float TRANSACTION_SIZE_OF_TRANSACTION_AMOUNT = 2.5F;
	private static final float TRANSACTION_SIZE_OF_TRANSACTION_STATUS = 0.5F;
	/**
	 * 4+3+7.5+0.5+2.5+0.5+3+2+2.5+0.5 = 26.0, so the cast yields exactly 26 bytes per record. The
	 * fractional fields add up to whole bytes, so each record ends on a byte boundary.
	 */
	private static final int TRANSACTION_SIZE_OF_A_TRANSACTION = (int) (TRANSACTION_SIZE_OF_TRANSACTION_ID
															   + TRANSACTION_SIZE_OF_SENDING_SMS_DATE
															   + TRANSACTION_SIZE_OF_USER_PHONE_NUMBER
															   + TRANSACTION_SIZE_OF_PAYMENT_MODE
															   + TRANSACTION_SIZE_OF_AUTHORIZED_AMOUNT
															   + TRANSACTION_SIZE_OF_USER_TYPE
															   + TRANSACTION_SIZE_OF_BEGINNING_TRANSACTION_DATE
															   + TRANSACTION_SIZE_OF_PARKING_DURATION
															   + TRANSACTION_SIZE_OF_TRANSACTION_AMOUNT
															   + TRANSACTION_SIZE_OF_TRANSACTION_STATUS);
	
	/**
	 * Every module starts with these 4 bytes. The decode loop needs at least 4 bytes remaining
	 * before it starts another module.
	 */
	private static final int SIZE_OF_MODULE_CODE = 2;
	private static final int SIZE_OF_MODULE_SIZE = 2;
	private static final int MPPAYMENT_COLLECT_TRANSACTIONS = 0x005E;	// 94

	/**
	 * Returns one TransactionListObject per module, and an empty payload gives an empty list. An
	 * unknown module code, short header, identity mismatch, size mismatch or short record throws
	 * CodecException, and any modules already parsed are discarded.
	 */
	@Override
	public Collection<TransactionListObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws CodecException {		
		// To return the collection of TransactionListObject
		List<TransactionListObject> list = new ArrayList<TransactionListObject>();
		
		ProtocolBuffer data = apdu.getData();
		
		while (data.countRemaining() >= SIZE_OF_MODULE_CODE + SIZE_OF_MODULE_SIZE) {
			int moduleCode = ReadWrite.readUBytesInt(data, SIZE_OF_MODULE_CODE);
			debug(" module code : " + moduleCode);

			// Module size is read to advance the buffer. The length check further down compares
			// it with the header and transaction count.
			int moduleSize = ReadWrite.readUBytesInt(data, SIZE_OF_MODULE_SIZE);
			debug(" module size : " + moduleSize);

			// Only module code 94 is accepted. A module with any other code fails the whole decode
			// rather than being skipped.
			if (moduleCode != MPPAYMENT_COLLECT_TRANSACTIONS) {
				throw new CodecException("MPPayment Transaction Error : Module Code " + moduleCode + " unknown");
			} else if (data.countRemaining() >= HEADER_SIZE) {
				TransactionListObject transactionListObject = new TransactionListObject((PkgDeviceId) deviceId);
				
				// The 4-byte device code is read as 8 BCD digits, the same count the encoder
				// writes (HEADER_SIZE_OF_DEVICE_CODE * 2).
				int deviceCode = ReadWrite.readBCDBytesInt(data, 8);
				// The header must name the device the APDU came from. deviceId is cast to both
				// OldArchDeviceId and PkgDeviceId, so any other IDeviceId type causes
				// ClassCastException.
				if (deviceCode != ((OldArchDeviceId) deviceId).getPDCodeAsInt()) {
					throw new CodecException("MPPayment Transaction Error : Device Code in APDU header ("
							+ deviceCode + ") <> Device Code in transaction header ("
							+ ((PkgDeviceId) deviceId).getPDCode() +")");
				}
				debug(" device code = " + ((PkgDeviceId) deviceId).getPDCode());
				
				// The park code must also match the sending device, otherwise the decode stops.
				int parkCode = ReadWrite.readUBytesInt(data, HEADER_SIZE_OF_PARK_CODE);
				if (parkCode != ((PkgDeviceId) deviceId).getParkCode()) {
					throw new CodecException("MPPayment Transaction Error : Park Code in APDU header ("
							+ parkCode + ") <> Park Code in transaction header (" 
							+ ((PkgDeviceId) deviceId).getParkCode() + ")");
				}
				debug(" park code = " + ((PkgDeviceId) deviceId).getParkCode());
				
				transactionListObject.setCollectId(ReadWrite.readUBytesInt(data, HEADER_SIZE_OF_COLLECT_ID));
				debug(" collect Id = " + transactionListObject.getCollectId());
				
				transactionListObject.setCollectDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, data, HEADER_SIZE_OF_COLLECT_DATE));
				debug(" date of the collect = " + transactionListObject.getCollectDate());
				
				transactionListObject.setCurrency(ReadWrite.readUBytesInt(data, HEADER_SIZE_OF_CURRENCY));
				debug(" currency of the transaction = " + transactionListObject.getCurrency());
				
				transactionListObject.setFirstTransaction(ReadWrite.readUBytesInt(data, HEADER_SIZE_OF_FIRST_TRANSACTION));
				debug(" index of the first transaction = " + transactionListObject.getFirstTransaction());
				
				int numberOfTransactions = ReadWrite.readUBytesInt(data, HEADER_SIZE_OF_NUMBER_OF_TRANSACTIONS);
				debug(" number of transactions = " + numberOfTransactions);
				
				// module size excludes module code and module size
				int totalSize = moduleSize;
				// The declared module size must equal 18 + 26 × count. For example, 3 transactions
				// need 18 + 78 = 96. The check runs before any record is read, so a mismatch
				// rejects the module even if enough bytes remain.
				if (totalSize != HEADER_SIZE
						+ TRANSACTION_SIZE_OF_A_TRANSACTION * numberOfTransactions) {
					throw new CodecException("MPPayment Transaction : Size of number of transactions from APDU ("
							+ totalSize + ") <> Size of number of transactions in transaction list ("
							+ (HEADER_SIZE
									+ TRANSACTION_SIZE_OF_A_TRANSACTION * numberOfTransactions) + ")");
				}

				TransactionObject transactionObject = null;

				for (int i=1; i<=numberOfTransactions; i++ ) {
					// A declared record that is not fully present aborts the decode instead of
					// producing a partial list.
					if (data.countRemaining() >= TRANSACTION_SIZE_OF_A_TRANSACTION) {
						
						transactionObject = new TransactionObject();
						debug("--------------------");
						
						transactionObject.setTransactionId(ReadWrite.readUBytesInt(data, TRANSACTION_SIZE_OF_TRANSACTION_ID));
						debug(" transaction id : " + transactionObject.getTransactionId());
						
						transactionObject.setSentSmsDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, data, TRANSACTION_SIZE_OF_SENDING_SMS_DATE));
						debug(" sending SMS date : " + transactionObject.getSentSmsDate());
												
						// The phone number is 15 packed nibbles (7.5 bytes), and each nibble is
						// appended as its decimal int. Keeping it as a String preserves leading
						// zeros.
						StringBuffer tempUserPhone = new StringBuffer();
						for (int transac=1; transac<=15; transac++){
							tempUserPhone.append(ReadWrite.readNybbleInt(data));
						}
						transactionObject.setUserPhoneNumber(tempUserPhone.toString());
						debug(" user phone number : " + transactionObject.getUserPhoneNumber());
						
						// Single BCD digit (half a byte). Together with the phone number's 15
						// nibbles it completes 8 whole bytes.
						transactionObject.setPaymentMode(ReadWrite.readBCDBytesInt(data, 1));
						debug(" payment mode : " + transactionObject.getPaymentMode());
						
						// 5 BCD digits = 2.5 bytes. The one-digit user type that follows brings
						// the read back to a byte boundary.
						transactionObject.setAllowedAmount(ReadWrite.readBCDBytesInt(data, 5));
						debug(" authorized amount : " + transactionObject.getAllowedAmount());
						
						transactionObject.setUserType(ReadWrite.readBCDBytesInt(data, 1));
						debug(" user type : " + transactionObject.getUserType());
						
						transactionObject.setStartTransactionDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, data, TRANSACTION_SIZE_OF_BEGINNING_TRANSACTION_DATE));
						debug(" beginning transaction date : " + transactionObject.getStartTransactionDate());
						
						transactionObject.setParkingDuration(ReadWrite.readUBytesInt(data, TRANSACTION_SIZE_OF_PARKING_DURATION));
						debug(" parking duration : " + transactionObject.getParkingDuration());
						
						// The 5-digit amount plus the 1-digit status make the last 3 bytes of the
						// 26-byte record.
						transactionObject.setTransactionAmount(ReadWrite.readBCDBytesInt(data, 5));
						debug(" transaction amount : " + transactionObject.getTransactionAmount());
						
						transactionObject.setTransactionStatus(ReadWrite.readBCDBytesInt(data, 1));
						debug(" transaction status : " + transactionObject.getTransactionStatus());
						
						transactionListObject.addTransaction(transactionObject);
						
					} else {
						throw new CodecException("MPPayment Transaction Error : Not enough data for a transaction");
					} 
				}
				debug("--------------------");
				// The list object is added only after all its records were read, so no partial
				// group is returned.
				list.add(transactionListObject);
				
				// Bytes left after the declared transactions that are too few to start another
				// module are rejected.
				if (data.countRemaining() != 0 && data.countRemaining() < SIZE_OF_MODULE_CODE + SIZE_OF_MODULE_SIZE){
					// For example, with 2 bytes left this throws. With 0 left the outer loop ends,
					// and with 4 or more it reads the next module.
					throw new CodecException("MPPayment Transaction Error : Ultra data present in buffer with size (" 
							+ data.countRemaining() + ") < transaction size (" + TRANSACTION_SIZE_OF_A_TRANSACTION + ")");
				}
			} else {
				throw new CodecException("MPPayment Transaction Error : Not enough data in header");
			}
		}

		return list;
	}

	/**
	 * Writes every TransactionListObject in objs, in iteration order, as consecutive modules in
	 * one buffer, and returns a one-element list. An empty collection still gives one APDU with no
	 * modules written.
	 */
	@Override
	public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) throws CodecException {
		PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
		PkgEncodingVersion ver = (PkgEncodingVersion)deviceId.getEncodingVersion();
		ProtocolBuffer data = new ProtocolBuffer();
		data.initUp(null);
		Iterator iterMPPaymentObj = objs.iterator();

		while (iterMPPaymentObj.hasNext()) {								// for each transaction group
			Object nextMPPaymentTransactionListObject = iterMPPaymentObj.next();

			// Any element of another type throws, and no APDU is returned even if earlier modules
			// were already written.
			if (nextMPPaymentTransactionListObject instanceof TransactionListObject) {
				
				TransactionListObject transactionListObject = (TransactionListObject) nextMPPaymentTransactionListObject;
				Collection<TransactionObject> colTransactionList = transactionListObject.getTransactionList();
				Iterator<TransactionObject> iterTransaction = colTransactionList.iterator();
				TransactionObject transactionObject = null;

				// writing moduleCode
				ReadWrite.writeUBytesInt(data, MPPAYMENT_COLLECT_TRANSACTIONS, SIZE_OF_MODULE_CODE);
				
				// writing moduleSize
				int moduleSize = HEADER_SIZE + TRANSACTION_SIZE_OF_A_TRANSACTION * colTransactionList.size();
				// The size is derived from the same list size written as the header's count, so it
				// passes the decoder's size check. For example, 2 transactions give 18 + 52 = 70.
				ReadWrite.writeUBytesInt(data, moduleSize, SIZE_OF_MODULE_SIZE);
				
				// writing header related to the transactions
				ReadWrite.writeBCDBytesInt(data,((OldArchDeviceId)deviceId).getPDCodeAsInt(), HEADER_SIZE_OF_DEVICE_CODE * 2);
				ReadWrite.writeUBytesInt(data, ((PkgDeviceId)deviceId).getParkCode(), HEADER_SIZE_OF_PARK_CODE);
				ReadWrite.writeUBytesInt(data, transactionListObject.getCollectId(), HEADER_SIZE_OF_COLLECT_ID);
				TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, transactionListObject.getCollectDate(), HEADER_SIZE_OF_COLLECT_DATE);
				ReadWrite.writeUBytesInt(data, transactionListObject.getCurrency(), HEADER_SIZE_OF_CURRENCY);
				ReadWrite.writeUBytesInt(data, transactionListObject.getFirstTransaction(), HEADER_SIZE_OF_FIRST_TRANSACTION);
				ReadWrite.writeUBytesInt(data, colTransactionList.size(), HEADER_SIZE_OF_NUMBER_OF_TRANSACTIONS);
				
				// for each transaction
				while (iterTransaction.hasNext()){					
					transactionObject = iterTransaction.next();
					
					ReadWrite.writeUBytesInt(data, transactionObject.getTransactionId(), TRANSACTION_SIZE_OF_TRANSACTION_ID);
					TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, transactionObject.getSentSmsDate(), TRANSACTION_SIZE_OF_SENDING_SMS_DATE);
					
					// one digit per half byte
					for (int transac=1; transac<=15; transac++) {
						// Each of the first 15 characters of the phone number must be a decimal
						// digit. A shorter string throws StringIndexOutOfBoundsException, and a
						// non-digit throws NumberFormatException, leaving the buffer partly
						// written.
						ReadWrite.writeBCDBytesFloat(data, Integer.parseInt(transactionObject.getUserPhoneNumber().substring(transac-1, transac)), 0.5F);
					}
					// (int)(0.5 * 2) = 1 digit. Byte sizes are doubled to give digit counts,
					// matching the literal counts 1 and 5 used when decoding.
					ReadWrite.writeBCDBytesInt(data, transactionObject.getPaymentMode(), (int) (TRANSACTION_SIZE_OF_PAYMENT_MODE * 2));
					ReadWrite.writeBCDBytesInt(data, transactionObject.getAllowedAmount(), (int) (TRANSACTION_SIZE_OF_AUTHORIZED_AMOUNT * 2));
					ReadWrite.writeBCDBytesInt(data, transactionObject.getUserType(), (int) (TRANSACTION_SIZE_OF_USER_TYPE * 2));
					TimeShiftContext.writeUBytesTimestampFRIB(deviceId, data, transactionObject.getStartTransactionDate(), TRANSACTION_SIZE_OF_BEGINNING_TRANSACTION_DATE);
					ReadWrite.writeUBytesInt(data, transactionObject.getParkingDuration(), TRANSACTION_SIZE_OF_PARKING_DURATION);
					ReadWrite.writeBCDBytesInt(data, transactionObject.getTransactionAmount(), (int) (TRANSACTION_SIZE_OF_TRANSACTION_AMOUNT * 2));
					ReadWrite.writeBCDBytesInt(data, transactionObject.getTransactionStatus(), (int) (TRANSACTION_SIZE_OF_TRANSACTION_STATUS * 2));
				}
			} else {
				throw new CodecException("MPPayment Transaction : object in the collection is not an instance of MPPaymentTransactionListObject");
			}
			
		}
		
		List<PkgAPDU> list = new ArrayList<PkgAPDU>();
		PkgAPDU pkgAPDU = new PkgAPDU();
		pkgAPDU.init(id, ver, data);
		list.add(pkgAPDU);
		return list;
	}

	@Override
	public int getApduId() {
		// 0x12 is the id stamped on the single APDU built by toAPDUs.
		return 0x12;
	}

}
