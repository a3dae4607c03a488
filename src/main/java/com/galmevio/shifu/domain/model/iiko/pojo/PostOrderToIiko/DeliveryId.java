/*
 * Holds one delivery point as a terminal ID, a point name and an optional Boolean enabled flag,
 * set through constructors or setters with no checks.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko;

public class DeliveryId {
        private String terminalID;
        private String namePoint;
        private Boolean isEnable;

    /**
     * Takes the name first, unlike the three-argument constructor, and leaves isEnable null until
     * setEnable is called.
     */
    public DeliveryId(String namePoint, String terminalID) {
        this.namePoint = namePoint;
        this.terminalID = terminalID;
    }

    public DeliveryId(String terminalID, String namePoint, Boolean isEnable) {
        this.terminalID = terminalID;
        this.namePoint = namePoint;
        this.isEnable = isEnable;
    }

    public DeliveryId() {
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

        public String getNamePoint() {
        return namePoint;
    }

    public Boolean getEnable() {
        return isEnable;
    }

    public void setEnable(Boolean enable) {
        isEnable = enable;
    }

    public void setNamePoint(String namePoint) {
        this.namePoint = namePoint;
    }


}
