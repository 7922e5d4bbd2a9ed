/*
 * Checked exception thrown by CldDbUtils's instance methods, carrying the failed operation and its
 * cause.
 */
package com.belbetra.db.utils;

/**
 * 数据库操作失败。
 */
public class DbException extends Exception {

    private static final long serialVersionUID = 1L;

    public DbException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
