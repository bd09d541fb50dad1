/*
 * Base for script configurations whose batch files carry the _SC suffix. Subclasses such as the
 * distribution config build the script text and use this name both for the stored file and for its
 * CRC lookup.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.IConfigBatchFile;

public abstract class ScriptOnTheFlyConfig extends OnTheFlyConfig implements IConfigBatchFile {

    private static final long serialVersionUID = 1L;

    protected static final String BATCH_EXTENSION = ".sh";

    protected static final String FILE_SEP = "_";

    /**
     * Constructor.
     */
    public ScriptOnTheFlyConfig() {
        // default constructor
    }

    /**
     * Constructor with Simple Config.
     * 
     * @param sc the simple config.
     */
    public ScriptOnTheFlyConfig(SimpleConfig sc) {
        super(sc);
    }

    /**
     * Example: id 42 gives 42_SC.sh, and a null id gives null_SC.sh through string concatenation.
     */
    public static String createBatchNameForNeops(Integer configId) {
        StringBuffer ret = new StringBuffer(configId + "_SC");
        return ret.append(BATCH_EXTENSION).toString();

    }
}
