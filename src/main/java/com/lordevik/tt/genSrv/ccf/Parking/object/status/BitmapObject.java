/*
 * Converts a device's option bitmap between its byte form and individual flags plus a currency.
 * setBitmap stores the received bytes, decodes bytes 0 to 2 into payment and option flags, and
 * decodes byte 3 into a currency. Setters may then change flags or the currency, and getBitmap
 * encodes the current values into a fresh five-byte array. The stored bytes are not read back when
 * encoding; while the array is null, getBitmap returns null and toString prints Bitmap=null.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;

public class BitmapObject extends StatusObject {

	private static final long serialVersionUID = 3884641226722357987L;

	/**
	 * Null until setBitmap is called; setMMS writes into it and throws NullPointerException before
	 * that.
	 */
	private byte[] m_bitmap = null;

	private boolean m_coin = false;

	private boolean m_bill = false;

	private boolean m_check = false;

	private boolean m_card = false; // magnetic cash card

	private boolean m_color_screen = false;

	private boolean m_reloading = false;

	private boolean m_postpayment = false; // pay at exit

	private boolean m_free = false;

	private boolean m_str = false; // real time ticketing

	private boolean m_mixed = false;

	private boolean m_bankCard = false;

	private boolean m_allowedAmounts = false;

	private boolean m_user1 = false;

	private boolean m_user2 = false;

	private boolean m_user3 = false;

	private boolean m_user4 = false;

	private boolean m_user5 = false;

	private PKFCurrency m_currency = CurrencyMapper.getCurrency(0);
	
	/**
	 * Raw currency code from byte 3, in the range 0 to 255; encoding uses it when the set currency
	 * does not give a nonzero code.
	 */
	private int m_embeddedcurrencycode = 0;
	
	private boolean m_isMMS = false; // multimedia screen

	private Timestamp m_resetDate;

	public BitmapObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	public StatusObjectType getStatusType() {
		return StatusObjectType.BITMAP;
	}

	/**
	 * @param bitmap
	 *            The m_bitmap to set
	 */
	public void setBitmap(byte[] bitmap) {
		// bytes 0 to 3 are read, byte 3 holds the currency code
		m_bitmap = bitmap;
		// Decoding reads indexes 0 to 3, so an array shorter than four bytes throws
		// ArrayIndexOutOfBoundsException here, after m_bitmap has already been replaced.
		setBooleansOfBitmap();
	}

	/**
	 * @return Returns the m_bitmap
	 */
	public byte[] getBitmap() {
		// rebuilt from the current flags and currency
		return getBitmapFromBooleans();
	}

	public String getDescription() {
		StringBuffer str = new StringBuffer();

		str.append("Objet Bitmap");

		return str.toString();
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer(super.toString());

		if (m_bitmap != null)
			str.append(" Bitmap: coin=" + m_coin + " bill=" + m_bill + " check=" + m_check + " card=" + m_card + " reloading="
					+ m_reloading + " color screen=" + m_color_screen + " postpayment=" + m_postpayment + " free=" + m_free + " str="
					+ m_str + " mixed=" + m_mixed + " bankCard=" + m_bankCard + " allowed/forbidden amounts=" + m_allowedAmounts + " user1="
					+ m_user1 + " user2=" + m_user2 + " user3=" + m_user3 + " user4=" + m_user4 + " user5=" + m_user5 + " currency="
					+ m_currency);
		else
			str.append(" Bitmap=null");

		return str.toString();
	}

	/** Set the option flags and the currency from the bitmap byte array */
	private void setBooleansOfBitmap() {
		// byte 0
		m_coin = MiscMethods.getBitFromByte(m_bitmap[0], 1);
		// Bit positions here, 1 to 7, are the same ones getBitmapFromBooleans writes, so decoding
		// and re-encoding keeps each flag in place.
		m_bill = MiscMethods.getBitFromByte(m_bitmap[0], 2);
		m_check = MiscMethods.getBitFromByte(m_bitmap[0], 3);
		m_card = MiscMethods.getBitFromByte(m_bitmap[0], 4);
		m_isMMS = MiscMethods.getBitFromByte(m_bitmap[0], 5);
		m_color_screen = MiscMethods.getBitFromByte(m_bitmap[0], 6);
		
		// byte 1
		m_reloading = MiscMethods.getBitFromByte(m_bitmap[1], 1);
		m_postpayment = MiscMethods.getBitFromByte(m_bitmap[1], 2);
		m_free = MiscMethods.getBitFromByte(m_bitmap[1], 3);
		m_str = MiscMethods.getBitFromByte(m_bitmap[1], 4);
		m_mixed = MiscMethods.getBitFromByte(m_bitmap[1], 5);
		m_allowedAmounts = MiscMethods.getBitFromByte(m_bitmap[1], 6);
		m_bankCard = MiscMethods.getBitFromByte(m_bitmap[1], 7);

		// byte 2
		m_user1 = MiscMethods.getBitFromByte(m_bitmap[2], 1);
		m_user2 = MiscMethods.getBitFromByte(m_bitmap[2], 2);
		m_user3 = MiscMethods.getBitFromByte(m_bitmap[2], 3);
		m_user4 = MiscMethods.getBitFromByte(m_bitmap[2], 4);
		m_user5 = MiscMethods.getBitFromByte(m_bitmap[2], 5);

		// byte 3
		m_embeddedcurrencycode = m_bitmap[3] & 0xFF;
		// The lookup uses the unsigned code from the mask above; for example, a byte of -1 is read
		// as 255.
		m_currency = CurrencyMapper.getCurrency(m_embeddedcurrencycode);
	}

	/**
	 * @return Build the byte array to send to SAO
	 */
	private byte[] getBitmapFromBooleans() {
		byte[] b = null;
		int currency = 0;
		// A set currency is converted through its decimal code. If that comes out 0 while the
		// received code was nonzero, say 12, the received 12 is written instead; with no currency
		// at all, the received code is used directly.
		if (m_currency != null) {
			currency = TypeConversion.intToByte(CurrencyMapper.getDecimalCode(m_currency.getIsoCode()));
		} else
			currency = m_embeddedcurrencycode;
			//TODO check that m_embeddedcurrencycode could be overwrite
		if (currency == 0 && currency != m_embeddedcurrencycode)
			// no currency mapped: fall back to the code received in the bitmap
			currency = m_embeddedcurrencycode;
		// Nothing is encoded until a bitmap has been received; before that, null is returned and
		// any flags or currency set so far are not output.
		if (m_bitmap != null) {
			// 4 bytes for Bitmap and 1 for currency
			b = new byte[5];

			// byte 0
			b[0] = 0;
			// A flag at position p adds 2 to the power p-1, so with coin and bill set, byte 0
			// becomes 1 | 2 = 3.
			b[0] |= getByteFromBit(m_coin, 1);
			b[0] |= getByteFromBit(m_bill, 2);
			b[0] |= getByteFromBit(m_check, 3);
			b[0] |= getByteFromBit(m_card, 4);
			b[0] |= getByteFromBit(m_isMMS, 5);
			b[0] |= getByteFromBit(m_color_screen, 6);

			// byte 1
			b[1] = 0;
			b[1] |= getByteFromBit(m_reloading, 1);
			b[1] |= getByteFromBit(m_postpayment, 2);
			b[1] |= getByteFromBit(m_free, 3);
			b[1] |= getByteFromBit(m_str, 4);
			b[1] |= getByteFromBit(m_mixed, 5);
			b[1] |= getByteFromBit(m_allowedAmounts, 6);
			// Position 7 gives 64, the highest bit used, so no flag reaches the byte's sign bit.
			b[1] |= getByteFromBit(m_bankCard, 7);

			// byte 2
			b[2] = 0;
			b[2] |= getByteFromBit(m_user1, 1);
			b[2] |= getByteFromBit(m_user2, 2);
			b[2] |= getByteFromBit(m_user3, 3);
			b[2] |= getByteFromBit(m_user4, 4);
			b[2] |= getByteFromBit(m_user5, 5);

			// byte 3
			b[3] = (byte) currency;

			// byte 4
			b[4] = 0;
		}

		return b;
	}

	private byte getByteFromBit(boolean b, int pos) {
		// Math.pow returns a double that the cast truncates; for positions 1 to 7 the results 1 to
		// 64 are exact.
		if (b)
			return (byte) Math.pow(2D, pos - 1);
		else
			return 0;
	}

	public boolean isCoins() {
		return m_coin;
	}

	public boolean isBills() {
		return m_bill;
	}

	public boolean isCardReader() {
		return m_card;
	}

	public boolean isChequeReader() {
		return m_check;
	}

	public boolean isReloadingOption() {
		return m_reloading;
	}

	public boolean isPostPaymentOption() {
		return m_postpayment;
	}

	public boolean isFreeOption() {
		return m_free;
	}

	public boolean isRealTimeOption() {
		return m_str;
	}

	public boolean isMixOption() {
		return m_mixed;
	}

	public boolean isBankCard() {
		return m_bankCard;
	}

	public boolean isAllowedAmountsOption() {
		return m_allowedAmounts;
	}

	public boolean isUser1() {
		return m_user1;
	}

	public boolean isUser2() {
		return m_user2;
	}

	public boolean isUser3() {
		return m_user3;
	}

	public boolean isUser4() {
		return m_user4;
	}

	public boolean isUser5() {
		return m_user5;
	}
	
	/**
	 * Reads the same flag as isCardReader.
	 */
	public boolean isCard() {
		return m_card;
	}

	public void setCard(boolean card) {
		this.m_card = card;
	}
	
	public boolean isMMS() {
		return m_isMMS;
	}

	public void setMMS(boolean isMMS) {
		this.m_isMMS = isMMS;
		// Clears bit 5 (value 16) of the stored byte 0 whatever the argument. getBitmap ignores
		// that array and encodes m_isMMS instead, and this call throws if no bitmap has been set
		// yet.
		m_bitmap[0] = (byte)(m_bitmap[0] & 0xEF);
	}

	public boolean isColor_screen() {
		return m_color_screen;
	}

	public void setColor_screen(boolean color_screen) {
		this.m_color_screen = color_screen;
	}

	public PKFCurrency getCurrency() {
		return m_currency;
	}

	public void setCurrency(PKFCurrency currency) {
		// When encoding, this takes precedence over the received code unless it converts to 0.
		m_currency = currency;
	}

	public Timestamp getResetDate() {
		return m_resetDate;
	}

	public void setResetDate(Timestamp resetDate) {
		this.m_resetDate = resetDate;
	}

}
