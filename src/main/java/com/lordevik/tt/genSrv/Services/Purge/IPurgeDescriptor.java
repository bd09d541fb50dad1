package com.lordevik.tt.genSrv.Services.Purge;

import java.io.Serializable;

/**
 * Rule telling a purger what to delete (an age, a period, a number of partitions...). Each purger
 * says through {@link IPurger#accepts(Class)} which descriptor types it can apply.
 */
public interface IPurgeDescriptor extends Serializable
{
}
