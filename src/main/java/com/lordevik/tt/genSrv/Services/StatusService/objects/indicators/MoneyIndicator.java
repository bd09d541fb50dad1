package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * <b>Description :</b><br>
 * This class represents money status<br>
 */
public abstract class MoneyIndicator
         extends AbstractIndicator implements IExtMoneyStatus, Serializable {
   /**
    * Automatically generated SerialVersionUID
    */
   private static final long serialVersionUID = -8988693661079374847L;

   // static members

   // Types of money
   /**
    * Type money for coins : 1
    */
   protected static final int ID_MONEY_TYPE_COINS = 1;
   /**
    * Type money for banknotes : 2
    */
   protected static final int ID_MONEY_TYPE_BANKNOTES = 2;
   /**
    * Type money for check : 3
    */
   protected static final int ID_MONEY_TYPE_CHECK = 3;

   // instance members

   // Quantity of money in the acceptor
   private Integer m_iQuantity;
   // Value of the money in the acceptor
   private Long m_lValue;
   // RFID.
   private String m_rfid;

   /**
    * Constructor
    * @param indicatorType
    */
   public MoneyIndicator(StatusObjectType indicatorType) {
      // The money type is not fixed here; subclasses supply it through getMoneyTypeId(), which
      // insert() uses as part of the current-table key.
      super(indicatorType);
   }

   /**
    * Method called to initialize the commun indicator data
    * @param timestamp
    * @param uniqueDeviceId
    * @param ccfIndic
    */
   public void init(Timestamp timestamp, Integer uniqueDeviceId, ICcfStatus ccfIndic) {
      ICcfMoneyStatus castedCcfIndic;

      try {
         // A status of the wrong kind is logged and ignored: the method returns without calling
         // the detailed init, so timestamp, device id and money fields keep whatever they held
         // before.
         castedCcfIndic = (ICcfMoneyStatus) ccfIndic;
      }
      catch (ClassCastException e) {
         debug("Exception in indicator initialisation");
         logEvent(e);

         return;
      }

      this.init(
         timestamp,
         uniqueDeviceId,
         castedCcfIndic.getNumber(),
         castedCcfIndic.getValue(),
         castedCcfIndic.getRfid());
   }
   /**
    * Method called to initialize indic
    * @param timestamp
    * @param uniqueDeviceId
    * @param number
    * @param amount
    * @param rfid. The RFID.
    */
   public void init(Timestamp timestamp,
                    Integer uniqueDeviceId,
                    Integer number,
                    Long amount, String rfid) {
      // Null inputs are normalised below so insert() never writes a null number, amount or RFID: a
      // missing number or value is stored as -1, a missing RFID as an empty string.
      super.init(timestamp, uniqueDeviceId);
      this.m_iQuantity = number;
      this.m_lValue = amount;
      m_rfid = rfid;

      // replace null number and value by -1, null rfid by an empty string
      if (this.m_iQuantity == null)
         this.m_iQuantity = -1;

      if (this.m_lValue == null)
         this.m_lValue = -1L;

      if (m_rfid == null) m_rfid = "";

   }

   /**
    * Method called to get quantity of money in the acceptor
    * @return Integer
    */
   public Integer getNumber() {
      return this.m_iQuantity;
   }

   /**
    * Method called to get value of money in the acceptor
    * @return Long
    */
   public Long getValue() {
      return this.m_lValue;
   }

   /**
    * Method called to insert the money log and current data
    * @throws SQLException
    * 
    */
   public void insert()
             throws SQLException {
      debug(" Money Status insertion: device #" + this.getUniqueDeviceId() +
            ", number=" + m_iQuantity +
            ", value=" + m_lValue + ".");

      // The current table is keyed on device and money type, so each device keeps one current row
      // per money type, while every call also adds a log row.
      Integer iMoneyId = getMoneyTypeId();
      Integer iDeviceId = this.getUniqueDeviceId();
      // Field lists and value lists are positional: the n-th value goes into the n-th field, so
      // both pairs must keep the same order and length.
      this.insertInCurrentAndLog(
         //Key fields of current
         new Object[] {
            IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.DEVICE_ID,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.TYPE_ID,
         },
         new Object[] {
            iDeviceId,
            iMoneyId,
         },
         "PKF_SS_INDIC_MONEY_CURRENT",
         "PKF_SS_INDIC_MONEY_LOG",
         new Object[] {
            //Insert in Current
            IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.TYPE_ID,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.DEVICE_ID,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.MONEY_NUMBER,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.MONEY_AMOUNT,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.DATE_SERVER,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_CURRENT.MONEY_RFID
         },
         new Object[] {
            //Insert in historic
            IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.TYPE_ID,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.DEVICE_ID,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.MONEY_NUMBER,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.MONEY_AMOUNT,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.DATE_SERVER,
            IndicatorsRepository.PKF_SS_INDIC_MONEY_LOG.MONEY_RFID
         },
         new Object[] {
            //Values for insert in current
            iMoneyId,
            iDeviceId,
            m_iQuantity,
            m_lValue,
            this.getServerDate(),
            m_rfid
         },
         new Object[] {
            //Values for insert in log
            iMoneyId,
            iDeviceId,
            m_iQuantity,
            m_lValue,
            this.getServerDate(),
            m_rfid
         }
         );

      debug(" Money Status record" +
            " device #" + this.getUniqueDeviceId() +
            ", number=" + m_iQuantity +
            ", value=" + m_lValue +
            ", rfid=" + m_rfid +
            " inserted.");
   }

   /**
    * Method called to get the id of the money type of the class. Have to be implemented by sub-classes
    * @return Integer.
    */
   public abstract Integer getMoneyTypeId();
}
