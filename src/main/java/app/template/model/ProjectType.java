/*
 * Lists the kinds of project, each carrying the lowercase string key that ProjectTypeConverter
 * reads and writes.
 */
package app.template.model;

public enum ProjectType {
    DRAWING("drawing"),
    TEMPLATE("template"),
    STORY_TEMPLATE("story_template"),
    STORY("story"),
    PHOTO("photo"),
    CAMERA("camera");

    public final String key;

    ProjectType(String key) {
        this.key = key;
    }
}
