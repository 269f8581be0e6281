package app.database;

import java.util.List;
import java.util.concurrent.Callable;

public class UpdateNewMarkCallable implements Callable {
    public final StoryDao_Impl dao;
    public final List storyNames;

    @Override
    public Object call() {
        // Among rows whose newMark is not 0, listed names get 1 and all others get -1. Rows
        // already at 0 stay at 0. A null name matches nothing, since IN with NULL is never true.
        StringBuilder builder = new StringBuilder("UPDATE story_table SET newMark = case WHEN name IN (");
        p.v.u.c.a(builder, this.storyNames.size());
        builder.append(") THEN 1 ELSE -1 END WHERE newMark != 0");
        p.x.a.d statement = this.dao.database.a(builder.toString());
        int index = 1;
        for (String name : (List<String>) this.storyNames) {
            if (name == null) {
                statement.b(index);
            } else {
                statement.a(index, name);
            }
            index++;
        }
        this.dao.database.c();
        p.x.a.g.f frameworkStatement = (p.x.a.g.f) statement;
        try {
            frameworkStatement.a();
            this.dao.database.n();
            return s.o.a;
        } finally {
            this.dao.database.e();
        }
    }

    public UpdateNewMarkCallable(StoryDao_Impl storyDao_Impl, List list) {
        this.dao = storyDao_Impl;
        this.storyNames = list;
    }
}
