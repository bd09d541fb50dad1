/*
 * Names the database tables and columns used under this remote config service package as
 * constants, with one nested interface per table. Each interface holds the table string in NAME
 * and one DbField per column, built from that NAME, the column string and a DbField type tag:
 * INTEGER, STRING, TIMESTAMP, DATE or TIME. There are no methods here, only constants. Each
 * DbField is a static final instance created once, when its interface is first initialized, and
 * then shared by all code that refers to that column. What each DbField carries is the table and
 * column strings, not the Java names.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Declared abstract and with no members of its own, so it cannot be instantiated and only encloses
 * the table interfaces. Nested interfaces are implicitly public and static, so callers reach a
 * column as RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID without any instance. A class that
 * implements two of these interfaces inherits both sets of constants. An unqualified CONFIG_ID or
 * DEVICE_ID then becomes ambiguous and fails to compile, so such code keeps working only with
 * qualified references.
 */
public abstract class RemoteConfigRepository {
  /**
   * The Java name says STATUSES but NAME holds the singular STATUS_CURRENT string. Only that
   * string reaches the DbField objects, so any lookup by table text must use the string, not the
   * interface name.
   */
  public interface PKF_RCS_CONFIG_STATUSES_CURRENT {
    /**
     * NAME is a compile-time constant String, so the Java compiler copies its value into every
     * class that reads it. Changing it requires recompiling those callers, while the DbField
     * fields below take the new value because they are initialized from it inside this interface.
     */
    String NAME = "PKF_RCS_CONFIG_STATUS_CURRENT";

    /**
     * Every field in an interface is implicitly public static final, so each DbField here is
     * created once and the same instance is shared by all callers. Reading NAME alone does not
     * initialize the interface because NAME is a constant variable. Reading any DbField does, and
     * that creates all of this interface's DbField objects.
     */
    DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
    DbField PARAM_TYPE_ID = new DbField(NAME, "PARAM_TYPE_ID", DbField.INTEGER);
    DbField CONFIG_SUBSET_ID = new DbField(NAME, "CONFIG_SUBSET_ID", DbField.TIMESTAMP);
    DbField DATE_STATUS_MODIFIED = new DbField(NAME, "DATE_STATUS_MODIFIED", DbField.TIMESTAMP);
    DbField DOWNLOAD_STATUS_ID = new DbField(NAME, "DOWNLOAD_STATUS_ID", DbField.INTEGER);
    DbField VERIFICATION_STATUS_ID = new DbField(NAME, "VERIFICATION_STATUS_ID", DbField.INTEGER);
    DbField DOWNLOADED_CONFIG_ID = new DbField(NAME, "DOWNLOADED_CONFIG_ID", DbField.INTEGER);
    DbField RECEIVED_CONFIG_ID = new DbField(NAME, "RECEIVED_CONFIG_ID", DbField.INTEGER);
    DbField DATE_CONFIG_DOWNLOADED = new DbField(NAME, "DATE_CONFIG_DOWNLOADED", DbField.TIMESTAMP);
    /**
     * HASH is the one column of this interface that has no counterpart in
     * PKF_RCS_CONFIG_STATUSES_LOG below, which has CONFIG_STATUS_ID in its place.
     */
    DbField HASH = new DbField(NAME, "HASH", DbField.INTEGER);

  }

  /**
   * As in the current-status table, NAME uses the singular STATUS_LOG form. The nine columns after
   * CONFIG_STATUS_ID repeat the names and type tags of the current table, but each DbField here is
   * a separate object bound to this table's NAME. So PKF_RCS_CONFIG_STATUSES_LOG.DEVICE_ID and
   * PKF_RCS_CONFIG_STATUSES_CURRENT.DEVICE_ID are different fields even though their column
   * strings match.
   */
  public interface PKF_RCS_CONFIG_STATUSES_LOG {
    String NAME = "PKF_RCS_CONFIG_STATUS_LOG";

    DbField CONFIG_STATUS_ID = new DbField(NAME, "CONFIG_STATUS_ID", DbField.INTEGER);
    DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
    DbField PARAM_TYPE_ID = new DbField(NAME, "PARAM_TYPE_ID", DbField.INTEGER);
    DbField CONFIG_SUBSET_ID = new DbField(NAME, "CONFIG_SUBSET_ID", DbField.TIMESTAMP);
    DbField DATE_STATUS_MODIFIED = new DbField(NAME, "DATE_STATUS_MODIFIED", DbField.TIMESTAMP);
    DbField DOWNLOAD_STATUS_ID = new DbField(NAME, "DOWNLOAD_STATUS_ID", DbField.INTEGER);
    DbField VERIFICATION_STATUS_ID = new DbField(NAME, "VERIFICATION_STATUS_ID", DbField.INTEGER);
    DbField DOWNLOADED_CONFIG_ID = new DbField(NAME, "DOWNLOADED_CONFIG_ID", DbField.INTEGER);
    DbField RECEIVED_CONFIG_ID = new DbField(NAME, "RECEIVED_CONFIG_ID", DbField.INTEGER);
    DbField DATE_CONFIG_DOWNLOADED = new DbField(NAME, "DATE_CONFIG_DOWNLOADED", DbField.TIMESTAMP);
  }

  /**
   * The CONFIG_SUBSET_ID column name recurs in both status tables, the object-value and file-value
   * tables, and the two subset association tables. The four date columns here are all tagged
   * TIMESTAMP, and OPERATOR is the only STRING column.
   */
  public interface PKF_RCS_CONFIG_SUBSETS {
    String NAME = "PKF_RCS_CONFIG_SUBSETS";

    DbField CONFIG_SUBSET_ID = new DbField(NAME, "CONFIG_SUBSET_ID", DbField.INTEGER);
    DbField DATE_CONFIG_QUEUED = new DbField(NAME, "DATE_CONFIG_QUEUED", DbField.TIMESTAMP);
    DbField DATE_CONFIG_SAVED = new DbField(NAME, "DATE_CONFIG_SAVED", DbField.TIMESTAMP);
    DbField DATE_CONFIG_APPLIED = new DbField(NAME, "DATE_CONFIG_APPLIED", DbField.TIMESTAMP);
    DbField OPERATOR = new DbField(NAME, "OPERATOR", DbField.STRING);
    DbField DATE_TZ_SERVER_APPLIED = new DbField(NAME, "DATE_TZ_SERVER_APPLIED", DbField.TIMESTAMP);
  }

  /**
   * Of its five columns, only DESCRIPION is tagged STRING. ACTIVE and RESTRICTIVE carry the
   * INTEGER tag, like the two id columns.
   */
  public interface PKF_RCS_ROUNDS {
    String NAME = "PKF_RCS_ROUNDS";

    DbField ROUND_ID = new DbField(NAME, "ROUND_ID", DbField.INTEGER);
    DbField ACTIVE = new DbField(NAME, "ACTIVE", DbField.INTEGER);
    DbField RESTRICTIVE = new DbField(NAME, "RESTRICTIVE", DbField.INTEGER);
    DbField USERID = new DbField(NAME, "USERID", DbField.INTEGER);
    DbField DESCRIPION = new DbField(NAME, "DESCRIPION", DbField.STRING);
  }

  /**
   * Has just two columns, so each row carries one ROUND_ID, a column name shared with
   * PKF_RCS_ROUNDS, and one DEVICE_ID.
   */
  public interface PKF_RCS_ROUNDS_ASSOC {
    String NAME = "PKF_RCS_ROUNDS_ASSOC";

    DbField ROUND_ID = new DbField(NAME, "ROUND_ID", DbField.INTEGER);
    DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
  }


  /**
   * This table and PKF_RCS_FILE_VALUES both start with a TIMESTAMP-tagged CONFIG_SUBSET_ID and
   * both carry a STRING column SINGLE_VALUE_IDS. Where this table has OBJECT_CRC, the file table
   * has FILE_TYPE and FILE_NAME instead.
   */
  public interface PKF_RCS_OBJECT_VALUES {
    String NAME = "PKF_RCS_OBJECT_VALUES";

    DbField CONFIG_SUBSET_ID = new DbField(NAME, "CONFIG_SUBSET_ID", DbField.TIMESTAMP);
    DbField OBJECT_CRC = new DbField(NAME, "OBJECT_CRC", DbField.INTEGER);
    DbField SINGLE_VALUE_IDS = new DbField(NAME, "SINGLE_VALUE_IDS", DbField.STRING);

  }

  public interface PKF_RCS_FILE_VALUES {
    String NAME = "PKF_RCS_FILE_VALUES";

    DbField CONFIG_SUBSET_ID = new DbField(NAME, "CONFIG_SUBSET_ID", DbField.TIMESTAMP);
    DbField FILE_TYPE = new DbField(NAME, "FILE_TYPE", DbField.INTEGER);
    DbField FILE_NAME = new DbField(NAME, "FILE_NAME", DbField.STRING);
    DbField SINGLE_VALUE_IDS = new DbField(NAME, "SINGLE_VALUE_IDS", DbField.STRING);

  }


  /**
   * This table and PKF_RCS_CLOSEST_MESSAGES below declare the same two columns with the same type
   * tags. Only NAME differs, and that alone decides which table each DbField belongs to.
   */
  public interface PKF_RCS_PREPCONF_MESSAGES {
    String NAME = "PKF_RCS_PREPCONF_MESSAGES";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField MESSAGE = new DbField(NAME, "MESSAGE", DbField.STRING);
  }

