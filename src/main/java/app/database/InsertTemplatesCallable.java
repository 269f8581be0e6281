package app.database;

import java.util.List;
import java.util.concurrent.Callable;

public class InsertTemplatesCallable implements Callable {
    public final StoryTemplateDao_Impl dao;
    public final List templates;

    @Override
    public Object call() {
        this.dao.database.c();
        try {
            // The whole list is written inside one c()/e() pair. Any exception skips n() for the
            // list as a whole.
            StoryTemplateDao_Impl.getUpdateAdapter(this.dao).a(this.templates);
            this.dao.database.n();
            return s.o.a;
        } finally {
            this.dao.database.e();
        }
    }

    public InsertTemplatesCallable(StoryTemplateDao_Impl storyTemplateDao_Impl, List list) {
        this.dao = storyTemplateDao_Impl;
        this.templates = list;
    }
}
