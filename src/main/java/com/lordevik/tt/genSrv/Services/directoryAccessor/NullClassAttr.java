package com.lordevik.tt.genSrv.Services.directoryAccessor;

/**
 * this class is only for asking
 * in the dirMgr.getEntities(...,...,NullClassAttr.class)
 * to get all attributes managed by the directory Accessor
 *
 */
public class NullClassAttr
{

}