  public interface PKF_RCS_CLOSEST_MESSAGES {
    String NAME = "PKF_RCS_CLOSEST_MESSAGES";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField MESSAGE = new DbField(NAME, "MESSAGE", DbField.STRING);
  }

  /**
   * DATE_START and DATE_END are tagged TIMESTAMP here. The refill tables below declare columns of
   * the same names with DbField.INTEGER, so code moving values between them must follow each
   * table's own tag.
   */
  public interface PKF_RCS_PREPCONF_SPECIALDAYS {
    String NAME = "PKF_RCS_PREPCONF_SPECIALDAYS";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField DAY_NUMBER = new DbField(NAME, "DAY_NUMBER", DbField.INTEGER);
    DbField DATE_START = new DbField(NAME, "DATE_START", DbField.TIMESTAMP);
    DbField DATE_END = new DbField(NAME, "DATE_END", DbField.TIMESTAMP);
  }

  /**
   * Each row pairs a CONFIG_ID with a TELEPHONE_ID and a TELEPHONE_NUMBER. All three carry the
   * INTEGER tag, the number column included.
   */
  public interface PKF_RCS_PREPCONF_TELEPHONES {
    String NAME = "PKF_RCS_PREPCONF_TELEPHONES";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField TELEPHONE_ID = new DbField(NAME, "TELEPHONE_ID", DbField.INTEGER);
    DbField TELEPHONE_NUMBER = new DbField(NAME, "TELEPHONE_NUMBER", DbField.INTEGER);
  }

  /**
   * All thirteen columns carry the INTEGER tag: CONFIG_ID, five MOD_ columns, four TRANSFER_
   * columns and three TRANSAC_TFR_ columns.
   */
  public interface PKF_RCS_PREPCONF_SAO_CONF {
    String NAME = "PKF_RCS_PREPCONF_SAO_CONF";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField MOD_COLLECT = new DbField(NAME, "MOD_COLLECT", DbField.INTEGER);
    DbField MOD_PERIODIC = new DbField(NAME, "MOD_PERIODIC", DbField.INTEGER);
    DbField MOD_CURRENT = new DbField(NAME, "MOD_CURRENT", DbField.INTEGER);
    DbField MOD_MAINTENANCE = new DbField(NAME, "MOD_MAINTENANCE", DbField.INTEGER);
    DbField MOD_TRANSACTION = new DbField(NAME, "MOD_TRANSACTION", DbField.INTEGER);
    DbField TRANSFER_EXCEPTIONAL = new DbField(NAME, "TRANSFER_EXCEPTIONAL", DbField.INTEGER);
    DbField TRANSFER_MODEM_IMMEDIATE = new DbField(NAME, "TRANSFER_MODEM_IMMEDIATE", DbField.INTEGER);
    DbField TRANSFER_MODEM = new DbField(NAME, "TRANSFER_MODEM", DbField.INTEGER);
    DbField TRANSFER_ACKNOWLEDGEMENT = new DbField(NAME, "TRANSFER_ACKNOWLEDGEMENT", DbField.INTEGER);
    DbField TRANSAC_TFR_EACH_COMM = new DbField(NAME, "TRANSAC_TFR_EACH_COMM", DbField.INTEGER);
    DbField TRANSAC_TFR_LIFE_ALARM = new DbField(NAME, "TRANSAC_TFR_LIFE_ALARM", DbField.INTEGER);
    DbField TRANSAC_TFR_THRESHOLD = new DbField(NAME, "TRANSAC_TFR_THRESHOLD", DbField.INTEGER);
  }

  /**
   * All ten columns are INTEGER-tagged: CONFIG_ID, three TRIGGER_ columns, two MOD_TRANSACTION_
   * columns, three TRANSFER_ columns and PURGE_CURRENT_TRANSACTIONS.
   */
  public interface PKF_RCS_PREPCONF_BANK_LMN {
    String NAME = "PKF_RCS_PREPCONF_BANK_LMN";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField TRIGGER_AMOUNT = new DbField(NAME, "TRIGGER_AMOUNT", DbField.INTEGER);
    DbField TRIGGER_FILLING_RATE = new DbField(NAME, "TRIGGER_FILLING_RATE", DbField.INTEGER);
    DbField TRIGGER_FREQUENCY = new DbField(NAME, "TRIGGER_FREQUENCY", DbField.INTEGER);
    DbField MOD_TRANSACTION_CURRENT = new DbField(NAME, "MOD_TRANSACTION_CURRENT", DbField.INTEGER);
    DbField MOD_TRANSACTION_PREVIOUS = new DbField(NAME, "MOD_TRANSACTION_PREVIOUS", DbField.INTEGER);
    DbField TRANSFER_IMMEDIATE = new DbField(NAME, "TRANSFER_IMMEDIATE", DbField.INTEGER);
    DbField TRANSFER_LIFE_ALARM = new DbField(NAME, "TRANSFER_LIFE_ALARM", DbField.INTEGER);
    DbField TRANSFER_AFTER_COIN_COLLECT = new DbField(NAME, "TRANSFER_AFTER_COIN_COLLECT", DbField.INTEGER);
    DbField PURGE_CURRENT_TRANSACTIONS = new DbField(NAME, "PURGE_CURRENT_TRANSACTIONS", DbField.INTEGER);
  }

  /**
   * Per-user values sit in five fixed columns, USER1_VALUE_SECONDS to USER5_VALUE_SECONDS, rather
   * than one row per user. Supporting a sixth user would need a new column and a new constant
   * here, as the _10 refill and debit tables do with ten such columns.
   */
  public interface PKF_RCS_PREPCONF_FREETIME {
    String NAME = "PKF_RCS_PREPCONF_FREETIME";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField FREETIME_ID = new DbField(NAME, "FREETIME_ID", DbField.INTEGER);
    DbField FREETIME_IN_ROM = new DbField(NAME, "FREETIME_IN_ROM", DbField.INTEGER);
    DbField FREETIME_TYPE = new DbField(NAME, "FREETIME_TYPE", DbField.INTEGER);
    DbField TIME_MARKER_SECONDS = new DbField(NAME, "TIME_MARKER_SECONDS", DbField.INTEGER);
    DbField USER1_VALUE_SECONDS = new DbField(NAME, "USER1_VALUE_SECONDS", DbField.INTEGER);
    DbField USER2_VALUE_SECONDS = new DbField(NAME, "USER2_VALUE_SECONDS", DbField.INTEGER);
    DbField USER3_VALUE_SECONDS = new DbField(NAME, "USER3_VALUE_SECONDS", DbField.INTEGER);
    DbField USER4_VALUE_SECONDS = new DbField(NAME, "USER4_VALUE_SECONDS", DbField.INTEGER);
    DbField USER5_VALUE_SECONDS = new DbField(NAME, "USER5_VALUE_SECONDS", DbField.INTEGER);
  }

  /**
   * This table and PKF_RCS_PREPCONF_REFILL_10 share CONFIG_ID, REFILL_ID, DATE_START and DATE_END.
   * They differ only in the number of USERn_VALUE_CENTS columns: five here, ten there. Code that
   * loops over user slots must take the bound from the table it targets, since asking this
   * interface for USER6_VALUE_CENTS does not compile.
   */
  public interface PKF_RCS_PREPCONF_REFILL {
    String NAME = "PKF_RCS_PREPCONF_REFILL";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField REFILL_ID = new DbField(NAME, "REFILL_ID", DbField.INTEGER);
    DbField USER1_VALUE_CENTS = new DbField(NAME, "USER1_VALUE_CENTS", DbField.INTEGER);
    DbField USER2_VALUE_CENTS = new DbField(NAME, "USER2_VALUE_CENTS", DbField.INTEGER);
    DbField USER3_VALUE_CENTS = new DbField(NAME, "USER3_VALUE_CENTS", DbField.INTEGER);
    DbField USER4_VALUE_CENTS = new DbField(NAME, "USER4_VALUE_CENTS", DbField.INTEGER);
    DbField USER5_VALUE_CENTS = new DbField(NAME, "USER5_VALUE_CENTS", DbField.INTEGER);
    DbField DATE_START = new DbField(NAME, "DATE_START", DbField.INTEGER);
    DbField DATE_END = new DbField(NAME, "DATE_END", DbField.INTEGER); 
  }

