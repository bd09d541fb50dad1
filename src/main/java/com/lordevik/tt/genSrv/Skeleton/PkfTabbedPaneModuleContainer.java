/*
 * Finishes module container startup by creating the waiting process monitor and the default date
 * formatter, registering an image writer and reader with the default ImageIO registry, and
 * attaching a tree node listener to the global cache. removeAll undoes the cache part: it detaches
 * the listener, shuts the cache down and clears both fields. m_globalCache being non-null is the
 * marker that the cache is attached, and initGlobalCache checks it so repeated calls add no second
 * listener.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.UIUtilities.TreeNodeEventListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingProcessMonitor;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageReaderSpi;
import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageWriterSpi;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;

import javax.imageio.spi.IIORegistry;

/**
 * PKF specific tabbed pane module container.
 * 
 * 
 */
public class PkfTabbedPaneModuleContainer extends TabbedPaneModuleContainer {

    /** Global cache. */
    private GlobalCache m_globalCache = null;

    /** Tree node event listener. */
    private TreeNodeEventListener m_treeNodeEventListener = null;
    


    /**
     * Initialization underway.
     * Instantiate CIS waiting process monitor.
     */
    @Override
    public void initDone() {
        super.initDone();
        // Both getInstance calls are made only to create the singletons now; their results are
        // discarded.
        WaitingProcessMonitor.getInstance();
        DateAndTimeFormatter.getDefaultInstance();
        
        // Registering with IIORegistry's default instance makes these providers visible to
        // ImageIO's reader and writer lookups.
        IIORegistry.getDefaultInstance().registerServiceProvider(new LGOImageWriterSpi());
        IIORegistry.getDefaultInstance().registerServiceProvider(new LGOImageReaderSpi());
        
        // A failure here is printed and not rethrown, so startup goes on without the cache
        // listener.
        try {
            initGlobalCache();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shutdown underway.
     * Shutdown global cache.
     */
    @Override
    public void removeAll() {
        // Cache teardown happens only if a cache was obtained, and after the base container has
        // removed its contents.
        super.removeAll();
        if (m_globalCache != null) {
            if (m_treeNodeEventListener != null) {
                // The listener is removed before GlobalCache.shutDown, and both fields are nulled
                // so a later initGlobalCache attaches again.
                m_globalCache.removeNodeEventListener(m_treeNodeEventListener);
                m_treeNodeEventListener = null;
            }
	    GlobalCache.shutDown();
            m_globalCache = null;
        }
    }


    /**
     * Initialize the global cache and add a TreeNodeEventListener.
     * @throws Exception
     */
    protected void initGlobalCache() throws Exception {
        // If getInstance throws, m_globalCache stays null and the next call retries.
        if (m_globalCache == null) {
	    // Ask the factory for a global cache service proxy.
            m_globalCache = GlobalCache.getInstance();
            m_treeNodeEventListener = TreeNodeEventListener.getInstance();
            m_globalCache.addTreeNodeEventListener(m_treeNodeEventListener);
        }
    }
}
