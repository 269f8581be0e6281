/*
 * Converts a ProjectType to its string key and back again, using TEMPLATE for any key it does not
 * recognise.
 */
package app.template.model;

public final class ProjectTypeConverter {
    public final String toKey(ProjectType projectType) {
        return projectType.key;
    }

    /* Unknown keys fall back to TEMPLATE. */
    public final ProjectType fromKey(String key) {
        // STORY is matched by a direct equals check before the switch, so its key never reaches
        // the hash cases.
        if (key.equals(ProjectType.STORY.key)) {
            return ProjectType.STORY;
        }
        // The switch picks a case by hash code, and equals then confirms it, because two different
        // strings can share a hash. A null key throws NullPointerException at the first equals.
        switch (key.hashCode()) {
            case -1367751899:
                if (key.equals("camera")) {
                    return ProjectType.CAMERA;
                }
                break;
            case -1321546630:
                // The "template" key falls out of the switch and ends at the TEMPLATE return
                // below, just as any unmatched key does.
                key.equals("template");
                break;
            case 106642994:
                if (key.equals("photo")) {
                    return ProjectType.PHOTO;
                }
                break;
            case 1530218628:
                if (key.equals("story_template")) {
                    return ProjectType.STORY_TEMPLATE;
                }
                break;
            case 1913009182:
                if (key.equals("drawing")) {
                    return ProjectType.DRAWING;
                }
                break;
        }
        return ProjectType.TEMPLATE;
    }
}
