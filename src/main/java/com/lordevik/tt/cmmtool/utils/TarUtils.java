/*
 * Extracts tar archives into a directory and builds tar archives from a directory tree using the
 * Apache Ant tar streams. unTar converts each entry's separators to the local one and strips a
 * leading separator. It rejects any entry whose canonical path leaves the destination, then
 * creates a directory or copies file contents. tarDirectory writes the directory itself as the
 * first entry and recurses, prefixing every entry name with the top directory's name.
 */
package com.lordevik.tt.cmmtool.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;
import org.apache.tools.tar.TarOutputStream;

public class TarUtils {
    public final static Logger LOG = Logger.getLogger("com.lordevik.tt.cmmtool.utils.TarUtils");

    public static void unTar(String tarFile, String destDir) throws IOException {
        unTar(new File(tarFile), new File(destDir));
    }

    public static void unTar(File tarFile, File destDir) throws IOException {
        BufferedOutputStream bo = null;
        TarInputStream tarIn = null;
        try {
            FileInputStream fi = new FileInputStream(tarFile);
            tarIn = new TarInputStream(fi);
            if (LOG.isLoggable(Level.FINEST)) {
                // Stream debugging is enabled only when this logger accepts FINEST.
                tarIn.setDebug(true);
            }
            TarEntry tarE;
            while ((tarE = tarIn.getNextEntry()) != null) {
                String name = tarE.getName();
                // By default convert '/' to '\\'...
                char char1='/';
                char sepChar='\\';
                // ...but on a jvm using '/' convert '\\' to '/'
                if(File.separatorChar=='/'){
                    char1='\\';
                    sepChar='/';
                }
                // On a '/' JVM, "a\b/c.txt" becomes "a/b/c.txt"; on a '\\' JVM, it becomes
                // "a\b\c.txt".
                name=name.replace(char1,sepChar);
                // remove leading separator if present
                if(name.charAt(0) == sepChar){
                    name = name.substring(1);
                }
                // Runs before anything is created, so an entry such as "../x" throws an
                // IOException that ends the extraction, leaving earlier entries on disk.
                checkInside(destDir, name);
                // No parent directories are made for file entries, so a file relies on an earlier
                // directory entry having created its folder.
                if (name.charAt(name.length() - 1) == sepChar) {
                    new File(destDir, name).mkdirs();
                    continue;
                }
                bo = new BufferedOutputStream(new FileOutputStream(new File(destDir, name)));
                byte[] buffer = new byte[8192];
                int count = 0;
                // The first pass writes zero bytes; after that, each read's byte count is written
                // until read returns -1, so an empty entry yields an empty file.
                do {
                    bo.write(buffer, 0, count);
                    count = tarIn.read(buffer, 0, buffer.length);
                } while (count != -1);
                bo.close();
                // Cleared so that the finally block closes the stream only when an exception
                // interrupted the copy.
                bo = null;
            }
        } finally {
            try {
                if (bo != null) {
                    bo.close();
                }
            } catch (IOException e) {
                LOG.severe("IO Exception while closing BufferedOutputStream in unTar() method");
            }
            try {
                if (tarIn != null) {
                    tarIn.close();
                }
            } catch (IOException e) {
                LOG.severe("IO Exception while closing TarInputStream in unTar() method");
            }
        }
    }

    private static void checkInside(File destDir, String name) throws IOException {
        File base = destDir.getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator stops a sibling such as "/tmp/out2" from counting as inside
        // "/tmp/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String target = new File(base, name).getCanonicalPath();
        // The equals test accepts an entry that resolves to the destination itself, such as ".".
        if (!target.startsWith(prefix) && !target.equals(basePath)) {
            throw new IOException("Tar entry is outside of the target directory: " + name);
        }
    }

    public static void tarDirectory(File dir, File tarFile) throws IOException {
        TarOutputStream tos = new TarOutputStream(new FileOutputStream(tarFile));
        // GNU long-name mode lets entry paths exceed the plain tar header's 100-character name
        // field.
        tos.setLongFileMode(TarOutputStream.LONGFILE_GNU);
        try {
            tarDirectory(dir, tos, dir.getName());
        } finally {
            tos.close();
        }
    }

    private static void tarDirectory(File dirToTar, TarOutputStream tos, String currentPath) throws IOException {
        // The trailing "/" marks a directory entry; names are always joined with "/", whatever the
        // platform separator.
        TarEntry te = new TarEntry(currentPath + "/");
        tos.putNextEntry(te);
        tos.closeEntry();
        File[] flist = dirToTar.listFiles();
        int buffersize = 1024;
        byte[] buf = new byte[buffersize];
        for (int i = 0; i < flist.length; i++) {
            if (!flist[i].isDirectory()) {
                FileInputStream fis = new FileInputStream(flist[i]);
                te = new TarEntry(currentPath + "/" + flist[i].getName());
                // The size must be set before putNextEntry, because the header that carries it is
                // written there.
                te.setSize(flist[i].length());
                tos.putNextEntry(te);
                int count = 0;
                while ((count = fis.read(buf, 0, buffersize)) != -1) {
                    tos.write(buf, 0, count);
                }
                tos.closeEntry();
                fis.close();
            } else {
                tarDirectory(flist[i], tos, currentPath + "/" + flist[i].getName());
            }
        }
    }

    /**
     * The first argument is the directory to archive and the second is the tar file to create.
     */
    public static void main(String[] args) {

        try {
            tarDirectory(new File(args[0]), new File(args[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

}
