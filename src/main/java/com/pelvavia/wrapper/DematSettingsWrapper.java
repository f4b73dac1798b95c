/*
 * Gson-mapped holder for two lists, Boid and ISID entries, read from the keys objBOID and objISID;
 * unlike most wrappers here it does not extend Response. Gson fills the private fields directly,
 * and a list stays null when its key is absent from the JSON.
 */
package com.pelvavia.wrapper;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.model.Boid;
import com.pelvavia.model.ISID;

import java.util.ArrayList;

public class DematSettingsWrapper {

    @SerializedName("objBOID")
    private ArrayList<Boid> boidArrayList;

    @SerializedName("objISID")
    private ArrayList<ISID> isidArrayList;

    public ArrayList<Boid> getBoidArrayList() {
        return boidArrayList;
    }

    public ArrayList<ISID> getIsidArrayList() {
        return isidArrayList;
    }

    public void setBoidArrayList(ArrayList<Boid> boidArrayList) {
        this.boidArrayList = boidArrayList;
    }

    public void setIsidArrayList(ArrayList<ISID> isidArrayList) {
        this.isidArrayList = isidArrayList;
    }
}
