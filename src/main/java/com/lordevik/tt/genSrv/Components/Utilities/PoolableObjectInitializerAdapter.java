/*
 * Implements all three pool initializer callbacks as empty methods, so each create, init or end
 * call leaves the poolable object untouched; a subclass overrides only the steps it needs.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

public class PoolableObjectInitializerAdapter implements ObjectPoolInterfaces.Initializer {
	
	//-------------------------------------------------------------------------------------------
	// #region Initializer interface
	
	public void create(ObjectPoolInterfaces.Poolable poolableObject) {
	}

	public void init(ObjectPoolInterfaces.Poolable poolableObject) {
	}
	
	public void end(ObjectPoolInterfaces.Poolable poolableObject) {
	}

	// #endregion Initializer interface

}
