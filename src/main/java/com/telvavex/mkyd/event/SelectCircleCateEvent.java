/*
 * Carries a category name and its club type id, both fixed at construction since the class has no
 * setters.
 */
package com.telvavex.mkyd.event;

public class SelectCircleCateEvent {
    private String typeName;
    private String clubTypeId;
    public SelectCircleCateEvent(String typeName, String clubTypeId){
        this.typeName=typeName;
        this.clubTypeId=clubTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Returns clubTypeId despite the different casing of the getter name.
     */
    public String getClubtypeid() {
        return clubTypeId;
    }
}
