/*
 * Indicator for seven per-day AC presence values, held in an array indexed 0 to 6 and matched by
 * position to the value ids AC_PRESENCE0 to AC_PRESENCE6. It is filled through init, either from a
 * status that must implement ICcfAcStatus or from a raw array. insert then writes all seven
 * values, with the device id and server date, to the current and log tables. updateIndicObjects
 * rates each day with the inverted threshold rule and hands the seven results to an IndicatorsSet,
 * and resetIndicObjects fills the same seven slots with empty NO_VALUE entries.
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

public class AcIndicator extends AbstractIndicator implements IExtAcStatus, Serializable
{
    private static final long serialVersionUID = -2339047258781914397L;
    // One presence value per day
    private Integer[] m_iPresence;

    public AcIndicator()
    {
        super(StatusObjectType.AC);
    }

    /**
     * A status of the wrong type is logged and ignored: the method returns without calling
     * super.init, so the device id and presence stay as they were and the constructor's date is
     * kept. Logging happens only if setServer has already run.
     */
    @Override
    public void init(final Timestamp timestamp, final Integer uniqueDeviceId, final ICcfStatus ccfIndic)
    {
        ICcfAcStatus castedCcfIndic;
        try
        {
            castedCcfIndic = (ICcfAcStatus)ccfIndic;
        }
        catch(final ClassCastException e)
        {
            debug("Exception in indicator initialisation");
            logEvent(e);
            
            return;
        }
        
        init(timestamp, uniqueDeviceId, castedCcfIndic.getAcPresence());
    }
    
    /**
     * Keeps the array reference as given. insert and updateIndicObjects read indices 0 to 6, so
     * the array must hold at least seven elements, and updateIndicObjects also needs every element
     * to be non-null because it unboxes them.
     */
    public void init(final Timestamp timestamp, final Integer uniqueDeviceId, final Integer[] AcPresence)
    {
        super.init(timestamp, uniqueDeviceId);
        m_iPresence = AcPresence;
    }

   
    
    /**
     * For a day with high constant 2 and low constant 5, a presence of 1 is ERROR, 4 is WARNING
     * and 6 is NORMAL.
     */
    @Override
    protected boolean isStateInverse()
    {
        // AC presence is evaluated with inverted thresholds
        return true;
    }

    @Override
    public Integer[] getAcPresence()
    {
        return m_iPresence;
    }
    /**
     * Reads this indicator's own map from setAllIndicThresholdValues, not the IndicatorsSet map
     * used in updateIndicObjects. A missing id leaves a null slot, and a null map throws
     * NullPointerException.
     */
    private IndicStateThresholdValues[] getAcPresenceThresholdValues()
    {
        IndicValueId[] idTbl = {IndicValueId.AC_PRESENCE0,
                                    IndicValueId.AC_PRESENCE1,
                                    IndicValueId.AC_PRESENCE2,
                                    IndicValueId.AC_PRESENCE3,
                                    IndicValueId.AC_PRESENCE4,
                                    IndicValueId.AC_PRESENCE5,
                                    IndicValueId.AC_PRESENCE6};
        IndicStateThresholdValues[] indicStateThresholdValues = new IndicStateThresholdValues[idTbl.length];
        for(int i = 0 ; i < idTbl.length ; i++)
        {
            indicStateThresholdValues[i] = getAllIndicStateThresholds().get(idTbl[i]);
       
        }
        return indicStateThresholdValues;
    }

    /**
     * Entry i holds the low constant for day i. All seven ids must be in the map, because a null
     * slot throws NullPointerException on getLowConstant.
     */
    public Integer[] getLowThresholdConstantTable()
    {
        IndicStateThresholdValues[] ayIndicStateThresholdValues = getAcPresenceThresholdValues();
        Integer[] thresholdConstant = new Integer[ayIndicStateThresholdValues.length];
        for(int i = 0 ; i < ayIndicStateThresholdValues.length ; i++)
        {
            thresholdConstant[i] = ayIndicStateThresholdValues[i].getLowConstant();
        }

        return thresholdConstant;
    }

    /**
     * Same as the low table, but with each day's high constant.
     */
    public Integer[] getHighThresholdConstantTable()
    {
        IndicStateThresholdValues[] ayIndicStateThresholdValues = getAcPresenceThresholdValues();
        Integer[] thresholdConstant = new Integer[ayIndicStateThresholdValues.length];
        for(int i = 0 ; i < ayIndicStateThresholdValues.length ; i++)
        {
            thresholdConstant[i] = ayIndicStateThresholdValues[i].getHighConstant();
        }

        return thresholdConstant;
    }

    @Override
    public void insert() throws SQLException
    {
        // Reading indices 0 to 6 here throws before any database work if the array is null or
        // holds fewer than seven elements.
        debug(" AC Status insertion: device #"+getUniqueDeviceId()+
              ", presence="+
              m_iPresence[0]+", "+m_iPresence[1]+", "+m_iPresence[2]+", "+m_iPresence[3]+", "+m_iPresence[4]+", "+m_iPresence[5]+", "+m_iPresence[6]+
              ".");
        
        final Integer iDeviceId = getUniqueDeviceId();
        // The current and log rows get identical values: the device id, the seven presence values
        // in index order, then the server date, matched by position to each column list.
        insertInCurrentAndLog(new Object[]{IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.DEVICE_ID},
                              new Object[]{iDeviceId},
                              "PKF_SS_INDIC_AC_CURRENT",
                              "PKF_SS_INDIC_AC_LOG",
                              new Object[]{IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.DEVICE_ID,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE0,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE1,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE2,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE3,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE4,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE5,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.AC_PRESENCE6,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_CURRENT.DATE_SERVER},
                              new Object[]{IndicatorsRepository.PKF_SS_INDIC_AC_LOG.DEVICE_ID,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE0,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE1,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE2,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE3,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE4,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE5,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_LOG.AC_PRESENCE6,
                                           IndicatorsRepository.PKF_SS_INDIC_AC_LOG.DATE_SERVER},
                              new Object[]{iDeviceId,
                                           m_iPresence[0],
                                           m_iPresence[1],
                                           m_iPresence[2],
                                           m_iPresence[3],
                                           m_iPresence[4],
                                           m_iPresence[5],
                                           m_iPresence[6],
                                           getServerDate()},
                              new Object[]{iDeviceId,
                                           m_iPresence[0],
                                           m_iPresence[1],
                                           m_iPresence[2],
                                           m_iPresence[3],
                                           m_iPresence[4],
                                           m_iPresence[5],
                                           m_iPresence[6],
                                           getServerDate()});

        // Reached only when the transaction code returns without an exception.
        debug(" AC Status record for device #"+iDeviceId+
              ", presence="+
              m_iPresence[0]+", "+m_iPresence[1]+", "+m_iPresence[2]+", "+m_iPresence[3]+", "+m_iPresence[4]+", "+m_iPresence[5]+", "+m_iPresence[6]+
              " inserted.");
    }

    @Override
    public void visit(IIndicatorVisitor v)
    {
        v.visitAcIndicator(this);
    }

    @Override
    public void updateIndicObjects(IndicatorsSet indicatorsSet)
    {

        // Thresholds come from the IndicatorsSet passed in, not from this indicator's own map.
        IndicValueId[] idTbl = {IndicValueId.AC_PRESENCE0,
                                    IndicValueId.AC_PRESENCE1,
                                    IndicValueId.AC_PRESENCE2,
                                    IndicValueId.AC_PRESENCE3,
                                    IndicValueId.AC_PRESENCE4,
                                    IndicValueId.AC_PRESENCE5,
                                    IndicValueId.AC_PRESENCE6};
        // Day d reads presence index d and the thresholds for the id at position d, so day 3 uses
        // AC_PRESENCE3. In expert mode a missing threshold entry makes determineState throw
        // NullPointerException; outside expert mode every day is NORMAL.
        IndicObject<?>[] objects = new IndicObject<?>[7];
        for(int day = 0 ; day < 7 ; day++)
        {
            IndicStateThresholdValues values = indicatorsSet.getAllIndicThresholdValues().get(idTbl[day]);
            IndicState state = determineState(getAcPresence()[day], values);
            objects[day] = new IndicObject<Integer>(getAcPresence()[day], state);
        }
        indicatorsSet.setAcPresence(objects);

    }

    @Override
    public void resetIndicObjects(IndicatorsSet indicatorsSet)
    {
        // Seven null entries with NO_VALUE, matching the seven slots that updateIndicObjects
        // writes.
        IndicObject<?>[] objects = new IndicObject<?>[7];
        for(int day = 0 ; day < 7 ; day++)
        {
            objects[day] = new IndicObject<Integer>(null, IndicState.NO_VALUE);
        }
        indicatorsSet.setAcPresence(objects);

    }

}
