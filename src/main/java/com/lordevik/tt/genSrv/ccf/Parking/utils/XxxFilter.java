package com.lordevik.tt.genSrv.ccf.Parking.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * <p>
 * Title: XxxFilter
 * </p>
 * <p>
 * Description: Base class for file filters.
 * </p>
 */

public class XxxFilter implements FileFilter {
   /**
    * @param fileBegin Files that start with one of these prefixes are going to match.
    * They must also end in '.tmp'.
    */
   public XxxFilter(String[] fileBegin) {
      m_fileBegin = fileBegin;
   }
   
   public boolean accept(File f) {
      boolean accepted = false;
      // Directories never match, even if their name fits.
      if (f.isFile()) {
         // The name is lowercased, so prefixes must be given in lower case to match.
         String name = f.getName().toLowerCase();
         if (name.endsWith(".tmp")) {
            for (int i = 0; i < m_fileBegin.length; i++) {
               if (name.startsWith(m_fileBegin[i])) {
                  accepted = true;
               }
            }
         }
      }
      return accepted;
   }

   private String[] m_fileBegin;
}
