/*
 * Static helpers that round a number to two decimals, or scale it by 100 or 1000 and round it to a
 * whole value returned as a double.
 */
package com.lordevik.tt.genSrv.Components.Utilities.Conversion;

public abstract class RoundedConversion 
{
	public static double DoubleTodoubleX100(Double _data)
	{
		return Math.round(_data.doubleValue() * 100);
	}
	/**
	 * Scales, rounds, then divides by 100.0, so 3.14159 gives round(314.159) = 314, then 3.14; a
	 * null argument throws NullPointerException on unboxing.
	 */
	public static double DoubleTodouble(Double _data)
	{
		return (Math.round(_data.doubleValue() * 100) / 100.0);
	}
	
	public static double doubleX100(double _data)
	{
		return Math.round(_data * 100);
	}
	public static double NumberTodouble(Number _data)
	{
		return (Math.round(_data.doubleValue() * 100) / 100.0);
	}
	public static double NumberTodoubleX100(Number _data)
	{
		return Math.round(_data.doubleValue() * 100);
	}
	public static double DoubleTodoubleX1000(Double _data) 

	{
		return Math.round(_data.doubleValue() * 1000);
	}
}
