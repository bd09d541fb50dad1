package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.Modules.Financial.CollectIdentifier;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.pkf.CurrencyRetrievable;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Represents any periodic collect
 * 
 */
public class PeriodicCollectLine implements Comparable<PeriodicCollectLine>, Serializable, DeviceRetrievable,
      Datable, CurrencyRetrievable {

   /**
    * Fixed serialization id so stored or transmitted instances stay readable as long as the field
    * layout is compatible.
    */
   private static final long serialVersionUID = 3256725078384064561L;

   /**
    * Stays -1 unless set by the int constructor or copied from the first line passed to add.
    */
   private Integer m_collectDBId = -1;
   private Integer m_collectNb;
   private Integer m_deviceID = Integer.valueOf("-1");
   private Calendar m_startdate;
   private Calendar m_enddate;
   private Date m_updateDate;
   private Integer m_startNumber;
   private PKFCurrency m_currency;
   private StatusObject m_status;
   /**
    * Count and amount totals start at zero so the add methods and add can sum without null checks;
    * the per-kind fine, reimbursement, reload, parking and STR amounts start null instead.
    */
   private BigInteger m_totalAmount = new BigInteger("0");
   private Long m_totalNumber = 0L;

   /**
    * Fine, reimbursement, reload, parking and STR amounts stay null until set; add treats null as
    * "no data" rather than zero.
    */
   private long m_fineNumber;
   private BigInteger m_fineAmount;

   private long m_rembNumber;
   private BigInteger m_rembAmount;

   private long m_reloadNumber;
   private BigInteger m_reloadAmount;
   
   private long m_parkNumber;
   private BigInteger m_parkAmount;
   
   private long m_strNumber;
   private BigInteger m_strAmount;
   
   private BigInteger m_coinsAmount = new BigInteger("0");
   private Long m_coinsNumber = 0L;
   
   private BigInteger m_notesAmount = new BigInteger("0");
   private Long m_notesNumber = 0L;
   
   private BigInteger m_chequesAmount = new BigInteger("0");
   private Long m_chequesNumber = 0L;
   
   private BigInteger m_cardsAmount = new BigInteger("0");
   private Long m_cardsNumber = 0L;
   
   private int m_meanOfPayment;
   
   private Integer m_history_id = null;
   
   private CardTypeParams m_cardType = null;
   
   /**
    * Null until the first call to add; non-null means this line is an aggregate of the lines it
    * holds.
    */
   private List<PeriodicCollectLine> m_history = null;

   /**
    * constructor
    */
   public PeriodicCollectLine() {
      // Re-sets the zero totals and gives a default OK status; the int constructor skips the
      // status, so that status stays null there.
      m_totalAmount = new BigInteger("0");
      m_totalNumber = Long.valueOf("0");
      m_status = Collect.STATUS_CTS.getStatus(CollectStatusConstants.OK);
   }
   
   /**
    * constructor
    * 
    * @param uniqueCollectDbId 
    *       db id when recovered on db
    */
   public PeriodicCollectLine(int uniqueCollectDbId) {
      // Only the db id is set here; status is left null, unlike the no-argument constructor.
      m_collectDBId = uniqueCollectDbId;
   }

   /**
    * @return the db id if used in db, <code>-1</code> if not recovered from db.
    */
   public Integer getCollectDBId() {
      return this.m_collectDBId;
   }

   // ----------------------------------------------------------------------------------------------------------------

   /**
    * total number setter
    * 
    * @param number
    *           the total number
    */
   public void setTotalNumber(long number) {
      m_totalNumber = number;
   }

   /**
    * total number getter
    * 
    * @return total number
    */
   public Long getTotalNumber() {
      return m_totalNumber;
   }

   /**
    * addition to total number
    * 
    * @param number
    *           number to add
    */
   public void addToTotalNumber(long number) {
      // Unboxes m_totalNumber, so a null set through another path would throw here.
      m_totalNumber = m_totalNumber + number;

   }
   
   /**
    * addition to coins number
    * 
    * @param number
    *           number to add
    */
   public void addToCoinsNumber(long number) {
      m_coinsNumber = m_coinsNumber + number;
   }
   
   /**
    * addition to banknotes number
    * 
    * @param number
    *           number to add
    */
   public void addToBanknotesNumber(long number) {
      m_notesNumber = m_notesNumber + number;
   }
   
   /**
    * addition to cheques number
    * 
    * @param number
    *           number to add
    */
   public void addToChequesNumber(long number) {
      m_chequesNumber = m_chequesNumber + number;
   }
   
   /**
    * addition to cards number
    * 
    * @param number
    *           number to add
    */
   public void addToCardsNumber(long number) {
      m_cardsNumber += number;
   }

   /**
    * status setter
    * 
    * @param status
    *           status
    */
   public void setStatus(final int status) {
      // An unrecognised code makes getStatus return null, which is replaced by UNKNOWN so the
      // status is never null after this call.
      m_status = Collect.STATUS_CTS.getStatus(status);
      if (m_status == null) {
         m_status = Collect.STATUS_CTS.getStatus(CollectStatusConstants.UNKNOWN);
      }
   }

   /**
    * set status
    * 
    * @param status
    *           status
    */
   public void setStatus(final StatusObject status) {
      m_status = status;
   }

   // ----------------------------------------------------------------------------------------------------------------

   /**
    * @param currency
    *           currency to set
    */
   public void setCurrency(final PKFCurrency currency) {
      m_currency = currency;
   }

   /**
    * end date getter
    * 
    * @return end date
    */
   public Date getEndDate() {
      // Throws NullPointerException if no end date has been set.
      return m_enddate.getTime();
   }

   /**
    * end date setter
    * 
    * @param date
    *           date to set
    */
   public void setEndDate(final Calendar date) {
      m_enddate = date;
   }

   /**
    * end date setter
    * 
    * @param date
    *           date to set
    */
   public void setEndDate(final Date date) {
      // Wraps the Date in a Calendar using the default time zone and locale.
      final Calendar endCalendar = Calendar.getInstance();
      endCalendar.setTime(date);
      setEndDate(endCalendar);
   }

   /**
    * start date getter
    * 
    * @return start date
    */
   public Date getStartDate() {
      return m_startdate.getTime();
   }

   /**
    * start date setter
    * 
    * @param date
    *           date to set
    */
   public void setStartDate(final Calendar date) {
      m_startdate = date;
   }
   
   /**
    * start date setter
    * 
    * @param date
    *           date to set
    */
   public void setStartDate(final Date date) {
      final Calendar startCalendar = Calendar.getInstance();
      startCalendar.setTime(date);
      this.setStartDate(startCalendar);
   }

   /**
    * update date getter
    * 
    * @return update date
    */
   public Date getUpdateDate() {
      return m_updateDate;
   }

   /**
    * update date setter
    * 
    * @param date
    *           date to set
    */
   public void setUpdateDate(final Date date) {
      m_updateDate = date;
   }

   /**
    * @return the deviceID
    */
   public Integer getDeviceID() {
      return m_deviceID;
   }

   /**
    * @param deviceID
    *           the deviceID to set
    */
   public void setDeviceID(final int deviceID) {
      this.m_deviceID = deviceID;
   }

   /**
    * total amount getter
    * 
    * @return total amount
    */
   public BigInteger getTotalAmount() {
      return this.m_totalAmount;
   }

   /**
    * addend to total amount
    * 
    * @param amount
    *           amount to add
    */
   public void addToTotalAmount(final BigInteger amount) {
      this.m_totalAmount = this.m_totalAmount.add(amount);
   }
   
   /**
    * total amount setter
    * 
    * @param totalAmount
    *           total amount
    */
   public void setTotalAmount(final BigInteger totalAmount) {
      this.m_totalAmount = totalAmount;
   }
   
   /**
    * addend coins amount to total
    * 
    * @param amount
    *           amount to add
    */
   public void addToCoinsAmount(final BigInteger amount) {
      this.m_coinsAmount = this.m_coinsAmount.add(amount);
   }
   
   /**
    * addend banknotes amount to total
    * 
    * @param amount
    *           amount to add
    */
   public void addToBanknotesAmount(final BigInteger amount) {
      m_notesAmount = m_notesAmount.add(amount);
   }
   
   /**
    * addend cheques amount to total
    * 
    * @param amount
    *           amount to add
    */
   public void addToChequesAmount(final BigInteger amount) {
      m_chequesAmount = m_chequesAmount.add(amount);
   }
   
   /**
    * addend cards amount to total
    * 
    * @param amount
    *           amount to add
    */
   public void addToCardsAmount(final BigInteger amount) {
      m_cardsAmount = m_cardsAmount.add(amount);
   }

   /**
    * @return the currency
    */
   @Override
   public PKFCurrency getCurrency() {
      return this.m_currency;
   }

   /**
    * @return the db id
    */
   public Integer getDbIdentifier() {
      return this.m_collectDBId;
   }

   /**
    * @return collect status
    */
   public StatusObject getStatus() {
      return this.m_status;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Integer getUniqueDeviceId() {
      // Builds a new Integer from the decimal text of the device id; same value as getDeviceID.
      return Integer.valueOf("" + this.m_deviceID);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Date getDate() {
      // The Datable date is the end date, so filtering by date uses when the period closed; throws
      // if unset.
      return m_enddate.getTime();
   }

   /**
    * @return ticket number getter
    */
   public Integer getCollectNb() {
      return m_collectNb;
   }

   /**
    * ticket number setter
    * 
    * @param collectNb
    *           ticket number
    */
   public void setCollectNb(final Integer collectNb) {
      m_collectNb = collectNb;
   }

   /**
    * ticket number setter
    * 
    * @param startNumber
    *           ticket number
    */
   public void setStartNumber(final Integer startNumber) {
      m_startNumber = startNumber;
   }

   /**
    * @return ticket number
    */
   public Integer getStartNumber() {
      return m_startNumber;
   }

   /**
    * fine number setter
    * 
    * @param fineNumber
    *           fine number
    */
   public void setFineNumber(final long fineNumber) {
      this.m_fineNumber = fineNumber;
   }

   /**
    * fine amount setter
    * 
    * @param fineAmount
    *           fine amount
    */
   public void setFineAmount(final BigInteger fineAmount) {
      this.m_fineAmount = fineAmount;
   }

   /**
    * reimbursement number setter
    * 
    * @param rembNumber
    *           reimbursement number
    */
   public void setRembNumber(final long rembNumber) {
      this.m_rembNumber = rembNumber;
   }
   /**
    * reimbursement amount setter
    * 
    * @param rembAmount
    *           reimbursement amount
    */
   public void setRembAmount(final BigInteger rembAmount) {
      this.m_rembAmount = rembAmount;
   }
   
   /**
    * reload number setter
    * 
    * @param reloadNumber
    *           reload number
    */
   public void setReloadNumber(final long reloadNumber) {
      this.m_reloadNumber = reloadNumber;
   }
   /**
    * reload amount setter
    * 
    * @param reloadAmount
    *           reload amount
    */
   public void setReloadAmount(final BigInteger reloadAmount) {
      this.m_reloadAmount = reloadAmount;
   }
   
   /**
    * parking number setter
    * 
    * @param parkNumber
    *           parking number
    */
   public void setParkingNumber(final long parkNumber) {
      this.m_parkNumber = parkNumber;
   }
   /**
    * parking amount setter
    * 
    * @param parkAmount
    *           parking amount
    */
   public void setParkingAmount(final BigInteger parkAmount) {
      this.m_parkAmount = parkAmount;
   }
   
   /**
    * STR number setter
    * 
    * @param strNumber
    *           STR number
    */
   public void setStrNumber(final long strNumber) {
      this.m_strNumber = strNumber;
   }
   /**
    * STR amount setter
    * 
    * @param strAmount
    *           STR amount
    */
   public void setStrAmount(final BigInteger strAmount) {
      this.m_strAmount = strAmount;
   }
   
   /**
    * @return the fineNumber
    */
   public long getFineNumber() {
      return m_fineNumber;
   }

   /**
    * @return the fineAmount
    */
   public BigInteger getFineAmount() {
      return m_fineAmount;
   }

   /**
    * @return the rembNumber
    */
   public long getRembNumber() {
      return m_rembNumber;
   }

   /**
    * @return the parkAmount
    */
   public BigInteger getParkAmount() {
      return m_parkAmount;
   }
   /**
    * @return the parkNumber
    */
   public long getParkNumber() {
      return m_parkNumber;
   }
   
   /**
    * @return the reloadAmount
    */
   public BigInteger getReloadAmount() {
      return m_reloadAmount;
   }
   /**
    * @return the reloadNumber
    */
   public long getReloadNumber() {
      return m_reloadNumber;
   }

   /**
    * @return the rembAmount
    */
   public BigInteger getRembAmount() {
      return m_rembAmount;
   }
   
   /**
    * @return the strNumber
    */
   public long getStrNumber() {
      return m_strNumber;
   }

   /**
    * @return the strAmount
    */
   public BigInteger getStrAmount() {
      return m_strAmount;
   }

   /**
    * @return the coinsAmount
    */
   public BigInteger getCoinsAmount() {
      return m_coinsAmount;
   }

   /**
    * @param coinsAmount
    *           the coinsAmount to set
    */
   public void setCoinsAmount(BigInteger coinsAmount) {
      this.m_coinsAmount = coinsAmount;
   }

   /**
    * @return the cardsAmount
    */
   public BigInteger getCardsAmount() {
      return m_cardsAmount;
   }

   /**
    * @param cardsAmount
    *           the cardsAmount to set
    */
   public void setCardsAmount(BigInteger cardsAmount) {
      this.m_cardsAmount = cardsAmount;
   }

   /**
    * @return the chequesAmount
    */
   public BigInteger getChequesAmount() {
      return m_chequesAmount;
   }

   /**
    * @param chequesAmount
    *           the chequesAmount to set
    */
   public void setChequesAmount(BigInteger chequesAmount) {
      this.m_chequesAmount = chequesAmount;
   }

   /**
    * @return the notesAmount
    */
   public BigInteger getNotesAmount() {
      return m_notesAmount;
   }

   /**
    * @param notesAmount
    *           the notesAmount to set
    */
   public void setNotesAmount(BigInteger notesAmount) {
      this.m_notesAmount = notesAmount;
   }

   /**
    * @return the cardsNumber
    */
   public Long getCardsNumber() {
      return m_cardsNumber;
   }

   /**
    * @param cardsNumber
    *           the cardsNumber to set
    */
   public void setCardsNumber(Long cardsNumber) {
      this.m_cardsNumber = cardsNumber;
   }

   /**
    * @return the chequesNumber
    */
   public Long getChequesNumber() {
      return m_chequesNumber;
   }

   /**
    * @param chequesNumber
    *           the chequesNumber to set
    */
   public void setChequesNumber(Long chequesNumber) {
      this.m_chequesNumber = chequesNumber;
   }

   /**
    * @return the coinsNumber
    */
   public Long getCoinsNumber() {
      return m_coinsNumber;
   }

   /**
    * @param coinsNumber
    *           the coinsNumber to set
    */
   public void setCoinsNumber(Long coinsNumber) {
      this.m_coinsNumber = coinsNumber;
   }

   /**
    * @return the notesNumber
    */
   public Long getNotesNumber() {
      return m_notesNumber;
   }

   /**
    * @param notesNumber
    *           the notesNumber to set
    */
   public void setNotesNumber(Long notesNumber) {
      this.m_notesNumber = notesNumber;
   }

   /**
    * @param meanOfPayment the meanOfPayment to set
    */
   public void setMeanOfPayment(int meanOfPayment) {
      this.m_meanOfPayment = meanOfPayment;
   }

   /**
    * @return the meanOfPayment
    */
   public int getMeanOfPayment() {
      return m_meanOfPayment;
   }
   
   /**
    * @param cardType card type to set
    */
   public void setCardType(CardTypeParams cardType) {
      this.m_cardType = cardType;
   }

   /**
    * @return card type
    */
   public CardTypeParams getCardType() {
      return this.m_cardType;
   }
   
   /**
    * @return uniques id from the journal for this line
    */
   public Integer getHistory_id() {
      return m_history_id;
   }

   /**
    * @param history_id uniques id from the journal for this line
    */
   public void setHistory_id(Integer history_id) {
      this.m_history_id = history_id;
   }
   
   /**
    * @return the identifier of this collect
    */
   public CollectIdentifier getIdentifier() {
      final CollectIdentifier identifier;
      // Throws NullPointerException when the start number is unset. Differing start and collect
      // numbers build a ranged identifier; equal ones a single-number identifier.
      if (!m_startNumber.equals(m_collectNb)) {
         identifier = new CollectIdentifier(true, m_collectNb.intValue(), m_startNumber
               .intValue(), null);
      } else {
         identifier = new CollectIdentifier(m_collectNb.intValue(), null);
      }
      return identifier;
   }
   
   // ----------------------------------------------------------------------------------------------------------------

   /**
    * sum of a list of BigIntegers
    * 
    * @param listOfBigInts
    *           list of BigIntegers
    * @return the sum
    */
   protected static BigInteger sumBigIntegers(
         final ArrayList<BigInteger> listOfBigInts) {

      // An empty list yields zero; a null element throws on add.
      BigInteger result = new BigInteger("0");

      for (Iterator<BigInteger> iter = listOfBigInts.iterator(); iter.hasNext();) {
         final BigInteger bigInteger = iter.next();
         result = result.add(bigInteger);
      }

      return result;
   }
   
   /**
    * sum of a list of Integers
    * 
    * @param listOfInts
    *           list of Integers
    * @return the sum
    */
   protected static Integer sumIntegers(
         final ArrayList<Integer> listOfInts) {

      Integer result = Integer.valueOf(0);

      for (Iterator<Integer> iter = listOfInts.iterator(); iter.hasNext();) {
         final Integer integer = iter.next();
         // Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative value.
         result = Integer.valueOf(integer.intValue() + result.intValue());
      }

      return result;
   }
   
   /**
    * @param o
    *           the object to be compared.
    * @return a negative integer, zero, or a positive integer as this object is
    *         less than, equal to, or greater than the specified object.
    */
   @Override
   public int compareTo(PeriodicCollectLine o) {
      // Sort order: collect number, currency ISO number, update date, mean of payment, then card
      // type. Every key before the card type must be non-null or this throws.
      if ((getCollectNb().longValue()) != (o.getCollectNb().longValue())) {
         return getCollectNb().compareTo(o.getCollectNb());
      }
      else if ((getCurrency().getIsoNumber().longValue()) != (o.getCurrency()
            .getIsoNumber().longValue())) {
         return getCurrency().getIsoNumber().compareTo(
               o.getCurrency().getIsoNumber());
      }
      else if (!getUpdateDate().equals(o.getUpdateDate())) {
         return getUpdateDate().compareTo(o.getUpdateDate());
      }
      else if (getMeanOfPayment() != o.getMeanOfPayment() || getCardType() == null || o.getCardType() == null) {
         return (Integer.valueOf(getMeanOfPayment())).compareTo(Integer.valueOf(o.getMeanOfPayment()));
      }
      else {
         // card type 0 on both sides: order by cap code
         if (getCardType().getCardtype() == 0 && o.getCardType().getCardtype() == 0) {
            return (Integer.valueOf(getCardType().getCapCode())).compareTo(Integer.valueOf(o.getCardType().getCapCode()));
         }
         else {
            return (Integer.valueOf(getCardType().getCardtype())).compareTo(Integer.valueOf(o.getCardType()
                  .getCardtype()));
         }
      }
   }
   
   /**
    * Add a line in the composition of this line.
    * Compute the total of all stored lines.
    * Note that this method will only work with lines that have currency set to non null values.
    * @param line line to add.
    */
   public void add(PeriodicCollectLine line)
   {
      // The first added line supplies identity, dates, currency and status; later lines do not
      // overwrite them. Throws if that line has no start or end date.
      if (m_history == null) {
         m_history = new ArrayList<PeriodicCollectLine>();
         m_collectDBId = line.getCollectDBId();
         this.setCollectNb(line.getCollectNb());
         this.setDeviceID(line.getDeviceID());
         this.setStartDate(line.getStartDate());
         this.setEndDate(line.getEndDate());
         this.setStartNumber(line.getStartNumber());
         this.setCurrency(line.getCurrency());
         this.setStatus(line.getStatus());        
      }
      // Update date : keep biggest date
      if (this.getUpdateDate() == null) {
         this.setUpdateDate(line.getUpdateDate());
      } else {
         if ((line.getUpdateDate() != null) && (line.getUpdateDate().after(this.getUpdateDate())))
         {
            this.setUpdateDate(line.getUpdateDate());
         }         
      }
      
      // Fine
      if (line.getFineAmount() != null) {
         if (this.getFineAmount() == null) {
            this.setFineAmount(line.getFineAmount());
            this.setFineNumber(line.getFineNumber());
         } else {
            this.setFineAmount(this.getFineAmount().add(
                  line.getFineAmount()));
            this.setFineNumber(this.getFineNumber() + line.getFineNumber());
         }         
      }
      
      // Reimbursement
      if (line.getRembAmount() != null) {
         if (this.getRembAmount() == null) {
            this.setRembAmount(line.getRembAmount());
            this.setRembNumber(line.getRembNumber());
         } else {
            this.setRembAmount(this.getRembAmount().add(
                  line.getRembAmount()));
            this.setRembNumber(this.getRembNumber() + line.getRembNumber());
         }         
      }
      
      // Reload
      if (line.getReloadAmount() != null) {
         if (this.getReloadAmount() == null) {
            this.setReloadAmount(line.getReloadAmount());
            this.setReloadNumber(line.getReloadNumber());
         } else {
            this.setReloadAmount(this.getReloadAmount().add(
                  line.getReloadAmount()));
            this.setReloadNumber(this.getReloadNumber() + line.getReloadNumber());
         }         
      }
      
      // Parking
      if (line.getParkAmount() != null) {
         if (getParkAmount() == null) {
            this.setParkingAmount(line.getParkAmount());
            this.setParkingNumber(line.getParkNumber());
         } else {
            this.setParkingAmount(getParkAmount().add(line.getParkAmount()));
            this.setParkingNumber(getParkNumber() + line.getParkNumber());
         }         
      }
      
      // STR
      if (line.getStrAmount() != null) {
         if (getStrAmount() == null) {
            this.setStrAmount(line.getStrAmount());
            this.setStrNumber(line.getStrNumber());
         } else {
            this.setStrAmount(getStrAmount().add(line.getStrAmount()));
            this.setStrNumber(getStrNumber() + line.getStrNumber());
         }         
      }
      
      // Total
      setTotalAmount(getTotalAmount().add(line.getTotalAmount()));
      setTotalNumber(getTotalNumber() + line.getTotalNumber());
      
      // Coins
      setCoinsAmount(getCoinsAmount().add(line.getCoinsAmount()));
      setCoinsNumber(getCoinsNumber() + line.getCoinsNumber());
      
      // Banknotes
      setNotesAmount(getNotesAmount().add(line.getNotesAmount()));
      setNotesNumber(getNotesNumber() + line.getNotesNumber());
      
      // Cheques
      setChequesAmount(getChequesAmount().add(line.getChequesAmount()));
      setChequesNumber(getChequesNumber() + line.getChequesNumber());
      
      // Cards
      if ((line.getCardsNumber() > 0)) {
         // If we don't have any card type set, init/check it
         if (line.getCardType() == null) {
            setCardType(null);   // another line has the mean of payment set to card but without card type
         } else if ((getCardsNumber() == 0)) { // First arrived line initialises/replaces values
            setCardType(line.getCardType());
         }
         else if (getCardType() != null && !getCardType().equals(line.getCardType()))
         {
            // the card type is not the same as a previous recorded line. So we put it to null.
            this.setCardType(null);
         }
         // else card types are identical, keep this type in global collect line
      }
      setCardsAmount(getCardsAmount().add(line.getCardsAmount()));
      setCardsNumber(getCardsNumber() + line.getCardsNumber());
      
      // The line is kept by reference, so changing it later changes the composition but not the
      // totals already summed.
      m_history.add(line);
   }
   
   /**
    * @return composition of this periodiccollectline
    */
   public List<PeriodicCollectLine> getComposition()
   {
      // Sorts the history in place by compareTo, so the list order changes for every holder of
      // getHistory too.
      if (this.m_history != null) Collections.sort(this.m_history);
      return m_history;
   }

   /**
    * @return the m_startdate
    */
   public Calendar getStartdate() {
      return m_startdate;
   }

   /**
    * @return the m_enddate
    */
   public Calendar getEnddate() {
      return m_enddate;
   }
   
   /**
    * @return detailed collect history, or null if none
    */
   public List<PeriodicCollectLine> getHistory() {
      return m_history;
   }

}
