package com.lordevik.tt.genSrv.ccf.Parking.utils;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.StringTokenizer;

public class Misc {
   /**
    * Turns a comma separated list into a collection
    * 
    * @param strList The comma-separated list
    * @param cons The item constructor or null
    */
   static public Collection commaSeparatedListToCollection(String strList,
                                                           ItemConstructor cons)
         throws ClassNotFoundException {
      // A null list yields the shared immutable empty list, so callers must not add to the result.
      if (strList == null)
         return Collections.EMPTY_LIST;
      // Empty tokens are skipped, so "1,,2" gives two items and "" gives an empty list; spaces
      // around items are kept.
      StringTokenizer st = new StringTokenizer(strList, ",");
      Collection result = new ArrayList(st.countTokens());
      while (st.hasMoreTokens()) {
         String token = st.nextToken();
         if (cons != null) {
            result.add(cons.create(token));
         }
         else {
            result.add(token);
         }
      }
      return result;
   }

   private interface ItemConstructor {
      Object create(String strItem)
            throws ClassNotFoundException;
   }
   
   /**
    * Item constructor that encapsulates a String into {@link PkgAPDUId}
    */
   static public class ApduIdConstructor implements ItemConstructor {
      public Object create(String strApduId) {
         // A non-numeric or space-padded token throws NumberFormatException, which is not caught
         // here.
         return PkgAPDUId.getInstance(Integer.parseInt(strApduId));
      }
   }

   /**
    * Item constructor that encapsulates a String into a class.
    * If the name alone is not found, the prefix is prepended.
    */
   static public class ClassConstructor implements ItemConstructor {
      public ClassConstructor(String strPrefix) {
         _strPrefix = strPrefix;
      }
      public Object create(String strClassName)
            throws ClassNotFoundException {
         Class cls = null;
         try {
            // The bare name is tried first, so a class found without the prefix wins over the
            // prefixed one.
            cls = Class.forName(strClassName);
         }
         catch (Exception ex) { // Assumes class wasn't found
            // If the prefixed name is not found either, its ClassNotFoundException reaches the
            // caller.
            cls = Class.forName(_strPrefix + strClassName);
         }
         return cls;
      }
      private String _strPrefix;
   }
}
