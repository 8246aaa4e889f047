/*
 * Holds a total count and rows of appeal pairs, where each row holds two appeals with an id, title
 * and url. All of it is read-only through getters.
 */
package com.evlefen.beam.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppealsPairResponse {

    private Integer count;
    /**
     * Starts as an empty list, so getRows returns an empty list rather than null when the JSON has
     * no rows key.
     */
    private List<AppealRow> rows = new ArrayList<>(0);

    public List<AppealRow> getRows() {
        return rows;
    }

    public Integer getCount() {
        return count;
    }

    public class AppealRow {

        /**
         * The JSON keys appeal1 and appeal2 fill leftAppeal and RightAppeal, which getLeftAppeal
         * and getRightAppeal return.
         */
        @SerializedName("appeal1")
        private Appeal leftAppeal;

        @SerializedName("appeal2")
        private Appeal RightAppeal;

        public Appeal getLeftAppeal() {
            return leftAppeal;
        }

        public Appeal getRightAppeal() {
            return RightAppeal;
        }

        public class Appeal {

            private Integer id;
            private String title;
            private String url;

            public Integer getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
