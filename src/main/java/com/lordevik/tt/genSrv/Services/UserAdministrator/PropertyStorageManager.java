package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is used to manage properties storage.<br>
 * Properties are sent to configured plugins, which may store them elsewhere (for example in the database
 * through the plugin PkfParkFDPStorer).<br>
 * <br>
 * Properties not handled by any plugin are managed by this class, stored in the serialized file.<br>
 */
public class PropertyStorageManager
{
    /**
     * Interface and an abstract class are given to receive all informations about saving/loading/deleting data to/from a
     * database implementation point of view.<br>
     * <br>
     * The class of each implementation must be set in a [plugin] group of the configuration.<br>
     */
    public interface Plugin
    {
        public void init(PropertyReader rdr, HostContext host) throws Exception;

        public boolean migrate(Map map, Transaction tr) throws Exception;

        public void end();

        /**
         * Save the given object (value) with the given key in the dependence identified by the given owner (id).<br>
         *
         * @param id identifier of the owner.
         * @param key identifier of the value.
         * @param value object to save.
         * @param transac
         * @return
         * @throws Exception
         */
        public boolean save(Object id, Object key, Object value, Transaction transac) throws Exception;

        /**
         * Load all saved objects for the dependence identified by the given owner (id).<br>
         * Given map is filled with all data loaded (key, value).<br>
         *
         * @param id identifier of the owner.
         * @param map to fill.
         * @throws Exception
         */
        public void load(Object id, Map map) throws Exception;

        /**
         * Delete all data for the dependence identified by the given owner (id).<br>
         *
         * @param id identifier of the owner.
         * @param transac
         * @throws Exception
         */
        public void deleteAll(Object id, Transaction transac) throws Exception;

        /**
         * Delete the data identified by the given key, for the dependence identified by the given owner (id).<br>
         *
         * @param id identifier of the owner.
         * @param key identifier of the data to delete.
         * @param transac
         * @throws Exception
         */
        public void delete(Object id, Object key, Transaction transac) throws Exception;

        /**
         * Called when a dependence has been deleted to remove data for this dependence.<br>
         *
         * @param obj the deleted dependence.
         * @param transac
         * @throws Exception
         */
        public void deleteDependence(Object obj, Transaction transac) throws Exception;

        /**
         * Called when a dependence has been modified in order to update data associated to the dependence.<br>
         *
         * @param obj the modified dependence.
         * @param transac
         * @throws Exception
         */
        public void updateDependence(Object obj, Transaction transac) throws Exception;
    }

    /**
     * Abstract class used to allow modules to override only required methods.<br>
     * All methods in this class do nothing, except save and migrate which return false (the former so that a PropertyStorageManager
     * knows if it should continue its process, and the 2nd so that a PropertyStorageManager knows if some work got done and if it
     * should then write the properties serialization file again).
     */
    public abstract static class PluginAdapter implements Plugin
    {
        public void delete(Object id, Object key, Transaction transac) throws Exception
        {
        }

        public void deleteAll(Object id, Transaction transac) throws Exception
        {
        }

        public void deleteDependence(Object dependence, Transaction transac) throws Exception
        {
        }

        public void updateDependence(Object dependence, Transaction transac) throws Exception
        {
        }

        public void end()
        {
        }

        public void init(PropertyReader rdr, HostContext host) throws Exception
        {
        }

        public void load(Object id, Map map) throws Exception
        {
        }

        /**
         * false means nothing migrated, so the caller rolls back and does not rewrite the file.
         */
        public boolean migrate(Map map, Transaction tr) throws Exception
        {
            return false;
        }

        /**
         * false passes the value on to the next plugin, and in the end to the serialized file.
         */
        public boolean save(Object id, Object key, Object value, Transaction transac) throws Exception
        {
            return false;
        }
    }

    /**
     * identifier in the initialization file for a plugin.
     */
    private static final String IDINI_PLUGIN = "plugin";

    /**
     * identifier in the initialization file for the serialized file name.
     */
    private static final String IDINI_SERIALFILE = "serialFile";

    /**
     * Plugins that handle different storage depending on the user.
     */
    private List<Plugin> m_plugins;

    /**
     * Associated serialized file.
     */
    private File m_serialFile;

    /**
     * HostContext (Database information, Trace manager...)
     */
    private HostContext m_host;

    /**
     * Structures which contains objects (couple object + key) not handled by plugins : created by reading serialized file,
     * and used to send serialized data to plugins.<br>
     * This structure will be saved again in the serialized file if an existing plugin has done some migration.
     */
    private Map m_defaultMap;

