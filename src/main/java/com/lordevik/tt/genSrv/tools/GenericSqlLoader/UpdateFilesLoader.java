/*
 * Picks the upgrade scripts for a version range from root/update.ini, whose keyless section maps
 * version keys to script names. The scripts listed after the initial version, up to and including
 * the final one, are returned as SqlFile objects under root/<database directory>/, in the order
 * the section's keys are iterated.
 */
package com.lordevik.tt.genSrv.tools.GenericSqlLoader;

import com.lordevik.tt.genSrv.Components.Utilities.OrderedPropSectionSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

//-------------------------------------------------------------------------
public class UpdateFilesLoader implements IFileLoader
//-------------------------------------------------------------------------
{
	private VersionedSqlLoaderConfig m_config;
	private String m_root;

	public UpdateFilesLoader(VersionedSqlLoaderConfig config, String root)
	{
		m_config = config;
		m_root = root;
	}

	//-------------------------------------------------------------------------
	public SqlFile[] getSqlFiles()
	//-------------------------------------------------------------------------
	{
		try 
		{
			File f = new File(m_root + "/" + "update.ini");
			OrderedPropSectionSet o = new OrderedPropSectionSet();
			o.setAcceptNullSection(true);
			o.readProperty(f);
			Properties p = o.getSection(null);
			
			String initialVersion = m_config.getVersionConfig().getVersionInitial();
			String finalVersion = m_config.getVersionConfig().getVersionFinal();
			
			System.out.println(initialVersion + " -> " + finalVersion);
			
			// Both versions must be keys; otherwise null is returned, not an empty array.
			if (!p.containsKey(initialVersion) || !p.containsKey(finalVersion)) 
			{
				System.out.println("getSqlFiles: initial or final versions not in update.ini");
				return null;
			}
			ArrayList result = new ArrayList();
			
			// Example: with keys v1=a.sql, v2=b.sql and v3=c.sql, going from v1 to v3 gives
			// [b.sql, c.sql], because the initial key's own script is skipped. If v3 is iterated
			// before v1, the loop breaks at v3 with nothing collected and an empty array results.
			boolean started = false;
			for (Iterator iter=p.keySet().iterator(); iter.hasNext();) 
			{
				String key = (String) iter.next();
				String value = (String) p.get(key);
				if (key.equals(initialVersion)) 
				{
					started = true;
					continue;
				}
				else if (started) 
				{
					result.add(value);
					System.out.println("SQL Script: " + value);
				}
				if (key.equals(finalVersion)) {
					break;
				}
			}
			String database = m_config.getDatabaseConfig().getDatabaseDirectory();
			
			SqlFile res[] = new SqlFile[result.size()];
			int i=0;
			for (Iterator iter=result.iterator(); iter.hasNext(); ) 
			{
				String element = (String) iter.next();
				SqlFile file = new SqlFile(m_root+"/"+database+"/"+element);
				res[i++] = file;
			}
			return res;
		} 
		catch (IOException e) 
		{
			// A failure to read update.ini is printed and reported as null, the same result as
			// missing versions.
			e.printStackTrace();
			return null;
		}
	}

	public String toString() 
	{
		return "root directory = "+m_root;
	}
}
