package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Codec for the transaction module: up to 600 records of 9 bytes, padded with spaces to 5400
 * bytes.
 */
public class TransactionBinaryModuleCodec extends BinaryModuleCodec {

	// Transaction storage length
	// A transaction takes 9 bytes: date (3), amount (2), type (1), payment mean (1), total time (1), paid time (1)

	private static final int TRANSACTION_LENGTH = 9;
	// 600 transactions of 9 bytes
	private static final int MODULE_TRANSACTION_LENGTH = 5400;
	public static final int TRANSACTION_ID = 112;
	private static final int TRANSACTION_DEFAULT_SECOND = 59; // to avoid a bug when transactions with same minute

	/**
	 * @throws Exception
	 */
	@Override
	public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception {
		// Check that the object is the right type
		if (!(obj instanceof F6TransactionsObject)) {
			throw new Exception("Wrong object type in parameter of toAPDUBuffer method of TransactionBinaryModuleCodecobject");
		}

		ProtocolBuffer buffer = new ProtocolBuffer("");
		F6TransactionsObject saoObject = (F6TransactionsObject) obj;

		// Transactions are written from the last one to the first one

		// getAllTransaction ==> return a List so converted to table
		int totalBufferSize = 0;
		Object[] trs_array = saoObject.getAllTransaction().toArray();
		// Rejects more than 5400 / 9 = 600 transactions before any encoding.
		if (trs_array.length > (getModuleLength() / getTransactionLength())) {
			throw new Exception("The number of transactions exceeds the authorized number in module");
		}
		// Records are written newest-first, reversing list order.
		for (int i = saoObject.getAllTransaction().size() - 1; i >= 0; i--) {

			// Add transaction to buffer
			byte[] data = buildBufferFromTransaction(deviceId, (Transaction) trs_array[i]);

			// Adding the length of a transaction to get the position of the buffer
			totalBufferSize += data.length;

			// Only write while the module size is not exceeded
			if (totalBufferSize <= getModuleLength()) {
				ReadWrite.writeBytesByteArray(buffer, data, getTransactionLength());
			}
		}

		if (totalBufferSize < getModuleLength()) {
			// Finish the size field with blanks
			byte[] padding = new byte[getModuleLength() - totalBufferSize];
			Arrays.fill(padding, (byte) ' ');
			ReadWrite.writeBytesByteArray(buffer, padding, padding.length);
		}

		return buffer;
	}

	/**
	 * Builds the transactions object from the transaction module
	 * 
	 * @param buffer
	 *            input
	 * @param deviceId
	 *            device the module comes from
	 * @return A <code>PkgObject</code> containing the data
	 * @throws Exception
	 */
	@Override
	public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception {

		// Building the result
		F6TransactionsObject transactionsObject = new F6TransactionsObject((PkgDeviceId) deviceId);
		// We check that the authorized transaction number is verified
		if (buffer.getBytes().length > getModuleLength()) {
			// Bytes beyond 5400 are tolerated only if they are blank after trimming.
			String endOfBuffer = new String(buffer.getBytes());
			endOfBuffer = endOfBuffer.substring(getModuleLength(), endOfBuffer.length());
			if (!endOfBuffer.trim().equals("")) {
				throw new Exception("The number of bytes exceeds the authorized number for module");
			}
		}

		try {
			boolean noStop = true;
			HashMap<Long, GregorianCalendar> keyMap = new HashMap<Long, GregorianCalendar>();

			while (noStop && 0 != buffer.countRemaining()) {
				// Retrieving the block of data corresponding to a transaction
				byte[] data = ReadWrite.readBytesByteArray(buffer, getTransactionLength());

				// A short trailing block is accepted only when it is all spaces.
				if (data.length < getTransactionLength() && !isPaddingData(data)) {
					CodecException ce = new CodecException("Wrong number of bytes in transaction module, module Transaction size modulo transaction size != 0");
					throw ce;
				}

				// Data is not 0 or padding
				if (!isNullTransaction(data) && !isPaddingData(data)) {

					// Creating a transaction composed of data contained in data
					Transaction trs = buildTransactionFromBuffer(deviceId, data);
					// The identity currency is the transaction currency
					trs.setCurrency(getIdentity().getBitmapObj().getCurrency());

					if (PaymentMean.isCard(trs.getPaymentMean())) {
						CardGroup[] cg = getIdentity().getCardgroup();
						// Card payment means map to card groups from index 4; e.g. payment mean 6
						// uses cardgroup[2].
						trs.setCapCode((short) cg[trs.getPaymentMean() - 4].getsaoId());
						// Recuperation of label
						trs.setCard_Wording(cg[trs.getPaymentMean() - 4].getlabel());
					}

					// Key is the date in milliseconds
					Long key = trs.getDate().getTime();

					if (keyMap.containsKey(key)) {
						// The equality is important since we can have 60 transaction in the same minute
						if (0 == keyMap.get(key).get(Calendar.SECOND)) {
							// Only 60 transactions are allowed on each minute
							CodecException ce = new CodecException("Too many transaction in same minute in transaction module, Max transaction with same minute = 60");
							throw ce;
						}
						// roll changes only the second field, never carrying into the minute.
						keyMap.get(key).roll(Calendar.SECOND, -1);
					} else {
						GregorianCalendar cDate = new GregorianCalendar();
						cDate.setTime(trs.getDate());
						// Rolling by 59 from second 0 gives second 59 without changing the minute.
						cDate.roll(Calendar.SECOND, TRANSACTION_DEFAULT_SECOND);
						keyMap.put(key, cDate);
					}
					// Set the date with the possible roll below the keyMap
					trs.getDate().setTime(keyMap.get(key).getTimeInMillis());
					// Adding transaction to the object
					transactionsObject.addTransaction(trs, trs.isPartOfCombinedTransaction());
				}
			}
		} catch (CodecException ce) {
			throw ce;
		} catch (Exception e) {
			CodecException ce = new CodecException("invalid transaction module");
			// Wraps other failures while keeping their stack trace.
			ce.setStackTrace(e.getStackTrace());
			throw ce;
		}

		return transactionsObject;
	}

