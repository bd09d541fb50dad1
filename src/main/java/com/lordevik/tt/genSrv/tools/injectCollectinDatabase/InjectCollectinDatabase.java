/*
 * Reprocesses collects that carry status 0x10 within a configured date range and park set. On
 * service initialisation it reads its properties, waits for the tree manager connection, copies
 * the matching collect rows and their detail rows into seven prefixed save tables that it drops
 * and recreates, recalculates each saved collect, and then ends the JVM. The save step must come
 * first because saveTemporaryTable fills the missing-id table that the later save queries and
 * recalculCollect read back. For each collect, findPaymentType sets the shared fields paymentType
 * and collectType, which buildCollections, getCollectForCurrency and updateCollectInDatabase read,
 * so those fields only hold for the collect in progress. Sales are loaded through a grouped join,
 * their count is checked against the collect's pending id range, and totals and channel or card
 * details are rewritten inside one transaction per collect.
 */
package com.lordevik.tt.genSrv.tools.injectCollectinDatabase;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnectionListener;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.CollectionAddEvent;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelsCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollection;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Remote service whose whole job runs inside pkfServiceInit; the public accessors and the two
 * HostContext hooks, getDb and getDbForRequest, are what the shared query helpers use to reach the
 * financial database.
 */
@SuppressWarnings("deprecation")
public class InjectCollectinDatabase extends PkfRemoteService implements Remote {

    private static final long serialVersionUID = 1L;
    /** The identifier for this service */
    public static final String ID_SERVICE = "InjectCollectinDatabase";
    /** The default server instance identifier */
    public static final String DEFAULT_INSTANCE = "";
    /** Is connection valid */
    public static int VALID = 1;
    /** Is connection invalid */
    public static int INVALID = 0;
    /**
     * The debug level
     */
    public static final long DEBUG_LEVEL = 1L;

    // properties
    private static final String IDNI_FROM_DATE = "FromDate";
    /**
     * Property keys read in pkfServiceInit. ToDate is parsed with the same dd/MM/yyyy pattern as
     * FromDate and must be strictly later than it, or the run stops before any table is touched.
     */
    private static final String IDNI_TO_DATE = "ToDate";
    private static final String NAME = "METERS_LIVE_PKF";
    /**
     * Column descriptors for the METERS_LIVE_PKF table; the park filter in
     * saveCollectIndexOnPeriodeAndParks writes its meter table and column names as literals rather
     * than through these fields.
     */
    private static final DbField METER_ID = new DbField(NAME, "METER_ID", DbField.INTEGER); //$NON-NLS-1$
    private static final DbField PARK_CODE = new DbField(NAME, "PARK_CODE", DbField.STRING); //$NON-NLS-1$
    /**
     * Park list property: either "ALL", or semicolon-separated tokens where each token is a single
     * park code or an inclusive range written as two codes joined by a dash, for example
     * "3;10-12".
     */
    private static final String IDNI_PARK = "ParkList";

    /**
     * SaveIndex gives the prefix of every save table name, and DeleteManual (default true) enables
     * removal of the status 6 manual collects that match a collect found complete.
     */
    private static final String IDINI_SAVE_INDEX = "SaveIndex";
    private static final String IDINI_DELETE_MANUAL = "DeleteManual";

    /**
     * Status 0x10 (16) both selects the collects to reprocess and is written back on any collect
     * whose sale count still does not match its pending id range.
     */
    private static final int MISSING_TRANSACTION = 0x10;

    /**
     * Suffixes appended to the save prefix; with the default prefix the tables become
     * TMP_FS_COLLECT_ID_MISSING, TMP_FS_COLLECT and so on.
     */
    private static final String COLLETCIDMISSING = "_FS_COLLECT_ID_MISSING";
    private static final String FSCOLLECT = "_FS_COLLECT";
    private static final String FSCOLLECTNOTES = "_FS_COLLECT_BANKNOTES";
    private static final String FSCOLLECTCARDS = "_FS_COLLECT_CARDS";
    private static final String FSCOLLECTCHNB = "_FS_COLLECT_CH_NB";
    private static final String FSCOLLECTCOINS = "_FS_COLLECT_COINS";
    private static final String FSCOLLECTHISTORY = "_FS_COLLECT_HISTORY";

    /**
     * Default save prefix; the table name fields below are initialised with it, so pkfServiceInit
     * only rebuilds them when the configured prefix differs.
     */
    private static final String DEFAULT_SAVE_INDEX = "TMP";

    private RemoteEventDispatcher m_dispatcher;

    // remember databse status
    private boolean dbOK = false;

    /**
     * Tree manager connection used to list the existing parks; shutdown disposes it before the
     * process exits.
     */
    private TreeManagerConnection m_treeMng;
    /**
     * Connection used for every write and for the readers that open their own transactions; getDb
     * returns it to helpers that receive this service as their HostContext.
     */
    private ObservableConnection m_financialDbConnection = null;

    public ObservableConnection getFinancialDbConnection() {

        return m_financialDbConnection;
    }

    public void setFinancialDbConnection(ObservableConnection financialDbConnection) {

        m_financialDbConnection = financialDbConnection;
    }

    /**
     * Second connection built from the same property reader; it is only reached through
     * getDbForRequest and the select context below.
     */
    private ObservableConnection m_financialDbConnectionForSelect = null;
    /**
     * HostContext delegate whose getDb is redirected to the select connection, so queries run
     * through it do not use m_financialDbConnection.
     */
    private HostContext m_contextForSelect = null;

    /**
     * Parsed bounds, used only to check that the range is not empty or reversed; the SQL filter
     * uses the raw strings stFromDate and stToDate instead.
     */
    private Date m_from_date;
    private Date m_to_date;
    /**
     * Save prefix read from SaveIndex, kept for logging after the table names are derived from it.
     */
    private String m_save_index;

    /**
     * When true, a collect found complete also causes its matching status 6 collects to be copied
     * to the save tables and removed from the live ones.
     */
    private boolean isDelManualCollection;

    public boolean isDelManualCollection() {

        return isDelManualCollection;
    }

    public void setDelManualCollection(boolean isDelManualCollection) {

        this.isDelManualCollection = isDelManualCollection;
    }

    /**
     * Defaults to true: after each collect commits, it is reloaded through the financial server
     * and broadcast as a CollectionAddEvent.
     */
    private boolean isSendRabit = true;
    /**
     * m_parcs_list holds the parks chosen for processing and m_parcs_exist every park code known
     * to the tree manager; with "ALL" both fields refer to the same list.
     */
    private ArrayList<Integer> m_parcs_list;
    private ArrayList<Integer> m_parcs_exist;
    /**
     * Per-collect scratch value set by findPaymentType: 2 for banknotes, 1 for coins, -2 for
     * cards, and 0 when no save detail table holds the collect, which makes recalculCollect skip
     * it.
     */
    private short paymentType;
    /**
     * Collect kind matching paymentType, used to choose channel lists or card payments and the
     * ACollect subclass to build.
     */
    private TBasedCollection.CollectType collectType;
    /**
     * Start time of the run, used to log its total duration just before exiting.
     */
    Date startDate;
    /**
     * Financial server connection, used only to reload a recalculated collect and fire its add
     * event.
     */
    FinancialServerConnection m_financialServer;

    public void setSendRabit(boolean isSendRabit) {

        this.isSendRabit = isSendRabit;
    }

    /**
     * Actual save table names, rebuilt in pkfServiceInit from SaveIndex; every drop, create,
     * insert and existence query uses these fields, never the constants directly.
     */
    private String m_collect_id_missing = DEFAULT_SAVE_INDEX + COLLETCIDMISSING;
    private String m_fs_collect = DEFAULT_SAVE_INDEX + FSCOLLECT;
    private String m_fs_collect_notes = DEFAULT_SAVE_INDEX + FSCOLLECTNOTES;
    private String m_fs_collect_cards = DEFAULT_SAVE_INDEX + FSCOLLECTCARDS;
    private String m_fs_collect_ch_nb = DEFAULT_SAVE_INDEX + FSCOLLECTCHNB;
    private String m_fs_collect_coins = DEFAULT_SAVE_INDEX + FSCOLLECTCOINS;
    private String m_fs_collect_history = DEFAULT_SAVE_INDEX + FSCOLLECTHISTORY;

    /**
     * Default date strings, replaced by the FromDate and ToDate properties; these strings are
     * placed directly into the SQL as to_date(..., 'DD/MM/YYYY') literals, so they must keep that
     * pattern.
     */
    private String stFromDate = "12/01/2022";
	private String stToDate = "12/01/2029";

    public String getStToDate() {

		return stToDate;
	}

    public void setStToDate(String stToDate) {

		this.stToDate = stToDate;
	}

    /**
     * "ALL" disables the park filter in the collect selection query; any other value is parsed
     * into m_parcs_list during initialisation.
     */
    private String m_listpark = "ALL";

    public String getListpark() {

        return m_listpark;
    }

    public void setListpark(String listpark) {

        m_listpark = listpark;
    }

    public ArrayList<Integer> getParcs_list() {

        return m_parcs_list;
    }

    public void setParcs_list(ArrayList<Integer> parcs_list) {

        m_parcs_list = parcs_list;
    }

    public String getStFromDate() {

		return stFromDate;
	}

    public void setStFromDate(String stFromDate) {

		this.stFromDate = stFromDate;
	}

    /**
     * Creates a new instance of InjectCollectinDatabase
     *
     * @throws RemoteException
     */
    public InjectCollectinDatabase() throws RemoteException {

        super();
    }

