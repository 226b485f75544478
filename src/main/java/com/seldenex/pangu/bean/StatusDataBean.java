/*
 * Serializable holder for one live record: a string id, a name, an int live status and an int
 * isrecord value, with plain getters and setters.
 */
package com.seldenex.pangu.bean;

import java.io.Serializable;

public class StatusDataBean implements Serializable {
    public String id;
    public String live_name;
    /**
     * Ints default to 0 when never set, so an unset status reads the same as a stored 0.
     */
    public int live_status;
    public int isrecord;

    public String getId() {
        return id;
    }

    public int getIsrecord() {
        return isrecord;
    }

    public String getLive_name() {
        return live_name;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsrecord(int isrecord) {
        this.isrecord = isrecord;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }
}
