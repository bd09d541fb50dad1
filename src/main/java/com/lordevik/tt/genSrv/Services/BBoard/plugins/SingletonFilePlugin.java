package com.lordevik.tt.genSrv.Services.BBoard.plugins;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.BBoard.IBBKey;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An extension of {@link BasicFilePlugin} that treats all values
 * as singleton values.
 */
public class SingletonFilePlugin extends BasicFilePlugin {
    /**
     * Version ID for serializable class <code>SingletonFilePlugin</code>
     * @serial
     * @see java.io.Serializable
     */
    static final long serialVersionUID = 2306760487974959241L;
    
    /**
     * Defaults to true, so remove matches stored values by class unless this property is set to
     * false.
     */
    private static final String IDINI_REMOVE_BY_CLASS = "removeByClass";
    private boolean m_isRemoveByClass = true;

    /**
     * Delegates to parent initialization first and if herself successful reads her 
     * parameters.
     */
    public void implInit(PropertyReader rdr) throws PropertyException, IOException {
        // The parent runs first so the storage directory is ready and repaired before this
        // property is read.
        super.implInit(rdr);
        m_isRemoveByClass = rdr.getAsBoolean(IDINI_REMOVE_BY_CLASS, m_isRemoveByClass);
    }
    /**
     * Add the given collection of values to the entry for the given key.
     * Every new value will replace an older entry with the same class 
     * in the collection of this key.
     * <p><i>note that the collection can contain more than one instance of a
     * class in the current implementation ...</i>
     * 
     * @param key the blackboard key.
     * @param values <code>Collection</code> of values to be added for this
     * key
     */
    @SuppressWarnings("unchecked")
    public void put(IBBKey key, Collection values) {
        // The class map is built outside the lock; when several values share a class, only the
        // last one of them is kept.
        Map newObjsForClass = makeClassMap(values);
        Object sync = getSynchronizer(key);
        KeyFile keyFile = getKeyFile(key);

        try {
            synchronized (sync) {
                Collection c = readKey(keyFile);
                
                Iterator it = c.iterator();
                while (it.hasNext()) {
                    Object obj = it.next();
                    // Matching uses the exact runtime class, so subclasses of a new value's class
                    // are not replaced.
                    if (newObjsForClass.containsKey(obj.getClass())) {
                        it.remove();
                    }
                }
                // The replacements are appended after the surviving values, so their position in
                // the collection changes.
                c.addAll(newObjsForClass.values());
                
                writeKey(keyFile, c);
            }
        } finally {
            releaseSynchronizer(sync);
        }        
    }

    /**
     * remove elements by value or by class depending on isRemoveByClass.
     */
    @SuppressWarnings("unchecked")
    public void remove(IBBKey key, Collection values) {
        if (!m_isRemoveByClass) {
            super.remove(key, values);
            return;
        }
        
        // The objects passed in serve only to supply classes; every stored value of those classes
        // is removed, whatever its value.
        Map delObjsForClass = makeClassMap(values);
        Object sync = getSynchronizer(key);
        KeyFile keyFile = getKeyFile(key);

        try {
            synchronized (sync) {
                Collection c = readKey(keyFile);
                
                Iterator it = c.iterator();
                while (it.hasNext()) {
                    Class cls = it.next().getClass();
                    if (delObjsForClass.containsKey(cls)) {
                        it.remove();
                    }
                }
                writeKey(keyFile, c);            
            }
        } finally {
            releaseSynchronizer(sync);
        }        
    }
    
    @SuppressWarnings("unchecked")
    private Map makeClassMap(Collection values) {
        Map objsForClass = new HashMap();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            // A non-null return means the class occurred already; the earlier object is
            // overwritten and a debug warning is written.
            if (objsForClass.put(obj.getClass(), obj) != null) {
                debug("warning, multiinstance for "+obj.getClass());
            }
        }
        return objsForClass;
    }
}
