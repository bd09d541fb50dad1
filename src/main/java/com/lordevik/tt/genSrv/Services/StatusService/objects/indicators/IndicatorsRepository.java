/*
 * Declares, as constants, the database tables and columns used for status indicators. The tables
 * cover indicator classes, indicators and their I18N descriptions, and state thresholds with their
 * I18N values. They also cover per-device readings for money, GSM coverage, printer tickets,
 * battery, cell, AC presence, last communication, last coin/note/card/check collections and card
 * insertions. Each nested interface holds one table name in NAME and one DbField per column, each
 * built from that NAME, a column name and a DbField type constant. Most reading kinds come as a
 * CURRENT and a LOG interface with identical columns and different table names.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Has no members of its own, only nested interfaces, and being abstract it cannot be instantiated,
 * so it serves purely as a namespace: fields are reached as
 * IndicatorsRepository.PKF_SS_INDICATORS.CLASS_ID and so on. Interface fields are implicitly
 * public static final, so the modifiers written on every line below add nothing.
 */
public abstract class IndicatorsRepository {

	/**
	 * Indicator class table: an integer id and a text name per class.
	 */
	public interface PKF_SS_INDIC_CLASSES {
		public static final String NAME = "PKF_SS_INDIC_CLASSES";

		/**
		 * Every DbField in an interface is passed that interface's NAME as its table. NAME is a
		 * compile-time constant String, so its value is ready when these initializers run
		 * regardless of declaration order. Reading NAME alone does not trigger initialization of
		 * the interface.
		 */
		public static final DbField CLASS_ID = new DbField(NAME, "CLASS_ID", DbField.INTEGER);
		public static final DbField CLASS_NAME = new DbField(NAME, "CLASS_NAME", DbField.STRING);

	}

	/**
	 * CLASS_ID here is a separate DbField object bound to this table, even though its column name
	 * matches PKF_SS_INDIC_CLASSES.CLASS_ID; the two are not interchangeable when a table prefix
	 * matters.
	 */
	public interface PKF_SS_INDICATORS {
		public static final String NAME = "PKF_SS_INDICATORS";

		public static final DbField INDICATOR_ID = new DbField(NAME, "INDICATOR_ID", DbField.INTEGER);
		public static final DbField CLASS_ID = new DbField(NAME, "CLASS_ID", DbField.INTEGER);
	}

	/**
	 * I18N description table for indicators: INDICATOR_ID carries the same column name as in
	 * PKF_SS_INDICATORS, INTERNATIONAL_ID is an integer, and INDICATOR_DESC holds the text.
	 */
	public interface PKF_SS_I18N_INDICATORS {
		public static final String NAME = "PKF_SS_I18N_INDICATORS";

		public static final DbField INTERNATIONAL_ID = new DbField(NAME, "INTERNATIONAL_ID", DbField.INTEGER);
		public static final DbField INDICATOR_ID = new DbField(NAME, "INDICATOR_ID", DbField.INTEGER);
		public static final DbField INDICATOR_DESC = new DbField(NAME, "INDICATOR_DESC", DbField.STRING);
	}

	/**
	 * Money type table: TYPE_ID plus two text columns, an abbreviation and a label. The TYPE_ID
	 * column name reappears in both money reading tables below.
	 */
	public interface PKF_SS_INDIC_MONEY_TYPE {
		public static final String NAME = "PKF_SS_INDIC_MONEY_TYPE";

		public static final DbField TYPE_ID = new DbField(NAME, "TYPE_ID", DbField.INTEGER);
		public static final DbField TYPE_ABBREV = new DbField(NAME, "TYPE_ABBREV", DbField.STRING);
		public static final DbField TYPE_LABEL = new DbField(NAME, "TYPE_LABEL", DbField.STRING);
	}

	/**
	 * The six columns here match PKF_SS_INDIC_MONEY_LOG one for one in name and type, so code
	 * written against one interface works against the other by swapping the interface; only the
	 * table name changes.
	 */
	public interface PKF_SS_INDIC_MONEY_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_MONEY_CURRENT";

