/*
 * Base for the parking codecs: implInit reads the codec's settings from a PropertyReader and
 * registers the codec with its host, once per APDU id and once per accepted object class, all with
 * one shared encoding-version matcher built from the configured minimum and maximum. A subclass
 * supplies a single id through getApduId or several through an overridden getApduIdsArray, which
 * takes precedence when it returns a non-empty array. Accepted object classes come from a
 * comma-separated property whose names are resolved against a configurable package prefix. A name
 * that cannot be loaded stops initialisation with an InvalidPropertyException.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.Parking.utils.Misc;
import com.lordevik.tt.genSrv.ccf.codec.AbstractCodec;

import java.util.Collection;
import java.util.Iterator;

/**
	 * @Abstract Abstract Class of codecs of application level. Override init
	 *           method to provide Codec configuration.
	 */
public abstract class PkgCodec extends AbstractCodec
{

   /** Property specifying lowest acceptable encoding version. */
   private static final String IDINI_ACCEPT_ENCODING_VERSION_MIN =
         "acceptEncodingVersionMin";

   /** Property specifying highest acceptable encoding version. */
   private static final String IDINI_ACCEPT_ENCODING_VERSION_MAX =
         "acceptEncodingVersionMax";

   /** Property specifying acceptable object classes. */
   private static final String IDINI_ACCEPT_OBJECT_CLASSES = "acceptObjectClasses";

   /** Property specifying common prefix of specified object classes. */
   private static final String IDINI_OBJECT_CLASS_PREFIX = "objectClassPrefix";

   /**
    * Prefix used when objectClassPrefix is not set; it names this codec package.
    */
   private static final String DEFAULT_PROPERTY_STRING =
         "com.lordevik.tt.genSrv.ccf.Parking.codec";

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.ccf.codec.AbstractCodec#implInit(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
    */
   @Override
   protected void implInit( PropertyReader rdr ) throws PropertyException
   {
      // Get object classes' prefix to accept
      String objectClassPrefix =
            rdr.getAsString( IDINI_OBJECT_CLASS_PREFIX,
                  DEFAULT_PROPERTY_STRING );

      // Both version bounds are read as longs with the arguments 0 and 65535 and narrowed to int,
      // and values in that span fit an int unchanged.
      int minVers =
            (int) rdr.getAsLong( IDINI_ACCEPT_ENCODING_VERSION_MIN, 0L,
                  65535L );

      int maxVers =
            (int) rdr.getAsLong( IDINI_ACCEPT_ENCODING_VERSION_MAX, 0L,
                  65535L );

      // One matcher instance is shared by every APDU registration and object registration below.
      IEncodingVersionMatcher encodingVersionMatcher =
            new PkgEncodingVersionMatcher( minVers, maxVers );

      int[] apduIdsArray = getApduIdsArray();

      // A null or empty array falls back to the single id from getApduId, so a subclass that
      // implements only getApduId still registers exactly one APDU.
      if ( null != apduIdsArray && apduIdsArray.length > 0 )
      {
         for ( int i = 0; i < apduIdsArray.length; i++ )
         {
            PkgAPDUId id = PkgAPDUId.getInstance( apduIdsArray[i] );
            registerCodecForAPDU( id, encodingVersionMatcher );
         }
      }
      else
      {
         PkgAPDUId id = PkgAPDUId.getInstance( getApduId() );
         registerCodecForAPDU( id, encodingVersionMatcher );
      }
      // Declared outside the try so the catch block can report the list that failed.
      String strVal = "";
      try
      {
         // Get object classes to accept for this codec
         strVal = rdr.getAsString( IDINI_ACCEPT_OBJECT_CLASSES, null );
         // Without the property no object class is registered, and only the APDU registrations
         // above take effect.
         if ( strVal != null )
         {
            // Obtain imported object classes by name
            Misc.ClassConstructor classCons =
                  new Misc.ClassConstructor( objectClassPrefix );

            // Register imported object classes for this codec
            Collection classes =
                  Misc
                        .commaSeparatedListToCollection( strVal, classCons );
            Iterator it = classes.iterator();
            while ( it.hasNext() )
            {
               Class objCls = (Class) it.next();
               registerCodecForObject( objCls, encodingVersionMatcher );
            }
         }
      }
      catch ( ClassNotFoundException e )
      {
         // A class name that cannot be loaded becomes a property error that carries the whole raw
         // list.
         throw new InvalidPropertyException( rdr, IDINI_ACCEPT_OBJECT_CLASSES,
               "PkgObject class", strVal );
      }

   }

   /**
    * Returns null by default, which makes implInit use getApduId; override it to register one
    * codec for several APDU ids.
    */
   public int[] getApduIdsArray()
   {
      return null;
   }

   public abstract int getApduId();

}
