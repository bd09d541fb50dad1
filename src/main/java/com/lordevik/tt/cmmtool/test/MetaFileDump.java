/*
 * Decodes a binary metafile into an indented text dump of its IDL data. getStringDataIDL first
 * translates the file with a meta dictionary to get the type id, digest and payload. It then maps
 * the id to a candidate IDL class by asking each class's Helper for its id, and retranslates the
 * payload with an anonymous dictionary whose bindToDataObject renders each bound object. Rendering
 * walks public fields by reflection and dispatches to printers for primitives, arrays, the
 * Command_t union, the Circuit_type_e enum and nested IDL entities. All printers share the static
 * tabCount indent level and append to one StringBuffer; main and dumpFile write the result next to
 * the input file.
 */
package com.lordevik.tt.cmmtool.test;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Command_t;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.ExeLocal_t;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.SpeFile_t;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.omg.CORBA.portable.IDLEntity;

public class MetaFileDump
{

	/**
	 * Shared translator whose dictionary is swapped twice per dump: the meta dictionary must be
	 * set before translateFile, and the IDL dictionary before translateBytes, since each step uses
	 * whichever dictionary is current.
	 */
	private static BinaryToJavaTanslator _b2jT = new BinaryToJavaTanslator();

	/** Constants **/
	public static final String NL = "\r\n";
	public static final String TB = "  ";
	public static final String EQ = " = ";
	public static final String CM = " , ";

	/**
	 * Current indentation depth read by appendTabs; each method that raises it lowers it again
	 * before returning so sibling lines stay aligned.
	 */
	private static int tabCount = 0;

	/**
	 * Candidates are tried in order by getIdlClass; each needs a companion class named with the
	 * Helper suffix exposing a static id() method, and the first whose id equals the metafile's
	 * wins.
	 */
	public static final String[] IDL_CLASSES = {
		"com.lordevik.tt.cmmtool.data.idl.PARAM_1_0.Param_t",
		"com.lordevik.tt.cmmtool.data.idl.PARAM_2_0.Param_t",
		"com.lordevik.tt.cmmtool.data.idl.PARAM_3_0.Param_t",
		"com.lordevik.tt.cmmtool.data.idl.TARIF.Configuration_t",
		"com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Consigne_t",
		"com.lordevik.tt.cmmtool.data.idl.SAO_1_0.CollecteSAO_t",
		"com.lordevik.tt.cmmtool.data.idl.SAO_3_01.CollecteSAO_t",
		"com.lordevik.tt.cmmtool.data.idl.SAO_4_01.CollecteSAO_t",
		"com.lordevik.tt.cmmtool.data.idl.SAO_5_01.CollecteSAO_t",
		"com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Set_t",
		"com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Set_t" };

	public static void main(String[] args)
	{
		// Holds the usage text until the dump succeeds, so the catch block prints usage when
		// decoding fails and prints the dump itself when only writing the file fails.
		String res = "MetaFileDump : dumps binary data of a metafile in a text file" + NL
				+ "arguments :" + NL
				+ " -c   optional,dumps in console" + NL
				+ " [metafile] ";
		File metaF = null;
		boolean consoleMode = false;
		try {

			if (args != null) {
				// With one argument it is the metafile; with two, console output is on only if the
				// first is exactly -c, and the second is the metafile; other counts leave metaF
				// null.
				switch (args.length) {
					case 1 :
						metaF = new File(args[0]);
						break;
					case 2 :
						consoleMode = args[0].equals("-c");
						metaF = new File(args[1]);
						break;
					default :
						metaF = null;
				}
				res = getStringDataIDL(metaF);
			}
			if (consoleMode) System.out.print(res);
			// in a txt file
			FileWriter fw = new FileWriter(new File(metaF.getParentFile(), metaF.getName()
					+ ".txt"));
			fw.write(res);
			fw.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(res);
		}

	}

