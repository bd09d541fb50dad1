/*
 * Holds a P&D transaction's consign file and download-directory files exactly as passed to the
 * constructor; the getters return the same references, including the array itself.
 */
package com.lordevik.tt.cmmtool.pocketpc;

import java.io.File;

/**
 * <p>Java Bean for input binaries on a P&D transaction</p>
 */
public class PnDInputBinaries 
{
   private File m_consignFile;
   private File[] m_downloadDirFiles;

   public PnDInputBinaries(File consignFile, File[] downloadDirFiles)
   {
      m_consignFile = consignFile;
      m_downloadDirFiles = downloadDirFiles;
   }

   public File getConsignFile()
   {
      return this.m_consignFile;
   }

   public File[] getDownloadDirFiles()
   {
      return this.m_downloadDirFiles;
   }

}
