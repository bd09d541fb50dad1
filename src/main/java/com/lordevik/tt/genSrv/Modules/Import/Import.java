/*
 * Declares an empty tab container for the import module.
 */
package com.lordevik.tt.genSrv.Modules.Import;

import com.lordevik.tt.genSrv.Skeleton.TabContainer;

public class Import extends TabContainer{

}
