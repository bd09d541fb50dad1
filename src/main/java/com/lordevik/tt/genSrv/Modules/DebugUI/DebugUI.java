/*
 * Adds no fields or methods, so all of its behavior comes from the inherited TabContainer.
 */
package com.lordevik.tt.genSrv.Modules.DebugUI;

import com.lordevik.tt.genSrv.Skeleton.TabContainer;

public class DebugUI extends TabContainer {
}
