/*
 * Declares the table and column descriptors for five device attribute tables, one nested interface
 * per table. In each interface, NAME holds the table name, and every DbField constant pairs that
 * NAME with a column name and a DbField type constant. The enclosing abstract class has no members
 * of its own and serves only as a namespace. Interface fields are implicitly public, static and
 * final, so each descriptor is one shared reference per table column. All five tables declare a
 * DeviceId constant bound to DEVICE_ID with the INTEGER type.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public abstract class ParkingDeviceRepository
{
	/**
	 * The interface name drops the PKF_ prefix that its NAME value carries, so the columns below
	 * are bound to the table PKF_AM_USER_PARAM.
	 */
	public interface AM_USER_PARAM
	{
		public static final String NAME                     = "PKF_AM_USER_PARAM";

		/**
		 * Each constructor call passes NAME first, so this DeviceId stays tied to its own table
		 * even though the other interfaces declare a DeviceId for the same column name.
		 */
		public static final DbField DeviceId                = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField Address                 = new DbField(NAME, "ADDRESS", DbField.STRING);
		public static final DbField SpaceNumber             = new DbField(NAME, "SPACE_NUMBER", DbField.INTEGER);
		public static final DbField StartServiceDate        = new DbField(NAME, "START_SERVICE_DATE", DbField.TIMESTAMP);
		public static final DbField Comments1               = new DbField(NAME, "COMMENTS1", DbField.STRING);
		public static final DbField Comments2               = new DbField(NAME, "COMMENTS2", DbField.STRING);
		public static final DbField Comments3               = new DbField(NAME, "COMMENTS3", DbField.STRING);
		public static final DbField Comments4               = new DbField(NAME, "COMMENTS4", DbField.STRING);
		/**
		 * Longitute is bound to column X and Latitude to column Y, so SQL written by hand must use
		 * X and Y. Both are typed STRING, so coordinate values are handled as text rather than as
		 * numbers.
		 */
		public static final DbField Longitute               = new DbField(NAME, "X", DbField.STRING);
		public static final DbField Latitude                = new DbField(NAME, "Y", DbField.STRING);
		public static final DbField Migration               = new DbField(NAME, "MIGRATION", DbField.STRING);
		/* User Param table */
	}

	public interface AM_GENERIC_PARAM
	{
		/**
		 * This table name is PKF_AM_GENERIC_PARAM, although the interface is named
		 * AM_GENERIC_PARAM.
		 */
		public static final String NAME                = "PKF_AM_GENERIC_PARAM";

		public static final DbField DeviceId           = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField ReceivedParamDate  = new DbField(NAME, "RECEIVED_PARAM_DATE", DbField.TIMESTAMP);
		/**
		 * FribProdVersion and FribApplVersion map to columns ending in _VERSION_ID and use the
		 * INTEGER type, while FribVersion is a STRING column.
		 */
		public static final DbField FribProdVersion    = new DbField(NAME, "FRIB_PROD_VERSION_ID", DbField.INTEGER);
		public static final DbField FribApplVersion    = new DbField(NAME, "FRIB_APPL_VERSION_ID", DbField.INTEGER);
		public static final DbField FribVersion        = new DbField(NAME, "FRIB_VERSION", DbField.STRING);
		public static final DbField Uid                = new DbField(NAME, "DEVICE_UID", DbField.STRING);
		/**
		 * A column named ORF_VERSION, also typed STRING, appears in the park preferences table
		 * PKF_AM_GENERAL_PARK_PREFS as well.
		 */
		public static final DbField ORF_VERSION        = new DbField(NAME, "ORF_VERSION", DbField.STRING);
		/* Generic Param table */
	}

	public interface AM_FRIB6_PARAM
	{
		/**
		 * This table holds the largest column set in the class. Of its fields, ReceivedStatusDate
		 * and RazRamDate are the only TIMESTAMP fields.
		 */
		public static final String NAME                    = "PKF_AM_FRIB6_PARAM";
		/* Device data fields */
		 public static final DbField DeviceId              = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		 public static final DbField ReceivedStatusDate    = new DbField(NAME, "RECEIVED_STATUS_DATE", DbField.TIMESTAMP);
		 /**
		  * The READER_* and OPTION_* columns, and COLOR_SCREEN, are all declared with the INTEGER
		  * type.
		  */
		 public static final DbField ReaderCoin            = new DbField(NAME, "READER_COIN", DbField.INTEGER);
		 public static final DbField ReaderCard            = new DbField(NAME, "READER_CARD", DbField.INTEGER);
		 public static final DbField ReaderNote            = new DbField(NAME, "READER_NOTE", DbField.INTEGER);
		 public static final DbField ReaderCheque          = new DbField(NAME, "READER_CHEQUE", DbField.INTEGER);
		 public static final DbField OptionRefill          = new DbField(NAME, "OPTION_REFILL", DbField.INTEGER);
		 public static final DbField OptionPenalty         = new DbField(NAME, "OPTION_PENALTY", DbField.INTEGER);
		 public static final DbField OptionFreeTime        = new DbField(NAME, "OPTION_FREETIME", DbField.INTEGER);
		 public static final DbField ColorScreen           = new DbField(NAME, "COLOR_SCREEN", DbField.INTEGER);
		 public static final DbField OptionRealTime        = new DbField(NAME, "OPTION_REALTIME", DbField.INTEGER);
		 public static final DbField OptionMix             = new DbField(NAME, "OPTION_MIX", DbField.INTEGER);
		 public static final DbField OptionBankCard        = new DbField(NAME, "OPTION_BANKCARD", DbField.INTEGER);
		 public static final DbField OptionAllowedAmounts  = new DbField(NAME, "OPTION_ALLOWED_AMOUNTS", DbField.INTEGER);
		 public static final DbField UserNumber            = new DbField(NAME, "USER_NUMBER", DbField.INTEGER);
		 /**
		  * The Java name is Currency, but the bound column is CURRENCY_ID.
		  */
		 public static final DbField Currency              = new DbField(NAME, "CURRENCY_ID", DbField.INTEGER);
		 public static final DbField AlphanumericCode      = new DbField(NAME, "ALPHANUM_CODE", DbField.STRING);
		 public static final DbField SupplyType            = new DbField(NAME, "SUPPLY_TYPE", DbField.INTEGER);
		 public static final DbField AttackSensibility     = new DbField(NAME, "ATTACK_SENSIBILITY", DbField.INTEGER);
		 public static final DbField TarifType             = new DbField(NAME, "TARIF_TYPE", DbField.STRING);
		 public static final DbField RazRamDate            = new DbField(NAME, "RAZ_RAM_DATE", DbField.TIMESTAMP);
		 public static final DbField TimeZone              = new DbField(NAME, "TIME_ZONE", DbField.STRING);
		 public static final DbField TimeZoneVersion       = new DbField(NAME, "TIME_ZONE_VERSION", DbField.STRING);
		 public static final DbField ExploitationMode      = new DbField(NAME, "EXPLOITATION_MODE", DbField.INTEGER);
		 public static final DbField AccountingMode        = new DbField(NAME, "ACCOUNTING_MODE", DbField.INTEGER);
		 public static final DbField CoinSelectorSymbol    = new DbField(NAME, "COIN_SEL_SYMBOL", DbField.STRING);
		 public static final DbField PreviousSimCardNumber = new DbField(NAME, "PREVIOUS_SIM_CARD_NUMBER", DbField.STRING);
		 public static final DbField CurrentSimCardNumber  = new DbField(NAME, "CURRENT_SIM_CARD_NUMBER", DbField.STRING);
		 /**
		  * This field is declared with the STRING type, so callers handle its value as text, not
		  * as a TIMESTAMP like ReceivedStatusDate.
		  */
		 public static final DbField SimCardNumberModificationDate = new DbField(NAME, "SIM_CARD_NUMBER_CHANGED", DbField.STRING);
		/* Frib6 Param table */
	}

	public interface AM_MIX_PARAM
	{
		public static final String NAME               = "PKF_AM_MIX_PARAM";

		public static final DbField DeviceId          = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		/**
		 * Connected and Blacklisted are both INTEGER columns of PKF_AM_MIX_PARAM.
		 */
		public static final DbField Connected         = new DbField(NAME, "CONNECTED", DbField.INTEGER);
		public static final DbField Blacklisted       = new DbField(NAME, "BLACKLISTED", DbField.INTEGER);
		/* MixParam table */
	}

	/**
	 * This is the only interface here whose name matches its NAME value.
	 */
	public interface PKF_AM_MIX_ADDRESS_PARAM
	{
		public static final String NAME            = "PKF_AM_MIX_ADDRESS_PARAM";

		public static final DbField DeviceId       = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField NetworkType    = new DbField(NAME, "NETWORK_TYPE_ID", DbField.INTEGER);
		/**
		 * ReceivedParamDate here is a separate descriptor from AM_GENERIC_PARAM.ReceivedParamDate.
		 * The two share a Java name and column name but are bound to different tables, so callers
		 * must qualify the constant with its interface.
		 */
		public static final DbField ReceivedParamDate = new DbField(NAME, "RECEIVED_PARAM_DATE", DbField.TIMESTAMP);
		public static final DbField NetworkAddress = new DbField(NAME, "NETWORK_ADDRESS", DbField.STRING);
		public static final DbField AddressType    = new DbField(NAME, "ADDRESS_TYPE", DbField.STRING);
		public static final DbField Origin         = new DbField(NAME, "ORIGIN", DbField.STRING);
		/* MixAddressParam table */
	}
}
