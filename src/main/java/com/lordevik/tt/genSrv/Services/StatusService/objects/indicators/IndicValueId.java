package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

/**
 * Indicator value ID to repository ID conversion.
 * 
 */
public enum IndicValueId {
    /**
     * Database IDs are stored values; renumbering or reordering IDs breaks rows already written.
     * New constants need a fresh unused ID.
     */
    BATTERY_LOAD_LEVEL(1),
    REMAIN_TICKETS(2),
    GSM_RATE(3),
    COINS_NUMBER(4),
    COINS_AMOUNT(5),
    BANKNOTES_NUMBER(6),
    BANKNOTES_AMOUNT(7),
    CHECKS_NUMBER(8),
    LAST_COMM(9),
    BATTERY_UNLADEN_LEVEL(10),
    CELL_LEVEL(11),
    AC_PRESENCE0(12),
    AC_PRESENCE1(13),
    AC_PRESENCE2(14),
    AC_PRESENCE3(15),
    AC_PRESENCE4(16),
    AC_PRESENCE5(17),
    AC_PRESENCE6(18),
    LAST_COIN_COL(19),
    LAST_NOTE_COL(20),
    LAST_CARD_COL(21),
    LAST_CHECK_COL(22),
    CARD_INSERTION_COUNTER(23),
    LIFE_ALARM(24);
    
    private int m_dbId;
    
    /**
     * Construct indicator value ID to repository ID conversion object.
     * 
     * @param dbId
     *            indicator repository ID.
     */
    private IndicValueId(int dbId) {
        m_dbId = dbId;
    }
    
    /**
     * Return repository ID for indicator.
     * 
     * @return repository ID for indicator.
     */
    public int getDbId() {
        return m_dbId;
    }
    
    /**
     * Get indicator value enum for given DB ID.
     * 
     * @param dbId DB ID.
     * 
     * @return indicator value.
     */
    public static IndicValueId getIndicValueId(int dbId) {
        // Linear scan over the 24 constants. Returns the first match, so database IDs must stay
        // unique.
        for (IndicValueId valueId : IndicValueId.values()) {
            if (valueId.getDbId() == dbId) {
                return valueId;
            }
        }
        
        // An unknown ID gives null rather than an exception, so callers must check for it.
        return null;
    }
}
