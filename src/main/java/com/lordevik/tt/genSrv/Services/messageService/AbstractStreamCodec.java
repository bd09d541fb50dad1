package com.lordevik.tt.genSrv.Services.messageService;

/**
 * Base class for all <CODE>StreamCodec</CODE> which provides default
 * implementations.
 */
public abstract class AbstractStreamCodec implements IStreamCodec {
	/**
	 * Default: no stream name is supplied.
	 */
	@Override
	public String getStreamName(final Object body, final IContactAddress dest) { return null; }
	
	/**
	 * Default: removing a message does nothing.
	 */
	public void remove(final MSMessage msg) {}
}