	/**
	 * Writes the dump beside the metafile like main but without console output; the writer is
	 * opened before decoding, so a decoding failure still leaves the .txt file created, and the
	 * finally block closes it either way.
	 */
	public static void dumpFile(File metaF) throws IOException,
			InvalidDataException
	{
		// in a txt file
		FileWriter fw = new FileWriter(new File(metaF.getParentFile(), metaF.getName()
				+ ".txt"));
		try {
			fw.write(getStringDataIDL(metaF));
		} finally {
			fw.close();
		}

	}

	/**
	 * gets the idl corresponding to array data of a file and returns a text
	 * containing its corresponding fields
	 * 
	 * @param metaFile
	 * @return String containing representation of the binary data file
	 * @throws InvalidDataException
	 */
	public static String getStringDataIDL(File metaFile) throws InvalidDataException
	{

		/** Initialises constant dictionnaries **/
		initConstantMap();
		// Both constant maps are rebuilt on every call; a map that fails to load is left null and
		// later lookups fall back to the raw numbers.
		initExeLocalConstantMap();

		/** get id and digest **/
		try {
			// A failure to install the meta dictionary is only printed, so translateFile then runs
			// with whatever dictionary the translator already held.
			_b2jT.setDictionary(new MetaB2JDictionary());
		} catch (InvalidDictionaryException e2) {
			e2.printStackTrace();
		}
		MetaFile mtF = (MetaFile) _b2jT.translateFile(metaFile);
		byte[] data = mtF.getData();
		String id = mtF.getTypeId();
		byte[] digest = mtF.getDigest_data();
		// The digest is only printed to the console; it plays no part in choosing or decoding the
		// payload.
		String digestStr = MetaFile.convertDigestToHex(digest);

		/** print digest **/
		System.out.println("Digest = " + digestStr);

		/** Get the idl class from the id **/
		System.out.println("IDL id read=" + id);
		// A null result means no candidate's Helper id matched, which aborts the dump with
		// InvalidDataException.
		String idlName = getIdlClass(id);
		if (idlName == null) {
			throw new InvalidDataException("unvalid IDL in metaFile : " + id);
		}
		System.out.println("idlName=" + idlName);
		// Held in a final local so the anonymous dictionary below can capture it and return it
		// from getIdlObjectName.
		final String idlForbTjDic = idlName;

		/** Create Binary to java dictionary **/
		BinaryToJavaDictionary bTjDic = new BinaryToJavaDictionary() {

			// Output buffer seeded with the type id line; each bound object is appended here and
			// getResult returns the whole content, so a payload that binds nothing yields just the
			// id line.
			private StringBuffer sbf = new StringBuffer(500).append(id).append(NL);

			public Object bindToDataObject (Object idlObject) throws InvalidDataException
			{

				try {

					String res;
					// An array of entities is rendered element by element into the same buffer, so
					// the returned string carries the id line plus every element.
					if (idlObject instanceof IDLEntity[]) {
						IDLEntity[] tmp = (IDLEntity[]) idlObject;
						for (int i = 0; i < tmp.length; i++) {
							printIDLEntity(tmp[i], sbf);
						}
						res = sbf.toString();
					} else {
						res = printIDLEntity((IDLEntity) idlObject, sbf).toString();
					}
					return res;
				} catch (Exception e) {
					// Reflection errors from the printers are wrapped so the caller sees only
					// InvalidDataException.
					throw new InvalidDataException(e);
				}

			}

			public String getIdlObjectName ()
			{
				return idlForbTjDic;
			}

			public Object getResult ()
			{
				return sbf.toString();
			}

			// Both setters ignore their argument; the result comes only from the buffer.
			public void setResult (Object d)
			{
			}

			public void setData (Object d)
			{
			}

		};

		/** translate **/
		try {
			_b2jT.setDictionary(bTjDic);
		} catch (InvalidDictionaryException e1) {
			e1.printStackTrace();

		}
		// getResult afterwards reads whatever has been bound into sbf by the time this translation
		// returns.
		_b2jT.translateBytes(data);

		/** gets result **/
		return (String) bTjDic.getResult();

	}

