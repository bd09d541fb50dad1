/*
 * Maps the financial tables of the database to Java constants. Each nested interface holds a NAME
 * string with the table name and one DbField per column, and each DbField is built from that NAME,
 * the column name and a type constant taken from DbField. Callers reach a column through the
 * interface, as in FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID, and pass the DbField to the
 * DbUtilities code. The column and table strings are what identify the column, not the Java
 * identifiers, and several identifiers differ from the strings they hold. Nothing here holds state
 * beyond these constants.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Being abstract, the class cannot be created directly, and it declares no members of its own.
 * Nested interfaces are implicitly static and their fields implicitly public, static and final, so
 * every constant below is reachable without an instance. Two constants with the same simple name,
 * such as COLLECT_ID, exist in many interfaces, so qualify each with its interface. A static
 * import of two interfaces that both declare a name makes that name ambiguous.
 */
public abstract class FinancialRepository {

	////////////////////////////
	// table PKF_FS_I18N_USERS_GROUPS globals
	////////////////////////////		
	public interface PKF_FS_I18N_USERS_GROUPS {
		/**
		 * NAME is a compile-time constant String, so a read of NAME from another class is inlined
		 * by the compiler and does not initialize the interface. The DbField objects below are
		 * created only when one of them is first read, once per class loader.
		 */
		String NAME = "PKF_FS_I18N_USERS_GROUPS";
		/**
		 * The first argument is the NAME above, which ties this DbField to its table. The
		 * MEMBER_ID declared here and the one in PKF_FS_I18N_CARDS_GROUPS are separate objects for
		 * separate tables, even though they share a column string.
		 */
		DbField INTERNATIONAL_ID = new DbField(NAME,"INTERNATIONAL_ID", DbField.INTEGER);
		DbField MEMBER_ID = new DbField(NAME,"MEMBER_ID", DbField.INTEGER);
		DbField GROUP_ID = new DbField(NAME,"GROUP_ID", DbField.INTEGER);
		/**
		 * GROUP_DESC is the only column of this table typed DbField.STRING. The three id columns
		 * are DbField.INTEGER.
		 */
		DbField GROUP_DESC = new DbField(NAME,"GROUP_DESC", DbField.STRING);
	};
	
	////////////////////////////
	// table PKF_FS_I18N_CARDS_GROUPS globals
	////////////////////////////		
	public interface PKF_FS_I18N_CARDS_GROUPS {
		/**
		 * Declares the same four columns as PKF_FS_I18N_USERS_GROUPS, with the same types, and
		 * adds CARD_TYPE. Code written for one table carries over to the other, except for that
		 * extra column.
		 */
		String NAME = "PKF_FS_I18N_CARDS_GROUPS";
		DbField INTERNATIONAL_ID = new DbField(NAME,"INTERNATIONAL_ID", DbField.INTEGER);
		DbField MEMBER_ID = new DbField(NAME,"MEMBER_ID", DbField.INTEGER);
		DbField GROUP_ID = new DbField(NAME,"GROUP_ID", DbField.INTEGER);
		DbField GROUP_DESC = new DbField(NAME,"GROUP_DESC", DbField.STRING);		
		DbField CARD_TYPE = new DbField(NAME,"CARD_TYPE", DbField.INTEGER);
	};	
	
