/*
 * Receives the clients.getGroups JSON through Gson: the outer class holds the list under
 * "response", and the nested Group holds each group's id, name and discount as strings. The list
 * stays null when the answer has no "response" key.
 */
package com.galmevio.shifu.domain.model.poster.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of clients.getGroups: the client groups in "response", each with its discount
 * percent.
 */
public class GroupPosterResponse {
    @SerializedName("response")
    @Expose
    private List<Group> response = null;

    public List<Group> getResponse() {
        return response;
    }

    public static class Group {
        @SerializedName("client_groups_id")
        @Expose
        private String clientGroupsId;
        @SerializedName("client_groups_name")
        @Expose
        private String clientGroupsName;
        @SerializedName("client_groups_discount")
        @Expose
        private String clientGroupsDiscount;

        public String getClientGroupsId() {
            return clientGroupsId;
        }

        public String getClientGroupsName() {
            return clientGroupsName;
        }

        /**
         * The discount is text as received, so it must be parsed before any arithmetic.
         */
        public String getClientGroupsDiscount() {
            return clientGroupsDiscount;
        }
    }
}
