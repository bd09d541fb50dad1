package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.IMediator;
import com.lordevik.tt.genSrv.Components.Utilities.IMediatorProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A provider of identity based mediator.
 */
public class MediatorProvider implements IMediatorProvider
{
    /**
     * Mediators by key.
     */
    private Map m_mediatorMap = new HashMap();
    /**
     * Returned by getMediator for any key with no entry in the map, so lookups never return null.
     */
    private IMediator m_defaultMediator = new DefaultMediator();

    /**
     * Private constructor this cannot be used to create a IMediatorProvider.
     */
    private MediatorProvider()
    {
    }

    /**
     * Construct a mediator data provider instance from a PropertyReader.
     * @param reader The property reader.
     * @param dataKey The property key that gives the list of mediators.
     */
    public MediatorProvider( PropertyReader reader, final String dataKey) throws PropertyException
    {
        // Each group's master value must have the form "key:className". The key becomes the map
        // key and the class is instantiated through its no-argument constructor.
        PropertyReader.PropertyGroup[] grps = reader.getAsGroups(dataKey);
        for(int i=0;i<grps.length;i++)
        {
            String strLine = grps[i].getMasterValue();
            StringTokenizer st = new StringTokenizer(strLine, ":");
            // StringTokenizer skips empty tokens, so a line like "key:" or "::" also counts wrong
            // here. A class name holding a further ':' would give three tokens and is rejected.
            if (st.countTokens() != 2)
            {
                throw new PropertyException(reader,
                                            dataKey + "." + i,
                                            "\"propsKey\":\"mediator class name\"",
                                            "bad format");
            }
            String strProviderName = st.nextToken();
            String strImplName = st.nextToken();
            IMediator theMediator;
            try
            {
                Class clazz = Class.forName(strImplName);
                theMediator = (IMediator)clazz.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                // Every loading failure is reported against the index of the offending entry,
                // dataKey.i, so the bad configuration line can be found.
                throw new PropertyException(reader,
                                            dataKey + "." + i,
                                            "\"propsKey\":\"mediator class name\"",
                                            "ClassNotFoundException " + e.toString());
            }
            catch (InstantiationException e)
            {
                throw new PropertyException(reader,
                                            dataKey + "." + i,
                                            "\"propsKey\":\"mediator class name\"",
                                            "InstanciationException " + e.toString());
            }
            catch (IllegalAccessException e)
            {
                throw new PropertyException(reader,
                                            dataKey + "." + i,
                                            "\"propsKey\":\"mediator class name\"",
                                            "IllegalAccessException " + e.toString());
            }
            // If a key appears twice in the configuration, the later entry replaces the earlier
            // one.
            m_mediatorMap.put(strProviderName,theMediator);
        }
    }

    /**
     * Get the IMediator instance for the given data provider key.
     * @param key The data provider key.
     * @return The IMediator instance for the given key. Never returns null.
     */
    public IMediator getMediator(Object key)
    {
        IMediator theMediator = (IMediator)m_mediatorMap.get(key);
        if (theMediator == null)
        {
            return getDefaultMediator();
        }
        else
        {
            return theMediator;
        }
    }

    /**
     * Set the IMediator instance for the given data provider key.
     * @param key The data provider key.
     * @param mediator The IMediator instance.
     * @param overwrite if true then any existing mapping is replaced by this new value. If false this value is only inserted if one doesn't already exist.
     * @return previous mediator, or null if none was replaced.
     */
    public IMediator setMediator(Object key, IMediator mediator, boolean overwrite)
    {
        if ( overwrite)
        {
            return (IMediator)m_mediatorMap.put(key,mediator);
        }
        else
        {
            // With overwrite false an existing mapping is kept, and null is returned just as when
            // nothing was mapped before.
            if ( m_mediatorMap.containsKey(key))
            {
                // one is already present let us do nothing
                return null;
            }
            return (IMediator)m_mediatorMap.put(key,mediator);
        }
    }

    /**
     * Get the default IMediator.
     * @return The default IMediator that should be used when no associated mediator has been found.
     */
    public IMediator getDefaultMediator()
    {
        return m_defaultMediator;
    }
}
