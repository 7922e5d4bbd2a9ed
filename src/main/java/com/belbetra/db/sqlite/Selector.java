/*
 * Describes one query for CldDbUtils.findAll. The entity class chooses the table, an optional
 * condition filters the rows and an optional column orders them. Start with from, then chain where
 * and orderBy, which return the same object.
 */
package com.belbetra.db.sqlite;

/**
 * 查询：表(实体类)、条件、排序。
 */
public class Selector {

    private final Class<?> entityType;

    private WhereBuilder where;

    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * Only one condition is held. A second call replaces the first and does not combine with it.
     */
    public Selector where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        orderBy = columnName;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
