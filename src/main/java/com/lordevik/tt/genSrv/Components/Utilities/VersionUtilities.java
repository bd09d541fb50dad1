/*
 * Resolves a version name for a class by finding a VersionId class in its package or an enclosing
 * one and extracting a tag from the string that class returns. getVersionDefinition does the
 * search. getName runs the subclass's getCVSTag result through the TAG_PATTERNS matcher and then
 * the transformTag hook. main offers a command line that prints a class's version or writes a
 * VersionId.java skeleton.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class VersionUtilities implements VersionDefinition
{
	private static final String VERSION_CLASS = "VersionId";

	private static final String CLASS_PREFIX = "com.lordevik.tt.genSrv.";

	/**
	 * Tries <package>.VersionId for each enclosing package, innermost first: for a.b.C it tries
	 * a.b.VersionId, then a.VersionId, and returns null once no dot is left. Any failure to load,
	 * instantiate or cast counts as not found, so a VersionId needs a public no-argument
	 * constructor.
	 */
	public static VersionDefinition getVersionDefinition(Class clazz)
	{
		int iSep;
		String strPackage = clazz.getName();
		while (true)
		{
			VersionDefinition def;
			iSep = strPackage.lastIndexOf(".");
			if (iSep >= 0)
			{
				strPackage = strPackage.substring(0, iSep);
			}
			try
			{
				String strClass = strPackage + "." +VERSION_CLASS;
				Class defClass = Class.forName(strClass);
				def = (VersionDefinition)defClass.newInstance();
			}
			catch (Exception e)
			{
				def = null;
			}
			if (def != null)
			{
				return def;
			}
			if (iSep < 0)
			{
				break;
			}
		}
		return null;
	}

	public static String getVersionName(Class clazz,String defaultValue)
	{
		VersionDefinition def;

		def = getVersionDefinition(clazz);
		if (def != null)
		{
			return def.getName();
		}
		return defaultValue;
	}

	/**
	 * "show" prints the version of com.lordevik.tt.genSrv.<args[1]>; "init" writes VersionId.java
	 * into the working directory with that name as its package. Errors are printed, not rethrown.
	 */
	public static void main(String[] args)
	{
		if (args.length < 2)
		{
			System.out.println("arguments init partial_package |show partial_class");
			return;
		}

		String strClass = CLASS_PREFIX + args[1];

		try
		{
			if (args[0].compareTo("show") == 0)
			{
				Class clazz = Class.forName(strClass);
				VersionDefinition vd = getVersionDefinition(clazz);
				if (vd != null)
				{
					System.out.println(vd.getName());
				}
				else
				{
					System.out.println("No version defined");
				}
			}

			if (args[0].compareTo("init") == 0)
			{	
				FileOutputStream fos = new FileOutputStream(VERSION_CLASS + ".java");
				PrintWriter pw = new PrintWriter(fos);
				pw.println("package " + strClass+ ";");
				pw.println("import " + CLASS_PREFIX +
					"Components.Utilities.*;");
				pw.println("public class " + VERSION_CLASS + " extends " +
					"VersionUtilities {");
				pw.print("protected String getCVSTag() { return \"$");
				pw.println("Name:$\";}");
				pw.println("}");
				pw.close();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

    public String getName()
	{
		// A tag that no pattern matches yields null, which is then passed to transformTag.
		return transformTag(extractCVSTag(getCVSTag()));
	}

    /**
     * Tried in order, and the first match wins; the last pattern has no group, so it yields an
     * empty string.
     */
    private static Pattern[] TAG_PATTERNS = {
        Pattern.compile("^\\$Name: (.*)\\$$"),

        Pattern.compile("^\\[cvs\\]\\$Name: (.*)\\$$"),

        Pattern.compile("^\\[svn\\]\\$URL: .*/tags/([^/]*)/.*\\$$"),
        Pattern.compile("^\\[svn\\]\\$URL: .*\\$$")
    };

    /**
     * Example: "$Name: REL_1 $" gives "REL_1 " with the trailing space kept, and "[svn]$URL:
     * x/tags/REL_1/y $" gives "REL_1"; the unexpanded "$Name:$" has no space after the colon and
     * gives null.
     */
    public static String extractCVSTag(String strCVSTag)
	{
        for(int i=0; i<TAG_PATTERNS.length; i++) {
            Matcher matcher = TAG_PATTERNS[i].matcher(strCVSTag);
            if (matcher.find()) {
                if(matcher.groupCount() > 0)
                    return matcher.group(1);
                else
                    return "";
            }
        }

        return null;
	}

	/**
	 * Returns the raw keyword string the patterns are matched against.
	 */
	protected abstract String getCVSTag();

	/**
	 * Hook for subclasses to reshape the extracted tag; the default returns it unchanged, null
	 * included.
	 */
	protected String transformTag(String tag) { return tag; }

}
