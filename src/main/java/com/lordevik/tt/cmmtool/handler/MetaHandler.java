package com.lordevik.tt.cmmtool.handler;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Consigne_tHelper;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaJ2BDictionary;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.security.InvalidCardException;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.translator.JavaToBinaryTranslator;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The MetaHandler is in charge of adding a protective layer to a file
 * This layer should contain information about file (when it was added, crypted or not
 * It also handles the check of this layer : verify file integrity (Datalayer)
 * 
 *
 */
public class MetaHandler {

	  /** Logger instance. */
    private static Logger _log 
        = Logger.getLogger( "com.lordevik.tt.cmmtool.handler.MetaHandler" );
	
    private static MetaHandler _singleton;
    /**
     * Created on first use and reused for every digest.
     */
    private MessageDigest _md5Digester;
    
	/**
	 * Private constructor from Singleton
	 */
	private MetaHandler() {

	}

	/**
	 * @return This class' singleton.
	 */
	public static MetaHandler getMetaHandler() {

		if (_singleton == null) {

			_singleton = new MetaHandler();
		}

		return _singleton;

	}

	/**
	 * This method is in charge of a MetaLayer around data 
	 * And save the lumpsum in the destination file
	 * 
	 * @param dest: destination file (with metadata as
	 *            description and date in a Meta format)
	 * @param data The data
	 * @param typeId Type id of the file saved
	 * @param comment The description of data saved
	 * @param context the meta context; the data digest is crypted
	 *            with its SAM card if it is crypted
	 * 
	 * @throws InvalidDataException
	 */
	public void createMetaFile(File dest, byte[] data, String typeId,
			String comment, MetaContext context) throws InvalidDataException,
			InvalidCardException {

		try {

			MetaFile metaF = new MetaFile();
			metaF.setData(data);
			 
			byte digest_data[]=getMD5Digest(data);
			// checkDigest repeats these same steps, MD5 and then SAM encryption when crypted, so
			// both must stay in step.
			if(context.isCrypted) digest_data=context.getSelectedSAM().crypt(digest_data);
			
			metaF.setDigest_data(digest_data);
			
			// For a Consigne file, its own data digest becomes the command digest. It is stored in
			// the context so that later files written with it carry the same value.
			if (typeId.equals(Consigne_tHelper.id())) {
				metaF.setDigest_cmd(digest_data);
				context.setDigest_cmd(digest_data);
			}
			else{
				
				// Every other type needs a command digest set beforehand, usually by writing a
				// Consigne file with the same context.
				if(context.getDigest_cmd()==null) {
					_log.warning("Digest_Cmd missing for "+metaF);
					throw new InvalidDataException("Digest_Cmd missing for "+metaF);
				}
				metaF.setDigest_cmd(context.getDigest_cmd());
			}
			 
			metaF.setComment(comment);
			metaF.setTypeId(typeId);
			metaF.setDate(new Date());
			
			_log.fine("Created new " + metaF);
			
			JavaToBinaryTranslator j2bT = new JavaToBinaryTranslator();
			j2bT.setDictionary(new MetaJ2BDictionary());
			j2bT.translateToFile(metaF, dest);

		} catch (InvalidDataException e) {
			// Checked exceptions pass through unchanged, and any other exception is wrapped.
			throw e;
		} catch (InvalidCardException e) {
			throw e;
		} catch (Exception e) {
			throw new InvalidDataException(e);
		}

	}

	/**
	 * 
	 * Create a MetaFile from src
	 * 
	 * @param src The source file
	 * 
	 * @return the MetaFile read from src
	 * 
	 * @throws InvalidDataException
	 */

	public MetaFile createMetaFile(File src) throws InvalidDataException {

		BinaryToJavaTanslator b2jT = new BinaryToJavaTanslator();
		MetaB2JDictionary mB2jD = new MetaB2JDictionary();
		
		try {
			b2jT.setDictionary(mB2jD);
		} catch (InvalidDictionaryException e) {
			throw new InvalidDataException("Very Strange, can't happen",e);
		}
		
		MetaFile metaF = (MetaFile) b2jT.translateFile(src);

		return metaF;

	}

	/**
	 * 
	 * 
	 * @param mtFile the metaFile to check
	 * @param mtContext the context 
	 * @param checkCommand whether the command digest is checked too
	 * 
	 * @return boolean value (true if all is well, /false or InvalidDataException
	 *         if error)
	 * 
	 * @throws InvalidDataException
	 * 
	 */
	public boolean checkDigest(File mtFile, MetaContext mtContext,boolean checkCommand) throws InvalidDataException, InvalidCardException {

			MetaFile metaF = createMetaFile(mtFile);
			return checkDigest(metaF, mtContext, mtFile.getName(),checkCommand);
	
	}
	
	

	/**
	 * 
	 * Check both digest in Metafile with the one computed
	 * with the one contained in the file.
	 * Retuns an error if ones of them isn't correct
	 * 
	 * @param metaF a MetaFile
	 * @param mtContext the context
	 * @param fileName
	 * @param checkCommand whether the command digest is checked too
	 * 
	 * @return a boolean 
	 */
	public boolean checkDigest(MetaFile metaF, MetaContext mtContext, String fileName,boolean checkCommand) throws InvalidCardException {

		boolean result1=true;
		if(checkCommand){
			// With no command digest in the context, result1 stays true and no comparison is made.
			if(mtContext.getDigest_cmd()!=null) {
				result1=Arrays.equals(mtContext.getDigest_cmd(),metaF.getDigest_cmd());
			}
			if(!result1){
				String msg="Signature de commande incorrecte, elle ne correspond pas \u00e0 celle du fichier de Tourn\u00e9e pour le fichier "+fileName;
				
				UserLogger.LOGGER.userError(msg );
				_log.warning(msg);
			}
		}
		boolean result2=false;
		
		byte[] calculated = getMD5Digest(metaF.getData());
		// Must match the digest computed in createMetaFile, including encryption when the context
		// is crypted.
		calculated=mtContext.isCrypted()?mtContext.getSelectedSAM().crypt(calculated):calculated;
		result2=Arrays.equals(metaF.getDigest_data(),calculated);
		if(!result2){
			String msg="Signature incorrecte du fichier "+fileName;
			
			UserLogger.LOGGER.userError(msg);
			_log.warning(msg);
		}
		
		// Non-short-circuit AND. Both checks have already run and logged their mismatch before the
		// combined result is returned.
		return result1 & result2;

	}

	/**
	 * 
	 * @param data : the data we want the digest on (MD5)
	 *  
	 * @return the digest 
	 */
	private byte[] getMD5Digest(byte[] data){
		
		if(_md5Digester == null){
			try{
				_md5Digester= MessageDigest.getInstance("MD5");
				_log.info("New MD5Digester");
			}catch(NoSuchAlgorithmException nsae){
				_log.log(Level.SEVERE,"MD5  NoSuchAlgorithmException",nsae);
			}
		}
		byte[] res=(byte[])null;
			// MessageDigest is not thread-safe, so the shared instance is locked. digest() resets
			// it for the next call.
			synchronized (_md5Digester) {
				res=_md5Digester.digest(data);
			}
		return res;
	}

}
