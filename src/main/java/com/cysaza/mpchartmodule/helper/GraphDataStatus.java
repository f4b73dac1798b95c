/*
 * Maps each chart status code to a fixed user-facing message for placeholder states.
 */
package com.cysaza.mpchartmodule.helper;

public class GraphDataStatus {

    //status code
    public enum  GraphStatusOptions{
        NO_DATA_CODE,LOADING_CODE,UNABLE_TO_LOAD
    }

    public static final String NO_DATA_MSG=
            "No data to display in chart";

    public static final String LOADING_DATA_MSG=
            "Loading data";

    public static final String UNABLE_TO_LOAD_MSG=
            "Unable to load data";

    /**
     * Each of the three constants has its own case, so none of them reaches default; a null index
     * throws NullPointerException at the switch.
     */
    public static String getMessage(GraphStatusOptions index){
        switch(index){
            case NO_DATA_CODE:{
                return NO_DATA_MSG;
            }
            case LOADING_CODE:{
                return LOADING_DATA_MSG;
            }
            case UNABLE_TO_LOAD:{
                return UNABLE_TO_LOAD_MSG;
            }
            default:
                return "";
        }
    }
}
