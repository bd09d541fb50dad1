package com.lordevik.tt.genSrv.Components.InputFields;

/**
 * Interface used when input fields can bind on the same database field
 */
public interface IMultipleInputHost extends InputHost {

	/**
	 * Binds a multiple input field to the database field 'strDBid'
	 */
	public void multipleBind(IMultipleInputField child, String strDBid);

}
