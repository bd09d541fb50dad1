package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class loader of a jar of mappers: the classes of the jar are taken before those of the parent,
 * so a jar brings its own versions of the mappers and IDL classes that the application also has.
 */
public class MyURLClassLoader extends URLClassLoader
{
	public MyURLClassLoader(URL[] urls, ClassLoader parent)
	{
		super(urls, parent);
	}

	@Override
	protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
	{
		Class<?> c = findLoadedClass(name);
		// Names starting with "java." always go to the parent, since those classes cannot be
		// defined here; any other name is looked up in the jar first.
		if (c == null && !name.startsWith("java."))
		{
			try
			{
				c = findClass(name);
			}
			catch (ClassNotFoundException e)
			{
				// not in the jar: the parent's
			}
		}
		if (c == null)
		{
			return super.loadClass(name, resolve);
		}
		if (resolve)
		{
			resolveClass(c);
		}
		return c;
	}
}
