/*
 * Base for script configurations whose batch files carry the _GC suffix; the log script builders
 * reach it through ScriptLogOnTheFlyConfig.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.IConfigBatchFile;

public abstract class ScriptOnTheFlyConfigGC extends OnTheFlyConfig implements IConfigBatchFile {

    private static final long serialVersionUID = 1L;

    protected static final String BATCH_EXTENSION = ".sh";

    protected static final String FILE_SEP = "_";

    /**
     * Constructor.
     */
    public ScriptOnTheFlyConfigGC() {
        // default constructor
    }

    /**
     * Constructor with Simple Config.
     * 
     * @param sc the simple config.
     */
    public ScriptOnTheFlyConfigGC(SimpleConfig sc) {
        super(sc);
    }

    /**
     * Example: id 42 gives 42_GC.sh; subclasses that call createBatchNameForNeops unqualified
     * resolve to this static method.
     */
    public static String createBatchNameForNeops(Integer configId) {
        StringBuffer ret = new StringBuffer(configId + "_GC");
        return ret.append(BATCH_EXTENSION).toString();

    }
}
