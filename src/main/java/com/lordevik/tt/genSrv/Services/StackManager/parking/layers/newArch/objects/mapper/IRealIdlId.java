package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper;

/**
 * 
 * Interface to provide real idl id. 
 *
 */
public interface IRealIdlId {

	/**
	 * 
	 * Return true idl id for specified idl id 
	 * (sometimes only major version is the point to differentiate mapper
	 *  so when looking for mapper, mapper will be called directly
	 *  even if minor version is different but major is the same) 
	 * @param idlId
	 * @return the true idl id for specified idl id
	 */
	public String getRealIdlId(String idlId);
}
