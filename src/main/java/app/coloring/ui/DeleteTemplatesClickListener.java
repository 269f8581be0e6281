/*
 * Dialog button handler that deletes each listed template's history file and thumbnail file,
 * resets the template in the view model, and finally resets the whole story. The list is held in a
 * Kotlin ObjectRef, so it is read through element at click time.
 */
package app.coloring.ui;

import android.content.DialogInterface;

import app.template.model.Story;
import app.template.model.StoryTemplate;

import java.io.File;
import java.util.ArrayList;

public final class DeleteTemplatesClickListener implements DialogInterface.OnClickListener {
    public final StoryTemplateCallbacks handler;
    public final kotlin.jvm.internal.Ref.ObjectRef templates;
    public final Story story;

    public DeleteTemplatesClickListener(StoryTemplateCallbacks storyTemplateCallbacks, kotlin.jvm.internal.Ref.ObjectRef templateList, Story story) {
        this.handler = storyTemplateCallbacks;
        this.templates = templateList;
        this.story = story;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int size = ((ArrayList) this.templates.element).size();
        for (int i = 0; i < size; i++) {
            Object obj = ((ArrayList) this.templates.element).get(i);
            StoryTemplate template = (StoryTemplate) obj;
            // File.delete returns false instead of throwing when a file is missing. The result is
            // ignored, so the reset still runs.
            new File(template.historyInfoPath).delete();
            new File(template.thumbnailPath).delete();
            // The flag is false only for the first template (i == 0) and true for every later one.
            this.handler.parent.getViewModel().resetStoryTemplate(template.name, i != 0);
        }
        this.handler.parent.getViewModel().resetStory(this.story.name);
    }
}
