/*
 * Command-line entry point that converts a directory tree of SQL-92 scripts for a named database.
 * It checks the input directory, then lets a Transform filter do the conversion while that
 * directory is listed. Wrong argument counts, a bad directory or any exception print usage and
 * exit with status 1.
 */
package com.lordevik.tt.genSrv.tools.databaseConversion;

import java.io.File;

public class SQL92ToProprietaryTransformer {

   public static void main(String[] args) {
      if (args.length != 3) {
         printUsageAndExit();
      }
      transformDirectory(args[0], args[1], args[2]);
   }

   private static void printUsageAndExit() {
      System.out
               .println("Usage: java SQL92ToProprietaryTransformer"
                        + " database_type"
                        + " in_directory"
                        + " out_directory");
      System.exit(1);
   }

   private static void printUsageAndExit(String reason) {
      System.out.println(reason);
      printUsageAndExit();
   }

   private static void transformDirectory(String database, String inDir, String outDir) {
      File directory = new File(inDir);
      if (!directory.isDirectory()) {
         printUsageAndExit(directory + " is not a directory");
      }

      System.out.println("Directory to scan is " + directory);
      try {
         // The listing is discarded; Transform.accept converts each entry as it is offered.
         directory.list(new Transform(database, new File(outDir)));
      }
      catch (Exception e) {
         printUsageAndExit("" + e);
      }
   }

}
