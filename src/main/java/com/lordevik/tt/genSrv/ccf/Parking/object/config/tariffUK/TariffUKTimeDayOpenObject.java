/*
 * Loads one opening-hours record by its id from the PKF_RCS_TARIF_UK_OPEN table and encodes it
 * into a ProtocolBuffer. The database constructor runs the whole chain itself: setOpenHour calls
 * getOpenHour, which fills a six-entry list of times in seconds (coin, card and note, each with a
 * begin and an end). setOpenHour then writes every time as an hour byte followed by a minute byte.
 * The list-only constructor skips the database and builds no buffer. Equality and hashing look
 * only at the time list.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TariffUKTimeDayOpenObject implements Serializable
{

    private static final long serialVersionUID = 3906646410102649649L;

    // Indexes into the opening time list
    public final static int COIN_BEGIN = 0;
    public final static int COIN_END = 1;
    public final static int CARD_BEGIN = 2;
    public final static int CARD_END = 3;
    public final static int NOTE_BEGIN = 4;
    public final static int NOTE_END = 5;

    /**
     * Twelve unsigned bytes, an hour and a minute for each of the six times in index order; null
     * when the list-only constructor was used.
     */
    private ProtocolBuffer m_buffer;
    /**
     * Transient, so a deserialized copy has no connection; it is only needed while the constructor
     * runs.
     */
    private transient ObservableConnection m_dbConnection;
    private transient QueryBuilder m_qBuild;

    private Integer m_iddayOpen;
    /**
     * Six times in seconds, positioned by the index constants above; the database constructor
     * always sets it, even when the query fails.
     */
    private List<Integer> m_TimeOpen;

    /**
     * Runs the query at construction, so the connection and query builder must be ready when this
     * is called.
     */
    public TariffUKTimeDayOpenObject(Integer iddayOpen, ObservableConnection dbConnection, QueryBuilder qbuild)
    {
        m_dbConnection = dbConnection;
        m_qBuild = qbuild;

        m_iddayOpen = iddayOpen;
        setOpenHour();
    }

    /**
     * Keeps the caller's list as given and leaves the buffer null.
     */
    public TariffUKTimeDayOpenObject(List<Integer> timeOpen)
    {
        m_TimeOpen = timeOpen;
    }

    private void setOpenHour()
    {

        m_buffer = new ProtocolBuffer("");

        try
        {

            // If no row is found the list stays empty, get(0) throws, and the catch leaves an
            // empty buffer.
            getOpenHour();

            // Each time is stored in seconds and written as hour and minute bytes
            for (int i = 0; i < 6; i++)
            {
                Integer numsec = m_TimeOpen.get(i);
                int sec = numsec.intValue();
                // Seconds past the last whole minute are dropped, e.g. 27059 s gives hour 7 and
                // min (27059 - 25200) / 60 = 30.
                int hour = sec / 60 / 60;
                int min = (sec - (hour * 60 * 60)) / 60;
                m_buffer.writeTrailerUByte(hour);
                m_buffer.writeTrailerUByte(min);
            }

        }
        catch (Exception e)
        {
            // Errors are only printed; any bytes written before the failure stay in the buffer.
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh list and fills it from the row whose id equals m_iddayOpen.
     */
    private void getOpenHour() throws Exception
    {
        m_TimeOpen = new ArrayList<Integer>();

        Transaction transact = null;

        try
        {
            transact = m_dbConnection.getTransaction();
            Object fields[] =
            {
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_BEGIN,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_END,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_BEGIN,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_END,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_BEGIN,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_END };

            Object tables[] =
            { "PKF_RCS_TARIF_UK_OPEN" };

            Object testFields[] =
            { RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.TARIF_UK_TIME_DAY_ALL_OPEN_ID };
            Object testValues[] =
            { m_iddayOpen };
            String strInsert = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

            m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>()
            {
                @Override
                public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
                {
                    // The adds run in index order, so each value lands at the position its
                    // constant names.
                    m_TimeOpen.add(COIN_BEGIN, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_BEGIN.getAsInteger(result));
                    m_TimeOpen.add(COIN_END, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_COIN_END.getAsInteger(result));
                    m_TimeOpen.add(CARD_BEGIN, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_BEGIN.getAsInteger(result));
                    m_TimeOpen.add(CARD_END, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_CARD_END.getAsInteger(result));
                    m_TimeOpen.add(NOTE_BEGIN, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_BEGIN.getAsInteger(result));
                    m_TimeOpen.add(NOTE_END, RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.OPEN_NOTE_END.getAsInteger(result));

                    return true;
                }
            });

        }
        finally
        {
            // The transaction is closed whether or not the query throws.
            if (transact != null)
                transact.close();
        }
    }

    public ProtocolBuffer getBuffer()
    {
        return m_buffer;
    }

    public List<Integer> getTimeOpen()
    {
        return m_TimeOpen;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Only the time list counts, which matches equals; the id and buffer are ignored.
        result = prime * result + ((m_TimeOpen == null) ? 0 : m_TimeOpen.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TariffUKTimeDayOpenObject other = (TariffUKTimeDayOpenObject) obj;
        if (m_TimeOpen == null)
        {
            if (other.m_TimeOpen != null)
                return false;
        }
        else if (!m_TimeOpen.equals(other.m_TimeOpen))
            return false;
        return true;
    }

}
