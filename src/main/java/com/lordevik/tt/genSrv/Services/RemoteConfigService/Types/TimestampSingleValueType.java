/*
 * Ties the timestamp single value type to a dedicated timestamp editor, returned through the base
 * class's final getEditor method.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Types;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.SingleValueEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.TimestampSingleValueEditor;

/**
 * <p>
 * Timestamp type for single value.
 * </p>
 *
 */
public class TimestampSingleValueType extends SingleValueType
{
	private static final long	serialVersionUID	= 6717399887872203464L;

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType#implGetEditor()
	 */
	@Override
	public Class<? extends SingleValueEditor> implGetEditor()
	{
		// Like the boolean type, and unlike double, integer and string, timestamps get their own
		// editor.
		return TimestampSingleValueEditor.class;
	}
}
