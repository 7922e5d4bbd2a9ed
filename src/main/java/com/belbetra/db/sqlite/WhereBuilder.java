/*
 * Builds a single-column SQL condition and keeps the bound argument strings beside it. CldDbUtils
 * hands the clause and the arguments to SQLite together.
 */
package com.belbetra.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件：列 运算符 ?，值作为参数绑定；值为 null 时写作 NULL。
 */
public class WhereBuilder {

    private final StringBuilder clause = new StringBuilder();

    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    /** 例如 b("cityId", "=", 21) */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder wb = new WhereBuilder();
        // The column name is quoted, and the value becomes a ? placeholder. For example,
        // b("cityId", "=", 21) gives the clause "cityId" = ? with args ["21"]. b("name", "IS",
        // null) gives "name" IS NULL with no args.
        wb.clause.append('"').append(columnName).append("\" ").append(op).append(value == null ? " NULL" : " ?");
        if (value != null) {
            // Every value is bound as its String.valueOf text. The argument list therefore holds
            // either one entry or none.
            wb.args.add(String.valueOf(value));
        }
        return wb;
    }

    public String getClause() {
        return clause.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
