package com.lordevik.tt.genSrv.Services.wanManager;

import com.lordevik.tt.genSrv.Components.Utilities.PropertySectionSet;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Utilities to load SITE.INI properties files.
 */

public class SitePropertiesLoader {

    /**
     * Loads SITE.INI files properties from a directory or the given file name
     * into a Map were the keys are section names and the values are a Properties object.
     * If directory, then all files of the directory are loaded.
     * @param fileOrDir path of the directory or the file to be loaded
     * @return a Map were the keys are section names and the values are a Properties object
     */
    public static Map loadProperties(String fileOrDir)
            throws IOException,
                   LoadException
    {
        return loadProperties(new File(fileOrDir));
    }

    /**
     * Loads SITE.INI files properties from a directory or the given file name
     * into a Map were the keys are section names and the values are a Properties object.
     * If directory, then all files of the directory are loaded.
     * @param fileOrDir path of the directory or the file to be loaded
     * @return a Map were the keys are section names and the values are a Properties object
     */
    public static Map loadProperties(File fileOrDir)
            throws IOException,
                   LoadException
    {
        // Each section name maps to one Properties object; later files merge into earlier entries
        // of the same name.
        Map map = new HashMap(5);
        if (fileOrDir.isDirectory()) {
            // Only plain files are loaded; subdirectories are skipped and not walked.
            File[] list = fileOrDir.listFiles();
            for (int i = 0; i < list.length; i++) {
                if (!list[i].isDirectory()) {
                    loadPropertiesFromFile(list[i], map);
                }
            }
        } else {
            loadPropertiesFromFile(fileOrDir, map);
        }
        return map;
    }

    private static void loadPropertiesFromFile(File file, Map mapToMerge)
            throws IOException,
                   LoadException
    {
        PropertySectionSet prpss = new PropertySectionSet(file, true);
        Iterator iter = prpss.sectionIterator();
        if (!iter.hasNext()) {
            return;
        } else while (iter.hasNext()) {
            String keySection = (String) iter.next();
            Properties newPrp = prpss.getSection(keySection);
            // A section without a name is filed under the file's own name.
            if (keySection == null) {
                keySection = file.getName();
            }
            try {
                mergeSection(mapToMerge, keySection, newPrp);
            } catch (LoadException lEx) {
				// Rethrown with the file name added so the error shows which file repeated a key.
				throw new LoadException(file.getName(), keySection);
            }
        }
    }

    /**
     * Keys from the section already stored overwrite equal keys in the new one, and no duplicate
     * is reported.
     */
    public static void mergeSectionNoError(Map mapToMerge, String section,
                                           Properties prp)
    {
        Properties oldPrp = (Properties) mapToMerge.get(section);  // retrieve properties for given section
        if (oldPrp != null) {
            prp.putAll(oldPrp);
        }
        mapToMerge.put(section, prp);  // ...and store them
    }

    public static void mergeSection(Map mapToMerge, String section,
                                    Properties prp)
            throws LoadException
    {
        Properties oldPrp = (Properties) mapToMerge.get(section);  // retrieve properties for given section
        if (oldPrp != null) {
            // If the merged size is below the sum of both sizes, a key was present in both.
            // Example: 3 old and 2 new keys with one shared give 4, not 5.
            int sizeExpected = oldPrp.size();
            sizeExpected += prp.size();
            // The passed-in Properties object is changed and becomes the stored entry.
            prp.putAll(oldPrp);
            if (prp.size() != sizeExpected) {
                throw new LoadException(section);
            }
        }
System.out.println("section merged:"+ section);
System.out.println("\tproperties = "+ prp);
        mapToMerge.put(section, prp);  // ...and store them
    }

    /**
     * Exception thrown when a loading fails
     */

    public static class LoadException extends Exception {
        public LoadException(String filename, String section) {
            super("key already defined: file=" + filename + ", section=" + section);
        }
        public LoadException(String section) {
            super("key already defined: section=" + section);
        }
    }
}