	////////////////////////////
	// table PKF_FS_TRANSACTION_BATCH globals
	////////////////////////////		
	public interface PKFF_FS_TRANSACTION_BATCH {
		/**
		 * The interface identifier starts with PKFF_, but the table string starts with PKF_. The
		 * same holds for every interface named PKFF_ in this class. The DbFields receive this
		 * string, so renaming the Java interface leaves the table unchanged, and a search for the
		 * real table name finds it only here.
		 */
		String NAME = "PKF_FS_TRANSACTION_BATCH";
		/**
		 * BATCH_ID is also declared, with the same INTEGER type, in PKFF_FS_COLLECT,
		 * PKFF_FS_TRANS, PKFF_FS_TB_BATCH and PKFF_FS_TB_INDEX. Each of those is a different
		 * DbField because each carries its own table name.
		 */
		DbField BATCH_ID = new DbField(NAME,"BATCH_ID", DbField.INTEGER);
		DbField DEVICE_ID = new DbField(NAME,"DEVICE_ID", DbField.INTEGER);
		DbField RECEPTION_DATE = new DbField(NAME,"RECEPTION_DATE", DbField.TIMESTAMP);
		DbField TOTAL_TRANSAC_NB =  new DbField(NAME,"TOTAL_TRANSAC_NB", DbField.INTEGER);
		DbField EFFECTIVE_TRANSAC_NB =  new DbField(NAME,"EFFECTIVE_TRANSAC_NB", DbField.INTEGER);
		DbField REDUNDANT_TRANSAC_NB =  new DbField(NAME,"REDUNDANT_TRANSAC_NB", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_TRANSACTION_POOL globals
	////////////////////////////		

	public interface PKFF_FS_TRANSACTION_POOL {
		/**
		 * The constants in this interface use a space after NAME in their constructor calls,
		 * unlike the two tables above. The argument order is the same: table, column, type.
		 */
		String NAME = "PKF_FS_TRANSACTION_POOL";
		DbField TRANSACTION_POOL_ID = new DbField(NAME, "TRANSACTION_POOL_ID", DbField.INTEGER);
		DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		DbField TRANSACTION_POOL_DATE = new DbField(NAME, "TRANSACTION_POOL_DATE", DbField.TIMESTAMP);
		/**
		 * TRANSACTION_POOL_KEY is the only STRING column of this table.
		 */
		DbField TRANSACTION_POOL_KEY = new DbField(NAME, "TRANSACTION_POOL_KEY", DbField.STRING);
		/**
		 * The Java name is TRANSACTION_POOL_TRANSACTION_NB, but the column string is the shorter
		 * TRANSACTION_POOL_NB. Search for the string when tracing this column in SQL or in the
		 * schema.
		 */
		DbField TRANSACTION_POOL_TRANSACTION_NB = new DbField(NAME, "TRANSACTION_POOL_NB", DbField.INTEGER);
		/**
		 * TRANSACTION_POOL_DOUBLON_NB maps to the column TRANSACTION_POOL_DB_NB, so the Java name
		 * and the column string differ here as well.
		 */
		DbField TRANSACTION_POOL_DOUBLON_NB = new DbField(NAME, "TRANSACTION_POOL_DB_NB", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_MCB globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_MCB {
		/**
		 * Holds three INTEGER columns: COLLECT_ID and two MCB ids. The same column string
		 * COLLECT_ID appears in many tables below.
		 */
		String NAME = "PKF_FS_COLLECT_MCB";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		/**
		 * OLD_MCB_ID and NEW_MCB_ID use the same INTEGER type as MCB_ID in PKFF_FS_MCB.
		 */
		DbField OLD_MCB_ID = new DbField(NAME, "OLD_MCB_ID", DbField.INTEGER);
		DbField NEW_MCB_ID = new DbField(NAME, "NEW_MCB_ID", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_MCB globals
	////////////////////////////	
	public interface PKFF_FS_MCB {
		String NAME = "PKF_FS_MCB";
		DbField MCB_ID = new DbField(NAME, "MCB_ID", DbField.INTEGER);
		/**
		 * MCB_NUM is typed DbField.STRING even though its name suggests a number. Values bound to
		 * it go through the string type, not the integer one.
		 */
		DbField MCB_NUM = new DbField(NAME, "MCB_NUM", DbField.STRING);
	};
	
	////////////////////////////
	// table PKF_FS_COLLECT globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT {
		/**
		 * This is the widest of the collect tables in this class, with twenty-three columns. Its
		 * _C counterpart, PKFF_FS_COLLECT_C, keeps only part of them: it drops the totals,
		 * grouping, chrono, batch, FROM/TO ids, PND columns, REMAINING_FUNDS, COMMENTS and
		 * COLLECT_START_NUMBER, and adds RESET_RAM_DATE.
		 */
		String NAME = "PKF_FS_COLLECT";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		DbField COLLECT_NUMBER = new DbField(NAME, "COLLECT_NUMBER", DbField.INTEGER);
		/**
		 * The Java field is called DATE, but its column string is COLLECT_DATE and its type is
		 * DbField.TIMESTAMP. It is not the DbField.DATE type constant, which this class uses only
		 * for PKF_FS_SSS_ORDERS.SERVER_DATE.
		 */
		DbField DATE = new DbField(NAME, "COLLECT_DATE", DbField.TIMESTAMP);
		/**
		 * UPDATE_DATE is a TIMESTAMP column separate from COLLECT_DATE. Both are also declared in
		 * PKFF_FS_COLLECT_C.
		 */
		DbField UPDATE_DATE = new DbField (NAME, "UPDATE_DATE", DbField.TIMESTAMP);
		/**
		 * The amount columns here (FINE, REMB, TOTAL) are typed DbField.INTEGER, the same type as
		 * the count columns beside them.
		 */
		DbField FINE_AMOUNT = new DbField(NAME, "FINE_AMOUNT", DbField.INTEGER);
		DbField FINE_NUMBER = new DbField(NAME, "FINE_NUMBER", DbField.INTEGER);
		DbField REMB_AMOUNT = new DbField(NAME, "REMB_AMOUNT", DbField.INTEGER);
		DbField REMB_NUMBER = new DbField(NAME, "REMB_NUMBER", DbField.INTEGER);
		DbField TOTAL_AMOUNT = new DbField (NAME, "TOTAL_AMOUNT", DbField.INTEGER);
		DbField TOTAL_NUMBER = new DbField (NAME, "TOTAL_NUMBER", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
		DbField COLLECT_START_NUMBER = new DbField(NAME, "COLLECT_START_NUMBER", DbField.INTEGER);
		/**
		 * The Java name COLLECT_RECONSTITUTED maps to the column string COLLECT_GROUPED.
		 * PKFF_FS_PER_COLLECT exposes the same column string under the name COLLECT_GROUPED, so
		 * the two fields point at the same-named column in different tables.
		 */
		DbField COLLECT_RECONSTITUTED = new DbField(NAME, "COLLECT_GROUPED", DbField.INTEGER);
		DbField COLLECT_STATUS = new DbField(NAME, "COLLECT_STATUS", DbField.INTEGER);
		/**
		 * COMMENTS is a STRING column. PKF_FS_COLLECT_HISTORY declares its own COMMENTS column as
		 * well.
		 */
		DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
		/**
		 * CHRONO_ID is also declared in PKFF_FS_TRANS, PKF_FS_HOPPER_OPERATION and
		 * PKFF_FS_TB_INDEX, each time typed INTEGER.
		 */
		DbField CHRONO_ID = new DbField(NAME, "CHRONO_ID", DbField.INTEGER);
		DbField BATCH_ID = new DbField(NAME, "BATCH_ID", DbField.INTEGER);
		/**
		 * FROM_ID and TO_ID form an INTEGER pair. The _PND pair below repeats them under separate
		 * column strings, with its own amount column AMOUNT_PND.
		 */
		DbField FROM_ID = new DbField(NAME, "FROM_ID", DbField.INTEGER);
		DbField TO_ID = new DbField(NAME, "TO_ID", DbField.INTEGER);
		DbField AMOUNT_PND = new DbField(NAME, "AMOUNT_PND", DbField.INTEGER);
		DbField FROM_ID_PND = new DbField(NAME, "FROM_ID_PND", DbField.INTEGER);
		DbField TO_ID_PND = new DbField(NAME, "TO_ID_PND", DbField.INTEGER);
		/**
		 * REMAINING_FUNDS is the last column of this table and is typed INTEGER like the other
		 * amounts.
		 */
		DbField REMAINING_FUNDS = new DbField(NAME, "REMAINING_FUNDS", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_BANKNOTES globals
	////////////////////////////
	public interface PKFF_FS_COLLECT_BANKNOTES {
		/**
		 * This interface declares only COLLECT_ID for its table, as do PKFF_FS_COLLECT_BANKNOTES_C
		 * and PKFF_FS_COLLECT_COINS_C.
		 */
		String NAME = "PKF_FS_COLLECT_BANKNOTES";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_CH_NB globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_CH_NB {
		/**
		 * Declares five columns per channel row: the collect id, a STRING description, quantity,
		 * value and currency. PKFF_FS_COLLECT_CH_NB_C declares the same five. The PER_COL variants
		 * add CHANNEL_TYPE.
		 */
		String NAME = "PKF_FS_COLLECT_CH_NB";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField CHANNEL_DESC = new DbField(NAME, "CHANNEL_DESC", DbField.STRING);
		DbField QUANTITY = new DbField(NAME, "QUANTITY", DbField.INTEGER);
		/**
		 * VALUE is INTEGER, while CHANNEL_DESC and CURRENCY are STRING.
		 */
		DbField VALUE = new DbField(NAME, "VALUE", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_CHEQUES globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_CHEQUES {
		String NAME = "PKF_FS_COLLECT_CHEQUES";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField CHEQUES_NB = new DbField(NAME, "CHEQUES_NB", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_COINS globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_COINS {
		/**
		 * Unlike PKFF_FS_COLLECT_COINS_C, which declares only COLLECT_ID, this table also declares
		 * two key ids.
		 */
		String NAME = "PKF_FS_COLLECT_COINS";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		/**
		 * KEY_COIN_ID and KEY_CARD_ID are INTEGER, the same type as KEY_ID in PKFF_FS_KEY.
		 */
		DbField KEY_COIN_ID = new DbField(NAME, "KEY_COIN_ID", DbField.INTEGER);
		DbField KEY_CARD_ID = new DbField(NAME, "KEY_CARD_ID", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_USER_DETAIL globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_USER_DETAIL {
		/**
		 * Rows here carry COLLECT_ID plus USER_NB. PKFF_FS_PER_COL_USER_DETAIL has the same amount
		 * and count columns but DETAIL_ID in place of COLLECT_ID.
		 */
		String NAME = "PKF_FS_COLLECT_USER_DETAIL";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField USER_NB = new DbField(NAME, "USER_NB", DbField.INTEGER);
		DbField PARK_AMOUNT = new DbField(NAME, "PARK_AMOUNT", DbField.INTEGER);
		DbField PARK_NUMBER = new DbField(NAME, "PARK_NUMBER", DbField.INTEGER);
		DbField RELOAD_AMOUNT = new DbField(NAME, "RELOAD_AMOUNT", DbField.INTEGER);
		DbField RELOAD_NUMBER = new DbField(NAME, "RELOAD_NUMBER", DbField.INTEGER);
		/**
		 * STR_AMOUNT and STR_NUMBER follow the same amount/number pairing as PARK and RELOAD. All
		 * six are INTEGER.
		 */
		DbField STR_AMOUNT = new DbField(NAME, "STR_AMOUNT", DbField.INTEGER);
		DbField STR_NUMBER = new DbField(NAME, "STR_NUMBER", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_CARDS globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_CARDS {
		/**
		 * Card rows carry CARD_TYPE. The _C tables PKFF_FS_COLLECT_CARDS_C and
		 * PKFF_FS_PER_COL_CARDS_C declare the same columns without CARD_TYPE.
		 */
		String NAME = "PKF_FS_COLLECT_CARDS";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DEBIT_NB = new DbField(NAME, "DEBIT_NB", DbField.INTEGER);
		DbField RELOAD_AMOUNT = new DbField(NAME, "RELOAD_AMOUNT", DbField.INTEGER);
		DbField RELOAD_NUMBER = new DbField(NAME, "RELOAD_NUMBER", DbField.INTEGER);
		/**
		 * The column string is CAPCODE with no underscore. PKFF_FS_TRANS_PAYMENT_CARD spells its
		 * column CAP_CODE, so the two cannot share a column string.
		 */
		DbField CAPCODE = new DbField(NAME, "CAPCODE", DbField.INTEGER);
		DbField CARD_TYPE = new DbField(NAME, "CARD_TYPE", DbField.INTEGER);
		DbField CARD_WORDING = new DbField(NAME, "CARD_WORDING", DbField.STRING);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_LINKED globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_LINKED {
		/**
		 * Declares two INTEGER columns that both hold collect ids: COLLECT_LINKED_ID and
		 * COLLECT_LINKED_TO_ID.
		 */
		String NAME = "PKF_FS_COLLECT_LINKED";
		DbField COLLECT_LINKED_ID = new DbField(NAME, "COLLECT_LINKED_ID", DbField.INTEGER);
		DbField COLLECT_LINKED_TO_ID = new DbField(NAME, "COLLECT_LINKED_TO_ID", DbField.INTEGER);
		
	};

	////////////////////////////
	// table PKF_FS_KEY globals
	////////////////////////////	
	public interface PKFF_FS_KEY {
		String NAME = "PKF_FS_KEY";
		DbField KEY_ID = new DbField(NAME, "KEY_ID", DbField.INTEGER);
		/**
		 * KEY_NUMBER and KEY_TYPE are both typed DbField.STRING.
		 */
		DbField KEY_NUMBER = new DbField(NAME, "KEY_NUMBER", DbField.STRING);
		DbField KEY_TYPE = new DbField(NAME, "KEY_TYPE", DbField.STRING);
	};

	////////////////////////////
	// table PKF_FS_PER_COLLECT globals
	////////////////////////////	
	public interface PKFF_FS_PER_COLLECT {
		/**
		 * Unlike PKFF_FS_COLLECT, which has a single COLLECT_DATE, this table declares a
		 * START_DATE and END_DATE pair as TIMESTAMP columns. It has no amount columns of its own.
		 * Those are declared in the PER_COL detail tables below.
		 */
		String NAME = "PKF_FS_PER_COLLECT";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		DbField START_DATE = new DbField(NAME, "START_DATE", DbField.TIMESTAMP);
		DbField END_DATE = new DbField(NAME, "END_DATE", DbField.TIMESTAMP);
		DbField UPDATE_DATE = new DbField (NAME, "UPDATE_DATE", DbField.TIMESTAMP);
		DbField COLLECT_NUMBER = new DbField(NAME, "COLLECT_NUMBER", DbField.INTEGER);
		DbField MIXT_FINE_NUMBER = new DbField(NAME, "MIXT_FINE_NUMBER", DbField.INTEGER);
		DbField MIXT_REMB_NUMBER = new DbField(NAME, "MIXT_REMB_NUMBER", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
		DbField COLLECT_START_NUMBER = new DbField(NAME, "COLLECT_START_NUMBER", DbField.INTEGER);
		/**
		 * The column string COLLECT_GROUPED is the same one that
		 * PKFF_FS_COLLECT.COLLECT_RECONSTITUTED points to.
		 */
		DbField COLLECT_GROUPED = new DbField(NAME, "COLLECT_GROUPED", DbField.INTEGER);
		DbField COLLECT_STATUS = new DbField(NAME, "COLLECT_STATUS", DbField.INTEGER);
		/**
		 * HISTORY_ID is INTEGER, the same type as COLLECT_HISTORY_ID in PKF_FS_COLLECT_HISTORY.
		 */
		DbField HISTORY_ID = new DbField(NAME, "HISTORY_ID", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_DETAIL globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_DETAIL {
		/**
		 * Holds DETAIL_ID with no COLLECT_ID, followed by the same FINE, REMB and TOTAL amount and
		 * number columns that PKFF_FS_COLLECT declares.
		 */
		String NAME = "PKF_FS_PER_COL_DETAIL";
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
		DbField FINE_AMOUNT = new DbField(NAME, "FINE_AMOUNT", DbField.INTEGER);
		DbField FINE_NUMBER = new DbField(NAME, "FINE_NUMBER", DbField.INTEGER);
		DbField REMB_AMOUNT = new DbField(NAME, "REMB_AMOUNT", DbField.INTEGER);
		DbField REMB_NUMBER = new DbField(NAME, "REMB_NUMBER", DbField.INTEGER);
		DbField TOTAL_AMOUNT = new DbField (NAME, "TOTAL_AMOUNT", DbField.INTEGER);
		DbField TOTAL_NUMBER = new DbField (NAME, "TOTAL_NUMBER", DbField.INTEGER);
	};
	////////////////////////////
	// table PKF_FS_PER_COL_BANKNOTES globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_BANKNOTES {
		/**
		 * Carries both COLLECT_ID and DETAIL_ID, as do the PER_COL cheques, coins and cards
		 * tables. PKFF_FS_PER_COL_USER_DETAIL carries only DETAIL_ID.
		 */
		String NAME = "PKF_FS_PER_COL_BANKNOTES";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
	};
	////////////////////////////
	// table PKF_FS_PER_COL_CH_NB globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_CH_NB {
		String NAME = "PKF_FS_PER_COL_CH_NB";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField CHANNEL_DESC = new DbField(NAME, "CHANNEL_DESC", DbField.STRING);
		/**
		 * CHANNEL_TYPE is the INTEGER column that the PER_COL channel tables add to the columns of
		 * the COLLECT_CH_NB tables.
		 */
		DbField CHANNEL_TYPE = new DbField(NAME, "CHANNEL_TYPE", DbField.INTEGER);
		DbField QUANTITY = new DbField(NAME, "QUANTITY", DbField.INTEGER);
		DbField VALUE = new DbField(NAME, "VALUE", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_CHEQUES globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_CHEQUES {
		String NAME = "PKF_FS_PER_COL_CHEQUES";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
		DbField CHEQUES_NB = new DbField(NAME, "CHEQUES_NB", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_COINS globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_COINS {
		String NAME = "PKF_FS_PER_COL_COINS";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_USER_DETAIL globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_USER_DETAIL {
		/**
		 * This table is keyed by DETAIL_ID and USER_NB. Its per-collect counterpart
		 * PKFF_FS_COLLECT_USER_DETAIL uses COLLECT_ID instead of DETAIL_ID.
		 */
		String NAME = "PKF_FS_PER_COL_USER_DETAIL";
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
		DbField USER_NB = new DbField(NAME, "USER_NB", DbField.INTEGER);
		DbField PARK_AMOUNT = new DbField(NAME, "PARK_AMOUNT", DbField.INTEGER);
		DbField PARK_NUMBER = new DbField(NAME, "PARK_NUMBER", DbField.INTEGER);
		DbField RELOAD_AMOUNT = new DbField(NAME, "RELOAD_AMOUNT", DbField.INTEGER);
		DbField RELOAD_NUMBER = new DbField(NAME, "RELOAD_NUMBER", DbField.INTEGER);
		DbField STR_AMOUNT = new DbField(NAME, "STR_AMOUNT", DbField.INTEGER);
		DbField STR_NUMBER = new DbField(NAME, "STR_NUMBER", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_CARDS globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_CARDS {
		String NAME = "PKF_FS_PER_COL_CARDS";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
		DbField DEBIT_NB = new DbField(NAME, "DEBIT_NB", DbField.INTEGER);
		DbField RELOAD_AMOUNT = new DbField(NAME, "RELOAD_AMOUNT", DbField.INTEGER);
		DbField RELOAD_NUMBER = new DbField(NAME, "RELOAD_NUMBER", DbField.INTEGER);
		/**
		 * CAPCODE and CARD_TYPE are INTEGER, and CARD_WORDING is STRING, matching
		 * PKFF_FS_COLLECT_CARDS.
		 */
		DbField CAPCODE = new DbField(NAME, "CAPCODE", DbField.INTEGER);
		DbField CARD_TYPE = new DbField(NAME, "CARD_TYPE", DbField.INTEGER);
		DbField CARD_WORDING = new DbField(NAME, "CARD_WORDING", DbField.STRING);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_PAY_SLICES globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_PAY_SLICE {
		/**
		 * The interface name ends in the singular PAY_SLICE, but the table string ends in
		 * PAY_SLICES. The same holds for the _C variant.
		 */
		String NAME = "PKF_FS_PER_COL_PAY_SLICES";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		/**
		 * The ten slice columns are separate constants numbered 01 to 10 with zero padding. No
		 * array groups them, so code that walks all slices has to name each constant.
		 */
		DbField SLICE_01_TICKET_NUMBER = new DbField(NAME, "SLICE_01_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_02_TICKET_NUMBER = new DbField(NAME, "SLICE_02_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_03_TICKET_NUMBER = new DbField(NAME, "SLICE_03_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_04_TICKET_NUMBER = new DbField(NAME, "SLICE_04_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_05_TICKET_NUMBER = new DbField(NAME, "SLICE_05_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_06_TICKET_NUMBER = new DbField(NAME, "SLICE_06_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_07_TICKET_NUMBER = new DbField(NAME, "SLICE_07_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_08_TICKET_NUMBER = new DbField(NAME, "SLICE_08_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_09_TICKET_NUMBER = new DbField(NAME, "SLICE_09_TICKET_NUMBER", DbField.INTEGER);
		/**
		 * SLICE_10 is the last slice column declared. Adding a slice means adding a constant here
		 * and in PKFF_FS_PER_COL_PAY_SLICE_C.
		 */
		DbField SLICE_10_TICKET_NUMBER = new DbField(NAME, "SLICE_10_TICKET_NUMBER", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_USER_MISC globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_USER_MISC {
		/**
		 * Fourteen INTEGER columns per COLLECT_ID and USER_NB, covering counts, amounts and times.
		 * The time columns use the same INTEGER type as the counts. PKFF_FS_PER_COL_USER_MISC_C
		 * declares the identical list.
		 */
		String NAME = "PKF_FS_PER_COL_USER_MISC";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField USER_NB = new DbField(NAME, "USER_NB", DbField.INTEGER);
		DbField MIXT_PARKING_NUMBER = new DbField(NAME, "MIXT_PARKING_NUMBER", DbField.INTEGER);
		DbField MIXT_RELOADING_NUMBER = new DbField(NAME, "MIXT_RELOADING_NUMBER", DbField.INTEGER);
		DbField PARKING_PAID_TIME = new DbField(NAME, "PARKING_PAID_TIME", DbField.INTEGER);
		DbField PARKING_RECUP_TIME = new DbField(NAME, "PARKING_RECUP_TIME", DbField.INTEGER);
		DbField STR_GUARANTEE_AMOUNT = new DbField(NAME, "STR_GUARANTEE_AMOUNT", DbField.INTEGER);
		DbField STR_GUARANTEE_NUMBER = new DbField(NAME, "STR_GUARANTEE_NUMBER", DbField.INTEGER);
		DbField STR_RECUP_AMOUNT = new DbField(NAME, "STR_RECUP_AMOUNT", DbField.INTEGER);
		DbField STR_RECUP_NUMBER = new DbField(NAME, "STR_RECUP_NUMBER", DbField.INTEGER);
		DbField FREE_TICKET_NUMBER = new DbField(NAME, "FREE_TICKET_NUMBER", DbField.INTEGER);
		DbField FREE_TIME_NUMBER = new DbField(NAME, "FREE_TIME_NUMBER", DbField.INTEGER);
		DbField TOTAL_PARKING_TIME = new DbField(NAME, "TOTAL_PARKING_TIME", DbField.INTEGER);
		DbField TOTAL_STR_RECUP_TIME = new DbField(NAME, "TOTAL_STR_RECUP_TIME", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_C globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_C {
		/**
		 * The _C table mirrors PKFF_FS_COLLECT with fewer columns and adds RESET_RAM_DATE. Code
		 * shared between the two tables can only use the columns declared in both interfaces.
		 */
		String NAME = "PKF_FS_COLLECT_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		DbField COLLECT_NUMBER = new DbField(NAME, "COLLECT_NUMBER", DbField.INTEGER);
		/**
		 * As in PKFF_FS_COLLECT, the field named DATE maps to the TIMESTAMP column COLLECT_DATE.
		 */
		DbField DATE = new DbField(NAME, "COLLECT_DATE", DbField.TIMESTAMP);
		DbField UPDATE_DATE = new DbField(NAME, "UPDATE_DATE", DbField.TIMESTAMP);
		DbField FINE_AMOUNT = new DbField(NAME, "FINE_AMOUNT", DbField.INTEGER);
		DbField FINE_NUMBER = new DbField(NAME, "FINE_NUMBER", DbField.INTEGER);
		DbField REMB_AMOUNT = new DbField (NAME, "REMB_AMOUNT", DbField.INTEGER);
		DbField REMB_NUMBER = new DbField (NAME, "REMB_NUMBER", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
		/**
		 * RESET_RAM_DATE is a TIMESTAMP column that appears only in the _C collect tables, here
		 * and in PKFF_FS_PER_COLLECT_C.
		 */
		DbField RESET_RAM_DATE = new DbField(NAME, "RESET_RAM_DATE", DbField.TIMESTAMP);
		DbField COLLECT_STATUS = new DbField(NAME, "COLLECT_STATUS", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_BANKNOTES_C globals
	////////////////////////////
	public interface PKFF_FS_COLLECT_BANKNOTES_C {
		String NAME = "PKF_FS_COLLECT_BANKNOTES_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_CH_NB_c globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_CH_NB_C {
		/**
		 * The table string ends in a lowercase c, unlike the interface identifier and the other _C
		 * table strings. Every field below receives it exactly as written.
		 */
		String NAME = "PKF_FS_COLLECT_CH_NB_c";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField CHANNEL_DESC = new DbField(NAME, "CHANNEL_DESC", DbField.STRING);
		DbField QUANTITY = new DbField(NAME, "QUANTITY", DbField.INTEGER);
		DbField VALUE = new DbField(NAME, "VALUE", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_CHEQUES_C globals
	////////////////////////////
	public interface PKFF_FS_COLLECT_CHEQUES_C {
		String NAME = "PKF_FS_COLLECT_CHEQUES_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField CHEQUES_NB = new DbField(NAME, "CHEQUES_NB", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_COINS_C globals
	////////////////////////////
	public interface PKFF_FS_COLLECT_COINS_C {
		String NAME = "PKF_FS_COLLECT_COINS_C";
		/**
		 * Only COLLECT_ID is declared here. PKFF_FS_COLLECT_COINS also declares KEY_COIN_ID and
		 * KEY_CARD_ID.
		 */
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_USER_DETAIL_C globals
	////////////////////////////
	public interface PKFF_FS_COLLECT_USER_DETAIL_C {
		String NAME = "PKF_FS_COLLECT_USER_DETAIL_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField USER_NB = new DbField(NAME, "USER_NB", DbField.INTEGER);
		DbField PARK_AMOUNT = new DbField(NAME, "PARK_AMOUNT", DbField.INTEGER);
		DbField PARK_NUMBER = new DbField(NAME, "PARK_NUMBER", DbField.INTEGER);
		DbField RELOAD_AMOUNT = new DbField(NAME, "RELOAD_AMOUNT", DbField.INTEGER);
		DbField RELOAD_NUMBER = new DbField(NAME, "RELOAD_NUMBER", DbField.INTEGER);
		DbField STR_AMOUNT = new DbField(NAME, "STR_AMOUNT", DbField.INTEGER);
		DbField STR_NUMBER = new DbField(NAME, "STR_NUMBER", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_CARDS_C globals
	////////////////////////////
	public interface PKFF_FS_COLLECT_CARDS_C {
		/**
		 * Same columns as PKFF_FS_COLLECT_CARDS except CARD_TYPE, which this interface does not
		 * declare.
		 */
		String NAME = "PKF_FS_COLLECT_CARDS_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DEBIT_NB = new DbField(NAME, "DEBIT_NB", DbField.INTEGER);
		DbField RELOAD_AMOUNT = new DbField(NAME, "RELOAD_AMOUNT", DbField.INTEGER);
		DbField RELOAD_NUMBER = new DbField(NAME, "RELOAD_NUMBER", DbField.INTEGER);
		DbField CAPCODE = new DbField(NAME, "CAPCODE", DbField.INTEGER);
		DbField CARD_WORDING = new DbField(NAME, "CARD_WORDING", DbField.STRING);
	};
	////////////////////////////
	// table PKF_FS_PER_COLLECT_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COLLECT_C {
		/**
		 * Compared with PKFF_FS_PER_COLLECT, this interface omits START_DATE,
		 * COLLECT_START_NUMBER, COLLECT_GROUPED and HISTORY_ID, and adds RESET_RAM_DATE.
		 */
		String NAME = "PKF_FS_PER_COLLECT_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		DbField END_DATE = new DbField(NAME, "END_DATE", DbField.TIMESTAMP);
		DbField UPDATE_DATE = new DbField (NAME, "UPDATE_DATE", DbField.TIMESTAMP);
		DbField COLLECT_NUMBER = new DbField(NAME, "COLLECT_NUMBER", DbField.INTEGER);
		DbField MIXT_FINE_NUMBER = new DbField(NAME, "MIXT_FINE_NUMBER", DbField.INTEGER);
		DbField MIXT_REMB_NUMBER = new DbField(NAME, "MIXT_REMB_NUMBER", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
		DbField RESET_RAM_DATE = new DbField(NAME, "RESET_RAM_DATE", DbField.TIMESTAMP);
		DbField COLLECT_STATUS = new DbField(NAME, "COLLECT_STATUS", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_DETAIL_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_DETAIL_C {
		/**
		 * Declares the same seven columns, with the same types, as PKFF_FS_PER_COL_DETAIL.
		 */
		String NAME = "PKF_FS_PER_COL_DETAIL_C";
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
		DbField FINE_AMOUNT = new DbField(NAME, "FINE_AMOUNT", DbField.INTEGER);
		DbField FINE_NUMBER = new DbField(NAME, "FINE_NUMBER", DbField.INTEGER);
		DbField REMB_AMOUNT = new DbField(NAME, "REMB_AMOUNT", DbField.INTEGER);
		DbField REMB_NUMBER = new DbField(NAME, "REMB_NUMBER", DbField.INTEGER);
		DbField TOTAL_AMOUNT = new DbField (NAME, "TOTAL_AMOUNT", DbField.INTEGER);
		DbField TOTAL_NUMBER = new DbField (NAME, "TOTAL_NUMBER", DbField.INTEGER);
	};
	////////////////////////////
	// table PKF_FS_PER_COL_BANKNOTES_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_BANKNOTES_C {
		String NAME = "PKF_FS_PER_COL_BANKNOTES_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
	};
	////////////////////////////
	// table PKF_FS_PER_COL_CH_NB_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_CH_NB_C {
		/**
		 * Like PKFF_FS_PER_COL_CH_NB, this table includes CHANNEL_TYPE. The COLLECT_CH_NB tables
		 * do not.
		 */
		String NAME = "PKF_FS_PER_COL_CH_NB_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField CHANNEL_DESC = new DbField(NAME, "CHANNEL_DESC", DbField.STRING);
		DbField CHANNEL_TYPE = new DbField(NAME, "CHANNEL_TYPE", DbField.INTEGER);
		DbField QUANTITY = new DbField(NAME, "QUANTITY", DbField.INTEGER);
		DbField VALUE = new DbField(NAME, "VALUE", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_CHEQUES_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_CHEQUES_C {
		String NAME = "PKF_FS_PER_COL_CHEQUES_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
		DbField CHEQUES_NB = new DbField(NAME, "CHEQUES_NB", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_COINS_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_COINS_C {
		String NAME = "PKF_FS_PER_COL_COINS_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_USER_DETAIL_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_USER_DETAIL_C {
		String NAME = "PKF_FS_PER_COL_USER_DETAIL_C";
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
		DbField USER_NB = new DbField(NAME, "USER_NB", DbField.INTEGER);
		DbField PARK_AMOUNT = new DbField(NAME, "PARK_AMOUNT", DbField.INTEGER);
		DbField PARK_NUMBER = new DbField(NAME, "PARK_NUMBER", DbField.INTEGER);
		DbField RELOAD_AMOUNT = new DbField(NAME, "RELOAD_AMOUNT", DbField.INTEGER);
		DbField RELOAD_NUMBER = new DbField(NAME, "RELOAD_NUMBER", DbField.INTEGER);
		DbField STR_AMOUNT = new DbField(NAME, "STR_AMOUNT", DbField.INTEGER);
		DbField STR_NUMBER = new DbField(NAME, "STR_NUMBER", DbField.INTEGER);
	};
	////////////////////////////
	// table PKF_FS_PER_COL_CARDS_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_CARDS_C {
		/**
		 * The PER_COL_CARDS_C table also omits CARD_TYPE, matching PKFF_FS_COLLECT_CARDS_C rather
		 * than its non-_C PER_COL counterpart.
		 */
		String NAME = "PKF_FS_PER_COL_CARDS_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField DETAIL_ID = new DbField(NAME, "DETAIL_ID", DbField.INTEGER);
		DbField DEBIT_NB = new DbField(NAME, "DEBIT_NB", DbField.INTEGER);
		DbField RELOAD_AMOUNT = new DbField(NAME, "RELOAD_AMOUNT", DbField.INTEGER);
		DbField RELOAD_NUMBER = new DbField(NAME, "RELOAD_NUMBER", DbField.INTEGER);
		DbField CAPCODE = new DbField(NAME, "CAPCODE", DbField.INTEGER);
		DbField CARD_WORDING = new DbField(NAME, "CARD_WORDING", DbField.STRING);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_PAY_SLICES_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_PAY_SLICE_C {
		/**
		 * The ten slice constants repeat PKFF_FS_PER_COL_PAY_SLICE one for one, so changes to one
		 * list need the same change in the other.
		 */
		String NAME = "PKF_FS_PER_COL_PAY_SLICES_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField SLICE_01_TICKET_NUMBER = new DbField(NAME, "SLICE_01_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_02_TICKET_NUMBER = new DbField(NAME, "SLICE_02_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_03_TICKET_NUMBER = new DbField(NAME, "SLICE_03_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_04_TICKET_NUMBER = new DbField(NAME, "SLICE_04_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_05_TICKET_NUMBER = new DbField(NAME, "SLICE_05_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_06_TICKET_NUMBER = new DbField(NAME, "SLICE_06_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_07_TICKET_NUMBER = new DbField(NAME, "SLICE_07_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_08_TICKET_NUMBER = new DbField(NAME, "SLICE_08_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_09_TICKET_NUMBER = new DbField(NAME, "SLICE_09_TICKET_NUMBER", DbField.INTEGER);
		DbField SLICE_10_TICKET_NUMBER = new DbField(NAME, "SLICE_10_TICKET_NUMBER", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_PER_COL_USER_MISC_C globals
	////////////////////////////
	public interface PKFF_FS_PER_COL_USER_MISC_C {
		/**
		 * Identical column list to PKFF_FS_PER_COL_USER_MISC, in the same order.
		 */
		String NAME = "PKF_FS_PER_COL_USER_MISC_C";
		DbField COLLECT_ID = new DbField(NAME, "COLLECT_ID", DbField.INTEGER);
		DbField USER_NB = new DbField(NAME, "USER_NB", DbField.INTEGER);
		DbField MIXT_PARKING_NUMBER = new DbField(NAME, "MIXT_PARKING_NUMBER", DbField.INTEGER);
		DbField MIXT_RELOADING_NUMBER = new DbField(NAME, "MIXT_RELOADING_NUMBER", DbField.INTEGER);
		DbField PARKING_PAID_TIME = new DbField(NAME, "PARKING_PAID_TIME", DbField.INTEGER);
		DbField PARKING_RECUP_TIME = new DbField(NAME, "PARKING_RECUP_TIME", DbField.INTEGER);
		DbField STR_GUARANTEE_AMOUNT = new DbField(NAME, "STR_GUARANTEE_AMOUNT", DbField.INTEGER);
		DbField STR_GUARANTEE_NUMBER = new DbField(NAME, "STR_GUARANTEE_NUMBER", DbField.INTEGER);
		DbField STR_RECUP_AMOUNT = new DbField(NAME, "STR_RECUP_AMOUNT", DbField.INTEGER);
		DbField STR_RECUP_NUMBER = new DbField(NAME, "STR_RECUP_NUMBER", DbField.INTEGER);
		DbField FREE_TICKET_NUMBER = new DbField(NAME, "FREE_TICKET_NUMBER", DbField.INTEGER);
		DbField FREE_TIME_NUMBER = new DbField(NAME, "FREE_TIME_NUMBER", DbField.INTEGER);
		DbField TOTAL_PARKING_TIME = new DbField(NAME, "TOTAL_PARKING_TIME", DbField.INTEGER);
		DbField TOTAL_STR_RECUP_TIME = new DbField(NAME, "TOTAL_STR_RECUP_TIME", DbField.INTEGER);
	};



	
	////////////////////////////
	// table PKF_FS_COLLECT_THRESHOLDS globals
	////////////////////////////	
	public interface PKFF_FS_COLLECT_THRESHOLDS {
		/**
		 * Declares three INTEGER columns: an id and two threshold constants.
		 */
		String NAME = "PKF_FS_COLLECT_THRESHOLDS";
		/**
		 * The Java name THRESHOLDS_ID maps to the column string VALUE_ID, so a search for
		 * THRESHOLDS_ID will not find the column in SQL.
		 */
		DbField THRESHOLDS_ID = new DbField(NAME, "VALUE_ID", DbField.INTEGER);
		/**
		 * The low and high thresholds are separate INTEGER columns. Nothing in this class relates
		 * one value to the other.
		 */
		DbField THRESHOLD_LOW_CONSTANT = new DbField(NAME, "THRESHOLD_LOW_CONSTANT", DbField.INTEGER);
		DbField THRESHOLD_HIGH_CONSTANT = new DbField(NAME, "THRESHOLD_HIGH_CONSTANT", DbField.INTEGER);
	};

	////////////////////////////
	// table PKF_FS_COLLECT_HISTORY globals
	////////////////////////////
	public interface PKF_FS_COLLECT_HISTORY {
		/**
		 * The interface name starts with PKF_ and matches its table string. The same is true of
		 * the I18N, EVI_CHARGE_END, HOPPER_OPERATION and SSS_ORDERS interfaces, unlike the PKFF_
		 * ones.
		 */
		String NAME = "PKF_FS_COLLECT_HISTORY";
		DbField COLLECT_HISTORY_ID = new DbField(NAME, "COLLECT_HISTORY_ID", DbField.INTEGER);
		/**
		 * COLLECT_ORIGIN and COLLECT_AFTER_OP are INTEGER columns, the same type as the COLLECT_ID
		 * columns elsewhere.
		 */
		DbField COLLECT_ORIGIN = new DbField(NAME, "COLLECT_ORIGIN", DbField.INTEGER);
		DbField OPERATION_NUMBER = new DbField(NAME, "OPERATION_NUMBER", DbField.INTEGER);
		DbField COLLECT_AFTER_OP = new DbField(NAME, "COLLECT_AFTER_OP", DbField.INTEGER);
		DbField ORIGIN_COLLECT_STATUS = new DbField(NAME, "ORIGIN_COLLECT_STATUS", DbField.INTEGER);
		/**
		 * OPERATION_TYPE is INTEGER here but STRING in PKF_FS_HOPPER_OPERATION, so values for the
		 * two cannot be passed the same way.
		 */
		DbField OPERATION_TYPE = new DbField(NAME, "OPERATION_TYPE", DbField.INTEGER);
		DbField COMMENTS = new DbField(NAME, "COMMENTS", DbField.STRING);
		DbField OPERATION_DATE = new DbField(NAME, "OPERATION_DATE", DbField.TIMESTAMP);
		/**
		 * USER_NAME is STRING and OPERATION_DATE above it is TIMESTAMP.
		 */
		DbField USER_NAME = new DbField(NAME, "USER_NAME", DbField.STRING);
	};


////////////////////////////
	// table PKF_FS_TRANS
	////////////////////////////
	public interface PKFF_FS_TRANS {
/**
 * Holds one row per transaction. The ids here (CHRONO_ID, DEVICE_ID, BATCH_ID, PND_SALE_ID) reuse
 * column strings found in the collect, batch and index tables.
 */
String NAME = "PKF_FS_TRANS";
DbField TRANSACTION_ID = new DbField(NAME, "TRANSACTION_ID", DbField.INTEGER);
DbField CHRONO_ID = new DbField(NAME, "CHRONO_ID", DbField.INTEGER);
DbField DEVICE_ID = new DbField (NAME, "DEVICE_ID", DbField.INTEGER);
DbField BATCH_ID = new DbField (NAME, "BATCH_ID", DbField.INTEGER);
/**
 * PND_SALE_ID is also declared in PKFF_FS_NSQUARE_INDEX and PKFF_FS_TB_INDEX, typed INTEGER in all
 * three.
 */
DbField PND_SALE_ID = new DbField (NAME, "PND_SALE_ID", DbField.INTEGER);
DbField SALE_DATE= new DbField(NAME, "SALE_DATE", DbField.TIMESTAMP);
DbField TOTAL_PAID_AMOUNT= new DbField(NAME, "TOTAL_PAID_AMOUNT", DbField.INTEGER);
/**
 * STATUS is INTEGER here, while PKFF_FS_TRANS_PRODUCT.STATUS is STRING. Check which table a status
 * constant belongs to before binding a value.
 */
DbField STATUS= new DbField(NAME, "STATUS", DbField.INTEGER);
DbField ERROR_CONTEXT = new DbField(NAME, "ERROR_CONTEXT", DbField.STRING);
DbField CUSTOMER = new DbField(NAME, "CUSTOMER", DbField.STRING);
DbField PHONE = new DbField(NAME, "PHONE", DbField.STRING);
DbField MEDIA = new DbField(NAME, "MEDIA", DbField.STRING);
/**
 * The field IDREC maps to the column string IDENTIFIANT_RECONCILIATION. Trace the column by that
 * string, not by the field name.
 */
DbField IDREC = new DbField(NAME, "IDENTIFIANT_RECONCILIATION", DbField.STRING);

DbField SPEND_DURATION = new DbField(NAME, "SPEND_DURATION", DbField.INTEGER);
DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
DbField VALID = new DbField(NAME, "VALID", DbField.INTEGER);
/**
 * SERVER_DATE here is DbField.TIMESTAMP, while PKF_FS_SSS_ORDERS.SERVER_DATE uses DbField.DATE.
 */
DbField SERVER_DATE = new DbField(NAME, "SERVER_DATE", DbField.TIMESTAMP);
/**
 * DESYNCHRONIZATION, VALID and SPEND_DURATION are INTEGER columns. CURRENCY is STRING.
 */
DbField DESYNCHRONIZATION = new DbField(NAME, "DESYNCHRONIZATION", DbField.INTEGER);
};
	
////////////////////////////
// table PKF_FS_TRANS_PAYMENT_CARD
////////////////////////////
public interface PKFF_FS_TRANS_PAYMENT_CARD {
	/**
	 * Each row is keyed by TRANSACTION_ID, the same INTEGER column string used by PKFF_FS_TRANS.
	 */
	String NAME = "PKF_FS_TRANS_PAYMENT_CARD";
	DbField TRANSACTION_ID = new DbField(NAME, "TRANSACTION_ID", DbField.INTEGER);
	DbField CARD_TYPE = new DbField (NAME, "CARD_TYPE", DbField.INTEGER);
	/**
	 * The column string is CAP_CODE with an underscore, while the collect card tables use CAPCODE.
	 */
	DbField CAP_CODE = new DbField (NAME, "CAP_CODE", DbField.INTEGER);
	DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
	/**
	 * CURRENCY and CURRENCY_CARD are two separate STRING columns.
	 */
	DbField CURRENCY_CARD = new DbField(NAME, "CURRENCY_CARD", DbField.STRING);
	/**
	 * AMOUNT_BEFORE and AMOUNT_PAID are both INTEGER.
	 */
	DbField AMOUNT_BEFORE = new DbField(NAME, "AMOUNT_BEFORE", DbField.INTEGER);
	DbField AMOUNT_PAID = new DbField(NAME, "AMOUNT_PAID", DbField.INTEGER);
	DbField CITY_CODE = new DbField(NAME, "CITY_CODE", DbField.INTEGER);
	/**
	 * CARD_SERIAL_NUMBER and PLATE_NUMBER are STRING columns, despite the word NUMBER in their
	 * names.
	 */
	DbField CARD_SERIAL_NUMBER = new DbField(NAME, "CARD_SERIAL_NUMBER", DbField.STRING);
	DbField PLATE_NUMBER = new DbField(NAME, "PLATE_NUMBER", DbField.STRING);
	DbField MZ_CODE = new DbField(NAME, "MZ_CODE", DbField.INTEGER);
	/**
	 * CAD_BANK_ID is typed STRING, unlike most *_ID columns in this class, which are INTEGER.
	 */
	DbField CAD_BANK_ID = new DbField(NAME, "CAD_BANK_ID", DbField.STRING);
	DbField CARD_WORDING = new DbField(NAME, "CARD_WORDING", DbField.STRING);
	DbField PSP = new DbField(NAME, "PSP", DbField.STRING);
	
	
};	
	
////////////////////////////
// table PKF_FS_TRANS_PRODUCT
////////////////////////////	
public interface PKFF_FS_TRANS_PRODUCT {
/**
 * This is the widest transaction table here, with thirty-one columns. Rows are linked to
 * PKFF_FS_TRANS through the shared TRANSACTION_ID column string, and PRODUCT_INDEX is a separate
 * INTEGER column next to it.
 */
String NAME = "PKF_FS_TRANS_PRODUCT";
DbField TRANSACTION_ID = new DbField (NAME, "TRANSACTION_ID", DbField.INTEGER);
/**
 * PRODUCT_TYPE is INTEGER here and in PKFF_FS_PRODUCT.
 */
DbField PRODUCT_TYPE = new DbField (NAME, "PRODUCT_TYPE", DbField.INTEGER);
DbField PRODUCT_ID= new DbField (NAME, "PRODUCT_ID", DbField.INTEGER);
DbField START_DATE= new DbField(NAME, "START_DATE", DbField.TIMESTAMP);
DbField END_DATE= new DbField(NAME, "END_DATE", DbField.TIMESTAMP);
/**
 * TARIFF is STRING, while AMOUNT and the durations below are INTEGER.
 */
DbField TARIFF = new DbField(NAME, "TARIFF", DbField.STRING);
DbField AMOUNT = new DbField(NAME, "AMOUNT", DbField.INTEGER);
DbField PAID_DURATION= new DbField(NAME, "PAID_DURATION", DbField.INTEGER);
DbField FREE_DURATION = new DbField(NAME, "FREE_DURATION", DbField.INTEGER);
DbField USER_TYPE= new DbField(NAME, "USER_TYPE", DbField.INTEGER);
DbField PLATE_NUMBER= new DbField(NAME, "PLATE_NUMBER", DbField.STRING);
DbField PLACE= new DbField(NAME, "PLACE", DbField.STRING);
/**
 * PBS_INIT_STARTING_DATE is a TIMESTAMP, like START_DATE and END_DATE. PBS_EXTENSION_CODE and
 * SUBSCRIBER_ID are STRING.
 */
DbField PBS_INIT_STARTING_DATE= new DbField(NAME, "PBS_INIT_STARTING_DATE", DbField.TIMESTAMP);
DbField SUBSCRIBER_ID= new DbField(NAME, "SUBSCRIBER_ID", DbField.STRING);
DbField PBS_EXTENSION_CODE= new DbField(NAME, "PBS_EXTENSION_CODE", DbField.STRING);
DbField CURRENCY= new DbField(NAME, "CURRENCY", DbField.STRING);
DbField ALPHANUM_ID = new DbField(NAME,"ALPHANUM_ID",DbField.STRING);
DbField CUSTOM = new DbField(NAME,"CUSTOM",DbField.STRING);
/**
 * PRODUCT_INDEX, DEPOSIT_NUMBER and DEPOSIT_DEVICE_ID are INTEGER columns.
 */
DbField PRODUCT_INDEX = new DbField(NAME,"PRODUCT_INDEX",DbField.INTEGER);
DbField DEPOSIT_NUMBER = new DbField(NAME,"DEPOSIT_NUMBER",DbField.INTEGER);
DbField DEPOSIT_DEVICE_ID = new DbField(NAME,"DEPOSIT_DEVICE_ID",DbField.INTEGER);
DbField ORIGIN = new DbField(NAME,"ORIGIN",DbField.STRING);
/**
 * STATUS is STRING here, while PKFF_FS_TRANS.STATUS is INTEGER.
 */
DbField STATUS = new DbField(NAME,"STATUS",DbField.STRING);
DbField LOCATION = new DbField(NAME,"LOCATION",DbField.STRING);
/**
 * LATITUDE and LONGITUDE are declared as STRING, not as numeric columns.
 */
DbField LATITUDE = new DbField(NAME,"LATITUDE",DbField.STRING);
DbField LONGITUDE = new DbField(NAME,"LONGITUDE",DbField.STRING);
DbField EXTRA_DATA = new DbField(NAME,"EXTRA_DATA",DbField.STRING);
DbField OPERATOR = new DbField(NAME,"OPERATOR",DbField.STRING);
DbField DURATION_REQUEST = new DbField(NAME,"DURATION_REQUEST",DbField.INTEGER);
/**
 * PRODUCT_NAME and ORIGIN are also declared in PKFF_FS_PRODUCT, with the same STRING type.
 */
DbField PRODUCT_NAME = new DbField(NAME,"PRODUCT_NAME",DbField.STRING);
};
	
	
////////////////////////////
// table PKF_FS_PRODUCT
////////////////////////////	

public interface PKFF_FS_PRODUCT {
	/**
	 * Declares four columns: PARK_ID and PRODUCT_TYPE (INTEGER), plus PRODUCT_NAME and ORIGIN
	 * (STRING).
	 */
	String NAME = "PKF_FS_PRODUCT";
DbField PARK_ID = new DbField(NAME, "PARK_ID", DbField.INTEGER);
DbField PRODUCT_TYPE = new DbField(NAME, "PRODUCT_TYPE", DbField.INTEGER);
DbField PRODUCT_NAME = new DbField(NAME, "PRODUCT_NAME", DbField.STRING);
DbField ORIGIN = new DbField(NAME,"ORIGIN",DbField.STRING);
};
 
	
////////////////////////////
// table PKF_FS_TRANS_PAYMENT_MISC
////////////////////////////		
	public interface PKFF_FS_TRANS_PAYMENT_MISC {
		String NAME = "PKF_FS_TRANS_PAYMENT_MISC";
	DbField TRANSACTION_ID = new DbField (NAME, "TRANSACTION_ID", DbField.INTEGER);
	/**
	 * PAYMENT_TYPE is STRING, as it is in PKF_FS_HOPPER_OPERATION.
	 */
	DbField PAYMENT_TYPE = new DbField (NAME, "PAYMENT_TYPE", DbField.STRING);
	DbField TOTAL_AMOUNT_PAYMENT_TYPE = new DbField (NAME, "TOTAL_AMOUNT_PAYMENT_TYPE", DbField.INTEGER);
	DbField CHANNEL_DESC = new DbField (NAME, "CHANNEL_DESC", DbField.STRING);
	/**
	 * The Java name QTY_INSERTED maps to the plain column string QUANTITY, while the other three
	 * quantities keep their QTY_ prefix in the column string.
	 */
	DbField QTY_INSERTED = new DbField(NAME, "QUANTITY", DbField.INTEGER);
	DbField QTY_RENDERED = new DbField(NAME, "QTY_RENDERED", DbField.INTEGER);
	DbField QTY_RECYCLED = new DbField(NAME, "QTY_RECYCLED", DbField.INTEGER);
	DbField QTY_ENCASHED = new DbField(NAME, "QTY_ENCASHED", DbField.INTEGER);
	DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
	/**
	 * PAYMENT_VALUE and TOTAL_AMOUNT_PAYMENT_TYPE are INTEGER.
	 */
	DbField PAYMENT_VALUE = new DbField(NAME, "PAYMENT_VALUE", DbField.INTEGER);
	};	

////////////////////////////
// table PKF_FS_TB_BATCH
////////////////////////////		
	public interface PKFF_FS_TB_BATCH {
		/**
		 * Records a batch per device, with OPEN_DATE and CLOSE_DATE as TIMESTAMP columns and
		 * CLOSE_REASON as STRING.
		 */
		String NAME = "PKF_FS_TB_BATCH";
	DbField BATCH_ID= new DbField (NAME, "BATCH_ID", DbField.INTEGER);
	DbField DEVICE_ID = new DbField (NAME, "DEVICE_ID", DbField.INTEGER);
	DbField OPEN_DATE = new DbField (NAME, "OPEN_DATE", DbField.TIMESTAMP);
	DbField CLOSE_DATE = new DbField (NAME, "CLOSE_DATE", DbField.TIMESTAMP);	
	DbField CLOSE_REASON = new DbField (NAME, "CLOSE_REASON", DbField.STRING);	
	};
	
////////////////////////////
// table PKF_FS_EVI_CHARGE_END
////////////////////////////		
	public interface PKF_FS_EVI_CHARGE_END {
		String NAME = "PKF_FS_EVI_CHARGE_END";
		DbField TRANSACTION_ID = new DbField (NAME, "TRANSACTION_ID", DbField.INTEGER);
		DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
		/**
		 * CHARGE_START_DATE, CHARGE_END_DATE and CREATION_DATE are TIMESTAMP columns.
		 */
		DbField CHARGE_START_DATE  = new DbField(NAME, "CHARGE_START_DATE", DbField.TIMESTAMP);
		DbField CHARGE_END_DATE  = new DbField(NAME, "CHARGE_END_DATE", DbField.TIMESTAMP);
		/**
		 * START_INDEX, END_INDEX, MAX_POWER and CO2 are INTEGER.
		 */
		DbField START_INDEX = new DbField (NAME, "START_INDEX", DbField.INTEGER);
		DbField END_INDEX = new DbField (NAME, "END_INDEX", DbField.INTEGER);
		DbField MAX_POWER = new DbField (NAME, "MAX_POWER", DbField.INTEGER);
		DbField CO2 = new DbField (NAME, "CO2", DbField.INTEGER);
		DbField CREATION_DATE  = new DbField(NAME, "CREATION_DATE", DbField.TIMESTAMP);
		/**
		 * END_CODE is INTEGER.
		 */
		DbField END_CODE  = new DbField(NAME, "END_CODE", DbField.INTEGER);
	};
	
////////////////////////////
// table PKF_FS_HOPPER_OPERATION
////////////////////////////		
	public interface PKF_FS_HOPPER_OPERATION {
		String NAME = "PKF_FS_HOPPER_OPERATION";
		DbField DEVICE_ID = new DbField (NAME, "DEVICE_ID", DbField.INTEGER);
		DbField OPERATION_DATE = new DbField(NAME, "OPERATION_DATE", DbField.TIMESTAMP);
		/**
		 * OPERATION_TYPE is STRING here but INTEGER in PKF_FS_COLLECT_HISTORY.
		 */
		DbField OPERATION_TYPE = new DbField(NAME, "OPERATION_TYPE", DbField.STRING);
		DbField CHRONO_ID = new DbField (NAME, "CHRONO_ID", DbField.INTEGER);
		DbField TRANSACTION_ID = new DbField (NAME, "TRANSACTION_ID", DbField.INTEGER);
		/**
		 * HOPPER_ID, CHRONO_ID and TRANSACTION_ID are INTEGER. QUANTITY and VALUE follow the same
		 * pattern as the channel tables.
		 */
		DbField HOPPER_ID = new DbField (NAME, "HOPPER_ID", DbField.INTEGER);
		DbField PAYMENT_TYPE = new DbField(NAME, "PAYMENT_TYPE", DbField.STRING);
		DbField QUANTITY = new DbField(NAME, "QUANTITY", DbField.INTEGER);
		DbField VALUE = new DbField(NAME, "VALUE", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
	};
	
////////////////////////////
// table PKF_FS_NSQUARE_CASHBOX
////////////////////////////		
	public interface PKFF_FS_NSQUARE_CASHBOX {
		/**
		 * Declares per-device cashbox totals: DEVICE_ID, CURRENCY, PAYMENT_MEAN as STRING, and
		 * TOTAL_AMOUNT as INTEGER.
		 */
		String NAME = "PKF_FS_NSQUARE_CASHBOX";
		DbField DEVICE_ID = new DbField (NAME, "DEVICE_ID", DbField.INTEGER);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
		DbField PAYMENT_MEAN = new DbField (NAME, "PAYMENT_MEAN", DbField.STRING);
		DbField TOTAL_AMOUNT = new DbField (NAME, "TOTAL_AMOUNT", DbField.INTEGER);
	};
	
////////////////////////////
// table PKF_FS_NSQUARE_CHANNELS
////////////////////////////		
	public interface PKFF_FS_NSQUARE_CHANNELS {
		/**
		 * Channel rows per device and payment mean. The value column here is named PAYMENT_VALUE,
		 * while the collect channel tables use VALUE.
		 */
		String NAME = "PKF_FS_NSQUARE_CHANNELS";
		DbField DEVICE_ID = new DbField (NAME, "DEVICE_ID", DbField.INTEGER);
		DbField PAYMENT_MEAN = new DbField (NAME, "PAYMENT_MEAN", DbField.STRING);
		DbField CURRENCY = new DbField(NAME, "CURRENCY", DbField.STRING);
		DbField CHANNEL_DESC = new DbField (NAME, "CHANNEL_DESC", DbField.STRING);
		DbField QUANTITY = new DbField (NAME, "QUANTITY", DbField.INTEGER);
		DbField PAYMENT_VALUE = new DbField (NAME, "PAYMENT_VALUE", DbField.INTEGER);
	};

////////////////////////////
// table PKF_FS_NSQUARE_VERSION
////////////////////////////		
	public interface PKFF_FS_NSQUARE_VERSION {
		String NAME = "PKF_FS_NSQUARE_VERSION";
		DbField DEVICE_ID = new DbField (NAME, "DEVICE_ID", DbField.INTEGER);
		/**
		 * VERSION is typed INTEGER.
		 */
		DbField VERSION = new DbField (NAME, "VERSION", DbField.INTEGER);
		};
		
////////////////////////////
// table PKF_FS_NSQUARE_INDEX
////////////////////////////			
	public interface PKFF_FS_NSQUARE_INDEX {
		/**
		 * Holds one INTEGER id column per kind of record for a device: master, sale, product,
		 * three collect kinds, and LAST_TO_ID.
		 */
		String NAME = "PKF_FS_NSQUARE_INDEX";
		DbField DEVICE_ID = new DbField (NAME, "DEVICE_ID", DbField.INTEGER);
		DbField MASTER_ID = new DbField (NAME, "MASTER_ID", DbField.INTEGER);
		DbField PND_SALE_ID = new DbField (NAME, "PND_SALE_ID", DbField.INTEGER);
		DbField PRODUCT_ID = new DbField (NAME, "PRODUCT_ID", DbField.INTEGER);
		DbField CARD_COLLECT_ID = new DbField (NAME, "CARD_COLLECT_ID", DbField.INTEGER);
		DbField COIN_COLLECT_ID = new DbField (NAME, "COIN_COLLECT_ID", DbField.INTEGER);
		DbField NOTE_COLLECT_ID = new DbField (NAME, "NOTE_COLLECT_ID", DbField.INTEGER);
		DbField LAST_TO_ID = new DbField (NAME, "LAST_TO_ID", DbField.INTEGER);
		
		};

////////////////////////////
// table PKF_FS_TB_INDEX
////////////////////////////				
	public interface PKFF_FS_TB_INDEX{
		/**
		 * Shares DEVICE_ID, PND_SALE_ID and the three *_COLLECT_ID columns with
		 * PKFF_FS_NSQUARE_INDEX. It has STATUS_INDEX, BATCH_ID and CHRONO_ID in place of
		 * MASTER_ID, PRODUCT_ID and LAST_TO_ID.
		 */
		String NAME = "PKF_FS_TB_INDEX";
		DbField DEVICE_ID = new DbField (NAME, "DEVICE_ID", DbField.INTEGER);
		DbField STATUS_INDEX = new DbField (NAME, "STATUS_INDEX", DbField.INTEGER);
		DbField BATCH_ID = new DbField (NAME, "BATCH_ID", DbField.INTEGER);
		DbField PND_SALE_ID = new DbField (NAME, "PND_SALE_ID", DbField.INTEGER);
		DbField CHRONO_ID = new DbField (NAME, "CHRONO_ID", DbField.INTEGER);
		DbField CARD_COLLECT_ID = new DbField (NAME, "CARD_COLLECT_ID", DbField.INTEGER);
		DbField COIN_COLLECT_ID = new DbField (NAME, "COIN_COLLECT_ID", DbField.INTEGER);
		DbField NOTE_COLLECT_ID = new DbField (NAME, "NOTE_COLLECT_ID", DbField.INTEGER);			
		};


////////////////////////////
// table PKF_FS_SSS_ORDERS
////////////////////////////	
		
	public interface PKF_FS_SSS_ORDERS {
		/**
		 * The interface name matches the table string, with a single F.
		 */
		String NAME = "PKF_FS_SSS_ORDERS";		
		DbField TRANSACTION_ID = new DbField (NAME, "TRANSACTION_ID", DbField.INTEGER);
		/**
		 * SERVER_DATE is the only column in this class typed DbField.DATE. The SERVER_DATE in
		 * PKFF_FS_TRANS is a TIMESTAMP.
		 */
		DbField SERVER_DATE = new DbField (NAME, "SERVER_DATE", DbField.DATE);
		DbField ROUTING_KEY = new DbField(NAME, "ROUTING_KEY", DbField.STRING);
		/**
		 * JSON_SALE_ZIPPED is the only column in this class typed DbField.UNDEFINED rather than
		 * INTEGER, STRING, TIMESTAMP or DATE.
		 */
		DbField JSON_SALE_ZIPPED = new DbField(NAME, "JSON_SALE_ZIPPED", DbField.UNDEFINED);
		/**
		 * UUID is stored as a STRING column.
		 */
		DbField UUID = new DbField(NAME, "UUID", DbField.STRING);
		};



}
