/*
 * Names the database tables and columns that hold users' contact addresses. Each nested interface
 * gives a table name in NAME and one DbField per column, and every field is built from that same
 * NAME, so it stays tied to its table. The four address tables share the USER_ID_GEN and
 * ADDR_NAME_GEN columns. MAPPING_FACTORY pairs a type alias with a factory class name, and
 * MIGRATION holds a done flag. ContactAddressStorer uses the general, mapping and migration tables
 * through these constants.
 */
package com.lordevik.tt.genSrv.Services.messageService.store.userAdmin;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public interface CARepository {

  /**
   * Holds the common row for each address. The storer selects rows by USER_ID and rebuilds each
   * one with the factory found by TM_ALIAS, then sets IS_EXTERNAL, the two locale parts and
   * ROUTE_USED on it.
   */
  public interface GENER_ADDR {
    public static final String NAME = "GEN_MS_GENER_ADDR"; 
    public static final DbField USER_ID = new DbField(NAME, "USER_ID_GEN");
    public static final DbField ADDR_NAME = new DbField(NAME, "ADDR_NAME_GEN");
    public static final DbField TM_ALIAS = new DbField(NAME, "TM_ALIAS");
    public static final DbField IS_EXTERNAL = new DbField(NAME, "IS_EXTERNAL");
    public static final DbField ROUTE_USED = new DbField(NAME, "ROUTE_USED");
    public static final DbField LOCALE_LAN = new DbField(NAME, "LOCALE_LAN");
    public static final DbField LOCALE_COUN = new DbField(NAME, "LOCALE_COUN");
  }
  
  public interface PHONE_ADDR {
    public static final String NAME = "GEN_MS_PHONE_ADDR"; 
    public static final DbField USER_ID = new DbField(NAME, "USER_ID_GEN");
    public static final DbField ADDR_NAME = new DbField(NAME, "ADDR_NAME_GEN");
    public static final DbField PHONE_NUMBER = new DbField(NAME, "PHONE_NUMBER");
  }
  
  public interface EMAIL_ADDR {
    public static final String NAME = "GEN_MS_EMAIL_ADDR"; 
    public static final DbField USER_ID = new DbField(NAME, "USER_ID_GEN");
    public static final DbField ADDR_NAME = new DbField(NAME, "ADDR_NAME_GEN");
    public static final DbField EMAIL_ADDR = new DbField(NAME, "EMAIL_ADDR");
    public static final DbField SUBJECT = new DbField(NAME, "SUBJECT");
    public static final DbField SUBJECT_AS_PREFIX = new DbField(NAME, "SUBJECT_AS_PREFIX");
    public static final DbField ACK_RCPT = new DbField(NAME, "ACK_RCPT");
  }
  
  public interface FTP_ADDR {
    public static final String NAME = "GEN_MS_FTP_ADDR"; 
    public static final DbField USER_ID = new DbField(NAME, "USER_ID_GEN");
    public static final DbField ADDR_NAME = new DbField(NAME, "ADDR_NAME_GEN");
    public static final DbField HOST_SITE_WM = new DbField(NAME, "HOST_SITE_WM");
    public static final DbField FTP_HOST = new DbField(NAME, "FTP_HOST");
    public static final DbField FTP_PORT = new DbField(NAME, "FTP_PORT");
    public static final DbField FTP_USER = new DbField(NAME, "FTP_USER");
    public static final DbField FTP_PWD = new DbField(NAME, "FTP_PWD");
  }
  
  /**
   * TM_ALIAS is the key of the storer's factory map, and FACTORY_CLASS is instantiated by name at
   * init. All rows are deleted and inserted again each time the message service connects.
   */
  public interface MAPPING_FACTORY {
    public static final String NAME = "GEN_MS_MAPPING_FACTORY"; 
    public static final DbField TM_ALIAS = new DbField(NAME, "TM_ALIAS");
    public static final DbField FACTORY_CLASS = new DbField(NAME, "FACTORY_CLASS");
  }
  
  /**
   * FLAG_DONE is read with getAsBoolean at init and set to 1 by the storer's setMigrationDone.
   */
  public interface MIGRATION {
    public static final String NAME = "GEN_MS_MIGRATION"; 
    public static final DbField FLAG_DONE = new DbField(NAME, "FLAG_DONE");
  }
}
