package app.database;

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
        // The adapter write sits between c() and n(). If it throws, n() is skipped and e() still
        // runs.
        this.dao.database.c();
        try {
            StoryTemplateDao_Impl.getUpdateAdapter(this.dao).a(this.template);
            this.dao.database.n();
            return s.o.a;
        } finally {
            this.dao.database.e();
        }
    }
}
