/*
 * Supplies Server with properties loaded from the file named by the first argument, printing debug
 * lines to standard output and exceptions as stack traces.
 */
package CacheLoader;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class DefaultHost implements Server.Host {
	Properties	m_properties = new Properties();

	DefaultHost(String[] args) throws IOException {
		FileInputStream fis = new FileInputStream(args[0]);
		m_properties.load(fis);
	}

	@Override
	public String getProperty(String strKey, String strDefault) {
		return m_properties.getProperty(strKey, strDefault);
	}
	@Override
	public void debug(String s) { System.out.println(s); }
	@Override
	public void logException(Exception ex) { ex.printStackTrace(); }
}