  /**
   * The ten-slot layout has 14 fields: CONFIG_ID, REFILL_ID, USER1_VALUE_CENTS through
   * USER10_VALUE_CENTS, then the same INTEGER-tagged DATE_START and DATE_END as
   * PKF_RCS_PREPCONF_REFILL.
   */
  public interface PKF_RCS_PREPCONF_REFILL_10 {
    String NAME = "PKF_RCS_PREPCONF_REFILL_10";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField REFILL_ID = new DbField(NAME, "REFILL_ID", DbField.INTEGER);
    DbField USER1_VALUE_CENTS = new DbField(NAME, "USER1_VALUE_CENTS", DbField.INTEGER);
    DbField USER2_VALUE_CENTS = new DbField(NAME, "USER2_VALUE_CENTS", DbField.INTEGER);
    DbField USER3_VALUE_CENTS = new DbField(NAME, "USER3_VALUE_CENTS", DbField.INTEGER);
    DbField USER4_VALUE_CENTS = new DbField(NAME, "USER4_VALUE_CENTS", DbField.INTEGER);
    DbField USER5_VALUE_CENTS = new DbField(NAME, "USER5_VALUE_CENTS", DbField.INTEGER);
    DbField USER6_VALUE_CENTS = new DbField(NAME, "USER6_VALUE_CENTS", DbField.INTEGER);
    DbField USER7_VALUE_CENTS = new DbField(NAME, "USER7_VALUE_CENTS", DbField.INTEGER);
    DbField USER8_VALUE_CENTS = new DbField(NAME, "USER8_VALUE_CENTS", DbField.INTEGER);
    DbField USER9_VALUE_CENTS = new DbField(NAME, "USER9_VALUE_CENTS", DbField.INTEGER);
    DbField USER10_VALUE_CENTS = new DbField(NAME, "USER10_VALUE_CENTS", DbField.INTEGER);
    DbField DATE_START = new DbField(NAME, "DATE_START", DbField.INTEGER);
    DbField DATE_END = new DbField(NAME, "DATE_END", DbField.INTEGER);

  }

  /**
   * TIMEZONE_URL and TIMEZONE_VERSION are both tagged STRING, beside the INTEGER CONFIG_ID.
   */
  public interface PKF_RCS_PREPCONF_TIMEZONES {
    String NAME = "PKF_RCS_PREPCONF_TIMEZONES";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField TIMEZONE_URL = new DbField(NAME, "TIMEZONE_URL", DbField.STRING);
    DbField TIMEZONE_VERSION = new DbField(NAME, "TIMEZONE_VERSION", DbField.STRING);
  }

  /**
   * MODIFICATION_DATE is tagged TIMESTAMP here, while PKF_RCS_PREPCONF_LOGOS tags its column of
   * the same name as DbField.DATE, so the two are built with different type tags.
   */
  public interface PKF_RCS_PREPCONF_TICKETS {
    String NAME = "PKF_RCS_PREPCONF_TICKETS";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField TICKET_URL = new DbField(NAME, "TICKET_URL", DbField.STRING);
    DbField TICKET_DESCRIPTION = new DbField(NAME, "TICKET_DESCRIPTION", DbField.STRING);
    DbField MODIFICATION_DATE = new DbField(NAME, "MODIFICATION_DATE", DbField.TIMESTAMP);
  }

  /**
   * Unlike the PREPCONF tables around it, this table has no CONFIG_ID and starts with an ID
   * column. Its TICKET_ID is tagged INTEGER, whereas PKF_RCS_PREPCONF_TICKET_LAYOUT declares a
   * TICKET_ID tagged STRING.
   */
  public interface PKF_RCS_PREPCONF_TICKET_LOGOS {
    String NAME = "PKF_RCS_PREPCONF_TICKET_LOGOS";

    DbField ID = new DbField(NAME, "ID", DbField.INTEGER);
    DbField LOGO_URL = new DbField(NAME, "LOGO_URL", DbField.STRING);
    DbField LOGO_NAME = new DbField(NAME, "LOGO_NAME", DbField.STRING);
    DbField TICKET_ID = new DbField(NAME, "TICKET_ID", DbField.INTEGER);
  }

  /**
   * NAME is the string PKF_RCS_PREPCONF_LOGOGUI, without the underscore the interface name has
   * between LOGO and GUI, and every DbField below is bound to that string. Three of its four
   * columns are STRING.
   */
  public interface PKF_RCS_PREPCONF_LOGO_GUI {
    String NAME = "PKF_RCS_PREPCONF_LOGOGUI";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField LOGO_TYPE = new DbField(NAME, "LOGO_TYPE", DbField.STRING);
    DbField CONFIG_TYPE = new DbField(NAME, "CONFIG_TYPE", DbField.STRING);
    DbField FILE_NAME = new DbField(NAME, "FILE_NAME", DbField.STRING);
  }

  /**
   * Every column except CONFIG_ID is tagged STRING, including TICKET_ID.
   */
  public interface PKF_RCS_PREPCONF_TICKET_LAYOUT {
    String NAME = "PKF_RCS_PREPCONF_TICKET_LAYOUT";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField TICKET_TYPE = new DbField(NAME, "TICKET_TYPE", DbField.STRING);
    DbField TICKET_ID = new DbField(NAME, "TICKET_ID", DbField.STRING);
  }


  /**
   * Each row carries a CONFIG_NAME, a PARAM_TYPE_ID and two INTEGER columns, IS_HIDDEN and
   * IS_LOCKED. The CONFIG_ID column name recurs in many tables of this file, each time as a
   * separate DbField bound to its own table.
   */
  public interface PKF_RCS_CONFIGS {
    String NAME = "PKF_RCS_CONFIGS";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField CONFIG_NAME = new DbField(NAME, "CONFIG_NAME", DbField.STRING);
    DbField PARAM_TYPE_ID = new DbField(NAME, "PARAM_TYPE_ID", DbField.INTEGER);
    DbField IS_HIDDEN = new DbField(NAME, "IS_HIDDEN", DbField.INTEGER);
    DbField IS_LOCKED = new DbField(NAME, "IS_LOCKED", DbField.INTEGER);
  }


  /**
   * The three I18N tables each begin with an INTEGER INTERNATIONAL_ID, then the id they describe,
   * then one or two STRING text columns. This table and PKF_RCS_I18N_SINGLE_VALUE have one text
   * column, and PKF_RCS_I18N_STATUS has two.
   */
  public interface PKF_RCS_I18N_PARAM_TYPES {
    String NAME = "PKF_RCS_I18N_PARAM_TYPES";

    DbField INTERNATIONAL_ID = new DbField(NAME, "INTERNATIONAL_ID", DbField.INTEGER);
    DbField PARAM_TYPE_ID = new DbField(NAME, "PARAM_TYPE_ID", DbField.INTEGER);
    DbField PARAM_TYPE_DESC = new DbField(NAME, "PARAM_TYPE_DESC", DbField.STRING);
  }

  /**
   * Its STATUS_ID column name is shared with PKF_RCS_STATUS and PKF_RCS_ORF_BACK_STATUS.
   */
  public interface PKF_RCS_I18N_STATUS {
    String NAME = "PKF_RCS_I18N_STATUS";
    DbField INTERNATIONAL_ID = new DbField(NAME, "INTERNATIONAL_ID", DbField.INTEGER);
    DbField STATUS_ID = new DbField(NAME, "STATUS_ID", DbField.INTEGER);
    DbField STATUS_CODE = new DbField(NAME, "STATUS_CODE", DbField.STRING);
    DbField STATUS_DESC = new DbField(NAME, "STATUS_DESC", DbField.STRING);
  }

  /**
   * Repeats the VALUE_ID and VALUE columns of PKF_RCS_ONTHEFLY_VALUES and adds CONFIG_ID in front.
   * All three are INTEGER.
   */
  public interface PKF_RCS_ONTHEFLY_CONFIG {
    String NAME = "PKF_RCS_ONTHEFLY_CONFIG";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField VALUE_ID = new DbField(NAME, "VALUE_ID", DbField.INTEGER);
    DbField VALUE = new DbField(NAME, "VALUE", DbField.INTEGER);
  }

  public interface PKF_RCS_ONTHEFLY_VALUES {
    String NAME = "PKF_RCS_ONTHEFLY_VALUES";
    DbField VALUE_ID = new DbField(NAME, "VALUE_ID", DbField.INTEGER);
    DbField VALUE = new DbField(NAME, "VALUE", DbField.INTEGER);
  }

  /**
   * This table and PKF_RCS_SINGLE_VALUE_CLASSES below each pair an INTEGER type id with a STRING
   * class-name column.
   */
  public interface PKF_RCS_PARAM_TYPES_CLASSES {
    String NAME = "PKF_RCS_PARAM_TYPES_CLASSES";
    DbField PARAM_TYPE_ID = new DbField(NAME, "PARAM_TYPE_ID", DbField.INTEGER);
    DbField PARAM_TYPE_CLASS_NAME = new DbField(NAME, "PARAM_TYPE_CLASS_NAME", DbField.STRING);
  }

  public interface PKF_RCS_SINGLE_VALUE_CLASSES {
    String NAME = "PKF_RCS_SINGLE_VALUE_CLASSES";
    DbField VALUE_TYPE_ID = new DbField(NAME, "VALUE_TYPE_ID", DbField.INTEGER);
    DbField VALUE_CLASS_NAME = new DbField(NAME, "VALUE_CLASS_NAME", DbField.STRING);
  }

  /**
   * Each row carries a VALUE_ID with its PARAM_TYPE_ID and VALUE_TYPE_ID; VALUE_TYPE_ID is also
   * the key column name of PKF_RCS_SINGLE_VALUE_CLASSES. Of the three APDU_ columns, APDU_CODE and
   * APDU_RW_METHOD are STRING and APDU_SIZE is INTEGER.
   */
  public interface PKF_RCS_SINGLE_VALUE_TYPES {
    String NAME = "PKF_RCS_SINGLE_VALUE_TYPES";
    DbField VALUE_ID = new DbField(NAME, "VALUE_ID", DbField.INTEGER);
    DbField PARAM_TYPE_ID = new DbField(NAME, "PARAM_TYPE_ID", DbField.INTEGER);
    DbField VALUE_TYPE_ID = new DbField(NAME, "VALUE_TYPE_ID", DbField.INTEGER);
    DbField APDU_CODE = new DbField(NAME, "APDU_CODE", DbField.STRING);
    DbField APDU_SIZE = new DbField(NAME, "APDU_SIZE", DbField.INTEGER);
    DbField APDU_RW_METHOD = new DbField(NAME, "APDU_RW_METHOD", DbField.STRING);
  }

