/*
 * Wraps one insert-or-replace of a project as a callable that returns Unit, so the DAO can run it
 * through Room's coroutine executor.
 */
package app.database;

import kotlin.Unit;

import app.template.model.UserProject;

import java.util.concurrent.Callable;

public class DeleteProjectCallable implements Callable {
    public final ProjectDaoImpl dao;
    public final UserProject project;

    public DeleteProjectCallable(final ProjectDaoImpl dao, final UserProject project) {
        this.dao = dao;
        this.project = project;
    }

    // Inserts or replaces the project inside a transaction.
    @Override
    public Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.__insertionAdapterOfUserProject.insert(this.project);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If insert throws, setTransactionSuccessful is never reached, so ending the
            // transaction rolls the insert back and leaves the table unchanged.
            this.dao.database.endTransaction();
        }
    }
}
