package com.lordevik.tt.genSrv.ccf.util;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.PluginContext;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;

import java.io.File;
import java.io.IOException;

/**
 * This abstract class provides factory methods for spooler instances
 * The methods are all protected. This limits the use to sub classes.
 * Applications wishing to use spooling should derive from this
 * and create the constructor.
 *
 */
public abstract class SpoolPluginContext extends PluginContext
{

    /**
     * Constructor is protected so that only subclasses can create a spooling plugin context.
     */
    protected SpoolPluginContext(HostContext host) {
        super(host);
    }

    /**
     * configure a spooler from a master configuration and local overrides
     * @param dfltConfig the master configuration
     * @param rdr local overrides from properties
     * @return the configured spooler instance
     * @throws PropertyException if error in local configuration
     * @throws IOException if the spool files directory is insane
     */
    protected Spooler makeSpooler(SpoolerConfig dfltConfig, PropertyReader rdr)
            throws PropertyException, IOException
    {
        // The local properties override the master configuration; the master itself is left
        // unchanged.
        SpoolerConfig cfg = new SpoolerConfig(dfltConfig, rdr);
        // The override reader left the directory as the master's, so each plugin gets its own
        // subdirectory named after it; otherwise plugins sharing one master configuration would
        // spool into the same directory.
        if (cfg.getDirectory().equals(dfltConfig.getDirectory())) {
            // this is the inherited directory which needs fixing up.
            File dir = new File(cfg.getDirectory(), getName());
            cfg.setDirectory(dir);
        }
        return new Spooler(this, cfg);
    }

}
