/*
 * Callback through which converted chart data is handed over for display.
 */
package com.cysaza.mpchartmodule.graphInterface;

public interface GraphDataCreationComplete {
   public void setDataInGraph(Object data);
}
