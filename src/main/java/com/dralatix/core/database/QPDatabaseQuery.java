/*
 * Fluent SELECT builder. The setters gather the select list, the table, the joins, the where
 * pieces with their arguments, and the ordering. execute renders them into one SQL string and runs
 * rawQuery on the named database of the context. Call setFrom before setJoinClause, because the
 * join text copies the table name at that moment.
 */
package com.dralatix.core.database;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and runs one SELECT. Every where value is bound as a selection argument, and
 * repeated where clauses are ANDed.
 */
public class QPDatabaseQuery {

	public enum JOIN_TYPE {
		INNER_JOIN("INNER JOIN");

		private final String sql;

		JOIN_TYPE(String sql) {
			this.sql = sql;
		}
	}

	private final QPDBContext mDbContext;
	private final String mDbName;
	private String mSelect = "*";
	private boolean mDistinct;
	private String mFrom;
	private String mJoin = "";
	private final List<String> mWhere = new ArrayList<String>();
	private final List<String> mArgs = new ArrayList<String>();
	private String mOrderBy;

	public QPDatabaseQuery(QPDBContext dbContext, String dbName) {
		mDbContext = dbContext;
		mDbName = dbName;
	}

	public static String lowerFunction(String column) {
		return "lower(" + column + ")";
	}

	public QPDatabaseQuery setSelect(String select) {
		mSelect = select;
		return this;
	}

	public QPDatabaseQuery addDistinct() {
		mDistinct = true;
		return this;
	}

	public QPDatabaseQuery setFrom(String table) {
		mFrom = table;
		return this;
	}

	/** Joins joinTable on fromTable.fromColumn = joinTable.joinColumn. */
	public QPDatabaseQuery setJoinClause(JOIN_TYPE type, String joinTable, String fromColumn, String joinColumn) {
		// Each call appends, so several joins chain. Example: from SurveySessions, joining Surveys
		// on surveyId gives " INNER JOIN Surveys ON SurveySessions.surveyId = Surveys.surveyId".
		mJoin += " " + type.sql + " " + joinTable + " ON " + mFrom + "." + fromColumn + " = " + joinTable + "." + joinColumn;
		return this;
	}

	public QPDatabaseQuery setWhereClause(String column, String value) {
		mWhere.add(column + " = ?");
		// One argument list serves all where pieces in call order, which is the order of their ?
		// marks in the SQL.
		mArgs.add(value);
		return this;
	}

	/** Keeps the rows whose column holds one of the values. */
	public QPDatabaseQuery setWhereInClause(String column, String[] values) {
		StringBuilder marks = new StringBuilder();
		// An empty array gives "column IN ()", which SQLite accepts and which matches no row.
		for (String value : values) {
			marks.append(marks.length() == 0 ? "?" : ", ?");
			mArgs.add(value);
		}
		mWhere.add(column + " IN (" + marks + ")");
		return this;
	}

	public QPDatabaseQuery setOrderBy(String... columns) {
		mOrderBy = android.text.TextUtils.join(", ", columns);
		return this;
	}

	private String toSql() {
		// With a join, "*" becomes "table.*", so only the from table's columns come back and a
		// joined column with the same name, such as _id, does not appear twice.
		String select = "*".equals(mSelect) && mJoin.length() > 0 ? mFrom + ".*" : mSelect;
		StringBuilder sql = new StringBuilder("SELECT ").append(mDistinct ? "DISTINCT " : "")
				.append(select).append(" FROM ").append(mFrom).append(mJoin);
		if (!mWhere.isEmpty()) {
			sql.append(" WHERE ").append(android.text.TextUtils.join(" AND ", mWhere));
		}
		if (mOrderBy != null) {
			sql.append(" ORDER BY ").append(mOrderBy);
		}
		return sql.toString();
	}

	public Cursor execute() {
		// Example: setFrom("Venues"), setSelect("title") and setWhereClause("venueId", id) run
		// "SELECT title FROM Venues WHERE venueId = ?" with the argument [id].
		return mDbContext.getDatabase(mDbName).rawQuery(toSql(), mArgs.toArray(new String[mArgs.size()]));
	}
}
