/*
 * Supplies the indicator table's column values for one bound device row at a time. setIngredient
 * binds the row's IndicatorsSet, and each getter named in m_head reads one indicator from it. Most
 * getters pass the indicator through unchanged. getGlobalState wraps the state and tooltip into a
 * GlobalState, getGsmDate converts to device local time, and getFiduciaryAmount combines the
 * cashbox and banknote amounts. Every getter dereferences m_extIndic, so a row must be bound
 * before any column value is read.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;

public class IndicColumnFactory extends PkfsColumnFactory {

    /**
     * Row bound by setIngredient. It is null before the first call or after binding null, and in
     * that case every getter throws NullPointerException.
     */
    private IndicatorsSet m_extIndic;
    /**
     * Each entry is the name of a getter declared in this class. Positions are referenced by index
     * in getPreferredColumnMethods, so reordering the array changes the default columns.
     */
    private static final String[] m_head = { "getGlobalState", "getCashboxAmount", "getCashboxNumber",
            "getBanknotesAmount", "getBanknotesNumber", "getChequesNumber", "getRemainTicketNumber",
            "getBatteryLoadLevel", "getGsmDate", "getGsmRate", "getBatteryUnladenLevel", "getCellLevel",
            "getAcPresence0", "getAcPresence1", "getAcPresence2","getAcPresence3","getAcPresence4","getAcPresence5","getAcPresence6", "getLastCom",
            "getLastCoinCol", "getLastNoteCol", "getLastCardCol","getLastCheckCol", "getFiduciaryAmount", "getCardInsertionNumber" };
    
    /**
     * State given to every indicator derived in getFiduciaryAmount, replacing whatever state the
     * source indicators carried.
     */
    private static final IndicState m_state = IndicState.NORMAL;

    @Override
    public String[] getSpecificColumnMethods() {
        return m_head;
    }

    @Override
    public String[] getPreferredColumnMethods() {
        // Six default columns in this order: global state, the fifth name from the inherited
        // getColumnMethods, cashbox amount, cashbox number, remaining tickets and battery load
        // level. The widths from getPreferredColumnSize follow the same order.
        return new String[] { m_head[0], getColumnMethods()[4], m_head[1], m_head[2], m_head[6], m_head[7] };
    }

    @Override
    public Integer[] getPreferredColumnSize(int tableSize) {
        // One width per preferred column, scaled by tableSize; with tableSize 5 the widths are 40,
        // 60, 100, 100, 100 and 100.
        return new Integer[] { 8 * tableSize, 12 * tableSize, 20 * tableSize, 20 * tableSize, 20 * tableSize,
                20 * tableSize };
    }

    @Override
    public void setIngredient(Object obj) {
        m_extIndic = (IndicatorsSet) obj;
        // The device id is updated only for a non-null set; binding null keeps the previous id but
        // leaves m_extIndic null.
        if (m_extIndic != null) {
            setUniqueDeviceId(m_extIndic.getUniqueDeviceId());
        }
    }

    public GlobalState getGlobalState() {
        // A new GlobalState is built on each call, so changing its tooltip does not touch the
        // bound set.
        return new GlobalState(m_extIndic.getGlobalState(), m_extIndic.getGlobalStateTooltip());
    }

    public IndicObject<?> getBanknotesAmount() {
        return m_extIndic.getBanknotesAmount();
    }

    public IndicObject<?> getBanknotesNumber() {
        return m_extIndic.getBanknotesNumber();
    }

    public IndicObject<?> getBatteryLoadLevel() {
        return m_extIndic.getBatteryLoadLevel();
    }
    
    public IndicObject<?> getBatteryUnladenLevel() {
        return m_extIndic.getBatteryUnladenLevel();
    }
    
    public IndicObject<?> getCellLevel() {
        return m_extIndic.getCellLevel();
    }

    public IndicObject<?> getAcPresence0() {
        // getAcPresence must return at least seven entries: indexes 0 to 6 back getAcPresence0 to
        // getAcPresence6, and a shorter array throws ArrayIndexOutOfBoundsException.
        return m_extIndic.getAcPresence()[0];
    }
    
    public IndicObject<?> getAcPresence1() {
        return m_extIndic.getAcPresence()[1];
    }
    
    public IndicObject<?> getAcPresence2() {
        return m_extIndic.getAcPresence()[2];
    }
    public IndicObject<?> getAcPresence3() {
        return m_extIndic.getAcPresence()[3];
    }
    public IndicObject<?> getAcPresence4() {
        return m_extIndic.getAcPresence()[4];
    }
    public IndicObject<?> getAcPresence5() {
        return m_extIndic.getAcPresence()[5];
    }
    public IndicObject<?> getAcPresence6() {
        return m_extIndic.getAcPresence()[6];
    }

    public IndicObject<?> getCashboxAmount() {
        return m_extIndic.getCashboxAmount();
    }

    public IndicObject<?> getCashboxNumber() {
        return m_extIndic.getCashboxNumber();
    }

    public IndicObject<?> getChequesNumber() {
        return m_extIndic.getChequesNumber();
    }
    
    public IndicObject<?> getFiduciaryAmount() {
        IndicObject<?> cashIndic = getCashboxAmount();
        IndicObject<?> notesIndic = getBanknotesAmount();
        IndicObject<?> result = null;
        // With both indicators present, a missing value on one side makes the result a copy of the
        // other side. If both values are null, the result is a banknote copy holding null.
        if (cashIndic != null && notesIndic != null) {
            Object cashAmount = cashIndic.getValue();
            Object noteAmount = notesIndic.getValue();
            if (cashAmount == null) {
                result = notesIndic.clone();
                result.setState(m_state);
            } else if (noteAmount == null) {
                result = cashIndic.clone();
                result.setState(m_state);
            } else if (cashAmount instanceof CurrencyAmount) {
                CurrencyAmount fiduciaryAmount = ((CurrencyAmount) cashAmount).sum((CurrencyAmount) noteAmount);
                result = new IndicObject<CurrencyAmount>(fiduciaryAmount, m_state);
            } else {
                // The banknote value must have the same type as the cashbox value or the cast
                // throws ClassCastException; an Integer sum past Integer.MAX_VALUE wraps around.
                Integer fiduciaryAmount = ((Integer) cashAmount) + ((Integer) noteAmount);
                result = new IndicObject<Integer>(fiduciaryAmount, m_state);
            }
        } else {
            // With only one indicator present, the existing one is copied, banknotes first, with
            // its state reset to NORMAL; with neither present the result is null.
            if(notesIndic != null) {
                result = notesIndic.clone();
                result.setState(m_state);
            } else if(cashIndic != null) {
                result = cashIndic.clone();
                result.setState(m_state);
            }
        }
        return result;
    }

    public PnDDate getGsmDate() {
        // A null GSM date stays null; otherwise it is converted by the inherited
        // getDeviceLocalDate for the bound device.
        if (m_extIndic.getGsmDate() != null) {
            return getDeviceLocalDate(m_extIndic.getGsmDate());
        } else
            return null;
    }

    public IndicObject<?> getGsmRate() {
        return m_extIndic.getGsmRate();
    }

    public IndicObject<?> getLastCom() {
        return m_extIndic.getLastCom();
    }

    public IndicObject<?> getLastCoinCol() {
        return m_extIndic.getLastCoinCol();
    }

    public IndicObject<?> getLastNoteCol() {
        return m_extIndic.getLastNoteCol();
    }

    public IndicObject<?> getLastCardCol() {
        return m_extIndic.getLastCardCol();
    }
    
    public IndicObject<?> getLastCheckCol() {
        return m_extIndic.getLastCheckCol();
    }

    public IndicObject<?> getRemainTicketNumber() {
        return m_extIndic.getRemainTicketNumber();
    }
    
    public IndicObject<?> getCardInsertionNumber() {
        // The column named getCardInsertionNumber reads the set's card insertion counter.
        return m_extIndic.getCardInsertionCounter();
    }
}
