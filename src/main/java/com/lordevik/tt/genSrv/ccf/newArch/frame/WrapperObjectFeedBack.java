package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_t;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The feedback of a device found in a frame: the objects (by CRC) and files it accepted or
 * refused, the files it deleted and the configurations it says were transferred.
 */
public class WrapperObjectFeedBack
{
    /**
     * Entries keep arrival order, and duplicates and nulls are kept as given.
     */
    private final List<ObjectAccepted_t> m_objectsAccepted = new ArrayList<ObjectAccepted_t>();

    private final List<FileAccepted_t> m_filesAccepted = new ArrayList<FileAccepted_t>();

    private final List<FileDeleted_t> m_filesDeleted = new ArrayList<FileDeleted_t>();

    /** transfer date by configuration id */
    private final Map<Integer, Timestamp> m_configsTransfered = new LinkedHashMap<Integer, Timestamp>();

    public void addObjectAccepted(ObjectAccepted_t objectAccepted)
    {
        m_objectsAccepted.add(objectAccepted);
    }

    public void addFileAccepted(FileAccepted_t fileAccepted)
    {
        m_filesAccepted.add(fileAccepted);
    }

    public void addFileDeleted(FileDeleted_t fileDeleted)
    {
        m_filesDeleted.add(fileDeleted);
    }

    public void addConfigTransfered(int configId, Timestamp transferDate)
    {
        // A second report for the same configuration id replaces the earlier date but keeps that
        // id's first position in iteration order.
        m_configsTransfered.put(configId, transferDate);
    }

    public List<ObjectAccepted_t> getObjectsAccepted()
    {
        // Returns the internal list itself, so a caller's changes are seen by this object and by
        // every other caller.
        return m_objectsAccepted;
    }

    public List<FileAccepted_t> getFilesAccepted()
    {
        return m_filesAccepted;
    }

    public List<FileDeleted_t> getFilesDeleted()
    {
        return m_filesDeleted;
    }

    public Map<Integer, Timestamp> getConfigsTransfered()
    {
        // Returns the internal map itself, iterated in the order the ids were first added.
        return m_configsTransfered;
    }
}