  public interface PKF_RCS_I18N_SINGLE_VALUE {
    String NAME = "PKF_RCS_I18N_SINGLE_VALUE";
    DbField INTERNATIONAL_ID = new DbField(NAME, "INTERNATIONAL_ID", DbField.INTEGER);
    /**
     * The constant is named VALUE_DESC_ID, but the column it refers to is VALUE_ID. Renaming the
     * constant leaves the column unchanged, while changing the string would point the field at a
     * different column.
     */
    DbField VALUE_DESC_ID = new DbField(NAME, "VALUE_ID", DbField.INTEGER);
    DbField VALUE_DESC = new DbField(NAME, "VALUE_DESC", DbField.STRING);
  }

  /**
   * Holds three columns: STATUS_ID, a STRING STATUS_COLOR and an INTEGER SEVERITY.
   */
  public interface PKF_RCS_STATUS {
    String NAME = "PKF_RCS_STATUS";
    DbField STATUS_ID = new DbField(NAME, "STATUS_ID", DbField.INTEGER);
    DbField STATUS_COLOR = new DbField(NAME, "STATUS_COLOR", DbField.STRING);
    DbField SEVERITY = new DbField(NAME, "SEVERITY", DbField.INTEGER);
  }

  /**
   * This table and PKF_RCS_SUBSET_DEVICE_ASSOC are two-column tables that share an INTEGER-tagged
   * CONFIG_SUBSET_ID. This one pairs it with CONFIG_ID, the other with DEVICE_ID.
   */
  public interface PKF_RCS_SUBSET_CONFIG_ASSOC {
    String NAME = "PKF_RCS_SUBSET_CONFIG_ASSOC";
    DbField CONFIG_SUBSET_ID = new DbField(NAME, "CONFIG_SUBSET_ID", DbField.INTEGER);
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
  }

  public interface PKF_RCS_SUBSET_DEVICE_ASSOC {
    String NAME = "PKF_RCS_SUBSET_DEVICE_ASSOC";
    DbField CONFIG_SUBSET_ID = new DbField(NAME, "CONFIG_SUBSET_ID", DbField.INTEGER);
    DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
  }

  /**
   * All ten columns are INTEGER-tagged: CONFIG_ID, TARIF_CODE, CURRENCY_ID, USER_NB, three _READER
   * columns, PUBLIC_HOLIDAYS, COMMERCIAL_DAYS and APPLY_RAM.
   */
  public interface PKF_RCS_TARIF {
    String NAME = "PKF_RCS_TARIF";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField TARIF_CODE = new DbField(NAME, "TARIF_CODE", DbField.INTEGER);
    DbField CURRENCY_ID = new DbField(NAME, "CURRENCY_ID", DbField.INTEGER);
    DbField USER_NB = new DbField(NAME, "USER_NB", DbField.INTEGER);
    DbField COIN_READER = new DbField(NAME, "COIN_READER", DbField.INTEGER);
    DbField CARD_READER = new DbField(NAME, "CARD_READER", DbField.INTEGER);
    DbField BILL_READER = new DbField(NAME, "BILL_READER", DbField.INTEGER);
    DbField PUBLIC_HOLIDAYS = new DbField(NAME, "PUBLIC_HOLIDAYS", DbField.INTEGER);
    DbField COMMERCIAL_DAYS = new DbField(NAME, "COMMERCIAL_DAYS", DbField.INTEGER);
    DbField APPLY_RAM = new DbField(NAME, "APPLY_RAM", DbField.INTEGER);
  }

  /**
   * Five of its columns carry an _X100 suffix and the INTEGER tag, as do PRICE_X100 in the slope
   * table and AMOUNT_VALUE_X100 in PKF_RCS_AUTH_AMOUNTS_LIST. Nothing in this file scales those
   * values.
   */
  public interface PKF_RCS_TARIF_USER_ELEMENT {
    String NAME = "PKF_RCS_TARIF_USER_ELEMENT";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField MIN_X100 = new DbField(NAME, "MIN_X100", DbField.INTEGER);
    DbField MAX_X100 = new DbField(NAME, "MAX_X100", DbField.INTEGER);
    DbField OVER_PAYMENT_X100 = new DbField(NAME, "OVER_PAYMENT_X100", DbField.INTEGER);
    DbField DEBIT_X100 = new DbField(NAME, "DEBIT_X100", DbField.INTEGER);
    DbField TARIF_VALUE_X100 = new DbField(NAME, "TARIF_VALUE_X100", DbField.INTEGER);
    DbField TYPE = new DbField(NAME, "TYPE", DbField.INTEGER);
  }

  /**
   * Each slope row carries ELEMENT_ID and SLOPE_ID with a DURATION and a PRICE_X100. The
   * ELEMENT_ID column name also appears in PKF_RCS_CONFIG_ELEMENT_ASSOC and PKF_RCS_CONFIG_RETRY.
   */
  public interface PKF_RCS_TARIF_USER_SLOPE {
    String NAME = "PKF_RCS_TARIF_USER_SLOPE";
    DbField ELEMENT_ID = new DbField(NAME, "ELEMENT_ID", DbField.INTEGER);
    DbField SLOPE_ID = new DbField(NAME, "SLOPE_ID", DbField.INTEGER);
    DbField DURATION = new DbField(NAME, "DURATION", DbField.INTEGER);
    DbField PRICE_X100 = new DbField(NAME, "PRICE_X100", DbField.INTEGER);
  }

  /**
   * The user tariff tables share column names in a chain. PKF_RCS_TARIF_TF_USER_WEEK holds
   * TARIF_USERWEEK_ID, PKF_RCS_TARIF_USER_WEEK_DAY holds TARIF_WEEK_ID and TARIF_DAY_ID, and this
   * table holds TARIF_DAY_ID and TARIF_ELEMENT_ID. The entry tariff tables further down follow the
   * same shape.
   */
  public interface PKF_RCS_TARIF_USER_DAY_ELEM {
    String NAME = "PKF_RCS_TARIF_USER_DAY_ELEM";
    DbField TARIF_DAY_ID = new DbField(NAME, "TARIF_DAY_ID", DbField.INTEGER);
    DbField END_DATE = new DbField(NAME, "END_DATE", DbField.INTEGER);
    DbField TARIF_ELEMENT_ID = new DbField(NAME, "TARIF_ELEMENT_ID", DbField.INTEGER);
  }

  /**
   * DAY_ID is tagged DbField.DATE, while TARIF_DAY_ID beside it is INTEGER. HAS_END_DAY_IGNORED
   * has no counterpart in PKF_RCS_TARIF_ENTRY_WEEK_DAY.
   */
  public interface PKF_RCS_TARIF_USER_WEEK_DAY {
    String NAME = "PKF_RCS_TARIF_USER_WEEK_DAY";
    DbField TARIF_WEEK_ID = new DbField(NAME, "TARIF_WEEK_ID", DbField.INTEGER);
    DbField DAY_ID = new DbField(NAME, "DAY_ID", DbField.DATE);
    DbField TARIF_DAY_ID = new DbField(NAME, "TARIF_DAY_ID", DbField.INTEGER);
    DbField HAS_END_DAY_IGNORED = new DbField(NAME, "HAS_END_DAY_IGNORED", DbField.INTEGER);
  }

  /**
   * USER_CODE is tagged DbField.DATE here, while the USER_CODE of PKF_RCS_TARIF_UK_DAILY_USER is
   * tagged INTEGER.
   */
  public interface PKF_RCS_TARIF_TF_USER_WEEK {
    String NAME = "PKF_RCS_TARIF_TF_USER_WEEK";
    DbField TARIF_ID = new DbField(NAME, "TARIF_ID", DbField.INTEGER);
    DbField USER_CODE = new DbField(NAME, "USER_CODE", DbField.DATE);
    DbField TARIF_USERWEEK_ID = new DbField(NAME, "TARIF_USERWEEK_ID", DbField.INTEGER);
  }

  /**
   * Has the TARIF_DAY_ID and END_DATE of PKF_RCS_TARIF_USER_DAY_ELEM, but IS_OPENED where that
   * table has TARIF_ELEMENT_ID.
   */
  public interface PKF_RCS_TARIF_ENTRY_DAY_ELEM {
    String NAME = "PKF_RCS_TARIF_ENTRY_DAY_ELEM";
    DbField TARIF_DAY_ID = new DbField(NAME, "TARIF_DAY_ID", DbField.INTEGER);
    DbField END_DATE = new DbField(NAME, "END_DATE", DbField.INTEGER);
    DbField IS_OPENED = new DbField(NAME, "IS_OPENED", DbField.INTEGER);
  }

