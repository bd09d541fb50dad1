/*
 * Common contract for errors and warnings: each exposes one descriptive info string.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

public interface InputIncident {
    String getInfo();
}
