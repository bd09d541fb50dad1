package com.lordevik.tt.genSrv.Services.ProfileManager;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements the "ProfileManager" service to perform the profile management
 * task. A profile is like a configuration for a component in the system. Each
 * profile must be a unique key. <br>
 * This Service saves the profiles using a directory an object if it is an
 * object, or using a special format if the object implement the methods of the
 * <code>IProfileValue</code> interface.
 * 
 */
public class ProfileManager extends RemoteService implements IProfileManager
{
    /** Place holder for a null string key. */
    private static final String NULL_INSTANCE = "null_ProfileManager_";

    /** Debug level for printed output. */
    public final static long DEBUG_LEVEL = 1;
    /** The field in the ini file of this service for the serial file. */
    private final static String IDINI_SERIALFILE = "serialFile";

    /** The field in the ini file of this service for the profile directory. */
    private final static String IDINI_PROFILES_DIR = "profilesDirectory";

    /** The store of Profiles to save. */
    private HashMap m_mapStrClassToInstance;

    /** The file to store the profiles if serial file is used */
    private File m_serialFile;

    /** The file to store the profiles if a profile directory is used */
    private File m_directory = null;

    /**
     * Parameterless constructor
     */
    public ProfileManager() throws RemoteException
    {
        super();
    }

    // Implements IProfileManager
    @Override
    public synchronized Profile getProfile(Profile profile,
                                           String strInstance)
    {
        // Only the class of the passed profile is used to choose the stored one; its contents are
        // ignored. A profile missing from memory is created empty and is not written to disk until
        // a value changes.
        String strProfileClass = profile.getClass().getName();
        debug("Get profile " + strProfileClass + "(" + strInstance + ")");
        HashMap mapInstances = getMapInstance(strProfileClass);
        return getProfileInstance(strInstance, strProfileClass, mapInstances);
    }

    /**
     * Returns the stored profile for the instance, creating it if absent. The class needs a public
     * no-argument constructor. If the class cannot be loaded or built, IllegalStateException is
     * thrown and nothing is added to the map. A null instance is a valid key.
     */
    private Profile getProfileInstance(final String strInstance,
                                       final String profileClazz,
                                       final HashMap mapInstances)
    {
        Profile p = (Profile) mapInstances.get(strInstance);
        if (p == null)
        {
            debug("Creating instance " + strInstance);
            // we need to instanciate the class profile.
            try
            {
                Class clazz = Class.forName(profileClazz);
                p = (Profile) clazz.newInstance();
                p.setInstance(strInstance);
            } catch (Exception ex)
            {
                logEvent(ex);
                throw new IllegalStateException("CAN NOT load class of Profile "
                        + profileClazz + " " + ex);
            }
            mapInstances.put(strInstance, p);
        }
        return p;
    }

    /**
     * Returns the per-class map from instance name to Profile, adding an empty one on first use.
     * m_mapStrClassToInstance must already be set, which init ensures before any directory read.
     */
    private HashMap getMapInstance(final String strProfileName)
    {
        HashMap mapInstances = (HashMap) m_mapStrClassToInstance
                .get(strProfileName);
        if (mapInstances == null)
        {
            // A profile with this name has never been asked so far.
            // We add it to the main HashMap
            debug("Creating profile " + strProfileName);
            mapInstances = new HashMap();
            m_mapStrClassToInstance.put(strProfileName, mapInstances);
        }
        return mapInstances;
    }

    // Implements IProfileManager
    @Override
    public synchronized Profile getProfile(Class profileClass, String strInstance)
    {
        // Non-Profile classes are rejected here. Otherwise the caller would get the resulting
        // ClassCastException wrapped in an IllegalStateException.
        if (!Profile.class.isAssignableFrom(profileClass))
        {
            throw new IllegalArgumentException("invalid profile class "
                    + profileClass);
        }
        try
        {
            // This new instance only carries the class name to the other getProfile.
            return getProfile((Profile) profileClass.newInstance(), strInstance);
        } catch (Exception ex)
        {
            logEvent(ex);
            throw new IllegalStateException("loading " + profileClass.getName()
                    + " " + ex);
        }
    }

