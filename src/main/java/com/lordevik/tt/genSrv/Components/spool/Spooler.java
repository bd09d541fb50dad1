package com.lordevik.tt.genSrv.Components.spool;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.management.ManagementSupport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeSet;

import javax.management.NotCompliantMBeanException;

/**
 * This class is used as a disk buffer for caching items which
 * cannot be processed at the moment.<br>

 * Spooling a new item is a matter of thread-safely writing it 
 * to the filesystem. Each entry is made persistent i.e.
 * each new item is immediately saved to disk. There is no
 * such thing as an in-memory buffer ... the disk IS the buffer.<p>
 * 
 * <code>Spooler</code> elements are in general not handled by
 * the programmer.
 *
 * Each entry can be associated with a key. Entries related to
 * keyed objects may be handled separately (e.g. deleted) by the 
 * methods of the <code>Spooler</code>.<br>
 * 
 * In any case, entries Can only be inserted at the end of the
 * <code>Spooler</code>. Entries can only be removed from the
 * beginning of the <code>Spooler</code> or by providing a key.<p>
 * 
 * In case of too many items in the Spooler, some are automatically
 * removed starting with those inserted the earliest in the
 * <code>Spooler</code>
 * 
 * @see SpoolProcessor
 * @see SpoolEntry
 */
public class Spooler extends HostContextDelegate {

    private final static String DIR_UNREADABLE = "unreadable";
    private final static String DIR_TODO = "todo";

    private File m_dir;
    private int m_iMaxItems = 100;
	private int m_iMaxPhysIdx = 1000;
	private boolean m_isStopOnError = true;

	private IndexMapper m_indexMapper = new IndexMapper();
	private MultiHashMap<Object,Integer> m_mapKeyToPhysIndices = new MultiHashMap<Object,Integer>();
	private TrackedEntries m_trackedEntries = new TrackedEntries();
	private Object m_lock = new Object();
	private SpoolerMgt m_bean;
	
	private void debug(String s) {
		debug(1L, "Spooler:" + s);
	}


    /**
     * Create a <code>Spooler</code> from the given configuration.<br>
     * @param	rdr			configuration for Spooler
     * @exception	IOException		initialisation error
     */
    public Spooler(HostContext host,PropertyReader rdr) throws PropertyException, IOException {
        this(host, new SpoolerConfig(rdr));
    }

