package app.callbacks;

import dev.markgroup.miband4.Face;
import dev.markgroup.miband4.Tag;

import java.util.List;

public interface FaceApi {
    /**
     * v=10 is fixed in the path; the other values are added per call.
     */
    @y7.f("items.php?v=10")
    w7.b_2<List<Face>> getFaces(
            @y7.t_2("id") int fromid,
            @y7.t_2("lang") String lang,
            @y7.t_2("sort") String flang,
            @y7.t_2("tag") String tag);

    @y7.f("share.php")
    w7.b_2<Face> getShareFace(
            @y7.t_2("token") String id,
            @y7.t_2("json") String json);

    @y7.f("top.php?v=10")
    w7.b_2<List<Face>> getTopFaces(@y7.t_2("cat") String category);

    @y7.f("tags.php")
    w7.b_2<List<Tag>> getTags(@y7.t_2("id") int id);

    /**
     * Returns the raw body that UpdateCheckCallback reads v, skip and note from.
     */
    @y7.f("getUpdate.php")
    w7.b_2<f6.o_2> getUpdate(@y7.t_2("lang") String lang);
}
