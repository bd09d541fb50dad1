package com.lordevik.tt.genSrv.ccf.Parking.object;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * interface for dbg info
 * 
 */
public interface IDbgInfoObject
{
	/**
	 * @param i the index of the saved dbf
	 * @return object description
	 */
	String dump(int i);

	/**
	 * @param path
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	void saveIntoFile(String path) throws FileNotFoundException, IOException;
}
