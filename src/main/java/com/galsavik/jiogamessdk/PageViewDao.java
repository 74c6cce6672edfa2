/*
 * Storage contract for AnalyticsEvent rows: insert, fetch by parent id, and delete by id.
 */
package com.galsavik.jiogamessdk;

import java.util.ArrayList;

public interface PageViewDao {
    long insert(AnalyticsEvent pageView);

    ArrayList<AnalyticsEvent> queryByParentId(long parentId);

    void deleteById(long id);
}