    /**
     * Reads the configuration, saves the collects with missing transactions
     * into the save tables, recalculates them and then exits.
     *
     * @param context
     *            The configuration information for this service.
     * @param parent
     *            The parent service.
     */
    @Override
    protected void pkfServiceInit(ServiceContext context, RemoteService parent) throws ServiceInitialisationException {

        // Held outside the try so the finally block can close the transaction used for table
        // creation and saving, whatever step fails.
        Transaction trs = null;

        try {
            // Initialise parameters from the context..
            startDate = new Date();
            // Both connections share the dbOK flag through their listeners, so it reflects the
            // last connect or disconnect event from either of them.
            m_financialDbConnection = new ObservableConnection(getPropertyReader().getDefaultReader(),
                    new ObservableConnectionListener() {

                        public void connected(ObservableConnection connection) {

                            setDbOK(true);
                        }

                        public void connected(Transaction transaction) {

                            setDbOK(true);
                        }

                        public void disconnected(ObservableConnection connection) {

                            setDbOK(false);
                        }
                    });
            // Built the same way as the main connection but kept separate, so reads issued through
            // m_contextForSelect use their own connection.
            m_financialDbConnectionForSelect = new ObservableConnection(getPropertyReader().getDefaultReader(),
                    new ObservableConnectionListener() {

                        public void connected(ObservableConnection connection) {

                            setDbOK(true);
                        }

                        public void connected(Transaction transaction) {

                            setDbOK(true);
                        }

                        public void disconnected(ObservableConnection connection) {

                            setDbOK(false);
                        }
                    });

            // The delegate forwards everything to this service except getDb, which it points at
            // the select connection through getDbForRequest.
            m_contextForSelect = new HostContextDelegate(this) {

                @Override
                public ObservableConnection getDb() {

                    return getDbForRequest();
                }

            };

        } catch (NullPointerException e) {
            // Both catch branches rethrow as ServiceInitialisationException carrying the original
            // stack trace; a NullPointerException is passed on without first being logged.
            ServiceInitialisationException sie = new ServiceInitialisationException(ID_SERVICE, e);
            sie.setStackTrace(e.getStackTrace());
            throw sie;
        } catch (Exception e) {
            debug(e.getMessage(), Log.EXCEPTION, this);
            debug(e, Log.EXCEPTION, this);
            ServiceInitialisationException sie = new ServiceInitialisationException(ID_SERVICE, e);
            sie.setStackTrace(e.getStackTrace());
            throw sie;
        }

        // Failures from here on are only logged by the catches below, after which the method still
        // reaches the final shutdown and System.exit.
        try {
            // Service connection

            PropertyReader pr = getPropertyReader();

            /** from date */

            stFromDate = pr.getAsString(IDNI_FROM_DATE);
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 31/02/2023
            // rolls over to 3 March instead of failing to parse.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            try {
                // A parse error is logged and rethrown, and the outer catch then ends the run
                // before any table is dropped.
                m_from_date = formatter.parse(stFromDate);
                debug("from Date is : " + stFromDate + " include - format dd/MM/yyyy");
            } catch (ParseException e) {
                debug(e, Log.EXCEPTION, this);
                debug("Exception while getting parsed From Date " + stFromDate);
                logEvent(e);
                throw e;
            }

            /** To date */

            stToDate = pr.getAsString(IDNI_TO_DATE);
            try {
                m_to_date = formatter.parse(stToDate);
                debug("To Date is : " + stToDate + " exclude - format dd/MM/yyyy");
            } catch (ParseException e) {
                debug(e, Log.EXCEPTION, this);
                debug("Exception while getting parsed to Date " + stToDate);
                logEvent(e);
                throw e;
            }

            // Equal dates are rejected as well as reversed ones: FromDate 01/03/2023 with ToDate
            // 01/03/2023 throws here, and the run then ends without touching the database.
            if (m_from_date.getTime() >= m_to_date.getTime()) {
                debug("Exception from_date >= to_date " + m_from_date + " >= " + m_to_date);
                throw new Exception("Exception from_date >= to_date " + m_from_date + " >= " + m_to_date);
            }

            /** Save data on index TABLES default value TMP */
            m_save_index = pr.getAsString(IDINI_SAVE_INDEX, DEFAULT_SAVE_INDEX);
            // Only a non-default prefix needs the names rebuilt; for example SaveIndex "BK1" gives
            // BK1_FS_COLLECT, BK1_FS_COLLECT_COINS and so on.
            if (!m_save_index.equals(DEFAULT_SAVE_INDEX)) {
                m_collect_id_missing = m_save_index + COLLETCIDMISSING;
                m_fs_collect = m_save_index + FSCOLLECT;
                m_fs_collect_notes = m_save_index + FSCOLLECTNOTES;
                m_fs_collect_cards = m_save_index + FSCOLLECTCARDS;
                m_fs_collect_ch_nb = m_save_index + FSCOLLECTCHNB;
                m_fs_collect_coins = m_save_index + FSCOLLECTCOINS;
                m_fs_collect_history = m_save_index + FSCOLLECTHISTORY;
            }

            /** Delete manual collection default */
            isDelManualCollection = pr.getAsBoolean(IDINI_DELETE_MANUAL, true);

            // Inform parent when FIM is started and connected
            setServiceConnectionToEstablished(2);
            // The adapter reports the established connection to the parent service; the loop below
            // polls every 200 ms with no time limit until the tree manager is connected.
            m_treeMng = new TreeManagerConnection(new ServiceConnectionAdapter() {

                @Override
                public void connected(ServiceConnectionBase src, String strInstanceId) {

                    notifyServiceConnectionEstablished(src);
                }

            });
            while (m_treeMng.isConnected() == false) {
                Thread.sleep(200);
            }

            // Connection used later to reload each recalculated collect and fire its add event;
            // its adapter also notifies the parent when it connects.
            m_financialServer = new FinancialServerConnection(new ServiceConnectionAdapter() {

                @Override
                public void connected(ServiceConnectionBase src, String strInstanceId) {

                    notifyServiceConnectionEstablished(src);
                }

            });
            while (m_treeMng.isConnected() == false) {
                Thread.sleep(200);
            }

            /** Park existing */

            m_parcs_exist = new ArrayList<Integer>();
            // The accept-all filter returns every PARK member, and their codes form the list
            // against which configured park codes are checked.
            List<Park> park_exist = m_treeMng.getMemberList(new AcceptAllFdp(), "PARK", Park.class);
            for (Park p : park_exist) {
                m_parcs_exist.add(new Integer(p.getCode()));
            }

            debug("list of park existing : " + m_parcs_exist);

            m_listpark = pr.getAsString(IDNI_PARK, "ALL");
            m_parcs_list = new ArrayList<Integer>();
            if (!m_listpark.equals("ALL")) {
                // Example: "3;10-12;7" splits into "3", "10-12" and "7", giving 3, 10, 11, 12 and
                // 7, each kept only if that park exists; a token with three or more dash parts
                // matches neither branch and is dropped without a message.
                StringTokenizer globTok = new StringTokenizer(m_listpark, ";");
                while (globTok.hasMoreTokens()) {
                    String alarmList = globTok.nextToken();

                    StringTokenizer subGlobTok = new StringTokenizer(alarmList, "-");
                    if (subGlobTok.countTokens() == 1) {
                        String parkcode = subGlobTok.nextToken();

                        // A non-numeric code makes the Integer constructor throw
                        // NumberFormatException, which the outer catch logs before the run ends.
                        if (m_parcs_exist.contains(new Integer(parkcode))) {
                            m_parcs_list.add(new Integer(parkcode));
                        } else
                            debug("[ERROR] bad parc number doesn't exist " + parkcode, Log.WARNING, this);
                    } else if (subGlobTok.countTokens() == 2) {
                        int start = Integer.valueOf(subGlobTok.nextToken());
                        int end = Integer.valueOf(subGlobTok.nextToken());
                        // if the first element is bigger then the second element
                        if (end < start) {
                            // Swaps the bounds without a temporary variable: start 12 and end 10
                            // give start 22, then end 22 - 10 = 12, then start 22 - 12 = 10.
                            start = end + start; // replacing start by end + start
                            end = start - end;// replacing end by start + end - end ( i.e) start
                            start = start - end;// replacing start by end + start - start (i.e) end
                        }
                        // The range is inclusive, and contains receives an autoboxed Integer, so a
                        // code matches by value.
                        for (int ii = start; ii <= end; ii++) {
                            if (m_parcs_exist.contains(ii))
                                m_parcs_list.add(Integer.valueOf(ii));
                            else
                                debug("[ERROR] bad parc number doesn't exist " + ii, Log.WARNING, this);
                        }

                    }

                }

                debug("List of parks for calculation collect : " + m_parcs_list, Log.DEBUG, this);
            } else {
                m_parcs_list = m_parcs_exist;
                debug("List of parks find with ALL for calculation collect : " + m_parcs_list, Log.DEBUG, this);
            }

            // An empty selection, whether from unknown codes or from no parks at all, stops the
            // process at once, before any table is dropped.
            if (m_parcs_list.isEmpty()) {
                debug("[ERROR] NO PARK EXISTING ON THE LIST ", Log.EXCEPTION, this);
                shutdown();
                System.exit(0);
            }

            debug("Save all data in : " + m_save_index + " TABLES ", Log.DEBUG, this);
            // One transaction covers dropping, creating and filling the save tables;
            // recalculCollect afterwards opens its own transactions per collect.
            trs = m_financialDbConnection.getTransaction();

            debug("Creation de toutes les tables temporaires ", Log.DEBUG, this);
            createTemporaryTable(trs);
            saveTemporaryTable(trs);
            trs.commit();

            // Runs while trs is still open; the finally block closes trs only after recalculation
            // has finished.
            recalculCollect();

        } catch (IOException ex) {
            debug("[ERROR] IOexception " + ex.getMessage(), Log.EXCEPTION, this);
        } catch (Exception ex) {
            debug("[ERROR] Exception " + ex.getMessage(), Log.EXCEPTION, this);
        } finally {
            if (trs != null)
                trs.close();
        }
        // Duration is taken before the one-second pause, so the pause is not counted in the logged
        // time.
        long currentDuration = new Date().getTime() - startDate.getTime();

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        debug("[END] CLOSE EXECUTION TAKE " + new Long(currentDuration).toString(), Log.DEBUG, this);
        // shutdown only disposes the tree manager; System.exit(0) then ends the JVM with status 0
        // even when an earlier step only logged an error.
        shutdown();
        System.exit(0);

    }

    /**
     * Drops then recreates the seven save tables; their column layouts have to line up position by
     * position with the live tables, because the save methods copy rows with INSERT INTO ...
     * SELECT *.
     */
    public void createTemporaryTable(Transaction trs) throws Exception {

        // All the drops share one try, so the first drop that fails ends the sequence and only a
        // generic message is logged; the creates below still run.
        try {
            String createTable = String.format("DROP TABLE %s", m_collect_id_missing);
            trs.doUpdate(createTable);
            trs.commit();
            createTable = String.format("DROP TABLE %s", m_fs_collect);
            trs.doUpdate(createTable);
            trs.commit();
            createTable = String.format("DROP TABLE %s", m_fs_collect_notes);
            trs.doUpdate(createTable);
            trs.commit();
            createTable = String.format("DROP TABLE %s", m_fs_collect_cards);
            trs.doUpdate(createTable);
            trs.commit();
            createTable = String.format("DROP TABLE %s", m_fs_collect_ch_nb);
            trs.doUpdate(createTable);
            trs.commit();
            createTable = String.format("DROP TABLE %s", m_fs_collect_coins);
            trs.doUpdate(createTable);
            trs.commit();
            createTable = String.format("DROP TABLE %s", m_fs_collect_history);
            trs.doUpdate(createTable);
            trs.commit();
        } catch (Exception e) {
            debug("Can't drop table ");
        }

        // Holds only the ids selected by saveCollectIndexOnPeriodeAndParks; every no-argument save
        // method and read_TMP_FS_COLLECT_ID_MISSING read their ids from it.
        String createTable = String.format("CREATE TABLE %s  ( COLLECT_ID\tNUMBER(10,0) NOT NULL) ", m_collect_id_missing);

        try {
            trs.doUpdate(createTable);
            debug("[createTemporaryTable] create request " + createTable, Log.DEBUG, this);
            trs.commit();

            // Columns follow the live collect table in order, so the positional SELECT * copy in
            // savePKF_FS_COLLECT lands each value in the matching column.
            createTable = String.format("CREATE TABLE %s ( ", m_fs_collect);
            createTable = createTable + " COLLECT_ID NUMBER(10,0) NOT NULL " + ",DEVICE_ID NUMBER(10,0) "
                    + ",COLLECT_NUMBER NUMBER(5,0) " + ", COLLECT_DATE DATE " + ",";
            createTable = createTable + " UPDATE_DATE DATE " + ",";
            createTable = createTable + " FINE_AMOUNT NUMBER(10,0)" + ",";
            createTable = createTable + " FINE_NUMBER NUMBER(5,0)" + ",";
            createTable = createTable + " REMB_AMOUNT NUMBER(10,0)" + ",";
            createTable = createTable + " REMB_NUMBER NUMBER(5,0)" + ", CURRENCY VARCHAR2(3 BYTE)" + ",";
            createTable = createTable + " COLLECT_START_NUMBER NUMBER(5,0) " + ",";
            createTable = createTable + " COLLECT_GROUPED NUMBER(1,0) " + ",";
            createTable = createTable + " COLLECT_STATUS NUMBER(2,0) " + ",";
            createTable = createTable + " COMMENTS VARCHAR2(100 BYTE)" + ",";
            createTable = createTable + " TOTAL_AMOUNT NUMBER(10,0)" + ",";
            createTable = createTable + " TOTAL_NUMBER NUMBER(5,0)" + ",";
            createTable = createTable + " CHRONO_ID NUMBER(10,0)" + ",";
            createTable = createTable + " BATCH_ID NUMBER(10,0)" + ",";
            createTable = createTable + " FROM_ID NUMBER(10,0)" + ",";
            createTable = createTable + " TO_ID NUMBER(10,0)" + ",";
            createTable = createTable + " AMOUNT_PND NUMBER(10,0)" + ",";
            createTable = createTable + " FROM_ID_PND NUMBER(10,0)" + ",";
            createTable = createTable + " TO_ID_PND NUMBER(10,0)" + ",";
            createTable = createTable + " REMAINING_FUNDS NUMBER(10,0))" + "";

            trs.doUpdate(createTable);
            debug("[createTemporaryTable] create request " + createTable, Log.DEBUG, this);
            trs.commit();

            createTable = String.format("CREATE TABLE %s  (COLLECT_ID NUMBER(10,0) NOT NULL ENABLE) ", m_fs_collect_notes);
            trs.doUpdate(createTable);
            debug("[createTemporaryTable] create request " + createTable, Log.DEBUG, this);
            trs.commit();

            createTable = String.format("CREATE TABLE %s  (", m_fs_collect_cards);
            createTable = createTable + " COLLECT_ID NUMBER(10,0) " + ",";
            createTable = createTable + " DEBIT_NB NUMBER(10,0) " + ",";
            createTable = createTable + " RELOAD_AMOUNT NUMBER(10,0)" + ",";
            createTable = createTable + " RELOAD_NUMBER NUMBER(5,0)" + ",";
            createTable = createTable + " CAPCODE NUMBER(5,0) " + ",";
            createTable = createTable + " CARD_WORDING VARCHAR2(20 BYTE)" + ",";
            createTable = createTable + " CARD_TYPE NUMBER(5,0))" + "";

            trs.doUpdate(createTable);
            debug("[createTemporaryTable] create request " + createTable, Log.DEBUG, this);
            trs.commit();

            createTable = String.format("CREATE TABLE %s  ( ", m_fs_collect_ch_nb);
            createTable = createTable + " COLLECT_ID NUMBER(10,0) " + ",";
            createTable = createTable + " QUANTITY NUMBER(8,0)" + ",";
            createTable = createTable + " VALUE NUMBER(6,0)" + ",";
            createTable = createTable + " CURRENCY VARCHAR2(3 BYTE)" + ",";
            createTable = createTable + " CHANNEL_DESC VARCHAR2(255 BYTE))" + "";
            trs.doUpdate(createTable);
            debug("[createTemporaryTable] create request " + createTable, Log.DEBUG, this);
            trs.commit();

            createTable = String.format("CREATE TABLE %s  ( ", m_fs_collect_coins);
            createTable = createTable + " COLLECT_ID NUMBER(10,0) " + ",";
            createTable = createTable + " KEY_COIN_ID NUMBER(10,0) " + ",";
            createTable = createTable + " KEY_CARD_ID NUMBER(10,0) )" + "";
            trs.doUpdate(createTable);
            debug("[createTemporaryTable] create request " + createTable, Log.DEBUG, this);
            trs.commit();

            // The history table is only filled by findCopyAndDeleteManualCollection, keyed on
            // COLLECT_ORIGIN; saveTemporaryTable does not write to it.
            createTable = String.format("CREATE TABLE %s  ( ", m_fs_collect_history);
            createTable = createTable + " COLLECT_HISTORY_ID NUMBER(10,0) " + ",";
            createTable = createTable + " COLLECT_ORIGIN NUMBER(10,0) " + ",";
            createTable = createTable + " OPERATION_NUMBER NUMBER(5,0) " + ",";
            createTable = createTable + " COLLECT_AFTER_OP NUMBER(10,0)" + ",";
            createTable = createTable + " ORIGIN_COLLECT_STATUS NUMBER(2,0) " + ",";
            createTable = createTable + " OPERATION_TYPE NUMBER(2,0) " + ",";
            createTable = createTable + " COMMENTS VARCHAR2(100 BYTE)" + ",";
            createTable = createTable + " OPERATION_DATE DATE " + ",";
            createTable = createTable + " USER_NAME VARCHAR2(20 BYTE) )" + "";

            trs.doUpdate(createTable);
            debug("[createTemporaryTable] create request " + createTable, Log.DEBUG, this);
            trs.commit();
        } catch (Exception e) {

            // Any create failure is reported with the statement built so far, and
            // saveTemporaryTable is then never reached.
            throw new Exception("[EXCEPTION] Cant create table : " + createTable);
        }
    }

    /**
     * The id table has to be filled first, because each later copy selects its rows through a
     * subquery on it; any failing step stops the remaining ones and is rethrown under a generic
     * step name.
     */
    public void saveTemporaryTable(Transaction trs) throws Exception {

        try {
            int nbCollect_id = saveCollectIndexOnPeriodeAndParks(trs);
            debug("Save all collect id in : " + m_collect_id_missing + " find  " + nbCollect_id, Log.DEBUG, this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("saveCollectIndexOnPeriodeAndParks FAILED");
        }

        try {
            int nbCollect_id = savePKF_FS_COLLECT(trs);
            debug("Save data on : " + m_fs_collect + " find  " + nbCollect_id, Log.DEBUG, this);
        }

        catch (Exception e) {
            e.printStackTrace();
            throw new Exception("savePKF_FS_COLLECT FAILED");
        }

        try {
            int nbCollect_id = savePKF_FS_COLLECT_BANKNOTES(trs);
            debug("Save data on : " + m_fs_collect_notes + " find  " + nbCollect_id, Log.DEBUG, this);
        } catch (Exception e) {

            e.printStackTrace();
            throw new Exception("savePKF_FS_COLLECT_BANKNOTES FAILED");
        }

        try {
            int nbCollect_id = savePKF_FS_COLLECT_CARDS(trs);
            debug("Save data on : " + m_fs_collect_cards + " find  " + nbCollect_id, Log.DEBUG, this);
        }

        catch (Exception e) {
            e.printStackTrace();
            throw new Exception("savePKF_FS_COLLECT_CARDS FAILED");
        }

        try {
            int nbCollect_id = savePKF_FS_COLLECT_CH_NB(trs);
            debug("Save data on : " + m_fs_collect_ch_nb + " find  " + nbCollect_id, Log.DEBUG, this);
        }

        catch (Exception e) {
            e.printStackTrace();
            throw new Exception("savePKF_FS_COLLECT_CH_NB FAILED");
        }

        try {
            int nbCollect_id = savePKF_FS_COLLECT_COINS(trs);
            debug("Save data on : " + m_fs_collect_coins + " find  " + nbCollect_id, Log.DEBUG, this);
        }

        catch (Exception e) {
            e.printStackTrace();
            throw new Exception("savePKF_FS_COLLECT_COINS FAILED");
        }
    }

    /**
     * Copies the live collect rows whose ids are in the missing-id table and returns the row count
     * reported by doUpdate.
     */
    private int savePKF_FS_COLLECT(Transaction trs) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT WHERE COLLECT_ID IN ";
        insertst = insertst + " ( SELECT COLLECT_ID FROM " + m_collect_id_missing + " )) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT]doUpdate = " + insertst);
        }

        debug("[savePKF_FS_COLLECT]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Same copy, restricted to an explicit SQL list such as "(5, 8)" built by
     * findCopyAndDeleteManualCollection instead of the missing-id table.
     */
    private int savePKF_FS_COLLECT(Transaction trs, String inlist) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT WHERE COLLECT_ID IN ";
        insertst = insertst + inlist + " ) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT]doUpdate = " + insertst);

        }

        debug("[savePKF_FS_COLLECT]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Copies the banknote detail rows of the missing collects; findPaymentType later treats any
     * collect present in this table as a banknote collect.
     */
    private int savePKF_FS_COLLECT_BANKNOTES(Transaction trs) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect_notes);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT_BANKNOTES WHERE COLLECT_ID IN ";
        insertst = insertst + " ( SELECT COLLECT_ID FROM " + m_collect_id_missing + " )) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);
        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT_BANKNOTES]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT_BANKNOTES]doUpdate = " + insertst);
        }

        debug("[savePKF_FS_COLLECT_BANKNOTES]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Banknote detail copy for an explicit id list, used before manual collects are deleted.
     */
    private int savePKF_FS_COLLECT_BANKNOTES(Transaction trs, String inlist) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect_notes);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT_BANKNOTES WHERE COLLECT_ID IN ";
        insertst = insertst + inlist + " ) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT_BANKNOTES]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT_BANKNOTES]doUpdate = " + insertst);
        }

        debug("[savePKF_FS_COLLECT_BANKNOTES]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Copies the card detail rows of the missing collects; presence here makes findPaymentType
     * classify a collect as a card collect when no banknote or coin row exists.
     */
    private int savePKF_FS_COLLECT_CARDS(Transaction trs) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect_cards);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT_CARDS WHERE COLLECT_ID IN ";
        insertst = insertst + " ( SELECT COLLECT_ID FROM " + m_collect_id_missing + " )) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT_CARDS]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT_CARDS]doUpdate = " + insertst);
        }

        debug("[savePKF_FS_COLLECT_CARDS]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Card detail copy for an explicit id list.
     */
    private int savePKF_FS_COLLECT_CARDS(Transaction trs, String inlist) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect_cards);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT_CARDS WHERE COLLECT_ID IN ";
        insertst = insertst + inlist + " ) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT_CARDS]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT_CARDS]doUpdate = " + insertst);
        }

        debug("[savePKF_FS_COLLECT_CARDS]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Copies the per-channel count rows of the missing collects, which insertUpdateChannelDetails
     * later updates in the live table.
     */
    private int savePKF_FS_COLLECT_CH_NB(Transaction trs) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect_ch_nb);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT_CH_NB WHERE COLLECT_ID IN ";
        insertst = insertst + " ( SELECT COLLECT_ID FROM " + m_collect_id_missing + " )) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);

        } catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT_CH_NB]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT_CH_NB]doUpdate = " + insertst);
        }

        debug("[savePKF_FS_COLLECT_CH_NB]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;

    }

    /**
     * Channel count copy for an explicit id list.
     */
    private int savePKF_FS_COLLECT_CH_NB(Transaction trs, String inlist) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect_ch_nb);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT_CH_NB WHERE COLLECT_ID IN ";
        insertst = insertst + inlist + " ) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT_CH_NB]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT_CH_NB]doUpdate = " + insertst);
        }

        debug("[savePKF_FS_COLLECT_CH_NB]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Copies the coin detail rows of the missing collects; coin classification is checked after
     * banknotes in findPaymentType.
     */
    private int savePKF_FS_COLLECT_COINS(Transaction trs) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect_coins);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT_COINS WHERE COLLECT_ID IN ";
        insertst = insertst + " ( SELECT COLLECT_ID FROM " + m_collect_id_missing + " )) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT_COINS]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT_COINS]doUpdate = " + insertst);
        }

        debug("[savePKF_FS_COLLECT_COINS]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Coin detail copy for an explicit id list.
     */
    private int savePKF_FS_COLLECT_COINS(Transaction trs, String inlist) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect_coins);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT_COINS WHERE COLLECT_ID IN ";
        insertst = insertst + inlist + " ) ORDER BY COLLECT_ID ";

        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT_COINS]doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("[savePKF_FS_COLLECT_COINS]doUpdate = " + insertst);
        }

        debug("[savePKF_FS_COLLECT_COINS]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Copies history rows by COLLECT_ORIGIN, so it saves the history recorded against the manual
     * collects about to be deleted.
     */
    private int savePKF_FS_COLLECT_HISTORY(Transaction trs, String list_collect_manual) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_fs_collect_history);
        insertst = insertst + " ( SELECT * FROM PKF_FS_COLLECT_HISTORY WHERE COLLECT_ORIGIN IN ";
        insertst = insertst + list_collect_manual + " ) ORDER BY COLLECT_ORIGIN ";

        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[savePKF_FS_COLLECT_HISTORY]doUpdate = " + insertst, Log.EXCEPTION, this);

            throw new Exception("[savePKF_FS_COLLECT_HISTORY]doUpdate = " + insertst);
        }
        debug("[savePKF_FS_COLLECT_HISTORY]doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Fills the missing-id table with collects that have status 16, either date in the configured
     * range, and a device listed in the meter table. The result is, for example, INSERT INTO
     * TMP_FS_COLLECT_ID_MISSING (SELECT COLLECT_ID FROM PKF_FS_COLLECT WHERE COLLECT_STATUS = 16
     * AND ... DEVICE_ID IN (SELECT METER_ID FROM METERS_LIVE_PKF_NEOPSTB WHERE PARK_CODE IN
     * ('3','10')) ).
     */
    private int saveCollectIndexOnPeriodeAndParks(Transaction trs) throws Exception {

        int nbcollid = 0;
        String insertst = String.format("INSERT INTO %s  ", m_collect_id_missing);
        insertst = insertst + " ( SELECT COLLECT_ID FROM PKF_FS_COLLECT WHERE ";
        insertst = insertst + "COLLECT_STATUS = " + MISSING_TRANSACTION + " AND ";
        // BETWEEN is inclusive and to_date with only a day gives midnight, so on the ToDate day
        // only a value of exactly 00:00:00 matches.
        insertst = insertst + "((UPDATE_DATE BETWEEN to_date(" + "'" + stFromDate + "'" + ",'" + "DD/MM/YYYY') AND to_date("
                + "'" + stToDate + "'" + ",'" + "DD/MM/YYYY')) OR ";
        insertst = insertst + "(COLLECT_DATE BETWEEN to_date(" + "'" + stFromDate + "'" + ",'" + "DD/MM/YYYY') AND to_date("
                + "'" + stToDate + "'" + ",'" + "DD/MM/YYYY'))) AND ";
        insertst = insertst + " DEVICE_ID IN ( SELECT METER_ID FROM METERS_LIVE_PKF_NEOPSTB ";
        // With "ALL" every meter in the table qualifies; otherwise the parsed and validated park
        // codes restrict the devices.
        if (!m_listpark.equals("ALL")) {

            String inList = getInSqlListParks(m_parcs_list);
            insertst = insertst + " WHERE PARK_CODE IN " + inList;
        }
        insertst = insertst + ") )";
        try {
            nbcollid = trs.doUpdate(insertst);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("doUpdate = " + insertst, Log.EXCEPTION, this);
            throw new Exception("doUpdate = " + insertst);
        }
        debug("doUpdate = " + insertst + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Builds a quoted SQL list from park codes: [3, 10] becomes ('3','10'); the trailing comma is
     * removed after the loop.
     */
    private String getInSqlListParks(ArrayList<Integer> listParks) {

        /**
         * Retourn une liste sous cette format (X, Y , Z , T) X, Y , Z , T sont des string
         */

        String simpleQuote = "'";
        String separator = ",";
        StringBuilder sbInSQl = new StringBuilder();
        sbInSQl.append("(");
        if (listParks.size() > 0 || listParks != null) {
            for (int i = 0; i < listParks.size(); i++) {
                sbInSQl.append(simpleQuote).append(listParks.get(i)).append(simpleQuote).append(separator);
            }

            // supprimer le dernier caractère (,)
            sbInSQl.deleteCharAt(sbInSQl.length() - 1);

        }
        sbInSQl.append(")");

        return sbInSQl.toString();
    }

    /**
     * Recalculates every saved collect in id order, each inside its own transaction, so a failure
     * rolls back only that collect and the loop moves on to the next id.
     */
    public void recalculCollect() {

        ArrayList<Integer> m_list_collect_id = new ArrayList<Integer>();
        // Reads the ids through a separate transaction; null means the query failed, while an
        // empty list means nothing matched the period and parks.
        m_list_collect_id = read_TMP_FS_COLLECT_ID_MISSING();

        if (m_list_collect_id == null) {
            debug("NO POSSIBLE TO READ LIST OF COLLECT_ID ", Log.EXCEPTION, this);
            return;
        }

        if (m_list_collect_id.isEmpty()) {
            debug("NO COLLECT MISSING TRANSACTION FIND ", Log.DEBUG, this);
            return;
        }

        for (Integer id : m_list_collect_id) {
            Transaction trs = null;
            try {
                trs = m_financialDbConnection.getTransaction();
                // A fresh transaction per collect keeps one collect's status, totals and detail
                // updates together for a single commit or rollback.
                trs.initTransaction();

                paymentType = 0;
                findPaymentType(id, trs);

                // paymentType is reset before findPaymentType, so it stays 0 when no save table
                // holds this collect, and the collect is then skipped.
                if (paymentType != 0) {
                    // Loaded through this service as HostContext, so the query uses getDb on the
                    // main connection; if no row is found it returns null, and the next line's
                    // call then throws into the rollback path.
                    CollectCore acollect = readcollectcore(id, this);
                    debug("READ COLLECT_id " + id + " ON PAYMENT_TYPE " + paymentType, Log.DEBUG, this);
                    // The pending sale id range comes from FROM_ID_PND and TO_ID_PND, and
                    // getRemainingFunds returns the device id, because readcollectcore stores
                    // DEVICE_ID in that field.
                    int startId = acollect.getFromIdPnd();
                    int endId = acollect.getToIdPnd();
                    List<Sale> sales = getSalesForCollectionCalculation(acollect.getRemainingFunds(), startId, endId, collectType,
                            trs, this);

                    int nbsales = DBSale.getInstance().getNBSalesForCollection(acollect.getRemainingFunds(), startId, endId, trs,
                            this);
                    // Example: startId 100 and endId 109 expect 10 sales; a count of 9 keeps
                    // status 16, while 10 sets status 0 and, with DeleteManual, triggers removal
                    // of matching manual collects.
                    if (endId - startId + 1 != nbsales) {
                        acollect.setStatus(MISSING_TRANSACTION);
                    } else {
                        acollect.setStatus(0);
                        if (isDelManualCollection) {
                            // Collect doit étre traité est à supprimer
                            findCopyAndDeleteManualCollection(acollect.getRemainingFunds(), acollect.getState(), trs);

                        }

                    }
                    // The status is written before the totals, and both are committed together
                    // below.
                    insertStatusAndUpdateDate(acollect.getStatus(), acollect.getIdentifier(), trs);
                    buildCollections(sales, acollect, trs, this);

                    trs.commit();
                    debug("UPDATED : collect_id " + id, Log.DEBUG, this);
                    // The event is only fired after the commit, so the collect reloaded through
                    // the financial server reflects the new status and totals.
                    if (isSendRabit) {
                        ACollect ncollect = m_financialServer.getAgentCollectWithForId(id, Locale.getDefault(), paymentType);
                        m_financialServer.fireEvent(new CollectionAddEvent(ncollect));
                    }
                }
            } catch (Exception e) {
                // Rolls back this collect only; the loop continues with the next id after logging
                // the failure.
                try {
                    trs.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
                debug("NO POSSIBLE TO UPDATE collect_id " + id, Log.EXCEPTION, this);

            } finally {
                if (trs != null)
                    trs.close();
            }
        }
    }

    /**
     * Finds status 6 collects with the same device and collect number, copies their history,
     * collect and detail rows to the save tables, then deletes their history and collect rows from
     * the live tables. The list text "[5, 8]" becomes "(5, 8)" for the SQL IN clauses. Copies run
     * before the delete so the rows are saved first, and everything runs in the caller's
     * transaction.
     */
    private void findCopyAndDeleteManualCollection(Integer deviceId, int collectNumber, Transaction trs) throws Exception {

        ArrayList<Integer> collect_id_manual = new ArrayList<Integer>();
        collect_id_manual = read_Collect_Manual(deviceId, collectNumber);

        if (!collect_id_manual.isEmpty()) {

            String inList = collect_id_manual.toString().replace("[", "(");
            inList = inList.replace("]", ")");

            savePKF_FS_COLLECT_HISTORY(trs, inList);
            savePKF_FS_COLLECT(trs, inList);
            savePKF_FS_COLLECT_BANKNOTES(trs, inList);
            savePKF_FS_COLLECT_CARDS(trs, inList);
            savePKF_FS_COLLECT_CH_NB(trs, inList);
            savePKF_FS_COLLECT_COINS(trs, inList);

            delete_PKF_FS_COLLECT(trs, inList);

        }

    }

    /**
     * Deletes history rows before collect rows; the returned count is that of the collect delete
     * only, because the second call overwrites nbcollid.
     */
    private int delete_PKF_FS_COLLECT(Transaction trs, String inList) throws Exception {

        int nbcollid = 0;
        String deletest1 = "DELETE PKF_FS_COLLECT_HISTORY WHERE COLLECT_ORIGIN IN " + inList;
        String deletest2 = "DELETE PKF_FS_COLLECT WHERE COLLECT_ID IN " + inList;
        try {
            nbcollid = trs.doUpdate(deletest1);
            nbcollid = trs.doUpdate(deletest2);
        } catch (Exception e) {
            e.printStackTrace();
            debug("[delete_PKF_FS_COLLECT]doUpdate = " + deletest2, Log.EXCEPTION, this);
            throw new Exception("[delete_PKF_FS_COLLECT]doUpdate = " + deletest2);

        }

        debug("[delete_PKF_FS_COLLECT]doUpdate = " + deletest2 + "  nbcollid = " + nbcollid, Log.DEBUG, this);
        return nbcollid;
    }

    /**
     * Lists the status 6 collect ids for a device and collect number through a separate
     * transaction, in ascending order; a query failure returns null.
     */
    private ArrayList<Integer> read_Collect_Manual(Integer deviceId, int collectNumber) {

        Transaction trs = null;
        Statement statement = null;
        ResultSet result = null;
        try {

            String request = " Select COLLECT_ID from PKF_FS_COLLECT WHERE DEVICE_ID =" + deviceId + " AND COLLECT_NUMBER = "
                    + collectNumber + " AND COLLECT_STATUS = 6 ORDER BY COLLECT_ID ASC ";

            ArrayList<Integer> list_collect_id = new ArrayList<Integer>();
            trs = m_financialDbConnection.getTransaction();
            statement = trs.getConnection().createStatement();
            result = statement.executeQuery(request);

            while (result.next()) {

                list_collect_id.add(result.getInt(1));
            }
            return list_collect_id;

        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (result != null) {
                try {
                    result.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (trs != null)
                trs.close();
        }

    }

    /**
     * Only COLLECT_STATUS is set for the given collect id; no date column is written.
     */
    private void insertStatusAndUpdateDate(int status, int collect_id, Transaction trs) throws Exception {

        String updatest = String.format("UPDATE PKF_FS_COLLECT  ");
        updatest = updatest + " SET  COLLECT_STATUS = " + status;
        updatest = updatest + " where Collect_id =  " + collect_id;
        try {
            trs.doUpdate(updatest);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[insertStatusAndUpdateDate]doUpdate = " + updatest, Log.EXCEPTION, this);
            throw new Exception("[insertStatusAndUpdateDate]doUpdate = " + updatest);
        }

        debug("[insertStatusAndUpdateDate]doUpdate = " + updatest + "  nbcollid = " + collect_id, Log.DEBUG, this);
    }

    /**
     * Writes the rebuilt total amount and then the total number, both matched on collect id and
     * currency. If the amount update matches no row, the number update is skipped and false is
     * returned, so updateCollectInDatabase leaves the channel and card details untouched.
     */
    private Boolean UpdateAmountAndNumber(ACollect acollect, int collect_id, Transaction trs) throws Exception {

        String updatest = String.format("UPDATE PKF_FS_COLLECT  ");
        updatest = updatest + " SET  TOTAL_AMOUNT = " + acollect.getCollectCore().getTotalAmount();
        updatest = updatest + " where Collect_id =  " + collect_id;
        updatest = updatest + " and Currency =  '" + acollect.getCurrency() + "'";
        String updatest1 = String.format("UPDATE PKF_FS_COLLECT  ");
        updatest1 = updatest1 + " SET  TOTAL_NUMBER = " + acollect.getCollectCore().getTotalNumber();
        updatest1 = updatest1 + " where Collect_id =  " + collect_id;
        updatest1 = updatest1 + " and Currency =  '" + acollect.getCurrency() + "'";
        try {
            int i = trs.doUpdate(updatest);

            if (i == 0) {
                debug("[UpdateAmountAndNumber]doUpdate no currency do nothing = " + updatest, Log.EXCEPTION, this);
                return false;
            }
            trs.doUpdate(updatest1);

        }

        catch (Exception e) {
            e.printStackTrace();
            debug("[UpdateAmountAndNumber]doUpdate = " + updatest, Log.EXCEPTION, this);
            throw new Exception("[UpdateAmountAndNumber]doUpdate = " + updatest);
        }

        debug("[UpdateAmountAndNumber]doUpdate = " + updatest + "  nbcollid = " + collect_id, Log.DEBUG, this);
        return true;
    }

    /**
     * Rebuilds the collect totals from the valid sales of the collect's kind, keeping only
     * payments in the collect's own currency, then writes them through updateCollectInDatabase.
     */
    private void buildCollections(List<Sale> sales, CollectCore acollect, Transaction dbTransaction, HostContext hc) throws Exception {

        try {
            try {

                Map<PKFCurrency, ACollect> collectsByCurrency = new HashMap<PKFCurrency, ACollect>();
                Integer collect_id = acollect.getIdentifier();
                Integer cardtype = null;
                ACollect collect = null;

                // Card collects filter card payments by the card type stored on the live card
                // detail row; coin and banknote collects do not need it.
                if (paymentType == -2) {
                    cardtype = getCardType(collect_id, dbTransaction);
                }

                if (sales != null) {
                    for (Sale sale : sales) {
                        // Invalid sales add nothing to the amount or to the count.
                        if (!sale.getValid()) {
                            continue;
                        }

                        List<Channel> channelsList = null;
                        CardPayment cardpay = null;
                        switch (collectType) {
                        case MCB_COIN:
                            channelsList = sale.getPayments().getCoinsChannels();
                            break;
                        case MCB_NOTE:
                            channelsList = sale.getPayments().getNotesChannels();
                            break;
                        case ONLINE_CARD:
                            // Selects the card payments of this sale matching the collect's card
                            // type, with a cap code of 0 passed in the lookup parameters.
                            cardpay = sale.getPayments().getCardPayments(new CardTypeParams(0, cardtype, null));
                            break;
                        default:
                            break;

                        }

                        if (channelsList != null && !channelsList.isEmpty()) {

                            Set<PKFCurrency> currencyTreated = new HashSet<PKFCurrency>();
                            for (Channel channel : channelsList) {
                                // Channels with another currency or with a missing or zero unit
                                // value are left out, so the per-currency map never holds more
                                // than the one currency of the collect.
                                if (channel.getCurrency().equals(acollect.getCurrency()) && channel.getChannelUnitValue() != null
                                        && channel.getChannelUnitValue().intValue() != 0) {

                                    PKFCurrency currency = channel.getCurrency();
                                    collect = getCollectForCurrency(currency, collectsByCurrency, null, hc);
                                    // On first use the ACollect takes the loaded CollectCore
                                    // itself and zeroes its totals, so the amounts read from the
                                    // database are replaced rather than added to.
                                    if (collect.getCollectCore() == null) {
                                        collect.setCollectCore(acollect);
                                        collect.getCollectCore().setTotalAmount(new BigInteger("0"));
                                        collect.getCollectCore().setTotalNumber(0L);
                                    }
                                    // Amounts add up per channel, while the count rises once per
                                    // sale: a sale with coin channels encashing 50 and 20 adds 70
                                    // to the amount and 1 to the number.
                                    collect.getCollectCore().addAmount(channel.getAmountEncashed());
                                    if (!currencyTreated.contains(currency)) {
                                        collect.getCollectCore().addNumber(new Integer(1));
                                        currencyTreated.add(currency);
                                    }

                                    // Channels are also attached to the coin or banknote collect,
                                    // and insertUpdateChannelDetails later writes them to the
                                    // channel count table.
                                    if (collect instanceof ACoinsCollect) {
                                        ((ACoinsCollect) collect).addChannel(channel);
                                    } else if (collect instanceof ABanknotesCollect) {
                                        ((ABanknotesCollect) collect).addChannel(channel);
                                    }
                                }
                            }
                        } else if (cardpay != null && cardpay.getPaidCurrency().equals(acollect.getCurrency())) {
                            // A card payment counts as one operation and adds its paid amount,
                            // when its currency matches the collect's.
                            collect = getCollectForCurrency(cardpay.getPaidCurrency(), collectsByCurrency,
                                    new CardTypeParams(0, cardtype, null), hc);
                            if (collect.getCollectCore() == null) {
                                collect.setCollectCore(acollect);
                                collect.getCollectCore().setTotalAmount(new BigInteger("0"));
                                collect.getCollectCore().setTotalNumber(0L);
                            }
                            collect.getCollectCore().addAmount(cardpay.getCardAmountPaid());
                            collect.getCollectCore().addNumber(new Integer(1));
                        }

                    }

                    // Only the last collect built is written, and only after every sale is
                    // processed. When no sale matched, collect is still null and nothing is written.
                    if (collect != null) {
                        updateCollectInDatabase(collect, collect_id, dbTransaction, hc);
                    }

                }
            } catch (Exception ex) {
                // Logs at fatal level and rethrows, so recalculCollect rolls back this collect.
                hc.debug(Log.FATAL_ERROR.getMask(),
                        "[DBTBasedCollection-ERROR] buildCollections exception. Exception : " + ex.getMessage() + "\n");
                throw ex;
            }
        }

        catch (Throwable e) {

            throw e;
        }
    }

    /**
     * Writes the totals first; only when that update finds the collect in its currency does it go
     * on to the card detail update (payment type -2) or to the coin (1) or banknote (2) channel
     * upsert.
     */
    private void updateCollectInDatabase(ACollect acollect, Integer collect_id, Transaction dbTransaction, HostContext hc)
            throws Exception {

        if (UpdateAmountAndNumber(acollect, collect_id, dbTransaction)) {

            switch (paymentType) {

            case -2:
                updateCards((ACardsCollect) acollect, collect_id, dbTransaction, this);
                break;
            case 1:
                insertUpdateChannelDetails(collect_id, ((ACoinsCollect) acollect).getChannels(), dbTransaction, this);
                break;
            case 2:
                insertUpdateChannelDetails(collect_id, ((ABanknotesCollect) acollect).getChannels(), dbTransaction, this);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Returns the collect already built for this currency or creates one of the subclass matching
     * collectType and registers it in the map through initCollect.
     */
    private ACollect getCollectForCurrency(PKFCurrency currency, Map<PKFCurrency, ACollect> collectsByCurrency,
            CardTypeParams cardType, HostContext hc) throws Exception {

        Object o = null;
        try {
            o = collectsByCurrency.get(currency);
            if (o == null) {
                switch (collectType) {
                case MCB_COIN:
                    o = new ACoinsCollect();
                    ((ACoinsCollect) o).setCollectType(1);

                    break;
                case MCB_NOTE:
                    o = new ABanknotesCollect();
                    ((ABanknotesCollect) o).setPaymentType(2);

                    break;
                case ONLINE_CARD:
                    o = new ACardsCollect();
                    ((ACardsCollect) o).setCardType(cardType);
                    break;
                default:
                    break;
                }

                initCollect(collectsByCurrency, currency, hc, (ACollect) o);
            }
            return (ACollect) o;

        } catch (Exception ex) {
            hc.debug(Log.FATAL_ERROR.getMask(), "[DBTBasedCollection-ERROR] getCollectForCurrency exception on collect  : "
                    + ((ACollect) o).toString() + " Exception : " + ex.getMessage() + "\n");
            throw ex;
        }
    }

    /**
     * Sets the currency, gives coin and banknote collects an empty channel collection created with
     * value 0, and stores the collect in the map so later channels of the same currency reuse it.
     */
    private void initCollect(Map<PKFCurrency, ACollect> collectsByCurrency, PKFCurrency currency, HostContext hc, ACollect collect)
            throws Exception {

        collect.setCurrency(currency);
        ChannelsCollection channelTotal = new ChannelsCollection(new Integer(0));
        if (collect instanceof ACoinsCollect) {
            ((ACoinsCollect) collect).setChannels(channelTotal);
        } else if (collect instanceof ABanknotesCollect) {
            ((ABanknotesCollect) collect).setChannels(channelTotal);
        }

        collectsByCurrency.put(currency, collect);

    }

    /**
     * Reads one live collect row by id through hc.getDb() and maps it onto a new CollectCore;
     * returns null when no row matches, and wraps any query failure in a StorableException.
     */
    public CollectCore readcollectcore(final Integer id, final HostContext hc) throws StorableException {

        QueryBuilder qbuilder = new QueryBuilder(hc);
        CollectCore result = null;

        String request = qbuilder.createEquals(new Object[] { FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID,
                FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID, FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER,
                FinancialRepository.PKFF_FS_COLLECT.DATE, FinancialRepository.PKFF_FS_COLLECT.UPDATE_DATE,
                FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT, FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER,
                FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT, FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER,
                FinancialRepository.PKFF_FS_COLLECT.TOTAL_AMOUNT, FinancialRepository.PKFF_FS_COLLECT.TOTAL_NUMBER,
                FinancialRepository.PKFF_FS_COLLECT.CURRENCY, FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER,
                FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED, FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS,
                FinancialRepository.PKFF_FS_COLLECT.COMMENTS, FinancialRepository.PKFF_FS_COLLECT.CHRONO_ID,
                FinancialRepository.PKFF_FS_COLLECT.BATCH_ID, FinancialRepository.PKFF_FS_COLLECT.FROM_ID,
                FinancialRepository.PKFF_FS_COLLECT.TO_ID, FinancialRepository.PKFF_FS_COLLECT.AMOUNT_PND,
                FinancialRepository.PKFF_FS_COLLECT.FROM_ID_PND, FinancialRepository.PKFF_FS_COLLECT.TO_ID_PND,
                FinancialRepository.PKFF_FS_COLLECT.REMAINING_FUNDS
        }, "PKF_FS_COLLECT", FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID, id, true);

        CollectCore collectc = new CollectCore();

        int nbRowFound = 0;
        try {
            nbRowFound = hc.getDb().executeQuery(request, collectc, new ResultIterator<CollectCore>() {

                @Override
                public boolean process(int iIndex, java.sql.ResultSet resultOfQuery, CollectCore obj) throws java.sql.SQLException {

                    CollectCore collectCore = obj;
                    Integer identifier = FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getAsInteger(resultOfQuery);
                    Integer deviceID = FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getAsInteger(resultOfQuery);
                    Integer collectNb = FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER.getAsInteger(resultOfQuery);
                    Timestamp collectDate = FinancialRepository.PKFF_FS_COLLECT.DATE.getAsTimestamp(resultOfQuery);
                    FinancialRepository.PKFF_FS_COLLECT.UPDATE_DATE.getAsTimestamp(resultOfQuery);
                    long fineAmount = FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT.getAsLong(resultOfQuery);
                    long fineNumber = FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER.getAsLong(resultOfQuery);
                    long rembAmount = FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT.getAsLong(resultOfQuery);
                    long rembNumber = FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER.getAsLong(resultOfQuery);
                    Object totalAmountObj = FinancialRepository.PKFF_FS_COLLECT.TOTAL_AMOUNT.getAsObject(resultOfQuery);
                    Long totalAmount = null;
                    // TOTAL_AMOUNT and TOTAL_NUMBER are read as objects and cast to BigDecimal so
                    // that a NULL column leaves the totals unset instead of becoming zero.
                    if (totalAmountObj != null) {
                        totalAmount = ((BigDecimal) totalAmountObj).longValue();
                    }
                    Object totalNumberObj = FinancialRepository.PKFF_FS_COLLECT.TOTAL_NUMBER.getAsObject(resultOfQuery);
                    Long totalNumber = null;
                    if (totalNumberObj != null) {
                        totalNumber = ((BigDecimal) totalNumberObj).longValue();
                    }
                    Integer collectStartNb = FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER.getAsInteger(resultOfQuery);
                    // A COLLECT_RECONSTITUTED value of 1 marks the collect as rebuilt from its
                    // start number; any other value leaves it as it is.
                    boolean reconstituted = (FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED.getAsInteger(resultOfQuery)
                            .intValue() == 1);
                    Integer status = FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getAsInteger(resultOfQuery);
                    String comments = FinancialRepository.PKFF_FS_COLLECT.COMMENTS.getAsString(resultOfQuery);
                    Integer chronoId = FinancialRepository.PKFF_FS_COLLECT.CHRONO_ID.getAsInteger(resultOfQuery);
                    Integer batchId = FinancialRepository.PKFF_FS_COLLECT.BATCH_ID.getAsInteger(resultOfQuery);
                    Integer fromId = FinancialRepository.PKFF_FS_COLLECT.FROM_ID.getAsInteger(resultOfQuery);
                    Integer toId = FinancialRepository.PKFF_FS_COLLECT.TO_ID.getAsInteger(resultOfQuery);
                    Integer amountPnd = FinancialRepository.PKFF_FS_COLLECT.AMOUNT_PND.getAsInteger(resultOfQuery);
                    Integer fromIdPnd = FinancialRepository.PKFF_FS_COLLECT.FROM_ID_PND.getAsInteger(resultOfQuery);
                    Integer toIdPnd = FinancialRepository.PKFF_FS_COLLECT.TO_ID_PND.getAsInteger(resultOfQuery);
                    FinancialRepository.PKFF_FS_COLLECT.REMAINING_FUNDS.getAsInteger(resultOfQuery);

                    // set properties
                    PKFCurrency currency = PKFCurrency
                            .getInstance(FinancialRepository.PKFF_FS_COLLECT.CURRENCY.getAsString(resultOfQuery));

                    collectCore.setIdentifier(identifier);
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.setTime(collectDate);

                    if (totalAmount != null) {
                        collectCore.setTotalAmount(BigInteger.valueOf(totalAmount.longValue()));
                    }
                    if (totalNumber != null) {
                        collectCore.setTotalNumber(totalNumber.longValue());
                    }
                    collectCore.setFineAmount(new BigInteger("" + fineAmount));
                    collectCore.setFineNumber(fineNumber);
                    collectCore.setRembAmount(new BigInteger("" + rembAmount));
                    collectCore.setRembNumber(rembNumber);
                    collectCore.setCurrency(currency);
                    collectCore.setStatus(status);
                    collectCore.setComments(comments);
                    if (reconstituted) {
                        collectCore.reconstitutedFrom(collectStartNb);
                    }
                    collectCore.setChronoId(chronoId);
                    collectCore.setBatchId(batchId);
                    collectCore.setFromId(fromId);
                    collectCore.setToId(toId);
                    collectCore.setAmountPnd(amountPnd);
                    collectCore.setFromIdPnd(fromIdPnd);
                    collectCore.setToIdPnd(toIdPnd);
                    // The collect number is kept in the state field, which recalculCollect passes
                    // to findCopyAndDeleteManualCollection.
                    collectCore.setState(collectNb);
                    // the device identifier is kept in the remaining funds field
                    collectCore.setRemainingFunds(deviceID);

                    return false;
                }

            });
        } catch (Exception e) {
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
            throw se;
        }

        if (nbRowFound != 0) {
            result = collectc;
        }

        return result;
    }

    /**
     * Classifies a collect by the first save table holding its id, checked in the order banknotes,
     * coins, cards; with no match the fields keep their previous values and paymentType stays at
     * the 0 set by the caller.
     */
    private void findPaymentType(Integer id, Transaction trs) {

        if (exist(id, m_fs_collect_notes, trs)) {
            paymentType = 2;
            collectType = TBasedCollection.CollectType.MCB_NOTE;
            return;
        } else if (exist(id, m_fs_collect_coins, trs)) {
            paymentType = 1;
            collectType = TBasedCollection.CollectType.MCB_COIN;
            return;
        } else if (exist(id, m_fs_collect_cards, trs)) {
            paymentType = -2;
            collectType = TBasedCollection.CollectType.ONLINE_CARD;
            return;
        }

    }

    /**
     * Returns true when the given table has a row for the id; a SQL error is printed and treated
     * as not found.
     */
    private boolean exist(Integer id, String fs_collect_notes, Transaction trs) {

        Statement statement = null;
        ResultSet result = null;

        try {
            String request = "SELECT COLLECT_ID FROM " + fs_collect_notes + " WHERE COLLECT_ID = " + id;
            statement = trs.getConnection().createStatement();
            result = statement.executeQuery(request);
            if (result.next()) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (result != null) {
                try {
                    result.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Reads the card type from the live card detail table; no row or a SQL error gives 0.
     */
    private Integer getCardType(Integer id, Transaction trs) {

        Statement statement = null;
        ResultSet result = null;

        try {
            String request = "SELECT CARD_TYPE FROM PKF_FS_COLLECT_CARDS WHERE COLLECT_ID = " + id;
            statement = trs.getConnection().createStatement();
            result = statement.executeQuery(request);
            if (result.next()) {
                return result.getInt(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (result != null) {
                try {
                    result.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        return 0;
    }

    /**
     * Reads all ids of the missing-id table in ascending order through its own transaction; a SQL
     * error returns null, which recalculCollect reports and stops on.
     */
    private ArrayList<Integer> read_TMP_FS_COLLECT_ID_MISSING() {

        Transaction trs = null;
        Statement statement = null;
        ResultSet result = null;
        try {

            String request = " Select COLLECT_ID from " + m_collect_id_missing + " ORDER BY COLLECT_ID ASC ";

            ArrayList<Integer> list_collect_id = new ArrayList<Integer>();
            trs = m_financialDbConnection.getTransaction();
            statement = trs.getConnection().createStatement();
            result = statement.executeQuery(request);

            while (result.next()) {

                list_collect_id.add(result.getInt(1));
            }
            return list_collect_id;

        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (result != null) {
                try {
                    result.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (trs != null)
                trs.close();
        }
    }

    /**
     * @return Connection state
     */
    public boolean isDbOK() {

        return dbOK;
    }

    /**
     * Set the current database connection state
     *
     * @param dbIsOK
     *            <code>true</code> if database connection OK and <code>false</code>
     *            otherwise
     */
    public void setDbOK(boolean dbIsOK) {

        dbOK = dbIsOK;
    }

    @Override
    public ObservableConnection getDb() {

        // Turns on connection verification on error for the default transaction each time the
        // connection is handed out.
        m_financialDbConnection.getDefaultTransaction().setVerifyConnectionOnError(true);

        return (m_financialDbConnection);
    }

    /**
     * Same as getDb but for the select connection; m_contextForSelect reaches it through its getDb
     * override.
     */
    public ObservableConnection getDbForRequest() {

        m_financialDbConnectionForSelect.getDefaultTransaction().setVerifyConnectionOnError(true);
        return (m_financialDbConnectionForSelect);
    }

    public HostContext getContextForSelect() {

        return m_contextForSelect;
    }

    /**
     * Perform final clean up.
     */
    @Override
    protected void shutdown() {

        if (m_treeMng != null) {
            m_treeMng.dispose();
        }
    }

    /**
     * Get the identifier for this component
     *
     * @return Returns the identifier for this component
     */
    @Override
    protected String getInterfaceId() {

        return ID_SERVICE;
    }

    /**
     * Insert update CoinChannels details in the PKF_FS_COLLECT_CH_NB table
     *
     * @param collectID
     *            parent collect identifier
     * @param chanels
     *            to insert or update
     * @throws StorableException
     */
    public void insertUpdateChannelDetails(final Integer collectID, final Collection<Channel> chanels,
            final Transaction dbTransaction, final HostContext hc) throws StorableException {

        try {
            QueryBuilder qbuilder = new QueryBuilder(hc);

            Iterator<Channel> chanelsIt = chanels.iterator();

            while (chanelsIt.hasNext()) {
                Channel chanel = chanelsIt.next();
                // The update sets QUANTITY to the encashed quantity and VALUE to the unit value
                // for the row matching collect id and channel description; the insert adds the
                // same values with the currency ISO code.
                Object[] params = { chanel.getQtyEncashed(), chanel.getChannelUnitValue() };
                String updateRequest = qbuilder.createUpdate("PKF_FS_COLLECT_CH_NB",

                        new Object[] { FinancialRepository.PKFF_FS_COLLECT_CH_NB.QUANTITY,
                                FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE },
                        params, new Object[] { FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID,
                                FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC },
                        new Object[] { collectID, chanel.getChannelDesc() },
                        8);
                Object[] paramsinsert = { collectID, chanel.getChannelDesc(), chanel.getQtyEncashed(),
                        chanel.getChannelUnitValue(), chanel.getCurrency().getIsoCode() };

                String insertRequest = qbuilder.createInsert("PKF_FS_COLLECT_CH_NB",

                        new Object[] { FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID,
                                FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC,
                                FinancialRepository.PKFF_FS_COLLECT_CH_NB.QUANTITY, FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE,
                                FinancialRepository.PKFF_FS_COLLECT_CH_NB.CURRENCY },
                        paramsinsert,
                        8);

                // Updating Chanel details, inserting them when no row exists yet
                int nb = dbTransaction.doUpdate(updateRequest);
                if (nb == 0)
                    dbTransaction.doUpdate(insertRequest);
            }
        } catch (Exception ex) {
            // Any failure, including one from the second statement, is reported as a
            // StorableException without the original cause attached.
            ex.printStackTrace();
            throw new StorableException("CAN T SAVE CHANNELS");

        }
    }

    /**
     * Update a cards collect
     *
     * @param cardsCollect
     *            to update
     * @throws StorableException
     */
    public void updateCards(final ACardsCollect cardsCollect, Integer collect_id, Transaction dbTransaction, final HostContext hc)
            throws StorableException {

        // Updates debit count, reload amount and reload number on the live card detail row of this
        // collect, using the values held by the cards collect.
        try {
            QueryBuilder qbuilder = new QueryBuilder(hc);
            String updateRequest = qbuilder.createUpdate("PKF_FS_COLLECT_CARDS",
                    new Object[] { FinancialRepository.PKFF_FS_COLLECT_CARDS.DEBIT_NB,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_AMOUNT,
                            FinancialRepository.PKFF_FS_COLLECT_CARDS.RELOAD_NUMBER },
                    new Object[] { new Integer(cardsCollect.getDebitNumber()), cardsCollect.getReloadAmount(),
                            new Integer(cardsCollect.getReloadNumber()) },
                    FinancialRepository.PKFF_FS_COLLECT_CARDS.COLLECT_ID, collect_id,
                    8);
            dbTransaction.doUpdate(updateRequest);
        } catch (Exception ex) {
            hc.debug(Log.FATAL_ERROR.getMask(), "Exception raised call in DBACoinsCollect update\n" + ex.getMessage());
            throw new StorableException("Exception raised call in DBACardsCollect update  : " + ex.getMessage());
        }
    }

    /**
     * Retrieve the list of sales for the collection calculation. selected sales
     * are a collection candidate.
     *
     * @param deviceId
     * @param firstTransId
     * @param lastTransId
     * @param collectType
     * @return a list of sales for the given id or empty
     * @throws StorableException
     */
    public List<Sale> getSalesForCollectionCalculation(final Integer deviceId, final Integer firstTransId, final Integer lastTransId,
            final TBasedCollection.CollectType collectType, final Transaction dbTransaction, final HostContext hc)
            throws StorableException {

        // Card collects load only card payment rows and other kinds only misc payment rows,
        // because the two flags are passed as opposites below.
        boolean withPaymentMisc = true;

        if (collectType != null) {

            switch (collectType) {
            case ONLINE_CARD:
                withPaymentMisc = false;
                break;
            default:
                break;
            }
        }

        List<Sale> result = new ArrayList<Sale>();
        // Example: device 42 with ids 100 and 109 gives WHERE DEVICE_ID = 42 AND CHRONO_ID is not
        // null AND PND_SALE_ID BETWEEN 100 AND 109; a null bound turns the range into a strict
        // one-sided comparison, although recalculCollect always passes both bounds.
        String whereClause = String.format("WHERE %s = %s", FinancialRepository.PKFF_FS_TRANS.DEVICE_ID, deviceId);
        if (lastTransId == null) {
            whereClause += String.format(" AND %s > %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    Integer.valueOf(firstTransId.intValue()));
        } else if (firstTransId == null) {
            whereClause += String.format(" AND %s < %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    Integer.valueOf(lastTransId.intValue()));
        } else {
            whereClause += String.format(" AND %s is not null AND %s BETWEEN %d AND %d", FinancialRepository.PKFF_FS_TRANS.CHRONO_ID,
                    FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID, Integer.valueOf(firstTransId.intValue()),
                    Integer.valueOf(lastTransId.intValue()));
        }

        getSalesForCalculation(deviceId.toString(), whereClause, result, withPaymentMisc, !withPaymentMisc, dbTransaction, hc);
        return result;
    }

    /**
     * Get several sales for the calculation: execute the sql request with the
     * given where clause.
     *
     * @param deviceId
     * @param whereClause
     * @param result
     * @param withPaymentMisc
     *            the request will get all misc payments (channels details)
     * @param withPaymentCard
     *            the request will get only card payments
     * @throws StorableException
     */
    private void getSalesForCalculation(final String deviceId, final String whereClause, final List<Sale> result,
            final boolean withPaymentMisc, final boolean withPaymentCard, final Transaction dbTransaction, final HostContext hc)
            throws StorableException {

        try {

            Statement statement = dbTransaction.getConnection().createStatement();
            ResultSet resultOfQuery = null;

            try {
                StringBuffer request = new StringBuffer();

                // Ordering by transaction id keeps all join rows of one sale together, which the
                // grouping loop below depends on to detect where a sale ends.
                request.append(getSelectForCalculation(withPaymentMisc, withPaymentCard)).append(getSqlFrom(false, withPaymentMisc,
                        withPaymentCard)).append(whereClause).append(" ORDER BY TRANS_ID");

                // It's important to order by payment type to correctly group
                // miscPayment
                // by payment type
                if (withPaymentMisc) {
                    request.append(String.format(", %s, %s", FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
                            FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC));
                }

                hc.debug(Log.DEBUG.getMask(), "[DBSale-LOG] Start SQL request getSalesForCalculation : " + request.toString());

                // END OF SQL request syntaxe
                resultOfQuery = statement.executeQuery(request.toString());

                // fields on one sale
                Integer currentServerId = null;
                Integer pndSaleId = null;
                boolean isValid = false;
                String currentPaymentTypeChannelDesc = null;
                List<CardPayment> cardPayments = new ArrayList<CardPayment>();
                List<Channel> coinsChannels = new ArrayList<Channel>();
                List<Channel> notesChannels = new ArrayList<Channel>();
                List<Channel> checkChannels = new ArrayList<Channel>();
                List<Channel> freeTimeChannels = new ArrayList<Channel>();
                List<Channel> unknownChannels = new ArrayList<Channel>();
                boolean allCardsLoaded = false;
                boolean allPaymentLoaded = false;

                // Each row is one payment row of a sale from the left join; rows are folded into
                // one Sale until TRANS_ID changes, and the finished sale is only added when the
                // next one starts or the loop ends.
                while (resultOfQuery.next()) {

                    // get the server id.
                    // On each row we check that the transaction is the same as
                    // those in construction.
                    Integer serverId = objectToInteger(resultOfQuery.getInt("TRANS_ID"));
                    if ((currentServerId == null) || (currentServerId.intValue() != serverId.intValue())) {

                        // store the last transaction
                        if (currentServerId != null) {
                            Payment payment = new Payment(cardPayments, new ChannelPayment(coinsChannels),
                                    new ChannelPayment(notesChannels), new ChannelPayment(checkChannels),
                                    new ChannelPayment(freeTimeChannels), new ChannelPayment(unknownChannels), null);

                            // Only the pending sale id, the payment and the valid flag are filled
                            // in; buildCollections reads only the valid flag and the payments.
                            Sale sale = new Sale(null, null, null, null, pndSaleId, null, payment, null, null, null, null, null,
                                    null, Boolean.valueOf(isValid), null, null, null, null);
                            result.add(sale);
                        }
                        currentServerId = serverId;
                        // The pending id and the valid flag are taken from the first row of each
                        // sale, since they repeat on every joined row.
                        pndSaleId = FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID.getAsInt(resultOfQuery);
                        isValid = FinancialRepository.PKFF_FS_TRANS.VALID.getAsBoolean(resultOfQuery);
                        cardPayments = new ArrayList<CardPayment>();
                        coinsChannels = new ArrayList<Channel>();
                        notesChannels = new ArrayList<Channel>();
                        checkChannels = new ArrayList<Channel>();

                        freeTimeChannels = new ArrayList<Channel>();
                        unknownChannels = new ArrayList<Channel>();

                        // new sale so reset these variables to zero.
                        allCardsLoaded = false;
                        allPaymentLoaded = false;
                        currentPaymentTypeChannelDesc = null;

                    }

                    // begin to get the card payments or the coin/note channels
                    if (!allPaymentLoaded) {
                        if (withPaymentMisc) {
                            String paymentType = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE
                                    .getAsString(resultOfQuery);
                            String channelDesc = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC
                                    .getAsString(resultOfQuery);
                            // String concatenation turns null parts into "null", so a sale with no
                            // misc row gets the key "nullnull"; channelRowMapper then returns null
                            // for its missing channel description and nothing is added.
                            String paymentTypeChannelDesc = paymentType + channelDesc;
                            // when the the channel name changed, we can the channel
                            // row mapper
                            // as we get all the lines corresponding to one channel,
                            // we call the rowmapper only when the channel name
                            // change,
                            // not at each line
                            if ((paymentTypeChannelDesc != null) && ((currentPaymentTypeChannelDesc == null)
                                    || (!paymentTypeChannelDesc.equals(currentPaymentTypeChannelDesc)))) {
                                // A change of channel key marks the card rows as loaded; with the
                                // opposite flags passed here, misc and card rows are never loaded
                                // together, so this has no effect on card loading.
                                if (currentPaymentTypeChannelDesc != null) {
                                    allCardsLoaded = true;
                                } // Means we have loaded all cards
                                Channel channel = channelRowMapper(resultOfQuery);
                                if (channel != null) {
                                    // Only COINS and NOTES rows are kept; the check, free time and
                                    // unknown channel lists stay empty.
                                    if (paymentType.equals("COINS")) {
                                        coinsChannels.add(channel);
                                    } else if (paymentType.equals("NOTES")) {
                                        notesChannels.add(channel);
                                    }
                                }
                                currentPaymentTypeChannelDesc = paymentTypeChannelDesc;
                            }
                        }
                        if (withPaymentCard) {
                            // push the CardPayment if any
                            // if the card payment has already been added we must
                            // skip
                            // the call to getCardPaymentInResultSetForPerCol
                            // (allCardsLoaded)
                            if (!allCardsLoaded) {
                                // In card mode every joined row is mapped, and rows without card
                                // type or cap code are dropped by the mapper.
                                CardPayment cardPayment = getCardPaymentInResultSetForPerCol(resultOfQuery);
                                if (cardPayment != null) {
                                    cardPayments.add(cardPayment);
                                }
                            }

                        }

                    }

                } // end while next

                // Last transaction
                if (currentServerId != null) {
                    Payment payment = new Payment(cardPayments, new ChannelPayment(coinsChannels),
                            new ChannelPayment(notesChannels), new ChannelPayment(checkChannels),
                            new ChannelPayment(freeTimeChannels), new ChannelPayment(unknownChannels), null);

                    Sale sale = new Sale(null, null, null, null, pndSaleId, null, payment, null, null, null, null, null, null,
                            Boolean.valueOf(isValid), null, null, null, null);
                    result.add(sale);

                }

            } // end try
            finally {
                // Close errors are ignored so that they do not hide the result or an exception
                // from the query.
                try {
                    if (resultOfQuery != null) {
                        resultOfQuery.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                } catch (Exception ignored) {

                }
            } // end finally
        } catch (Exception e) {

            hc.logEvent(e);

            // A SQL error whose SQLState starts with the integrity constraint, bad data or value
            // too large prefix is marked not spoolable, any other SQL error is spoolable, and
            // non-SQL exceptions stay not spoolable.
            boolean spoolable = false;
            if (e instanceof SQLException) {
                SQLException sqlException = (SQLException) e;
                String sqlState = sqlException.getSQLState();
                // check if this is not the case of a spoolable exception.
                if ((sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                        || sqlState.startsWith(StorableException.SQL99_BAD_DATA)
                        || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                    spoolable = true;
                }

            }

            throw new StorableException(e, "[DBSale-ERROR] Exception in getSales", spoolable);
        }

    }

    /**
     * Assemble the sales request to get the columns from the sale and the
     * payments.
     *
     * @param withPaymentMisc
     * @param withPaymentCard
     * @return The column list for select
     */
    private String getSelectForCalculation(boolean withPaymentMisc, boolean withPaymentCard) {

        // The transaction id is aliased to TRANS_ID because the grouping loop reads that column by
        // name; the currency aliases keep the misc and card currency columns apart for the two row
        // mappers.
        String select = String.format("SELECT %s as %s, %s, %s", FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID,
                TRANS_TRANSACTION_ID_ALIAS, FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                FinancialRepository.PKFF_FS_TRANS.VALID);

        if (withPaymentMisc) {

            select += String.format(", %s, %s as %s, %s, %s, %s, %s, %s, %s, %s",
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY, MISC_CURRENCY_ALIAS,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TOTAL_AMOUNT_PAYMENT_TYPE);
        }

        if (withPaymentCard) {
            select += String.format(", %s, %s, %s as %s, %s", FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY, CARD_CURRENCY_ALIAS,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID);
        }

        return select;
    }

    /**
     * Build a from clause for sale request with product and/or payment.
     *
     * @param withProduct
     * @param withPaymentMisc
     * @param withPaymentCard
     * @return PKF_FS_TRANS left join PKF_FS_TRANS_PRODUCT and/or with
     *         PKF_FS_TRANS_PAYMENT_MISC and/or with PKF_FS_TRANS_PAYMENT_CARD
     */
    private String getSqlFrom(boolean withProduct, boolean withPaymentMisc, boolean withPaymentCard) {

        // Builds the FROM clause as PKF_FS_TRANS followed by the selected left outer joins; this
        // class always passes false for the product join.
        String result = " FROM PKF_FS_TRANS ";
        if (withProduct) {
            result += SALES_WITH_PRODUCT_JOIN;
        }
        if (withPaymentMisc) {
            result += SALES_WITH_PAYMENTS_JOIN;
        }
        if (withPaymentCard) {
            result += SALES_WITH_PAYMENT_CARD_JOIN;
        }
        return result;
    }

    /**
     * Join clauses on the transaction id, built once from the repository column names when the
     * class is initialised.
     */
    private static final String SALES_WITH_PRODUCT_JOIN = " LEFT OUTER JOIN PKF_FS_TRANS_PRODUCT ON "
            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = "
            + FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID + " ";
    private static final String SALES_WITH_PAYMENTS_JOIN = " LEFT OUTER JOIN PKF_FS_TRANS_PAYMENT_MISC ON "
            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = "
            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID + " ";
    private static final String SALES_WITH_PAYMENT_CARD_JOIN = " LEFT OUTER JOIN PKF_FS_TRANS_PAYMENT_CARD ON "
            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = "
            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID + " ";

    private static final String TRANS_TRANSACTION_ID_ALIAS = "TRANS_ID";
    private static final String MISC_CURRENCY_ALIAS = "MISC_CURRENCY";
    private static final String CARD_CURRENCY_ALIAS = "CARD_CURRENCY";

    /**
     * Transform oracle object in java equivalent type.
     *
     * @param obj
     * @return the java equivalent type for given object or null of null
     *         passed.
     */
    private Integer objectToInteger(Object obj) {

        // Converts through the number's text, so null gives null, while a value outside the int
        // range or with a fractional part makes the Integer constructor throw
        // NumberFormatException.
        return (obj == null) ? null : new Integer(((Number) obj).toString());
    }

    /**
     * Map the result set to a channel object.
     *
     * @param rs
     * @return a channel object or null.
     * @throws SQLException
     */
    private Channel channelRowMapper(ResultSet rs) throws SQLException {

        // A null channel description means the left join found no misc payment row for this sale,
        // so no channel is built.
        String channelDesc = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC.getAsString(rs);
        if (channelDesc == null) {
            return null;
        }

        int qtyInserted = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED.getAsInt(rs);
        int qtyRendered = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED.getAsInt(rs);
        int qtyRecycled = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED.getAsInt(rs);
        int qtyEncashed = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED.getAsInt(rs);

        // When rendered, recycled and encashed are all NULL, the whole inserted quantity counts as
        // encashed: 3 inserted gives 3 encashed.
        if ((FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED.getAsString(rs) == null)
                && (FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED.getAsString(rs) == null)
                && (FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED.getAsString(rs) == null)) {
            qtyEncashed = qtyInserted;
        }

        Integer value = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE.getAsObject(rs));
        String isoCode = rs.getString(MISC_CURRENCY_ALIAS);
        PKFCurrency currency = PKFCurrency.getInstance(isoCode);

        Integer totalPayment = objectToInteger(
                FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TOTAL_AMOUNT_PAYMENT_TYPE.getAsObject(rs));
        return (new Channel(qtyInserted, qtyRendered, qtyRecycled, qtyEncashed, value, currency, totalPayment, channelDesc));
    }

    private CardPayment getCardPaymentInResultSetForPerCol(ResultSet rs) throws SQLException {

        // A row without card type or cap code yields no card payment; otherwise the amount paid
        // and the currency read through the CARD_CURRENCY alias are wrapped with the card type
        // parameters.
        Integer cardType = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE.getAsObject(rs));
        Integer capCode = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE.getAsObject(rs));
        if ((cardType == null) || (capCode == null)) {
            return null;
        }
        String isoCode = rs.getString(CARD_CURRENCY_ALIAS);

        PKFCurrency paiementCurrency = PKFCurrency.getInstance(isoCode);
        Integer cardAmountPaid = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID.getAsObject(rs));
        CardTypeParams cardTypeParams = new CardTypeParams(capCode, cardType, null);
        CardPayment cardPayment = new CardPayment("", cardTypeParams, paiementCurrency, null, null, cardAmountPaid, null, null,
                null, null, null);
        return cardPayment;
    }

}
