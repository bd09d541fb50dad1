package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

/**
 * Extends the wake-up screen files with a keypad association path kept in one TpalPath.
 * getPathKeypadAssocObject returns that same instance, so changes made through it show in
 * getPathKeypadAssoc and toString.
 */
public class TpalWakeUpThirdScreenFiles extends TpalWakeupScreenFiles {

	TpalPath m_pathKeypadAssoc = new TpalPath();
			
	public void setPathKeypadAssoc(String path) {
		m_pathKeypadAssoc.setPath(path);
	}
	
	public String getPathKeypadAssoc() {
		return m_pathKeypadAssoc.getPath();
	}
	
	public TpalPath getPathKeypadAssocObject() {
		return m_pathKeypadAssoc;
	}
	
	@Override
	public String toString(){
		return "KeypadAssoc:"+m_pathKeypadAssoc+" Images:"+m_langFiles.toString();
	}
}
