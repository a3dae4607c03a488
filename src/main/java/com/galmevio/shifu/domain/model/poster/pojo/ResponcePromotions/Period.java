package com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A time of day ("HH:mm" to "HH:mm") when a promotion runs.
 */
public class Period {
    /**
     * The times are text. "09:05" sorts correctly as a string only because of the leading zero.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("end")
    @Expose
    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
