package com.lordevik.tt.genSrv.ccf.Parking.object.status;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;

/**
 * This object is connected to Bitmap_10Users status object
 *		
 */
public class BitmapObjectNbUser extends StatusObject {

	/**
	 * Wire layout of the bitmap bytes, filled by setBitmap and rebuilt by getBitmap. Bit numbers
	 * in the field comments are 1-based from the least significant bit, so bit 1 is 0x01 and bit 6
	 * is 0x20.
	 */
	private static final long serialVersionUID = 1L;
	private byte[] m_bitmap = null;
	private boolean m_coin = false; // bit 1
	private boolean m_bill = false; // bit 2
	private boolean m_check = false; // bit 3
	private boolean m_card = false; // bit 4
	private boolean m_color_screen = false; // bit 6
	private boolean m_reloading = false; // bit 1
	private boolean m_postpayment = false; // bit 2
	private boolean m_free = false; // bit 3
	private boolean m_str = false; // bit 4
	private boolean m_mixed = false; // bit 5
	private boolean m_bankCard = false; // bit 7
	private boolean m_allowedAmounts = false; // bit 6
	private int m_nbUser = 0;
	/**
	 * Currency for code 0, used until a bitmap with its own currency byte is set.
	 */
	private PKFCurrency m_currency = CurrencyMapper
			.getCurrency(0);
	private int m_embeddedcurrencycode = 0;
	private boolean m_isMMS = false;
	private Timestamp m_resetDate;

	/**
	 * constructor
	 */
	public BitmapObjectNbUser(PkgDeviceId deviceId) {
		super(deviceId);
	}

	/**
	 * {@inheritDoc}
	 */
	public StatusObjectType getStatusType() {
		return com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.BITMAP_10_USERS;
	}

	/**
	 * set the bitmap attribute
	 * 
	 * @param bitmap
	 */
	public void setBitmap(byte[] bitmap) {
		// Setting the bitmap also decodes it into the fields below, overwriting any earlier setter
		// calls.
		m_bitmap = bitmap;
		setBooleansOfBitmap();
	}
	/**
	 * get the bitmap attribute
	 * 
	 * @return
	 */
	public byte[] getBitmap() {
		// The bytes are rebuilt from the fields, so values changed through the setters show up
		// here. The result is null while no bitmap has been set.
		return getBitmapFromBooleans();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet Bitmap");
		return str.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer str = new StringBuffer(super.toString());
		if (m_bitmap != null) {
			str.append(" Bitmap: coin=" + m_coin + " bill=" + m_bill + " check=" + m_check + " card=" + m_card
					+ " reloading=" + m_reloading + " color screen=" + m_color_screen + " postpayment="
			    	+ m_postpayment + " free=" + m_free + " str=" + m_str + " mixed=" + m_mixed +
			            " bankCard=" + m_bankCard + " allowed/forbidden amounts=" + m_allowedAmounts
			            + " m_nbUser=" + m_nbUser + " currency=" + m_currency);
		} else {
			str.append(" Bitmap=null");
		}

		return str.toString();
	}

	/**
	 * set the booleans attributes related to config
	 * 
	 */
	private void setBooleansOfBitmap() {
		// Needs a bitmap of at least 4 bytes: index 0 holds the payment flags, 1 the options, 2
		// the user count and 3 the currency code. A shorter array throws
		// ArrayIndexOutOfBoundsException, and a null one throws NullPointerException.
		this.m_coin = MiscMethods.getBitFromByte(this.m_bitmap[0], 1);
		this.m_bill = MiscMethods.getBitFromByte(this.m_bitmap[0], 2);
		this.m_check = MiscMethods.getBitFromByte(this.m_bitmap[0], 3);
		this.m_card = MiscMethods.getBitFromByte(this.m_bitmap[0], 4);
		// Bit 5 of byte 0 holds the MMS flag, which the field comments do not list.
		this.m_isMMS = MiscMethods.getBitFromByte(this.m_bitmap[0], 5);
		this.m_color_screen = MiscMethods.getBitFromByte(this.m_bitmap[0],6);
		this.m_reloading = MiscMethods.getBitFromByte(this.m_bitmap[1], 1);
		this.m_postpayment = MiscMethods.getBitFromByte(this.m_bitmap[1], 2);
		this.m_free = MiscMethods.getBitFromByte(this.m_bitmap[1], 3);
		this.m_str = MiscMethods.getBitFromByte(this.m_bitmap[1], 4);
		this.m_mixed = MiscMethods.getBitFromByte(this.m_bitmap[1], 5);
		this.m_allowedAmounts = MiscMethods.getBitFromByte(this.m_bitmap[1], 6);
		this.m_bankCard = MiscMethods.getBitFromByte(this.m_bitmap[1], 7);
		// Masking reads the byte as unsigned, so a raw byte of -1 gives 255 users, not -1.
		this.m_nbUser = this.m_bitmap[2] & 0xff;
		// Kept alongside the mapped currency so the raw code can be written back when mapping
		// gives 0.
		this.m_embeddedcurrencycode = this.m_bitmap[3] & 0xff;
		m_currency = CurrencyMapper.getCurrency(m_embeddedcurrencycode);
	}

