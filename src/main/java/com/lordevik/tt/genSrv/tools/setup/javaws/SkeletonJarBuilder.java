/*
 * Builds skeletonIni.jar in the first directory from files under the second directory's data
 * folder, then signs it in place with a key from the third directory's keystore. buildJar runs the
 * two steps in a fixed order, because signing reads the finished jar. The jar holds an expanded
 * copy of Skeleton.ini, the ticket editor ini, DTD and rules files, every logo and font listed in
 * ticketEditor.ini, and modulesUniverses.xml. Each entry is stored under a resource path, not
 * under its source path.
 */
package com.lordevik.tt.genSrv.tools.setup.javaws;

import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.iniExpander.IniExpander;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

public class SkeletonJarBuilder {
	/**
	 * Used twice: to pick the private key entry from the keystore and as the signer name recorded
	 * in the signature files.
	 */
	private final static String KEYSTORE_ALIAS = "pkfs";

	public static void main(String[] args) throws Exception {
		// Arguments in order: output directory for the jar, source directory holding data/, and
		// directory holding cert/keystore; any other count prints the usage line and exits with
		// status 1.
		if (args.length!=3) printUsageAndExit();
		SkeletonJarBuilder skb = new SkeletonJarBuilder();
		skb.buildJar(args[0],args[1],args[2]);
	}

	private static void printUsageAndExit() {
		System.out.println("Usage: java SkeletonJarBuilder SkeletonJarDirectory SupervDirectory CertifDirectory");
		System.exit(1);
	}

	public SkeletonJarBuilder() throws Exception {
	}

