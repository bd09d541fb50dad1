/*
 * Extends the generic status codec with the element codes reported by F5 devices. After the parent
 * initialisation, implInit registers six entries in m_elementsMap, keyed by element code. Each
 * entry gives the field width in bytes, the read/write handler, a name string, the status object
 * type and the status object constructor. Each group of constants below describes one element.
 * Because put is used, an F5 entry replaces any parent entry with the same code.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib5;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.Parking.codec.IObjectConstructor;
import com.lordevik.tt.genSrv.ccf.Parking.codec.IProtocolBufferReadWrite;
import com.lordevik.tt.genSrv.ccf.Parking.codec.StatusCodec;

/**
 * Specific class for the F5 Status codec.
 */
public class F5StatusCodec extends StatusCodec
{

  // Frib coin counter
  private static final int COIN_NB_COD = 0x0001;
  /**
   * Coin element 0x0001 is 4 bytes wide and read as a long.
   */
  private static final int COIN_NB_SIZE = 4;
  private static final IProtocolBufferReadWrite.IProtocolBufferRW COIN_NB_RW = RW_LONG;
  private static final String COIN_NB_SG = "Value";
  private static final StatusObjectType COIN_NB_TYPE = StatusObjectType.COIN;
  private static final IObjectConstructor.IObjectConstr COIN_NB_CONSTR = COIN_MONEY_STATUS_OBJECT_CONSTR;

  // Frib coin value
  private static final int COIN_VALUE_COD = 0x0002;
  /**
   * Coin element 0x0002 is 2 bytes wide and read as an int. It shares the COIN type and
   * constructor with element 0x0001.
   */
  private static final int COIN_VALUE_SIZE = 2;
  private static final IProtocolBufferReadWrite.IProtocolBufferRW COIN_VALUE_RW = RW_INT;
  private static final String COIN_VALUE_SG = "Number";
  private static final StatusObjectType COIN_VALUE_TYPE = StatusObjectType.COIN;
  private static final IObjectConstructor.IObjectConstr COIN_VALUE_CONSTR = COIN_MONEY_STATUS_OBJECT_CONSTR;

  // Ticket stock
  private static final int TICKETS_COD = 0x0003;
  /**
   * Ticket element 0x0003 is 2 bytes wide and built with the printer status constructor.
   */
  private static final int TICKETS_SIZE = 2;
  private static final IProtocolBufferReadWrite.IProtocolBufferRW TICKETS_RW = RW_INT;
  private static final String TICKETS_SG = "Tickets";
  private static final StatusObjectType TICKETS_TYPE = StatusObjectType.TICKET_STOCK;
  private static final IObjectConstructor.IObjectConstr TICKETS_CONSTR = PRINTER_STATUS_OBJECT_CONSTR;

  // Battery
  private static final int BATTERY_COD = 0x0004;
  /**
   * Battery element 0x0004 is 2 bytes wide and read as an int.
   */
  private static final int BATTERY_SIZE = 2;
  private static final IProtocolBufferReadWrite.IProtocolBufferRW BATTERY_RW = RW_INT;
  private static final String BATTERY_SG = "BatteryLoadLevelcV";
  private static final StatusObjectType BATTERY_TYPE = StatusObjectType.BATTERY;
  private static final IObjectConstructor.IObjectConstr BATTERY_CONSTR = BATTERY_STATUS_OBJECT_CONSTR;

  // Connection date
  private static final int CONNECTION_DATE_COD = 0x89;
  /**
   * Element 0x89 is a 4-byte timestamp decoded through RW_TIMESTAMP_ANSI. It is filed under
   * GSM_COVERAGE and built with the same GSM constructor as element 0x48.
   */
  private static final int CONNECTION_DATE_SIZE = 4;
  private static final IProtocolBufferReadWrite.IProtocolBufferRW CONNECTION_DATE_RW = RW_TIMESTAMP_ANSI;
  private static final String CONNECTION_DATE_SG = "MeasurementDate";
  private static final StatusObjectType CONNECTION_DATE_TYPE = StatusObjectType.GSM_COVERAGE;
  private static final IObjectConstructor.IObjectConstr CONNECTION_DATE_CONSTR = GSM_STATUS_OBJECT_CONSTR;

  // Coverage
  private static final int COVERAGE_COD = 0x48;
  /**
   * Coverage element 0x48 is 2 bytes wide. It shares the GSM type and constructor with the
   * connection date.
   */
  private static final int COVERAGE_SIZE = 2;
  private static final IProtocolBufferReadWrite.IProtocolBufferRW COVERAGE_RW = RW_INT;
  private static final String COVERAGE_SG = "Coverage";
  private static final StatusObjectType COVERAGE_TYPE = StatusObjectType.GSM_COVERAGE;
  private static final IObjectConstructor.IObjectConstr COVERAGE_CONSTR = GSM_STATUS_OBJECT_CONSTR;

  /** {@inheritDoc} */
  protected void implInit(PropertyReader rdr) throws PropertyException
  {
    // The parent initialises first, so the F5 entries added next take precedence over any parent
    // entry with the same code.
    super.implInit(rdr);

    // Both coin elements are built with COIN_MONEY_STATUS_OBJECT_CONSTR but keep different widths
    // and handlers.
    m_elementsMap.put(COIN_NB_COD, new StatusElement(COIN_NB_SIZE, COIN_NB_RW, COIN_NB_SG, COIN_NB_TYPE, COIN_NB_CONSTR));
    m_elementsMap.put(COIN_VALUE_COD, new StatusElement(COIN_VALUE_SIZE, COIN_VALUE_RW, COIN_VALUE_SG, COIN_VALUE_TYPE,
      COIN_VALUE_CONSTR));
    m_elementsMap.put(TICKETS_COD, new StatusElement(TICKETS_SIZE, TICKETS_RW, TICKETS_SG, TICKETS_TYPE, TICKETS_CONSTR));
    m_elementsMap.put(BATTERY_COD, new StatusElement(BATTERY_SIZE, BATTERY_RW, BATTERY_SG, BATTERY_TYPE, BATTERY_CONSTR));
    m_elementsMap.put(CONNECTION_DATE_COD, new StatusElement(CONNECTION_DATE_SIZE, CONNECTION_DATE_RW, CONNECTION_DATE_SG,
      CONNECTION_DATE_TYPE, CONNECTION_DATE_CONSTR));
    m_elementsMap.put(COVERAGE_COD, new StatusElement(COVERAGE_SIZE, COVERAGE_RW, COVERAGE_SG, COVERAGE_TYPE, COVERAGE_CONSTR));
  }
}
