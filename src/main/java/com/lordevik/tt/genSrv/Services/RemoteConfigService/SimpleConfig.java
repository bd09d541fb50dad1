/*
 * Holds one remote configuration's database id, parameter type, label, queue-block and hidden
 * flags, element id and hash, and writes the lock and hidden flags to the PKF_RCS_CONFIGS table.
 * The server, connection and query builder are transient, so after deserialization they are null
 * until setServer is called; until then the flag setters change memory only. Equality and hashCode
 * use only the config id. Labels may carry a prefix in the form #extra#label, which getExtraString
 * and getLabel split.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.DownloadException;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;
import java.util.StringTokenizer;

public class SimpleConfig implements ISimpleConfig, Serializable
{
    private static final long   serialVersionUID    = 3976594198691405466L;

    private boolean             m_queueBlocked;

    private boolean             m_hidden;

    private Integer             m_configId;
    
    private Integer             m_elementId;

    private ParamType           m_paramType;

    private String              m_label;

    protected transient ObservableConnection m_dbConnection;

    protected transient QueryBuilder         m_qBuild;

    protected transient RemoteConfigService  m_server;

    private boolean             m_labelChanged;

    /**
     * CRC set through setHash, for example by the log script config; it is null until set and is
     * not carried over by clone or getCopy.
     */
    private Integer m_hash = null;
    
    /**
     * Leaves the config id null, so equals and hashCode throw NullPointerException until
     * setDbUniqueId is called.
     */
    protected SimpleConfig()
    {
        setLabel("");
    }

    /**
     * parkId is stored as the element id, and m_labelChanged starts false.
     */
    public SimpleConfig(final Integer configId, final ParamType paramType, final String label, final boolean queueBlocked, boolean hidden, Integer parkId)
    {
        setParamType(paramType);
        setLabel(label);
        m_configId = configId;
        m_queueBlocked = queueBlocked;
        m_hidden = hidden;
        m_labelChanged = false;
        m_elementId = parkId;
    }

    @Override
    public boolean equals(final Object obj)
    {
        return ((obj instanceof SimpleConfig) && m_configId.equals(((SimpleConfig) obj).getDbUniqueId()));
    }

    public String getCompleteLabel()
    {
        return m_label;
    }

    @Override
    public Integer getDbUniqueId()
    {
        return m_configId;
    }

    /**
     * Returns the text between the first two # of a prefixed label, so #ABC#Main gives ABC; a
     * label without a leading # gives an empty string. A label made only of # characters yields no
     * token, so nextToken throws NoSuchElementException, and a null label throws
     * NullPointerException.
     */
    public String getExtraString()
    {
        String ret = "";
        if (!m_label.startsWith("#"))
        {
            return ret;
        }

        StringTokenizer tokenizer = new StringTokenizer(m_label, "#" );
        ret = tokenizer.nextToken();
        return ret;
    }

    @Override
    public String getGuiDescription()
    {
        return getLabel();
    }

    @Override
    public String getLabel()
    {
        // Drops everything up to the last #, so #ABC#Main gives Main; null or unprefixed labels
        // are returned unchanged.
        if (m_label == null || !m_label.startsWith("#"))
        {
            return m_label;
        }
        
        return m_label.substring(m_label.lastIndexOf("#") + 1);
    }

    @Override
    public ParamType getParamType()
    {
        return m_paramType;
    }

    @Override
    public int hashCode()
    {
        return m_configId.hashCode();
    }

    @Override
    public boolean isQueueBlocked()
    {
        return m_queueBlocked;
    }

    /**
     * Sets IS_LOCKED to 1 for this config id in one transaction. On SQLException it logs, rolls
     * back and rethrows, and finally always closes the transaction. setServer must have been
     * called first, since m_dbConnection is otherwise null.
     */
    private void lockConfig() throws SQLException
    {
        m_qBuild = new QueryBuilder(m_server);
        Transaction transact = null;
        try
        {
            transact = m_dbConnection.getTransaction();
            transact.initTransaction();
            String strUpdate = m_qBuild.createUpdate("PKF_RCS_CONFIGS",
                            new Object[]{RemoteConfigRepository.PKF_RCS_CONFIGS.IS_LOCKED},
                            new Object[]{Integer.valueOf(1) },
                            new Object[]{RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID},
                            new Object[]{this.getDbUniqueId()});

            transact.doUpdate(strUpdate);
            transact.commit();
        }
        catch (SQLException sqle)
        {
            m_server.logEvent(sqle);
            if (transact != null)
            {
                transact.rollback();
            }
            throw(sqle);
        }
        finally
        {
            if (transact != null)
            {
                transact.close();
            }
        }
    }
    
    public void setLabel(final String label)
    {
        m_label = label;
    }

    public void setParamType(final ParamType paramType)
    {
        m_paramType = paramType;
    }

    /**
     * On a shaper server, any config with a null or positive id is forced to unblocked, and an
     * error while asking for shaper status counts as not a shaper. For example, with a shaper, id
     * 5 and blocked true give false, while id -3 keeps true.
     */
    public void setQueueBlocked(boolean blocked)
    {
        boolean isShaper = false;
        
        try
        {
            if(m_server != null)
            {
                isShaper = m_server.isShaper();
            }
            else
            {
                isShaper = RemoteConfigurator.isShaper();
            }
        }
        catch (Exception e)
        {
            isShaper = false;
        }
        
        if (m_configId != null)
        {
            blocked = (isShaper && m_configId.intValue() > 0) ? false : blocked;
        }
        else
        {
            blocked = (isShaper) ? false : blocked;
        }
        
        if (m_queueBlocked == blocked)
        {
            return;
        }
        
        // The flag changes before any database write, and only a change to blocked is written.
        // Unblocking stays in memory, and if the lock fails the flag stays set and the exception
        // is discarded.
        m_queueBlocked = blocked;
        if (m_server == null)
        {
            return;
        }
        
        try
        {
            if (blocked)
            {
                lockConfig();
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Only the first non-null server is taken and later calls are ignored, so the connection and
     * query builder stay tied to that server.
     */
    public void setServer(final RemoteConfigService server)
    {
        if (m_server == null && server != null)
        {
            m_server = server;
            m_dbConnection = server.getDb();
            m_qBuild = new QueryBuilder(m_server);
        }
    }

    @Override
    public String toString()
    {
        return getLabel();
    }

    public void setDbUniqueId(Integer dbUniqueID)
    {
        m_configId = dbUniqueID;
    }

    public boolean isHidden()
    {
        return m_hidden;
    }

    /**
     * Same transaction pattern as lockConfig, but sets IS_HIDDEN to 1.
     */
    protected void hideConfig() throws SQLException
    {
        m_qBuild = new QueryBuilder(m_server);
        Transaction transact = null;
        try
        {
            transact = m_dbConnection.getTransaction();
            transact.initTransaction();
            String strUpdate = m_qBuild.createUpdate("PKF_RCS_CONFIGS",
                            new Object[]{RemoteConfigRepository.PKF_RCS_CONFIGS.IS_HIDDEN},
                            new Object[]{Integer.valueOf(1) },
                            new Object[]{RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID},
                            new Object[]{this.getDbUniqueId()});

            transact.doUpdate(strUpdate);
            transact.commit();
        }
        catch (SQLException sqle)
        {
            m_server.logEvent(sqle);
            if (transact != null)
            {
                transact.rollback();
            }
            throw(sqle);
        }
        finally
        {
            if (transact != null)
            {
                transact.close();
            }
        }
    }

    /**
     * Works like setQueueBlocked: only hiding is written to the database and unhiding changes
     * memory only. A failed write is reported on standard output after the flag has already
     * changed.
     */
    protected void setHidden(boolean hidden)
    {
        if (m_hidden == hidden)
        {
            return;
        }

        m_hidden = hidden;
        if (m_server == null)
        {
            return;
        }

        try
        {
            if (hidden)
            {
                hideConfig();
            }
        }
        catch (Exception e)
        {
            System.out.println("Trying to hidde config from GUI");
        }
    }

    public boolean isLabelChanged()
    {
        return m_labelChanged;
    }

    public void setLabelChanged(boolean labelChanged)
    {
        m_labelChanged = labelChanged;
    }

    @Override
    public Integer getElementId()
    {
        return m_elementId;
    }

    
    public void setElementId(Integer partId)
    {
        m_elementId = partId;
    }
    
    @Override
    protected Object clone()
    {
        // The copy keeps the id, type, full label with its # prefix, flags and element id, but
        // starts with labelChanged false, no hash and no server.
        return new SimpleConfig(getDbUniqueId(), getParamType(), getCompleteLabel(), isQueueBlocked(),isHidden(),getElementId());
    }

    /**
     * No time conversion is done at this level.
     */
    @Override
    public void toServerTime() throws Exception
    {
    	
    }

	public List<Integer> getLinkedConfigs() 
	{
		// Returns null at this level instead of a list.
		return null;
	}

	@Override
	public ISimpleConfig getCopy()
	{
		// Builds the same field copy as clone.
		return new SimpleConfig(getDbUniqueId(), getParamType(), getCompleteLabel(), isQueueBlocked(),isHidden(),getElementId());
	}

    @Override
    public Integer getHash()
    {
        return m_hash;
    }
    
    @Override
    public void setHash(Integer hash)
    {
        m_hash = hash;
    }

	/**
	 * Accepts every device at this level, because it never throws.
	 */
	@Override
	public void checkDeviceCompatibility(PkgDeviceId device) throws DownloadException, Exception
	{
	}
}
