/*
 * Checks ModemConfConfigEditor.checkFormat on accepted and rejected lines of the form
 * key=start,end,mode with an optional fourth time. Mode 1 must have exactly three values and mode
 * 2 must have four. A missing '=' or an end time that is not a valid time of day is rejected.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.modemConf.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.modemConf.ModemConfConfigEditor;

import junit.framework.TestCase;

public class ModemConfConfigEditorTest extends TestCase {

    public void testCheckFormat() throws Exception {

        ModemConfConfigEditor configEditor = new ModemConfConfigEditor();

        // checkFormat is invoked by name through AccessUtility with a one-element argument array,
        // and the result is cast to Boolean.
        Boolean result = (Boolean) AccessUtility.call(configEditor, "checkFormat", new Object[] { "Day0901=0900,1200,1" });
        assertTrue(result);

        // Mode 2 is accepted when the fourth value, an extra time, is present.
        result = (Boolean) AccessUtility.call(configEditor, "checkFormat", new Object[] { "Day0102=0900,1200,2,1800" });
        assertTrue(result);



        // KO

        // No '='
        result = (Boolean) AccessUtility.call(configEditor, "checkFormat", new Object[] { "polop" });
        assertFalse(result);

        // No '='
        result = (Boolean) AccessUtility.call(configEditor, "checkFormat", new Object[] { "Day0901:0900,1200,1" });
        assertFalse(result);

        // Wrong time range
        result = (Boolean) AccessUtility.call(configEditor, "checkFormat", new Object[] { "Day0901=0900,2500,1" });
        assertFalse(result);

        // Mode 1 takes no extra time
        result = (Boolean) AccessUtility.call(configEditor, "checkFormat", new Object[] { "Day0901=0900,1200,1,1800" });
        assertFalse(result);

        // Mode 2 needs an extra time
        result = (Boolean) AccessUtility.call(configEditor, "checkFormat", new Object[] { "Day0901=0900,1200,2" });
        assertFalse(result);

    }
}
