/*
 * Writes a remote configuration to the PKF_RCS_CONFIGS and PKF_RCS_CONFIG_ELEMENT_ASSOC tables and
 * reads it back, while subclasses add their own rows through the impl hooks inside the same
 * transaction. A state value picks what save() does: NEW inserts, CHANGED updates, DELETED
 * deletes, and UNCHANGED does nothing. insert and update first run CheckValidityForSoap through
 * beforeInsert and beforeUpdate. On SQLException they log the event, roll back and rethrow. Three
 * flags record whether the data is in server, device or client time, so a conversion that is
 * already in effect is not applied again.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class AbstractConfig extends SimpleConfig implements IConfig
{
    private static final long serialVersionUID = -2271284331319422153L;

    // TODO use enum
    public static final int UNCHANGED = 0;

    /**
     * State of a config that is not yet in the database; setChanged leaves it at NEW, so save()
     * still inserts.
     */
    public static final int NEW = 1;

    public static final int CHANGED = 2;

    /**
     * State for which save() removes the config through delete().
     */
    public static final int DELETED = 3;

    /**
     * A new object starts UNCHANGED, so save() writes nothing until a state is set.
     */
    private int m_state = UNCHANGED;
    
    /**
     * At most one of these flags is true after any conversion call, and all start false, so the
     * first conversion of any kind always runs.
     */
    private boolean m_isInServerTime;
    private boolean m_isInDeviceTime;
    private boolean m_isInClientTime;

    public AbstractConfig()
    {
        super();
    }

    /**
     * Takes the base fields of the given SimpleConfig; state starts UNCHANGED and all time flags
     * start false.
     */
    public AbstractConfig(SimpleConfig sc)
    {
        super(sc.getDbUniqueId(), sc.getParamType(), sc.getLabel(), sc.isQueueBlocked(), sc.isHidden(), sc
                .getElementId());
    }

    /**
     * Builds the instance through the subclass factory, then copies the shared fields, using the
     * complete label. This method copies neither the state nor the time flags.
     */
    public AbstractConfig getCopy()
    {
        AbstractConfig result = getInitialCopyImpl();
        result.setParamType(this.getParamType());
        result.setLabel(this.getCompleteLabel());
        result.setElementId(this.getElementId());
        result.setHidden(this.isHidden());
        result.setQueueBlocked(this.isQueueBlocked());
        result.setDbUniqueId(this.getDbUniqueId());
        result.setServer(this.getServer());
        return result;
    }

    /**
     * Must return a new instance of the concrete type carrying its type-specific data; getCopy
     * then fills in the shared fields.
     */
    protected abstract AbstractConfig getInitialCopyImpl();

    public void setState(int state)
    {
        m_state = state;
    }

    /**
     * A NEW config stays NEW, so a config edited before its first save is still inserted rather
     * than updated.
     */
    public void setChanged()
    {
        if (getState() != NEW)
            setState(CHANGED);
    }

    public int getState()
    {
        return m_state;
    }

    /**
     * The state is reset only when the chosen operation returns normally; if it throws, the state
     * is kept, so save() can be called again.
     */
    public void save() throws SQLException
    {
        switch (m_state)
        {
            case NEW:
                insert();
                break;
            case CHANGED:
                update();
                break;
            case DELETED:
                delete();
                break;
        }
        setState(UNCHANGED);
    }

    /**
     * {@inheritDoc}
     */
    public void update() throws SQLException
    {
        // A queue-blocked config is refused before any validation or database work.
        if (this.isQueueBlocked())
            throw new SQLException(
                    "A queued configuration cannot be modify. Check code : changes must be applied on a copy");
        // Errors from beforeUpdate are wrapped, because update declares only SQLException.
        try
        {
            beforeUpdate();
        }
        catch (Exception e)
        {
            throw new SQLException(e);
        }

        // A null label is stored as the empty string.
        String label = getCompleteLabel();
        if (label == null)
            label = "";

        Transaction transact = null;
        try
        {
            transact = m_dbConnection.getTransaction();
            transact.initTransaction();

            // Subclass rows are updated first, in the same transaction as the shared rows.
            implUpdate(transact);

            // Rewrites the name and param type of the row whose CONFIG_ID equals dbUniqueId.
            String strUpdate = m_qBuild.createUpdate("PKF_RCS_CONFIGS", new Object[] {
                    RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME,
                    RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID }, new Object[] { label,
                    getParamType().getParamTypeId() }, new Object[] { RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID },
                    new Object[] { getDbUniqueId() });
            transact.doUpdate(strUpdate);

            // Points the association row for this CONFIG_ID at the current element id.
            String strUpdateElement = m_qBuild.createUpdate("PKF_RCS_CONFIG_ELEMENT_ASSOC",
                    new Object[] { RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID },
                    new Object[] { getElementId() },
                    new Object[] { RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.CONFIG_ID },
                    new Object[] { getDbUniqueId() });
            transact.doUpdate(strUpdateElement);

            transact.commit();
        }
        catch (SQLException e)
        {
            m_server.logEvent(e);
            if (transact != null)
                transact.rollback();
            throw e;
        }
        finally
        {
            // The transaction is closed before afterUpdate, and afterUpdate runs even when the
            // update failed.
            if (transact != null)
                transact.close();
            afterUpdate();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void delete() throws SQLException
    {
        Transaction transact = null;
        try
        {
            // The transaction is opened before the queue-blocked test, so for a blocked config it
            // is closed in finally without any commit or delete.
            transact = m_dbConnection.getTransaction();
            transact.initTransaction();

            if (this.isQueueBlocked())
            {
                return;
            }

            // Subclass rows are removed first, then the shared config row, all in one transaction.
            implDelete(transact);

            String strDelete = m_qBuild.createDelete("PKF_RCS_CONFIGS",
                    new Object[] { RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID },
                    new Object[] { getDbUniqueId() });
            transact.doUpdate(strDelete);

            transact.commit();
        }
        catch (SQLException e)
        {
            m_server.logEvent(e);
            if (transact != null)
                transact.rollback();
            throw e;
        }
        finally
        {
            if (transact != null)
                transact.close();
        }
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void insert() throws ConfigNotValidException, SQLException
    {
        // ConfigNotValidException is rethrown as it is, so callers can tell a validation failure
        // from a database error; any other exception is wrapped in SQLException.
        try
        {
            beforeInsert();
        }
        catch (ConfigNotValidException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new SQLException(e);
        }

        String label = getCompleteLabel();
        if (label == null)
            label = "";
        Transaction transact = null;
        try
        {
            // lock uniqId until rollback or commit
            setDbUniqueId(m_server.getConfigUniqueIdAndLock());

            // The unique id is taken and locked before the transaction opens; the finally block
            // releases it whether the insert commits or rolls back.
            transact = m_dbConnection.getTransaction();
            transact.initTransaction();

            // IS_HIDDEN and IS_LOCKED are always written as 0 for a new row, whatever the object
            // holds.
            String strInsertConfig = m_qBuild.createInsert("PKF_RCS_CONFIGS", new Object[] {
                    RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID,
                    RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME,
                    RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID,
                    RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN,
                    RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED }, new Object[] { getDbUniqueId(), label,
                    getParamType().getParamTypeId(), Integer.valueOf(0), Integer.valueOf(0) });
            String strAssociateConfigWithPark = m_qBuild.createInsert(
                    "PKF_RCS_CONFIG_ELEMENT_ASSOC", new Object[] {
                            RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID,
                            RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.CONFIG_ID }, new Object[] { getElementId(),
                            getDbUniqueId() });

            transact.doUpdate(strInsertConfig);
            transact.doUpdate(strAssociateConfigWithPark);

            // Subclass rows are inserted only after both shared rows, within the same transaction.
            implInsert(transact);

            transact.commit();
        }
        catch (SQLException e)
        {
            m_server.logEvent(e);
            if (transact != null)
                transact.rollback();
            throw e;
        }
        finally
        {
            // Order on exit: close the transaction, release the id lock, then afterInsert, which
            // runs even when the insert failed.
            if (transact != null)
                transact.close();
            // release uniqId lock
            m_server.unlockConfigUniqueId();
            afterInsert();
        }
    }

    /**
     * Loads the shared fields with two queries keyed by dbUniqueId, then calls implCreateFromDb.
     * An SQLException passes through unchanged, and any other exception becomes an SQLException
     * carrying only its message.
     */
    public synchronized void createFromDb(final Integer dbUniqueId) throws SQLException
    {
        m_server.debug("Config createFromDb Start " + dbUniqueId, Log.DEBUG, this);
        // The id is set before any query, so it stays set even if loading fails.
        setDbUniqueId(dbUniqueId);
        try
        {
            Object[] fieldsConfig = new Object[] { RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME,
                    RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID,
                    RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED,
                    RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN };
            Object[] tablesConfig = new Object[] { "PKF_RCS_CONFIGS" };
            Object[] testFieldsConfig = new Object[] { RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID };
            Object[] testValuesConfig = new Object[] { dbUniqueId };

            String strInsertConfig = m_qBuild.createEquals(fieldsConfig, tablesConfig, testFieldsConfig,
                    testValuesConfig, false);

            m_dbConnection.executeQuery(strInsertConfig, null, new ResultIterator<Object>()
            {
                public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
                {
                    String configName = RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_NAME
                            .getAsString(result);
                    Integer paramTypeId = RemoteConfigRepository.PKF_RCS_CONFIGS.PARAM_TYPE_ID
                            .getAsInteger(result);
                    // IS_LOCKED in the database maps to the queue-blocked flag of the object.
                    boolean queueBlocked = RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED
                            .getAsBoolean(result);
                    boolean isHidden = RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN.getAsBoolean(result);

                    setLabel(configName);

                    // The stored param type id is resolved to its object through the server's
                    // param type provider.
                    setParamType(m_server.getParamTypeProvider().getParamType(paramTypeId));
                    setQueueBlocked(queueBlocked);
                    setHidden(isHidden);

                    return false;
                }
            });

            Object[] fieldsElement = new Object[] { RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID };
            Object[] tablesElement = new Object[] { "PKF_RCS_CONFIG_ELEMENT_ASSOC" };
            Object[] testFieldsElement = new Object[] { RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.CONFIG_ID };
            Object[] testValuesElement = new Object[] { dbUniqueId };

            String strInsertElement = m_qBuild.createEquals(fieldsElement, tablesElement, testFieldsElement,
                    testValuesElement, false);

            m_dbConnection.executeQuery(strInsertElement, null, new ResultIterator<Object>()
            {
                public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
                {
                    Integer elementId = RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID
                            .getAsInteger(result);
                    // Only the element id is read from the association table for this config.
                    setElementId(elementId);
                    return false;
                }
            });

            // Type-specific loading
            implCreateFromDb();
        }
        catch (SQLException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new SQLException("Exception in createFromDb():" + e.getMessage());
        }
        // The stop trace is written only when loading succeeded.
        m_server.debug("Config createFromDb Stop " + dbUniqueId, Log.DEBUG, this);
    }

    /*
     * begin abstract methods
     */
    /**
     * Called before the config row is deleted, within the same transaction. In case of failure, on SQLException
     * is generated, the transaction is rollbacked and must be propagated.
     * 
     * @param transact
     *            DB transaction.
     * @throws SQLException
     *             If something fail, especially during DB request.
     */
    public abstract void implDelete(Transaction transact) throws SQLException;

    /**
     * Called AFTER rows related to the cached object (type specific) have been inserted. Must be implemented in
     * subclasses. In case of failure, on SQLException is generated, the transaction is rollbacked and must be
     * propagated.
     * 
     * @param transact
     *            DB transaction.
     * @throws SQLException
     *             If something fail, especially during DB request.
     */
    public abstract void implInsert(Transaction transact) throws SQLException;

    /**
     * Called before the config rows are updated, within the same transaction. In case of failure, on SQLException
     * is generated, the transaction is rollbacked and must be propagated.
     * 
     * @param transact
     *            DB transaction.
     * @throws SQLException
     *             If something fail, especially during DB request.
     */
    public abstract void implUpdate(Transaction transact) throws SQLException;

    /**
     * Called AFTER rows related to the cached object (type specific) have been fetched. Must be implemented in
     * subclasses. In case of failure, on SQLException is generated
     * 
     * @throws Exception
     *             If something fail.
     */
    public abstract void implCreateFromDb() throws Exception;

    /**
     * @return simply the complete label.
     */
    public String toString()
    {
        return getCompleteLabel();
    }

    //
    // Getter methods
    protected ObservableConnection getDbConnection()
    {
        return m_dbConnection;
    }

    /**
     * @return The associated server.
     */
    protected RemoteConfigService getServer()
    {
        return m_server;
    }

    /**
     * Empty hook called in insert's finally block, after the transaction is closed and the id lock
     * is released.
     */
    protected void afterInsert() throws SQLException
    {

    }

    /**
     * Default pre-insert validation; an override that does not call CheckValidityForSoap skips the
     * check.
     */
    protected void beforeInsert() throws ConfigNotValidException, Exception
    {
        CheckValidityForSoap();
    }

    /**
     * Subclass validity check, run by default before every insert and update; if it throws, the
     * write stops before any transaction is opened.
     */
    protected abstract void CheckValidityForSoap() throws Exception;

    /**
     * Empty hook called in update's finally block, whether or not the update succeeded.
     */
    protected void afterUpdate() throws SQLException
    {

    }

    protected void beforeUpdate() throws Exception
    {
        CheckValidityForSoap();
    }

    /**
     * Converts only when not already in server time, then marks server time as current and clears
     * the other two flags; for example, server, then device, then server runs the server
     * conversion twice.
     */
    public final void toServerTime() throws Exception
    {
        if(m_isInServerTime) 
            return;
        
        // The flags change only after the conversion returns, so a conversion that throws leaves
        // the earlier flags and can be called again.
        toServerTimeImpl();
        m_isInServerTime = true;
        m_isInClientTime = false;
        m_isInDeviceTime = false;
    }
    
    public void toServerTimeImpl() throws Exception
    {
    }

    /**
     * Only the flag is tested, not the device id, so a second call with another device id does
     * nothing until another conversion has run.
     */
    public final void toDeviceTime(PkgDeviceId pkgDeviceId) throws Exception
    {
        if(m_isInDeviceTime) 
            return;

        toDeviceTimeImpl(pkgDeviceId);

        m_isInDeviceTime = true;
        m_isInClientTime = false;
        m_isInServerTime = false;
    }

    /**
     * Marks the data as being in client time; later calls do nothing until another conversion
     * runs.
     */
    public final void fromServerTime() throws Exception
    {
        if(m_isInClientTime) 
            return;

        fromServerTimeImpl();
        m_isInClientTime = true;
        m_isInDeviceTime = false;
        m_isInServerTime = false;

    }

    /**
     * Default does no conversion, but toDeviceTime still sets the device-time flag.
     */
    protected void toDeviceTimeImpl(PkgDeviceId pkgDeviceId) throws Exception
    {

    }

    protected void fromServerTimeImpl() throws Exception
    {

    }
}
