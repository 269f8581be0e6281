/*
 * Declares the template-table operations; AssetsHelper uses findByCategory and update to refresh
 * stored templates when settings versions change, after insertTags has added any missing ones.
 */
package app.coloring.core.database;

import androidx.paging.DataSource;

import app.template.model.Template;

import java.util.List;

/**
 * Dao for [Template] (templates_table); app.database.TemplateDao implements it.
 */
public interface TemplateDaoBase {
    void insertTags(List<Template> templates);

    void update(List<Template> templates);

    void deleteAllData(List<Template> templates);

    List<Template> findDownloaded(boolean isDownloaded);

    /**
     * AssetsHelper edits the returned rows' order, flags and price in place and passes the same
     * list to update, so progress fields are kept.
     */
    List<Template> findByCategory(String categoryName);

    List<Template> findNew(boolean isNew);

    DataSource.Factory<Integer, Template> getTemplatesFactory(boolean isDirty);

    DataSource.Factory<Integer, Template> getRecentTemplatesFactory(boolean isDirty);

    void updateDirtyAndOpen(boolean isDirty, boolean shouldOpenAnyway, String name);

    void updateTemplate(boolean isDirty, long lastModifiedTime, boolean shouldOpenAnyway, String name);

    void updateDownloadedFlag(boolean isDownloaded, String name);
}
