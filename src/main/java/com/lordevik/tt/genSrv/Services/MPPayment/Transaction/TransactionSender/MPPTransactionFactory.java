package com.lordevik.tt.genSrv.Services.MPPayment.Transaction.TransactionSender;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPayService;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPaymentRepository;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceRepository;
import com.lordevik.tt.genSrv.Services.TransactionSender.IFileParameters;
import com.lordevik.tt.genSrv.Services.TransactionSender.ILine;
import com.lordevik.tt.genSrv.Services.TransactionSender.ILineFactory;
import com.lordevik.tt.genSrv.Services.TransactionSender.IOutboundFile;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * MPPTransaction factory that will also provide methods to create
 * requests and initialize the transaction factory.
 */
public class MPPTransactionFactory implements ILineFactory
{
    /**
     * default value of outbound id, means there's no outbound created/linked to
     * these transactions.
     */
    public static final int DEFAULT_OUTBOUND_ID = -1;


    /**
     * Query builder to parse queries.
     */
    private QueryBuilder m_queryBuilder;

    private HostContext m_host;

    /**
     * @see com.lordevik.tt.genSrv.Services.TransactionSender.ILineFactory#init(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
     */
    public void init(PropertyReader pr, HostContext host) throws Exception
    {
        m_host = host;
        m_queryBuilder = new QueryBuilder(host);
        initializesOutfileIdProvider();

    }

    /**
     * Line queries join these two tables. The test values below supply the join condition
     * INBOUND_ID = INFILE.INBOUND_ID.
     */
    private static final String[] g_retTables =
        { "PKF_MPPAY_TRANS_DATA" , "PKF_MPPAY_TRANS_INFILE"};
   
    /**
     * list of fields used to test if the line is elligible to be transmitted. 
     * if one field fails, then the line is not transmitted.
     * outbound_id must be DEFAULT_OUTBOUND_ID.
     */
    private static final DbField[] g_testFields =
        {
            MPPaymentRepository.MPPAY_TRANS_INFILE.DEVICE_ID,
            MPPaymentRepository.MPPAY_TRANS_DATA.INBOUND_ID,
            MPPaymentRepository.MPPAY_TRANS_DATA.OUTBOUND_ID };

    /**
     * Values pair by position with g_testFields: the device id from the parameters, the infile
     * INBOUND_ID field used as a join column, and DEFAULT_OUTBOUND_ID, which selects only lines
     * not yet assigned to an outbound file.
     */
    private Object[] getTestValues(IFileParameters fp)
    {
        MPPTransactionFileParameters epfp = (MPPTransactionFileParameters) fp;
        return new Object[] {epfp.getDeviceId() , MPPaymentRepository.MPPAY_TRANS_INFILE.INBOUND_ID, new Integer(DEFAULT_OUTBOUND_ID) };
    }

    /**
     * creates the request string to provide fields.
     * @return SQL request string.
     */
    public String createLineRequest(IFileParameters fp)
    {
        return m_queryBuilder.createEquals(
            MPPTransaction.getRetFields(),
            g_retTables,
            g_testFields,
            getTestValues(fp), 0);
    }

    /**
     * creates and initialize a line from fields provided through parameter rs.
     * @param rs fields to initialize the new line.
     * @return created line.
     */
    public ILine createLine(ResultSet rs) throws SQLException
    {
        return new MPPTransaction(rs);
    }

    private static DbField[] g_FileRetFields =
        {
            MPPaymentRepository.MPPAY_TRANS_INFILE.DEVICE_ID , MPPaymentRepository.MPPAY_TRANS_INFILE.CURRENCY, MiscServiceRepository.PKF_MISC_CURRENCY.CURRENCY_SYMBOL};
    private static String[] g_FileTables =
        {
            "PKF_MPPAY_TRANS_INFILE", "PKF_MPPAY_TRANS_DATA", "PKF_MISC_CURRENCY"};

