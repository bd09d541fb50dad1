/*
 * Base for mapper tests: each constructor registers a mapper with a new MapperProvider, either
 * from a class or from a jar, then keeps the codec that provider returns for the given IDL
 * identifier. Subclasses build an expected ITDObject and call one of the runTest helpers. These
 * helpers read a reference byte file, pass the file's bytes or the object through the codec's
 * toBytes and toObjects, and check the result. Field comparison is left to the subclass's
 * compareObjects, which each decoding helper calls on the single decoded object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.MapperProvider;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;

public abstract class MapperTestAbstract extends PkfTestCase {

	/**
	 * Set by whichever constructor runs and shared by every helper and by testGetIdlId.
	 */
	private NewArchCodec m_codec;
	private String m_idlIdentifier;

	public MapperTestAbstract(String name, String idlIdentifier, Class<?> mapperClass) throws Exception {
		this(name, idlIdentifier, mapperClass, null);
	}

	/**
	 * The properties may be null when the shorter constructor delegates here; they are wrapped in
	 * a PropertyReader for registration, and the codec is looked up on the same provider only
	 * after registerMapper.
	 */
	public MapperTestAbstract(String name, String idlIdentifier, Class<?> mapperClass, Properties prop) throws Exception {
		super(name);
		MapperProvider mapperProv = new MapperProvider();
		mapperProv.registerMapper(new PropertyReader(prop), mapperClass);
		m_codec = mapperProv.getNewArchCodec(idlIdentifier);
		m_idlIdentifier = idlIdentifier;
	}

	public MapperTestAbstract(String name, String idlIdentifier, String mapperJar) throws Exception {
		this(name, idlIdentifier, mapperJar, null);
	}

	/**
	 * Same flow as the class-based constructor, but the mappers come from a jar found on disk by
	 * getDownloadedJar.
	 */
	public MapperTestAbstract(String name, String idlIdentifier, String mapperJar, Properties prop) throws Exception {
		super(name);
		MapperProvider mapperProv = new MapperProvider();
		mapperProv.registerMappersOfJar(new PropertyReader(prop), getDownloadedJar(mapperJar));
		m_codec = mapperProv.getNewArchCodec(idlIdentifier);
		m_idlIdentifier = idlIdentifier;
	}

	/**
	 * Tries each system classpath root returned for "." and returns the first existing file at
	 * root + "../jars/lib/" + resource. For example, a root path /app/target/test-classes/ gives
	 * /app/target/test-classes/../jars/lib/<resource>. If no root has the file, it throws
	 * FileNotFoundException naming the resource.
	 */
	private File getDownloadedJar(String resource) throws IOException, FileNotFoundException {
		Enumeration<URL> e = ClassLoader.getSystemResources(".");
		while (e.hasMoreElements()) {
			File file = new File(e.nextElement().getFile() + "../jars/lib/" + resource);
			if (file.exists()) {
				return file;
			}
		}
		throw new FileNotFoundException(resource);
	}

	/**
	 * Inherited by each subclass, so every mapper test checks that the codec reports the
	 * identifier passed to the constructor.
	 */
	public void testGetIdlId() {
		assertEquals(m_codec.getIdlId(), m_idlIdentifier);
	}

	/**
	 * For objects the mapper should not encode; passes only when toBytes returns null.
	 */
	protected void runTestObjToNullIdlEntities(ITDObject confObj, PkgDeviceId deviceId) throws Exception {
		assertNull(m_codec.toBytes(confObj, deviceId));
	}

	/**
	 * Encodes first: the bytes must equal the reference file exactly. Decoding those bytes must
	 * then give exactly one object that compareObjects accepts.
	 */
	protected void runTestObjToIdlEntitiesToObj(ITDObject obj, File file, PkgDeviceId deviceId) throws Exception {
		byte[] data = m_codec.toBytes(obj, deviceId);

		byte[] data_ref = readFile(file);
		assertTrue("toByte data error", Arrays.equals(data, data_ref));

		Collection<? extends PkgObject> objCollTest = m_codec.toObjects(data, deviceId);
		assertEquals(objCollTest.size(), 1);
		compareObjects(obj, objCollTest.iterator().next());
	}

	/**
	 * Decodes first: the file must decode to exactly one object that matches obj. That decoded
	 * object, not obj, is then re-encoded, and the bytes are compared with the file only when bin
	 * is true.
	 */
	protected void runTestIdlEntitiesToObjToIdlEntities(ITDObject obj, File fileRef, PkgDeviceId deviceId, Boolean bin) throws Exception {
		byte[] dataRef = readFile(fileRef);
		// deserialize data to objects
		Collection<? extends PkgObject> objFromRef = m_codec.toObjects(dataRef, deviceId);
		assertEquals(objFromRef.size(), 1);
		PkgObject objFromReference = objFromRef.iterator().next();

		compareObjects(obj, objFromReference);

		// Always runs, so an encoding exception fails the test even when bin is false.
		byte[] data = m_codec.toBytes(objFromReference, deviceId);
		if (bin) {
			assertTrue("data = " + data, Arrays.equals(data, dataRef));
		}
	}

	/**
	 * Default form, which requires the re-encoded bytes to match the file exactly.
	 */
	protected void runTestIdlEntitiesToObjToIdlEntities(ITDObject obj, File file, PkgDeviceId deviceId) throws Exception {
		runTestIdlEntitiesToObjToIdlEntities(obj, file, deviceId, Boolean.valueOf(true));
	}

	/**
	 * Decode-only check with no re-encoding, for reference files that need not round-trip.
	 */
	protected void runTestIdlEntitiesToObj(ITDObject obj, File file, PkgDeviceId deviceId) throws Exception {
		byte[] data_ref = readFile(file);

		Collection<? extends PkgObject> objCollTest = m_codec.toObjects(data_ref, deviceId);
		assertEquals(objCollTest.size(), 1);
		PkgObject objTest = objCollTest.iterator().next();
		compareObjects(obj, objTest);
	}

	/**
	 * Sizes the array from file.length() and fills it with one read. The finally block closes the
	 * stream even when read throws.
	 */
	private byte[] readFile(File file) throws FileNotFoundException, IOException {
		FileInputStream is = null;
		byte[] data;
		try {
			is = new FileInputStream(file);
			data = new byte[(int) file.length()];
			is.read(data);
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return data;
	}

	/**
	 * Each subclass casts both objects to its own type here and asserts that the fields it cares
	 * about are equal.
	 */
	protected abstract void compareObjects(ITDObject o1, PkgObject o2);

}
