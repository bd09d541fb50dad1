package com.lordevik.tt.genSrv.Services.BBoard.plugins;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.Services.BBoard.AbstractBBPlugin;
import com.lordevik.tt.genSrv.Services.BBoard.IBBKey;
import com.lordevik.tt.genSrv.Services.BBoard.IBBMatcher;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The <code>BasicFilePlugin</code>is a default blackboard plugin. It provides basic
 * persistency for blackboard objects.
 *
 */
public class BasicFilePlugin extends AbstractBBPlugin {
    /**
     * Version ID for serializable class <code>BasicFilePlugin</code>
     * @serial
     * @see java.io.Serializable
     */
    static final long serialVersionUID = 3167866507231104129L;
    
    private static final String IDINI_DIRECTORY = "directory";
    private static final String EXT_NEW         = ".new";
    private static final String EXT_OLD         = ".bak";

    /**
     * Maps one blackboard key to a current file plus its ".new" and ".bak" siblings in the storage
     * directory, which is what makes the write-and-rename commit possible.
     */
    protected class KeyFile
    {
        private File _curFile = null;
        private File _newFile = null;
        private File _oldFile = null;
        private String _name;

        /**
         * The key-derived name is resolved against the storage directory and rejected if its
         * canonical path leaves it, so a key holding separators or ".." cannot point outside it.
         */
        KeyFile(IBBKey key) {
            _name = getFilenameForKey(key);
            _curFile = new File(m_dir, _name);
            try {
                if (!isInsideDirectory(_curFile)) {
                    throw new IllegalArgumentException("bad key file name "+_name);
                }
            } catch (IOException ex) {
                throw new IllegalArgumentException("bad key file name "+_name);
            }
        }

        /**
         * Used while scanning the directory at start-up; the file must sit directly in the storage
         * directory, since the sibling names are built from that directory.
         */
        KeyFile(File f) {
            File dir = f.getParentFile();
            if (!m_dir.equals(dir)) {
                throw new IllegalArgumentException("bad directory "+dir);
            }
            _name = f.getName();
            _curFile = f;
        }
        
        File getCur() {
            return _curFile;
        }

        /**
         * Sibling files are built on first use only, and each one is cached for this instance
         * after that.
         */
        File getNew() {
            if (_newFile == null) {
                _newFile = new File(m_dir, _name+EXT_NEW);
            }
            return _newFile;
        }

        File getOld() {
            if (_oldFile == null) {
                _oldFile = new File(m_dir, _name+EXT_OLD);
            }
            return _oldFile;
        }
        
        /**
         * Deletes the current, new and backup files while ignoring each result, so removing a key
         * that has no files at all is not an error.
         */
        void delete() {
            _curFile.delete();
            getNew().delete();
            getOld().delete();
        }

