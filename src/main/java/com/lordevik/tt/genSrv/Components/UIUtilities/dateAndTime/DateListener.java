/*
 * Argument-less callback, so listeners must re-read the changed editor's value.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime;

import java.util.EventListener;

public interface DateListener extends EventListener {
    void dateChanged();
}
