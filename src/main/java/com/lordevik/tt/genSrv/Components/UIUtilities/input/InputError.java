/*
 * Incident holding info text; any recorded error makes checkData return false.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

public class InputError extends AbstractIncident {

    public InputError(String strInfo) {

        super(strInfo);
    }
}
