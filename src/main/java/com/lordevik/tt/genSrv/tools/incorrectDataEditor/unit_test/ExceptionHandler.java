/*
 * Test implementation of IExceptionHandler. Every overload passes on to the three-argument form,
 * which logs the detail and stack trace at debug level. It then exits the process unless the
 * gravity is 1 or 2.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.IExceptionHandler;

public class ExceptionHandler implements IExceptionHandler {

    public void handleException(Exception e) {

        // A missing detail becomes an empty string and a missing gravity becomes 2, a non-fatal
        // level.
        handleException(e, "", 2);
    }

    public void handleException(Exception e, int nGravity) {

        handleException(e, "", nGravity);
    }

    public void handleException(Exception e, String strDetail) {

        handleException(e, strDetail, 2);
    }

    public void handleException(Exception e, String strDetail, int nGravity) {

        debug("Exception: " + strDetail + " : " + e.getMessage());
        ApplicationContext.printStackTrace(Log.DEBUG.getMask(), e);

        // gravities 1 and 2 are not fatal, any other closes the application
        switch (nGravity) {
            case 1:

            case 2:
                break;
            default:
                // Any other gravity, for example 0 or 3, logs a closing message and exits with
                // status -1.
                exit();
                break;
        }
    }

    private void debug(String string) {

        ApplicationContext.debug(Log.DEBUG.getMask(), string);
    }

    private void exit() {

        debug("Application is closed");
        System.exit(-1);
    }
}
