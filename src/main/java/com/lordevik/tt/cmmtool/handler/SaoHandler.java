package com.lordevik.tt.cmmtool.handler;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.sao.ParkFolio;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.sao.SaoB2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.sao.SaoJ2XDictionary;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.translator.JavaToXmlTranslator;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * manage sao meta Files
 * translates them to xml through a ParkFolio
 */
public class SaoHandler {
	//infos deliverer
    private static final Logger _logger = Logger.getLogger("com.lordevik.tt.cmmtool.handler.SaoHandler"); 
    

    
	/**
	 * translate metaFile to File 
	 * @param metaFileSrc meta File src
	 * @param xmlFileDest xml File dest
	 */
	public void metaFile2XmlFile(File metaFileSrc, File xmlFileDest) throws InvalidDictionaryException, InvalidDataException {

		_logger.info("transformingToXml File:" + metaFileSrc.toString());
		
		// First translator - translate meta header.
		BinaryToJavaTanslator b2jTrans = new BinaryToJavaTanslator();
		b2jTrans.setDictionary(new MetaB2JDictionary());
		// The first pass decodes only the meta header; its type id selects the dictionary for the
		// data part.
		MetaFile metaF = (MetaFile)b2jTrans.translateFile(metaFileSrc);
		_logger.info("Read MetaFile:" + metaF.toString());

		SaoB2JDictionary soaB2Jdic;
		try {
			// A type id with no matching dictionary class is turned into InvalidDataException,
			// logged and shown to the user.
			soaB2Jdic = new SaoB2JDictionary(metaF.getTypeId());
		} catch (ClassNotFoundException e) {
			String msg = metaF.getTypeId() + " Version du binaire incorrecte pour " + metaFileSrc.getName();
			InvalidDataException ide = new InvalidDataException(msg);
			_logger.log( Level.SEVERE, msg, ide);
			UserLogger.LOGGER.userError(msg);
			throw ide;
		} 

		// Then translator - translate data for stated version.
		b2jTrans.setDictionary(soaB2Jdic);
		// Same translator reused with the versioned dictionary; the cast assumes this data always
		// decodes to a ParkFolio.
		ParkFolio pff = (ParkFolio)b2jTrans.translateBytes(metaF.getData());		

		// Finally - create xml
		JavaToXmlTranslator j2XTrans = new JavaToXmlTranslator();
		// The XML dictionary is built from the decoded folio itself, so it must exist before this
		// step.
		j2XTrans.setDictionary(new SaoJ2XDictionary(pff));
		j2XTrans.translateToFile(pff, xmlFileDest);		
	}

	/**
	 * translate metaFile to File in the directory given by the "parkTool.xmlpath" property
	 * @param metaFileSrc meta File src
	 * @return the xml directory
	 */
	public File metaFile2XmlFile(File metaFileSrc) throws InvalidDictionaryException, InvalidDataException {

		File dest = null;
		try {
			// dest stays null if the property lookup throws, and that is how a missing property is
			// told apart from a mkdirs or file error below.
			dest = new File(Common.getAsStringP("parkTool.xmlpath"));
			if (!dest.exists())
				dest.mkdirs();
		} catch (Exception e) {
			if (dest == null)
				throw new InvalidDataException("parkTool.xmlpath Property missing in ini/cmmtool.ini", e);
			String dataConcerned = " erreur dans le fichier : " + metaFileSrc;
			throw new InvalidDataException(e.getMessage(), dataConcerned, e);
		}
		// Output is written into dest; the directory is returned, not the file.
		this.metaFile2XmlFile(metaFileSrc, getResultFile(dest, metaFileSrc ));
		return dest;
	}
	
	/**
	 * return resultFile with a .XML EXTENSION AS REQUIRED
	 * @param parentDir directory of the result file
	 * @param src source file
	 * @return the result file
	 */
	private File getResultFile(File parentDir, File src)
	{
		// Appends rather than replaces: "abc.dat" becomes "abc.dat.xml".
		return new File(parentDir,src.getName() + ".xml");
	}
	
	/**
	 * Errors are logged, never thrown, so a caller cannot tell a failed dump; a write failure
	 * leaves the stream open.
	 */
	public void dumpBytes(File where, byte[] what)
	{
		try
		{
			FileOutputStream fo = new FileOutputStream(where);
			fo.write(what);
			fo.flush();
			fo.close();
		}
		catch (Exception e)
		{
			_logger.log( Level.SEVERE,"error during dump bytes :"+ e.getMessage(),e);
		}
	}
	

}
