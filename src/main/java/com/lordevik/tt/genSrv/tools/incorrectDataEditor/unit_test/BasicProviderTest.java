/*
 * Console check of BasicProvider. main loads a property file, creates a provider with the key
 * "analyser", and asks it for the objects registered under the class names of ProtocolBuffer and
 * PkgAPDU, printing each one as an IObjectAnalyser. Any exception along the way is caught and
 * printed as both its string and its message.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.BasicProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectAnalyser;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Test the basic provider
 */
public class BasicProviderTest {
	private PropertyReader pr;

	public static void main(String[] args) {
		ApplicationContext.setExceptionHandler(new ExceptionHandler());
		BasicProviderTest gpt = new BasicProviderTest();
		new Properties();
		File f;
		if (args.length > 0)
			f = new File(args[0]);
		else
			f = new File("C:\\testuser\\prTest.ini");
		try {
			gpt.setPr(new PropertyReader(f));
			BasicProvider ap = new BasicProvider(gpt.getPr(), "analyser");
			ProtocolBuffer frame = new ProtocolBuffer("haha");
			// The lookup key is the fully qualified class name of the object, not the object
			// itself.
			IObjectAnalyser analyser = (IObjectAnalyser) ap.getObject(frame
					.getClass().getName());
			System.out.println(analyser.toString());
			System.out.println(analyser.getClass().getName());
			PkgAPDU apdu = new PkgAPDU();
			analyser = (IObjectAnalyser) ap.getObject(apdu.getClass().getName());
			System.out.println(analyser.toString());
			System.out.println(analyser.getClass().getName());
		} catch (Exception e) {
			System.out.println(e.toString());
			System.out.println(e.getMessage());
		}

	}

	/**
	 * @return the property reader
	 */
	public PropertyReader getPropertyReader() throws IOException {
		// Returns the same field as getPr.
		return pr;
	}

	public PropertyReader getPr() {
		return pr;
	}

	public void setPr(PropertyReader pr) {
		this.pr = pr;
	}
}
