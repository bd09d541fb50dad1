package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;

import junit.framework.TestCase;

public class PkfTestCase extends TestCase implements IDebug {

	private HostContext m_hc = null;

	public PkfTestCase(String name) {
		super(name);
		// Test mode is switched on in the constructor, before any test of the instance runs.
		TimeShiftContext.setTestMode(true);

	}

	public HostContext getHc() {
		return m_hc;
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		m_hc = new JunitHostContext();
		// Currency state is reset before each test so one test cannot carry over into the next.
		PKFCurrency.reInitPKFCurrency();
	}

	/**
	 * returns the specified resource as a File instance. If the resource is not
	 * found on the class path, the path is built from the location of the test
	 * case source file in its package directory.
	 *
	 * @param resource A resource file, relative to the test case class
	 */
	protected File getResourceAsFile(String resource) {
		Class<? extends PkfTestCase> classname = this.getClass();
		URL url = getClass().getResource(resource);
		String respath;
		if (url != null) {
			respath = url.getFile();
		} else {
			JPackage pack = new JPackage(this);
			String root = pack.getName().replace('.', '/');
			String path = root + "/" + pack.getClassName() + ".java";
			ClassLoader classLoader = classname.getClassLoader();
			url = classLoader.getResource(path);
			String urlfile = url.getFile();
			// Cuts the URL just before "com/lordevik" to get the source root, then resolves the
			// resource in the package directory; fails if the .java file is not on the class path.
			respath = urlfile.substring(0, urlfile.indexOf("com/lordevik")) + root + "/" + resource;
		}
		return new File(respath);
	}

	/**
	 * Asserts that two longs are equal +/- delta
	 */
	public static void assertEquals(String message, long expected, long actual, long delta) {
		// Only when the difference exceeds delta does the strict assertion run, so that it fails
		// with both values in its message.
		if (Math.abs(expected - actual) > delta) {
			assertEquals(message, Long.valueOf(expected), Long.valueOf(actual));
		}
	}

	/**
	 * transforme un fichier en protocolbuffer pour les tests
	 *
	 * @param filePath nom du fichier que l'on souhaite mettre dans le
	 *                 protocolbuffer
	 * @return le ProtocolBuffer
	 */
	protected ProtocolBuffer getBufferFromFile(String filePath) throws Exception {
		ProtocolBuffer buffer = new ProtocolBuffer("");
		byte[] b = null;
		FileInputStream fis = new FileInputStream(getResourceAsFile(filePath));

		// Reads the whole file in one buffer sized by available(), which for a local file is its
		// length.
		b = new byte[fis.available()];
		while (fis.read(b) != -1) {
		}

		buffer.writeTrailerBytes(b);

		fis.close();
		return buffer;
	}

	public void debug(String message, LogLevel criticity, Object source) {
		System.err.println(message);
	}

	public void debug(Exception e, LogLevel criticity, Object source) {
		e.printStackTrace(System.err);
	}
}
