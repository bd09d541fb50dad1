/*
 * Exposes a URL that documents an object's parameters.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.net.URL;

/**
 * Documentation URL interface
 */
public interface IParametrableDescription {

    public URL getParameterDescription();

}