  /**
   * Has the same three columns as PKF_RCS_TARIF_USER_WEEK_DAY, without HAS_END_DAY_IGNORED. The
   * two interfaces still hold separate DbField objects bound to different table names.
   */
  public interface PKF_RCS_TARIF_ENTRY_WEEK_DAY {
    String NAME = "PKF_RCS_TARIF_ENTRY_WEEK_DAY";
    DbField TARIF_WEEK_ID = new DbField(NAME, "TARIF_WEEK_ID", DbField.INTEGER);
    DbField DAY_ID = new DbField(NAME, "DAY_ID", DbField.DATE);
    DbField TARIF_DAY_ID = new DbField(NAME, "TARIF_DAY_ID", DbField.INTEGER);
  }

  /**
   * ENTRY_CODE is tagged DbField.DATE, like USER_CODE in PKF_RCS_TARIF_TF_USER_WEEK.
   * TARIF_ENTRYWEEK_ID sits where TARIF_USERWEEK_ID sits in that table.
   */
  public interface PKF_RCS_TARIF_TF_ENTRY_WEEK {
    String NAME = "PKF_RCS_TARIF_TF_ENTRY_WEEK";
    DbField TARIF_ID = new DbField(NAME, "TARIF_ID", DbField.INTEGER);
    DbField ENTRY_CODE = new DbField(NAME, "ENTRY_CODE", DbField.DATE);
    DbField TARIF_ENTRYWEEK_ID = new DbField(NAME, "TARIF_ENTRYWEEK_ID", DbField.INTEGER);
  }

  /**
   * This table and PKF_RCS_AUTH_AMOUNTS_TYPE each hold CONFIG_ID and one INTEGER value column.
   * PKF_RCS_AUTH_AMOUNTS below carries a USERn_TYPE and a USERn_LIST_CONFIG_ID column for each of
   * five user slots.
   */
  public interface PKF_RCS_AUTH_AMOUNTS_LIST {
    String NAME = "PKF_RCS_AUTH_AMOUNTS_LIST";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField AMOUNT_VALUE_X100 = new DbField(NAME, "AMOUNT_VALUE_X100", DbField.INTEGER);
  }

  public interface PKF_RCS_AUTH_AMOUNTS_TYPE {
    String NAME = "PKF_RCS_AUTH_AMOUNTS_TYPE";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField TYPE = new DbField(NAME, "TYPE", DbField.INTEGER);
  }

  /**
   * All eleven columns are INTEGER-tagged: CONFIG_ID plus a TYPE and LIST_CONFIG_ID pair for each
   * of USER1 to USER5. Adding a slot means adding both constants of its pair.
   */
  public interface PKF_RCS_AUTH_AMOUNTS {
    String NAME = "PKF_RCS_AUTH_AMOUNTS";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField USER1_TYPE = new DbField(NAME, "USER1_TYPE", DbField.INTEGER);
    DbField USER1_LIST_CONFIG_ID = new DbField(NAME, "USER1_LIST_CONFIG_ID", DbField.INTEGER);
    DbField USER2_TYPE = new DbField(NAME, "USER2_TYPE", DbField.INTEGER);
    DbField USER2_LIST_CONFIG_ID = new DbField(NAME, "USER2_LIST_CONFIG_ID", DbField.INTEGER);
    DbField USER3_TYPE = new DbField(NAME, "USER3_TYPE", DbField.INTEGER);
    DbField USER3_LIST_CONFIG_ID = new DbField(NAME, "USER3_LIST_CONFIG_ID", DbField.INTEGER);
    DbField USER4_TYPE = new DbField(NAME, "USER4_TYPE", DbField.INTEGER);
    DbField USER4_LIST_CONFIG_ID = new DbField(NAME, "USER4_LIST_CONFIG_ID", DbField.INTEGER);
    DbField USER5_TYPE = new DbField(NAME, "USER5_TYPE", DbField.INTEGER);
    DbField USER5_LIST_CONFIG_ID = new DbField(NAME, "USER5_LIST_CONFIG_ID", DbField.INTEGER);
  }

  /**
   * Holds two columns, the INTEGER CONFIG_ID and the STRING-tagged CRYPTAGE_KEY.
   */
  public interface PKF_RCS_PREPCONF_CRYPTAGE_KEY {
    String NAME = "PKF_RCS_PREPCONF_CRYPTAGE_KEY";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField CRYPTAGE_KEY = new DbField(NAME, "CRYPTAGE_KEY", DbField.STRING);
  }

  /**
   * All fourteen columns are INTEGER-tagged: CONFIG_ID, PAYONERECLIM_ID,
   * PAYONERECLIM_IN_RAM_OR_ROM, NUMBER_OF_USERS, then a VALUE and PERIOD pair for each of USER1 to
   * USER5. The column set fixes five pairs, whatever NUMBER_OF_USERS holds.
   */
  public interface PKF_RCS_PREPCONF_PAYONERECLIM {
    String NAME = "PKF_RCS_PREPCONF_PAYONERECLIM";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField PAYONERECLIM_ID = new DbField(NAME, "PAYONERECLIM_ID", DbField.INTEGER);
    DbField PAYONERECLIM_IN_RAM_OR_ROM = new DbField(NAME, "PAYONERECLIM_IN_RAM_OR_ROM", DbField.INTEGER);
    DbField NUMBER_OF_USERS = new DbField(NAME, "NUMBER_OF_USERS", DbField.INTEGER);
    DbField USER1_VALUE = new DbField(NAME, "USER1_VALUE", DbField.INTEGER);
    DbField USER1_PERIOD = new DbField(NAME, "USER1_PERIOD", DbField.INTEGER);
    DbField USER2_VALUE = new DbField(NAME, "USER2_VALUE", DbField.INTEGER);
    DbField USER2_PERIOD = new DbField(NAME, "USER2_PERIOD", DbField.INTEGER);
    DbField USER3_VALUE = new DbField(NAME, "USER3_VALUE", DbField.INTEGER);
    DbField USER3_PERIOD = new DbField(NAME, "USER3_PERIOD", DbField.INTEGER);
    DbField USER4_VALUE = new DbField(NAME, "USER4_VALUE", DbField.INTEGER);
    DbField USER4_PERIOD = new DbField(NAME, "USER4_PERIOD", DbField.INTEGER);
    DbField USER5_VALUE = new DbField(NAME, "USER5_VALUE", DbField.INTEGER);
    DbField USER5_PERIOD = new DbField(NAME, "USER5_PERIOD", DbField.INTEGER);

  }

  /**
   * FILENAME and LOGO_DESCRIPTION are STRING columns. This table's column string is FILENAME,
   * without the underscore of the FILE_NAME columns in other tables, so the two spellings are not
   * interchangeable.
   */
  public interface PKF_RCS_PREPCONF_LOGOS {
    String NAME = "PKF_RCS_PREPCONF_LOGOS";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField FILENAME = new DbField(NAME, "FILENAME", DbField.STRING);
    DbField LOGO_DESCRIPTION = new DbField(NAME, "LOGO_DESCRIPTION", DbField.STRING);
    DbField MODIFICATION_DATE = new DbField(NAME, "MODIFICATION_DATE", DbField.DATE);
  }

  /**
   * The TARIF_UK tables share id column names with PKF_RCS_TARIF_UK. That table holds
   * TARIF_UK_MESSAGES_ID, the first column here, and TARIF_UK_WEEK_DAY_ID, the first column of
   * PKF_RCS_TARIF_UK_WEEK_DAY.
   */
  public interface PKF_RCS_TARIF_UK_MESSAGES {
    String NAME = "PKF_RCS_TARIF_UK_MESSAGES";
    DbField TARIF_UK_MESSAGES_ID = new DbField(NAME, "TARIF_UK_MESSAGES_ID", DbField.INTEGER);
    DbField MESSAGES_ID = new DbField(NAME, "MESSAGES_ID", DbField.INTEGER);
    DbField MESSAGE = new DbField(NAME, "MESSAGE", DbField.STRING);
  }

  /**
   * NAME is the short string PKF_RCS_TARIF_UK_OPEN, not the interface name. The first column's
   * string also names a column of PKF_RCS_TARIF_UK_DAILY, and the other six columns come in BEGIN
   * and END pairs for COIN, CARD and NOTE.
   */
  public interface PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN {
    String NAME = "PKF_RCS_TARIF_UK_OPEN";
    DbField TARIF_UK_TIME_DAY_ALL_OPEN_ID = new DbField(NAME, "TARIF_UK_TIME_DAY_ALL_OPEN_ID", DbField.INTEGER);
    DbField OPEN_COIN_BEGIN = new DbField(NAME, "OPEN_COIN_BEGIN", DbField.INTEGER);
    DbField OPEN_COIN_END = new DbField(NAME, "OPEN_COIN_END", DbField.INTEGER);
    DbField OPEN_CARD_BEGIN = new DbField(NAME, "OPEN_CARD_BEGIN", DbField.INTEGER);
    DbField OPEN_CARD_END = new DbField(NAME, "OPEN_CARD_END", DbField.INTEGER);
    DbField OPEN_NOTE_BEGIN = new DbField(NAME, "OPEN_NOTE_BEGIN", DbField.INTEGER);
    DbField OPEN_NOTE_END = new DbField(NAME, "OPEN_NOTE_END", DbField.INTEGER);
  }

