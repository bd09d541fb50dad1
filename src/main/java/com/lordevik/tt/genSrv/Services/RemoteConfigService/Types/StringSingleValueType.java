/*
 * Maps the string single value type onto the generic SingleValueEditor, shared with the double and
 * integer types.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Types;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.SingleValueEditor;

/**
 * <p>
 * String type for single value.
 * </p>
 *
 */
public class StringSingleValueType extends SingleValueType
{
	private static final long	serialVersionUID	= 3446135330097063816L;

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType#implGetEditor()
	 */
	@Override
	public Class<? extends SingleValueEditor> implGetEditor()
	{
		// Generic editor; no string-specific one.
		return SingleValueEditor.class;
	}
}
