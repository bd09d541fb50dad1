/*
 * Empty base joining AbstractIdentComposite behaviour to the IFdp contract.
 */
package com.lordevik.tt.genSrv.Components.filters;

import com.lordevik.tt.genSrv.Components.identifiable.AbstractIdentComposite;

public abstract class AbstractFdp extends AbstractIdentComposite implements IFdp
{
}
