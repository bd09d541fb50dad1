/*
 * Incident holding info text; unlike errors, recorded warnings leave checkData returning true.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

public class InputWarning extends AbstractIncident {
    public InputWarning(String strInfo) {
        super(strInfo);
    }
}
