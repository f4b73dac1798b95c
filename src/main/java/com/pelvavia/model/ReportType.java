/*
 * Pairs an integer id with a type name; toString returns that name.
 */
package com.pelvavia.model;

public class ReportType {
    private int ID;
    private String TypeName;

    public ReportType(int id, String optionName) {
        this.ID = id;
        this.TypeName = optionName;
    }

    public ReportType() {
    }

    public int getID() {
        return ID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    @Override
    public String toString() {
        // A null name, as left by the no-arg constructor, yields the fixed label "Report Type"
        // instead of the string "null".
        if(TypeName == null)
            return "Report Type";
        else
            return TypeName;
    }
}
