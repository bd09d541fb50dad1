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
 * Status object for a device's cell charging level; it is stored in a current table keyed by
 * device and appended to a log table, and it feeds the cell level entry of an indicators set.
 */
public class CellIndicator extends AbstractIndicator implements IExtCellStatus, Serializable {

	private static final long serialVersionUID = 3732333973365532847L;

	/**
     * Default constructor
     */
    public CellIndicator() {
        super(StatusObjectType.CELL);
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
        ICcfCellStatus cellLevelIndic = null;
        try {
            // A ccfIndic of another status type throws here; the object is then left uninitialised
            // and the caller gets no exception, while a null ccfIndic passes the cast and fails on
            // the next line.
            cellLevelIndic = (ICcfCellStatus) ccfIndic;
        } catch (ClassCastException e) {
            debug("Exception in indicator initialisation");
            logEvent(e);
            return;
        }
        init(timestamp, uniqueDeviceId, cellLevelIndic.getCellLevel());
    }

    /**
     * Initialize the status object
     *
     * @param timestamp      the status data timestamp
     * @param uniqueDeviceId the current status data device id
     * @param cellLevel      the status data cell charging level
     */
    public void init(Timestamp timestamp, Integer uniqueDeviceId, Integer cellLevel) {
        super.init(timestamp, uniqueDeviceId);
        m_iLevel = cellLevel;
    }

    /**
     * Return the cell level
     */
    @Override
    public Integer getCellLevel() {
        return m_iLevel;
    }

    /**
     * Define the current indicator state over inverse state
     *
     * @return true than current state should be over inverse value
     */
    @Override
    protected boolean isStateInverse() {
        // The state is computed over the inverse, so the threshold comparison runs the other way
        // from a non-inverse indicator.
        return true;
    }

    /**
     * Get the Cell Status values threshold to configure the indicator state
     *
     * @return the corresponding threshold values
     */
    private IndicStateThresholdValues getCellLevelThresholdValues() {
        // This yields null when no CELL_LEVEL threshold is configured, and both threshold getters
        // below then throw NullPointerException.
        return getAllIndicStateThresholds().get(IndicValueId.CELL_LEVEL);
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
        debug(" Cell Status insertion: device #" + getUniqueDeviceId()
                + ", level=" + m_iLevel + ".");

        Integer devId = getUniqueDeviceId();
        // The device id is the only key column, so the current table keeps one row per device
        // while the log table records every insertion.
        insertInCurrentAndLog(
                // Key columns and values
                new Object[] {
                    IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.DEVICE_ID
                    }, new Object[] {
                devId
                },
                // Queries externalisation
                "PKF_SS_INDIC_CELL_CURRENT", "PKF_SS_INDIC_CELL_LOG",
                // Table columns for the current and log tables
                new Object[] {
                        IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.DEVICE_ID,
                        IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.CELL_LEVEL,
                        IndicatorsRepository.PKF_SS_INDIC_CELL_CURRENT.DATE_SERVER
                }, new Object[] {
                        IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.DEVICE_ID,
                        IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.CELL_LEVEL,
                        IndicatorsRepository.PKF_SS_INDIC_CELL_LOG.DATE_SERVER
                },
                // Values for the current and log tables
                new Object[] {
                        devId, m_iLevel,
                        getServerDate()
                },

                new Object[] {
                        devId, m_iLevel  ,
                        getServerDate()
                });

        debug(" Cell Status record for device #" + devId
                + ", level=" + m_iLevel + " inserted.");
    }

    /**
     * Accept an indicator visitor
     *
     * @param v the indicator visitor to use the visitor design pattern
     */
    @Override
    public void visit(IIndicatorVisitor v) {
        v.visitCellIndicator(this);
    }

    /**
     * Update the cell level indicator object of the set
     */
    @Override
    public void updateIndicObjects(IndicatorsSet indicatorsSet) {

        // These thresholds come from the indicators set passed in, not from this object's
        // thresholds.
        IndicStateThresholdValues indicStateThresholdValues = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.CELL_LEVEL);
        // Evaluate the new state
        IndicState state = determineState(getCellLevel(), indicStateThresholdValues);

        indicatorsSet.setCellLevel(new IndicObject<Integer>(getCellLevel(), state));
    }

    /**
     * Reset the cell level indicator object of the set
     */
    @Override
    public void resetIndicObjects(IndicatorsSet indicatorsSet) {
        indicatorsSet.setCellLevel(new IndicObject<Integer>(null, IndicState.NO_VALUE));
    }

    /**
     * Cell charging level value
     */
    private Integer m_iLevel;
}
