package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing;
import com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Abstract implementation of the
 * {@link com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory}.<br>
 * <br>
 * The GUI-Component built by {@link #buildInputComponent()} is
 * initialized with the routes available ({@link #getRoutesAvailable()}).
 * @param <T>
 */
public abstract class AbstractContactAddressFactory<T extends AbstractContactAddress> implements IContactAddressFactory
{
    /** Static definition of the <code>I18N_DESC</code>-String */
    public static final String I18N_DESC = "desc";

    /** 
     * Default-implementation used by this abstract implementation.<br>
     */
    private static final Class DEFAULT_TYPE = JComponent.class;

    /** The names of the routes available */
    private Collection<String> m_colRoutes = null;

    /** the transport-mode-name of the transport mode to use for the Request. */
    private String m_strTmAlias;

    /** the implementation of the GUI-Class */
    private transient Class m_type = null;

    /** the string represents the implementation of the GUI-Class */
    private String m_typeStr = DEFAULT_TYPE.getName();

    /** the host that uses this <code>AbstractContactAddressFactory</code> */
    private IContactAddressFactoryHost m_host;

    /**
     * Built lazily by getGuiContext and dropped on serialization.
     */
    protected transient ContactAddressGuiContext<T> m_guiContext;

    /**
     * Caches one bundle per locale. The transient map is rebuilt on first use after
     * deserialization.
     */
    private transient Map<Locale, TranslatableBundle> m_mapLocaleToBundle = new HashMap<Locale, TranslatableBundle>();

    /**<p/>
     * Sets the host that uses this <code>AbstractContactAddressFactory</code>.<br>
     * 
     * @param host the host, may be <code>null</code>, if unknow
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory#setHost(IContactAddressFactoryHost)
     */
    public void setHost(IContactAddressFactoryHost host)
    {
        m_host = host;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory#getDesc(Locale)
     */
    public String getDesc(Locale locale)
    {
        return getBundle(locale).getMessage(I18N_DESC);
    }

    /**
     * Return the bundle for {@link #getDesc(Locale)}
     * and the icons.<br>
     * @param locale the locale for the needed bundle
     * @return the bundle
     */
    private TranslatableBundle getBundle(Locale locale)
    {
        if (m_mapLocaleToBundle == null)
        {
            // transient map is null after deserialization
            m_mapLocaleToBundle = new HashMap<Locale, TranslatableBundle>();
        }
        if (m_mapLocaleToBundle.get(locale) == null)
        {
            TranslatableBundle bundle = buildBundle(locale);
            // Keys missing from the subclass bundle fall back to this class's bundle for the same
            // locale.
            bundle.setParent(new TranslatableBundle(AbstractContactAddressFactory.class, locale));
            m_mapLocaleToBundle.put(locale, bundle);
            return bundle;
        }
        return m_mapLocaleToBundle.get(locale);
    }

    /**
     * Return the default bundle, i.e. {@link #getBundle(Locale)}
     * return for the default locale.<br>
     * @return the bundle
     * @see #getBundle(Locale)
     */
    public TranslatableBundle getBundle()
    {
        return getBundle(Locale.getDefault());
    }

    /**
     * Build and return a bundle for {@link #getDesc(Locale)}
     * and the icons.<br>
     * 
     * @param locale the locale for the bundle
     * @return the bundle
     */
    protected abstract TranslatableBundle buildBundle(Locale locale);

    /**
     * Setter to set the transport mode of this <code>AbstractContactAddressFactory</code>.<br>
     * 
     * @param tm the transport mode of this <code>AbstractContactAddressFactory</code>.<br>
     *  
     */
    protected void setTransportMode(ITransportMode tm)
    {
        // Only the alias name is kept, not the transport mode object, so the factory stays
        // serializable without it.
        m_strTmAlias = tm.getAliasName();
    }

    /**
     * Setter to set the transport mode by alias-name.<br>
     * 
     * @param tmAlias the transport mode name of this <code>AbstractContactAddressFactory</code>.<br>
     *  
     */
    public void setTmAlias(String tmAlias)
    {
        m_strTmAlias = tmAlias;
    }

    /**
     * @param col the colllection containing the 
     * route-names as strings
     */
    protected void setRoutesAvailable(Collection<String> col)
    {
        m_colRoutes = col;
    }

    /**
     * Registers the Implementation-Classname to use for this <code>AbstractContactAddressFactory</code>.<br>
     * Sets the {@link #m_type} variable as well as the string representation of it.<br>
     * 
     * @param type the implementation of the GUI-Class
     */
    protected void setGuiType(Class type)
    {
        m_type = type;
        // The name is kept alongside the transient class so the type can be reloaded after
        // deserialization.
        m_typeStr = m_type.getName();
    }

    /**
     * Gets the Class-Type of the GUI, loaded from its name if needed;
     * falls back to the default type if the class is not found.<br>
     * 
     * @return same as {@link #m_type}
     */
    private Class getGuiType()
    {
        // m_type is transient and null after deserialization; it is reloaded from m_typeStr.
        if (m_type == null)
        {
            try
            {
                m_type = Class.forName(m_typeStr);
            }
            catch(ClassNotFoundException e)
            {
                ApplicationContext.handleException(e);
                // An unknown class name falls back to JComponent and reports the error instead of
                // failing.
                m_type = DEFAULT_TYPE;
            }
        }
        return m_type;
    }

    /**
     * Creates a new input component for the contact address.<br>
     * The new Component is already initialized
     * with the routes available of this <code>AbstractContactAddressFactory</code>.<br>
     *
     * If the <code>m_type</code> is a primitive or not a {@link JComponent}-Class, the return value will be <code>null</code>.<br>
     * 
     * @return the new Component
     */
    public final InputComponent<T> buildInputComponent()
    {
        AbstractContactAddressGUISwing<T> instance = null;
        // The default JComponent type passes this check, so getSwingGUIComponent decides what is
        // returned. Any type that is not a JComponent gives null.
        if (!getGuiType().isPrimitive() && JComponent.class.isAssignableFrom(getGuiType()))
        {
            instance = getSwingGUIComponent(m_host);
        }
        if (instance != null)
        {
            // initialize it with available routes
            instance.setRoutesAvailable(m_colRoutes);
        }
        // May be null when the GUI type is unsuitable or the subclass returns no component.
        return instance;
    }

    /**
     * @return the routes-names for routes and systems
     */
    public Collection<String> getRoutesAvailable()
    {
        return m_colRoutes;
    }

    /**
     * Build the Contactaddress used by the MessageService.
     * @return contactAddress the contactaddress
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory#buildContactAddress()
     */
    public T buildContactAddress()
    {
        T addr = getNewContactAddress();
        // Every address gets this factory's alias, which is null if none was set.
        addr.setTmAlias(m_strTmAlias);
        return addr;
    }

    /**
     * Getter for the Transport Mode Alias-name.<br>
     * @return the Transport Mode Alias-name
     */
    public String getTmAlias()
    {
        return m_strTmAlias;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory#getStorageDelegate(Class)
     */
    public Object getStorageDelegate(Class sdClass) throws Exception
    {
        JPackage pack = new JPackage(sdClass);
        StringBuffer sb = new StringBuffer();
        sb.append(pack.getName());
        sb.append('.');
        sb.append(getPrefixStorageDelegate());
        sb.append(pack.getClassName());
        // The delegate class name is the same package plus the prefix and the simple name. For
        // example, package a.b, prefix "Sms" and class X give a.b.SmsX. It must have a public
        // no-arg constructor.
        return Class.forName(sb.toString()).newInstance();
    }

    /**
     * Return the prefix for the classname of the storage delegate.
     * @return the prefix for the classname of the storage delegate
     */
    public abstract String getPrefixStorageDelegate();

    /**
     * @see com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory#getGuiContext()
     */
    public IContactAddressGuiContext<T> getGuiContext()
    {
        if (m_guiContext == null)
        {
            m_guiContext = buildGuiContext();
            // Icons come from the bundle for the default locale, so they are loaded once
            // regardless of later locales.
            m_guiContext.setSmallIcon(getBundle().getIcon("icon16x16"));
            m_guiContext.setBigIcon(getBundle().getIcon("icon32x32"));
        }
        return m_guiContext;
    }

    /**
     * Builds and returns the ContactAddressGuiContext.
     * @return the ContactAddressGuiContext
     */
    protected abstract ContactAddressGuiContext<T> buildGuiContext();

    /**
     * Creates a new {@link com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress}.<br>
     * @return the {@link com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress}
     */
    protected abstract T getNewContactAddress();

    /**
     * Returns a new component class instance for the GUI as Swing-component.<br>
     * A derived class also may return <code>null</code>.
     *  
     * @param host the Factory's host
     * @return the {@link AbstractContactAddressGUISwing}-extended JComponent 
     */
    protected abstract AbstractContactAddressGUISwing<T> getSwingGUIComponent(IContactAddressFactoryHost host);
}
