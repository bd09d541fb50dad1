/*
 * Read-only view of a filter: its FDP tree, name and category. It is Serializable and has an
 * identity through IdentComposite.
 */
package com.lordevik.tt.genSrv.Services.filterService;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.identifiable.IdentComposite;

import java.io.Serializable;

/**
 * Interface définissant les accesseurs spécifiques d'un filtre.
 */
public interface IFsFilter extends Serializable, IdentComposite
{
  public IFdp getFdp();
  public String getName();
  public String getCategory();
}