    /**
     * Reads the file before plugins are created because migrate reads m_defaultMap. All migrations
     * share one transaction: it is committed only if at least one plugin reports work done.
     */
    public void init(PropertyReader rdr, String strRoot, HostContext host) throws ModuleLoadException, PropertyException
    {
        PropertyReader myRdr = new PropertyReader(rdr, strRoot);
        m_host = host;

        m_serialFile = new File(myRdr.getAsFileName(IDINI_SERIALFILE));
        File dir = m_serialFile.getParentFile();
        if (dir != null)
        {
            // Makes sure the file can be written even on first start.
            dir.mkdirs();
        }
        readDefaultSerialFile();

        PropertyReader.PropertyGroup grps[] = myRdr.getAsGroups(IDINI_PLUGIN);
        m_plugins = new ArrayList<Plugin>(grps.length);

        int i = 0;
        boolean migDone = false;
        Transaction tr = null;
        try
        {
            tr = m_host.getDb().getTransaction();
            tr.initTransaction();
            for (; i < grps.length; i++)
            {
                Plugin plugin = (Plugin) grps[i].getMasterValueAsClass().newInstance();
                PropertyReader pluginRdr = grps[i].getPropertyReader();
                plugin.init(pluginRdr, m_host);
                // migrate is called on every plugin; migDone records whether any of them did
                // work.
                migDone = plugin.migrate(m_defaultMap, tr) || migDone;
                m_plugins.add(plugin);
            }
            if (migDone)
            {
                tr.commit();
                // The file is written while the map still holds any changes made by migration.
                writeDefaultSerialFile();
            }
            else
            {
                tr.rollback();
            }
            // reload the serialized file to discard changes made to the map by migration plugins.
            readDefaultSerialFile();
        }
        catch (PropertyException ex)
        {
            try
            {
                tr.rollback();
            }
            catch (SQLException e)
            {
                // nothing special
            }
            throw ex;
        }
        catch (Exception ex)
        {
            m_host.logEvent(ex);
            try
            {
                tr.rollback();
            }
            catch (SQLException e)
            {
                // nothing special
            }
            // i still points at the plugin that failed, so its group key names the module in the
            // error.
            throw new ModuleLoadException(grps[i].getKey(), ex);
        }
        finally
        {
            if (tr != null)
            {
                tr.close();
            }
        }
    }

    public void end()
    {
        for (Plugin plugin : m_plugins)
        {
            plugin.end();
        }
    }

    /**
     * Given objects are sent to each plugin (until one is successful) to be saved as dependence (id).<br>
     * Given map is not modified.<br>
     *
     * @param id identifier of dependence
     * @param map data to save (key, value)
     * @param transac
     * @throws PropertyStorageException - when an error occurs.
     */
    public void save(Object id, Map map, Transaction transac) throws PropertyStorageException
    {
        try
        {
            // Only entries no plugin accepted end up here; they replace everything stored for id
            // in the file.
            Map notHandled = new HashMap();
            for (Iterator itMap = map.entrySet().iterator(); itMap.hasNext();)
            {
                Map.Entry entry = (Map.Entry) itMap.next();
                saveOneElement(id, entry.getKey(), entry.getValue(), transac, notHandled);
            }
            writeNotHandled(id, notHandled);

        }
        catch (Exception ex)
        {
            m_host.logEvent(ex);
            throw new PropertyStorageException(ex);
        }

    }

    /**
     * Given key + value are sent to each plugin (until one is successful) to be saved as dependence (id).<br>
     * If no success, then record in the saved file.<br>
     *
     * @param id The name of the dynamic property (ex : FDP)
     * @param key object of the dynamic property (filter name)
     * @param value value of the object
     * @param transac
     * @throws PropertyStorageException - when an error occurs.
     */
    public void saveElement(Object id, Object key, Object value, Transaction transac) throws PropertyStorageException
    {
        try
        {
            // Starts from what is already in the file for id, so other unhandled keys are kept.
            Map notHandled = (Map) m_defaultMap.get(id);
            if (notHandled == null)
            {
                notHandled = new HashMap();
            }
            saveOneElement(id, key, value, transac, notHandled);
            writeNotHandled(id, notHandled);

        }
        catch (Exception ex)
        {
            m_host.logEvent(ex);
            throw new PropertyStorageException(ex);
        }

    }

    /**
     * a single element (couple key+value) is sent to each plugin (until one is successful) to be saved as dependence (id).<br>
     * If no success, the key is recorded in the given not handled map.<br>
     *
     * @param id identifier of dependence
     * @param key mapping object for a dynamic property
     * @param value object to be saved
     * @param transac
     * @param notHandled data not saved.
     * @throws Exception
     */
    private void saveOneElement(Object id, Object key, Object value, Transaction transac, Map notHandled) throws Exception
    {
        boolean done = false;
        // Plugins are tried in configuration order, and the first that returns true wins, so order
        // decides ownership.
        for (Plugin plugin : m_plugins)
        {
            if (plugin.save(id, key, value, transac))
            {
                done = true;
                break;
            }
        }
        if (!done)
        {
            notHandled.put(key, value);
        }
    }