	/**
	 * Returns the name of the idl corresponding to the metafile id
	 * 
	 * @param metafileId
	 * @return
	 */
	public static String getIdlClass (String metafileId)
	{

		String idlClass = null;
		StringBuffer idlHelper = new StringBuffer();
		String hlp = "Helper";
		// Each candidate name gets Helper appended, e.g. ...CONSIGNE.Consigne_t becomes
		// ...CONSIGNE.Consigne_tHelper, whose static id() is invoked with a null receiver and no
		// arguments.
		for (int i = 0; i < IDL_CLASSES.length; i++) {
			idlHelper.setLength(0);
			idlHelper.append(IDL_CLASSES[i]).append(hlp);

			try {
				Class hepler = Class.forName(idlHelper.toString());
				Method idMethod = hepler.getMethod("id", null);
				String idlId = (String) idMethod.invoke(null, null);
				if (metafileId.equals(idlId)) {
					idlClass = IDL_CLASSES[i];
					break;
				}
			} catch (Exception e) {
				// A missing Helper or failing id() is printed and the search moves to the next
				// candidate; a null metafileId also fails here for every candidate, so the method
				// returns null.
				e.printStackTrace();
			}
		}
		return idlClass;
	}

	/**
	 * Prints formatted values of Java IDL objects for the public fields of the
	 * idl class. Other objects are just printed using toString().
	 * @param idl
	 * @param sbf
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static StringBuffer printIDLEntity(
			IDLEntity idl,
			StringBuffer sbf)
			throws IllegalArgumentException, IllegalAccessException
	{
		if (idl != null) {
			Class cur_class = idl.getClass();
			// The header shows the runtime class; the fields below indent one level deeper until
			// the closing bracket.
			appendTabs(sbf).append(cur_class).append(": [").append(NL);
			tabCount++;
			// getFields returns only public fields, inherited ones included, in no guaranteed
			// order, so the dump follows whatever order the JVM reports.
			Field[] fields = cur_class.getFields();
			for (int i = 0; i < fields.length; i++) {
				Class type = fields[i].getType();
				if (type.isPrimitive()) {
					printPrimitiveType(idl, fields[i], sbf);
				} else if (type.isArray()) {
					appendTabs(sbf).append(fields[i].getName()).append(EQ);
					// The array header continues on the line already holding the field name.
					printArray(fields[i].get(idl), sbf);
				} else if (type.isAssignableFrom(Command_t.class)) {
					appendTabs(sbf);
					printCommand_t((Command_t) (fields[i].get(idl)), sbf);
				} else if (type.isAssignableFrom(Circuit_type_e.class)) {
					printCircuit_type((Circuit_type_e) (fields[i].get(idl)), sbf);
				} else if (isImplementing(type, IDLEntity.class)) {
					printIDLEntity((IDLEntity) (fields[i].get(idl)), sbf);
				} else {
					appendTabs(sbf)
							.append(fields[i].getName())
							.append(EQ)
							.append(fields[i].get(idl))
							.append(NL);
				}
			}
			tabCount--;
			appendTabs(sbf).append("]").append(NL);
		} else {
			// A null entity is written inline with no indentation or line break, so the next
			// output continues on the same line.
			sbf.append("IDLEntity = null");
		}

		return sbf;
	}

	/**
	 * prints the Circuit_type enumeration
	 * @param value
	 * @param sbf
	 * @return
	 */
	private static StringBuffer printCircuit_type(
			Circuit_type_e value,
			StringBuffer sbf)
	{
		appendTabs(sbf).append("ordered_circuit = ");
		// Only values 0 to 2 have names; any other value leaves the label followed by an empty
		// value and a line break.
		switch (value.value()) {
			case 0 :
				sbf.append("NO_CIRCUIT");
				break;
			case 1 :
				sbf.append("FREE_CIRCUIT");
				break;
			case 2 :
				sbf.append("ORDERED_CIRCUIT");
				break;
		}
		return sbf.append(NL);
	}

