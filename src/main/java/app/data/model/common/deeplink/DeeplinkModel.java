package app.data.model.common.deeplink;

import com.google.gson.JsonObject;

/** Where a tap leads: a screen name, its parameters and the values handed on. */
public class DeeplinkModel {
    public String screen;
    public String paramOne;
    public String paramTwo;
    public String clickSource;
    public String paramSource;
    public JsonObject variables;
}
