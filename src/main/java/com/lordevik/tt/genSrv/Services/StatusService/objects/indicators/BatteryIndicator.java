/*
 * Battery indicator holding two readings, a load level and an unladen level, filled through init
 * either from a status that must implement ICcfBatteryStatus or from raw values. insert writes
 * both levels, with the device id and server date, to the current and log battery tables,
 * replacing the device's current row. updateIndicObjects rates each level with the inverted rule,
 * where low values are worse, and stores the results in an IndicatorsSet. An unladen level of -1
 * is shown as NO_VALUE, and a missing unladen threshold falls back to the load thresholds.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;

public class BatteryIndicator extends AbstractIndicator implements IExtBatteryStatus, Serializable
{
    private static final long serialVersionUID = -6540720581473072601L;
    
    private Integer m_iLoadLevel;
    private Integer m_iUnladenLevel;

    public BatteryIndicator()
    {
        super(StatusObjectType.BATTERY);
    }

    /**
     * A status of the wrong type is logged, if a server is attached, and then ignored, leaving
     * both levels and the device id unchanged.
     */
    @Override
    public void init(final Timestamp timestamp, final Integer uniqueDeviceId, final ICcfStatus ccfIndic)
    {
        ICcfBatteryStatus castedCcfIndic;
        try
        {
            castedCcfIndic = (ICcfBatteryStatus)ccfIndic;
        }
        catch(final ClassCastException e)
        {
            debug("Exception in indicator initialisation");
            logEvent(e);
            
            return;
        }
        
        init(timestamp, uniqueDeviceId, castedCcfIndic.getBatteryLoadLevel(), castedCcfIndic.getBatteryUnladenLevel());
    }
    
    /**
     * Either level may be null here, but updateIndicObjects unboxes both to int and throws
     * NullPointerException on a null level.
     */
    public void init(final Timestamp timestamp, final Integer uniqueDeviceId, final Integer batteryLoadLevel, final Integer batteryUnladenLevel)
    {
        super.init(timestamp, uniqueDeviceId);
        m_iLoadLevel = batteryLoadLevel;
        m_iUnladenLevel = batteryUnladenLevel;
    }
    
    @Override
    public Integer getBatteryLoadLevel()
    {
        return m_iLoadLevel;
    }

    @Override
    public Integer getBatteryUnladenLevel()
    {
        return m_iUnladenLevel;
    }

    /**
     * With high constant 20 and low constant 40, a level of 15 is ERROR, 30 is WARNING and 60 is
     * NORMAL.
     */
    @Override
    protected boolean isStateInverse()
    {
        // Return true because for this indicator the high values are less dangerous than the low values.
        return true;
    }

    /**
     * Both lookups read this indicator's own map from setAllIndicThresholdValues. The four
     * threshold getters throw NullPointerException if that map or the requested entry is missing.
     */
    private IndicStateThresholdValues getBatteryLoadLevelThresholdValues()
    {
        return getAllIndicStateThresholds().get(IndicValueId.BATTERY_LOAD_LEVEL);
    }

    private IndicStateThresholdValues getBatteryUnladenLevelThresholdValues()
    {
        return getAllIndicStateThresholds().get(IndicValueId.BATTERY_UNLADEN_LEVEL);
    }
    
    /**
     * @return the low threshold for determine an alarm or an error state
     */
    public Integer getLowThresholdConstantForLoad()
    {
        return getBatteryLoadLevelThresholdValues().getLowConstant();
    }

    /**
     * @return the high threshold for determine an alarm or an error state
     */
    public Integer getHighThresholdConstantForLoad()
    {
        return getBatteryLoadLevelThresholdValues().getHighConstant();
    }

    /**
     * @return the low threshold for determine an alarm or an error state
     */
    public Integer getLowThresholdConstantForUnladen()
    {
        return getBatteryUnladenLevelThresholdValues().getLowConstant();
    }

    /**
     * @return the high threshold for determine an alarm or an error state
     */
    public Integer getHighThresholdConstantForUnladen()
    {
        return getBatteryUnladenLevelThresholdValues().getHighConstant();
    }

    @Override
    public void insert() throws SQLException
    {
        debug(" Battery Status insertion: device #"+getUniqueDeviceId()+
                ", load level="+m_iLoadLevel+
                ", unladen level="+m_iUnladenLevel+
                ".");
         
        final Integer iDeviceId = getUniqueDeviceId();
        // The current and log rows get the same four values in column order: device id, load
        // level, unladen level, server date. The device's old current row is deleted first, inside
        // the same transaction.
        insertInCurrentAndLog(new Object[]{IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.DEVICE_ID},
                              new Object[]{iDeviceId},
                              "PKF_SS_INDIC_BATTERY_CURRENT",
                              "PKF_SS_INDIC_BATTERY_LOG",
                              new Object[]{IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.DEVICE_ID,
                                           IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.BATTERY_LOAD_LEVEL,
                                           IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.BATTERY_UNLADEN_LEVEL,
                                           IndicatorsRepository.PKF_SS_INDIC_BATTERY_CURRENT.DATE_SERVER},
                              new Object[]{IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.DEVICE_ID,
                                           IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.BATTERY_LOAD_LEVEL,
                                           IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.BATTERY_UNLADEN_LEVEL,
                                           IndicatorsRepository.PKF_SS_INDIC_BATTERY_LOG.DATE_SERVER},
                              new Object[]{iDeviceId,
                                           m_iLoadLevel,
                                           m_iUnladenLevel,
                                           getServerDate()},
                              new Object[]{iDeviceId,
                                           m_iLoadLevel,
                                           m_iUnladenLevel,
                                           getServerDate()});
        
        // Logged only when the write completes without an exception.
        debug(" Battery Status record for device #"+iDeviceId+
                ", load level="+m_iLoadLevel+
                ", unladen level="+m_iUnladenLevel+
                " inserted.");
    }

    @Override
    public void visit(IIndicatorVisitor v)
    {
        v.visitBatteryIndicator(this);
    }
    
    @Override
    public void updateIndicObjects(IndicatorsSet indicatorsSet)
    {
        // Thresholds come from the IndicatorsSet argument, not from this indicator's own map.
        IndicStateThresholdValues values = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.BATTERY_LOAD_LEVEL);
        IndicState state = determineState(getBatteryLoadLevel(), values);
        indicatorsSet.setBatteryLoadLevel(new IndicObject<Integer>(getBatteryLoadLevel(), state));
        
        int batteryUnladenLevel = getBatteryUnladenLevel();
        // -1 marks an unladen level with no real reading, so it is stored as null with NO_VALUE
        // instead of being rated; in expert mode the inverse rule would rate it ERROR against any
        // high constant above -1.
        if(batteryUnladenLevel == -1)
        {
            //No real value obtained
            indicatorsSet.setBatteryUnladenLevel(new IndicObject<Integer>(null, IndicState.NO_VALUE));
        }
        else
        {
            IndicStateThresholdValues unladenValues = indicatorsSet.getAllIndicThresholdValues().get(IndicValueId.BATTERY_UNLADEN_LEVEL);
            // Falls back to the load-level thresholds when the set has no BATTERY_UNLADEN_LEVEL
            // entry, so the unladen reading is still rated. With load high 20, load low 40 and no
            // unladen entry, an unladen level of 35 gives WARNING in expert mode.
            state = determineState(batteryUnladenLevel, unladenValues != null ? unladenValues : values);
            indicatorsSet.setBatteryUnladenLevel(new IndicObject<Integer>(batteryUnladenLevel, state));
        }
    }

    @Override
    public void resetIndicObjects(IndicatorsSet indicatorsSet)
    {
        // Both levels are cleared together, each to null with NO_VALUE.
        indicatorsSet.setBatteryLoadLevel(new IndicObject<Integer>(null, IndicState.NO_VALUE));
        indicatorsSet.setBatteryUnladenLevel(new IndicObject<Integer>(null, IndicState.NO_VALUE));
    }
}