    /**
     * creates the request string to provide a file parameter.
     * @return SQL request string.
     */
    public String createFileParamsRequest()
    {
        // The test fields pair by position with the values. Unsent rows have OUTBOUND_ID = -1,
        // DATA joins INFILE on INBOUND_ID, and INFILE.CURRENCY joins CURRENCY_ID. The true flag is
        // passed where createLineRequest passes 0.
        return m_queryBuilder.createEquals(
            g_FileRetFields,
            g_FileTables,
            new Object[] { MPPaymentRepository.MPPAY_TRANS_DATA.OUTBOUND_ID, MPPaymentRepository.MPPAY_TRANS_DATA.INBOUND_ID, MPPaymentRepository.MPPAY_TRANS_INFILE.CURRENCY  },
            new Object[] { new Integer(DEFAULT_OUTBOUND_ID), MPPaymentRepository.MPPAY_TRANS_INFILE.INBOUND_ID, MiscServiceRepository.PKF_MISC_CURRENCY.CURRENCY_ID},
            true);
    }

    /**
     * creates and initialize a MPPTransactionFileParameters from the given
     * values.
     * @param deviceId Device Id.
     * @param codCurrency Currency code.
     * @param currencySymbol Currency symbol.
     * @return created MPPTransactionFileParameters.
     */
    public IFileParameters createFileParams(Integer deviceId, Integer codCurrency, String currencySymbol)
    {
        return new MPPTransactionFileParameters(deviceId, codCurrency, currencySymbol);
    }


    /**
     * creates and initialize a MPPTransactionFileParameters from fields
     * provided through parameter rs.
     * @param rs fields to initialize the new file parameter.
     * @return created MPPTransactionFileParameters.
     */
    public IFileParameters createFileParams(ResultSet rs) throws SQLException
    {
        // Each call reserves a new outbound id through the inner-class constructor, so every
        // instance must be disposed to release it.
        return new MPPTransactionFileParameters(rs);
    }

    /**
     * Internal class that will create and maintain file parameters (header
     * informations in case of MPTransactions)
     */
    public class MPPTransactionFileParameters implements IFileParameters
    {
        /**
         * Device Id.
         */
        private Integer m_deviceId;

        /**
         * Currency Symbol.
         */
        private String m_currencySymbol;

           /**
         * Currency Code.
         */
        private Integer m_currencyCode;
        
        /**
         * id of the outbound.
         */
        private Integer m_OutboundId;

        /**
         * creates and initialize a MPPTransactionFileParameters
         * @param deviceId: DeviceId.
         * @param currencyCode: Currency As a number.
         */
        MPPTransactionFileParameters(
            Integer deviceId,
            Integer currencyCode,
            String currencySymbol)
        {
            // Acquiring the id here locks the shared sequence until dispose() calls unlock, so
            // creating parameters without disposing them holds the lock.
            m_OutboundId = new Integer(getNextOutfileId());
            m_deviceId = deviceId;
            m_currencySymbol = currencySymbol;
            m_currencyCode = currencyCode;
        }

        /**
         * create and initializes a MPPTransactionFileParameters from fields
         * provided through parameter rs.
         * @param rs fields to initialize the new file parameter.
         */
        MPPTransactionFileParameters(ResultSet rs) throws SQLException
        {
            this(
                MPPaymentRepository.MPPAY_TRANS_INFILE.DEVICE_ID.getAsInteger(rs),
                MPPaymentRepository.MPPAY_TRANS_INFILE.CURRENCY.getAsInteger(rs),
                MiscServiceRepository.PKF_MISC_CURRENCY.CURRENCY_SYMBOL.getAsString(rs));
        }
        
        /**
        * return the deviceId.
         * @return Integer DeviceId.
        */
        public Integer getDeviceId()
        {
            return m_deviceId;
        }
        
        /**
        * Return the currency.
         * @return String currency symbol.
        */
        public String getCurrencySymbol()
        {
            return m_currencySymbol;
        }
     
         /**
        * Return the currency code.
         * @return Integer currency code.
        */
        public Integer getCurrencyCode()
        {
            return m_currencyCode;
        }  

        /**
         * @return The id of the outbound for which the parameters are related.
         */
        public Integer getId()
        {
            return m_OutboundId;
        }

        /**
         * Disposal will unlock the Id acquired when the object was created.
         */
        public void dispose()
        {
            // Unlocks the shared provider as a whole, not this particular id, so it must be called
            // only once for each created instance.
            unlockOutfileId();
        }

        public String toString()
        {
            return "FileParameters::ID:"
                + m_OutboundId
                + ",Device Id:"
                + m_deviceId
                + ",CUR="
                + m_currencySymbol;
        }

    }

    /**
     * id provider instance.
     */
    private static SequenceNumber g_outfileIdProvider = null;

