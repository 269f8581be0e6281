/*
 * Writes one StoryTemplate through the update adapter of StoryTemplateDao_Impl inside a database
 * transaction and returns Unit.INSTANCE once it commits.
 */
package app.database;

import kotlin.Unit;

import app.template.model.StoryTemplate;

import java.util.concurrent.Callable;

public class InsertTemplateCallable implements Callable {
    public final StoryTemplateDao_Impl dao;
    public final StoryTemplate template;

    public InsertTemplateCallable(StoryTemplateDao_Impl storyTemplateDao_Impl, StoryTemplate storyTemplate) {
        this.dao = storyTemplateDao_Impl;
        this.template = storyTemplate;
    }

    @Override
    public Object call() {
        // The adapter write sits inside the transaction. If it throws, setTransactionSuccessful()
        // is skipped and endTransaction() still runs.
        this.dao.database.beginTransaction();
        try {
            // The adapter runs UPDATE OR ABORT matched on the template's name, so a template with
            // no stored row changes nothing and raises no error.
            StoryTemplateDao_Impl.getUpdateAdapter(this.dao).handle(this.template);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
