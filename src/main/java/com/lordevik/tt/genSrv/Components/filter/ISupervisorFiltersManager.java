package com.lordevik.tt.genSrv.Components.filter;

/**
 * Filters manager of a supervision screen: it hosts the filter panels of a {@link FiltersManager}.
 */
public interface ISupervisorFiltersManager extends IFiltersManager
{
}
