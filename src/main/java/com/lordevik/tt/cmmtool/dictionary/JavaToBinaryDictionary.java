/*
 * Abstract base for dictionaries that bind Java data to an IDL entity, identified by an IDL object
 * name.
 */
package com.lordevik.tt.cmmtool.dictionary;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;

public abstract class JavaToBinaryDictionary implements IDictionary {

  public abstract String getIdlObjectName();

  public abstract Object bindToIdlEntity( Object data ) throws InvalidDataException;

}
