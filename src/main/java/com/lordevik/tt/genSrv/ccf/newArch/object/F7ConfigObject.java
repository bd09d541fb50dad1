package com.lordevik.tt.genSrv.ccf.newArch.object;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Configuration object of the new architecture (F7) devices: the configuration items of
 * ConfigObject plus the files to send to or delete from the device, by NewArchFileEnum value.
 */
public class F7ConfigObject extends ConfigObject
{
    /**
     * Changing this value makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** Files to send, by file type */
    private final Map<Integer, List<FileCapsule>> m_files = new LinkedHashMap<Integer, List<FileCapsule>>();

    /** Version of the files to send with a version, by file type */
    private final Map<Integer, String> m_versions = new LinkedHashMap<Integer, String>();

    /** Names of the files to delete, by file type */
    private final Map<Integer, List<String>> m_deletes = new LinkedHashMap<Integer, List<String>>();

    public F7ConfigObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }

    /**
     * The list for a type is created on first use; several capsules per type are kept in the order
     * they were added, and types keep their first-insertion order.
     */
    public void putFileCapsule(Integer fileType, FileCapsule fileCapsule)
    {
        List<FileCapsule> l = m_files.get(fileType);
        if (l == null)
        {
            l = new ArrayList<FileCapsule>();
            m_files.put(fileType, l);
        }
        l.add(fileCapsule);
    }

    /**
     * One version is kept per type, so a later call replaces it for every file of that type,
     * including those added with putFileCapsule.
     */
    public void putVersionFileCapsule(Integer fileType, FileCapsule fileCapsule, String version)
    {
        putFileCapsule(fileType, fileCapsule);
        m_versions.put(fileType, version);
    }

    /**
     * Duplicate names are kept; nothing here removes them.
     */
    public void putFileDelete(Integer fileType, String fileName)
    {
        List<String> l = m_deletes.get(fileType);
        if (l == null)
        {
            l = new ArrayList<String>();
            m_deletes.put(fileType, l);
        }
        l.add(fileName);
    }

    /**
     * Returns the live key set, so removing a type from it also drops its files; types that only
     * have deletes are not in it.
     */
    public Set<Integer> getFileTypes()
    {
        return m_files.keySet();
    }

    /**
     * When files exist, the internal list is returned, so adding to it changes this object; the
     * empty list is a new one each time and adding to it has no effect.
     */
    public Collection<FileCapsule> getFiles(Integer fileType)
    {
        List<FileCapsule> l = m_files.get(fileType);
        return l == null ? new ArrayList<FileCapsule>() : l;
    }

    /** @return the version given with the files of this type, or null when they have none */
    public String getVersion(Integer fileType)
    {
        return m_versions.get(fileType);
    }

    public Set<Integer> getDeleteTypes()
    {
        return m_deletes.keySet();
    }

    public Collection<String> getDeleteNames(Integer fileType)
    {
        List<String> l = m_deletes.get(fileType);
        return l == null ? new ArrayList<String>() : l;
    }

    /** @return the size in bytes of all the files to send */
    public long getTotalFilesSize()
    {
        // A long total does not wrap where int would: two files of 1,500,000,000 bytes give
        // 3,000,000,000, above the int maximum of 2,147,483,647.
        long size = 0;
        for (List<FileCapsule> l : m_files.values())
        {
            for (FileCapsule fc : l)
            {
                size += fc.getFilesSize();
            }
        }
        return size;
    }
}
