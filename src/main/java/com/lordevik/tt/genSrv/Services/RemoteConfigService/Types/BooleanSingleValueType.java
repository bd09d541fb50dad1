/*
 * Ties the boolean single value type to its own editor class, which callers reach through the base
 * class's final getEditor method.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Types;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.BooleanSingleValueEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.SingleValueEditor;

/**
 * <p>
 * Boolean type for single value.
 * </p>
 *
 */
public class BooleanSingleValueType extends SingleValueType
{
	private static final long	serialVersionUID	= -8700451653033785353L;

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType#implGetEditor()
	 */
	@Override
	public Class<? extends SingleValueEditor> implGetEditor()
	{
		// Unlike the double, integer and string types, which share the generic editor, booleans
		// get a dedicated one.
		return BooleanSingleValueEditor.class;
	}
}
