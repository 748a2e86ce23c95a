package app.data.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An id with its name (a faculty, a subject). */
public class NameId implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
