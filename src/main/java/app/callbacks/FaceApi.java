package app.callbacks;

import dev.markgroup.miband4.Face;
import dev.markgroup.miband4.Tag;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FaceApi {
    /**
     * v=10 is fixed in the path; the other values are added per call.
     */
    @GET("items.php?v=10")
    Call<List<Face>> getFaces(
            @Query("id") int fromid,
            @Query("lang") String lang,
            @Query("sort") String flang,
            @Query("tag") String tag);

    @GET("share.php")
    Call<Face> getShareFace(
            @Query("token") String id,
            @Query("json") String json);

    @GET("top.php?v=10")
    Call<List<Face>> getTopFaces(@Query("cat") String category);

    @GET("tags.php")
    Call<List<Tag>> getTags(@Query("id") int id);

    /**
     * Returns the raw body that UpdateCheckCallback reads v, skip and note from.
     */
    @GET("getUpdate.php")
    Call<JsonObject> getUpdate(@Query("lang") String lang);
}
