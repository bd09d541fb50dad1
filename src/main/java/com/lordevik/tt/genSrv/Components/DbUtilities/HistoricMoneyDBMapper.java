package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.MoneyIndicator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This class is used to map each result entries of a select from PKF_SS_INDIC_MONEY_LOG table to an {@link MoneyIndicator}. It filters also on the type 
 * as there is severals types in this table. 
 */
public abstract class HistoricMoneyDBMapper extends IndicatorDBMapper 
{
  /*
   * This enum is a mapping enum, it maps the value in DB and a constant
   */
  public enum IndicatorType
  {
    /**
     * Coins indicator
     */
    COINS(1),
    /**
     * Bank notes indicator
     */
    BANK_NOTES(2),
    /**
     * Checks indicator
     */
    CHECKS(3),
    /**
     * Cards indicator
     */
    CARDS(4);

    /**
     * This value is written straight into the SQL filter, so it must match the TYPE_ID values
     * stored in the table.
     */
    public int m_value;
    IndicatorType(int value) 
    {
      m_value = value;
    }
  }

  @Override
  public String getSQLHeader() 
  {
    Object[] fields = 
    {
      IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.DEVICE_ID,
      IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.DATE_SERVER,
      IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.MONEY_NUMBER,
      IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.MONEY_AMOUNT,
      IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.MONEY_RFID
    };
    Object[] tables = 
    {
      "PKF_SS_INDIC_MONEY_LOG",
      "PKF_TM_ELEMENT" 
    };
    return getQueryBuilder().createEquals(fields, tables);
  }

  /**
   * Adds a type filter after the parent clause, for example "... = 0  and <type field> = 2" for
   * BANK_NOTES.
   */
  @Override
  public String getSQLExtraWhere() 
  {
    // The parent clause is never null here, so it is always prefixed before the " and ".
    StringBuffer sb = new StringBuffer(super.getSQLExtraWhere());
    sb.append(" and ");
    sb.append(IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.TYPE_ID.getField());
    sb.append(" = ");
    // getIndicatorType must not return null, or building the filter throws.
    sb.append(getIndicatorType().m_value);
    return sb.toString();
  }

  @Override
  protected DbField getDeviceIdField() 
  {
    return IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.DEVICE_ID;
  }

  /**
   * Indicates the type of indicator this mapper represents. It is used
   * to filter the rows read from the table
   * @return the type represented by this class
   */
  public abstract IndicatorType getIndicatorType();

  @Override
  public Object map(ResultSet rs) throws SQLException 
  {
    Integer uniqueDeviceId = 
        IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.DEVICE_ID.getAsInteger(rs);
    Timestamp serverDate = 
        IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.DATE_SERVER.getAsTimestamp(rs);
    Integer moneyNumber =
        IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.MONEY_NUMBER.getAsInteger(rs);
    Long moneyAmount =
        IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.MONEY_AMOUNT.getAsLong(rs);
    String rfid =
        IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.MONEY_RFID.getAsString(rs);
    // Subclasses supply the concrete indicator, and it should be a new instance for each row
    // because it is returned as the mapped value.
    MoneyIndicator indic = getIndicator();
    indic.init(serverDate, uniqueDeviceId, moneyNumber, moneyAmount, rfid);
    return indic;
  }

  /**
   * Gives a new indicator to be filled with a mapped row
   * @return the indicator to initialize
   */
  public abstract MoneyIndicator getIndicator();
}
