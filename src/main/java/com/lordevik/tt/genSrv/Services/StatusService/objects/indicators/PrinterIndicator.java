package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * <b>Description :</b><br>
 * This class represents the printer indicator.<br>
 */
public class PrinterIndicator
         extends AbstractIndicator implements IExtPrinterStatus, Serializable {
   /**
    * Automatically generated SerialVersionUID
    */
   private static final long serialVersionUID = 7697062548806280660L;

   private Integer m_iTickets;

   /**
    * Constructor
    * 
    */
   public PrinterIndicator() {
      // Printer indicators always report under the ticket stock status type.
      super(StatusObjectType.TICKET_STOCK);
   }

   /**
    * Method called to initialize the commun indicator data
    * @param timestamp
    * @param uniqueDeviceId
    * @param ccfIndic
    */
   public void init(Timestamp timestamp, Integer uniqueDeviceId, ICcfStatus ccfIndic) {
      ICcfPrinterStatus castedCcfIndic;

      try {
         // A status of the wrong kind is logged and ignored: the method returns without calling
         // the detailed init, so earlier values stay in place.
         castedCcfIndic = (ICcfPrinterStatus) ccfIndic;
      }
      catch (ClassCastException e) {
         debug("Exception in indicator initialisation");
         logEvent(e);

         return;
      }

      this.init(timestamp, uniqueDeviceId, castedCcfIndic.getTickets());
   }

   /**
    * Method called to init the printer indic
    * @param timestamp
    * @param uniqueDeviceId
    * @param tickets 
    */
   public void init(Timestamp timestamp, Integer uniqueDeviceId, Integer tickets) {
      super.init(timestamp, uniqueDeviceId);
      // Unlike money indicators, a null ticket count is kept as null and written to the tables as
      // such.
      m_iTickets = tickets;
   }
   
   /**
    * Returns a flag indicating whether this indicator is inverse or not:<br>
    * False implies that a normal indicator, <i>i.e.</i> its state varies in
    * an increasing sense with its related value<br>
    * True implies that an inverse indicator, <i>i.e.</i> its state varies in
    * a decreasing sense with its related value.<br>
    * The normal indicator is the usual standard but may be reimplemented for
    * exceptions.
    * @return  True for {@link com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AbstractIndicator inverse indicators}
    */
   protected boolean isStateInverse() {
      // Fewer remaining tickets means a worse state, so thresholds are evaluated in the decreasing
      // direction.
      return true;
   }

   /**
    * Method called to get ticket remaining number in the printer
    * @return Integer
    */
   public Integer getTickets() {
      return m_iTickets;
   }

   /**
    * Method called to insert the printer data in the log and current tables
    * @throws SQLException
    * 
    */
   public void insert()
             throws SQLException {
      debug(" Printer Status insertion: device #" + this.getUniqueDeviceId() +
            ", tickets=" + m_iTickets + ".");

      Integer iDeviceId = this.getUniqueDeviceId();

      // Current is keyed on device only, giving one current row per printer; the log gets a new
      // row on every insert. Field and value arrays are matched by position.
      this.insertInCurrentAndLog(
         //Key fields of current
         new Object[] {
            IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.DEVICE_ID,
         },
         new Object[] {
            iDeviceId
         },
         "PKF_SS_INDIC_PRINTER_CURRENT",
         "PKF_SS_INDIC_PRINTER_LOG",
         new Object[] {
            //Insert fields in Current
            IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.DEVICE_ID,
            IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.REMAINING_TICKETS,
            IndicatorsRepository.PKF_SS_INDIC_PRINTER_CURRENT.DATE_SERVER
         },
         new Object[] {
            //Update / insert fields in log
            IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.DEVICE_ID,
            IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.REMAINING_TICKETS,
            IndicatorsRepository.PKF_SS_INDIC_PRINTER_LOG.DATE_SERVER
         },
         new Object[] {
            //Insert values in current
            iDeviceId,
            m_iTickets,
            this.getServerDate()
         },
         new Object[] {
            //Insert values in log
            iDeviceId,
            m_iTickets,
            this.getServerDate()
         }
         );
     
      debug(" Printer Status record" +
            " device #" + this.getUniqueDeviceId() +
            ", tickets=" + m_iTickets +
            " inserted.");
   }

   /**
    * Method for retrieving remain ticket thresholds.
    * @return IndicStateThresholdValues
    */
   private IndicStateThresholdValues getRemainTicketsThresholdValues() {
      // Throws NullPointerException in the callers if no REMAIN_TICKETS thresholds are registered.
      return this.getAllIndicStateThresholds()
               .get(IndicValueId.REMAIN_TICKETS);
   }
   
   
   /**
    * @see IExtMonitorableStatus#getLowThresholdConstant()
    * {@inheritDoc}
    */
   public Integer getLowThresholdConstant() {
      return getRemainTicketsThresholdValues().getLowConstant();
   }

   /**
    * @see IExtMonitorableStatus#getHighThresholdConstant()
    * {@inheritDoc}
    */
   public Integer getHighThresholdConstant() {
      return getRemainTicketsThresholdValues().getHighConstant();
   }
   
   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIndicator#visit(com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIndicatorVisitor)
    * {@inheritDoc}
    */
   
   public void visit(IIndicatorVisitor v) {
      v.visitPrinterIndicator(this);
   }
   
   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIndicator#updateIndicObjects(com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet)
    * {@inheritDoc}
    */
   public void updateIndicObjects(IndicatorsSet indicatorsSet) {
      
      // Thresholds come from the given set, not from this indicator's own thresholds, so the state
      // matches the set being updated.
      IndicStateThresholdValues values=indicatorsSet.getAllIndicThresholdValues()
               .get(IndicValueId.REMAIN_TICKETS);
      
      IndicState state=determineState(this.getTickets(), values);
      IndicObject<Integer> ticket=new IndicObject<Integer>(this.getTickets(), state);
      indicatorsSet.setRemainTicketNumber(ticket);
   }

   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIndicator#resetIndicObjects(com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet)
    * {@inheritDoc}
    */
   public void resetIndicObjects(IndicatorsSet indicatorsSet) {
      // A reset leaves no value and the NO_VALUE state rather than zero tickets, so consumers can
      // tell "unknown" from "empty".
      IndicObject<Integer> ticket=new IndicObject<Integer>(null, IndicState.NO_VALUE);
      indicatorsSet.setRemainTicketNumber(ticket);
      
   }
   


}