    /**
     * This method, based on given data, will fill the serialized file for the dependence 'id' (Note : if given map is empty or null,
     * then the entry will be deleted).
     *
     * @param id the dependence
     * @param notHandled map to be saved
     */
    private void writeNotHandled(Object id, Map notHandled)
    {
        // An empty result removes the id entry so the file holds no empty maps.
        if (notHandled == null || notHandled.isEmpty())
        {
            m_defaultMap.remove(id);
        }
        else
        {
            m_defaultMap.put(id, notHandled);
        }
        writeDefaultSerialFile();
    }

    /**
     * Load data for the given dependence (id) for each plugin.<br>
     * Then merge with data in the serialized file.<br>
     *
     * @param id identifier of dependence.
     * @return the loaded map.
     * @throws PropertyStorageException
     */
    public Map load(Object id) throws PropertyStorageException
    {
        try
        {
            HashMap map = new HashMap();

            // File data goes in first; plugins may then add to or replace those entries with
            // database data.
            Map mapDef = (Map) m_defaultMap.get(id);
            if (mapDef != null)
            {
                map.putAll(mapDef);
            }
            Iterator<Plugin> itPlugin = m_plugins.iterator();
            while (itPlugin.hasNext())
            {
                Plugin plugin = itPlugin.next();
                plugin.load(id, map);
            }
            return map;
        }
        catch (Exception ex)
        {
            m_host.logEvent(ex);
            throw new PropertyStorageException(ex);
        }

    }

    /**
     * Delete properties for the dependence (id), in every plugins and in the serialized file.<br>
     *
     * @param id identifier of dependence.
     * @param transac
     * @throws PropertyStorageException
     */
    public void deleteAll(Object id, Transaction transac) throws PropertyStorageException
    {
        try
        {
            for (Plugin plugin : m_plugins)
            {
                plugin.deleteAll(id, transac);
            }
            // The file is rewritten only when it actually held data for id.
            if (m_defaultMap.remove(id) != null)
            {
                writeDefaultSerialFile();
            }
        }
        catch (Exception ex)
        {
            m_host.logEvent(ex);
            throw new PropertyStorageException(ex);
        }
    }

    public void deleteElement(Object id, Object key, Transaction transac) throws PropertyStorageException
    {
        try
        {
            for (Plugin plugin : m_plugins)
            {
                plugin.delete(id, key, transac);
            }
            Map map = (Map) m_defaultMap.get(id);
            // Drops the id entry once its last key is gone, as writeNotHandled does.
            if ((map != null) && (map.remove(key) != null))
            {
                if (map.isEmpty())
                {
                    m_defaultMap.remove(id);
                }
                writeDefaultSerialFile();
            }
        }
        catch (Exception ex)
        {
            m_host.logEvent(ex);
            throw new PropertyStorageException(ex);
        }
    }

    /**
     * Delete dependence data in every plugin.<br>
     *
     * @param obj dependence entity to delete.
     * @param transac
     * @throws PropertyStorageException
     */
    public void deleteDependence(Object obj, Transaction transac) throws PropertyStorageException
    {
        try
        {
            for (Plugin plugin : m_plugins)
            {
                plugin.deleteDependence(obj, transac);
            }
        }
        catch (Exception ex)
        {
            m_host.logEvent(ex);
            throw new PropertyStorageException(ex);
        }
    }

    /**
     * Update dependence data, in every plugins.<br>
     * This is called when a dependence has been modified.<br>
     *
     * @param dependence the modified dependence.
     * @param transac
     * @throws PropertyStorageException
     */
    public void updateDependence(Object dependence, Transaction transac) throws PropertyStorageException
    {
        try
        {
            for (Plugin plugin : m_plugins)
            {
                plugin.updateDependence(dependence, transac);
            }
        }
        catch (Exception ex)
        {
            m_host.logEvent(ex);
            throw new PropertyStorageException(ex);
        }
    }

    /**
     * read the serialized file.
     */
    private void readDefaultSerialFile()
    {
        // A missing or unreadable file is replaced by an empty map, which is written at once; an
        // unreadable file is overwritten.
        if (m_serialFile.exists())
        {
            try
            {
                m_defaultMap = (Map) SerializationUtilities.readFromFile(m_serialFile);
                return;
            }
            catch (Exception ex)
            {
                m_host.logEvent(ex);
            }
        }
        m_defaultMap = new HashMap();
        writeDefaultSerialFile();
    }

    /**
     * Write the serialized file.
     */
    private void writeDefaultSerialFile()
    {
        // Write failures are only logged, so memory and file can differ.
        try
        {
            SerializationUtilities.writeToFile(m_defaultMap, m_serialFile);
        }
        catch (IOException ex)
        {
            m_host.logEvent(ex);
        }
    }
}
