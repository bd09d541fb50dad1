/*
 * Maps the integer single value type onto the generic SingleValueEditor, the same editor used for
 * double and string values.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Types;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.SingleValueEditor;

/**
 * <p>
 * Integer type for single value.
 * </p>
 *
 */
public class IntegerSingleValueType extends SingleValueType
{
	private static final long	serialVersionUID	= -6696850208628902824L;

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType#implGetEditor()
	 */
	@Override
	public Class<? extends SingleValueEditor> implGetEditor()
	{
		// No integer-specific editor exists among the shown types.
		return SingleValueEditor.class;
	}
}
