package dev.markgroup.miband4;

/**
 * Holds a tag's id and name; only the name is exposed.
 */
public class Tag {

    /**
     * The tag's ID
     */
    @SuppressWarnings("unused")
    private int id;

    /**
     * The name of the tag
     *
     * @return The name of the tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * The name of the tag
     */
    private String tag;
}
