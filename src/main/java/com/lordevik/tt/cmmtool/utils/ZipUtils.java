package com.lordevik.tt.cmmtool.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	private final static Logger LOG = Logger.getLogger(ZipUtils.class.getName());
	/**
	 * Buffer size for Zip
	 */
	private static final int BUFFER = 2048;

	/**
	 * In zip directories are flat
	 * e.g. for a file c:\toto\tutu\titi.txt
	 * the zip entry name is titi.txt
	 */
	public final static int FLAT_ZIP_PATH = 0;
	
	/**
	 * In zip relative directories are keeped regarding the zipped entry base directory
	 * e.g. for a file c:\toto\tutu\titi.txt
	 * the zip entry name is tutu\titi.txt
	 * if tutu\titi.txt is the base directory and titi.txt a file then zip entry name is titi.txt
	 */
	public final static int RELATIVE_HIERARCHICAL_ZIP_PATH = 1;
	
	/**
	 * In zip full directories are keeped 
	 * e.g. for a file c:\toto\tutu\titi.txt
	 * the zip entry name is c:\toto\tutu\titi.txt 
	 */
	public final static int FULL_HIERARCHICAL_ZIP_PATH = 2;

	/**
	 * Closes the file stream when done, whether extraction succeeds or fails.
	 */
	public static void unzip(File zipFile, File destDir, boolean keepFullPath) throws FileNotFoundException, IOException {
		LOG.info("unzipping file "+zipFile.getAbsolutePath()+" in directory "+destDir.getAbsolutePath());
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
		unzip(zis, destDir, keepFullPath);
	}

	public static void unzip(byte[] zippedData, File destDir, boolean keepFullPath) throws IOException {
		LOG.info("unzipping byte Array in directory "+ destDir.getAbsolutePath());
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zippedData));
		unzip(zis, destDir, keepFullPath);
	}

	private static void unzip(ZipInputStream zis, File destDir, boolean keepFullPath) throws IOException {
		try {
			BufferedOutputStream bos;
			ZipEntry entry;
			destDir.mkdirs();
			while ((entry = zis.getNextEntry()) != null) {
				LOG.info("Extracting from zip: " + entry);
				int count;
				byte[] data = new byte[BUFFER];

				String name = entry.getName();
				File destFile = new File(destDir, name);
				// Directory entries are only created in full-path mode.
				if (entry.isDirectory()) {
					if (keepFullPath) {
						checkInside(destDir, name);
						destFile.mkdirs();
					}
					continue;
				}
				// else it is a file we suppose...
				// Unzip the file in only one directory
				if(!keepFullPath){
					// Flattening keeps only the text after the last '/' or platform separator. For
					// example, "docs/a/readme.txt" becomes "readme.txt", and a later entry with
					// the same file name overwrites the earlier one.
					name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar)) + 1);
					destFile = new File(destDir, name);					
				}
				// Checked before any directory or file is created for the entry.
				checkInside(destDir, name);
				destFile.getParentFile().mkdirs();
				// write the files to the disk
				bos = new BufferedOutputStream(new FileOutputStream(destFile), BUFFER);
				while ((count = zis.read(data, 0, BUFFER)) != -1) {
					bos.write(data, 0, count);
				}
				bos.close();
			}
		} finally {
			if (zis != null) {
				zis.close();
			}
		}
	}
	
	private static void checkInside(File destDir, String name) throws IOException {
		File base = destDir.getCanonicalFile();
		String basePath = base.getPath();
		// The separator is added so that a sibling such as C:\out2 does not pass as being inside
		// C:\out.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// The canonical path resolves "..", so an entry like "../x" is rejected.
		String target = new File(base, name).getCanonicalPath();
		if (!target.startsWith(prefix) && !target.equals(basePath)) {
			throw new IOException("Zip entry is outside of the target directory: " + name);
		}
	}

	/**
	 * Carries the base directory that relative entry names are computed against, plus the chosen
	 * path option.
	 */
	private static class PathZipOption {
		public File sourceDirectory;
		public int pathOption;
		public PathZipOption(File srcDir, int pathOpt) {
			sourceDirectory = srcDir;
			pathOption = pathOpt;
		}
	}
	
	public static byte[] zip(File srcToZip, int pathOption) throws IOException {
		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("zipping to byte Array, source="+srcToZip.getAbsolutePath()+", pathOtption = "+getPathOption(pathOption));
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos);
		zipToZipOutPutStream(srcToZip, zos, pathOption);
		// Closing writes the zip's central directory, so the array must be taken only after close.
		zos.close();
		return baos.toByteArray();
	}

	public static void zip(File srcToZip, File destDir, String zipName, int pathOpt) throws IOException {
		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("zipping source="+srcToZip.getAbsolutePath()+", pathOtption = "+getPathOption(pathOpt)+" to directory "+destDir.getAbsolutePath()+", in zipfile "+zipName);
		}
		// create the directory if needed
		destDir.mkdirs();
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(new File(destDir, zipName))));
		zipToZipOutPutStream(srcToZip, zos, pathOpt);
		zos.close();
	}
	 
	private static void zipToZipOutPutStream(File srcToZip, ZipOutputStream zos, int pathOpt) throws IOException {
		if (srcToZip.isDirectory()) {
			PathZipOption pzopt = new PathZipOption(srcToZip,pathOpt); 
			zipDir(srcToZip, zos,pzopt);
		} else if (srcToZip.isFile()) {
			// For a single file, the base is its parent, so in relative mode the entry name is
			// just the file name.
			PathZipOption pzopt = new PathZipOption(srcToZip.getAbsoluteFile().getParentFile(),pathOpt); 			
			addFileToZip(zos, srcToZip,pzopt);
		}
	}

	/**
	 * Only files get entries, so empty directories are not stored in the zip.
	 */
	private static void zipDir(File dir2zip, ZipOutputStream zos, PathZipOption pzopt) throws IOException {
		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("Start Zipping Directory: " + dir2zip + "\n");
		}
		// get a listing of the directory content
		String[] dirList = dir2zip.list();
		// loop through dirList, zip the files and recurse into the directories
		for (int i = 0; i < dirList.length; i++) {
			File f = new File(dir2zip, dirList[i]);
			if (f.isFile()) {
				addFileToZip(zos, f,pzopt);
			} else if (f.isDirectory()) {
				zipDir(f, zos,pzopt);
			} else {
				LOG.warning("Very strange " + f.getAbsolutePath() + " in nether a File or a Directory");
			}
		}
		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("Finished Zipping Directory: " + dir2zip + "\n");
		}

	}

	private static void addFileToZip(ZipOutputStream zos, File fileTozip, PathZipOption pathZipOpt) throws IOException {
		// create a read buffer
		byte[] readBuffer = new byte[BUFFER];
		int bytesIn = 0;
		// instantiate an input stream on the file to zip
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileTozip));
		// set up our zip entry
		// the entry name depends on the path option
		ZipEntry anEntry = new ZipEntry(getPath(fileTozip, pathZipOpt));
		// write the entry to the stream
		zos.putNextEntry(anEntry);
		if (LOG.isLoggable(Level.INFO)) {
			LOG.info("Zipping File: " + fileTozip + "\n");
		}
		// read from the input stream,
		// write to the zip one
		while ((bytesIn = bis.read(readBuffer)) != -1) {
			zos.write(readBuffer, 0, bytesIn);
		}
		bis.close();
	}

    /**
     * Relative and full names use the platform separator, e.g. '\\' on Windows. Any option other
     * than the three constants returns null.
     */
    private static String getPath(File fileToZip, PathZipOption pathOption) {
        String res=null;
        switch(pathOption.pathOption){
            case FLAT_ZIP_PATH:
                res=fileToZip.getName(); 
                break;
                
            case RELATIVE_HIERARCHICAL_ZIP_PATH:{
                    res=fileToZip.getAbsolutePath();
                    // Truncate path + Separator Char from the beginning of the path
                    String srcD = pathOption.sourceDirectory.getAbsolutePath()+File.separatorChar;
                    // For example, source C:\toto and file C:\toto\tutu\titi.txt give
                    // "tutu\\titi.txt".
                    res = res.substring(res.indexOf(srcD)+srcD.length());
                    break;
                }
            case FULL_HIERARCHICAL_ZIP_PATH:
                res=fileToZip.getAbsolutePath(); 
                break;
            default:
                LOG.warning("Unknown pathOption ? "+pathOption+" use default : RELATIVE_HIERARCHICAL_ZIP_PATH");
                break;
        }
            
        
        return res;
    }
    
    private static String getPathOption(int pathOption) {
        String res=null;
        switch(pathOption){
	        case FLAT_ZIP_PATH:
	            res="FLAT_ZIP_PATH";
	            break;
	        case RELATIVE_HIERARCHICAL_ZIP_PATH:
	            res="RELATIVE_HIERARCHICAL_ZIP_PATH";
	            break;
	        case FULL_HIERARCHICAL_ZIP_PATH:
	            res="FULL_HIERARCHICAL_ZIP_PATH";
	            break;
	        default:
	            res="UNKINOWN_PATH_OPTION="+pathOption;
      		
        }
        return res;
    }

    /**
     * With no arguments or an unknown first argument the program does nothing. Usage is printed
     * only for a wrong argument count or an IOException.
     */
    public static void main(String[] args) {
        boolean ko=false;
        if(args==null||args.length==0){
            // Y a rien a faire
        }
        else if(args[0].equalsIgnoreCase("-zip")){
            if(args.length==3){
                File src = new File(args[1]);
                File dest = new File(args[2]);
                try {
                    // The zip file is named after the source with no extension added. For example,
                    // "-zip C:\data C:\out" writes C:\out\data.
                    zip(src, dest,src.getName(),RELATIVE_HIERARCHICAL_ZIP_PATH);
                } catch (IOException e) {
                    e.printStackTrace();
                    ko=true;
                }
            }
            else {
                ko=true;
                // y a erreur
            }
                
        }
        else if(args[0].equalsIgnoreCase("-unzip")){
            if(args.length==3){
                File src = new File(args[1]);
                File dest = new File(args[2]);
                try {
                    // Extraction keeps the full entry paths.
                    unzip(src, dest,true);
                } catch (IOException e) {
                    e.printStackTrace();
                    ko=true;
                }
            }
            else {
                ko=true;
                // y a erreur
            }                
        }
        
        if(ko){
            System.out.println("ZipUtils [ -zip [source path] [destination path] ] | [ -unzip [source Zip File] [destination path] ]");
        }
            
        
    }


}