	public void buildJar(String skeletonJarDirectory, String pkfSupervDirectory, String jarCertifDirectory) throws Exception {
		createSkeletonIniJar(skeletonJarDirectory, pkfSupervDirectory);
		char[] storePass = "<KEYSTORE_PASSWORD>".toCharArray();
		// The same password opens the keystore and, below, the key entry under the alias.
		KeyStore keyStore = KeyStore.getInstance(new File(jarCertifDirectory+"/cert/keystore"), storePass);
		// The cast throws ClassCastException when the alias names a certificate-only or secret-key
		// entry rather than a private key.
		JarSigner signer = new JarSigner.Builder((KeyStore.PrivateKeyEntry)keyStore.getEntry(KEYSTORE_ALIAS, new KeyStore.PasswordProtection(storePass)))
				.signerName(KEYSTORE_ALIAS).build();
		// The signed jar is written beside the jar, then replaces it.
		File jar = new File(skeletonJarDirectory+"/skeletonIni.jar");
		File signedJar = new File(skeletonJarDirectory+"/skeletonIni.jar.sig");
		// Both the ZipFile and the output stream are closed by try-with-resources before the move,
		// so the renamed file is complete.
		try (ZipFile in = new ZipFile(jar); FileOutputStream out = new FileOutputStream(signedJar)) {
			signer.sign(in, out);
		}
		// REPLACE_EXISTING is required because the unsigned jar still exists at the target path.
		Files.move(signedJar.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	private void createSkeletonIniJar(String SkeletonJarDirectory, String pkfDir) throws IOException {
		File skeletonIniJwsFile = new File (pkfDir+File.separator+"data"+File.separator+"SkeletonJar.ini");
		File skeletonIniFile = new File (pkfDir+File.separator+"data"+File.separator+"Skeleton.ini");
		// Expansion works on the SkeletonJar.ini copy, and that copy is what goes into the jar
		// under the Skeleton.ini resource name.
		FileUtilities.copyFile(skeletonIniFile.getAbsolutePath(), skeletonIniJwsFile.getAbsolutePath());
		IniExpander.expand(skeletonIniJwsFile, new File(pkfDir), false);
		File skeletonIniJar = new File(SkeletonJarDirectory+File.separator+"skeletonIni.jar");
		// createNewFile only returns false if the jar already exists; the FileOutputStream below
		// truncates it either way, so an old jar is overwritten.
		skeletonIniJar.createNewFile();
		JarOutputStream jarOutputStream = new JarOutputStream(new FileOutputStream(skeletonIniJar));

		jarOutputStream.putNextEntry(new JarEntry("com/lordevik/tt/genSrv/Skeleton/Skeleton.ini"));
		FileInputStream fis = new FileInputStream(skeletonIniJwsFile);
		byte[] data = new byte[fis.available()];
		fis.read(data);
		jarOutputStream.write(data);
		fis.close();

		// This same ticketEditor.ini is read again below for the logo and font lists.
		jarOutputStream.putNextEntry(new JarEntry("data/ticketEditor.ini"));
		fis = new FileInputStream(new File(pkfDir+File.separator+"data"+File.separator+"ticketEditor.ini"));
		data = new byte[fis.available()];
		fis.read(data);
		jarOutputStream.write(data);
		fis.close();

		jarOutputStream.putNextEntry(new JarEntry("com/lordevik/tt/genSrv/Modules/TicketEditor/UI/data/ticketEditor/collAndManagntTicketDef.ini"));
		fis = new FileInputStream(new File(pkfDir+File.separator+"data"+File.separator+"ticketEditor"+File.separator+"collAndManagntTicketDef.ini"));
		data = new byte[fis.available()];
		fis.read(data);
		jarOutputStream.write(data);
		fis.close();
		
		jarOutputStream.putNextEntry(new JarEntry("com/lordevik/tt/genSrv/Modules/TicketEditor/UI/data/ticketEditor/var.ini"));
		fis = new FileInputStream(new File(pkfDir+File.separator+"data"+File.separator+"ticketEditor"+File.separator+"var.ini"));
		data = new byte[fis.available()];
		fis.read(data);
		jarOutputStream.write(data);
		fis.close();

		jarOutputStream.putNextEntry(new JarEntry("com/lordevik/tt/genSrv/Modules/TicketEditor/UI/data/ticketEditor/ticket.dtd"));
		fis = new FileInputStream(new File(pkfDir+File.separator+"data"+File.separator+"ticketEditor"+File.separator+"ticket.dtd"));
		data = new byte[fis.available()];
		fis.read(data);
		jarOutputStream.write(data);
		fis.close();

		jarOutputStream.putNextEntry(new JarEntry("com/lordevik/tt/genSrv/Modules/TicketEditor/UI/data/ticketEditor/tck.wbrules.xml"));
		fis = new FileInputStream(new File(pkfDir+File.separator+"data"+File.separator+"ticketEditor"+File.separator+"tck.wbrules.xml"));
		data = new byte[fis.available()];
		fis.read(data);
		jarOutputStream.write(data);
		fis.close();

		// Reads the ticketEditor.ini file from disk, not the jar entry, to get the logo.N and
		// font.N file names.
		PropertyReader rdr =  new PropertyReader(pkfDir+File.separator+"data"+File.separator+"ticketEditor.ini");
		
		Vector<String> fileNames = new Vector<String>(); 
		int logoNumber = 1;  
		// Keys are tried from logo.1 upward until the first missing one, so a gap ends the list:
		// with logo.1, logo.2 and logo.4 present, only two logos are packed, and none if logo.1 is
		// absent.
		while(true) {  
			try {   
				String fileName = rdr.getAsString("logo." + logoNumber);   
				fileNames.add(fileName);       
			} catch (MissingPropertyException ex) {
				break;    
			}   
			logoNumber++;    
		}   
		
		for(int logo = 0;logo < fileNames.size();logo++) {
			// Each logo is read from data/ticketEditor/log/ and stored under the same file name in
			// the jar's log/ folder.
			File logoFile = new File(pkfDir+File.separator+"data"+File.separator+"ticketEditor"+File.separator+"log"+File.separator+fileNames.elementAt(logo));
			jarOutputStream.putNextEntry(new JarEntry("com/lordevik/tt/genSrv/Modules/TicketEditor/UI/data/ticketEditor/log/"+fileNames.elementAt(logo)));
			fis = new FileInputStream(logoFile);
			data = new byte[fis.available()];
			fis.read(data);
			jarOutputStream.write(data);
			fis.close();
		}
		// The list is emptied so the font scan starts fresh rather than appending to the logo
		// names.
		fileNames.clear();
		
		int fontNumber = 1;  
		while(true) {  
			try {   
				String fileName =  rdr.getAsString("font." + fontNumber);   
				fileNames.add(fileName);       
			} catch (MissingPropertyException ex) {
				break;    
			}   
			fontNumber++;    
		}   
		
		for(int font = 0;font < fileNames.size();font++) {
			// Fonts come from the pol/ folder and are stored under the jar's pol/ folder, scanned
			// with the same stop-at-first-gap rule as logos.
			File fontFile = new File(pkfDir+File.separator+"data"+File.separator+"ticketEditor"+File.separator+"pol"+File.separator+fileNames.elementAt(font));
			jarOutputStream.putNextEntry(new JarEntry("com/lordevik/tt/genSrv/Modules/TicketEditor/UI/data/ticketEditor/pol/"+fileNames.elementAt(font)));
			fis = new FileInputStream(fontFile);
			data = new byte[fis.available()];
			fis.read(data);
			jarOutputStream.write(data);
			fis.close();
		}
		
		jarOutputStream.putNextEntry(new JarEntry("com/lordevik/tt/genSrv/Skeleton/container/data/modulesUniverses.xml"));
		fis = new FileInputStream(new File(pkfDir+File.separator+"data"+File.separator+"modulesUniverses.xml"));
		data = new byte[fis.available()];
		fis.read(data);
		jarOutputStream.write(data);
		fis.close();
		
		// putNextEntry has already closed each earlier entry; this closes only the last one before
		// the stream is finished.
		jarOutputStream.closeEntry();
		jarOutputStream.close();
		// The temporary SkeletonJar.ini is removed only after the jar is written; an IOException
		// earlier in the method leaves it on disk.
		FileUtilities.deleteFile(skeletonIniJwsFile.getAbsolutePath());
	}

}