	/**
	 * Return transaction from data
	 * 
	 * @param data
	 *            to decode
	 * @return Transaction
	 */
	protected Transaction buildTransactionFromBuffer(IDeviceId deviceId, byte[] data) {
		Transaction result = null;
		// Matching a transaction for data
		result = new Transaction();

		ProtocolBuffer buffer = new ProtocolBuffer("");
		buffer.initUp(data);
		Timestamp timeStamp = TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3);

		// Same-minute transactions are separated later by rolling the seconds

		// Create the date of the transaction
		Date date = new Date(timeStamp.getTime());

		// retrieving amount information
		int amount = ReadWrite.readUBytesInt(buffer, 2);

		// Retrieving transaction type information (total / partial / combined ...)
		int type = ReadWrite.readUBytesInt(buffer, 1);

		// retrieving payment mode information
		int payTrans = ReadWrite.readUBytesInt(buffer, 1);

		// retrieving total time information
		int timeTrans = ReadWrite.readUBytesInt(buffer, 1);

		// decoding total time
		Duration timeTransD = timeDecode(timeTrans);

		// retrieving paid time information
		int timeTransPay = ReadWrite.readUBytesInt(buffer, 1);

		Duration timeTransPayD = timeDecode(timeTransPay);

		// Low 7 bits are the payment mean; the top bit flags a scaled amount.
		byte payTransS = (byte) ((byte) payTrans & 0x7F);

		// we look at the 8th bit from payment mode (if 1 ==> amount * 10)

		if (0x80 == ((byte) payTrans & 0x80)) {
			// Amounts above 0xFFFF are stored divided by 10, so decoded values lose the last
			// digit; e.g. 70005 is stored as 7000 and read back as 70000.
			amount = amount * 10;
		}

		// we look at the 8th bit from the transaction type (1: a previous transaction exists)

		byte typeS = (byte) ((byte) type & 0x7F);
		// Top bit of the type byte flags a previous transaction.
		boolean isPreviousTransaction = 0x80 == ((byte) type & 0x80);

		result.setDate(date);
		result.setAmount(amount);
		result.setPaymentMean((short) payTransS);
		result.setType(typeS);
		result.setPreviousTransactionExist(isPreviousTransaction);
		result.setTotalDuration(timeTransD);
		result.setPaidDuration(timeTransPayD);

