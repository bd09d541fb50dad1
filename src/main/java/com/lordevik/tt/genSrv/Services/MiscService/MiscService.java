/*
 * Remote service that, at start-up, creates a language-code provider, loads export plug-in classes
 * and settings from the property reader, and brings the currency table in the database in line
 * with the currencies known to PKFCurrency; it then prepares one insert for version/IDL rows.
 * Start-up is split into two try blocks: a failure in the first stage is printed and logged before
 * being wrapped, while a failure in preparing the insert is wrapped directly. After start-up, the
 * getters return fields filled once during init, and the version methods read or write rows in the
 * database. insertFrib7IdlVersions is synchronized because every call reuses the one shared
 * prepared insert.
 */
package com.lordevik.tt.genSrv.Services.MiscService;

import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceRepository.PKF_MISC_CURRENCY;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceRepository.PKF_MISC_FRIB7_IDL_VERSIONS;
import com.lordevik.tt.genSrv.ccf.Parking.importer.SingletonFrib7IdlVersions;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;

/**
 * Misc service implementation
 */
public class MiscService extends PkfRemoteService implements IMiscService, PKF_MISC_FRIB7_IDL_VERSIONS
{
	private static final long serialVersionUID = 4288276729540615016L;
	/** ID root for export plug-in properties */
    private static final String IDINI_EXPORT_ROOT="export";
    /** ID for the export default directory
     * */
    private static final String IDINI_EXPORT_DEFAULT_DIRECTORY="defaultDirectory";
    /** The export default directory
     * */
    private static final String EXPORT_DEFAULT_DIRECTORY="inFiles/export";

    /**
     * Only read by the start and stop debug messages; nothing in this class assigns it after the
     * empty initial value.
     */
    private String m_strServerInstance=""; 
    private LangueCodeProvider m_langueCodeProvider;
    /**
     * Export key to plug-in class, filled once by initExportToClassesMap; getExportClassMap hands
     * out this same map object.
     */
    private Map<String,Class<?>> m_exportClassKey2ClassMap;
    /**
     * Holds every key and value of the service property reader, not only the export ones.
     */
    private Properties m_exportProperties;
    private String m_defaultExportDirectory;
    /**
     * Built by initPreparedRequest and shared by all insertFrib7IdlVersions calls, which is why
     * that method is synchronized.
     */
    private PreparedRequest m_prepInsertF7Versions;
    
