/*
 * Lists the kinds of status object. Each constant carries a numeric value, returned by getValue,
 * and an indicator flag, returned by isIndicator. A static map filled when the enum class is
 * initialised supplies the display label that toString returns.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Status objects type
 */
public enum StatusObjectType implements Serializable {
  /**
   * The first argument is the numeric type (1 to 23, in declaration order). The second is the
   * indicator flag.
   */
  BATTERY (1, true),
  TICKET_STOCK (2, true),
  GSM_COVERAGE(3,true),
  LAST_COMM (4,true),
  COIN(5, true),
  BILL(6,true),
  CHECK(7,true),
  COMM_COUNTERS(8, false),
  BITMAP(9, false),
  CRC_SERVER_AND_DEVICE_MODIF(10, false),
  CRC_ONLY_SERVER_MODIF(11, false),
  LIFE_ALARM_FREQUENCY(12, false),
  CELL(13, true),
  SUPPLY (14, false),
  AC(15, true),
  ATTACK_DETECTION(16, false),
  LAST_COIN_COL (17,true),
  LAST_NOTE_COL (18,true),
  LAST_CARD_COL (19,true),
  LAST_CHECK_COL(20,true),
  F6VERSION(21,false),
  CARD_INSERT_COUNTER(22,true),
  BITMAP_10_USERS(23, false);

  private static final long serialVersionUID = 2032361846049174008L;
  /**
   * Fixed per constant by the constructor; read through isIndicator.
   */
  private boolean m_isIndicator;
  private int m_type;

  private StatusObjectType(int type, boolean isIndicator){
    this.m_type = type;
    this.m_isIndicator = isIndicator;
  }
  public int getValue(){
    return this.m_type;
  }

  public boolean isIndicator(){
    return this.m_isIndicator;
  }

  /**
   * The static block gives a label to each of the 23 constants.
   */
  private final static Map<StatusObjectType, String> m_gHashTypeDescription;
  static {
    m_gHashTypeDescription = new HashMap<StatusObjectType, String>();
    m_gHashTypeDescription.put(BATTERY, "Battery");
    m_gHashTypeDescription.put(TICKET_STOCK, "Ticket stock");
    m_gHashTypeDescription.put(GSM_COVERAGE, "GSM coverage");
    m_gHashTypeDescription.put(LAST_COMM, "Last communication");
    m_gHashTypeDescription.put(COIN, "Coin");
    m_gHashTypeDescription.put(BILL, "Bill");
    m_gHashTypeDescription.put(CHECK, "Check");
    m_gHashTypeDescription.put(COMM_COUNTERS, "Communication counters");
    m_gHashTypeDescription.put(BITMAP, "Bitmap");
    m_gHashTypeDescription.put(CRC_SERVER_AND_DEVICE_MODIF,"CRC server and device modification");
    m_gHashTypeDescription.put(CRC_ONLY_SERVER_MODIF,"CRC only server modification");
    m_gHashTypeDescription.put(LIFE_ALARM_FREQUENCY, "Life alarm frequency");
    m_gHashTypeDescription.put(CELL, "Cell");
    m_gHashTypeDescription.put(SUPPLY, "Supply");
    m_gHashTypeDescription.put(AC, "AC");
    m_gHashTypeDescription.put(ATTACK_DETECTION, "Attack detection");
    m_gHashTypeDescription.put(LAST_COIN_COL, "Last coin collection");
    m_gHashTypeDescription.put(LAST_NOTE_COL, "Last note collection");
    m_gHashTypeDescription.put(LAST_CARD_COL, "Last card collection");
    m_gHashTypeDescription.put(LAST_CHECK_COL, "Last check collection");
    m_gHashTypeDescription.put(F6VERSION, "Frib6 Version");
    m_gHashTypeDescription.put(CARD_INSERT_COUNTER, "Card insertion number indicator");
    m_gHashTypeDescription.put(BITMAP_10_USERS, "Bitmap_10_users");
  }

  @Override
  public String toString() {
    String ret = m_gHashTypeDescription.get(this);
    // A constant without a label prints as an empty string rather than "null".
    if(ret == null) ret = "";
    return ret;
  }
}
