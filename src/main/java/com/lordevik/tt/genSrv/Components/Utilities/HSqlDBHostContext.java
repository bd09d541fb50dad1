/*
 * Declares an empty public class with no fields or methods.
 */
package com.lordevik.tt.genSrv.Components.Utilities;


public class HSqlDBHostContext {
	
	
}