	/**
	 * prints the Command_t union
	 * @param value
	 * @param sbf
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static StringBuffer printCommand_t(
			Command_t value,
			StringBuffer sbf)
			throws IllegalArgumentException, IllegalAccessException
	{
		// Raised for the union's nested output and lowered before returning; the caller has
		// already written the indentation, so the label continues that line.
		tabCount++;
		sbf.append(" Command_e = ");
		// Discriminator values 0 to 7 select the arm; a value outside that range writes only the
		// label, with no name and no line break. Cases 2 and 3 carry no payload.
		switch (value.discriminator().value()) {
			case 0 :
				sbf.append("GET_FILE").append(NL);
				printIDLEntity(value.file(), sbf);
				break;
			case 1 :
				sbf.append("PUT_FILE").append(NL).append(TB);
				printIDLEntity(value.file(), sbf);
				break;
			case 2 :
				sbf.append("GET_DATE_TIME").append(NL);
				break;
			case 3 :
				sbf.append("SET_DATE_TIME").append(NL);
				break;
			case 4 :
				sbf.append("GET_SPE_FILE").append(NL).append(TB);
				printIDLEntity(value.spe_file(), sbf);
				break;
			case 5 :
				sbf.append("PUT_SPE_FILE").append(NL).append(TB);
				printIDLEntity(value.spe_file(), sbf);
				break;
			case 6 :
				sbf.append("EXEC_LOCAL").append(NL).append(TB);
				printIDLEntity(value.exe_local(), sbf);
				break;
			case 7 :
				// EXEC_SERVER prints its string param on the same line as the command name.
				sbf.append("EXEC_SERVER").append(TB);
				sbf.append("param = ").append(value.param()).append(NL);
				break;
		}
		tabCount--;
		return sbf;
	}

	//	 Correspondance de types
	// LES TYPES SUIVANTS SONT DESSOUS NE DOIVENT PAS ETRE CHANGES
	private static final int BOOLEAN = 0;
	private static final int BYTE = 1;
	private static final int SHORT = 2;
	private static final int INT = 3;
	private static final int LONG = 4;
	private static final int FLOAT = 5;
	private static final int DOUBLE = 6;
	private static final int CHAR = 7;
	private static final int VOID = 8;

	// Map correspondant aux types primitif pour optimiser les switch
	private static Map primitiveMap = new HashMap(20);
	static {
		// Keys are the primitive Class objects such as int.class, so a field type or array
		// component type looks up directly to its switch code.
		primitiveMap.put(Boolean.TYPE, new Integer(BOOLEAN));
		primitiveMap.put(Byte.TYPE, new Integer(BYTE));
		primitiveMap.put(Short.TYPE, new Integer(SHORT));
		primitiveMap.put(Integer.TYPE, new Integer(INT));
		primitiveMap.put(Long.TYPE, new Integer(LONG));
		primitiveMap.put(Float.TYPE, new Integer(FLOAT));
		primitiveMap.put(Double.TYPE, new Integer(DOUBLE));
		primitiveMap.put(Character.TYPE, new Integer(CHAR));
		primitiveMap.put(Void.TYPE, new Integer(VOID));
	}

	/**
	 * prints primitive fields
	 * @param idl
	 * @param field
	 * @param sbf
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static StringBuffer printPrimitiveType(
			IDLEntity idl,
			Field field,
			StringBuffer sbf)
			throws IllegalArgumentException, IllegalAccessException
	{
		// A non-primitive type finds no entry and prints as ?UNKNOWN TYPE?; all nine primitive
		// types, void included, have one.
		Integer value = (Integer) primitiveMap.get(field.getType());

		if (value != null) {
			switch (value.intValue()) {
				case BOOLEAN :
					appendTabs(sbf)
							.append(field.getName())
							.append(EQ)
							.append(field.getBoolean(idl))
							.append(NL);
					break;
				case BYTE :
					appendTabs(sbf).append(field.getName()).append(EQ).append(field.getByte(idl)).append(
							NL);
					break;
				case SHORT :
					appendTabs(sbf)
							.append(field.getName())
							.append(EQ)
							.append(field.getShort(idl))
							.append(NL);
					break;
				case INT :
					appendTabs(sbf).append(field.getName()).append(EQ).append(field.getInt(idl)).append(
							NL);
					break;
				case LONG :
					appendTabs(sbf).append(field.getName()).append(EQ).append(field.getLong(idl)).append(
							NL);
					break;
				case FLOAT :
					appendTabs(sbf)
							.append(field.getName())
							.append(EQ)
							.append(field.getFloat(idl))
							.append(NL);
					break;
				case DOUBLE :
					appendTabs(sbf)
							.append(field.getName())
							.append(EQ)
							.append(field.getDouble(idl))
							.append(NL);
					break;
				case CHAR :
					appendTabs(sbf)
							.append(field.getName())
							.append(EQ)
							.append(field.getChar(idl))
							.append(NL);
					break;
				case VOID :
					appendTabs(sbf).append(field.getName()).append(EQ).append("?VOID TYPE?").append(
							NL);
					break;
				default :
					appendTabs(sbf)
							.append(field.getName())
							.append(EQ)
							.append("?UNKNOWN TYPE?")
							.append(NL);
					break;
			}
		} else {
			appendTabs(sbf).append(field.getName()).append(EQ).append("?UNKNOWN TYPE?").append(
					NL);
		}
		return sbf;
	}

	/**
	 * prints array
	 * @param array
	 * @param sbf
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static StringBuffer printArray(Object array, StringBuffer sbf)
			throws IllegalArgumentException, IllegalAccessException
	{
		if (array != null) {
			// The header continues the caller's line, which already holds the field name or an [i]
			// index, e.g. values =  Array( length = 3 ,type = int ).
			int length = Array.getLength(array);
			Class l_class = array.getClass().getComponentType();
			sbf
					.append(" Array( ")
					.append("length = ")
					.append(length)
					.append(" ,type = ")
					.append(l_class)
					.append(" )")
					.append(NL);
			appendTabs(sbf).append("Begin Array [").append(NL);
			// Raised for the elements and undone by the shared decrement before the closing line.
			tabCount++;
			// For an array with values : prints the values
			if (length != 0) {
				// Type IDL
				if (!l_class.isPrimitive()) {
					// Multi Dimensions
					if (l_class.isArray()) {
						// Tableau d'objet

						for (int i = 0; i < length; i++) {
							// Nested dimensions print [i] and recurse, so each inner array's
							// header lands on its index line.
							appendTabs(sbf).append("[").append(i).append("]");
							printArray(Array.get(array, i), sbf);
						}
					} else if (l_class.isAssignableFrom(Command_t.class)) {
						for (int i = 0; i < length; i++) {
							appendTabs(sbf).append("[").append(i).append("]");
							printCommand_t((Command_t) Array.get(array, i), sbf);
						}
					} else if (isImplementing(l_class, IDLEntity.class)) {

						for (int i = 0; i < length; i++) {
							appendTabs(sbf).append("[").append(i).append("]");
							printIDLEntity((IDLEntity) Array.get(array, i), sbf);
						}
					} else {
						// Tableau d'objet

						for (int i = 0; i < length; i++) {
							// Any other element type is shown through toString, one element per
							// line.
							appendTabs(sbf)
									.append("[")
									.append(i)
									.append("]")
									.append(EQ)
									.append(Array.get(array, i).toString())
									.append(NL);
						}
					}

				} else {
					// Tableau de type primitif
					printPrimitiveArray(array, length, ((Integer) primitiveMap
							.get(l_class)).intValue(), sbf);
				}
			}
		} else {
			// Balances the shared decrement below, which otherwise undoes the Begin Array
			// increment, so a null array leaves tabCount unchanged.
			tabCount++;
			sbf.append(" is NULL").append(NL);
		}
		// An empty array gets only the header, Begin Array and End Array lines.
		tabCount--;
		appendTabs(sbf).append("] End Array").append(NL);
		return sbf;
	}

	/**
	 * prints an idl object
	 * @param idl
	 * @param sbf
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static StringBuffer printIDLEntity(SpeFile_t idl, StringBuffer sbf)
			throws IllegalArgumentException
	{
		// This overload is chosen at compile time only where the argument's static type is
		// SpeFile_t; the reflective field walk passes IDLEntity and reaches the generic printer. A
		// null argument writes nothing.
		if (idl != null) {
			appendTabs(sbf).append("SpeFile_t : [ id = ").append(
					getConstanteName(idl.local_id)).append(", srv_name = ").append(
					idl.srv_name).append("]").append(NL);
		}
		return sbf;
	}

	/**
	 * prints an idl object
	 * @param idl
	 * @param sbf
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static StringBuffer printIDLEntity(ExeLocal_t idl, StringBuffer sbf)
			throws IllegalArgumentException
	{
		// cmd_id is shown by constant name when known, and param is resolved through getParamValue
		// using that same cmd_id; a null argument writes nothing.
		if (idl != null) {
			appendTabs(sbf).append("ExeLocal_t : [ id = ").append(
					getConstanteName(idl.cmd_id)).append(", param = ").append(
					getParamValue(idl.param, idl.cmd_id)).append("]").append(NL);
		}
		return sbf;
	}

	// The constant map
	private static Map m_constantMap;

	// The Exe local map
	private static Map m_exeLocalConstantMap;

	/**
	 * build the list of constants
	 */
	private static void initConstantMap()
	{
		// Maps an int constant to the simple name of the class declaring it, loaded from a
		// resource listing one fully qualified class name per line.
		m_constantMap = new HashMap();
		try {
			/** Import the configuration **/
			URL url = Intervention.class.getResource("/com/lordevik/tt/cmmtool/test/IdlConstantClasses.txt");

			BufferedReader br = new BufferedReader(
					new InputStreamReader(url.openStream()));

			String className = br.readLine();
			while (className != null) {
				// Each listed class must have a public static int field named value; e.g. a line
				// a.b.FOO whose value is 7 yields 7 -> FOO, and a later class with the same value
				// replaces it.
				Field value = Class.forName(className).getField("value");

				String name = className.substring(className.lastIndexOf('.') + 1);
				Integer key = new Integer(value.getInt(null));
				m_constantMap.put(key, name);

				className = br.readLine();
			}

		} catch (Exception e) {
			System.err.println("error initializing constantMap");
			e.printStackTrace();
			// Any failure, such as a missing resource or class, discards the whole map, so lookups
			// fall back to numbers instead of using a partial map.
			m_constantMap = null;
		}
	}

