/*
 * Holds the latest indicator readings for one device in a map keyed by IndicValueId, and folds a
 * fixed subset of them into one global state and an HTML tooltip. The constructor seeds every id
 * with an empty NO_VALUE entry and fetches the device's threshold values from the host. External
 * indicators then push values in through add, which hands this set to the indicator's
 * updateIndicObjects, while removeIndicator resets entries through a freshly built indicator
 * instance. The coin and banknote amount setters turn raw integers into currency amounts using the
 * device's currency symbol from the host. The host also supplies translated messages and debug
 * logging, so it must be non-null from construction on.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AbstractIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IExtIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class IndicatorsSet implements Serializable, DeviceRetrievable
{
    // static data
    // -----------
    private static final long               serialVersionUID                     = -881074772711941505L;

    /**
     * Message keys for the headings placed above the error list and the warning list in
     * getGlobalStateTooltip.
     */
    private static final String             IDI18N_GLOBAL_STATE_ERROR_MSG        = "globalStateErrorMsg";
    private static final String             IDI18N_GLOBAL_STATE_WARNING_MSG      = "globalStateWarningMsg";
    /**
     * Ids that count toward getGlobalState and getGlobalStateTooltip, each mapped to a name that,
     * prefixed with "columnHead_", is the message key for that indicator's label in the tooltip.
     * Ids left out, such as LAST_COMM and the LAST_*_COL ids, never affect the global state. The
     * map is static and shared by every instance, and as a HashMap its iteration order, and so the
     * order of tooltip items, is not the order of the puts below.
     */
    private static Map<IndicValueId, String> g_mapCheckedIndicsForGlobalStatus   = new HashMap<IndicValueId, String>();
    
    // object data
    // -----------
    /**
     * the host to call back
     */
    private IIndicResultDisplayHost         m_host                               = null;

    /**
     * the id of the device
     */
    private Integer                         m_uniqueDeviceId                     = null;

    /**
     * a map containing all indicators (key = indicator id; value = corresponding indicator)
     */
    private Map<IndicValueId, IndicObject<?>> m_indicObjects                        = null;

    /**
     * date at which last GSM communication was retrieved
     */
    private Timestamp                       m_gsmDate                            = null;

    /**
     * a map containing all indicators thresholds values (key = indicator id; value = indicator threshold values)
     */
    private Map<IndicValueId, IndicStateThresholdValues> m_allIndicThresholdValues     = null;

    
    static {
        // Filled once at class load; in this class the mapped names are used only as message key
        // suffixes, not called as methods.
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.COINS_AMOUNT, "getCashboxAmount");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.COINS_NUMBER, "getCashboxNumber");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.BANKNOTES_AMOUNT, "getBanknotesAmount");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.BANKNOTES_NUMBER, "getBanknotesNumber");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.CHECKS_NUMBER, "getChequesNumber");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.REMAIN_TICKETS, "getRemainTicketNumber");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.BATTERY_LOAD_LEVEL, "getBatteryLoadLevel");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.BATTERY_UNLADEN_LEVEL, "getBatteryUnladenLevel");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.GSM_RATE, "getGsmRate");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.CELL_LEVEL, "getCellLevel");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.AC_PRESENCE0, "getAcPresence0");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.AC_PRESENCE1, "getAcPresence1");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.AC_PRESENCE2, "getAcPresence2");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.AC_PRESENCE3, "getAcPresence3");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.AC_PRESENCE4, "getAcPresence4");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.AC_PRESENCE5, "getAcPresence5");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.AC_PRESENCE6, "getAcPresence6");
        g_mapCheckedIndicsForGlobalStatus.put(IndicValueId.CARD_INSERTION_COUNTER, "getCardInsertionNumber");
    }

    public IndicatorsSet(Integer deviceId, IIndicResultDisplayHost host)
    {

        m_host = host;
        m_uniqueDeviceId = deviceId;
        m_indicObjects = new HashMap<IndicValueId, IndicObject<?>>();
        // Seeding every enum id means each getter returns a NO_VALUE object rather than null until
        // a setter replaces it, though setters may still store null later.
        for (IndicValueId indicId : IndicValueId.values())
        {
            if (indicId != null)
            {
                m_indicObjects.put(indicId, new IndicObject(null, IndicState.NO_VALUE));
            }
        }
        m_gsmDate = null;
        // Thresholds are fetched once here and handed out unchanged by getAllIndicThresholdValues;
        // a null host throws a NullPointerException at this point.
        m_allIndicThresholdValues = host.getAllIndicThresholdValues(deviceId, true);
    }

    public void add(IExtIndicator indicator)
    {
       // How values land in the map is decided by the indicator's updateIndicObjects, which
       // receives this set and can call any of its setters.
       indicator.updateIndicObjects(this);
    }
    
    public void removeIndicator(Class <? extends IIntIndicator> indicClass)
    {
       // Only subclasses of AbstractIndicator are handled; any other class is ignored without a
       // message.
       if (AbstractIndicator.class.isAssignableFrom(indicClass))
       {
         try
         {
             // A throwaway instance is built through the no-argument constructor just to call
             // resetIndicObjects on this set. Reflection failures, such as an abstract class or no
             // accessible no-argument constructor, are caught and sent to the host's debug log
             // rather than thrown.
             AbstractIndicator indicator = (AbstractIndicator) indicClass.newInstance();
             indicator.resetIndicObjects(this);
         }
         catch (Exception ex)
         {
             m_host.debug(ex.getMessage(), Log.EXCEPTION, this+ " " + indicClass);
         }              
       }
    }
    
    /**
     * @return the id of the device
     */
    @Override
    public Integer getUniqueDeviceId()
    {
        return m_uniqueDeviceId;
    }

    
    /**
     * Turns an integer amount indicator into one whose value is a CurrencyAmount in the device's
     * currency, keeping its state. The input is returned unchanged when the host gives no symbol,
     * "---" or "", or when the indicator or its value is null. As a result, the amount ids may
     * hold either Integer or CurrencyAmount values.
     */
    private IndicObject<?> addCurrencySymbol(IndicObject<Integer> indic){
    	
    	String currencySymbole = m_host.getCurrencySymboleOfDevice(getUniqueDeviceId());
		  
    	if(currencySymbole != null && !currencySymbole.equals("---") && !currencySymbole.equals("") && indic != null && indic.getValue() != null){
			  
    		PKFCurrency currency;
    		try {
    			// Any exception from looking up the symbol falls back to the default currency
    			// instead of leaving the amount unconverted.
    			currency = PKFCurrency.getInstance(currencySymbole);
    		} catch (Exception e) {
    			currency = PKFCurrency.getDefaultInstance(); 
    		}
            
    		// The value is read as int and widened to Long; for example 1250 becomes new
    		// CurrencyAmount(currency, 1250L, true), and a new IndicObject carries it with the old
    		// state.
    		Long oldAmount = new Long(indic.getValue().intValue());
    		CurrencyAmount newAmount = new CurrencyAmount(currency, oldAmount, true);
    		
    		return new IndicObject(newAmount, indic.getState());
    		
    		
		  }
    	
    	return indic;
    }
    
    /**
     * @return the global state
     */
    public IndicState getGlobalState()
    {
        // Severity order over the checked ids is ERROR, then WARNING, then NORMAL, then NO_VALUE;
        // the first ERROR returns at once. Example: one WARNING among NORMAL entries gives
        // WARNING, NORMAL mixed with NO_VALUE gives NORMAL, and all NO_VALUE gives NO_VALUE. Any
        // state other than ERROR, WARNING or NO_VALUE counts as normal.
        boolean noValue = true;
        int nbWarnings = 0;
        for (IndicValueId indicValueId : g_mapCheckedIndicsForGlobalStatus.keySet())
        {
            IndicObject<?> indicObject = m_indicObjects.get(indicValueId);
            // A null entry, which a setter can store, is treated like NO_VALUE.
            if ((indicObject != null) && (indicObject.getState() != IndicState.NO_VALUE))
            {
                noValue = false;
                if (indicObject.getState() == IndicState.ERROR)
                {
                    return IndicState.ERROR;
                }
                else
                {
                    if (indicObject.getState() == IndicState.WARNING)
                    {
                        nbWarnings++;
                    }
                }
            }
        }
        // return the state
        return (nbWarnings > 0 ? IndicState.WARNING : (noValue ? IndicState.NO_VALUE : IndicState.NORMAL));
    }

    /**
     * @return the global state tooltip, null if there is no tooltip to show
     */
    public String getGlobalStateTooltip()
    {
        // Collects one list item per checked indicator in ERROR or WARNING. For example,
        // COINS_AMOUNT in ERROR adds "<li>" plus the message for "columnHead_getCashboxAmount"
        // plus "</li>" to the error list.
        String msgErrors = "";
        String msgWarnings = "";
        for (IndicValueId indicValueId : g_mapCheckedIndicsForGlobalStatus.keySet())
        {
            IndicObject<?> indicObject = m_indicObjects.get(indicValueId);
            if (indicObject != null)
            {
                if (indicObject.getState() == IndicState.ERROR)
                {
                    msgErrors += "<li>" + m_host.getMessage("columnHead_" + g_mapCheckedIndicsForGlobalStatus.get(indicValueId)) + "</li>";
                }
                else
                {
                    if (indicObject.getState() == IndicState.WARNING)
                    {
                        msgWarnings += "<li>" + m_host.getMessage("columnHead_" + g_mapCheckedIndicsForGlobalStatus.get(indicValueId))
                                + "</li>";
                    }
                }
            }
        }
        // return the tooltip
        String tooltip = "";
        // Errors come before warnings, each under its own heading, and null is returned when
        // neither list has items, so an all-normal or empty device yields no tooltip.
        if (msgErrors.length() > 0)
        {
            String errorMsg = m_host.getMessage(IDI18N_GLOBAL_STATE_ERROR_MSG);
            tooltip += errorMsg + "<br><ul>" + msgErrors + "</ul><br>";
        }
        if (msgWarnings.length() > 0)
        {
            String warningMsg = m_host.getMessage(IDI18N_GLOBAL_STATE_WARNING_MSG);
            tooltip += warningMsg + "<br><ul>" + msgWarnings + "</ul>";
        }
        return (tooltip.length() == 0 ? null : "<html>" + tooltip + "</html>");
    }

    // getters and setters
    // -------------------
    /**
     * @return the acPresence
     */
    public IndicObject<?>[] getAcPresence()
    {
        // Returns a new seven-element array in AC_PRESENCE0 to AC_PRESENCE6 order; replacing array
        // slots does not touch the map, but the elements are the stored objects themselves.
        return new IndicObject[] { m_indicObjects.get(IndicValueId.AC_PRESENCE0), m_indicObjects.get(IndicValueId.AC_PRESENCE1),
                m_indicObjects.get(IndicValueId.AC_PRESENCE2), m_indicObjects.get(IndicValueId.AC_PRESENCE3),
                m_indicObjects.get(IndicValueId.AC_PRESENCE4), m_indicObjects.get(IndicValueId.AC_PRESENCE5),
                m_indicObjects.get(IndicValueId.AC_PRESENCE6) };
    }

    /**
     * @param acPresence the acPresence to set
     */
    public void setAcPresence(IndicObject<?>[] acPresence)
    {
        // The array needs at least seven elements in the same order as getAcPresence; a shorter
        // one throws ArrayIndexOutOfBoundsException after the earlier slots have already been
        // written, and extra elements are ignored.
        m_indicObjects.put(IndicValueId.AC_PRESENCE0, acPresence[0]);
        m_indicObjects.put(IndicValueId.AC_PRESENCE1, acPresence[1]);
        m_indicObjects.put(IndicValueId.AC_PRESENCE2, acPresence[2]);
        m_indicObjects.put(IndicValueId.AC_PRESENCE3, acPresence[3]);
        m_indicObjects.put(IndicValueId.AC_PRESENCE4, acPresence[4]);
        m_indicObjects.put(IndicValueId.AC_PRESENCE5, acPresence[5]);
        m_indicObjects.put(IndicValueId.AC_PRESENCE6, acPresence[6]);
    }

    /**
     * @return the banknotesAmount
     */
    public IndicObject<?> getBanknotesAmount()
    {
        return m_indicObjects.get(IndicValueId.BANKNOTES_AMOUNT);
    }

    /**
     * @param banknotesAmount the banknotesAmount to set
     */
    public void setBanknotesAmount(IndicObject<Integer> banknotesAmount)
    {
        // Amounts go through addCurrencySymbol, so getBanknotesAmount may return a CurrencyAmount
        // value, whereas setBanknotesNumber stores its argument as given.
        m_indicObjects.put(IndicValueId.BANKNOTES_AMOUNT, addCurrencySymbol(banknotesAmount));
    }

    /**
     * @return the banknotesNumber
     */
    public IndicObject<?> getBanknotesNumber()
    {
        return m_indicObjects.get(IndicValueId.BANKNOTES_NUMBER);
    }

    /**
     * @param banknotesNumber the banknotesNumber to set
     */
    public void setBanknotesNumber(IndicObject<Integer> banknotesNumber)
    {
        m_indicObjects.put(IndicValueId.BANKNOTES_NUMBER, banknotesNumber);
    }

    /**
     * @return the batteryLoadLevel
     */
    public IndicObject<?> getBatteryLoadLevel()
    {
        return m_indicObjects.get(IndicValueId.BATTERY_LOAD_LEVEL);
    }

    /**
     * @param batteryLoadLevel the batteryLoadLevel to set
     */
    public void setBatteryLoadLevel(IndicObject<?> batteryLoadLevel)
    {
        m_indicObjects.put(IndicValueId.BATTERY_LOAD_LEVEL, batteryLoadLevel);
    }

    /**
     * @return the batteryUnladenLevel
     */
    public IndicObject<?> getBatteryUnladenLevel()
    {
        return m_indicObjects.get(IndicValueId.BATTERY_UNLADEN_LEVEL);
    }

    /**
     * @param batteryUnladenLevel the batteryUnladenLevel to set
     */
    public void setBatteryUnladenLevel(IndicObject<?> batteryUnladenLevel)
    {
        m_indicObjects.put(IndicValueId.BATTERY_UNLADEN_LEVEL, batteryUnladenLevel);
    }

    /**
     * @return the cashboxAmount
     */
    public IndicObject<?> getCashboxAmount()
    {
        // The cashbox accessors read and write the COINS_* ids, which the global status map labels
        // with the getCashbox names.
        return m_indicObjects.get(IndicValueId.COINS_AMOUNT);
    }

    /**
     * @param cashboxAmount the cashboxAmount to set
     */
    public void setCashboxAmount(IndicObject<Integer> cashboxAmount)
    {
    	
        // Converted to a currency amount the same way as the banknote amount.
        m_indicObjects.put(IndicValueId.COINS_AMOUNT, addCurrencySymbol(cashboxAmount));
    }

    /**
     * @return the cashboxNumber
     */
    public IndicObject<?> getCashboxNumber()
    {
        return m_indicObjects.get(IndicValueId.COINS_NUMBER);
    }

    /**
     * @param cashboxNumber the cashboxNumber to set
     */
    public void setCashboxNumber(IndicObject<?> cashboxNumber)
    {
        m_indicObjects.put(IndicValueId.COINS_NUMBER, cashboxNumber);
    }

    /**
     * @return the cellLevel
     */
    public IndicObject<?> getCellLevel()
    {
        return m_indicObjects.get(IndicValueId.CELL_LEVEL);
    }

    /**
     * @param cellLevel the cellLevel to set
     */
    public void setCellLevel(IndicObject<?> cellLevel)
    {
        m_indicObjects.put(IndicValueId.CELL_LEVEL, cellLevel);
    }

    /**
     * @return the chequesNumber
     */
    public IndicObject<?> getChequesNumber()
    {
        // The cheque accessors use the CHECKS_NUMBER id.
        return m_indicObjects.get(IndicValueId.CHECKS_NUMBER);
    }

    /**
     * @param chequesNumber the chequesNumber to set
     */
    public void setChequesNumber(IndicObject<?> chequesNumber)
    {
        m_indicObjects.put(IndicValueId.CHECKS_NUMBER, chequesNumber);
    }

    /**
     * @return the gsmDate
     */
    public Timestamp getGsmDate()
    {
        // Kept outside the indicator map, so it never affects the global state; it stays null
        // until set.
        return m_gsmDate;
    }

    /**
     * @param gsmDate the gsmDate to set
     */
    public void setGsmDate(Timestamp gsmDate)
    {
        m_gsmDate = gsmDate;
    }

    /**
     * @return the gsmRate
     */
    public IndicObject<?> getGsmRate()
    {
        return m_indicObjects.get(IndicValueId.GSM_RATE);
    }

    /**
     * @param gsmRate the gsmRate to set
     */
    public void setGsmRate(IndicObject<?> gsmRate)
    {
        m_indicObjects.put(IndicValueId.GSM_RATE, gsmRate);
    }

    /**
     * @return the lastCom
     */
    public IndicObject<?> getLastCom()
    {
        // LAST_COMM and the LAST_*_COL ids below are not in the checked map, so these values are
        // shown but do not change the global state or tooltip.
        return m_indicObjects.get(IndicValueId.LAST_COMM);
    }

    /**
     * @param lastCom the lastCom to set
     */
    public void setLastCom(IndicObject<?> lastCom)
    {
        m_indicObjects.put(IndicValueId.LAST_COMM, lastCom);
    }

    /**
     * @return the lastCoinCol
     */
    public IndicObject<?> getLastCoinCol()
    {
        return m_indicObjects.get(IndicValueId.LAST_COIN_COL);
    }

    /**
     * @param lastCoinCol the lastCoinCol to set
     */
    public void setLastCoinCol(IndicObject<?> lastCoinCol)
    {
        m_indicObjects.put(IndicValueId.LAST_COIN_COL, lastCoinCol);
    }

    /**
     * @return the lastNoteCol
     */
    public IndicObject<?> getLastNoteCol()
    {
        return m_indicObjects.get(IndicValueId.LAST_NOTE_COL);
    }

    /**
     * @param lastNoteCol the lastNoteCol to set
     */
    public void setLastNoteCol(IndicObject<?> lastNoteCol)
    {
        m_indicObjects.put(IndicValueId.LAST_NOTE_COL, lastNoteCol);
    }

    /**
     * @return the lastCardCol
     */
    public IndicObject<?> getLastCardCol()
    {
        return m_indicObjects.get(IndicValueId.LAST_CARD_COL);
    }

    /**
     * @param lastCardCol the lastCardCol to set
     */
    public void setLastCardCol(IndicObject<?> lastCardCol)
    {
        m_indicObjects.put(IndicValueId.LAST_CARD_COL, lastCardCol);
    }

    /**
     * @return the lastCheckCol
     */
    public IndicObject<?> getLastCheckCol()
    {
        return m_indicObjects.get(IndicValueId.LAST_CHECK_COL);
    }

    /**
     * @param lastCheckCol the lastCheckCol to set
     */
    public void setLastCheckCol(IndicObject<?> lastCheckCol)
    {
        m_indicObjects.put(IndicValueId.LAST_CHECK_COL, lastCheckCol);
    }

    /**
     * @return the remainTicketNumber
     */
    public IndicObject<?> getRemainTicketNumber()
    {
        return m_indicObjects.get(IndicValueId.REMAIN_TICKETS);
    }

    /**
     * @param remainTicketNumber the remainTicketNumber to set
     */
    public void setRemainTicketNumber(IndicObject<?> remainTicketNumber)
    {
        m_indicObjects.put(IndicValueId.REMAIN_TICKETS, remainTicketNumber);
    }

    /**
     * @return the indicStateThresholdValues
     */
    public Map<IndicValueId, IndicStateThresholdValues> getAllIndicThresholdValues()
    {
        // Returns the map obtained from the host at construction, not a copy.
        return m_allIndicThresholdValues;
    }
    
    /**
     * @param cardInsertion the insertion counter to set
     */
    public void setCardInsertionCounter(IndicObject<?> cardInsertion)
    {
         // CARD_INSERTION_COUNTER is in the checked map, so this value does count toward the
         // global state and tooltip.
         m_indicObjects.put(IndicValueId.CARD_INSERTION_COUNTER, cardInsertion);
    }
    /**
    * @return the card insertion counter
    */
    public IndicObject<?> getCardInsertionCounter()
    {
         return m_indicObjects.get(IndicValueId.CARD_INSERTION_COUNTER);
    }
}