    /**
     * Constructor
     * @throws RemoteException
     */
    public MiscService() throws RemoteException
    {
    }
    
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService#getInterfaceId()
     */
    protected String getInterfaceId()
    {
        // Same text as the service base that MiscServiceConnection.init passes to setServiceBase.
        return "MiscService";
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ServiceManager.PkfServiceInit#pkfServiceInit(com.lordevik.tt.genSrv.ServiceManager.ServiceContext, com.lordevik.tt.genSrv.ServiceManager.RemoteService)
     */
    @Override
    public void pkfServiceInit(final ServiceContext context,final RemoteService parent) throws ServiceInitialisationException
    {
        debug("Starting MiscService : "+m_strServerInstance,Log.DEBUG_METHOD,this);
        try
        {
            m_langueCodeProvider = new LangueCodeProvider(this);
            // Export setup runs before the currency step, so any exception here, such as an
            // unknown plug-in class, aborts init before any currency row is written.
            initExportToClassesMap(getPropertyReader());
            initCurrencies(getPropertyReader());
            
            debug("MiscService initialized.",Log.DEBUG,this);
        }
        catch (Exception e)
        {
            // The stack trace is printed and the event logged before wrapping with the local id,
            // so the cause is recorded here.
            e.printStackTrace();
            logEvent(e);
            throw new ServiceInitialisationException(getIdLocal(), e);
        }
        try
        {
            // Reached only when the first stage succeeded; a failure here is wrapped with a fixed
            // message and is not logged in this method.
            initPreparedRequest();
        }
        catch (Exception ex)
        {
            throw new ServiceInitialisationException("Error with initPreparedRequest()",ex);
        }
    }

    
    /**
     * Initialise the usables currencies:
     * Additional from the properties and the internals are joined and also updated
     * in the DB (dynamics attributes included).
     * @param pr the property reader of the service.
     */
    private void initCurrencies(PropertyReader pr)
    {
        // Called before the loop so that the property-defined currencies are part of the set the
        // loop reconciles with the table.
        PKFCurrency.setAdditionalCurrencies(pr);
        // If the query fails this map is empty, so every usable currency takes the insert branch
        // below.
        Map<Integer, CurrencyObject> mapOfDbCurrencies = retrieveCurrenciesFromDB();
        QueryBuilder qb = new QueryBuilder(this);
        for (PKFCurrency usableCurrency : PKFCurrency.getPKFCurrencies())
        {
            // The map is keyed by CURRENCY_ID read from the table, while the key used here is
            // getFrib6CurrencyCode; a row is matched only when that code equals the stored id.
            CurrencyObject dbCurrency = mapOfDbCurrencies.get(usableCurrency.getFrib6CurrencyCode());
            CurrencyObject currencyObj = usableCurrency.getCurrencyObject();
            // Example: a currency with id 7 that has no row gets one INSERT of 7, its symbol, and
            // "Strong" or "Weak" from isStrong.
            if (dbCurrency == null)
            {
                String insert = qb.createInsert(
                        PKF_MISC_CURRENCY.NAME,
                        new Object[]{
                                PKF_MISC_CURRENCY.CURRENCY_ID,
                                PKF_MISC_CURRENCY.CURRENCY_SYMBOL,
                                PKF_MISC_CURRENCY.CURRENCY_WEIGHT},
                        new Object[] {
                                currencyObj.getId(),
                                currencyObj.getSymbol(),currencyObj.isStrong()?"Strong":"Weak"});
                // Each statement runs in its own transaction; a failure is only logged, so the
                // loop goes on to the next currency.
                executeRequestOfModification(insert);
            }
            else if (!dbCurrency.equals(usableCurrency.getCurrencyObject()))
            {
                String update = qb.createUpdate(
                        PKF_MISC_CURRENCY.NAME,
                        new Object[] {PKF_MISC_CURRENCY.CURRENCY_SYMBOL, PKF_MISC_CURRENCY.CURRENCY_WEIGHT},
                        new Object[] {currencyObj.getSymbol(), currencyObj.isStrong()?"Strong":"Weak",},
                        new Object[] {PKF_MISC_CURRENCY.CURRENCY_ID},
                        new Object[] {currencyObj.getId()});
                executeRequestOfModification(update);
            }
        }
    }
    
    
    /**
     * Runs one modification statement in its own transaction. On any failure it logs the event,
     * attempts a rollback, ignores rollback errors, and returns normally, so callers get no signal
     * of failure; the transaction is closed in every case.
     */
    public void executeRequestOfModification(String request)
    {
         Transaction transac = null;    
         try
        {
            transac = getDb().getTransaction();   
            transac.initTransaction();
            transac.doUpdate(request);
            transac.commit();
        } catch (Exception ex)
        {
            logEvent(ex);
            try
            {
                if (transac!=null) transac.rollback();
            } catch (SQLException e1)
            {}
        }
        finally
        {
            if (transac!=null) transac.close();
        }
    }
    
  
    /**
     * @return The map of PKF_MISC_CURRENCY table, indexed by currency ID values.
     */
    private Map<Integer, CurrencyObject> retrieveCurrenciesFromDB()
    {
        // Filled row by row by the callback and returned even when the query throws, so it then
        // holds only the rows read before the error.
        Map<Integer, CurrencyObject> res = new HashMap<Integer, CurrencyObject>();
        try
        {
            getDb().getDefaultQueryExecutor().executeQuery(
                    "SELECT * FROM " + PKF_MISC_CURRENCY.NAME, 
                    res, 
                    new ResultIterator<Map<Integer, CurrencyObject>>()
                    {
                        public boolean process(int iIndex, ResultSet result, Map<Integer, CurrencyObject> obj) throws SQLException
                        {
                            Integer id = PKF_MISC_CURRENCY.CURRENCY_ID.getAsInteger(result);
                            String strongOrWeak = PKF_MISC_CURRENCY.CURRENCY_WEIGHT.getAsString(result);
                            String symbol = PKF_MISC_CURRENCY.CURRENCY_SYMBOL.getAsString(result);;
                            // Any weight other than "Strong", compared ignoring case, becomes
                            // weak; a null weight throws here, which ends the read and is logged
                            // below.
                            CurrencyObject currencyObj  = new CurrencyObject(id, strongOrWeak.equalsIgnoreCase("Strong"), symbol);
                            obj.put(id, currencyObj);
                            return true;
                        } 
                    });
        }
        catch (Exception e)
        {
            logEvent(e);
        }
        return res;
    }
    
    private void initPreparedRequest()
    {
        QueryBuilder qb = new QueryBuilder(this);
        // Column order is version, then IDL id; insertFrib7IdlVersions passes its values to
        // setValues in the same order.
        m_prepInsertF7Versions = qb.createPreparedInsert(PKF_MISC_FRIB7_IDL_VERSIONS.NAME, 
                new Object[] { PKF_MISC_FRIB7_IDL_VERSIONS.FRIB7_VERSION, PKF_MISC_FRIB7_IDL_VERSIONS.IDL_ID});
    }
    
    /**
     * Must be called at service initialisation time.
     * @param rdr Property reader to poll the export types to be registered.
     *  @throws Exception if a plug-in export type is not found.
     */
    private void initExportToClassesMap(final PropertyReader rdr) throws Exception
    {
        // Reads the key "export.defaultDirectory" and falls back to "inFiles/export" when it is
        // absent.
        m_defaultExportDirectory=rdr.getAsString(IDINI_EXPORT_ROOT+"."+IDINI_EXPORT_DEFAULT_DIRECTORY, EXPORT_DEFAULT_DIRECTORY);
        m_exportClassKey2ClassMap=new HashMap<String,Class<?>>();
        // Each group under "export" becomes one map entry, group key to the class named by its
        // master value; finding no groups only logs a warning.
        PropertyReader.PropertyGroup[] grp=rdr.getAsGroups(IDINI_EXPORT_ROOT);
        if(grp.length==0)
        {
            debug("======");
            debug("============  WARNING !!! NO Export type plugin is loaded  !!!!  ==========");
        }
        for(int i=0;i<grp.length;i++)
        {
            Class<?> exportClass_i=grp[i].getMasterValueAsClass();
            // When two groups share a key, the later one replaces the earlier entry.
            m_exportClassKey2ClassMap.put(grp[i].getKey(), exportClass_i);
        }

        /* now create properties from all the settings of the reader */
        m_exportProperties=new Properties();
        // Copies every key of the reader, so getExportProperties exposes all service settings.
        Iterator<?> iter=rdr.getKeys().iterator();
        while(iter.hasNext())
        {
            String key=(String)iter.next();
            m_exportProperties.put(key, rdr.getAsString(key));
        }
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService#shutdown()
     */
    public void shutdown()
    {
        debug("Stopping MiscService: "+ m_strServerInstance);
    }

    public Collection<PKFCurrency> getAllowedCurrencies()
    {
        return PKFCurrency.getPKFCurrencies();
    }
    
    public CurrencyObject getCurrency(Integer currencyId)
    {
        // currencyId is unboxed, so a null id throws NullPointerException before the lookup.
        return PKFCurrency.getInstance(currencyId.intValue()).getCurrencyObject();
    }
    
    /**
     * @return Map<String,Class<?>> the map of defined export to class names.
     */
    public Map<String,Class<?>> getExportClassMap()
    {
        return m_exportClassKey2ClassMap;
    }

    /**
     * @return Returns the defaultDirectory where any export file should be saved.
     */
    public String getDefaultExportDirectory()
    {
        return m_defaultExportDirectory;
    }

    /**
     * @return Properties holding every setting of the service property reader.
     */
    public Properties getExportProperties()
    {
        return m_exportProperties;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.MiscService.IMiscService#insertFrib7IdlVersionsForTests(java.lang.String, java.util.Collection)
     */
    public void insertFrib7IdlVersionsForTests(String frib7Version, Collection<String> idls) throws RemoteException
    {
        // Stores the versions only in the shared in-memory singleton; nothing is written to the
        // database, unlike insertFrib7IdlVersions.
        SingletonFrib7IdlVersions.getCreatedInstance().putVersions(frib7Version, idls);
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.MiscService.IMiscService#insertFrib7IdlVersions(java.lang.String, java.util.Collection)
     */
    public synchronized void insertFrib7IdlVersions(String frib7Version, Collection<String> idls) throws RemoteException
    {
        // All rows for one version go in one transaction, and any failure rolls back every row of
        // this call and is rethrown as RemoteException carrying only the text of the cause.
        // Example: version "A" with idls [x, y] issues inserts ("A","x") then ("A","y"), then one
        // commit.
        Transaction trans = null;
        try
        {
            trans = getDb().getTransaction();
            trans.initTransaction();
            // Binds the shared prepared insert to this transaction; this must come before
            // setValues and doUpdate.
            m_prepInsertF7Versions.init(trans);
            Iterator<String> it = idls.iterator();
            while(it.hasNext())
            {
                String idl = it.next();
                m_prepInsertF7Versions.setValues(new Object[] {frib7Version , idl});
                trans.doUpdate(m_prepInsertF7Versions);
            }
            trans.commit();
        }
        catch (Exception e)
        {
            try
            {
                if (trans != null) trans.rollback();
            } catch (SQLException e1)
            {}
            throw new RemoteException(e.toString());
            
        }
        finally
        {
            try
            {
                // The shared prepared insert is closed after each call, on success or failure, and
                // errors from closing are ignored.
                if (m_prepInsertF7Versions!=null) m_prepInsertF7Versions.close();
            }
            catch (Exception e)
            {}
            if (trans != null) trans.close();
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.MiscService.IMiscService#getAllFrib7Versions()
     */
    public Map<String, Collection<String>> getAllFrib7Versions() throws RemoteException
    {
        // Final so the anonymous row callback can fill it; it groups IDL ids by version.
        final Map<String, Collection<String>> map = new HashMap<String, Collection<String>>();
        QueryBuilder qb = new QueryBuilder(this);
        String reqSelect = 
            qb.createEquals("*", PKF_MISC_FRIB7_IDL_VERSIONS.NAME, null, 
                    PKF_MISC_FRIB7_IDL_VERSIONS.FRIB7_VERSION, 0);
        try
        {
            getDb().getDefaultQueryExecutor().executeQuery(
                    reqSelect, null, false, 
                    new ResultIterator<Object>()
                    {
                        public boolean process(int iIndex, ResultSet result, Object obj) throws Exception
                        {
                            String version = PKF_MISC_FRIB7_IDL_VERSIONS.FRIB7_VERSION.getAsString(result);
                            String idl = PKF_MISC_FRIB7_IDL_VERSIONS.IDL_ID.getAsString(result);
                            // The first row of a version creates its list, and later rows append
                            // in query order. Example: rows ("A","x"), ("A","y"), ("B","z") give
                            // {A=[x, y], B=[z]}.
                            Collection<String> colIds = map.get(version);
                            if (colIds == null)
                            {
                                colIds = new LinkedList<String>();
                                map.put(version, colIds);
                            }
                            colIds.add(idl);
                            return true;
                        }
                    });
            return map;
            
        }
        catch (Exception e)
        {
            // Any failure, including one thrown by the callback, reaches the caller as
            // RemoteException with only the cause's text, and the partly filled map is dropped.
            throw new RemoteException(e.toString());
        }
    }
    
    public LangueCodeProvider getLangueCodeProvider()
    {
        return m_langueCodeProvider;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.MiscService.IMiscService#getLangueCodes()
     */
    public Map<Integer,LangueCode> getLangueCodes() throws RemoteException
    {
        try
        {
            // Failures are logged here and rethrown with the cause attached, unlike the version
            // methods, which pass on only its text.
            return m_langueCodeProvider.getLangueCodes();
        }
        catch(Exception ex)
        {
            //unexpected exceptions
            debug("In MiscService.getLangueCodes(): "+ex.getMessage(), Log.EXCEPTION, this);
            logEvent(ex);
            throw new RemoteException("Exception during langue codes retrieve", ex);
        }
    }
}
