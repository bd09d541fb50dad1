package com.lordevik.tt.cmmtool.handler;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Set_tHelper;
import com.lordevik.tt.cmmtool.dictionary.JavaToTextDictionary;
import com.lordevik.tt.cmmtool.dictionary.TextToJavaDictionary;
import com.lordevik.tt.cmmtool.dictionary.list.ListB2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.list.ListJ2BDictionary;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.translator.JavaToBinaryTranslator;
import com.lordevik.tt.cmmtool.translator.JavaToTextTranslator;
import com.lordevik.tt.cmmtool.translator.TextToJavaTranslator;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ListHandler is in charge of managing List files
 * It also mutualises the generic part of the translation processes
 * To avoid writing an Handler for each list type
 * 
 * Attribute of this class : 
 * - GEST_CARD : id of LN_GEST _
 * - PARIS_CARD : id of LN_PARIS_CARTE
 * 
 *
 */
public class ListHandler {

	/**
	 * The type ids compared against idlEntityName to choose the list layout.
	 */
	public static final String GEST_CARD = "com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Set_t";
	public static final String PARIS_CARD = "com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Set_t";

	
	
	private static ListHandler _instance;

	/**
	 * Constructor
	 */
	private ListHandler() {

	}

	/**
	 * 
	 * @return The instance of the ListHandler
	 */
	public static ListHandler getListHandler() {

		// Lazily created on first call, without synchronization.
		if (_instance == null) {

			_instance = new ListHandler();
		}

		return _instance;

	}

	/**
	 * 
	 * @param metaFileSrc the metaFile to translate in text format
	 * @param txtFileDest the resultFile where to create the text file
	 * @param idlEntityName the key to know what is the type of list
	 * 
	 * Save the input metaFiles in the resultFile in text format
	 * 
	 * @throws InvalidDataException
	 */
	public void metaFile2TextFile(File metaFileSrc, File txtFileDest,
			String idlEntityName) throws InvalidDataException {

		try {
			// MetaLayer
			BinaryToJavaTanslator b2jT = new BinaryToJavaTanslator();
			b2jT.setDictionary(new MetaB2JDictionary());

			// The first pass uses the meta dictionary. The same translator is then pointed at the
			// list dictionary to decode the inner data.
			byte[] data = ((MetaFile) b2jT.translateFile(metaFileSrc)).getData();

			// DataLayer
			// MetaFile only ensure integrity

			// Translate binary data to pojo
			b2jT.setDictionary(new ListB2JDictionary(idlEntityName));

			// Translate pojo to text
			JavaToTextTranslator j2tT = new JavaToTextTranslator();
			j2tT.setDictionary(new JavaToTextDictionary());

			// Translate from binary into pojo from the data of the metaFile
			// and translate to text file
			j2tT.translateToFile(
					(String[]) b2jT.translateBytes(data),
					txtFileDest);

		} catch (Exception e) {
			String dataConcerned = " erreur dans le fichier : " + metaFileSrc;
			// Any failure is wrapped, with the source file named in the message.
			throw new InvalidDataException(e.getMessage(), dataConcerned, e);
		}

	}

	/**
	 * 
	 * @param txtFileSrc : the text file to translate in binary format 
	 * @param metaFileDest : the resultFile to save in binary format
	 * @param context : the meta context (SAM card, crypt flag, command digest)
	 * @param idlEntityName : the key to decide which list type
	 * 
	 * Save binary file of the input textFile in the resultFile
	 * 
	 * This method is in charge to Order the List
	 * And pad data if an entry is missing 
	 * 
	 * 
	 * resultFile containing the data (crypted or not) 
	 *  with metadata as
	 *  description and date in a MetaFormat
	 * 
	 * @throws InvalidDataException
	 */
	public void textFile2MetaFile(File txtFileSrc, File metaFileDest, MetaContext context, 
			String idlEntityName) throws InvalidDataException {

		// Any id other than GEST_CARD is handled as a PARIS list: four-character entries and the
		// PARIS type id.
		boolean isGestCards = idlEntityName.equals(ListHandler.GEST_CARD);

		try {
			// Translate from text file to pojo
			TextToJavaTranslator t2jT = new TextToJavaTranslator();
			t2jT.setDictionary(new TextToJavaDictionary());

			// Translate from pojo to binary
			JavaToBinaryTranslator j2bT = new JavaToBinaryTranslator();
			j2bT.setDictionary(new ListJ2BDictionary(idlEntityName));

			String[] result = (String[]) t2jT.translateFile(txtFileSrc);

			// Data padding and sorting
			result = sortStrings(paddStrings(result,
					(isGestCards ? 8 : 4)));
			// Padding must come before sorting so that string order matches numeric order. For
			// example, "7" and "12" become "0007" and "0012", while unpadded "12" sorts before
			// "7".
			byte[] data = j2bT.translateToBytes(result);

			// Metalayer for the new list
			String type_id = isGestCards ? LN_Set_tHelper.id()
					: com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Set_tHelper.id();
			// This type is not Consigne, so the context must already hold a command digest or
			// createMetaFile throws.
			MetaHandler.getMetaHandler().createMetaFile(metaFileDest, data,
					type_id, "Nice List", context);

		} catch (Exception e) {
			InvalidDataException ide = new InvalidDataException(e);
			ide.setDataConcerned(" erreur dans le fichier : " + txtFileSrc);
			throw ide;
		}
	}

	/**
	 * 
	 * @param sArray the array to pad
	 * @param len the result expected length
	 * @return A String[] containing padded Strings at the desired length 
	 * 
	 * 
	 */
	private String[] paddStrings(String[] sArray, int len) {

		int diff = 0;//diff between len and an entry length
		int i;
		String _8zeros = "00000000";
		// Works in place on the given array and returns that same array.
		for (i = sArray.length; i-- > 0;) {

			diff = len - sArray[i].length();

			// Entries at or above len are left as they are. diff never exceeds 8 because len is 8
			// or 4. Example: len 4 turns "12" into "0012".
			if (diff > 0) {

				sArray[i] = (_sbf.delete(0, _sbf.length()))
						.append(_8zeros.substring(0, diff)).append(sArray[i])
						.toString();

			}
		}
		return sArray;
	}

	/**
	 * Shared by every paddStrings call and emptied before each entry is built.
	 */
	private StringBuffer _sbf = new StringBuffer(10);

	/**
	 * @param anArray the String[] to sort
	 * 
	 * @return a sorted String[]
	 * 
	 * 
	 */
	private String[] sortStrings(String[] anArray) {
		// The list is a view over anArray, so sorting reorders the array itself, and toArray fills
		// and returns that same array.
		List aList = Arrays.asList(anArray);
		Collections.sort(aList);
		return (String[]) aList.toArray(anArray);
	}

}