  /**
   * NAME is the string PKF_RCS_TARIF_UK_DAY_USER. Its first column, TARIF_UK_DAY_USER_PAYMENT_ID,
   * recurs in PKF_RCS_TARIF_UK_DAILY_USER.
   */
  public interface PKF_RCS_TARIF_UK_DAY_USER_PAYMENT {
    String NAME = "PKF_RCS_TARIF_UK_DAY_USER";
    DbField TARIF_UK_DAY_USER_PAYMENT_ID = new DbField(NAME, "TARIF_UK_DAY_USER_PAYMENT_ID", DbField.INTEGER);
    DbField PAYMENT_USER_BEGIN = new DbField(NAME, "PAYMENT_USER_BEGIN", DbField.INTEGER);
    DbField PAYMENT_USER_END = new DbField(NAME, "PAYMENT_USER_END", DbField.INTEGER);
    DbField TARIF_OPTION = new DbField(NAME, "TARIF_OPTION", DbField.INTEGER);
    DbField EXIT_TIME = new DbField(NAME, "EXIT_TIME", DbField.INTEGER);
    DbField PRINT_DOUBLE = new DbField(NAME, "PRINT_DOUBLE", DbField.INTEGER);
    DbField OVER_PAYMENT = new DbField(NAME, "OVER_PAYMENT", DbField.INTEGER);
  }

  /**
   * TARIF_OPTION also appears in PKF_RCS_TARIF_UK_DAY_USER_PAYMENT. PAYMENT_TICKET_BEGIN and
   * PAYMENT_TICKET_END form a BEGIN and END pair, like PAYMENT_USER_BEGIN and PAYMENT_USER_END
   * there. The id column recurs in PKF_RCS_TARIF_UK_DAILY_USER.
   */
  public interface PKF_RCS_TARIF_UK_DESCR_TARIF {
    String NAME = "PKF_RCS_TARIF_UK_DESCR_TARIF";
    DbField TARIF_UK_DESCR_TARIF_ID = new DbField(NAME, "TARIF_UK_DESCR_TARIF_ID", DbField.INTEGER);
    DbField TARIF_OPTION = new DbField(NAME, "TARIF_OPTION", DbField.INTEGER);
    DbField PAYMENT_TICKET_BEGIN = new DbField(NAME, "PAYMENT_TICKET_BEGIN", DbField.INTEGER);
    DbField PAYMENT_TICKET_END = new DbField(NAME, "PAYMENT_TICKET_END", DbField.INTEGER);
    DbField AMOUNT = new DbField(NAME, "AMOUNT", DbField.INTEGER);
    DbField DAYS_NUMBER = new DbField(NAME, "DAYS_NUMBER", DbField.INTEGER);
    DbField TIME_OR_NUMBER = new DbField(NAME, "TIME_OR_NUMBER", DbField.INTEGER);
  }

  /**
   * Holds two INTEGER columns. TARIF_UK_DAILY_ID recurs in PKF_RCS_TARIF_UK_NUM_DOWNLOAD.
   */
  public interface PKF_RCS_TARIF_UK_DAILY {
    String NAME = "PKF_RCS_TARIF_UK_DAILY";
    DbField TARIF_UK_DAILY_ID = new DbField(NAME, "TARIF_UK_DAILY_ID", DbField.INTEGER);
    DbField TARIF_UK_TIME_DAY_ALL_OPEN_ID = new DbField(NAME, "TARIF_UK_TIME_DAY_ALL_OPEN_ID", DbField.INTEGER);
  }

  /**
   * Each row carries a USER_CODE with one day-user-payment id and one description id, both column
   * names taken from the tables above.
   */
  public interface PKF_RCS_TARIF_UK_DAILY_USER {
    String NAME = "PKF_RCS_TARIF_UK_DAILY_USER";
    DbField TARIF_UK_DAILY_USER_ID = new DbField(NAME, "TARIF_UK_DAILY_USER_ID", DbField.INTEGER);
    DbField USER_CODE = new DbField(NAME, "USER_CODE", DbField.INTEGER);
    DbField TARIF_UK_DAY_USER_PAYMENT_ID = new DbField(NAME, "TARIF_UK_DAY_USER_PAYMENT_ID", DbField.INTEGER);
    DbField TARIF_UK_DESCR_TARIF_ID = new DbField(NAME, "TARIF_UK_DESCR_TARIF_ID", DbField.INTEGER);
  }

  /**
   * Holds one INTEGER id column for each weekday from MONDAY to SUNDAY, plus PUBLIC_ALLOC_ID and
   * COMMERCIAL_ALLOC_ID, making ten columns with the key. The set of days is fixed by these
   * constants.
   */
  public interface PKF_RCS_TARIF_UK_WEEK_DAY {
    String NAME = "PKF_RCS_TARIF_UK_WEEK_DAY";
    DbField TARIF_UK_WEEK_DAY_ID = new DbField(NAME, "TARIF_UK_WEEK_DAY_ID", DbField.INTEGER);
    DbField MONDAY_ALLOC_ID = new DbField(NAME, "MONDAY_ALLOC_ID", DbField.INTEGER);
    DbField TUESDAY_ALLOC_ID = new DbField(NAME, "TUESDAY_ALLOC_ID", DbField.INTEGER);
    DbField WEDNESDAY_ALLOC_ID = new DbField(NAME, "WEDNESDAY_ALLOC_ID", DbField.INTEGER);
    DbField THURSDAY_ALLOC_ID = new DbField(NAME, "THURSDAY_ALLOC_ID", DbField.INTEGER);
    DbField FRIDAY_ALLOC_ID = new DbField(NAME, "FRIDAY_ALLOC_ID", DbField.INTEGER);
    DbField SATURDAY_ALLOC_ID = new DbField(NAME, "SATURDAY_ALLOC_ID", DbField.INTEGER);
    DbField SUNDAY_ALLOC_ID = new DbField(NAME, "SUNDAY_ALLOC_ID", DbField.INTEGER);
    DbField PUBLIC_ALLOC_ID = new DbField(NAME, "PUBLIC_ALLOC_ID", DbField.INTEGER);
    DbField COMMERCIAL_ALLOC_ID = new DbField(NAME, "COMMERCIAL_ALLOC_ID", DbField.INTEGER);
  }

  /**
   * Besides its id columns it carries NB_USER, NB_TABLE_DAILY and a second week-day id,
   * TARIF_UK_WEEK_DAY_RESERV_ID. It also holds DATE_DEB_RESERV and DATE_END_RESERV, its only
   * DATE-tagged columns.
   */
  public interface PKF_RCS_TARIF_UK {
    String NAME = "PKF_RCS_TARIF_UK";
    DbField TARIF_UK_ID = new DbField(NAME, "TARIF_UK_ID", DbField.INTEGER);
    DbField TARIF_UK_NUMBER_ID = new DbField(NAME, "TARIF_UK_NUMBER_ID", DbField.INTEGER);
    DbField TARIF_UK_DEVICE_ID = new DbField(NAME, "TARIF_UK_DEVICE_ID", DbField.INTEGER);
    DbField NB_USER = new DbField(NAME, "NB_USER", DbField.INTEGER);
    DbField NB_TABLE_DAILY = new DbField(NAME, "NB_TABLE_DAILY", DbField.INTEGER);
    DbField TARIF_UK_MESSAGES_ID = new DbField(NAME, "TARIF_UK_MESSAGES_ID", DbField.INTEGER);
    DbField TARIF_UK_WEEK_DAY_ID = new DbField(NAME, "TARIF_UK_WEEK_DAY_ID", DbField.INTEGER);
    DbField TARIF_UK_WEEK_DAY_RESERV_ID = new DbField(NAME, "TARIF_UK_WEEK_DAY_RESERV_ID", DbField.INTEGER);
    DbField DATE_DEB_RESERV = new DbField(NAME, "DATE_DEB_RESERV", DbField.DATE);
    DbField DATE_END_RESERV = new DbField(NAME, "DATE_END_RESERV", DbField.DATE);
  }

  /**
   * Holds three INTEGER columns: its own id, a TARIF_UK_DAILY_ID and NUMBER_DOWNLOAD.
   */
  public interface PKF_RCS_TARIF_UK_NUM_DOWNLOAD {
    String NAME = "PKF_RCS_TARIF_UK_NUM_DOWNLOAD";
    DbField TARIF_UK_NUM_DOWNLOAD_ID = new DbField(NAME, "TARIF_UK_NUM_DOWNLOAD_ID", DbField.INTEGER);
    DbField TARIF_UK_DAILY_ID = new DbField(NAME, "TARIF_UK_DAILY_ID", DbField.INTEGER);
    DbField NUMBER_DOWNLOAD = new DbField(NAME, "NUMBER_DOWNLOAD", DbField.INTEGER);
  }

  /**
   * NAME is the string PKF_RCS_PREPCONF_LOGOS_DISPLAY. LOGO_IDS and PARAMS are STRING columns,
   * beside the INTEGER TYPE and PRIORITY.
   */
  public interface PKF_RCS_PREPCONF_LOGOS_STATIC_DISPLAYER{
    String NAME = "PKF_RCS_PREPCONF_LOGOS_DISPLAY";
    DbField CONFIG_ID = new DbField(NAME,"CONFIG_ID", DbField.INTEGER);
    DbField LOGO_IDS = new DbField(NAME,"LOGO_IDS",DbField.STRING);
    /**
     * This is the only field in the file built with the two-argument DbField constructor, so no
     * type tag is passed here and its type is whatever that constructor sets.
     */
    DbField MULTI_LOGOS_PERIOD = new DbField(NAME,"MULTI_LOGOS_PERIOD");
    DbField TYPE = new DbField(NAME,"TYPE",DbField.INTEGER);
    DbField PRIORITY = new DbField(NAME,"PRIORITY",DbField.INTEGER);
    DbField PARAMS = new DbField(NAME,"PARAMS",DbField.STRING);
  }

