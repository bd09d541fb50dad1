package com.lordevik.tt.genSrv.ccf.codec;

import java.io.Serializable;

/**
 * <p>
 * Title: ITDObject
 * </p>
 * <p>
 * Description: A TD object.
 * </p>
 */

public interface ITDObject extends Serializable {
}
