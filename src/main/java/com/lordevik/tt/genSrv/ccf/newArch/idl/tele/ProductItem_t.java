/*
 * Carries one product record as a plain mutable structure of public fields. The fields are int
 * identifiers, a price and amount limits, several short codes, byte flags and four enum-typed
 * values. An instance can be built empty or with every field at once, printed as a multi-line
 * listing, and compared field by field. No field is validated, so any value, including null for
 * the enum fields, is accepted and carried as given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ProductItem_t implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Java serialization compares this fixed value rather than one computed from the class shape,
	 * so changing members does not by itself make older serialized forms fail the version check.
	 */
	private static final long serialVersionUID = 4240865720239493484L;
	public int productId;
    public int externalId;
    public int accountingId;
    public short familyId;
    public short nameId;
    public short areaId;
    /**
     * The four enum-typed fields (type, calendarType, ticketMandatoryFlag and licencePlateFlag)
     * are the only ones that can be null, and the no-argument constructor leaves them null.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductType_e type;
    public short payingDaysCalendar;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.CalendarType_e calendarType;
    public short duration;
    public int price;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_e ticketMandatoryFlag;
    public int ticketId;
    public int ticketLabel;
    public byte startDateFlag;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_e licencePlateFlag;
    public byte offLineFlag;
    public byte prdbFlag;
    public int maxCoinsAmount;
    public int overPaymtCoinsAmt;
    public byte chipknipPaymentFlag;
    public int minBankCardAmount;

    /**
     * Numeric fields start at 0 and the enum fields at null. A default instance therefore prints
     * null for those four fields and equals any other default instance.
     */
    public ProductItem_t ()
    {
        productId = 0;
        externalId = 0;
        accountingId = 0;
        familyId = 0;
        nameId = 0;
        areaId = 0;
        type = null;
        payingDaysCalendar = 0;
        calendarType = null;
        duration = 0;
        price = 0;
        ticketMandatoryFlag = null;
        ticketId = 0;
        ticketLabel = 0;
        startDateFlag = 0;
        licencePlateFlag = null;
        offLineFlag = 0;
        prdbFlag = 0;
        maxCoinsAmount = 0;
        overPaymtCoinsAmt = 0;
        chipknipPaymentFlag = 0;
        minBankCardAmount = 0;
    }

    /**
     * The parameters follow the field declaration order one for one. Many of them are adjacent
     * ints, shorts or bytes, so swapping two of the same type still compiles, and call sites must
     * keep the order.
     */
    public ProductItem_t (final int _productId,
                          final int _externalId,
                          final int _accountingId,
                          final short _familyId,
                          final short _nameId,
                          final short _areaId,
                          final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductType_e _type,
                          final short _payingDaysCalendar,
                          final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.CalendarType_e _calendarType,
                          final short _duration,
                          final int _price,
                          final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_e _ticketMandatoryFlag,
                          final int _ticketId,
                          final int _ticketLabel,
                          final byte _startDateFlag,
                          final com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_e _licencePlateFlag,
                          final byte _offLineFlag,
                          final byte _prdbFlag,
                          final int _maxCoinsAmount,
                          final int _overPaymtCoinsAmt,
                          final byte _chipknipPaymentFlag,
                          final int _minBankCardAmount)
    {
        productId = _productId;
        externalId = _externalId;
        accountingId = _accountingId;
        familyId = _familyId;
        nameId = _nameId;
        areaId = _areaId;
        type = _type;
        payingDaysCalendar = _payingDaysCalendar;
        calendarType = _calendarType;
        duration = _duration;
        price = _price;
        ticketMandatoryFlag = _ticketMandatoryFlag;
        ticketId = _ticketId;
        ticketLabel = _ticketLabel;
        startDateFlag = _startDateFlag;
        licencePlateFlag = _licencePlateFlag;
        offLineFlag = _offLineFlag;
        prdbFlag = _prdbFlag;
        maxCoinsAmount = _maxCoinsAmount;
        overPaymtCoinsAmt = _overPaymtCoinsAmt;
        chipknipPaymentFlag = _chipknipPaymentFlag;
        minBankCardAmount = _minBankCardAmount;
    }

    /**
     * Each field goes on its own line as type, name and value, with commas between fields, inside
     * a struct header and a closing brace. A default instance begins struct ProductItem_t {, then
     * a line int productId=0,. Byte flags print as numbers, and enum fields print through their
     * own toString, or as null when unset.
     */
    public String toString()
    {
        final StringBuffer _ret = new StringBuffer("struct ProductItem_t {");
        _ret.append("\nint productId=");
        _ret.append(productId);
        _ret.append(",");
        _ret.append("\nint externalId=");
        _ret.append(externalId);
        _ret.append(",");
        _ret.append("\nint accountingId=");
        _ret.append(accountingId);
        _ret.append(",");
        _ret.append("\nshort familyId=");
        _ret.append(familyId);
        _ret.append(",");
        _ret.append("\nshort nameId=");
        _ret.append(nameId);
        _ret.append(",");
        _ret.append("\nshort areaId=");
        _ret.append(areaId);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ProductType_e type=");
        _ret.append(type);
        _ret.append(",");
        _ret.append("\nshort payingDaysCalendar=");
        _ret.append(payingDaysCalendar);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.CalendarType_e calendarType=");
        _ret.append(calendarType);
        _ret.append(",");
        _ret.append("\nshort duration=");
        _ret.append(duration);
        _ret.append(",");
        _ret.append("\nint price=");
        _ret.append(price);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_e ticketMandatoryFlag=");
        _ret.append(ticketMandatoryFlag);
        _ret.append(",");
        _ret.append("\nint ticketId=");
        _ret.append(ticketId);
        _ret.append(",");
        _ret.append("\nint ticketLabel=");
        _ret.append(ticketLabel);
        _ret.append(",");
        _ret.append("\nbyte startDateFlag=");
        _ret.append(startDateFlag);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_e licencePlateFlag=");
        _ret.append(licencePlateFlag);
        _ret.append(",");
        _ret.append("\nbyte offLineFlag=");
        _ret.append(offLineFlag);
        _ret.append(",");
        _ret.append("\nbyte prdbFlag=");
        _ret.append(prdbFlag);
        _ret.append(",");
        _ret.append("\nint maxCoinsAmount=");
        _ret.append(maxCoinsAmount);
        _ret.append(",");
        _ret.append("\nint overPaymtCoinsAmt=");
        _ret.append(overPaymtCoinsAmt);
        _ret.append(",");
        _ret.append("\nbyte chipknipPaymentFlag=");
        _ret.append(chipknipPaymentFlag);
        _ret.append(",");
        _ret.append("\nint minBankCardAmount=");
        _ret.append(minBankCardAmount);
        _ret.append("\n}");
        return _ret.toString();
    }

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(final Object obj)
	{
		// The identity and null checks come first. The fields are then compared in declaration
		// order, and the method returns false at the first mismatch.
		if (this == obj) return true;
		if( obj == null ) return false;
		if (obj instanceof ProductItem_t) {
	        final ProductItem_t other = (ProductItem_t) obj;
			boolean res = ( productId == other.productId );
	    	if( !res ) return false;
			res = ( externalId == other.externalId );
	    	if( !res ) return false;
			res = ( accountingId == other.accountingId );
	    	if( !res ) return false;
			res = ( familyId == other.familyId );
	    	if( !res ) return false;
			res = ( nameId == other.nameId );
	    	if( !res ) return false;
			res = ( areaId == other.areaId );
	    	if( !res ) return false;
			// Enum-typed fields are compared with ==, so they match only when both refer to the
			// same instance or both are null.
			res = ( type == other.type );
	    	if( !res ) return false;
			res = ( payingDaysCalendar == other.payingDaysCalendar );
	    	if( !res ) return false;
			res = ( calendarType == other.calendarType );
	    	if( !res ) return false;
			res = ( duration == other.duration );
	    	if( !res ) return false;
			res = ( price == other.price );
	    	if( !res ) return false;
			res = ( ticketMandatoryFlag == other.ticketMandatoryFlag );
	    	if( !res ) return false;
			res = ( ticketId == other.ticketId );
	    	if( !res ) return false;
			res = ( ticketLabel == other.ticketLabel );
	    	if( !res ) return false;
			res = ( startDateFlag == other.startDateFlag );
	    	if( !res ) return false;
			res = ( licencePlateFlag == other.licencePlateFlag );
	    	if( !res ) return false;
			res = ( offLineFlag == other.offLineFlag );
	    	if( !res ) return false;
			res = ( prdbFlag == other.prdbFlag );
	    	if( !res ) return false;
			res = ( maxCoinsAmount == other.maxCoinsAmount );
	    	if( !res ) return false;
			res = ( overPaymtCoinsAmt == other.overPaymtCoinsAmt );
	    	if( !res ) return false;
			res = ( chipknipPaymentFlag == other.chipknipPaymentFlag );
	    	if( !res ) return false;
			res = ( minBankCardAmount == other.minBankCardAmount );
	    	return res;
		}
		// An object of any other class is never equal to this one, even if it has the same field
		// values.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// Every instance returns the same value, which keeps equal objects at equal hashes;
		// hash-based collections then put all instances in a single bucket.
		return 0;
	}
	
}
