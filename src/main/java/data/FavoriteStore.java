/*
 * Stores favourite faces in a private preferences file, one entry per face: the decimal id is the
 * key and the Face serialized by Gson is the value. add overwrites any entry with the same id.
 * update writes only when that key already exists. getFavorites deserializes every entry and sorts
 * the result by id. Writes use apply, so reads in the same process see them at once while the disk
 * write happens later.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dev.markgroup.miband4.Face;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The favourite faces, one entry a face in the "favorites" preferences file: the face's id as the
 * key and its details as JSON.
 */
public final class FavoriteStore {

    public final SharedPreferences prefs;
    public final Gson gson = new Gson();

    public FavoriteStore(Context context) {
        this.prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public boolean isFavorite(int id) {
        return prefs.contains(String.valueOf(id));
    }

    public void addFavorite(int id, String title, int count, String lang, String size, String filename, String imagePath, String hash) {
        Face face = new Face(id, title, count, lang, size, filename, imagePath, hash);
        prefs.edit().putString(String.valueOf(id), gson.toJson(face)).apply();
    }

    /**
     * Stores the current details of a face that is already a favourite.
     */
    public void updateFavorite(int id, String title, int count, String lang, String size, String filename, String imagePath, String hash) {
        // An id that isn't stored is skipped, so calling this never creates a favourite.
        if (isFavorite(id)) {
            addFavorite(id, title, count, lang, size, filename, imagePath, hash);
        }
    }

    public void removeFavorite(int id) {
        prefs.edit().remove(String.valueOf(id)).apply();
    }

    /**
     * The stored favourites, by id.
     */
    public List<Face> getFavorites() {
        List<Face> faces = new ArrayList<>();
        // Every value is cast to String, so the file must hold only the JSON that addFavorite
        // writes. getAll's order is unspecified, which is why the sort follows: keys "5" and "2"
        // come back as ids 2, 5.
        for (Object json : prefs.getAll().values()) {
            faces.add(gson.fromJson((String) json, Face.class));
        }
        faces.sort(Comparator.comparingInt(Face::getId));
        return faces;
    }
}
