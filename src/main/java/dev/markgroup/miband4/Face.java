/*
 * Holds eight values for one face, each set once in the constructor and read back through the
 * getters.
 */
package dev.markgroup.miband4;

public class Face {
    private final int id;
    private final String name;
    private final int count;
    private final String lang;
    private final String size;
    private final String hash;
    private final String filename;
    private final String image_path;


    /**
     * The parameter order differs from the field order: hash comes last, after filename and
     * image_path, so callers must pass it eighth.
     */
    public Face(int id, String name, int count, String lang, String size, String filename, String image_path, String hash){
        this.id = id;
        this.name = name;
        this.count = count;
        this.lang = lang;
        this.size = size;
        this.hash = hash;
        this.filename = filename;
        this.image_path = image_path;
    }


    //getter methods

    public final int getCount() {
        return this.count;
    }

    public final String getFilename() {
        return this.filename;
    }

    public final String getHash() {
        return this.hash;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImagePath() {
        return this.image_path;
    }

    public final String getLang() {
        return this.lang;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSize() {
        return this.size;
    }


}
