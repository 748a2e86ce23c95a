package app.data.model.batch.list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.days.Day;

/** A batch: its name and code, its class days and its live classes card. */
public class BatchList {
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("days")
    private ArrayList<Day<Object>> days;
    /**
     * liveCard is null when the batch has no liveCard key.
     */
    @SerializedName("liveCard")
    private LiveCard liveCard;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<Day<Object>> getDays() {
        return days;
    }

    public LiveCard getLiveCard() {
        return liveCard;
    }

    /** Whether the batch may hold live classes, and whether a recharge is offered. */
    public static class LiveCard {
        @SerializedName("eligibilityText")
        private String eligibilityText;
        /**
         * This is an int, not a boolean, and Gson throws on a JSON true or false here.
         */
        @SerializedName("showRechargeButton")
        private int showRechargeButton;

        public String getEligibilityText() {
            return eligibilityText;
        }

        public int getShowRechargeButton() {
            return showRechargeButton;
        }
    }
}
