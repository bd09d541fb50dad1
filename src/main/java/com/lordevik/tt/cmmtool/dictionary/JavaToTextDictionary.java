/*
 * Writes an array of strings to a file, one per line. setData takes the String[] lines, setResult
 * takes the target File, and writeDataToResult then writes the lines into that file.
 */
package com.lordevik.tt.cmmtool.dictionary;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class JavaToTextDictionary implements IDictionary {

  protected File _result;

  protected String[] _data;

  public Object getResult() {
    return _result;
  }

  public void setResult( Object result ) throws InvalidDataException {
    if ( result instanceof File ) {
      _result = (File) result;
    } else {
      throw new InvalidDataException( "result Not a File : " + result );
    }
  }

  public void setData( Object data ) throws InvalidDataException {
    if ( data instanceof String[] ) {
      _data = (String[]) data;
    } else {
      throw new InvalidDataException( "data Not a String[] : " + data );
    }
  }

  /**
   * setData and setResult must both come first; a null field raises a NullPointerException, which
   * is wrapped like any I/O failure. The file is truncated and written in the platform default
   * charset. Every entry ends with the system line separator, so {"a","b"} gives a, separator, b,
   * separator. An empty array leaves an empty file.
   */
  public void writeDataToResult() throws InvalidDataException {
    try {
      BufferedWriter bw = new BufferedWriter( new FileWriter( _result ) );
      String nl = System.getProperty( "line.separator" );
      for ( int i = 0; i < _data.length; i++ ) {
        bw.write( _data[i] );
        bw.write( nl );
      }
      bw.flush();
      bw.close();
    } catch ( Exception e ) {
      throw new InvalidDataException( e );
    }
  }

}
