/*
 * Pulls the tag or branch name out of an SVN $URL$ keyword line and reports a fixed component
 * name, while subclasses supply their own keyword line through getSVNTag.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Utility class that centralizes source file versions (SVN tags and versions).
 *
 */
public abstract class PKFVersionUtilities extends VersionUtilities implements Serializable {
    private static final long    serialVersionUID = 3180169085448712691L;

    /**
     * Tried in order and the first match wins: tags, then branches, then any $URL$ line, so trunk
     * paths still match.
     */
    private static Pattern[]     TAG_PATTERNS     = new Pattern[] { Pattern
                                                          .compile("^\\$URL: .*/tags/([^/]*)/.*\\$$"),
            Pattern.compile("^\\$URL: .*/branches/([^/]*)/.*\\$$"), Pattern.compile("^\\$URL: .*\\$$") };

    public static String extractSVNTag(final String strSVNTag) {
        for (int i = 0; i < TAG_PATTERNS.length; i++) {
            final Matcher m = TAG_PATTERNS[i].matcher(strSVNTag);
            if (m.find() == true) {
                // groupCount depends on the pattern, not the input; only the catch-all pattern has
                // no group, which is what marks a trunk URL.
                if (m.groupCount() > 0) {
                    return m.group(1);
                }
                else {
                    // that's a trunk version
                    return "";
                }
            }
        }
        // that's not a legal SVN Tag
        return null;
    }

    protected abstract String getSVNTag();

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities#getName()
     */
    @Override
    public String getName() {
        return "PKF002V4-1-1d";
    }

}
