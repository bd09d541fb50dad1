/*
 * Holds a serializable description of a reflective call: the class, an id, a method name, its
 * argument values and argument type names (each kept as one ";"-separated string), an i18n keyword
 * and a warning flag. The two parameter getters split those strings on ";" into arrays that line
 * up by position. Values come back as Strings, and each type name is resolved as a class in
 * java.lang.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

import java.io.Serializable;

public class ActionStructure implements Serializable{

	private static final long serialVersionUID = 3833462907634528308L;
	private Class m_classToInstantiate;
	private String m_classId;
	private String m_methodName;
	private String m_methodParmeters;
	private String m_methodParmetersTypes;
	private String m_i18nKeyword;
	private boolean m_bDisplayWarning;
    /**
     * The separator used to split both the parameter string and the parameter-type string.
     */
    private final String SEMI_COLUMN = ";";
	
	public ActionStructure(Class clPluggedClass, String classId, String methodName, String methodParmeters, String methodParmetersTypes, String i18nKeyword, boolean bDisplayWarning) {
		m_classToInstantiate = clPluggedClass;
		m_classId = classId;
		m_methodName = methodName;
		m_methodParmeters = methodParmeters;
		m_methodParmetersTypes = methodParmetersTypes;
		m_i18nKeyword = i18nKeyword;
		m_bDisplayWarning = bDisplayWarning;
	}

	public Class getClassToInstantiate() {
		return m_classToInstantiate;
	}

	public String getClassId() {
		return m_classId;
	}

	public String getMethodName() {
		return m_methodName;
	}

	/**
	 * Returns null for a null or empty string. "a;b" gives {"a","b"}. Because split drops trailing
	 * empties, "a;" gives {"a"}. A string whose only ";" is at index 0, such as ";x", takes the
	 * single-value branch and stays {";x"}.
	 */
	public Object[] getMethodParmeters() {
	    Object[] oParameters = null;
        String[] sParameters = null;
        if(m_methodParmeters!=null && !m_methodParmeters.equals("")) {
            if(m_methodParmeters.indexOf(SEMI_COLUMN)>0) {
                sParameters = m_methodParmeters.split(SEMI_COLUMN);
                oParameters = new Object[sParameters.length];
                for(int i=0;i<sParameters.length;i++) {
                    oParameters[i] = sParameters[i];
                }
            } else {
                oParameters = new Object[] {m_methodParmeters};
            }
        }
        return oParameters;
	}
	
	/**
	 * Each name gets the "java.lang." prefix, so "String;Integer" gives {String.class,
	 * Integer.class}. A name outside java.lang, or a primitive such as "int", throws
	 * ClassNotFoundException. It returns null for a null or empty string, the same as
	 * getMethodParmeters, so both arrays stay aligned.
	 */
	public Class[] getMethodParmetersTypes() throws ClassNotFoundException {
        Class[] clsParametersTypes = null;
        String[] sParametersTypes = null;
        if(m_methodParmetersTypes!=null && !m_methodParmetersTypes.equals("")) {
            if(m_methodParmetersTypes.indexOf(SEMI_COLUMN)>0) {
                sParametersTypes = m_methodParmetersTypes.split(SEMI_COLUMN);
                clsParametersTypes = new Class[sParametersTypes.length];
                for(int i=0;i<sParametersTypes.length;i++) {
                    clsParametersTypes[i] = Class.forName("java.lang."+sParametersTypes[i]);
                }
            } else {
                clsParametersTypes = new Class[] {Class.forName("java.lang."+m_methodParmetersTypes)};
            }
        }
        return clsParametersTypes;
	}

    public String getI18nKeyword() {
        return m_i18nKeyword;
    }

	public boolean getDisplayWarning() {
		return m_bDisplayWarning;
	}

}
