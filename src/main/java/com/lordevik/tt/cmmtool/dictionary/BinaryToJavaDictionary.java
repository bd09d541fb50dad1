/*
 * Abstract base for dictionaries that bind incoming data to a Java data object, identified by an
 * IDL object name.
 */
package com.lordevik.tt.cmmtool.dictionary;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;

public abstract class BinaryToJavaDictionary implements IDictionary {

  public abstract String getIdlObjectName();

  public abstract Object bindToDataObject( Object data ) throws InvalidDataException;

}
