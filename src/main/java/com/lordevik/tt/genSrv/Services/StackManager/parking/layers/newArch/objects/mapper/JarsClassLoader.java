/*
 * Caches one URLClassLoader per jar path, so repeated requests for the same path reuse the loader
 * made the first time.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

public class JarsClassLoader {

	Map m_jarPathToClassLoader =new HashMap();

	public ClassLoader getClassLoader(String jarPath) throws MalformedURLException
	{
		ClassLoader classLoader = (ClassLoader)m_jarPathToClassLoader.get(jarPath);
		if (classLoader==null)
		{
			// Keyed by the exact path string, so two spellings of the same file get separate
			// loaders.
			classLoader = new URLClassLoader(new URL[] {new File(jarPath).toURL()});
			m_jarPathToClassLoader.put(jarPath, classLoader);
		}
		return classLoader;
	}



}