  /**
   * Pairs ELEMENT_ID with CONFIG_ID. PKF_RCS_CONFIG_RETRY repeats both column names and adds
   * DATE_CONFIG_APPLIED and NB_RETRY.
   */
  public interface PKF_RCS_CONFIG_ELEMENT_ASSOC {
    String NAME = "PKF_RCS_CONFIG_ELEMENT_ASSOC";
    DbField ELEMENT_ID = new DbField(NAME, "ELEMENT_ID", DbField.INTEGER);
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
  }

  /**
   * All six SCREEN tables share CONFIG_ID. Every one except this table and PKF_RCS_SCREEN_TYPE has
   * LANGUE_ID, and SCREEN_NB appears in SCREEN_ELEMENT, SCREEN_LINE and SCREEN_LOGO. This table
   * and SCREEN_ELEMENT share CONFIG_LANGUE_ID.
   */
  public interface PKF_RCS_SCREEN {
    String NAME = "PKF_RCS_SCREEN";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField SCREEN_CODE = new DbField(NAME, "SCREEN_CODE", DbField.INTEGER);
    DbField CONFIG_LANGUE_ID = new DbField(NAME, "CONFIG_LANGUE_ID", DbField.INTEGER);
    DbField DISPLAY_TIME = new DbField(NAME, "DISPLAY_TIME", DbField.INTEGER);
    DbField LATENCE_TIME = new DbField(NAME, "LATENCE_TIME", DbField.INTEGER);
  }

  public interface PKF_RCS_SCREEN_TYPE {
    String NAME = "PKF_RCS_SCREEN_TYPE";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField SCREEN_ID = new DbField(NAME, "SCREEN_ID", DbField.INTEGER);
    DbField SCREEN_TYPE = new DbField(NAME, "SCREEN_TYPE", DbField.INTEGER);
  }

  public interface PKF_RCS_SCREEN_ELEMENT {
    String NAME = "PKF_RCS_SCREEN_ELEMENT";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField CONFIG_LANGUE_ID = new DbField(NAME, "CONFIG_LANGUE_ID", DbField.INTEGER);
    DbField LANGUE_ID = new DbField(NAME, "LANGUE_ID", DbField.INTEGER);
    DbField SCREEN_NB = new DbField(NAME, "SCREEN_NB", DbField.INTEGER);
    DbField LINE_SCREEN_ID = new DbField(NAME, "LINE_SCREEN_ID", DbField.INTEGER);
    DbField TYPE_ID = new DbField(NAME, "TYPE_ID", DbField.INTEGER);
  }

  /**
   * LINE_MODE and LINE_TEXT are STRING columns. Each row names a LANGUE_ID, SCREEN_NB and LINE_NB
   * under a CONFIG_ID.
   */
  public interface PKF_RCS_SCREEN_LINE {
    String NAME = "PKF_RCS_SCREEN_LINE";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField LANGUE_ID = new DbField(NAME, "LANGUE_ID", DbField.INTEGER);
    DbField SCREEN_NB = new DbField(NAME, "SCREEN_NB", DbField.INTEGER);
    DbField LINE_NB = new DbField(NAME, "LINE_NB", DbField.INTEGER);
    DbField LINE_MODE = new DbField(NAME, "LINE_MODE", DbField.STRING);
    DbField LINE_TEXT = new DbField(NAME, "LINE_TEXT", DbField.STRING);
  }

  public interface PKF_RCS_SCREEN_LANGUE {
    String NAME = "PKF_RCS_SCREEN_LANGUE";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField LANGUE_ID = new DbField(NAME, "LANGUE_ID", DbField.INTEGER);
    DbField LANGUE_CODE_ID = new DbField(NAME, "LANGUE_CODE_ID", DbField.INTEGER);
  }
  
  public interface PKF_RCS_SCREEN_LOGO {
    String NAME = "PKF_RCS_SCREEN_LOGO";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField LANGUE_ID = new DbField(NAME, "LANGUE_ID", DbField.INTEGER);
    DbField SCREEN_NB = new DbField(NAME, "SCREEN_NB", DbField.INTEGER);
    DbField LOGO_NAME = new DbField(NAME, "LOGO_NAME", DbField.STRING);
    DbField LOGO_DESC = new DbField(NAME, "LOGO_DESC", DbField.STRING);
  }
  
  /**
   * NAME is the string PKF_RCS_AUTO_PARAMS. It is the only table here with PARK_ID, EVENT_ID and
   * PARAM_ID, and it has no CONFIG_ID.
   */
  public interface PKF_RCS_AUTO_DOWNLOAD_PARAMS {
    String NAME = "PKF_RCS_AUTO_PARAMS";
    DbField PARK_ID = new DbField(NAME, "PARK_ID", DbField.INTEGER);
    DbField EVENT_ID = new DbField(NAME, "EVENT_ID", DbField.INTEGER);
    DbField PARAM_ID = new DbField(NAME, "PARAM_ID", DbField.INTEGER);
  }

  /**
   * Like PKF_RCS_MODEM_CONF, PKF_RCS_AUDIO_FILE and PKF_RCS_WHITE_LIST, this table pairs CONFIG_ID
   * with one STRING column holding a URL.
   */
  public interface PKF_RCS_TARIFF_PPML {
    String NAME = "PKF_RCS_TARIFF_PPML";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField TARIFF_PPML_URL = new DbField(NAME, "TARIFF_PPML_URL", DbField.STRING);
  }

  public interface PKF_RCS_MODEM_CONF {
    String NAME = "PKF_RCS_MODEM_CONF";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField FILE_URL = new DbField(NAME, "FILE_URL", DbField.STRING);
  }

  /**
   * PKF_BATCH_CHRONO_ID and NEOPS_BATCH_CHRONO_ID are column strings also used by
   * PKF_RCS_ORF_BACK_STATUS, though that interface names its constants differently. ORF_VERSION is
   * the only STRING column here.
   */
  public interface PKF_RCS_ORF_CONFIGS {
    String NAME = "PKF_RCS_ORF_CONFIGS";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField PKF_BATCH_CHRONO_ID = new DbField(NAME, "PKF_BATCH_CHRONO_ID", DbField.INTEGER);
    DbField NB_REPEAT = new DbField(NAME, "NB_REPEAT", DbField.INTEGER);
    DbField REPETITION_TIME = new DbField(NAME, "REPETITION_TIME", DbField.INTEGER);
    DbField ORF_VERSION = new DbField(NAME, "ORF_VERSION", DbField.STRING);
    DbField NEOPS_BATCH_CHRONO_ID = new DbField(NAME, "NEOPS_BATCH_CHRONO_ID", DbField.INTEGER);

  }

  /**
   * ORF_NUM, ARG_ID and ARG_VALUE are STRING columns, so each row carries a single ARG_ID and
   * ARG_VALUE. PKF_RCS_ORF_BACK_STATUS has plural ARG_IDS and ARG_VALUES columns instead.
   */
  public interface PKF_RCS_ORF_APPLY {
    String NAME = "PKF_RCS_ORF_APPLY";
    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField ORF_ID = new DbField(NAME, "ORF_ID", DbField.INTEGER);
    DbField ORF_NUM = new DbField(NAME, "ORF_NUM", DbField.STRING);
    DbField ARG_ID = new DbField(NAME, "ARG_ID", DbField.STRING);
    DbField ARG_VALUE = new DbField(NAME, "ARG_VALUE", DbField.STRING);
  }

  public interface PKF_RCS_ORF_BACK_STATUS {
    String NAME = "PKF_RCS_ORF_BACK_STATUS";
    /**
     * The constant PKF_BATCH_ID refers to the column PKF_BATCH_CHRONO_ID, and NEOPS_ID on the next
     * line to NEOPS_BATCH_CHRONO_ID. To find every use of these columns, search by column string,
     * not by constant name.
     */
    DbField PKF_BATCH_ID = new DbField(NAME,"PKF_BATCH_CHRONO_ID",DbField.INTEGER);
    DbField NEOPS_ID = new DbField(NAME, "NEOPS_BATCH_CHRONO_ID",DbField.INTEGER);
    DbField ORF_NUM = new DbField(NAME,"ORF_NUM", DbField.INTEGER);
    DbField EXEC_TIME = new DbField(NAME,"EXEC_TIME",DbField.DATE);
    DbField STATUS_ID = new DbField(NAME,"STATUS_ID",DbField.INTEGER);
    DbField ARG_IDS = new DbField(NAME,"ARG_IDS",DbField.STRING);
    DbField ARG_VALUES = new DbField(NAME,"ARG_VALUES",DbField.STRING);
  }
  
  public interface PKF_RCS_AUDIO_FILE {
    String NAME = "PKF_RCS_AUDIO_FILE";
    DbField CONFIG_ID = new DbField(NAME,"CONFIG_ID", DbField.INTEGER);
    DbField FILE_URL = new DbField(NAME,"FILE_URL",DbField.STRING);
  }
  