    /**
     * initializes outfile sequence number provider.
     */
    private void initializesOutfileIdProvider() throws Exception
    {
        // The provider is static and set up once per class. A later init with another host reuses
        // the first host's provider. The check-then-set is not synchronized.
        if (g_outfileIdProvider != null)
        {
            //already initialized
            return;
        }
        g_outfileIdProvider =
            new SequenceNumber(
                "PKF_MPPAY_TRANS_OUTFILE",
                MPPaymentRepository.MPPAY_TRANS_OUTFILE.OUTBOUND_ID,
                m_host);
        // init runs after the static field is assigned, so if it throws, the field stays non-null
        // and later init calls skip setup.
        g_outfileIdProvider.init(m_host.getDb());
    }

    /**
     * provide new outfile id.
     * @return the id created and locked for current use.
     */
    private int getNextOutfileId()
    {
        return g_outfileIdProvider.getNumberAndLock();
    }

    /**
     * unlocks the id (most likely used in intermediary steps).
     */
    private void unlockOutfileId()
    {
        g_outfileIdProvider.unlock();
    }

    /**
     * use this method to register outfile information in PKF_MPPAY_TRANS_OUTFILE
     * table.
     * @param of OutboundFile.
     * @param tr Transaction to execute the request.
     */
    public void registerFileId(IOutboundFile of, Transaction tr)
        throws Exception
    {
        // Inserts one outfile row using the id reserved by the parameters. It records the first
        // line id and the line count from the outbound file, inside the caller's transaction.
        MPPTransactionFileParameters fp =
            (MPPTransactionFileParameters) of.getParams();
        String request =
            m_queryBuilder.createInsert(
                "PKF_MPPAY_TRANS_OUTFILE",
                new DbField[] {
                    MPPaymentRepository.MPPAY_TRANS_OUTFILE.OUTBOUND_ID,
                    MPPaymentRepository.MPPAY_TRANS_OUTFILE.DEVICE_ID,
                    MPPaymentRepository.MPPAY_TRANS_OUTFILE.DATE_SERVER,
                    MPPaymentRepository.MPPAY_TRANS_OUTFILE.CURRENCY,
                    MPPaymentRepository.MPPAY_TRANS_OUTFILE.INDEX_FIRST_TRANSACTION,
                    MPPaymentRepository.MPPAY_TRANS_OUTFILE.TRANSACTIONS_NUMBER},
                new Object[] {
                    fp.getId(),
                    fp.getDeviceId(),
                    of.getDate(),
                    fp.getCurrencyCode(),
                    of.getFirstId(),
                    new Integer(of.size())});
        tr.doUpdate(request);
    }


    /**
     * main for tests.
     */
    public static void main(String[] argv)
    {
        try
        {
            PropertyReader pr;
            if (argv.length > 0)
            {
                pr = new PropertyReader(argv[0]);
            }
            else
            {
                pr = new PropertyReader("unit_tst/data/sm.ini");
            }
            PropertyReader pr2 =
                new PropertyReader(pr, "service.1.session.1");
            final ObservableConnection ob = new ObservableConnection(pr);
            HostTest host = new HostTest();
            host.setDb (ob);
            final MPPayService ms = new MPPayService();
            Integer deviceId;
            String currency;
                deviceId = new Integer(1);
                currency = "IEP";
            if (argv.length > 1)
            {
                deviceId = new Integer(argv[1]);
                // With two or more arguments the currency is read from argv[3], so exactly two
                // arguments throw ArrayIndexOutOfBoundsException, which is caught and printed
                // below.
                currency = argv[3];
            }
            final MPPTransactionFactory ep =
                new MPPTransactionFactory();
            ep.init(pr2, host);
            IFileParameters fp =
                ep.createFileParams(deviceId, new Integer (0), currency);
            String query = ep.createLineRequest(fp);
            System.out.println(MPPTransaction.getHeader());
            // Each result row is turned into an MPPTransaction and printed. Returning true
            // continues the iteration.
            ob.executeQuery(query, null, new ResultIterator()
            {
                public boolean process(
                    int iIndex,
                    java.sql.ResultSet result,
                    Object arg1)
                    throws Exception
                {
                    System.out.println(ep.createLine(result));
                    return true;
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Exits the JVM whether the test succeeded or failed.
            System.exit(0);
        }
    }
}
