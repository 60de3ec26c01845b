/*
 * Declares one Retrofit call that posts an id as a form field to drawseperate.php and parses the
 * reply into DrawingData.
 */
package app.api;

import app.model.DrawingData;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DrawService {

    /**
     * The relative path resolves against the Retrofit base URL, which is why that URL must end in
     * a slash.
     */
    @FormUrlEncoded
    @POST("drawseperate.php")
    Call<DrawingData> getSeparateDrawing(@Field("id") int id);

}