    // Implements IProfileManager
    @Override
    public synchronized void profileChanged(final String profileClass,
                                            final String profileInstance,
                                            final String key,
                                            final Serializable value)
    {
        // A profile whose instance name is "??" is not stored; the change is only logged.
        if ("??".equals(profileInstance))
        {
            debug("Try to modify a profile without name. " + "Profile class : "
                    + profileClass + "(" + profileInstance + ") : " + key
                    + "=>" + value + ")");
        } else
        {
            debug("notifyChange " + profileClass + "(" + profileInstance
                    + ") : " + key + "=>" + value + ")");
            HashMap mapInstances = getMapInstance(profileClass);
            Profile localProfile = getProfileInstance(
                    profileInstance, profileClass, mapInstances);
            // The manager's copy has no connection, so this only updates the map and does not loop
            // back into profileChanged.
            localProfile.putProfileValue(key, value);
            // In directory mode only the changed key's file is rewritten. Otherwise the whole map
            // is serialized to the single file on every change.
            if (m_directory != null)
            {
                try
                {
                    File dir = getDirectory(
                            getDirectory(m_directory, profileClass),
                            profileInstance);
                    writeValueToFile(value, dir, key);
                } catch (IOException e)
                {
                    handleIOException(e);
                }
            }
            else
            {
                writeSerialFile();
            }
        }
    }

    /**
     * Notifies a change of a value in the profile; delegates to
     * <code>profileChanged</code>.
     * 
     * @param p -
     *          the modified profile.
     * @param key -
     *          the key used to set the value.
     * @param value -
     *          the value.
     */
    @Override
    public void notifyChange(Profile p, Object key, Object value)
    {
        // The class name and instance are derived from the profile. A value that is not
        // Serializable throws ClassCastException. Locking comes from profileChanged.
        profileChanged(p.getClass().getName(), p.getInstance(), key.toString(),
                (Serializable) value);
    }

    // Implements IProfileManager
    @Override
    public synchronized void removeProfile(final String profileClass,
                                           final String profileInstance)
            throws RemoteException
    {
        debug("removing profile " + profileClass + ", " + profileInstance);
        HashMap mapInstances = getMapInstance(profileClass);
        // Disk is touched only if the instance was held in memory. In directory mode the key files
        // are deleted, but the instance directory and any subdirectories remain.
        if (mapInstances.remove(profileInstance) != null)
        {
            if (m_directory != null)
            {
                try
                {
                    File dir = getDirectory(
                            getDirectory(m_directory, profileClass),
                            profileInstance);
                    File[] files = dir.listFiles();
                    for (int i = 0; i < files.length; i++)
                    {
                        File file = files[i];
                        if (file.isFile())
                        {
                            file.delete();
                        }
                    }
                } catch (IOException e)
                {
                    handleIOException(e);
                }
            }
            else
            {
                writeSerialFile();
            }
        }
    }
    
    // Implements IProfileManager
    @Override
    public synchronized void removeProfile(final String profileClass,
                                           final String profileInstance,
                                           final String key) throws RemoteException
    {
        debug("removing profile key " + profileClass + ", " + profileInstance + ", " + key);
        HashMap mapInstances = getMapInstance(profileClass);
        // Looking up an unknown class or instance creates an empty profile in memory. The removal
        // then finds no key and writes nothing.
        Profile localProfile = getProfileInstance(profileInstance,
                                                       profileClass,
                                                       mapInstances);
        if (localProfile.removeValue(key) != null)
        {
            if (m_directory != null)
            {
                try
                {
                    File dir = getDirectory(
                            getDirectory(m_directory, profileClass),
                            profileInstance);
                    File file = getFile(dir, key);
                    file.delete();
                } catch (IOException e)
                {
                    handleIOException(e);
                }
            }
            else
            {
                writeSerialFile();
            }
        }
    }

    /**
     * Helper method for internal messages : default debug level.
     * 
     * @param s
     *          the string
     */
    private void debug(String s)
    {
        debug(DEBUG_LEVEL, s);
    }

