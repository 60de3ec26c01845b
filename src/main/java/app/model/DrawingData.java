/*
 * Gson model: the JSON array under drawingdata becomes drawings, left null when that key is
 * absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrawingData {

    @Expose
    @SerializedName("drawingdata")
    public List<DrawingItem> drawings = null;

}
