package app.database;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public class InsertTemplatesCallable implements Callable {
    public final StoryTemplateDao_Impl dao;
    public final List templates;

    @Override
    public Object call() {
        this.dao.database.beginTransaction();
        try {
            // The whole list is written inside one transaction. Any exception skips
            // setTransactionSuccessful() for the list as a whole.
            StoryTemplateDao_Impl.getUpdateAdapter(this.dao).handleMultiple(this.templates);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }

    public InsertTemplatesCallable(StoryTemplateDao_Impl storyTemplateDao_Impl, List list) {
        this.dao = storyTemplateDao_Impl;
        this.templates = list;
    }
}
