package com.lordevik.tt.genSrv.Components.spool;

import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * One element in a <code>Spooler</code>. This is also the class that is
 * visible to the the user of the <code>Spooler</code>.<p>
 * 
 * An instance of this is created by the <code>Spooler</code> when an
 * item is added. In this case it will be assigned a key if the
 * key is not <i>null</i>.<p>
 *
 * An instance of this is also created internally by the
 * <code>Spooler</code> as it reads spooled items. When creating the
 * entry object no association with any spool file name
 * is made at that stage.
 * 
 * @see Spooler
 */
public class SpoolEntry implements java.io.Serializable {

	/**
	 * Changing this value makes files spooled earlier unreadable, and they then go to the
	 * "unreadable" directory.
	 */
	static final long serialVersionUID = -7783021967036000527L;
	
	private Object m_key = null;
	private Object m_item = null;
    /**
     * Transient, so entries read back from disk always start with delete-on-error false and no
     * index or file.
     */
    private transient boolean m_isDeleteOnError = false;
	/**
	 * -2 means the index was never set, -1 means it was set but dropped by a renumber, and 0 or
	 * more is a live physical index.
	 */
	private transient int m_iPhysicalIndex = -2;
	private transient File m_physicalFile;
    
	/** Reconstruct the <code>SpoolEntry</code> from the given file.<br>
	 * This is invoked by the <code>Spooler</code>.<br>
	 *
	 * @return	SpoolEntry
	 * @exception	IOException				thrown in case of error.
	 */
    public static SpoolEntry fromFile(File f) throws IOException {
		SpoolEntry me = null;

		try {
			me = (SpoolEntry)SerializationUtilities.readFromFile(f);
		}
		catch (ClassNotFoundException ex) {
			// can never happen
		}

		// If the read throws ClassNotFoundException, me stays null and this line fails with a
		// NullPointerException rather than an IOException.
		me.setPhysicalFile(f);
		return me;
    }

	SpoolEntry(Serializable item) {
		m_item = item;
	}
	
	SpoolEntry(Serializable item, Serializable key) {
		m_item = item;
		m_key = key;
	}

	void writeToFile(File f) throws IOException {
		SerializationUtilities.writeToFile(this, f);	// may throw IOException
	}

	void setPhysicalIndex(int idx) {
		m_iPhysicalIndex = idx;
	}
	
	int getPhysicalIndex() {
		if ( ! isPhysicalIndexSet())
			throw new IllegalStateException("physical index not set");
		return m_iPhysicalIndex;
	}

	boolean isPhysicalIndexValid() {
		return m_iPhysicalIndex >= 0;
	}
	
	boolean isPhysicalIndexSet() {
		// This is true for -1 as well, so an entry that was tracked but later lost its index still
		// counts as having been in the Spooler.
		return m_iPhysicalIndex >= -1;
	}
	
	void invalidatePhysicalIndex() {
		m_iPhysicalIndex = -1;
	}
	
    /** Specify whether the spool entry can be deleted automatically in
     * case of processing error.<br>
     * This applies only to this element.
     */
    public void setDeleteOnError(boolean delete) {
		m_isDeleteOnError = delete;
    }

	void setPhysicalFile(File f) {
		m_physicalFile = f;
	}
	
	File getPhysicalFile() {
		return m_physicalFile;
	}

	/**
	 * Make the <code>SpoolEntry</code> an independent element of
	 * the file system. After invoking this, the entry's physical file
	 * has been renamed to <code>f</code> and will not be managed
	 * any longer by the <code>Spooler</code>.
	 * @exception	IOException				thrown if error in renaming.
	 */
	public void makeFileView(File f) 
		throws IOException
	{
		// renameTo reports failure only through its return value, and on failure the entry keeps
		// its old file.
		if (m_physicalFile.renameTo(f)) {
			m_physicalFile = f;
		} else {
			throw new IOException("error renaming " + m_physicalFile + "=>" + f);
		}
	}
	
    /**
     * Is the spool entry deleted automatically in case of processing error?
     * <br>
     * @return	true if spool entry processed and automatically deleted
     * in case of error.
     */
    public boolean isDeleteOnError() {
		return m_isDeleteOnError;
    }

	/**
	 * Is the entry associated with a key?
	 */
	public boolean hasKey() {
		return m_key != null;
	}
	
	/**
	 * Get the key associated with this entry if any.<br>
	 * @return	key (may be null)
	 */
	public Object getKey() {
		return m_key;
	}
	
	/**
	 * Get the item stored in this 
	 * <code>SpoolEntry</code>.
	 */
	public Object getItem() {
		return m_item;
	}
}
