package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.store.IdIniRepository;
import com.lordevik.tt.genSrv.Services.messageService.store.IniFileStorageManager;
import com.lordevik.tt.genSrv.Services.messageService.store.Loadable;
import com.lordevik.tt.genSrv.Services.messageService.store.Storable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Locale;

/**
 * Contact addresses are stored as ini files: fixed common keys, a "---" separator, then subclass
 * data.
 */
public abstract class AbstractContactAddress implements IContactAddress, Storable, Loadable,
        IdIniRepository.AbstractContactAddressIdIni, IdIniRepository.AbstractContactAddressIdIni_old
{
    /**
	 * Class version
	 */
	static final long serialVersionUID = 3811252351781072123L;

	/** the ident for e.g. SMS: the phone number, 
     * for Email the email address */
    private String m_strIdent = "";

    /** Address external or internal */
    private boolean m_bIsExternal = false;

    /** The name of the route used for this Address */
    private String m_strRouteUsed = null;

    /** the name of the TranportMode */
    private String m_strTmAlias = "";

    /** the name of the properies file of the instance */
    private String m_strFileNameStorage;

    /** the locale for this Message */
    private Locale m_locale = Locale.getDefault();

    /** The <code>RemoteSiteCanReply</code> - flag<br>.
     * It indicates, if the remote site supports message acknowledges. */
    private Boolean m_bRemoteSiteCanReply = null;

    /**
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddress#getIdent()
     */
    public String getIdent()
    {
        // Initialized to "" and used by equals, so a null ident set through setIdent makes equals
        // throw.
        return m_strIdent;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddress#isExternal()
     */
    public boolean isExternal()
    {
        return m_bIsExternal;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddress#getRouteUsed()
     */
    public String getRouteUsed()
    {
        return m_strRouteUsed;
    }
    /**
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddress#getLocale()
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    public void setIdent(String ident)
    {
        m_strIdent = ident;
    }

    public void setExternal(boolean b)
    {
        m_bIsExternal = b;
    }

    public void setRouteUsed(String route)
    {
        m_strRouteUsed = route;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    public void setTmAlias(String tmAlias)
    {
        m_strTmAlias = tmAlias;
    }

    /**
     * @return returns the name of the transportmode
     */
    public String getTmAlias()
    {
        return m_strTmAlias;
    }

    protected void setFileNameStorage(String fileName)
    {
        m_strFileNameStorage = fileName;
    }

    protected String getFileNameStorage()
    {
        return m_strFileNameStorage;
    }

    /**
     * Setter for the <code>RemoteSiteCanReply</code> - flag.
     * @param b
     */
    public void setRemoteSiteCanReply(boolean b)
    {
        // Autoboxed into the Boolean; null (never set) means the capability is unknown and is not
        // written to the file.
        m_bRemoteSiteCanReply = b;
    }

    /**
     * Return flag, if the remotesite is able to reply (set with {@link #setRemoteSiteCanReply(boolean)}).<br>
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddress#getRemoteSiteCanReply()
     * 
     * @return null if flag is unknown
     */
    public Boolean getRemoteSiteCanReply()
    {
        return m_bRemoteSiteCanReply;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageService.store.Storable#storeIniFile(IniFileStorageManager)
     */
    public void storeIniFile(IniFileStorageManager mgr) throws Exception
    {
        // creates the properies file 
        File dir = mgr.getDirStorage();

        // The file name is created once with a unique temp name in the storage directory, using
        // the ident as prefix. File.createTempFile needs a prefix of at least three characters, so
        // a shorter ident throws here. Later stores overwrite the same file.
        if (getFileNameStorage() == null)
        {
            setFileNameStorage(File.createTempFile(getIdent(),"ini", dir).getCanonicalPath());
        }

        // name/number contactaddress
        BufferedWriter bufW = new BufferedWriter(new OutputStreamWriter(
            new FileOutputStream(getFileNameStorage())));

        // Keys written here must match the keys read in loadIniFile.
        storeIniFileWriteProp(bufW, "destName", getIdent());

        // transportModeName/number contactaddres
        storeIniFileWriteProp(bufW, "tmAliasName", getTmAlias());

        // external contactaddress
        storeIniFileWriteProp(bufW, "isExternal",
            Boolean.valueOf(isExternal()).toString());

        // store locale
        storeIniFileWriteProp(bufW, "locale", m_locale.toString());

        // Store route
        if (getRouteUsed() != null)
        {
            storeIniFileWriteProp(bufW, "routeUsed", getRouteUsed());
        }
        if (getRemoteSiteCanReply() != null)
        {
            // Written only when known, so on loading a missing key leaves the flag null.
            storeIniFileWriteProp(bufW, "remoteSiteCanReply", m_bRemoteSiteCanReply.toString());
        }

        // The separator line ends the common section, so subclass data follows after it and a
        // blank line.
        bufW.write("---");
        bufW.newLine();

        // store TransportMode specific data
        bufW.newLine();
        implStoreIniFile(bufW);
        // The writer is only closed on success; an exception in implStoreIniFile leaves the stream
        // open.
        bufW.close();
    }

    /**
     * Write a property to the ini-file as a line.<br>
     * The method writes:<br>
     * key = value<br>
     * 
     * @param writer the file writer
     * @param key the key-string
     * @param value the value-string
     * @throws IOException if any error
     */
    protected void storeIniFileWriteProp(BufferedWriter writer, String key, String value) throws IOException
    {
        // No escaping is done, so a value holding a line break would break the file format.
        writer.write(key + "=" + value);
        writer.newLine();
    }

    /**
     * Implementation of {@link #storeIniFile(IniFileStorageManager)}. 
     * This method is called by {@link #storeIniFile(IniFileStorageManager)}.
     * @param writer the object used to write to ini-file
     * @throws IOException if any error
     */
    protected abstract void implStoreIniFile(BufferedWriter writer) throws IOException;

    /**
     * @see com.lordevik.tt.genSrv.Services.messageService.store.Loadable#loadIniFile(File)
     */
    public boolean loadIniFile(File file) throws Exception
    {
        // set filename first
        setFileNameStorage(file.getCanonicalPath());

        // The storage file name is set before reading, so a later store overwrites this same file
        // even if loading stops early.
        PropertyReader rdr = new PropertyReader(file);
        // If sendAvailable is false, the address is not loaded and false is returned. A missing
        // key counts as true.
        if (!rdr.getAsBoolean("sendAvailable", true))
        {
            // this is a contactAddress for which no sending is defined
            return false;
        }

        // destName and tmAliasName have no defaults, unlike the optional keys read below.
        setIdent(rdr.getAsString("destName"));

        setTmAlias(rdr.getAsString("tmAliasName"));

        // A missing key keeps the current value (false by default).
        setExternal(rdr.getAsBoolean("isExternal", isExternal()));

        String route = rdr.getAsString("routeUsed", null);
        setRouteUsed(route);

        // Key Locale
        m_locale = rdr.getAsLocale("locale", m_locale);
        // The required-key overload is used so that a missing key can be told apart and the flag
        // left null.
        try
        {
            boolean b = rdr.getAsBoolean("remoteSiteCanReply");
            m_bRemoteSiteCanReply = b;
        }
        catch(MissingPropertyException e)
        {
            // nothing to do (leave null)
        }

        // let the derived class set the data
        implLoadIniFile(rdr);
        // true tells the caller that the file described a sendable address and was fully loaded.
        return true;
    }

    protected abstract void implLoadIniFile(PropertyReader rdr) throws Exception;

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof AbstractContactAddress))
        {
            return false;
        }
        AbstractContactAddress other = (AbstractContactAddress)o;
        // Equality uses the ident only, so addresses with the same ident on different transport
        // modes count as equal. hashCode is inherited and is not consistent with this equality.
        return this.m_strIdent.equals(other.m_strIdent);
    }

    public String toString()
    {
        return getClass().getName() + ", ident=" + getIdent() + ", tm=" + getTmAlias() + ", route=" + getRouteUsed();
    }
}
