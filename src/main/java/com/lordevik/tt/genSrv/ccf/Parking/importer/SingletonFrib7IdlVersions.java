package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/** Singleton keeping the mapping of Frib7 versions vs IDL versions.
 * Frib7&IDL versions are kept in memory (Map), loaded from the db via the MiscServer when connected,
 * otherwise from file.
 */
public class SingletonFrib7IdlVersions {

    /**
     * Null until getOrCreateInstance sets it; buildMapVersionsVsIdls and putVersions read it to
     * decide between server and file.
     */
    private MiscServiceConnection m_miscServiceConnection;
    private Map<String, Collection<String>> m_mapVersionVsIdls = Collections.synchronizedMap(new HashMap<String, Collection<String>>());
    private Object m_lock = new Object();               // used for synched access to the Map
    private static SingletonFrib7IdlVersions m_singleton;
    // when set to true via static method, new Frib7 versions are not stored to the database
    private static boolean worksInRobustMode = false;

    private SingletonFrib7IdlVersions() {
    }

    /** Construct static instance and map Frib7 vs IDL versions (on first call)
     * @param miscServerCnx - connection to MiscServer to access db
     *    @throws Exception indicates that data couldn't be loaded from the MiscServer 
     * @return unique instance
     */
    public static SingletonFrib7IdlVersions getOrCreateInstance(MiscServiceConnection miscServerCnx) throws Exception {
        // The null check and assignment are not synchronized, so two first calls at once can each
        // build an instance and load the map twice.
        if (m_singleton == null) {
            m_singleton = new SingletonFrib7IdlVersions();
            m_singleton.m_miscServiceConnection = miscServerCnx;
            // The instance is published before the map is loaded, so a failure here leaves a
            // non-null singleton with an empty map and later calls will not retry.
            SingletonFrib7IdlVersions.buildMapVersionsVsIdls();
        }
        return m_singleton;

    }

    /** Load all existing Idl and Frib7 versions from db via Misc-Server, or from file if server unreachable */
    public static void buildMapVersionsVsIdls() throws Exception {
        Map<String, Collection<String>> map = null;
        // Requires getOrCreateInstance to have run first; called earlier, m_singleton is null and
        // this line throws NullPointerException.
        if (m_singleton.m_miscServiceConnection.isConnected()) {
            map = m_singleton.m_miscServiceConnection.getAllFrib7Versions();
            // update on disk
            SingletonFrib7IdlVersions.saveInFile(map);
        } else {
            map = SingletonFrib7IdlVersions.loadMapFromFile();
        }
        // Clear and putAll are two separate calls taken outside m_lock, so a reader holding the
        // lock can still see the map empty between them.
        m_singleton.m_mapVersionVsIdls.clear();
        m_singleton.m_mapVersionVsIdls.putAll(map);
    }

    /** Writes [Frib7Version vs Collection of IDLversion] from the Map to file */
    private static void saveInFile(Map<String, Collection<String>> map) {
        try {
            // The path is relative to the working directory, so the file lands wherever the
            // process was started.
            FileOutputStream fos = new FileOutputStream("private/mapVersionVsIdls.ser");
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(map);
            oos.flush();
            // Write errors are swallowed here, so a missing directory only means the fallback file
            // is not refreshed.
            oos.close();
        } catch (Exception ex) {
        }
    }

    /** Loads [Frib7Version vs Collection of IDLversions] from file 
     * @return the map loaded, or an empty map if the file couldn't be read
     */
    private static Map<String, Collection<String>> loadMapFromFile() {
        try {
            FileInputStream in = new FileInputStream("private/mapVersionVsIdls.ser");
            ObjectInputStream ois = new ObjectInputStream(in);
            @SuppressWarnings("unchecked")
            Map<String, Collection<String>> map = (Map<String, Collection<String>>) ois.readObject();
            ois.close();
            return map;
        } catch (Exception ex) {
            return Collections.synchronizedMap(new HashMap<String, Collection<String>>());
        }
    }

    /** Accessor for the unique instance
     * @return the static instance of the class */
    public static SingletonFrib7IdlVersions getCreatedInstance() {
        return m_singleton;
    }

    /** Return the collection of IDL versions mapped to the Frib7 version required
     * @return collection of IDL versions vs the Frib7 version required
     */
    public Collection<String> getIdlVersions(String frib7Version) {
        synchronized (m_lock) {
            // Returns the stored collection itself, not a copy, so callers that modify it change
            // the shared mapping.
            return m_mapVersionVsIdls.get(frib7Version);
        }
    }

    /** Return the Idl version with this Idl prefix 
     * @param frib7Version
     * @param idlIdPrefix - used to select the Idl version with the same prefix
     * @return specific Idl version (major and minor) for this prefix */
    public String getIdlVersion(String frib7Version, String idlIdPrefix) {
        String ret = null;
        synchronized (m_lock) {
            Collection<String> idlVersions = m_mapVersionVsIdls.get(frib7Version);
            if (idlVersions != null) {
                // The loop does not stop at the first match, so with several versions sharing the
                // prefix the last one in collection order wins.
                for(String idlVersion: idlVersions) {
                    if (idlVersion.startsWith(idlIdPrefix)) {
                        ret = idlVersion;
                    }
                }
            }
        }
        return ret;
    }

    /** Puts in the MAP and the db a new set of related Idl versions to be linked to this Frib7 version
     * @param frib7Version sub-version only of mapped Idl
     * @param idlVersions (version & major) for mapping to this Frib7 version
     */ 
    public void putVersions(String frib7Version, Collection<String> idlVersions) {
        synchronized (m_lock) {
            // A version already present is never replaced; the first set of IDL versions seen for
            // it stays for the rest of the process.
            if (exists(frib7Version) == false) {
                // insert in the Map
                Collection<String> col = new LinkedList<String>();
                col.addAll(idlVersions);
                m_mapVersionVsIdls.put(frib7Version, col);
                // update the file
                SingletonFrib7IdlVersions.saveInFile(m_mapVersionVsIdls);
                // update also on the db via the MiscServer
                if (SingletonFrib7IdlVersions.worksInRobustMode == false && m_miscServiceConnection != null) {
                    try {
                        // Server errors are only printed; the map and file keep the new entry even
                        // if the db insert fails, and no retry follows.
                        m_miscServiceConnection.insertFrib7Versions(frib7Version, idlVersions);
                    } catch (AbortedRequestException ex) {
                        ex.printStackTrace();
                    } catch (FailedRequestException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /** Indicate the Frib7 version exists (has been seen by the server) */
    public boolean exists(String frib7Version) {
        return ( getIdlVersions(frib7Version) != null);
    }

    /** Set the mode to specify that Robust mode is ON, so no storage in the db is performed */
    public static void workInRobustMode() {
        SingletonFrib7IdlVersions.worksInRobustMode = true;
    }

    public static boolean isInRobustMode() {
        return SingletonFrib7IdlVersions.worksInRobustMode;
    }
}
