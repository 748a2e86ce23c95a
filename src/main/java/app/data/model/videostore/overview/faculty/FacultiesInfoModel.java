/*
 * Gson fills this faculty entry from JSON. It keeps only the integer id, which stays 0 when the
 * key is absent.
 */
package app.data.model.videostore.overview.faculty;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class FacultiesInfoModel {
    @SerializedName("id")
    private int id;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
