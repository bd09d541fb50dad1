package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

public abstract class Version {
    private static final String VERSION = "$Name: OnLine-001V180F $";

    public static String getVersion() {
        // The tag is read between the first ':' and the next '$'. For "$Name: X $", that gives "X"
        // after trimming.
        int start = VERSION.indexOf(':');
        if (start < 0) {
            // The keyword has no ':' separator
            return "invalid version";
        }
        int end = VERSION.indexOf('$', start);
        if (end < 0) {
            // The keyword has no closing '$'
            return "invalid version";
        }
        String version = VERSION.substring(start + 1, end).trim();
        // An expanded keyword with no tag name leaves only whitespace, which is reported as an
        // internal version.
        if (version.length() == 0) {
            // The keyword holds no tag name
            return "internal version";
        }
        return version;
    }
}
