/*
 * Maps one stored row of per-user debit amounts (users 1 to 10) plus an amende value between Java
 * fields, SQL text and an encoded byte form. The build*Queries methods turn the eleven fields into
 * insert, update and delete SQL for the PKF_RCS_PREPCONF_DEBIT1_10USER table, keyed on
 * getDbUniqueId(). createConfigFromDb runs the matching select and copies the row back into the
 * fields. insertIntoConfigObject packs the same values into a byte array stored on the misc config
 * object. CheckValidityForSoap enforces the range rules on the values before they are used.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class represents a prepared configuration data saved in the DB. It implements the abstract methods of
 * PreparedConfig class and is used for loading and saving the configuration related data.
 */
public class Debit1_10userAmountsPreparedConfig
        extends PreparedConfig
{
    private static final long serialVersionUID = 1L;

    public static final int PARAM_TYPE_ID = 660;

    /**
     * Amende starts at 0 rather than -1 because -1 is never a valid amende: CheckValidityForSoap
     * rejects any negative amende, and the encoder writes this value as-is.
     */
    private Integer m_debit1Amende = 0;

    /**
     * -1 is the default for every user amount and marks it as unset. It is stored in the DB as -1,
     * accepted by CheckValidityForSoap, and only the encoder turns it into 0.
     */
    private Integer m_user1Debit1Amount = -1;

    private Integer m_user2Debit1Amount = -1;

    private Integer m_user3Debit1Amount = -1;

    private Integer m_user4Debit1Amount = -1;

    private Integer m_user5Debit1Amount = -1;

    private Integer m_user6Debit1Amount = -1;

    private Integer m_user7Debit1Amount = -1;

    private Integer m_user8Debit1Amount = -1;

    private Integer m_user9Debit1Amount = -1;

    private Integer m_user10Debit1Amount = -1;

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildInsertQueries()
     */
    @Override
    public String[] buildInsertQueries()
    {
        // One-element array, since this config maps to a single row in one table.
        String strInsert[] = new String[1];

        try
        {
            // The column list and the value list name the same eleven amounts plus the key in the
            // same order (CONFIG_ID first, amende last). Adding a column means adding its getter
            // at the same position in the second array.
            strInsert[0] = m_qBuild.createInsert("PKF_RCS_PREPCONF_DEBIT1_10USER"
                    , new Object[]
                    {RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.CONFIG_ID
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER1_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER2_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER3_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER4_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER5_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER6_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER7_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER8_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER9_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER10_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.AMENDE_VALUE_CENTS}
                    , new Object[]
                    {getDbUniqueId()
                    , getUser1Debit1Amount()
                    , getUser2Debit1Amount()
                    , getUser3Debit1Amount()
                    , getUser4Debit1Amount()
                    , getUser5Debit1Amount()
                    , getUser6Debit1Amount()
                    , getUser7Debit1Amount()
                    , getUser8Debit1Amount()
                    , getUser9Debit1Amount()
                    , getUser10Debit1Amount()
                    , getDebit1Amende()});
        }
        catch (Exception e)
        {
            // On failure the exception is passed on and the method still returns a one-element
            // array whose entry was never set, so it holds null.
            ApplicationContext.handleException(e);
        }

        return strInsert;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildUpdateQueries()
     */
    @Override
    public String[] buildUpdateQueries()
    {
        String strUpdate[] = new String[1];

        try
        {
            // SETs all ten user amounts and the amende, but not CONFIG_ID, which only appears in
            // the WHERE pair. The update therefore touches exactly the row whose CONFIG_ID equals
            // getDbUniqueId().
            strUpdate[0] = m_qBuild.createUpdate("PKF_RCS_PREPCONF_DEBIT1_10USER"
                    , new Object[]
                    {RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER1_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER2_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER3_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER4_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER5_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER6_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER7_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER8_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER9_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER10_VALUE_CENTS
                    , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.AMENDE_VALUE_CENTS}
                    , new Object[]
                    {getUser1Debit1Amount()
                    , getUser2Debit1Amount()
                    , getUser3Debit1Amount()
                    , getUser4Debit1Amount()
                    , getUser5Debit1Amount()
                    , getUser6Debit1Amount()
                    , getUser7Debit1Amount()
                    , getUser8Debit1Amount()
                    , getUser9Debit1Amount()
                    , getUser10Debit1Amount()
                    , getDebit1Amende()}
                    , new Object[]
                    {RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.CONFIG_ID}
                    , new Object[]
                    {getDbUniqueId()});

        }
        catch (Exception e)
        {
            // As with inserts, a failure leaves strUpdate[0] null after the exception is handed
            // on.
            ApplicationContext.handleException(e);
        }

        return strUpdate;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildDeleteQueries()
     */
    @Override
    public String[] buildDeleteQueries()
    {
        String strDelete[] = new String[1];

        // Deletes by CONFIG_ID alone. Unlike insert and update, this call has no try/catch, so any
        // exception from the builder reaches the caller.
        strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_DEBIT1_10USER"
                , new Object[]
                {RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.CONFIG_ID}
                , new Object[]
                {getDbUniqueId()});

        return strDelete;
    }

    /**
     * @throws Exception
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#createConfigFromDb()
     */
    @Override
    public void createConfigFromDb() throws Exception
    {
        // Select columns in the same order as the assignments in the callback below; CONFIG_ID is
        // used only as the filter, not read back.
        Object fields[] =
            {RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER1_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER2_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER3_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER4_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER5_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER6_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER7_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER8_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER9_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER10_VALUE_CENTS
            , RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.AMENDE_VALUE_CENTS};

        Object tables[] =
            {"PKF_RCS_PREPCONF_DEBIT1_10USER"};

        Object testFields[] =
            {RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.CONFIG_ID};

        Object testValues[] =
            {getDbUniqueId()};

        // Builds a select of the eleven value columns from the one table where CONFIG_ID equals
        // this config's unique id.
        String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

        // The anonymous ResultIterator writes straight into this object's fields. They change only
        // when the callback runs, so values from a previous load or the defaults stay in place
        // until then.
        m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>()
        {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
            {
                m_user1Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER1_VALUE_CENTS
                        .getAsInteger(result);
                m_user2Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER2_VALUE_CENTS
                        .getAsInteger(result);
                m_user3Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER3_VALUE_CENTS
                        .getAsInteger(result);
                m_user4Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER4_VALUE_CENTS
                        .getAsInteger(result);
                m_user5Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER5_VALUE_CENTS
                        .getAsInteger(result);
                m_user6Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER6_VALUE_CENTS
                        .getAsInteger(result);
                m_user7Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER7_VALUE_CENTS
                        .getAsInteger(result);
                m_user8Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER8_VALUE_CENTS
                        .getAsInteger(result);
                m_user9Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER9_VALUE_CENTS
                        .getAsInteger(result);
                m_user10Debit1Amount = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.USER10_VALUE_CENTS
                        .getAsInteger(result);

                m_debit1Amende = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1_10USER.AMENDE_VALUE_CENTS
                        .getAsInteger(result);

                // After all eleven fields are read from the current row, the callback returns
                // false.
                return false;
            }
        });
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#getCopyImpl()
     */
    @Override
    public PreparedConfig getCopyImpl()
    {
        // Copies only the eleven amounts through the setters. Each getter result is unboxed with
        // intValue(), so a null amount would throw NullPointerException here rather than be copied
        // as null.
        Debit1_10userAmountsPreparedConfig result = new Debit1_10userAmountsPreparedConfig();
        result.setUser1Debit1Amount(getUser1Debit1Amount().intValue());
        result.setUser2Debit1Amount(getUser2Debit1Amount().intValue());
        result.setUser3Debit1Amount(getUser3Debit1Amount().intValue());
        result.setUser4Debit1Amount(getUser4Debit1Amount().intValue());
        result.setUser5Debit1Amount(getUser5Debit1Amount().intValue());
        result.setUser6Debit1Amount(getUser6Debit1Amount().intValue());
        result.setUser7Debit1Amount(getUser7Debit1Amount().intValue());
        result.setUser8Debit1Amount(getUser8Debit1Amount().intValue());
        result.setUser9Debit1Amount(getUser9Debit1Amount().intValue());
        result.setUser10Debit1Amount(getUser10Debit1Amount().intValue());
        result.setDebit1Amende(getDebit1Amende().intValue());

        return result;
    }

    /**
     * Writes the encoded debit amounts into the misc configuration object.
     * 
     * @param configObject configuration object to fill.
     * @param configsProvider Parent configurations container.
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#insertIntoConfigObject(com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject,
     *      IConfigsProvider)
     */
    @Override
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
    {
        // Reuses the misc object already on configObject or creates one, then stores the packed
        // amounts under the DEBIT1_10_USER_BY_USER key. configsProvider is not consulted.
        MiscConfigObject miscConfigObject = configObject.getOrCreateMiscConfigObject();

        miscConfigObject.setValue(MiscConfigObject.DEBIT1_10_USER_BY_USER, getUserDebit1AmountsAmende());
    }

    /**
     * Encodes the amende followed by the ten user amounts, 4 bytes each; an unset user amount (-1) is written as 0.
     */
    private byte[] getUserDebit1AmountsAmende()
    {
        // The buffer is filled with eleven 4-byte fields, 44 bytes in all. Their order (amende,
        // then user 1 to 10) is the layout readers of these bytes depend on.
        ProtocolBuffer buffer = new ProtocolBuffer("");
        try
        {
            // The amende is written without the -1 mapping, since validation already requires it
            // to be at least 0.
            ReadWrite.writeUBytesLong(buffer, getDebit1Amende(), 4);
            // Each user slot maps -1 to 0 before writing. For example, user amounts 250, -1, 0
            // produce slots holding 250, 0 and 0, so an unset amount and an explicit 0 look the
            // same in the bytes. The == -1 test unboxes the Integer, so null throws
            // NullPointerException.
            ReadWrite.writeUBytesLong(buffer, (getUser1Debit1Amount() == -1) ? 0 : getUser1Debit1Amount(), 4);
            ReadWrite.writeUBytesLong(buffer, (getUser2Debit1Amount() == -1) ? 0 : getUser2Debit1Amount(), 4);
            ReadWrite.writeUBytesLong(buffer, (getUser3Debit1Amount() == -1) ? 0 : getUser3Debit1Amount(), 4);
            ReadWrite.writeUBytesLong(buffer, (getUser4Debit1Amount() == -1) ? 0 : getUser4Debit1Amount(), 4);
            ReadWrite.writeUBytesLong(buffer, (getUser5Debit1Amount() == -1) ? 0 : getUser5Debit1Amount(), 4);
            ReadWrite.writeUBytesLong(buffer, (getUser6Debit1Amount() == -1) ? 0 : getUser6Debit1Amount(), 4);
            ReadWrite.writeUBytesLong(buffer, (getUser7Debit1Amount() == -1) ? 0 : getUser7Debit1Amount(), 4);
            ReadWrite.writeUBytesLong(buffer, (getUser8Debit1Amount() == -1) ? 0 : getUser8Debit1Amount(), 4);
            ReadWrite.writeUBytesLong(buffer, (getUser9Debit1Amount() == -1) ? 0 : getUser9Debit1Amount(), 4);
            ReadWrite.writeUBytesLong(buffer, (getUser10Debit1Amount() == -1) ? 0 : getUser10Debit1Amount(), 4);
        }
        catch (CodecException e)
        {
            // A CodecException is logged rather than thrown, and the method goes on to return
            // whatever bytes the buffer holds.
            m_server.logEvent(e);
        }

        return buffer.getBytes();
    }

    /**
     * Getters return the boxed field as stored. For user amounts this may be -1 (unset), and
     * nothing here prevents null if a setter was given null.
     */
    public Integer getUser1Debit1Amount()
    {
        return m_user1Debit1Amount;
    }

    /**
     * Setters store any Integer without checks. Range rules apply only when CheckValidityForSoap
     * runs, and encoding or copying needs non-null values.
     */
    public void setUser1Debit1Amount(Integer user1Debit1Amount)
    {
        m_user1Debit1Amount = user1Debit1Amount;
    }

    public Integer getUser2Debit1Amount()
    {
        return m_user2Debit1Amount;
    }

    public void setUser2Debit1Amount(Integer user2Debit1Amount)
    {
        m_user2Debit1Amount = user2Debit1Amount;
    }

    public Integer getUser3Debit1Amount()
    {
        return m_user3Debit1Amount;
    }

    public void setUser3Debit1Amount(Integer user3Debit1Amount)
    {
        m_user3Debit1Amount = user3Debit1Amount;
    }

    public Integer getUser4Debit1Amount()
    {
        return m_user4Debit1Amount;
    }

    public void setUser4Debit1Amount(Integer user4Debit1Amount)
    {
        m_user4Debit1Amount = user4Debit1Amount;
    }

    public Integer getUser5Debit1Amount()
    {
        return m_user5Debit1Amount;
    }

    public void setUser5Debit1Amount(Integer user5Debit1Amount)
    {
        m_user5Debit1Amount = user5Debit1Amount;
    }

    public Integer getUser6Debit1Amount()
    {
        return m_user6Debit1Amount;
    }

    public void setUser6Debit1Amount(Integer user6Debit1Amount)
    {
        m_user6Debit1Amount = user6Debit1Amount;
    }

    public Integer getUser7Debit1Amount()
    {
        return m_user7Debit1Amount;
    }

    public void setUser7Debit1Amount(Integer user7Debit1Amount)
    {
        m_user7Debit1Amount = user7Debit1Amount;
    }

    public Integer getUser8Debit1Amount()
    {
        return m_user8Debit1Amount;
    }

    public void setUser8Debit1Amount(Integer user8Debit1Amount)
    {
        m_user8Debit1Amount = user8Debit1Amount;
    }

    public Integer getUser9Debit1Amount()
    {
        return m_user9Debit1Amount;
    }

    public void setUser9Debit1Amount(Integer user9Debit1Amount)
    {
        m_user9Debit1Amount = user9Debit1Amount;
    }

    public Integer getUser10Debit1Amount()
    {
        return m_user10Debit1Amount;
    }

    public void setUser10Debit1Amount(Integer user10Debit1Amount)
    {
        m_user10Debit1Amount = user10Debit1Amount;
    }

    /**
     * Amende getter and setter follow the same no-check pattern. Unlike user amounts, the amende
     * has no unset marker and must be at least 0 to pass validation.
     */
    public Integer getDebit1Amende()
    {
        return m_debit1Amende;
    }

    public void setDebit1Amende(Integer debit1Amende)
    {
        m_debit1Amende = debit1Amende;
    }

    /**
     * @throws Exception
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#CheckValidityForSoap()
     */
    @Override
    protected void CheckValidityForSoap() throws Exception
    {
        // A user amount passes only if it is 0 or more or exactly -1. For example, -5 fails and
        // throws RemoteException with message "BAD VALUE -5". The comparisons unbox the field, so
        // null raises NullPointerException instead.
        if (m_user1Debit1Amount > Integer.MAX_VALUE || (! (m_user1Debit1Amount >= 0 || m_user1Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user1Debit1Amount);

        // The checks run in order from user 1 to user 10 and then the amende, so only the first
        // failing value is reported.
        if (m_user2Debit1Amount > Integer.MAX_VALUE || (! (m_user2Debit1Amount >= 0 || m_user2Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user2Debit1Amount);

        if (m_user3Debit1Amount > Integer.MAX_VALUE || (! (m_user3Debit1Amount >= 0 || m_user3Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user3Debit1Amount);

        if (m_user4Debit1Amount > Integer.MAX_VALUE || (! (m_user4Debit1Amount >= 0 || m_user4Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user4Debit1Amount);

        if (m_user5Debit1Amount > Integer.MAX_VALUE || (! (m_user5Debit1Amount >= 0 || m_user5Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user5Debit1Amount);

        if (m_user6Debit1Amount > Integer.MAX_VALUE || (! (m_user6Debit1Amount >= 0 || m_user6Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user6Debit1Amount);

        if (m_user7Debit1Amount > Integer.MAX_VALUE || (! (m_user7Debit1Amount >= 0 || m_user7Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user7Debit1Amount);

        if (m_user8Debit1Amount > Integer.MAX_VALUE || (! (m_user8Debit1Amount >= 0 || m_user8Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user8Debit1Amount);

        if (m_user9Debit1Amount > Integer.MAX_VALUE || (! (m_user9Debit1Amount >= 0 || m_user9Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user9Debit1Amount);

        if (m_user10Debit1Amount > Integer.MAX_VALUE || (! (m_user10Debit1Amount >= 0 || m_user10Debit1Amount == -1)))
            throw new RemoteException("BAD VALUE " + m_user10Debit1Amount);

        // The amende allows no -1 exception: -1 throws "BAD VALUE -1", while 0 passes.
        if (m_debit1Amende > Integer.MAX_VALUE || (! (m_debit1Amende >= 0)))
            throw new RemoteException("BAD VALUE " + m_debit1Amende);
    }
}
