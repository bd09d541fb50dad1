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
 * Status object for a device's card insertion counter; it is stored in a current table keyed by
 * device and appended to a log table, and it feeds the counter entry of an indicators set.
 */
public class CardInsertionIndicator extends AbstractIndicator implements
        IExtCardInsertionStatus, Serializable {

	private static final long serialVersionUID = -2485030506421414321L;

	/**
     * Default constructor
     */
    public CardInsertionIndicator() {
        super(StatusObjectType.CARD_INSERT_COUNTER);
    }

    /**
     * Initialize the status object
     *
     * @param timestamp      the status data timestamp
     * @param uniqueDeviceId the current status data device id
     * @param ccfIndic       the CCF indic information to use to initialize the object
     */
    @Override
    public void init(Timestamp timestamp, Integer uniqueDeviceId,
                     ICcfStatus ccfIndic) {
        ICcfCardInsertCountStatus cardInserIndic = null;
        try {
            // A ccfIndic of another status type throws here; the object is then left
            // uninitialised, with no timestamp, device id or counter set, and the caller gets no
            // exception.
            cardInserIndic = (ICcfCardInsertCountStatus) ccfIndic;
        } catch (ClassCastException e) {
            debug("Exception in indicator initialisation");
            logEvent(e);
            return;
        }
        // A null ccfIndic passes the cast, so it throws NullPointerException on this call instead
        // of being caught above.
        init(timestamp, uniqueDeviceId, cardInserIndic.getInsertionCounter());
    }

    /**
     * Initialize the status object
     *
     * @param timestamp        the status data timestamp
     * @param uniqueDeviceId   the current status data device id
     * @param insertionCounter the status data card insertion counter
     */
    public void init(Timestamp timestamp, Integer uniqueDeviceId,
                     Integer insertionCounter) {
        // The base fields are set before the counter, so a null counter still leaves a valid
        // device id and timestamp.
        super.init(timestamp, uniqueDeviceId);
        m_insertionCounter = insertionCounter;
    }

    /**
     * Return the card insertion counter
     */
    @Override
    public Integer getInsertionCounter() {
        return m_insertionCounter;
    }

    /**
     * Define the current indicator state over inverse state
     *
     * @return true than current state should be over inverse value
     */
    @Override
    protected boolean isStateInverse() {
        // The state is computed over the inverse, so a higher insertion count moves the state
        // towards the high threshold side rather than the low one.
        return true;
    }

    /**
     * Get the card insertion counter threshold values to configure the indicator state
     *
     * @return the corresponding threshold values
     */
    private IndicStateThresholdValues getCellLevelThresholdValues() {
        // This yields null when no threshold is configured for CARD_INSERTION_COUNTER, and both
        // threshold getters below then throw NullPointerException.
        return getAllIndicStateThresholds().get(IndicValueId.CARD_INSERTION_COUNTER);
    }

    /**
     * Return the low threshold for state computation
     */
    @Override
    public Integer getLowThresholdConstant() {
        return getCellLevelThresholdValues().getLowConstant();
    }

    /**
     * Return the high threshold for state computation
     */
    @Override
    public Integer getHighThresholdConstant() {
        return getCellLevelThresholdValues().getHighConstant();
    }

    /**
     * Insertion command defined for the status object
     */
    @Override
    public void insert() throws SQLException {

        debug(" Card Insertion count Status insertion: device #"
                + getUniqueDeviceId() + ", insertion counter="
                + m_insertionCounter + ".");
        Integer devId = getUniqueDeviceId();
        // The device id is the only key column, so the current table keeps one row per device
        // while the log table gets a row on every call.
        insertInCurrentAndLog(
                // Key columns and values
                new Object[] {
                    IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.DEVICE_ID
                    }, new Object[] {
                devId
                },
                // Queries externalisation
                "PKF_SS_INDIC_CARD_INS_CURRENT", "PKF_SS_INDIC_CARD_INS_LOG",
                // Table columns for the current and log tables
                new Object[] {
                        IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.DEVICE_ID,
                        IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.INSERTION_COUNT,
                        IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_CURRENT.DATE_SERVER
                }, new Object[] {
                        IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.DEVICE_ID,
                        IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.INSERTION_COUNT,
                        IndicatorsRepository.PKF_SS_INDIC_CARD_INSERTION_LOG.DATE_SERVER
                },
                // Values for the current and log tables
                new Object[] {
                        devId, m_insertionCounter,
                        getServerDate()
                },

                new Object[] {
                        devId, m_insertionCounter  ,
                        getServerDate()
                });

        debug(" Card insertion counter record for device #" + devId
                + ", level=" + m_insertionCounter + " inserted.");

    }

    /**
     * Accept an indicator visitor
     *
     * @param v the indicator visitor to use the visitor design pattern
     */
    @Override
    public void visit(IIndicatorVisitor v) {
        v.visitCardInsertionIndicator(this);
    }

    /**
     * Update the card insertion counter indicator object of the set
     */
    @Override
    public void updateIndicObjects(IndicatorsSet indicatorsSet) {

        // These thresholds come from the indicators set passed in, not from this object's own
        // thresholds, so the state follows the set's configuration.
        IndicStateThresholdValues indicStateThresholdValues = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.CARD_INSERTION_COUNTER);
        // Evaluate the new state
        IndicState state = determineState(getInsertionCounter(), indicStateThresholdValues);

        indicatorsSet.setCardInsertionCounter(new IndicObject<Integer>(getInsertionCounter(), state));
    }

    /**
     * Reset the card insertion counter indicator object of the set
     */
    @Override
    public void resetIndicObjects(IndicatorsSet indicatorsSet) {
        // A reset clears the value to null and marks it NO_VALUE, rather than leaving the last
        // counter in place.
        indicatorsSet.setCardInsertionCounter(new IndicObject<Integer>(null, IndicState.NO_VALUE));
    }

    /**
     * Card insertion counter value
     */
    private Integer m_insertionCounter;
}