	/**
	 * Search name of constant in the constant map
	 * @param value
	 * @return
	 */
	private static String getConstanteName(int value)
	{
		String valueS = null;
		if (m_constantMap != null) {
			valueS = (String) m_constantMap.get(new Integer(value));
		}
		// Unknown constants, or all constants when the map failed to load, print as their decimal
		// value, e.g. 42 becomes 42.
		if (valueS == null) {
			// default value
			valueS = Integer.toString(value);
		}
		return valueS;
	}

	/**
	 * Return true if Class p_interface is one of the interfaces of p_class
	 * 
	 * @param p_class Class
	 * @param p_interface Class
	 * @return boolean
	 */
	private static boolean isImplementing(Class p_class, Class p_interface)
	{
		boolean res = false;
		Class[] interf = p_class.getInterfaces();
		// Checks only the interfaces p_class declares directly, not those inherited from
		// superclasses or superinterfaces.
		for (int i = interf.length; i-- > 0;) {
			if (p_interface.equals(interf[i])) {
				res = true;
				break;
			}
		}
		return res;
	}

	/**
	 * build the map of exe local parameter constants
	 */
	private static void initExeLocalConstantMap()
	{
		// The properties file maps names to integer strings and is inverted here so the integer
		// becomes the key; a single non-integer value throws and nulls the whole map.
		m_exeLocalConstantMap = new HashMap();
		try {
			/** Import the configuration **/
			URL url = Intervention.class.getResource("/com/lordevik/tt/cmmtool/test/paramConstant.txt");
			Properties props = new Properties();
			props.load(url.openStream());
			Enumeration propEnum = props.keys();
			while (propEnum.hasMoreElements()) {
				String name = (String) propEnum.nextElement();
				String value = props.getProperty(name);
				m_exeLocalConstantMap.put(new Integer(value), name);
			}

		} catch (Exception e) {
			System.err.println("error initializing exeLocalConstantMap");
			e.printStackTrace();
			m_exeLocalConstantMap = null;
		}
	}

