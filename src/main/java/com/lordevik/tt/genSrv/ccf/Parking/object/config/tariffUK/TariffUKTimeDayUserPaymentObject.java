/*
 * Loads one user-payment setting by id from the PKF_RCS_TARIF_UK_DAY_USER table and encodes it
 * into a ProtocolBuffer. The database constructor calls setUserConf, which first runs getUserConf
 * to fill six int fields from the row. It then writes period from, period to, the tariff option,
 * the exit time, the print option and the overpayment option. Getters expose the six raw values,
 * and equality and hashing compare them. The six-int constructor sets the same fields directly and
 * builds no buffer.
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

public class TariffUKTimeDayUserPaymentObject implements Serializable
{

    private static final long serialVersionUID = 3616450102882284598L;

    /**
     * Encoded form of the settings; null when the six-int constructor was used.
     */
    private ProtocolBuffer m_buffer;
    protected transient ObservableConnection m_dbConnection;
    protected transient QueryBuilder m_qBuild;

    /**
     * Id of the row to load, used only as the query's test value.
     */
    private Integer m_userConf;

    /**
     * Queries and encodes during construction, so the connection and builder must already be
     * usable.
     */
    public TariffUKTimeDayUserPaymentObject(ObservableConnection dbConnection, QueryBuilder qbuild, Integer userConf)
    {
        m_dbConnection = dbConnection;
        m_qBuild = qbuild;

        m_userConf = userConf;
        setUserConf();

    }

    /**
     * The parameters come periodTo first and then periodFrom, the reverse of the wire order;
     * m_buffer stays null.
     */
    public TariffUKTimeDayUserPaymentObject(int periodTo, int periodFrom, int exitTime, int optionTariff,
            int optionPrint, int optionOverPayment)
    {
        m_periodTo = periodTo;
        m_periodFrom = periodFrom;
        m_exitTime = exitTime;
        m_optionTariff = optionTariff;
        m_optionPrint = optionPrint;
        m_optionOverPayment = optionOverPayment;
    }

    private void setUserConf()
    {

        m_buffer = new ProtocolBuffer("");

        try
        {

            getUserConf();

            // Seconds become an hour byte and a minute byte, e.g. 30600 s gives hour 8 and min
            // (30600 - 28800) / 60 = 30.
            int sec = m_periodFrom;
            int hour = sec / 60 / 60;
            int min = (sec - (hour * 60 * 60)) / 60;
            m_buffer.writeTrailerUByte(hour);
            m_buffer.writeTrailerUByte(min);

            sec = m_periodTo;
            hour = sec / 60 / 60;
            min = (sec - (hour * 60 * 60)) / 60;
            m_buffer.writeTrailerUByte(hour);
            m_buffer.writeTrailerUByte(min);

            // The tariff option is sent one-based; the exit time only applies to option 0
            int to = m_optionTariff + 1;
            m_buffer.writeTrailerUByte(to);

            // Only option 0 carries a real exit time; other options write a 16-bit zero in its
            // place, so the two option bytes that follow keep their position.
            if (m_optionTariff == 0)
            {
                sec = m_exitTime;
                hour = sec / 60 / 60;
                min = (sec - (hour * 60 * 60)) / 60;
                m_buffer.writeTrailerUByte(hour);
                m_buffer.writeTrailerUByte(min);
            }
            else
                m_buffer.writeTrailerInt16(0);

            m_buffer.writeTrailerUByte(m_optionPrint);
            m_buffer.writeTrailerUByte(m_optionOverPayment);

        }
        catch (Exception e)
        {
            // On any failure the partial bytes are dropped and an empty buffer is kept, and the
            // error is only printed.
            m_buffer = new ProtocolBuffer("");
            e.printStackTrace();
        }
    }

    /**
     * These initializers run before any constructor body despite being declared here; if the query
     * yields no row they stay 0, so the encoding becomes all-zero times with tariff byte 1.
     */
    private int m_periodTo = 0;
    private int m_periodFrom = 0;
    private int m_exitTime = 0;

    private int m_optionTariff = 0;
    private int m_optionPrint = 0;
    private int m_optionOverPayment = 0;

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Built from the same six fields that equals compares; the id and buffer are left out.
        result = prime * result + m_exitTime;
        result = prime * result + m_optionOverPayment;
        result = prime * result + m_optionPrint;
        result = prime * result + m_optionTariff;
        result = prime * result + m_periodFrom;
        result = prime * result + m_periodTo;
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
        // Two objects with equal settings are equal even if loaded from different row ids.
        TariffUKTimeDayUserPaymentObject other = (TariffUKTimeDayUserPaymentObject) obj;
        if (m_exitTime != other.m_exitTime)
            return false;
        if (m_optionOverPayment != other.m_optionOverPayment)
            return false;
        if (m_optionPrint != other.m_optionPrint)
            return false;
        if (m_optionTariff != other.m_optionTariff)
            return false;
        if (m_periodFrom != other.m_periodFrom)
            return false;
        if (m_periodTo != other.m_periodTo)
            return false;
        return true;
    }

    /**
     * Selects six columns from the row whose id equals m_userConf and stores them in the fields
     * above.
     */
    private void getUserConf() throws Exception
    {

        Transaction transact = null;

        try
        {
            transact = m_dbConnection.getTransaction();
            Object fields[] =
            {
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_BEGIN,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_END,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_OPTION,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.EXIT_TIME,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PRINT_DOUBLE,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.OVER_PAYMENT };

            Object tables[] =
            { "PKF_RCS_TARIF_UK_DAY_USER" };

            Object testFields[] =
            { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_UK_DAY_USER_PAYMENT_ID };
            Object testValues[] =
            { m_userConf };
            String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

            m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>()
            {

                @Override
                public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
                {
                    // The callback writes straight into the enclosing object's fields; it returns
                    // false where the opening-hours loader returns true.
                    m_periodFrom = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_BEGIN.getAsInt(result);
                    m_periodTo = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PAYMENT_USER_END.getAsInt(result);
                    m_optionTariff = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_OPTION.getAsInt(result);
                    m_exitTime = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.EXIT_TIME.getAsInt(result);
                    m_optionPrint = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.PRINT_DOUBLE.getAsInt(result);
                    m_optionOverPayment = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.OVER_PAYMENT.getAsInt(result);

                    return false;
                }
            });

        }
        finally
        {
            // Closed on both the normal and the exception path.
            if (transact != null)
                transact.close();
        }
    }

    public ProtocolBuffer getBuffer()
    {
        return m_buffer;
    }

    public int getExitTime()
    {
        return m_exitTime;
    }

    public int getOptionOverPayment()
    {
        return m_optionOverPayment;
    }

    public int getOptionPrint()
    {
        return m_optionPrint;
    }

    public int getOptionTariff()
    {
        return m_optionTariff;
    }

    public int getPeriodFrom()
    {
        return m_periodFrom;
    }

    public int getPeriodTo()
    {
        return m_periodTo;
    }

}