		return result;
	}

	/**
	 * Hybrid Decoder for Parking Time
	 * 
	 * @param time
	 *            encoded time
	 * @return
	 */
	private Duration timeDecode(int time) {
		int numberOfSecond = 0;
		// Codes 0..48 are 5-minute steps, 0 to 4 h; e.g. 12 gives 3600 s.
		if (time <= 48) {
			// up to 4h, resolution 5 minutes
			numberOfSecond = time * 300;
		} else if (time <= 212) {
			// up to 1 week, resolution 1 hour
			time = time - 44;
			numberOfSecond += time * 3600;
		} else {
			// beyond 1 week, resolution 1 day
			time = time - 205;
			numberOfSecond += time * 86400;
		}
		return new Duration(numberOfSecond);
	}

	/**
	 * encoded hybrid for parking time
	 * 
	 * @param time
	 *            in second
	 * @return
	 */
	private int timeEncode(Duration time) {
		int nbSeconds = time.getSeconds();
		int timeEncoded = 0;
		// Values are truncated to the step; e.g. 14400 s encodes as 48 and 14401 s as 48 + 0 = 48.
		if (nbSeconds <= 14400) {
			timeEncoded = timeEncoded + (nbSeconds / 300);
		} else if (nbSeconds <= 604800) {
			timeEncoded = 48;
			nbSeconds = nbSeconds - 14400;
			timeEncoded = timeEncoded + (nbSeconds / 3600);
		} else {
			timeEncoded = timeEncoded + 212;
			nbSeconds = nbSeconds - 604800;
			timeEncoded = timeEncoded + (nbSeconds / 86400);
		}
		return timeEncoded;
	}

	/**
	 * Constructor of buffer from a transaction object according to FRIB specifications
	 * 
	 * @param transaction
	 *            Transaction object
	 * @return The buffer built from the transaction
	 * @throws CodecException
	 */
	protected byte[] buildBufferFromTransaction(IDeviceId deviceId, Transaction transaction) throws CodecException {

		ProtocolBuffer buffer = new ProtocolBuffer("");
		// Manage the amount of the transaction
		int amountTrs = 0;

		// type management & payment mode
		int type = 0;
		int payTrans = 0;
		int timeTrans = 0;
		int timeTransPay = 0;

		// Manage the amount of the transaction
		if (transaction.getAmount() > 0xFFFF) {
			// The amount does not fit in 2 bytes, so it is divided by 10
			amountTrs = transaction.getAmount() / 10;
		} else {
			amountTrs = transaction.getAmount();
		}

		// type management
		if (transaction.isPartOfCombinedTransaction()) {
			// A transaction within a combined one is flagged on the 8th bit
			type = transaction.getType() ^ 0x80;
		} else {
			type = transaction.getType();
		}

		// Payment method management
		if (transaction.getAmount() > 0xFFFF) {
			// The division of the amount by 10 is flagged on the 8th bit
			payTrans = transaction.getPaymentMean() ^ 0x80;
		} else {
			payTrans = transaction.getPaymentMean();
		}

		// Total time management
		timeTrans = timeEncode(transaction.getTotalDuration());

		// Time management paid
		timeTransPay = timeEncode(transaction.getPaidDuration());
		// Date management : 3 bytes
		TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, new Timestamp(transaction.getDate().getTime()), 3);

		// Amount management : 2 bytes
		ReadWrite.writeUBytesInt(buffer, amountTrs, 2);

		// type management : 1 byte
		ReadWrite.writeUBytesInt(buffer, type, 1);

		// Management of the method of payment : 1 byte
		ReadWrite.writeUBytesInt(buffer, payTrans, 1);

		// Total time : 1 byte
		ReadWrite.writeUBytesInt(buffer, timeTrans, 1);

		// Paid time : 1 byte
		ReadWrite.writeUBytesInt(buffer, timeTransPay, 1);

		return buffer.getBytes();
	}

	/**
	 * Checks if the buffer contains padding data (value 0x20) or not
	 * 
	 * @param data
	 * @return
	 */
	private boolean isPaddingData(byte[] data) {
		boolean test = true;
		for (int i = 0; i < data.length; i++) {
			// An empty array counts as padding.
			test = test && (' ' == data[i]);
		}
		return test;

	}

	/**
	 * Checks if the buffer contains only null bytes (value 0x00) or not
	 * 
	 * @param data
	 * @return
	 */
	private boolean isNullTransaction(byte[] data) {
		boolean test = true;
		for (int i = 0; i < data.length; i++) {
			// An empty array counts as a null transaction.
			test = test && (0 == data[i]);
		}
		return test;

	}

	/**
	 * A transaction occupies 9 bytes
	 * 
	 * @return
	 */
	protected int getTransactionLength() {
		return TRANSACTION_LENGTH;
	}

	/**
	 * 5400 bytes, which corresponds to 600 transactions
	 * 
	 * @return
	 */
	protected int getModuleLength() {
		return MODULE_TRANSACTION_LENGTH;
	}
}