		public static final DbField TYPE_ID = new DbField(NAME, "TYPE_ID", DbField.INTEGER);
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		/**
		 * MONEY_NUMBER and MONEY_AMOUNT are both declared INTEGER, so no fractional amount is
		 * described for either.
		 */
		public static final DbField MONEY_NUMBER = new DbField(NAME, "MONEY_NUMBER", DbField.INTEGER);
		public static final DbField MONEY_AMOUNT = new DbField(NAME, "MONEY_AMOUNT", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		/**
		 * MONEY_RFID is the only text column among the money reading columns.
		 */
		public static final DbField MONEY_RFID = new DbField(NAME, "MONEY_RFID", DbField.STRING);
	}

	/**
	 * Log counterpart of PKF_SS_INDIC_MONEY_CURRENT with the same six columns.
	 */
	public interface PKF_SS_INDIC_MONEY_LOG {
		public static final String NAME = "PKF_SS_INDIC_MONEY_LOG";

		public static final DbField TYPE_ID = new DbField(NAME, "TYPE_ID", DbField.INTEGER);
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField MONEY_NUMBER = new DbField(NAME, "MONEY_NUMBER", DbField.INTEGER);
		public static final DbField MONEY_AMOUNT = new DbField(NAME, "MONEY_AMOUNT", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField MONEY_RFID = new DbField(NAME, "MONEY_RFID", DbField.STRING);
	}

