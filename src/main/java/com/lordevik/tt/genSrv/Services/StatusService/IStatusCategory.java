package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.Category;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.awt.Color;

public interface IStatusCategory extends Category {
	public int getSeverity();
	public Class<? extends IIntStatus> getCategoryClass();
    /**
     * Tells if the category is the one needed to cancel this one
     * @return boolean
     */
    public boolean isCancelCategory();
    public Color getColor();
    public String getRGBColor();
    public int getCategoryId();
    public void setCategoryId(int categoryId);
}