  /**
   * DATE_CONFIG_APPLIED is tagged TIMESTAMP, like the column of the same name in
   * PKF_RCS_CONFIG_SUBSETS. NB_RETRY is INTEGER.
   */
  public interface PKF_RCS_CONFIG_RETRY {
    String NAME = "PKF_RCS_CONFIG_RETRY";
    DbField ELEMENT_ID = new DbField(NAME,"ELEMENT_ID", DbField.INTEGER);
    DbField CONFIG_ID = new DbField(NAME,"CONFIG_ID", DbField.INTEGER);
    DbField DATE_CONFIG_APPLIED = new DbField(NAME,"DATE_CONFIG_APPLIED",DbField.TIMESTAMP);
    DbField NB_RETRY = new DbField(NAME,"NB_RETRY",DbField.INTEGER);
  }
  
  public interface PKF_RCS_BATCH_FILE {
    String NAME = "PKF_RCS_BATCH_FILE";
    DbField CONFIG_ID = new DbField(NAME,"CONFIG_ID", DbField.INTEGER);
    DbField BATCH_FILE_URL = new DbField(NAME,"BATCH_FILE_URL", DbField.INTEGER);
    /**
     * The constant SERVER_FILES_PATHS refers to the column FILES_URL. Renaming the constant leaves
     * the column unchanged.
     */
    DbField SERVER_FILES_PATHS = new DbField(NAME,"FILES_URL",DbField.STRING);
  }
  
  public interface PKF_RCS_WHITE_LIST {
    String NAME = "PKF_RCS_WHITE_LIST";
    DbField CONFIG_ID = new DbField(NAME,"CONFIG_ID", DbField.INTEGER);
    DbField WHITE_LIST_URL = new DbField(NAME,"WHITE_LIST_URL",DbField.STRING);
  }

  /**
   * NAME is PKF_RCS_NEOPS_DISTRIB, without the PREPCONF part of the interface name. DOWNLOAD_TIME
   * is tagged STRING, and EXPIRY_DATE uses DbField.TIME, the only TIME tag in this file.
   */
  public interface PKF_RCS_PREPCONF_NEOPS_DISTRIB{
    String NAME = "PKF_RCS_NEOPS_DISTRIB";
    DbField CONFIG_ID = new DbField(NAME,"CONFIG_ID", DbField.INTEGER);
    DbField DISTRIB_NAME = new DbField(NAME,"DISTRIB_NAME",DbField.STRING);
    DbField DOWNLOAD_TIME = new DbField(NAME,"DOWNLOAD_TIME",DbField.STRING);
    DbField EXPIRY_DATE = new DbField(NAME,"EXPIRY_DATE",DbField.TIME);
    
    
  }

  /**
   * This table and PKF_RCS_PREPCONF_DEBIT2 declare the same seven columns with the same tags:
   * CONFIG_ID, USER1 to USER5 VALUE_CENTS and AMENDE_VALUE_CENTS. They differ only in NAME, and
   * the _10USER variants below extend the same layout to ten user columns.
   */
  public interface PKF_RCS_PREPCONF_DEBIT1{
    String NAME = "PKF_RCS_PREPCONF_DEBIT1";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField USER1_VALUE_CENTS = new DbField(NAME, "USER1_VALUE_CENTS", DbField.INTEGER);
    DbField USER2_VALUE_CENTS = new DbField(NAME, "USER2_VALUE_CENTS", DbField.INTEGER);
    DbField USER3_VALUE_CENTS = new DbField(NAME, "USER3_VALUE_CENTS", DbField.INTEGER);
    DbField USER4_VALUE_CENTS = new DbField(NAME, "USER4_VALUE_CENTS", DbField.INTEGER);
    DbField USER5_VALUE_CENTS = new DbField(NAME, "USER5_VALUE_CENTS", DbField.INTEGER);
    DbField AMENDE_VALUE_CENTS = new DbField(NAME, "AMENDE_VALUE_CENTS", DbField.INTEGER);
  }


  public interface PKF_RCS_PREPCONF_DEBIT2{
    String NAME = "PKF_RCS_PREPCONF_DEBIT2";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField USER1_VALUE_CENTS = new DbField(NAME, "USER1_VALUE_CENTS", DbField.INTEGER);
    DbField USER2_VALUE_CENTS = new DbField(NAME, "USER2_VALUE_CENTS", DbField.INTEGER);
    DbField USER3_VALUE_CENTS = new DbField(NAME, "USER3_VALUE_CENTS", DbField.INTEGER);
    DbField USER4_VALUE_CENTS = new DbField(NAME, "USER4_VALUE_CENTS", DbField.INTEGER);
    DbField USER5_VALUE_CENTS = new DbField(NAME, "USER5_VALUE_CENTS", DbField.INTEGER);
    DbField AMENDE_VALUE_CENTS = new DbField(NAME, "AMENDE_VALUE_CENTS", DbField.INTEGER);
  }

  /**
   * Pairs CONFIG_ID with two STRING columns, FILE_URL and FILE_DIR. The FILE_URL column name also
   * appears in PKF_RCS_MODEM_CONF and PKF_RCS_AUDIO_FILE.
   */
  public interface PKF_RCS_GENERIC_CONF_FILE{
    String NAME = "PKF_RCS_GENERIC_CONF_FILE";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField FILE_URL = new DbField(NAME, "FILE_URL", DbField.STRING);
    DbField FILE_DIR = new DbField(NAME, "FILE_DIR", DbField.STRING);
  }

  /**
   * All twelve columns are INTEGER-tagged: CONFIG_ID, USER1 to USER10 VALUE_CENTS and
   * AMENDE_VALUE_CENTS. PKF_RCS_PREPCONF_DEBIT2_10USER repeats them exactly under its own NAME.
   */
  public interface PKF_RCS_PREPCONF_DEBIT1_10USER{
    String NAME = "PKF_RCS_PREPCONF_DEBIT1_10USER";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField USER1_VALUE_CENTS = new DbField(NAME, "USER1_VALUE_CENTS", DbField.INTEGER);
    DbField USER2_VALUE_CENTS = new DbField(NAME, "USER2_VALUE_CENTS", DbField.INTEGER);
    DbField USER3_VALUE_CENTS = new DbField(NAME, "USER3_VALUE_CENTS", DbField.INTEGER);
    DbField USER4_VALUE_CENTS = new DbField(NAME, "USER4_VALUE_CENTS", DbField.INTEGER);
    DbField USER5_VALUE_CENTS = new DbField(NAME, "USER5_VALUE_CENTS", DbField.INTEGER);
    DbField USER6_VALUE_CENTS = new DbField(NAME, "USER6_VALUE_CENTS", DbField.INTEGER);
    DbField USER7_VALUE_CENTS = new DbField(NAME, "USER7_VALUE_CENTS", DbField.INTEGER);
    DbField USER8_VALUE_CENTS = new DbField(NAME, "USER8_VALUE_CENTS", DbField.INTEGER);
    DbField USER9_VALUE_CENTS = new DbField(NAME, "USER9_VALUE_CENTS", DbField.INTEGER);
    DbField USER10_VALUE_CENTS = new DbField(NAME, "USER10_VALUE_CENTS", DbField.INTEGER);
    DbField AMENDE_VALUE_CENTS = new DbField(NAME, "AMENDE_VALUE_CENTS", DbField.INTEGER);
  }
  
  /**
   * Because its constants match DEBIT1_10USER name for name, code can switch between the two
   * interfaces and reach a field of the same name. Each DbField still refers to its own table
   * through NAME.
   */
  public interface PKF_RCS_PREPCONF_DEBIT2_10USER{
    String NAME = "PKF_RCS_PREPCONF_DEBIT2_10USER";

    DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
    DbField USER1_VALUE_CENTS = new DbField(NAME, "USER1_VALUE_CENTS", DbField.INTEGER);
    DbField USER2_VALUE_CENTS = new DbField(NAME, "USER2_VALUE_CENTS", DbField.INTEGER);
    DbField USER3_VALUE_CENTS = new DbField(NAME, "USER3_VALUE_CENTS", DbField.INTEGER);
    DbField USER4_VALUE_CENTS = new DbField(NAME, "USER4_VALUE_CENTS", DbField.INTEGER);
    DbField USER5_VALUE_CENTS = new DbField(NAME, "USER5_VALUE_CENTS", DbField.INTEGER);
    DbField USER6_VALUE_CENTS = new DbField(NAME, "USER6_VALUE_CENTS", DbField.INTEGER);
    DbField USER7_VALUE_CENTS = new DbField(NAME, "USER7_VALUE_CENTS", DbField.INTEGER);
    DbField USER8_VALUE_CENTS = new DbField(NAME, "USER8_VALUE_CENTS", DbField.INTEGER);
    DbField USER9_VALUE_CENTS = new DbField(NAME, "USER9_VALUE_CENTS", DbField.INTEGER);
    DbField USER10_VALUE_CENTS = new DbField(NAME, "USER10_VALUE_CENTS", DbField.INTEGER);
    DbField AMENDE_VALUE_CENTS = new DbField(NAME, "AMENDE_VALUE_CENTS", DbField.INTEGER);
  }
}
