/*
 * Gson model for one drawingdata entry, mapping the cid, thumb and zip keys onto its fields.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DrawingItem {

    @Expose
    @SerializedName("cid")
    public String contentId;
    /**
     * The JSON key contains a space and must match exactly.
     */
    @Expose
    @SerializedName("file Name")
    public String fileName;
    @Expose
    @SerializedName("thumb")
    public String thumbPath;
    @Expose
    @SerializedName("zip")
    public String zipPath;

}