	/**
	 * Search name of constant in the exeLocalConstant map
	 * @param value
	 * @return
	 */
	private static String getParamValue(String value, int cmdID)
	{
		String res = null;
		if (m_exeLocalConstantMap != null) {
			try {
				int valueI = Integer.parseInt(value);
				// For cmd_id 1015 the parameter is looked up as given; for any other command it is
				// offset by 10, e.g. param 3 with cmd_id 1000 looks up 13.
				valueI = (cmdID == 1015) ? valueI : valueI + 10;
				res = (String) m_exeLocalConstantMap.get(new Integer(valueI));
			} catch (NumberFormatException e) {
				// pas grave
			}

		}
		// Non-numeric params, a missing map and unmatched numbers all echo the original param
		// string.
		if (res == null) {
			// default value
			res = value;
		}
		return res;
	}

	/**
	 * prints a primitive array
	 * @param array
	 * @param length
	 * @param type
	 * @param sbf
	 * @return
	 * @throws IllegalArgumentException
	 */
	private static StringBuffer printPrimitiveArray(
			Object array,
			int length,
			int type,
			StringBuffer sbf)
			throws IllegalArgumentException
	{

		// Elements share one line and each is followed by the comma separator, the last included,
		// e.g. {1, 2} gives [ 1 , 2 ,  ]; chars are separated by a space instead, so {'a','b'}
		// gives [ a b  ].
		appendTabs(sbf).append("[ ");
		for (int i = 0; i < length; i++) {
			switch (type) {
				case BOOLEAN :
					sbf.append(Array.getBoolean(array, i)).append(CM);
					break;
				case BYTE :
					sbf.append(Array.getByte(array, i)).append(CM);
					break;
				case SHORT :
					sbf.append(Array.getShort(array, i)).append(CM);
					break;
				case INT :
					sbf.append(Array.getInt(array, i)).append(CM);
					break;
				case LONG :
					sbf.append(Array.getLong(array, i)).append(CM);
					break;
				case FLOAT :
					sbf.append(Array.getFloat(array, i)).append(CM);
					break;
				case DOUBLE :
					sbf.append(Array.getDouble(array, i)).append(CM);
					break;
				case CHAR :
					sbf.append(Array.getChar(array, i)).append(" ");
					break;
				case VOID :
					sbf.append("?VOID TYPE?").append(CM);
					break;
				default :
					sbf.append("?UNKNOWN TYPE?").append(CM);
					break;
			}
		}
		sbf.append(" ]").append(NL);

		return sbf;
	}

	/**
	 * appends tabCount indentations in the stringBuffer
	 * @param sbf
	 * @return
	 */
	private static StringBuffer appendTabs(StringBuffer sbf)
	{
		// Two spaces per level, e.g. tabCount 3 appends six spaces; zero or a negative count
		// appends none.
		for (int i = tabCount; i-- > 0;) {
			sbf.append(TB);
		}
		return sbf;
	}

}