        /**
         * Must run before the current file is read after an interrupted write, otherwise a stray
         * ".new" or ".bak" file could be taken for live data.
         */
        void makeConsistant() throws IOException {
            debug("makeConsistant: "+_name);
            // Both siblings are forced into existence here because the checks below read the
            // fields directly.
            getNew(); getOld();
            // model (see writeKey):
            //
            // a commit writes the .new file, renames the current file
            // to .bak, renames the .new file to the current file and
            // finally deletes the .bak file.
            //
            // .new and .bak exist: the current file was already moved
            // away - move .new over the current file.
            //
            // only .new exists: the write was not committed - delete it.
            //
            // only .bak exists: leftover backup - delete it.
            
            if (_newFile.exists() && _oldFile.exists()) {
                debug("crash after commit - recovering");
                // Any current file is dropped first, because on some platforms renameTo fails when
                // the target already exists.
                _curFile.delete();
                renameEx(_newFile, _curFile);
                deleteEx(_oldFile);
                return;
            }
            if (_newFile.exists()) {
                debug("incomplete new file "+_newFile+" deleting");
                deleteEx(_newFile);
                return;
            }
            if (_oldFile.exists()) {
                debug("unexpected old file (illegal state!) "+
                      _oldFile+" deleting");
                deleteEx(_oldFile);
                return;
            }
        }
    }
    /**
     * Lists only current files, so each key is repaired once and no KeyFile is built for a ".new"
     * or ".bak" name.
     */
    private static class KeyFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            return !name.endsWith(EXT_OLD) && !name.endsWith(EXT_NEW);
        }
    }

    private File m_dir;

    /**
     * Initialize the plugin with necessary data in the properties. In particular
     * the value for the key {@link #IDINI_DIRECTORY} is expected to be the file
     * name of the directory that should be used for file storage. If the directory
     * does not exist it is created.
     */
    public void implInit(PropertyReader rdr) throws PropertyException, IOException {
        // mkdirs reports failure only through its return value, so the isDirectory check below is
        // the real test that the directory exists.
        m_dir = new File(rdr.getAsFileName(IDINI_DIRECTORY));
        m_dir.mkdirs();
        if (!m_dir.isDirectory()) {
            throw new IOException("invalid directory: "+m_dir);
        }

        // make all directory files consistant
        File[] files = m_dir.listFiles(new KeyFilter());
        for (int i=0; i<files.length; i++) {
            KeyFile f = new KeyFile(files[i]);
            try {
                // A file that cannot be repaired is logged and skipped, so start-up still
                // completes for the other keys.
                f.makeConsistant();
            } catch (IOException ex) {
                logEvent(ex);
            }
        }
    }
    
    public void implEnd() {
    }

    /**
     * Returns the collection for the given key.
     */
    public Collection get(IBBKey key) {
        // The synchronizer is taken before the try, so releaseSynchronizer runs only for a
        // synchronizer that was actually obtained.
        Object sync = getSynchronizer(key);
        Collection c = null;
        
        KeyFile keyFile = getKeyFile(key);

        try {
            synchronized (sync) {
                c = readKey(keyFile);
                return c;
            }
        } finally {
            releaseSynchronizer(sync);
        }
    }

    /**
     * Returns a collection with all elements for the given key matching the
     * specified pattern.
     */
    public Collection get(IBBKey key, IBBMatcher matcher) {
        // Filters the freshly read collection in place; this works only as long as
        // createNewCollection and the stored collections support iterator removal.
        Collection c = get(key);
        Iterator it = c.iterator();
        while (it.hasNext()) {
            Object value = it.next();
            if (!matcher.matches(key, value)) {
                it.remove();
            } 
        } 
        return c;
    }
    
    /**
     * Add the specified values to the collection of this key.
     */
    public void put(IBBKey key, Collection values) {
        Object sync = getSynchronizer(key);
        KeyFile keyFile = getKeyFile(key);
        
        try {
            synchronized (sync) {
                // The read, modify and write steps are all done under one lock, so two concurrent
                // puts on the same key cannot overwrite each other.
                Collection c = readKey(keyFile);
                c.addAll(values);
                writeKey(keyFile, c);
            }
        } finally {
            releaseSynchronizer(sync);
        }
    }

    /**
     * Remove the specified values from the collection for this key.
     */
    public void remove(IBBKey key, Collection values) {
        Object sync = getSynchronizer(key);
        KeyFile keyFile = getKeyFile(key);
        try {
            synchronized (sync) {
                Collection c = readKey(keyFile);
                c.removeAll(values);
                writeKey(keyFile, c);
            }
        } finally{
            releaseSynchronizer(sync);
        }
    }

    /**
     * Remove all values from the collection for this key.
     */
    public void removeAll(IBBKey key) {
        Object sync = getSynchronizer(key);
        // This builds the KeyFile directly instead of calling getKeyFile, so an override of
        // getKeyFile is bypassed here.
        KeyFile keyFile = new KeyFile(key);
        try {
            synchronized (sync) {
                keyFile.delete();
            }
        } finally {
            releaseSynchronizer(sync);
        }
    }

    /**
     * Read the collection for the current key.
     * The plugin assumes that the caller has already acquired the lock on the
     * synchronizer returned by {@link #getSynchronizer(IBBKey)}.
     */
    protected Collection readKey(KeyFile keyFile) {
        Collection c = null;
        try {
            File f = keyFile.getCur();
            // A missing file means the key has not been written yet, and it reads as an empty
            // collection.
            if (f.exists()) {
                c = (Collection)SerializationUtilities.readFromFile(f);
            } else {
                // create a new collection the first time we access this key
                c = createNewCollection();
            }            
        } catch (Exception ex) {
            // An unreadable or corrupt file is logged and treated as empty, so the next write
            // replaces what was stored.
            logEvent(ex);
            c = createNewCollection();
        }
        return c;
    }

    /**
     * Used by {@link #readKey} to create a new empty <code>Collection</code>. 
     * 
     * @return a new empty <code>Collection</code>.
     */
    protected Collection createNewCollection() {
        return new ArrayList();
    }

    private void renameEx(File src, File dest) throws IOException {
        // A missing source is not an error; on the first write of a key there is no current file
        // to move to ".bak".
        if (!src.exists()) {
            // this is the normal case for the old file
            return;
        }
        if (!src.renameTo(dest)) {
            throw new IOException("error renaming "+src+"=>"+dest);
        }
    }
    private void deleteEx(File f) throws IOException {
        // The result of delete is ignored; a file that is absent afterwards counts as success,
        // even when it never existed.
        f.delete();
        if (f.exists()) {
            throw new IOException("error deleting "+f);
        }
    }    

    private boolean isInsideDirectory(File f) throws IOException {
        String base = m_dir.getCanonicalPath();
        // The trailing separator stops a sibling directory such as "data2" from matching a base of
        // "data".
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return f.getCanonicalPath().startsWith(base);
    }
    
    /**
     * Write the given collection back to the key storage.
     * <p>The new/modified collection is written into a new files. If
     * writing was successful the new file is renamed to the current
     * file and the old file is deleted after that.
     * <p> If writing fails the key files are made consistent again.
     * 
     * The plugin assumes that the caller has already acquired the lock on the
     * synchronizer returned by {@link #getSynchronizer(IBBKey)}.
     */
    protected void writeKey(KeyFile keyFile, Collection values) {
        boolean completed = false;
        try {
            // Order matters: the new file is complete before the current one is moved, so at every
            // step at least one full copy exists on disk.
            SerializationUtilities.writeToFile(values, keyFile.getNew());
            renameEx(keyFile.getCur(), keyFile.getOld());
            renameEx(keyFile.getNew(), keyFile.getCur());
            deleteEx(keyFile.getOld());
            // Set only after the backup is gone; any earlier failure leaves completed false, and
            // the finally block then repairs the key files.
            completed = true;
        } catch (Exception ex) {
            logEvent(ex);
        } finally {
            if (!completed) {
                try {
                    keyFile.makeConsistant();
                } catch (IOException ex) {
                    logEvent(ex);
                }
            }
        }
    }
    
    /**
     * Returns the name to be used for the file holding the object for the given key.
     * By default this is the key as is. To modify that behaviour over-ride this method.
     * 
     * @param key the blackboard key for which a filename should be generated.
     * @return the filename for the given key.
     */
    protected String getFilenameForKey(IBBKey key) {
	return key.getBBKey();
    }

    /**
     * Return the synchronizer used for the current key. By default this returns the lock object for the
     * current instance. Over-ride this if you need a different behaviour.
     *
     * @param key the blackboard key for which the synchronizer is required
     */
    protected Object getSynchronizer(IBBKey key) {
        // With the default, every key shares one lock on the plugin, so all access is serialised
        // across keys.
        return this;
    }

    /**
     * Releases the synchronizer with the given key again. If synchronization is done on the plugin instance this does nothing in particular
     * @param obj the Object returned by {@link #getSynchronizer}.
     */
    protected void releaseSynchronizer(Object obj) {
    }

    /**
     * Every call builds a new KeyFile and repeats the directory-containment check.
     */
    protected KeyFile getKeyFile(IBBKey key) {
        return new KeyFile(key);
    }
}