	/**
	 * GSM readings keep two separate timestamps: DATE_OF_MEASURE and DATE_SERVER are distinct
	 * columns, so code must pick the one it means. COVERAGE_RATE is an integer.
	 */
	public interface PKF_SS_INDIC_GSM_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_GSM_CURRENT";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField COVERAGE_RATE = new DbField(NAME, "COVERAGE_RATE", DbField.INTEGER);
		public static final DbField DATE_OF_MEASURE = new DbField(NAME, "DATE_OF_MEASURE", DbField.TIMESTAMP);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * Log counterpart of PKF_SS_INDIC_GSM_CURRENT with the same four columns.
	 */
	public interface PKF_SS_INDIC_GSM_LOG {
		public static final String NAME = "PKF_SS_INDIC_GSM_LOG";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField COVERAGE_RATE = new DbField(NAME, "COVERAGE_RATE", DbField.INTEGER);
		public static final DbField DATE_OF_MEASURE = new DbField(NAME, "DATE_OF_MEASURE", DbField.TIMESTAMP);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * Printer readings: one integer REMAINING_TICKETS per device plus DATE_SERVER.
	 */
	public interface PKF_SS_INDIC_PRINTER_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_PRINTER_CURRENT";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField REMAINING_TICKETS = new DbField(NAME, "REMAINING_TICKETS", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * Log counterpart of PKF_SS_INDIC_PRINTER_CURRENT.
	 */
	public interface PKF_SS_INDIC_PRINTER_LOG {
		public static final String NAME = "PKF_SS_INDIC_PRINTER_LOG";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField REMAINING_TICKETS = new DbField(NAME, "REMAINING_TICKETS", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * Battery readings carry two integer levels, load and unladen, as separate columns next to
	 * DEVICE_ID and DATE_SERVER.
	 */
	public interface PKF_SS_INDIC_BATTERY_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_BATTERY_CURRENT";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField BATTERY_LOAD_LEVEL = new DbField(NAME, "BATTERY_LOAD_LEVEL", DbField.INTEGER);
		public static final DbField BATTERY_UNLADEN_LEVEL = new DbField(NAME, "BATTERY_UNLADEN_LEVEL", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * Log counterpart of PKF_SS_INDIC_BATTERY_CURRENT.
	 */
	public interface PKF_SS_INDIC_BATTERY_LOG {
		public static final String NAME = "PKF_SS_INDIC_BATTERY_LOG";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField BATTERY_LOAD_LEVEL = new DbField(NAME, "BATTERY_LOAD_LEVEL", DbField.INTEGER);
		public static final DbField BATTERY_UNLADEN_LEVEL = new DbField(NAME, "BATTERY_UNLADEN_LEVEL", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * Cell readings: one integer CELL_LEVEL per device plus DATE_SERVER.
	 */
	public interface PKF_SS_INDIC_CELL_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_CELL_CURRENT";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField CELL_LEVEL = new DbField(NAME, "CELL_LEVEL", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * Log counterpart of PKF_SS_INDIC_CELL_CURRENT.
	 */
	public interface PKF_SS_INDIC_CELL_LOG {
		public static final String NAME = "PKF_SS_INDIC_CELL_LOG";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField CELL_LEVEL = new DbField(NAME, "CELL_LEVEL", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * AC presence is spread over seven separate integer columns numbered 0 through 6 rather than
	 * one column. Code touching all of them must name each constant in turn, since they are not
	 * grouped in an array.
	 */
	public interface PKF_SS_INDIC_AC_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_AC_CURRENT";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField AC_PRESENCE0 = new DbField(NAME, "AC_PRESENCE0", DbField.INTEGER);
		public static final DbField AC_PRESENCE1 = new DbField(NAME, "AC_PRESENCE1", DbField.INTEGER);
		public static final DbField AC_PRESENCE2 = new DbField(NAME, "AC_PRESENCE2", DbField.INTEGER);
		public static final DbField AC_PRESENCE3 = new DbField(NAME, "AC_PRESENCE3", DbField.INTEGER);
		public static final DbField AC_PRESENCE4 = new DbField(NAME, "AC_PRESENCE4", DbField.INTEGER);
		public static final DbField AC_PRESENCE5 = new DbField(NAME, "AC_PRESENCE5", DbField.INTEGER);
		public static final DbField AC_PRESENCE6 = new DbField(NAME, "AC_PRESENCE6", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * Log counterpart of PKF_SS_INDIC_AC_CURRENT with the same seven presence columns.
	 */
	public interface PKF_SS_INDIC_AC_LOG {
		public static final String NAME = "PKF_SS_INDIC_AC_LOG";

		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField AC_PRESENCE0 = new DbField(NAME, "AC_PRESENCE0", DbField.INTEGER);
		public static final DbField AC_PRESENCE1 = new DbField(NAME, "AC_PRESENCE1", DbField.INTEGER);
		public static final DbField AC_PRESENCE2 = new DbField(NAME, "AC_PRESENCE2", DbField.INTEGER);
		public static final DbField AC_PRESENCE3 = new DbField(NAME, "AC_PRESENCE3", DbField.INTEGER);
		public static final DbField AC_PRESENCE4 = new DbField(NAME, "AC_PRESENCE4", DbField.INTEGER);
		public static final DbField AC_PRESENCE5 = new DbField(NAME, "AC_PRESENCE5", DbField.INTEGER);
		public static final DbField AC_PRESENCE6 = new DbField(NAME, "AC_PRESENCE6", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
	}

	/**
	 * Last-communication tables hold no measured value, only DEVICE_ID, DATE_SERVER and text
	 * COMMENTS. The last-collection tables below share this three-column shape.
	 */
	public interface PKF_SS_INDIC_LASTCOMM_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_LASTCOMM_CURRENT";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Log counterpart of PKF_SS_INDIC_LASTCOMM_CURRENT.
	 */
	public interface PKF_SS_INDIC_LASTCOMM_LOG {
		public static final String NAME = "PKF_SS_INDIC_LASTCOMM_LOG";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Unlike the reading tables, this state table has no DEVICE_ID. Each VALUE_ID row refers to an
	 * ELEMENT_ID and carries four integer thresholds, a slope and a constant each for the low and
	 * the high bound.
	 */
	public interface PKF_SS_INDIC_STATE {
		public static final String NAME = "PKF_SS_INDIC_STATE";
		public static final DbField VALUE_ID = new DbField(NAME, "VALUE_ID", DbField.INTEGER);
		public static final DbField ELEMENT_ID = new DbField(NAME, "ELEMENT_ID", DbField.INTEGER);
		public static final DbField THRESHOLD_LOW_SLOPE = new DbField(NAME, "THRESHOLD_LOW_SLOPE", DbField.INTEGER);
		public static final DbField THRESHOLD_LOW_CONSTANT = new DbField(NAME, "THRESHOLD_LOW_CONSTANT", DbField.INTEGER);
		public static final DbField THRESHOLD_HIGH_SLOPE = new DbField(NAME, "THRESHOLD_HIGH_SLOPE", DbField.INTEGER);
		public static final DbField THRESHOLD_HIGH_CONSTANT = new DbField(NAME, "THRESHOLD_HIGH_CONSTANT", DbField.INTEGER);
	}

	/**
	 * I18N description table for state values: VALUE_ID matches the column name in
	 * PKF_SS_INDIC_STATE and VALUE_DESC holds the text.
	 */
	public interface PKF_SS_I18N_INDIC_STATE {
		public static final String NAME = "PKF_SS_I18N_INDIC_STATE";

		public static final DbField INTERNATIONAL_ID = new DbField(NAME, "INTERNATIONAL_ID", DbField.INTEGER);
		public static final DbField VALUE_ID = new DbField(NAME, "VALUE_ID", DbField.INTEGER);
		public static final DbField VALUE_DESC = new DbField(NAME, "VALUE_DESC", DbField.STRING);
	}

	/**
	 * The NAME string ends in "_CUR", not "_CURRENT" as the interface name does. Code that builds
	 * table names must read NAME rather than derive it from the interface name. The same holds for
	 * the other last-collection and card-insertion tables below.
	 */
	public interface PKF_SS_INDIC_LAST_COIN_COL_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_LAST_COIN_COL_CUR";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Log counterpart of the coin collection table; here NAME and the interface name agree.
	 */
	public interface PKF_SS_INDIC_LAST_COIN_COL_LOG {
		public static final String NAME = "PKF_SS_INDIC_LAST_COIN_COL_LOG";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Note collection table, again with "_CUR" in NAME instead of "_CURRENT".
	 */
	public interface PKF_SS_INDIC_LAST_NOTE_COL_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_LAST_NOTE_COL_CUR";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Log counterpart of the note collection table.
	 */
	public interface PKF_SS_INDIC_LAST_NOTE_COL_LOG {
		public static final String NAME = "PKF_SS_INDIC_LAST_NOTE_COL_LOG";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Card collection table, with "_CUR" in NAME instead of "_CURRENT".
	 */
	public interface PKF_SS_INDIC_LAST_CARD_COL_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_LAST_CARD_COL_CUR";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Log counterpart of the card collection table.
	 */
	public interface PKF_SS_INDIC_LAST_CARD_COL_LOG {
		public static final String NAME = "PKF_SS_INDIC_LAST_CARD_COL_LOG";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Here the interface says CHECK while NAME says CHK, in both the CURRENT and the LOG table.
	 */
	public interface PKF_SS_INDIC_LAST_CHECK_COL_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_LAST_CHK_COL_CUR";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Log counterpart of the check collection table; NAME again uses CHK.
	 */
	public interface PKF_SS_INDIC_LAST_CHECK_COL_LOG {
		public static final String NAME = "PKF_SS_INDIC_LAST_CHK_COL_LOG";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
	}

	/**
	 * Card insertion tables shorten CARD_INSERTION to CARD_INS in NAME. They add an integer
	 * INSERTION_COUNT to the usual DEVICE_ID and DATE_SERVER.
	 */
	public interface PKF_SS_INDIC_CARD_INSERTION_CURRENT {
		public static final String NAME = "PKF_SS_INDIC_CARD_INS_CURRENT";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField INSERTION_COUNT = new DbField(NAME, "INSERTION_COUNT", DbField.INTEGER);
	}

	/**
	 * Log counterpart of PKF_SS_INDIC_CARD_INSERTION_CURRENT with the same three columns.
	 */
	public interface PKF_SS_INDIC_CARD_INSERTION_LOG {
		public static final String NAME = "PKF_SS_INDIC_CARD_INS_LOG";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		public static final DbField DATE_SERVER = new DbField(NAME, "DATE_SERVER", DbField.TIMESTAMP);
		public static final DbField INSERTION_COUNT = new DbField(NAME, "INSERTION_COUNT", DbField.INTEGER);
	}
}
