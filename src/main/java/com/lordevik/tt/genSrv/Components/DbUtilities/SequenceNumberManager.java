package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class stores a list of SequenceNumber for the Tables which need to be cleared.
 */
public class SequenceNumberManager {

    /**
     * Returns the SequenceNumberManager instance. This is a singleton.
     * @return a SequenceNumberManager instance. This is a singleton so anytime the instance
     * provided will be the same. If the SequenceNumberManager instance does not exist, then
     * the instanciation is done.
     * @param host a host context is required if no SequenceNumberManager instance has yet been
     * created. If a SequenceNumberManager Object exist, then this parameter is discarded. If
     * <code>host</code> is <b>null</b> and no instance exists, <b>null</b> is returned.
     */
    public static SequenceNumberManager getInstance(HostContext host){
        // Unsynchronized lazy singleton; the host given on the first non-null call wins.
        if (m_managerInstance == null && host != null){
            m_managerInstance = new SequenceNumberManager(host);
        }
        return m_managerInstance;
    }

    /**
     * singleton instance of a SequenceNumberManager Object
     */
    private static SequenceNumberManager m_managerInstance = null;

    /**
     * Host Context to use for getting server parameters
     */
    protected HostContext m_hostContext;

    /**
     * Map of "TableName_ColumnName" VS SequenceNumber
     */
    private static final HashMap<String,SequenceNumber> m_sequenceNumbers = new HashMap<String,SequenceNumber>();

    /**
     * Singleton init of the Sequence number manager.
     * @param host a valid host context
     */
    private SequenceNumberManager(HostContext host){
        m_hostContext = host;
    }


    /**
     * Returns the sequence number associated with a particular table and column.
     * @param seqId the object identifying the sequence we are looking for
     * @return a valid SequenceNumber object. If it was not already allocated it is created and initialised.
     * @throws Exception if an error occurs when allocating a new sequence number.
     */
    public synchronized SequenceNumber getSequenceNumber(SequenceIdentifier seqId) throws  Exception{
        SequenceNumber result = null;

        // Key is "table_column", using the DbField's string form. For example, table ORDERS and a
        // column printing as ID give "ORDERS_ID".
        result =  m_sequenceNumbers.get(seqId.getTableName() + "_" + seqId.getColumnName());
        if (result == null) {
            result = new SequenceNumber(seqId.getTableName(), seqId.getColumnName(),  m_hostContext);
            try {
                result.init(m_hostContext.getDb());
            } catch (Exception e) {
                // Any init failure is reported as a missing database connection; the sequence is
                // not cached, so the next call retries.
                throw new StorableException("No Database Connection for Sequence Number", true);
            }
            m_sequenceNumbers.put(seqId.getTableName() + "_" + seqId.getColumnName(), result);
        }
        return result;
    }

    public synchronized  void fireDeletion(Collection<SequenceIdentifier> sequenceIdentifiers) throws Exception{
        if (sequenceIdentifiers == null){
            return;
        }
        for (Iterator<SequenceIdentifier> it = sequenceIdentifiers.iterator(); it.hasNext(); ) {
            SequenceIdentifier seqId = it.next();
            // Creates and initializes the sequence if it is not known yet, which already reads the
            // current maximum.
            SequenceNumber seqNb = getSequenceNumber(seqId);
            m_hostContext.debug(512L, "Reset sequence " + seqId.getTableName());
            // 4: deletion
            seqNb.update(null, new DbModification(seqId.getTableName(), 4));
        }
    }

    public static class SequenceIdentifier {
        private String m_tableName = null;
        private DbField m_ColumnName = null;
        
        public SequenceIdentifier(String tableName, DbField ColumnName){
            m_tableName = tableName;
            m_ColumnName = ColumnName;
        }

        public DbField getColumnName() {
            return m_ColumnName;
        }

        public String getTableName() {
            return m_tableName;
        }
    }
}
