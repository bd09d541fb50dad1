package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.io.Serializable;

/**
 * Marks an object that a prepared request stores serialized, as bytes.
 */
public interface DbSerial extends Serializable {
}