    /**
     * Create a <code>Spooler</code> from the given configuration.<br>
     * @param	config			configuration for Spooler
     * @exception	IOException		initialisation error
     */
    public Spooler(HostContext host,SpoolerConfig config) throws IOException {
		super(host);
		config.isValid();

        m_dir = config.getDirectory();
        m_dir.mkdirs();
        if (m_dir.exists() == false ||
            m_dir.isDirectory() == false) {
            throw new FileNotFoundException("spool directory " + m_dir);
        }
		m_iMaxItems = config.getMaxItems();
		m_iMaxPhysIdx = config.getMaxIndex();
		m_isStopOnError = config.isStopOnError();

		String[] files = m_dir.list();
		TreeSet<SpoolFileName> ts = new TreeSet<SpoolFileName>();
		for (int i=0; i<files.length; i++) {
			try {
				ts.add(new SpoolFileName(files[i]));
			} catch (IllegalArgumentException ex) {
				// ignore
			}
		}
		
		// delete any excess items
		int logIdx = 0;
		int iPos = 0;									// index in total
		// If there are fewer files than m_iMaxItems this is negative and every file is kept. With
		// 120 files and a maximum of 100 it is 20, so the 20 lowest indices are deleted.
		int iFirstToKeep = ts.size() - m_iMaxItems;
		Iterator<SpoolFileName> it = ts.iterator();	// iterator for SpoolFileNames in TreeSet
		while (it.hasNext()) {
			SpoolFileName sfn = it.next();
			// The TreeSet orders by physical index, so the lowest indices are treated as the
			// oldest and are the ones discarded.
			if (iPos >= iFirstToKeep) {
				// to keep, now remember in mapper
				// note that iterator goes in ascending order of phys index
				m_indexMapper.addMapping(logIdx, sfn.getPhysicalIndex());
				if (sfn.isKeyed()) {
					// Only keyed files are read at startup, because the key lives inside the
					// serialized entry and not in the file name.
					SpoolEntry entry = SpoolEntry.fromFile(sfn.getFile(m_dir));
					m_mapKeyToPhysIndices.put(entry.getKey(), sfn.getPhysicalIndex());
				}
				logIdx++;
			} else {
				// to discard (oldest)
				sfn.getFile(m_dir).delete();
			}
			iPos++;
		}

        // register the Spooler
        try {
            m_bean = new SpoolerMgt(this);
            ManagementSupport.registerMBean(m_bean,host);
        } catch (NotCompliantMBeanException e) {
			host.logEvent(e);
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
        if (m_bean != null) {
            m_bean.unregisterMBean();
            m_bean = null;
        }
    }

    /**
     * This must be called to unregister the Spooler when it is 
     * no longer required.
     *
     **/
    public void end() {
        if (m_bean != null) {
            m_bean.unregisterMBean();
            m_bean = null;
        }
    }


    /**
     * Insert a new item in the <code>Spooler</code>.<br>
	 * This item cannot be associated with a key.
     *
     * @param	item			object to spool
     * @return	boolean			success
     */
    public boolean spool(Serializable item) {
		SpoolEntry entry = new SpoolEntry(item);
		return spool(entry);
    }
	
    /**
     * Insert  a new keyed item in the <code>Spooler</code>.<br>
	 * This item will be associated with the given key.
     *
     * @param	item			object to spool
	 * @param	key			key to associate with
     * @return	boolean			success
     */
    public boolean spool(Serializable item, Serializable key) {
		SpoolEntry entry = new SpoolEntry(item, key);
		return spool(entry);
    }
	
	private boolean spool(SpoolEntry entry) {
		boolean done = false;
		SpoolFileName sfn = null;
		
		synchronized (m_lock) {
			// create the new entry
			int physIdx = m_indexMapper.assignNext();
			if (entry.hasKey())
				m_mapKeyToPhysIndices.put(entry.getKey(), physIdx);
			sfn = new SpoolFileName(physIdx, entry.hasKey());
			try {
				entry.writeToFile(sfn.getFile(m_dir));
				done = true;
			} catch (IOException ex) {
				logEvent(ex);
				m_indexMapper.removeByPhysicalIndex(physIdx);
				if (entry.hasKey())
					m_mapKeyToPhysIndices.remove(entry.getKey(), physIdx);
				sfn.getFile(m_dir).delete();
			}
			
			// At most one entry is dropped per insert, and only the oldest, which keeps the count
			// at m_iMaxItems after the insert.
			if (m_indexMapper.getCount() > m_iMaxItems) {
				// discard very first
				debug("deleting first");
				deleteEntry(m_indexMapper.getPhysicalIndex(0));
			}

			// Renumbering restarts the indices at 1, so the index of the entry just written may
			// change before this method returns.
			if (physIdx > m_iMaxPhysIdx)
				renumber();
		}
		return done;
	}
	
    /**
     * Process all entries in the spooler.
     *
     * @param	proc		callback to process elements
     */
	public void unspool(SpoolProcessor proc) {
		boolean cont = true;

		synchronized (m_lock) {
			Iterator it = iterator();
			while (it.hasNext() && cont) {
				// This is set before processing, so a false result from the processor or a thrown
				// exception ends the loop when stop-on-error is true.
				cont = ! m_isStopOnError;
				SpoolEntry entry = (SpoolEntry)it.next();
				// next() returns null for a file it could not read, which it has already moved to
				// "unreadable" and dropped from the mapping.
				if (entry == null)
					continue;
				
				try {
					cont = proc.process(entry);	// callback, may throw Exception
					// The entry is removed even when process returns false, because it was handled
					// successfully.
					it.remove();			// processing ok, ok to delete
				} catch (Exception ex) {
					logEvent(ex);
					if (entry.isDeleteOnError())
						it.remove();
				}
			}
		}
	}


	/**
	 * For all the keys available in the <code>Spooler</code>,
	 * get the number of spooled keyed entries.<br>
	 *
	 * @return	Map which keys are "spooled-key" name and values are <code>Integer</code>s
	 */
	public Map<Object,Integer> getNumberSpooledByKey() {
		Map<Object,Integer> map = new HashMap<Object,Integer>();
		for (Map.Entry<Object, List<Integer>> entry : m_mapKeyToPhysIndices.entrySet()) {
			map.put(entry.getKey(), entry.getValue().size());
		}
		return map;
	}
	
	/**
	 * Process specific entries in the spooler.<br>
	 *
     * @param	key			key to look for
	 * @param	proc		callback to process elements
	 * @see #getNumberSpooledByKey
	 */
	public void unspool(final Serializable key, SpoolProcessor proc) {
		// The key lookup happens outside m_lock, so it can race with a concurrent spool or delete.
		Collection<Integer> physIndices = (Collection<Integer>)m_mapKeyToPhysIndices.getCollection(key);
		if (physIndices == null) {
			// nothing spooled for this key
			return;
		}
		
		
		synchronized (m_lock) {
			boolean cont = true;
			Iterator<Integer> it = physIndices.iterator();
			while (it.hasNext() && cont) {
				cont = ! m_isStopOnError;
				// delete starts out true so that a processed entry is deleted in the finally
				// block, and only a processing error with delete-on-error off keeps it.
				boolean delete = true;			// assume the worst i.e. as if in case of error
				int physIdx = it.next().intValue();
				SpoolFileName sfn = new SpoolFileName(physIdx, true);	// KEYED file name
				SpoolEntry entry = null;
				File f = sfn.getFile(m_dir);
				try {
					entry = SpoolEntry.fromFile(f);
					cont = proc.process(entry);	// callback, may throw Exception
				} catch (Exception ex) {
					logEvent(ex);
					if (entry == null) {
						// error creating entry => move to "unreadable"
						moveToUnreadable(f);
						// The continue still runs the finally block, and delete is still true
						// there, so the index is removed and deleting the already moved file has
						// no effect.
						continue;				// continue with next physical index
					} else {
						// error in processing
						delete = entry.isDeleteOnError();
						if ( ! delete) {
							// Comparing references, this is only true if the processor called
							// makeFileView, and then the file is renamed back into the spool
							// directory.
							if (entry.getPhysicalFile() != f) {
								// ensure it is registered back under the correct directory
								entry.getPhysicalFile().renameTo(f);
							}
						}
					}
				} finally {
					if (delete) {
						// ok to delete
						it.remove();
						m_indexMapper.removeByPhysicalIndex(physIdx);	// update mapping also
						f.delete();			// ... so this is ok to do
					}
				}
			}
		}
	}


	/**
	 * Process elements from some directory.<br>
	 *
	 * The directory may be any directory the user may choose.
	 * It must be different from the directory of the spooler's.<br>
	 *
	 * Files used by the <code>Spooler</code> can be scanned as well
	 * as "foreign" files. In either case, a <code>SpoolEntry</code>
	 * is created from the file's contents using {@link SpoolEntry#fromFile SpoolEntry.fromFile}
	 *
	 * @param	dir			directory to scan; null for todo
	 * @param	delete		whether to delete processed files
	 * @param	proc		callback to process elements
	 * @exception	IOException
	 */
    public void unspool(File dir, boolean delete, SpoolProcessor proc) throws IOException {
        if (dir == null) {
            dir = new File(m_dir, DIR_TODO);
			dir.mkdir();
		}
        // File.equals compares paths, so the same directory written another way gets past this
        // check.
        if (dir.equals(m_dir)) {
            throw new IllegalArgumentException("cannot unspool from spooldir");
        }
        
        if (dir.isDirectory() == false)
			return;

        String[] files = dir.list();
		if (files == null)
			throw new IOException("error accessing " + dir);
        
        TreeSet<SpoolFileName> ts = new TreeSet<SpoolFileName>();
        for (int i=0; i<files.length; i++) {
			try {
				ts.add(new SpoolFileName(files[i]));
			} catch (IllegalArgumentException ex) {
				// ignore file
			}
        }
        
		boolean cont = true;
		Iterator<SpoolFileName> it = ts.iterator();
		while (it.hasNext() && cont) {
			cont = ! m_isStopOnError;
			SpoolFileName sfn = it.next();
			File f = sfn.getFile(dir);
			SpoolEntry entry = null;
			try {
				entry = SpoolEntry.fromFile(f);
				cont = proc.process(entry);		// may throw Exception
				if (delete)
					f.delete();
			} catch (Exception ex) {
				logEvent(ex);
				// A file that could not be read is left where it is and not moved, unlike in the
				// spool directory itself.
				if (entry == null)
					;
				else {
					if (entry.isDeleteOnError())
						f.delete();		// not ok, but it was configured that way
				}
			}
		}
    }


    /**
     * Get the directory used internally by the Spooler.
     */
    public File getDirectory() {
        return m_dir;
    }

    /**
     * Get the number of elements currently in the
     * <code>Spooler</code>.
     */
    public int getItemCount() {
        return m_indexMapper.getCount();
    }

    /**
     * Get the maximum number of items supported by the <code>Spooler</code>.
     */
    public int getMaxItems() {
        return m_iMaxItems;
    }

    /**
     * Get the free capacity of the <code>Spooler</code>.<br>
     * @return	integer			number of extra items before the Spooler "overflows". Items
     * added after that point will result in the oldes items being removed.
     * @see #getMaxItems
     */
    public int getCapacity() {
        return m_iMaxItems - m_indexMapper.getCount();
    }
    

	/**
	 * Get the <code>SpoolEntry</code> at the specified position in 
	 * the <code>Spooler</code>.
	 *
	 * After this has been invoked, the physical index of the entry
	 * is kept and kept up-to-date if the <code>Spooler</code> is
	 * {@link Spooler#renumber() compacted}. This means that the
	 * entry can be {@link #removeEntry(SpoolEntry) removed} in
	 * constant time.
	 *
	 * @param	index		index from start; 0=first
	 * @exception	IOException				thrown in case of error.
	 */
    public SpoolEntry getEntryAt(int index) throws IOException {

        // This runs outside m_lock, so the logical index can change between this lookup and the
        // read.
        int physIdx = m_indexMapper.getPhysicalIndex(index);
        
        // This constructor finds the file by trying the plain name first and then the ".kyd" name,
        // and throws if neither exists.
        SpoolFileName sfn = new SpoolFileName(m_dir, physIdx);
        File f = sfn.getFile(m_dir);
        SpoolEntry entry = null;
        try {
            entry = SpoolEntry.fromFile(f);
            entry.setPhysicalIndex(physIdx);
			m_trackedEntries.add(entry);
			return entry;
        } finally {
            // A non-null entry means success, so on any read failure the index mapping is dropped
            // and the file is moved aside while the exception still propagates.
            if (entry == null) {
                m_indexMapper.removeByPhysicalIndex(physIdx);
                if (sfn.isKeyed())
                    removeFromKeys(physIdx);
                moveToUnreadable(f);
            }
        }
    }


	/**
	 * Remove a <code>SpoolEntry</code> from the <code>Spooler</code>.<br>
	 *
	 * This method cannot be invoked on an entry which had never been
	 * alive in the <code>Spooler</code>. This encompasses the case
	 * of creating a new one from a keyless <code>spool()</code> method.
	 *
	 * In all case, the array index assigned to the given entry should
	 * be kept up-to-date. Note that it is not necessary for the
	 * user to bother about the index. All that is checked for in the
	 * entry is that it has never been alive in the Spooler.
	 *
	 * @param	entry			entry to remove
	 * @exception	IllegalStateException
	 */
	public void removeEntry(SpoolEntry entry) {
		if ( ! entry.isPhysicalIndexSet())
			throw new IllegalStateException("invalid entry");
		// An entry whose index was dropped by a renumber is ignored without any error.
		if (entry.isPhysicalIndexValid() == false)
			return;
		
		int physIdx = entry.getPhysicalIndex();
		deleteEntry(physIdx);
	}
	
	private void deleteEntry(int physIdx) {
		SpoolFileName sfn = new SpoolFileName(m_dir, physIdx);
		
		synchronized (m_lock) {
			if (sfn.isKeyed()) {
				Integer idx = physIdx;
				// The entry's key is not known here, so the index is removed from every key's
				// list.
				Iterator<List<Integer>> it = m_mapKeyToPhysIndices.values().iterator();
				while (it.hasNext()) {
					List<Integer> coll = it.next();
					coll.remove(idx);
				}
			}
			m_indexMapper.removeByPhysicalIndex(physIdx);
			sfn.getFile(m_dir).delete();
		}
	}

	private void removeFromKeys(int physIdx) {
		Integer idx = physIdx;
		for (List<Integer> coll : m_mapKeyToPhysIndices.values()) {
			coll.remove(idx);
		}
	}



	/**
	 * Obtain an iterator object for enumerating the elements in the
	 * <code>Spooler</code>
	 *
	 * <em>Remove() is allowed on the Iterator</em>
	 */
	public Iterator iterator() {
		return new Iterator() {
			private Iterator _mapIter = m_indexMapper.iterator();
			// Set to -1 after a read failure so that a later remove() from the caller does nothing
			// instead of removing the wrong mapping.
			private int _lastPhysIndex;	// last index obtained using next(), -1 if none pending
			private SpoolEntry _lastEntry;
		
			public boolean hasNext() {
				return _mapIter.hasNext();
			}
			public Object next() {
				_lastPhysIndex = ((Integer)_mapIter.next()).intValue();
				SpoolFileName sfn = new SpoolFileName(m_dir, _lastPhysIndex);
				File f = sfn.getFile(m_dir);
				try {
					_lastEntry = SpoolEntry.fromFile(f);
					return _lastEntry;
				} catch (IOException ex) {
					logEvent(ex);
					moveToUnreadable(f);
					_lastEntry = null;
					// we don't delete from disk, this was done by the move
					remove(false);
					if (sfn.isKeyed())
						removeFromKeys(_lastPhysIndex);
					_lastPhysIndex = -1;
					return null;
				}
			}
			public void remove() {
				remove(true);
			}
			private void remove(boolean fromDisk) {
				if (_lastPhysIndex >= 0) {
					_mapIter.remove();		// this removes from the index mapper
					if (_lastEntry != null && _lastEntry.hasKey())
						m_mapKeyToPhysIndices.remove(_lastEntry.getKey(), _lastPhysIndex);
					
					if (fromDisk) {
						SpoolFileName sfn = new SpoolFileName(m_dir, _lastPhysIndex);
						sfn.getFile(m_dir).delete();
					}
				}
			} 
		};
	}


	/**
	 * Compact the <code>Spooler</code> by renumbering all its elements.<br>
	 *
	 * It should rarely be necessary to do this manually because the 
	 * <code>Spooler</code> automatically renumbers when a newly added
	 * element exceeds the maximum physical index.
	 */
	public void renumber() {
		debug("renumber");
		synchronized (m_lock) {
			// This returns the old indices in logical order, and the loop below pairs them by
			// position with the new values 1..n.
			int[] oldPhysIdxs = m_indexMapper.renumber();
			int i = 0;
			Map<Integer,Integer> old2new = new HashMap<Integer,Integer>();	// for keeping track of mapping to track if any "tracked" entries
			
			// now translate all the files
			Integer newIdx;
			for (Iterator<Integer> it = m_indexMapper.iterator(); it.hasNext(); ) {
				newIdx = it.next();
				int oldIdx = oldPhysIdxs[i++];
				old2new.put(oldIdx, newIdx);
				SpoolFileName oldSfn = new SpoolFileName(m_dir, oldIdx);
				SpoolFileName newSfn = new SpoolFileName(newIdx.intValue(), oldSfn.isKeyed());
				// Renaming in ascending order is safe only because each new index is no larger
				// than its old one, since indices start at 1 and ascend. A collision would show up
				// here as a logged failure.
				rename(oldSfn.getFile(m_dir), newSfn.getFile(m_dir));
			}
			
			// also update the map
			Iterator it1 = m_mapKeyToPhysIndices.values().iterator();
			while (it1.hasNext()) {
				List lst = (List)it1.next();
				ListIterator it2 = (ListIterator)lst.iterator();
				while (it2.hasNext()) {
					Integer old = (Integer)it2.next();
					// Every index in the key map is also in the mapper, so the lookup is expected
					// to find it. A missing one would put null into the list.
					it2.set(old2new.get(old));		// mapping old => new is guarenteed to exist
				}
			}
			
			// now update any SpoolEntry
			m_trackedEntries.update(old2new);
			
			old2new.clear();
		}
	}

	/**
	 * Define whether the next element should be processed 
	 * when an exception occurs during the
	 * {@link #unspool(SpoolProcessor) processing of entries}
	 * or whether processing should be stopped.<br>
	 *
	 * @param	stop		true to stop processing
	 */
	public void setStopOnError(boolean stop) {
		m_isStopOnError = stop;
	}
	public boolean isStopOnError() {
		return m_isStopOnError;
	}
	
	
	private void rename(File src, File dest) {
		if ( ! src.renameTo(dest)) {
			logEvent(new IOException("Rename " + src + "=>" + dest + " failed"));
		}
	}

	private void moveToUnreadable(File f) {
		File parent = f.getParentFile();
		File unreadableDir = new File(parent, DIR_UNREADABLE);
		unreadableDir.mkdir();
		int idx = 0;
		File dest = new File(unreadableDir, f.getName());

		// The suffix counter increases until a free name is found. For example "5.kyd" becomes
		// "5.kyd_1", then "5.kyd_2". sb is null on every pass, so the whole name is rebuilt each
		// time.
		while (dest.exists()) {
			StringBuffer sb = null;
			int initialLen = 0;
			idx++;
			if (sb == null) {
				sb = new StringBuffer(f.getName());
				sb.append("_");
				initialLen = sb.length();
			} else {
				sb.setLength(initialLen);
			}
			sb.append(idx);
			dest = new File(unreadableDir, sb.toString());
		}
		
		rename(f, dest);
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	// nested classes
	//////////////////////////////////////////////////////////////////////////

    private static class SpoolFileName implements Comparable {
        static final String KEYED_SUFFIX = ".kyd";

		private int m_iPhysIndex;
		private boolean m_isKeyed = false;
		
		SpoolFileName(String fileName) throws IllegalArgumentException {
			// may throw IllegalArgumentException
			int suffixPos = fileName.indexOf(KEYED_SUFFIX);
			// indexOf must be greater than 0, so a name that is just ".kyd" with no number before
			// it is not treated as keyed, and parsing it then fails.
			if (suffixPos > 0) {
				fileName = fileName.substring(0, suffixPos);
				m_isKeyed = true;
			}
			
			try {
				m_iPhysIndex = Integer.parseInt(fileName);
			} catch (NumberFormatException ex) {
				throw new IllegalArgumentException(fileName + "??");
			}
		}
		

		SpoolFileName(int physicalIndex, boolean isKeyed) {
			m_iPhysIndex = physicalIndex;
			m_isKeyed = isKeyed;
		}

		SpoolFileName(File dir, int physicalIndex) {
			m_iPhysIndex = physicalIndex;
			m_isKeyed = false;
			
			File f = getFile(dir);
			if ( ! f.exists()) {
				m_isKeyed = true;
				f = getFile(dir);
				if ( ! f.exists())
					throw new IllegalArgumentException("No file for " + physicalIndex + " in " + dir);
			}
		}

		int getPhysicalIndex() {
			return m_iPhysIndex;
		}
		
		boolean isKeyed() {
			return m_isKeyed;
		}
		
		File getFile(File dir) {
			StringBuffer sb = new StringBuffer(Integer.toString(m_iPhysIndex));
			if (m_isKeyed)
				sb.append(KEYED_SUFFIX);
			return new File(dir, sb.toString());
		}

		public int compareTo(Object obj) {
			// Two files with the same index, one keyed and one not, compare equal, so the TreeSet
			// keeps only the first one added.
			return getPhysicalIndex() - ((SpoolFileName)obj).getPhysicalIndex();
		}
    }
	
	///////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////


	/**
	 * This class maintains an integer mapping:<br>
	 * <i>logical index</i> ==> <i>physical index</i>.<br>
	 * The logical index identifies the <code>SpoolEntry</code> in the
	 * <code>Spooler</code>.<br>
	 * The physical index identifies the file used for this entry
	 * in the physical system.
	 */
	private static class IndexMapper {
		private final static int PHYSICAL_INDEX_BASE = 1;
		
		// index == logical index
		// element == physical index
		private List<Integer> m_physIndices = new LinkedList<Integer>();
		
		void addMapping(int logicalIndex, int physicalIndex) {
			if (logicalIndex != m_physIndices.size())
				throw new IndexOutOfBoundsException("size=" + m_physIndices.size() + " logIdx=" + logicalIndex);
			m_physIndices.add(physicalIndex);
		}
		int getBasePhysicalIndex() {
			return PHYSICAL_INDEX_BASE;
		}
		int getPhysicalIndex(int logicalIndex) {
			return m_physIndices.get(logicalIndex);
		}
		/**
		 * Returns 1 for an empty mapper, otherwise one more than the last entry, without checking
		 * for int overflow.
		 */
		int assignNext() {
			int physicalIndex = 0;
			if (m_physIndices.isEmpty() == false)
				physicalIndex = getPhysicalIndex(m_physIndices.size()-1);
			physicalIndex++;
			m_physIndices.add(physicalIndex);
			return physicalIndex;
		}
		int removeByLogicalIndex(int logicalIndex) {
			return m_physIndices.remove(logicalIndex).intValue();
		}
		/**
		 * The Integer object is boxed on purpose so that List.remove(Object) is called instead of
		 * remove(int index).
		 */
		void removeByPhysicalIndex(int physicalIndex) {
			// NOTE: very expensive!
			Integer idx = physicalIndex;
			m_physIndices.remove(idx);
		}
		void clear() {
			m_physIndices.clear();
		}
		int getCount() {
			return m_physIndices.size();
		}
		Iterator<Integer> iterator() {
			return m_physIndices.iterator();
		}
		
		// physical indices start from one
		int[] renumber() {
			int[] old = new int[getCount()];
			int i = 0;
			for (ListIterator<Integer> it=m_physIndices.listIterator();
				 it.hasNext(); 
				 i++)
			{
				old[i] = it.next().intValue();
				it.set(i + 1);
			}
			return old;
		}
	}
	
	private static class TrackedEntries {
		private static final int SCAN_FREQ = 10;
		private int _iNbAdd = 0;
		private List<WeakReference<SpoolEntry>> _refs = new LinkedList<WeakReference<SpoolEntry>>();
		
		synchronized void add(SpoolEntry entry) {
			WeakReference<SpoolEntry> ref = new WeakReference<SpoolEntry>(entry);
			_refs.add(ref);
			_iNbAdd++;
			// Cleared weak references are swept every 10 adds so the list does not grow without
			// limit.
			if ((_iNbAdd % SCAN_FREQ) == 0) {
				// make sure unused refs are cleared
				for (Iterator<WeakReference<SpoolEntry>> it=_refs.iterator(); it.hasNext(); ) {
					ref = it.next();
					if (ref.get() == null) {
						it.remove();
					}				
				}
			}
		}

		/**
		 * The map goes from old to new physical index. Tracked entries whose index is absent are
		 * marked -1 so removeEntry ignores them.
		 */
		void update(Map map) {
			for (Iterator<WeakReference<SpoolEntry>> it=_refs.iterator(); it.hasNext(); ) {
				WeakReference<SpoolEntry> ref = it.next();
				SpoolEntry entry = ref.get();
				if (entry == null) {
					// gc'ed
					it.remove();
				} else {
					Integer oldIdx = entry.getPhysicalIndex();
					Integer newIdx = (Integer)map.get(oldIdx);
					System.out.println("track " + oldIdx + "=>" + newIdx);
					if (newIdx != null)
						entry.setPhysicalIndex(newIdx.intValue());
					else
						entry.invalidatePhysicalIndex();
				}
			}
		}
	}
}
