/*
 * Loads mapper classes named in configuration, either singly, from given jars, or from every jar
 * in a directory, and indexes each registrable one as a NewArchCodec. Each codec is indexed by its
 * idl id and by the package object class it handles. Registration parses each id as
 * desc:major.minor and appends it to a list that is left unsorted. Lookups by id go through
 * getRealIdlId, which sorts that list lazily and may substitute the nearest registered id with the
 * same desc and major version. Each registration clears the sort flag, so the next lookup that
 * needs the list sorts it again.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.IMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MapperProvider implements IRealIdlId
{

	/**
	 * Maps the exact idl id string to its codec; registering the same id again replaces the
	 * earlier codec.
	 */
	private Map<String, NewArchCodec> m_idlIdToNewArchCodec = new HashMap<String, NewArchCodec>();
	private Map<Class<?>, Collection<NewArchCodec>> m_pkgObjectToNewArchCodec = new HashMap<Class<?>, Collection<NewArchCodec>>();
	private Pattern m_pattern;
	private List<IdlWrapper> m_listIdlWrapper = new LinkedList<IdlWrapper>();
	/**
	 * False whenever m_listIdlWrapper has gained an entry since the last sort; getRealIdlId checks
	 * it before scanning.
	 */
	private boolean m_bListCodecSorted;


	public MapperProvider() {
		this.m_pattern = Pattern.compile(PATTERN_IDL);
	}

	/**
	 * @return the m_listIdlWrapper
	 */
	public List<IdlWrapper> getListIdlWrapper() {
		// Returns the live internal list, which is in sorted order only after a lookup has needed
		// a fallback.
		return m_listIdlWrapper;
	}


	@Override
	public String getRealIdlId(String idlId) {
		// An id that doesn't match desc:major.minor, or that is registered exactly, is returned
		// unchanged.
		String realIdlId = idlId;
		IdlWrapper idl = parseIdlId(idlId);

		IdlWrapper idlLast = null;
		if (idl!=null)
		{
			if (!m_listIdlWrapper.contains(idl))
			{
				if (!m_bListCodecSorted)
				{
					Collections.sort(m_listIdlWrapper);
					m_bListCodecSorted = true;
				}

				IdlWrapper idlCurrent;

				// now try to find the nearest lower idl
				boolean bFound = false;
				int iDif;
				// The list is sorted by desc, then major, then minor, so the entry just before the
				// first one above the request is the nearest lower one. For example, with x:1.2,
				// x:1.5 and x:2.0 registered, a request for x:1.3 stops at x:1.5 and yields x:1.2.
				for (Iterator<IdlWrapper> iter = m_listIdlWrapper.iterator(); iter.hasNext() && !bFound;)
				{
					idlCurrent = iter.next();

					iDif = idl.compareTo(idlCurrent);
					if (idlLast!=null && iDif<0 &&
							idlLast.getIdlDesc().equals(idl.getIdlDesc()) &&
							idlLast.getMajorVersion()==idl.getMajorVersion() &&
							idlLast.getMinorVersion()<idl.getMinorVersion())
					{
						realIdlId =  idlLast.toString();
						debug("idlId " +idlId+" not found in mapper list but found mapper with nearest idlId : "+realIdlId);
						bFound = true;
					}
					idlLast = idlCurrent;
				}


				// When the loop finds no match, idlLast is the final, highest entry, and it is
				// used if desc and major agree; with the list above, x:2.4 resolves to x:2.0.
				if (!bFound && idlLast!=null && idlLast.getIdlDesc().equals(idl.getIdlDesc()) && idlLast.getMajorVersion()==idl.getMajorVersion())
				{
					realIdlId =  idlLast.toString();
					debug("idlId " +idlId+" not found in mapper list but found mapper with nearest idlId : "+realIdlId);
				}

			}
		}
		return realIdlId;
	}

	public NewArchCodec getNewArchCodec(String idlId)
	{
		// Returns null when no codec is stored under the resolved id string.
		return this.m_idlIdToNewArchCodec.get(getRealIdlId(idlId));
	}

	public final Collection<NewArchCodec> getNewArchCodec(Class<?> pkgObjectClass)
	{
		Collection<NewArchCodec> result = m_pkgObjectToNewArchCodec.get(pkgObjectClass);
		if (result!=null)
		{
			return result;
		}
		// A class with no codecs gets a fresh empty list, not null.
		return new ArrayList<NewArchCodec>();
	}

	/**
	 * Registers from three configuration groups in order: mapper classes, then single jars, then
	 * every .jar in each listed directory. The first exception stops the rest.
	 */
	public void registerMapper(PropertyReader inputParams) throws Exception
	{
		// Register mapper
		PropertyReader.PropertyGroup[] mappersList = inputParams.getAsGroups("mapper");
		for (int i=0; i<mappersList.length; i++)
		{
			PropertyReader.PropertyGroup group = mappersList[i];
			Class<?> mapperClass = group.getMasterValueAsClass();
			registerMapper(inputParams, mapperClass);
		}



		// Register mappersJar
		PropertyReader.PropertyGroup[] mappersJarsList = inputParams.getAsGroups("mappersJar");
		for (int i=0; i<mappersJarsList.length; i++)
		{
			PropertyReader.PropertyGroup group = mappersJarsList[i];
			String mappersJar = group.getMasterValue();
			registerMappersOfJar(inputParams,new File(mappersJar));
		}


		// Register mappersJarsDir
		PropertyReader.PropertyGroup[] mappersJarsDirsList = inputParams.getAsGroups("mappersJarsDir");
		for (int i=0; i<mappersJarsDirsList.length; i++)
		{
			PropertyReader.PropertyGroup group = mappersJarsDirsList[i];
			String mappersJarsDir = group.getMasterValue();
			registerMappersOfAllJarsInDir(inputParams,new File(mappersJarsDir));
		}
	}


	public void registerMapper(String mapperClassFileName) throws Exception
	{
		registerMapper(null, mapperClassFileName);
	}

	public void registerMapper(PropertyReader inputParams, String mapperClassFileName) throws Exception
	{
		registerMapper(inputParams, mapperClassFileName, null);
	}

	public void registerMapper(PropertyReader inputParams, String mapperClassFileName, ClassLoader classLoader) throws Exception
	{
		// Turns a jar entry path into a class name, e.g. com/a/BMapper.class into com.a.BMapper; a
		// name without .class makes indexOf return -1, and substring then throws.
		String mapperClassName = mapperClassFileName.substring(0,mapperClassFileName.indexOf(".class"));
		mapperClassName = mapperClassName.replace('/', '.');
		Class<?> mapperClass;
		if (classLoader!=null)
			mapperClass = classLoader.loadClass(mapperClassName);
		else
			mapperClass = Class.forName(mapperClassName);
		registerMapper(inputParams, mapperClass, classLoader);
	}

	public void registerMapper(PropertyReader inputParams, Class<?> mapperClass) throws Exception
	{
		registerMapper(inputParams, mapperClass, null);
	}

	private void registerMapper(PropertyReader inputParams, Class<?> mapperClass, ClassLoader classLoader) throws Exception
	{

		// Only concrete mapper classes are registered
		if (!Modifier.isAbstract(mapperClass.getModifiers()))
		{

			// This needs a public no-argument constructor, and the mapper is given a
			// PropertyReader scoped by its class name before isRegistrable is checked.
			IMapper mapper = (IMapper)mapperClass.newInstance();
			if (inputParams!=null)
				mapper.init(new PropertyReader(inputParams, mapperClass.getName()));
			boolean isRegistrable = false;

			try
			{
				// isRegistrable is looked up by reflection, so a mapper lacking it is skipped
				// rather than failing; any other reflection error propagates.
				isRegistrable = ((Boolean) mapperClass.getMethod("isRegistrable", (Class[])null).invoke(mapper, (Object[])null)).booleanValue();
			}
			catch (NoSuchMethodException e)
			{
				debug("Mapper " + mapperClass.getName() + " doesn't implement method isRegistrable(), so not registered");
			}

			if (isRegistrable)
			{
				NewArchCodec codec = new NewArchCodec(mapper, classLoader, this);

				String idlId = codec.getIdlId();
				IdlWrapper idl = parseIdlId(idlId);
				if (idl==null)
					throw new IllegalArgumentException("Idl id not correct : " + idlId+"\nMust be of the form : string:number.number");

				// Clearing the flag makes the next fallback lookup sort the list again with this
				// id included.
				m_bListCodecSorted = false;
				m_listIdlWrapper.add(idl);
				m_idlIdToNewArchCodec.put(idlId, codec);

				// A newly created list already holds the codec, so the contains check below only
				// ever adds to existing lists.
				Collection<NewArchCodec>  listCodec 	= m_pkgObjectToNewArchCodec.get(mapper.getPkgObjectClass());
				if (listCodec==null)
				{
					listCodec = new LinkedList<NewArchCodec>();
					listCodec.add(codec);
					m_pkgObjectToNewArchCodec.put(mapper.getPkgObjectClass(), listCodec);
				}


				if (!listCodec.contains(codec))
					listCodec.add(codec);


				debug("Mapper " + mapperClass.getName() + " registered for idl id " + idlId);
			}
		}
	}

	public void registerMappersOfJar(File jar) throws Exception
	{
		registerMappersOfJar(null,jar);
	}
	public void registerMappersOfJar(PropertyReader inputParams,File jar) throws Exception
	{
		debug("Parse jar for xxxMapper.class: " + jar.getAbsolutePath());
		ZipFile zFile = new ZipFile(jar);
		// A loader built from this jar's URL, with the system class loader as parent, is passed to
		// every Mapper.class registration; the zip itself is read only for entry names.
		ClassLoader classLoader = new MyURLClassLoader(new URL[] {jar.toURL()}, ClassLoader.getSystemClassLoader());
		Enumeration<? extends ZipEntry> zFiles = zFile.entries();


		while(zFiles.hasMoreElements())
		{
			ZipEntry element = zFiles.nextElement();
			String elementName = element.getName();



			// search xxxMapper.class
			if (elementName.endsWith("Mapper.class"))
			{
				registerMapper(inputParams,elementName,classLoader);
			}
		}
		zFile.close();
	}

	public void registerMappersOfAllJarsInDir(PropertyReader inputParams,File dir) throws Exception
	{
		// Get the jars list
		File[] jars = dir.listFiles(new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.toLowerCase().endsWith(".jar");
			}
		});
		
		// listFiles returns null when the path is not a directory or cannot be read, and then
		// nothing is registered.
		if(jars != null){
			for(int i =0 ; i<jars.length;i++)
			{
				registerMappersOfJar(inputParams,jars[i]);
			}
		}
	}

	private void debug(String str)
	{
		System.out.println(str);
	}

	public Collection<NewArchCodec> getCodecsList()
	{
		// A live view of the map's values, so later registrations show up in it.
		return m_idlIdToNewArchCodec.values();
	}

	public IdlWrapper parseIdlId(String inIdlId)
	{
		// Returns null unless the whole id matches PATTERN_IDL; e.g. "x:1.5" gives desc x, major 1
		// and minor 5. A version number too large for an int makes parseInt throw.
		Matcher m = m_pattern.matcher(inIdlId);

		IdlWrapper result = null;
		if (m.matches())
		{
			String idlDesc = m.group(1);
			int majorVersion = Integer.parseInt(m.group(2));
			int minorVersion = Integer.parseInt(m.group(3));
			result = new IdlWrapper(idlDesc,majorVersion,minorVersion);
		}
		return result;
	}




	/**
	 * Orders ids by desc as a string, then by major, then by minor; getRealIdlId's scan depends on
	 * this order.
	 */
	public class IdlWrapper implements Comparable<IdlWrapper>
	{

		private String m_idlDesc;
		private int m_majorVersion;
		private int m_minorVersion;

		public IdlWrapper(String idlDesc, int majorVersion, int minorVersion) {
			m_idlDesc = idlDesc;
			m_majorVersion = majorVersion;
			m_minorVersion = minorVersion;
		}

		/**
		 * @return the m_idlDesc
		 */
		public String getIdlDesc() {
			return m_idlDesc;
		}

		/**
		 * @return the m_majorVersion
		 */
		public int getMajorVersion() {
			return m_majorVersion;
		}

		/**
		 * @return the m_minorVersion
		 */
		public int getMinorVersion() {
			return m_minorVersion;
		}

		@Override
		public int compareTo(IdlWrapper o) {
			IdlWrapper idl = o;
			int iDif;
			if (idl==null)
			{
				iDif=1; // before
			}
			else
			{
				iDif = m_idlDesc.compareTo(idl.getIdlDesc());
				if (iDif!=0)
				{
				}
				else
				{
					iDif = m_majorVersion-idl.getMajorVersion();
					if (iDif!=0)
					{
					}
					else
					{
						iDif = m_minorVersion-idl.getMinorVersion();
					}
				}
			}
			return iDif;
		}

		@Override
		public boolean equals(Object obj) {
			IdlWrapper idlW =(IdlWrapper)obj;
			return idlW!=null && m_idlDesc.equals(idlW.getIdlDesc()) &&
									m_majorVersion==idlW.getMajorVersion() &&
									m_minorVersion==idlW.getMinorVersion();
		}


		@Override
		public String toString() {
			// Rebuilds desc:major.minor from the parsed numbers, so leading zeros are dropped and
			// "x:01.2" comes back as "x:1.2".
			StringBuffer buf = new StringBuffer(m_idlDesc);
			buf.append(":");
			buf.append(m_majorVersion);
			buf.append(".");
			buf.append(m_minorVersion);
			return buf.toString();
		}


	}



	/**
	 * The greedy first group takes everything up to the last colon that still lets two
	 * dot-separated digit runs end the string.
	 */
	public static final String PATTERN_IDL 						= "^(.*):([0-9]+)\\.([0-9]+)$";
}