	/**
	 * get the bitmap bytes from the boolean attributes
	 * 
	 * @return
	 */
	private byte[] getBitmapFromBooleans() {
		byte[] b = null;
		int currency = 0;
		
		//settings of correct currency code
		if (m_currency != null) {
			currency = TypeConversion.intToByte(
					CurrencyMapper.getDecimalCode(m_currency.getIsoCode()));
		} else {
			currency = this.m_embeddedcurrencycode;
		}
		// If the currency maps to 0 but a non-zero raw code was received, the raw code is kept so
		// it is not lost on re-encoding.
		if (currency == 0) {
			if (currency != this.m_embeddedcurrencycode) {
				currency = this.m_embeddedcurrencycode;
			}
		}
		if (this.m_bitmap != null) {
			// Output is always 5 bytes with the last one zero, one longer than the 4 bytes
			// decoded.
			b = new byte[5];
			//1st byte
			b[0] = 0;
			b[0] |= this.getByteFromBit(this.m_coin, 1);
			b[0] |= this.getByteFromBit(this.m_bill, 2);
			b[0] |= this.getByteFromBit(this.m_check, 3);
			b[0] |= this.getByteFromBit(this.m_card, 4);
			b[0] |= this.getByteFromBit(this.m_isMMS, 5);
			b[0] |= this.getByteFromBit(this.m_color_screen, 6);
			//2nd byte
			b[1] = 0;
			b[1] |= this.getByteFromBit(this.m_reloading, 1);
			b[1] |= this.getByteFromBit(this.m_postpayment, 2);
			b[1] |= this.getByteFromBit(this.m_free, 3);
			b[1] |= this.getByteFromBit(this.m_str, 4);
			b[1] |= this.getByteFromBit(this.m_mixed, 5);
			b[1] |= this.getByteFromBit(this.m_allowedAmounts, 6);
			b[1] |= this.getByteFromBit(this.m_bankCard, 7);
			b[2] = 0;
			// The cast keeps only the low 8 bits, so 300 users is encoded as 44.
			b[2] = (byte) this.m_nbUser;
			b[3] = (byte) currency;
			b[4] = 0;
		}
		return b;
	}

	/**
	 * Turns a flag into its mask at a 1-based position: true at pos 5 gives 2^4 = 0x10, and false
	 * gives 0.
	 */
	private byte getByteFromBit(boolean b, int pos) {
		if (b)
			return (byte) Math.pow(2, (double) (pos - 1));
		else
			return 0;
	}
	
	/**
	 * @return Returns the m_coin.
	 */
	public boolean isCoins() {
		return m_coin;
	}

	/**
	 * @return Returns the m_bill.
	 */
	public boolean isBills() {
		return m_bill;
	}
	
	/**
	 * @return Returns the m_card.
	 */
	public boolean isCardReader() {
		return m_card;
	}
	
	/**
	 * @return Returns the m_check.
	 */
	public boolean isChequeReader() {
		return m_check;
	}

	/**
	 * @return Returns the m_reloading.
	 */
	public boolean isReloadingOption() {
		return m_reloading;
	}

	/**
	 * @return Returns the m_postpayment.
	 */
	public boolean isPostPaymentOption() {
		return m_postpayment;
	}

	/**
	 * @return Returns the m_free.
	 */
	public boolean isFreeOption() {
		return m_free;
	}

	/**
	 * @return Returns the m_str.
	 */
	public boolean isRealTimeOption() {
		return m_str;
	}

	/**
	 * @return Returns the m_mixed.
	 */
	public boolean isMixOption() {
		return m_mixed;
	}

	/**
	 * @return Returns the m_bankCard.
	 */
	public boolean isBankCard() {
		return m_bankCard;
	}

	/**
	 * @return Returns the m_allowedAmounts.
	 */
	public boolean isAllowedAmountsOption() {
		return m_allowedAmounts;
	}
	
	/**
	 * @return Returns the m_nbUser.
	 */
	public int getNbUser() {
		return m_nbUser;
	}

	/**
	 * @param nbuser Sets number of simultaneous users
	 */
	public void setNbUser(int nbuser) {
		m_nbUser = nbuser;
	}
	
	/**
	 * @return Returns the m_card.
	 */
	public boolean isCard() {
		return m_card;
	}
	
	/**
	 * @param card The m_card to set.
	 */
	public void setCard(boolean card) {
		this.m_card = card;
	}
	
	/**
	 * @return Returns the m_isMMS.
	 */
	public boolean isMMS() {
		return m_isMMS;
	}
	
	/**
	 * @param isMMS The m_isMMS to set.
	 */
	public void setMMS(boolean isMMS) {
		this.m_isMMS = isMMS;
		// 0xEF clears bit 5 (0x10) in the stored bytes whatever value is passed. It requires a
		// bitmap to have been set, otherwise it throws NullPointerException.
		this.m_bitmap[0] = (byte) (this.m_bitmap[0] & (byte) 0xEF);
	}
	
	/**
	 * @return Returns the m_color_screen.
	 */
	public boolean isColor_screen() {
		return m_color_screen;
	}
	
	/**
	 * @param color_screen The m_color_screen to set.
	 */
	public void setColor_screen(boolean color_screen) {
		this.m_color_screen = color_screen;
	}
	
	/**
	 *@return the currency
	 */
	public PKFCurrency  getCurrency(){
		return m_currency;
	}
	
	/**
	 * @param currency the currency from currency code
	 */
	public void setCurrency(PKFCurrency currency){
		m_currency = currency;
	}
	
	/**
	 * Get the date when the parking meter internal clock was reset
	 * @return date in Timestamp format, null if not set
	 */
	public Timestamp getResetDate() {
		return m_resetDate;
	}
	
	/**
	 * Set the date at which the parking meter clock was reset
	 * @param resetDate Reseting date in timestamp format
	 */
	public void setResetDate(Timestamp resetDate) {
		this.m_resetDate = resetDate;
	}
}
