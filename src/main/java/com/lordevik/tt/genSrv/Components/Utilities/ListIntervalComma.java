package com.lordevik.tt.genSrv.Components.Utilities;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The class converts strings with semicolon separated lists of numbers into a list.
 *
 */
public class ListIntervalComma {

  /** The method converts a semicolon separated list into a list of integer values.
   *
   * @param strList
   * @return list of integers where mixed lists (numbers and not number texts) will generate
   * a ParseEception.
   */
  public static List< Integer > getIntervalAsIntegerList( String strList ) throws ParseException{
    List< Integer > result  = new ArrayList< Integer >();
    for( Object item : getIntervalAsMixedList( strList ) ){
      if( item instanceof Integer ){
        result.add( (Integer)item );
      }
      else {
        throw new ParseException( "ERROR in list definition: " + strList, 0 );
      }
    }
    return result;
  }
  
  /** The method converts a semicolon separated list into a list of string items without
   *  any kind of parsing
   *
   * @param strList
   * @return List of items as string
   */
  public static List< String > getIntervalAsStringList( String strList ) {
    return Arrays.asList( strList.split( ";" ) ); 
  }

  /** This method converts a string with a list of items and ranges into a list of objects.
   *  The list items are separated by semicolon and ranges of items are composed by
   *  integer (-)
   *  example: 
   *  1;10-20;MSC;10-30
   *  Numbers and ranges are put into the result list as integer objects, other items as strings.
   *
   * @param strList String used to generate the array of objects
   * @return list of objects containing all elements processed.
   * @throws ParseException
   */
  public static List< Object > getIntervalAsMixedList( String strList ) throws ParseException{
    List< Object > result  = new ArrayList< Object >();
    // Splitting on ";" removes trailing empty items.
    String[] strItems = strList.split( ";" );
    for( String str : strItems ){
      // An empty item, such as the middle of "1;;5", ends parsing, so later items are dropped.
      if( str.length() == 0 ){
        break;
      }
      // A negative number like "-5" splits into "" and "5", so parseInt fails with a
      // NumberFormatException instead of a ParseException.
      String[] strAtoms = str.split( "-" );   
      int minValue, maxValue;
      switch( strAtoms.length ){
        case 1:
            try{
              result.add( Integer.valueOf( strAtoms[0] ) );
            }
            catch( NumberFormatException e ){
              result.add(  strAtoms[0] );
           }
          break;
        case 2:
          minValue = Integer.parseInt( strAtoms[0] );
          maxValue = Integer.parseInt( strAtoms[1] );
          // Bounds are inclusive, e.g. "10-12" adds 10, 11, 12; a reversed range like "5-3" adds
          // nothing. Duplicates are kept.
          for( int i=minValue; i<=maxValue; ++i ){
            result.add( i );
          }
          break;
        default:
          throw new ParseException( "ERROR in list definition: " + strList, 0 );
      }
    }
    return result;
  }
}
