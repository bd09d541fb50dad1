/*
 * Looks up the translated text for a key in this class's bundle, falling back to the key itself
 * when no bundle exists.
 */
package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

public class ProcessMessages {

    private static TranslatableBundle m_bundle =
        new TranslatableBundle(ProcessMessages.class);

    public static String getMessage(String key) {
        if (m_bundle != null) {
            key = m_bundle.getMessage(key);
        }
        return key;
    }

}
