package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

import java.util.List;

/**
 * Interface for the chart model. This is the data used to draw the chart.
 */
public interface IChartModel
{
    /**
     * The classes that can present the data represented by this model
     * @return the list of views that can show inidviduals within the model's set
     */
    public List<Class> getClassViewers();
    
    /**
     * The class that can present the data represented by this model by it's index within the model
     * @param viewer the index of the desired viewer
     * @return the view that can show inidviduals within the model's set
     */
    public Class getClassViewer(int viewer);
    
    /**
     * The titles that can be used on pages that refer to the data in this model 
     * @return the list of view titles that can be used to reference inidviduals belonging to the model's set
     */
    public List<String> getTitleViewers();
    
    /**
     * Return the title of the given viewer
     * @return the view title that can be used to reference inidviduals belonging to the model's set
     */
    public String getTitleViewer(int viewer);
       
    /**
     * The units that can be displayed on scales that refer to the data in this model 
     * @return the list of view units that can be used to dimension inidviduals belonging to the model's set
     */
    public List<String> getUnitViewers();
      
    /**
     * The units that can be displayed on scales that refer to the data in this model 
     * @return the unit that can be used to dimension inidviduals belonging to the model's set
     */
    public String getUnitViewer(int viewer);
}
