/*
 * Collects TBasedFileReceived entries in a TreeMap keyed by the file_name of each file's
 * descriptor. Names therefore come out sorted, and adding a file whose name is already held
 * replaces the earlier entry.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TBasedPndFilesRemove extends PkgObject
{
	private static final long serialVersionUID = 4750258314305356940L;
	Map<String, TBasedFileReceived> m_mapFileRemove = new TreeMap<String, TBasedFileReceived>();

	@Override
	public String getDescription()
	{
		return "TBasedPndFilesRemove";
	}

	public boolean contains(String fileName)
	{
		return m_mapFileRemove.containsKey(fileName);
	}

	public TBasedFileReceived getFile(String fileName)
	{
		return m_mapFileRemove.get(fileName);
	}

	public void addFile(TBasedFileReceived fileName)
	{
		// The key comes from the descriptor, so getFile, contains and remove must be given that
		// same file_name string.
		m_mapFileRemove.put(fileName.getDesc().file_name, fileName);
	}

	public String[] getNamesFiles()
	{
		Set<String> files = m_mapFileRemove.keySet();
		return files.toArray(new String[files.size()]);
	}

	public void remove(String fileName)
	{
		m_mapFileRemove.remove(fileName);
	}

	public int getFilesNumber()
	{
		return m_mapFileRemove.size();
	}

	@Override
	public String toString()
	{
		return "PndFilesRemoves=" + Arrays.toString(getNamesFiles());
	}
}