    /**
     * Initializes this Service, throwing an exception if the initialization
     * fails for any reason.
     * 
     * @param c -
     *          the ServiceContext
     * @param parent -
     *          the parent server.
     * @throws ServiceInitialisationException
     *           if the initialisation fails.
     */
    @Override
    public void init(ServiceContext c, RemoteService parent)
            throws ServiceInitialisationException
    {
        setId(IProfileManager.ID_SERVICE);
        super.init(c, parent);
        // Gets the file name from the properties file
        try
        {
            // Order matters here. The map must exist, loaded from the serial file or empty, before
            // readFromDirectory adds to it. Directory values then overwrite same-named keys from
            // the serial file. Everything is written back in directory form and the serial file is
            // deleted, so from then on only the directory is used.
            PropertyReader rdr = getPropertyReader();
            m_serialFile = new File(rdr.getAsFileName(IDINI_SERIALFILE));
            if (m_serialFile.exists())
            {
                // Reads the profiles from this file.
                readSerialFile();
            } else
            {
                // Noting exists create a HashMap
                m_mapStrClassToInstance = new HashMap();
            }
            // Check if we have to read from a directory
            if (rdr.getAsString(IDINI_PROFILES_DIR, null) != null)
            {
                // A non-null m_directory switches profileChanged and removeProfile to per-key
                // files. Any failure in this block aborts init with
                // ServiceInitialisationException.
                m_directory = rdr.getDirectory(IDINI_PROFILES_DIR, null,
                                               null, true);
                readFromDirectory();
                // Now save the file in new format
                saveToDirectory();
                // Now we've saved to directory then we can remove m_serialFile
                m_serialFile.delete();
            }
        } catch (Exception ex)
        {
            logEvent(ex);
            throw new ServiceInitialisationException(getIdLocal(), ex);
        }
    }

