package com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of clients.getPromotions: the promotions in "response".
 */
public class Responce {
    /**
     * Null when the key is absent, not empty.
     */
    @SerializedName("response")
    @Expose
    private List<Promotion> response = null;

    public List<Promotion> getResponse() {
        return response;
    }

    /**
     * A promotion, active from dateStart to dateEnd ("yyyy-MM-dd HH:mm:ss") on the days and in
     * the periods its params give.
     */
    public static class Promotion {
        @SerializedName("promotion_id")
        @Expose
        private String promotionId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Both bounds are text in "yyyy-MM-dd HH:mm:ss". Zero-padded strings in this form sort in
         * time order, so "2020-01-02 00:00:00" compares after "2020-01-01 23:59:59".
         */
        @SerializedName("date_start")
        @Expose
        private String dateStart;
        @SerializedName("date_end")
        @Expose
        private String dateEnd;
        @SerializedName("params")
        @Expose
        private Params params;

        public String getPromotionId() {
            return promotionId;
        }

        public String getName() {
            return name;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public Params getParams() {
            return params;
        }
    }
}
