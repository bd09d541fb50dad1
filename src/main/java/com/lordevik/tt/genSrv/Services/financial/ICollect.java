package com.lordevik.tt.genSrv.Services.financial;

import java.io.Serializable;

/**
 * Root interface for all of collect.
 * 
 * 
 */
public interface ICollect extends Serializable {
}
