/*
 * Reads a text file into a String[] of its non-blank lines. setData takes the File and parses it
 * at once, and getResult then returns the array.
 */
package com.lordevik.tt.cmmtool.dictionary;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

public class TextToJavaDictionary implements IDictionary {

  protected Object _result;

  protected String _fileName;

  public Object getResult() {
    return _result;
  }

  /**
   * Ignores its argument; the result is set only through setData.
   */
  public void setResult( Object data ) throws InvalidDataException {
  }

  public void setData( Object data ) throws InvalidDataException {
    if ( data instanceof File ) {
      File f = (File) data;
      _fileName = f.getName();
      _result = parseFile( f );
    } else {
      throw new InvalidDataException( "data Not a File : " + data );
    }
  }

  /**
   * A file of length zero, which includes one that does not exist, gives an empty array without
   * being opened. Otherwise each line is trimmed and blank lines are dropped, so "  a \n\n b"
   * gives {"a", "b"}. Any failure closes the reader and is rethrown as InvalidDataException.
   */
  protected Object parseFile( File data ) throws InvalidDataException {
    BufferedReader br = null;
    String[] res = (String[]) null;
    try {
      if ( data.length() > 0 ) {
        br = new BufferedReader( new FileReader( data ) );
        // Polls once a second, with no time limit, until the reader reports ready.
        while ( !br.ready() ) {
          Thread.sleep( 1000 );
        }
        LinkedList lines = new LinkedList();
        for ( String line; ( line = br.readLine() ) != null; ) {
          line = line.trim();
          if ( !line.equals( "" ) ) {
            lines.add( line );
          }
        }
        br.close();
        res = (String[]) lines.toArray( new String[lines.size()] );
      } else {
        res = new String[0];
      }
    } catch ( Exception e ) {
      if ( br != null ) {
        try {
          br.close();
        } catch ( IOException e1 ) {
        }
      }
      throw new InvalidDataException( e );
    }
    return res;
  }

}
