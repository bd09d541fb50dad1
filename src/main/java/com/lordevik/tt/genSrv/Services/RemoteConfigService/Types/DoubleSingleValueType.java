/*
 * Maps the double single value type onto the generic SingleValueEditor, so doubles get no editor
 * of their own.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Types;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.SingleValueEditor;

/**
 * <p>
 * Double type for single value.
 * </p>
 *
 */
public class DoubleSingleValueType extends SingleValueType
{
	private static final long	serialVersionUID	= -6696850208628902824L;

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType#implGetEditor()
	 */
	@Override
	public Class<? extends SingleValueEditor> implGetEditor()
	{
		// Same generic editor as the integer and string types.
		return SingleValueEditor.class;
	}
}
