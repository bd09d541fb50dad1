/*
 * Serializable marker type with no methods that transaction classes can share.
 */
package com.lordevik.tt.genSrv.Services.financial;

import java.io.Serializable;

public interface ITransaction extends Serializable
{
}