    /**
     * Reads one key file. Names ending in ".ipv" hold a text header, "class=<name>" then
     * "version=<n>", followed by data decoded by a new instance of that class. Other files hold
     * one serialized object. Any read or decode failure returns null, and the caller then skips
     * the key.
     */
    private Object readValueFromFile(final File f)
    {
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(f);
            if (f.getName().endsWith(".ipv"))
            {
                BufferedReader rdr = new BufferedReader(
                        new InputStreamReader(fis));
                Class clazz = null;
                int version = 0;
                String str = rdr.readLine();
                if (str == null || !str.startsWith("class="))
                    throw new IOException("Bad file format, expected class=<class> GOT " + str);
                // The class is named in the file, so it must be on the classpath and have a public
                // no-argument constructor.
                clazz = Class.forName(str.substring("class=".length()));
                str = rdr.readLine();
                if (str == null || !str.startsWith("version="))
                    throw new IOException("Bad file format, expected version=<int> GOT " + str);
                version = Integer.parseInt(str.substring("version=".length()));
                IProfileValue value = (IProfileValue) clazz.newInstance();
                try
                {
                    // Decoding continues on the same reader, just after the two header lines. It
                    // receives the version stored on disk, which can differ from the class's
                    // current getVersion.
                    value.decode(rdr, version);
                } catch (Exception ex)
                {
                    String s = "Error reading profile " + f.getAbsolutePath();
                    s += " caused by " + ex + " [see NEXT exception stacktrace]";
                    logEvent(new Exception(s));
                    logEvent(ex);
                    // A bad body is logged as a summary with the path and then as the cause. The
                    // key is dropped instead of failing the whole load.
                    value = null;
                }
                return value;
            } else
            {
                ObjectInputStream ois = new ObjectInputStream(
                        new BufferedInputStream(fis));
                return ois.readObject();
            }
        } catch (IOException e)
        {
            handleFileException(e, f);
            return null;
        } catch (ClassNotFoundException e)
        {
            handleFileException(e, f);
            return null;
        } catch (InstantiationException e)
        {
            handleFileException(e, f);
            return null;
        } catch (IllegalAccessException e)
        {
            handleFileException(e, f);
            return null;
        } finally
        {
            if (fis != null)
                try
                {
                    fis.close();
                } catch (IOException e)
                {
                    // nothing
                }
        }
    }

    private void handleFileException(Exception e, File f)
    {
        debug("[Error] Can't read from file: " + f.getAbsolutePath());
        debug(e, Log.EXCEPTION, this);
        logEvent(e);
    }

    /**
     * Writes a value into the file named after the key in the given directory:
     * "key.ipv" in the text format for an IProfileValue, "key" serialized
     * otherwise.
     */
    private void writeValueToFile(final Serializable value,
                                  final File dir,
                                  final String key)
    {
        // Both possible file forms for the key are removed first so that only one remains.
        // Otherwise readFromDirectory would load "key" and "key.ipv", strip both to the same key,
        // and let whichever was listed last win.
        File f1 = null;
        File f2 = null;
        File file = null;
        try
        {
            f1 = getFile(dir, key + ".ipv");
            f1.delete();
            f2 = getFile(dir, key);
            f2.delete();
        } catch (IOException e1)
        {
            logEvent(e1);
            return;
        }
        if (value instanceof IProfileValue)
            file = f1;
        else
            file = f2;
        FileOutputStream fos = null;
        BufferedWriter fw = null;
        try
        {
            fos = new FileOutputStream(file);
            if (value instanceof IProfileValue)
            {
                IProfileValue profVal = (IProfileValue) value;
                fw = new BufferedWriter(new OutputStreamWriter(fos));
                fw.write("class=" + profVal.getClass().getName());
                fw.newLine();
                fw.write("version=" + profVal.getVersion());
                fw.newLine();
                // The header goes through the writer, but encode writes straight to the byte
                // stream. The writer must be flushed first, or its buffered header would land
                // after the encoded data.
                fw.flush();
                profVal.encode(fos);
                fw.flush();
            } else
            {
                ObjectOutputStream oos = new ObjectOutputStream(
                        new BufferedOutputStream(fos));
                oos.writeObject(value);
                oos.flush();
            }
        } catch (IOException e)
        {
            // Write failures are only logged; the in-memory value is already set.
            logEvent(e);
        } finally
        {
            if (fw != null)
                try
                {
                    fw.close();
                } catch (IOException e)
                {
                    // nothing
                }
            if (fos != null)
                try
                {
                    fos.close();
                } catch (IOException e)
                {
                    // nothing
                }
        }
    }

    // Loads the profiles from the directory tree: class / instance / key
    private void readFromDirectory()
    {
        // The layout is class-name directory / instance directory / one file per key. Loose files
        // at the class and instance levels are ignored, and the NULL_INSTANCE directory name maps
        // back to a null instance.
        debug("read profiles from directory " + m_directory);
        File[] files = m_directory.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            if (file.isDirectory())
            {
                String strClass = file.getName();
                HashMap map = getMapInstance(strClass);
                File[] filesProfile = file.listFiles();
                for (int j = 0; j < filesProfile.length; j++)
                {
                    File fileInstance = filesProfile[j];
                    if (fileInstance.isDirectory())
                    {
                        String instance = fileInstance.getName();
                        if (instance.equals(NULL_INSTANCE))
                            instance = null;
                        Profile p = null;
                        try
                        {
                            p = getProfileInstance(instance, strClass, map);
                        } catch (IllegalStateException ex)
                        {
                            logEvent(ex);
                            // A class that cannot be loaded fails for every instance, so the rest
                            // of this class directory is skipped.
                            break;
                        }
                        File[] keyFiles = fileInstance.listFiles();
                        for (int k = 0; k < keyFiles.length; k++)
                        {
                            File keyFile = keyFiles[k];
                            String key = keyFile.getName();
                            Object value = readValueFromFile(keyFile);
                            if (value != null)
                            {
                                if (key.endsWith(".ipv"))
                                {
                                    StringBuffer sb = new StringBuffer(key);
                                    // Strips the four-character ".ipv" suffix; for example,
                                    // "colour.ipv" (10 characters) becomes "colour".
                                    sb.setLength(sb.length() - 4);
                                    key = sb.toString();
                                }
                                // The manager's copy has no connection, so this only fills the
                                // map.
                                p.putProfileValue(key, (Serializable) value);
                            }
                        }
                    }
                }
            }
        }
    }

    // Writes every profile value into the directory tree
    private void saveToDirectory() throws IOException
    {
        // Writes every key of every instance. A null instance goes under NULL_INSTANCE through
        // getDirectory.
        Iterator it = m_mapStrClassToInstance.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            String strClass = (String) entry.getKey();
            File dir = getDirectory(m_directory, strClass);
            HashMap mapInstances = (HashMap) entry.getValue();
            Iterator iter = mapInstances.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entInstance = (Map.Entry) iter.next();
                String instance = (String) entInstance.getKey();
                Profile p = (Profile) entInstance.getValue();
                File dirInst = getDirectory(dir, instance);
                Iterator itProf = p.entrySet().iterator();
                while (itProf.hasNext())
                {
                    Map.Entry pEntry = (Map.Entry) itProf.next();
                    String key = (String) pEntry.getKey();
                    Serializable value = (Serializable) pEntry.getValue();
                    writeValueToFile(value, dirInst, key);
                }
            }
        }
    }

    /**
     * Get the directory in the parent for dir, creating it if needed.
     */
    private File getDirectory(final File parent, final String dir)
            throws IOException
    {
        // A null instance is stored under NULL_INSTANCE, which readFromDirectory turns back into
        // null. An existing plain file with the same name gives an IOException.
        String name = dir == null ? NULL_INSTANCE : dir;
        checkName(parent, name);
        File f = new File(parent, name);
        if (f.exists())
        {
            if (f.isDirectory())
                return f;
            throw new IOException("can not create directory " + parent + "/"
                    + dir);
        }
        f.mkdir();
        return f;
    }

    /**
     * Get the file in the parent for file.
     */
    private File getFile(final File parent, final String file)
            throws IOException
    {
        // Returns the path without creating it; an existing directory of that name is refused.
        checkName(parent, file);
        File f = new File(parent, file);
        if (f.exists() && f.isDirectory())
        {
            throw new IOException("can not create file " + parent + "/" + file);
        }
        return f;
    }

    /**
     * Checks that a name denotes a single entry directly inside the parent.
     */
    private static void checkName(final File parent, final String name)
            throws IOException
    {
        // Class, instance and key names each become a single path element. ".", ".." and names
        // containing '/' or the platform separator would leave the parent directory, so they are
        // refused.
        if (name.equals(".") || name.equals("..") || name.indexOf('/') >= 0
                || name.indexOf(File.separatorChar) >= 0)
        {
            throw new IOException("invalid name " + name + " in " + parent);
        }
    }

    // Read the serialized object from the disk
    private void readSerialFile()
    {
        try
        {
            // The file holds the whole class-to-instance map. A read failure is logged and
            // replaced by an empty map, so startup continues without the old profiles.
            m_mapStrClassToInstance = (HashMap) SerializationUtilities
                    .readFromFile(m_serialFile);
        } catch (Exception e)
        {
            logEvent(e);
            debug("WARNING: Can not read from file " + m_serialFile);
            // Noting in the file so create a void HashMap.
            m_mapStrClassToInstance = new HashMap();
        }
    }

    // Save the serialized object to the disk
    private void writeSerialFile()
    {
        try
        {
            // Rewrites the complete map each time, not only the changed key.
            SerializationUtilities.writeToFile(m_mapStrClassToInstance,
                    m_serialFile);
        } catch (IOException e)
        {
            handleIOException(e);
        }
    }

    private void handleIOException(IOException e)
    {
        debug("Exception saving Profile (see log file)" + e);
        logEvent(2, e);
    }
    
    /**
     * Returns the proxy through which events may be dispatched to registered
     * listeners. May return null if the service does not support events.
     * @return the event dispatcher proxy.
     */
    @Override
    public IRemoteEventDispatcherProxy getDispatcherProxy() {
        // This service dispatches no events.
        return null;
    }
}
