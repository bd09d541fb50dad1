/*
 * Maps one device's status parameters between rows of the PKF_AM_FRIB6_PARAM table and
 * F6StatusDeviceParamAttr objects, as one implementation of AbstractAttrFactory. getAllFields
 * supplies the column list for both buildQuery overloads, and createAttr reads every one of those
 * columns back from the result set. Updates take their columns from getUpdateFields and their
 * values from getUpdateValues; the query builder pairs the two arrays by position. While reading a
 * row, createAttr also asks the attribute manager for the park's currency, time zone version and
 * time zone name, and sets flags that mark where the device differs from its park.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.F6StatusDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang.StringUtils;

public class F6StatusDeviceParamAttrFactory extends AbstractAttrFactory
{
	
    /** (non-Javadoc) 
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.AbstractAttrFactory#getAllFields()
     */
    public DbField[] getAllFields() {

        // DeviceId comes first and is the key column; the other 28 columns are the same ones
        // getUpdateFields lists, in the same order.
        DbField[] fields = { ParkingDeviceRepository.AM_FRIB6_PARAM.DeviceId,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReceivedStatusDate,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderCoin,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderCard,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderNote,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderCheque,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionRefill,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionPenalty,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionFreeTime,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionRealTime,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionMix,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionBankCard,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionAllowedAmounts,
                ParkingDeviceRepository.AM_FRIB6_PARAM.UserNumber,
                ParkingDeviceRepository.AM_FRIB6_PARAM.Currency,
                ParkingDeviceRepository.AM_FRIB6_PARAM.AlphanumericCode,
                ParkingDeviceRepository.AM_FRIB6_PARAM.SupplyType,
                ParkingDeviceRepository.AM_FRIB6_PARAM.AttackSensibility,
                ParkingDeviceRepository.AM_FRIB6_PARAM.TarifType,
                ParkingDeviceRepository.AM_FRIB6_PARAM.RazRamDate,
                ParkingDeviceRepository.AM_FRIB6_PARAM.TimeZone,
                ParkingDeviceRepository.AM_FRIB6_PARAM.TimeZoneVersion,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ExploitationMode,
                ParkingDeviceRepository.AM_FRIB6_PARAM.AccountingMode,
                ParkingDeviceRepository.AM_FRIB6_PARAM.CoinSelectorSymbol,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ColorScreen,
                ParkingDeviceRepository.AM_FRIB6_PARAM.CurrentSimCardNumber,
                ParkingDeviceRepository.AM_FRIB6_PARAM.PreviousSimCardNumber,
                ParkingDeviceRepository.AM_FRIB6_PARAM.SimCardNumberModificationDate
                 };
        return fields;
    }

    private DbField[] getUpdateFields() {

        // Holds 28 columns, which is getAllFields minus DeviceId, since the key selects the row
        // and is not rewritten. Entry i here takes value i from getUpdateValues (for example,
        // entry 2 is ReaderCoin and value 2 is the coin reader flag), so a column added or moved
        // here must be matched there.
        DbField[] fields = {
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReceivedStatusDate,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderCoin,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderCard,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderNote,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderCheque,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionRefill,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionPenalty,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionFreeTime,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionRealTime,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionMix,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionBankCard,
                ParkingDeviceRepository.AM_FRIB6_PARAM.OptionAllowedAmounts,
                ParkingDeviceRepository.AM_FRIB6_PARAM.UserNumber,
                ParkingDeviceRepository.AM_FRIB6_PARAM.Currency,
                ParkingDeviceRepository.AM_FRIB6_PARAM.AlphanumericCode,
                ParkingDeviceRepository.AM_FRIB6_PARAM.SupplyType,
                ParkingDeviceRepository.AM_FRIB6_PARAM.AttackSensibility,
                ParkingDeviceRepository.AM_FRIB6_PARAM.TarifType,
                ParkingDeviceRepository.AM_FRIB6_PARAM.RazRamDate,
                ParkingDeviceRepository.AM_FRIB6_PARAM.TimeZone,
                ParkingDeviceRepository.AM_FRIB6_PARAM.TimeZoneVersion,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ExploitationMode,
                ParkingDeviceRepository.AM_FRIB6_PARAM.AccountingMode,
                ParkingDeviceRepository.AM_FRIB6_PARAM.CoinSelectorSymbol,
                ParkingDeviceRepository.AM_FRIB6_PARAM.ColorScreen,
                ParkingDeviceRepository.AM_FRIB6_PARAM.CurrentSimCardNumber,
                ParkingDeviceRepository.AM_FRIB6_PARAM.PreviousSimCardNumber,
                ParkingDeviceRepository.AM_FRIB6_PARAM.SimCardNumberModificationDate };
        return fields;
    }

    /** (non-Javadoc) 
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.AbstractAttrFactory#getIdField()
     */
    public DbField getIdField() {
        // One key column is used for the filtered select, for the update and for the insert.
        return ParkingDeviceRepository.AM_FRIB6_PARAM.DeviceId;
    }

    private String getTableName() {
        return "PKF_AM_FRIB6_PARAM";
    }

    /**
     * @see AbstractAttrFactory#buildQuery(QueryBuilder, Integer)
     */
    public String buildQuery(QueryBuilder qb, Integer uniqueDeviceID) throws ClassCastException {
        // This is the per-device select, with the id field and the device id passed as the filter.
        // The unkeyed overload below passes only the columns and the table.
        return qb.createEquals(getAllFields(), getTableName(), this.getIdField(),
        		uniqueDeviceID, 0);
    }

    /**
     * @see AbstractAttrFactory#buildQuery(QueryBuilder)
     */
    public String buildQuery(QueryBuilder qb) throws ClassCastException {
        // No key field or id is passed, so the builder gets no device filter.
        return qb.createEquals(getAllFields(), getTableName());
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.AbstractAttrFactory#buildUpdateQueryImpl(com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder, java.lang.Integer, com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes)
     */
    public String buildUpdateQueryImpl(QueryBuilder qb, Integer uniqueDeviceID, IAttributes attribute) {
        // getUpdateFields and getUpdateValues are built separately and joined here by index, so
        // both must stay the same length and order.
        return qb.createUpdate(getTableName(),
                getUpdateFields(), 
                getUpdateValues(attribute), this.getIdField(),
                uniqueDeviceID, 8);
    }

    /**
     * @see AbstractAttrFactory#buildInsertMemberQuery(QueryBuilder, Member)
     */
    public String buildInsertMemberQuery(QueryBuilder qb, Member device) {
        // Only the id column is given a value for a new member; filling the other columns is left
        // to later updates.
        return qb.createInsert(getTableName(), this.getIdField(), device.getId());
    }

    private Object[] getUpdateValues(IAttributes attribute) {
    	// The cast throws ClassCastException if the attribute is any other IAttributes type.
    	F6StatusDeviceParamAttr d = (F6StatusDeviceParamAttr)attribute;
        // Boolean flags are written as 1 or 0: a TRUE coin reader becomes 1 and a FALSE one
        // becomes 0. booleanValue throws NullPointerException if a getter returns null. The ISO
        // currency goes through CurrencyMapper.getDecimalCode, the reverse of the getIsoCode step
        // in createAttr. Modes are written through getCode and getVal.
        Object[] values = {
        d.getReceivedStatusDate(),
        d.getCoinReader().booleanValue() ? 1 : 0, 
        d.getCardReader().booleanValue() ? 1 : 0, 
        d.getNoteReader().booleanValue() ? 1 : 0, 
        d.getChequeReader().booleanValue() ? 1 : 0, 
        d.getRefillOption().booleanValue() ? 1 : 0, 
        d.getPenaltyOption().booleanValue() ? 1 : 0, 
        d.getFreeTimeOption().booleanValue() ? 1 : 0, 
        d.getRealTimeOption().booleanValue() ? 1 : 0, 
        d.getMixOption().booleanValue() ? 1 : 0, 
        d.getBankCardOption().booleanValue() ? 1 : 0,
        d.getAllowedAmountsOption().booleanValue() ? 1 : 0, 
        d.getUserNumber(), 
        CurrencyMapper.getDecimalCode(d.getCurrency()),
        d.getAlphanumericCode(), 
        d.getSupplyType(), 
        d.getAttackSensibility(), 
        d.getTarifType(), 
        d.getRazRamDate(), 
        d.getTimeZone(), 
        d.getTimeZoneVersion(),
        d.getExploitationMode().getCode(),
        d.getAccountingMode().getVal(),
        d.getCoinSelectorSymbol(),
        d.getColorScreen().booleanValue() ? 1 : 0, 
        d.getCurrentSimCardNumber(),
        d.getPreviousSimCardNumber(),
        d.getSimCardNumberModificationDate()
        };
        return values;
    }

    /**
     * @see AbstractAttrFactory#buildAttribute(Integer)
     */
    protected IAttributes buildAttribute(Integer uniqueDeviceID) {
        // The new attribute gets only its id and keeps the defaults of F6StatusDeviceParamAttr for
        // everything else.
        F6StatusDeviceParamAttr attr = new F6StatusDeviceParamAttr();
        attr.setId(uniqueDeviceID.intValue());
        // The default object is placed in the cache, so later reads for this device find it
        // without a database row.
        updateCache(uniqueDeviceID, attr);
        return attr;
    }

    /**
     * @see AbstractAttrFactory#createAttr(ResultSet)
     */
    public IAttributes createAttr(ResultSet res) throws SQLException {
    	F6StatusDeviceParamAttr attr = new F6StatusDeviceParamAttr();
		// Fields are assigned directly and skip any logic the setters might hold; each column is
		// read by its own field, so the order of these reads does not matter.
		attr.m_id = ParkingDeviceRepository.AM_FRIB6_PARAM.DeviceId.getAsInt(res);
		attr.m_receivedStatusDate = ParkingDeviceRepository.AM_FRIB6_PARAM.ReceivedStatusDate.getAsTimestamp(res);
		attr.m_coinReader = ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderCoin.getAsBoolean(res);
		attr.m_cardReader = ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderCard.getAsBoolean(res);
		attr.m_noteReader = ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderNote.getAsBoolean(res);
		attr.m_chequeReader = ParkingDeviceRepository.AM_FRIB6_PARAM.ReaderCheque.getAsBoolean(res);
		attr.m_refillOption = ParkingDeviceRepository.AM_FRIB6_PARAM.OptionRefill.getAsBoolean(res);
		attr.m_penaltyOption = ParkingDeviceRepository.AM_FRIB6_PARAM.OptionPenalty.getAsBoolean(res);
		attr.m_freeTimeOption = ParkingDeviceRepository.AM_FRIB6_PARAM.OptionFreeTime.getAsBoolean(res);
		attr.m_colorScreen = ParkingDeviceRepository.AM_FRIB6_PARAM.ColorScreen.getAsBoolean(res);
		attr.m_realTimeOption = ParkingDeviceRepository.AM_FRIB6_PARAM.OptionRealTime.getAsBoolean(res);
		attr.m_mixOption = ParkingDeviceRepository.AM_FRIB6_PARAM.OptionMix.getAsBoolean(res);
		attr.m_bankCardOption = ParkingDeviceRepository.AM_FRIB6_PARAM.OptionBankCard.getAsBoolean(res);
		attr.m_allowedAmountsOption = ParkingDeviceRepository.AM_FRIB6_PARAM.OptionAllowedAmounts.getAsBoolean(res);
		attr.m_userNumber = ParkingDeviceRepository.AM_FRIB6_PARAM.UserNumber.getAsInt(res);
		// The numeric currency id is kept in a local so it can be compared with the park's code
		// below, while the attribute itself stores the ISO code.
		Integer currencyId =  ParkingDeviceRepository.AM_FRIB6_PARAM.Currency.getAsInt(res);
		attr.m_currency = CurrencyMapper.getCurrency(currencyId).getIsoCode();
		// These defaults stay in place if the lookups below throw: a null code and empty strings.
		// Each of them makes its matching mismatch flag true.
		Integer parkCurrencyCode = null;
		String parkTimeZoneVersion = "";
		String parkTimeZoneName = "";
		try 
		{
			// All three lookups share one try block. If the first one throws, the other two never
			// run and keep their defaults, so the time zone flags become true even when the values
			// would have matched.
			parkCurrencyCode = getAttributeManager().getParkCurrencyCodeOfDevice(attr.getId());
			parkTimeZoneVersion = getAttributeManager().getParkTimeZoneVersionOfDeviceCode(attr.getId());
			parkTimeZoneName = getAttributeManager().getParkTimeZoneNameOfDeviceCode(attr.getId());
		}
		catch (Exception e)
		{
			// The failure is only logged, so the row is still turned into an attribute.
			debug("Getting currency of device failed : device"+attr.getId());
		}
		// The flag is true when the park code is unknown or differs from the device code. For
		// example, device currency 5 with park code 7 gives true, and 5 with 5 gives false.
		attr.m_isCurrencyInitPb = ((parkCurrencyCode == null) || (currencyId.intValue() != parkCurrencyCode.intValue()));
		attr.m_alphanumericCode = ParkingDeviceRepository.AM_FRIB6_PARAM.AlphanumericCode.getAsString(res);
		attr.m_supplyType = ParkingDeviceRepository.AM_FRIB6_PARAM.SupplyType.getAsInt(res);
		attr.m_attackSensibility = ParkingDeviceRepository.AM_FRIB6_PARAM.AttackSensibility.getAsInt(res);
		attr.m_tarifType = ParkingDeviceRepository.AM_FRIB6_PARAM.TarifType.getAsString(res);
		attr.m_resetDate = ParkingDeviceRepository.AM_FRIB6_PARAM.RazRamDate.getAsTimestamp(res);
		attr.m_timeZone = ParkingDeviceRepository.AM_FRIB6_PARAM.TimeZone.getAsString(res);
		attr.m_timeZoneVersion = ParkingDeviceRepository.AM_FRIB6_PARAM.TimeZoneVersion.getAsString(res);
		// The cast to byte keeps only the low 8 bits before valueOf, so a stored 258 would be
		// looked up as 2.
		attr.m_exploitationMode = ExploitationModeEnum.valueOf((byte) ParkingDeviceRepository.AM_FRIB6_PARAM.ExploitationMode.getAsInt(res));
		attr.m_accountingMode = AccountingModeEnum.valueOf((byte) ParkingDeviceRepository.AM_FRIB6_PARAM.AccountingMode.getAsInt(res));
		attr.m_coinSelectorSymbol = ParkingDeviceRepository.AM_FRIB6_PARAM.CoinSelectorSymbol.getAsString(res);
		// Both flags are true when the park value is empty or differs from the device value by
		// exact, case-sensitive equals. For example, park version "3" against a device version of
		// null gives true.
		attr.m_isDifferentParkTimeZoneVersion = (StringUtils.isEmpty(parkTimeZoneVersion) || !parkTimeZoneVersion.equals(attr.getTimeZoneVersion()));
		attr.m_isDifferentParkTimeZoneName = (StringUtils.isEmpty(parkTimeZoneName) || !parkTimeZoneName.equals(attr.getTimeZone()));
        attr.m_previousSimCardNumber = ParkingDeviceRepository.AM_FRIB6_PARAM.PreviousSimCardNumber.getAsString(res);
        attr.m_currentSimCardNumber = ParkingDeviceRepository.AM_FRIB6_PARAM.CurrentSimCardNumber.getAsString(res);
        attr.m_simCardNumberModificationDate = ParkingDeviceRepository.AM_FRIB6_PARAM.SimCardNumberModificationDate.getAsTimestamp(res);

		return attr;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.AttributeManager.AbstractAttrFactory#getAttributesClassName()
     */
    public String getAttributesClassName() {
        // Class.toString returns "class " followed by the fully qualified name, not the bare name.
        return F6StatusDeviceParamAttr.class.toString();
    }

	@Override
	public DeviceAttributeEvent getDeviceAttributeEvent(DefaultParkMember m, IAttributes attr) {
		// The cast means this factory can only wrap F6StatusDeviceParamAttr instances in its
		// event.
		return new F6StatusDeviceParamAttrEvent(m, (F6StatusDeviceParamAttr)attr);
	}
}
