/*
 * Checks the query builder and model persistence directly against the event's ConferenceDB: bound
 * WHERE values, a distinct star select over a join with ordering, and a track category's insert,
 * update, reload and invalidate cycle.
 */
package com.dralatix.core.database;

import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dralatix.TestSupport;
import com.dralatix.conference.tracks.model.QPTrackCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The query builder and the models' row loading and saving that the DAOs rest on. */
@RunWith(RobolectricTestRunner.class)
public class QPDatabaseQueryTest {

	private static QPDatabaseQuery query() {
		return new QPDatabaseQuery(TestSupport.event().getQPContext(), "ConferenceDB");
	}

	/**
	 * Reads one column from every row and then closes the cursor, so each cursor passed in is
	 * consumed once.
	 */
	private static List<String> column(Cursor cursor, String column) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
		}
		cursor.close();
		return values;
	}

	@Test
	public void whereValuesAreBoundAndAnded() {
		// The same title appears twice, told apart only by qmActive, so both where clauses must
		// apply. The apostrophes would break a query built by pasting the value between quotes.
		track("t1", "O'Brien's track", 1, 1, 1);
		track("t2", "O'Brien's track", 1, 0, 1);
		track("t3", "x' OR '1'='1", 1, 1, 1);
		List<String> ids = column(query().setSelect("*").setFrom("Tracks")
				.setWhereClause("title", "O'Brien's track").setWhereClause("qmActive", "1").execute(), "trackId");
		assertEquals(1, ids.size());
		assertEquals("t1", ids.get(0));
		// A value that differs from t3's title only in its last character matches no row.
		assertEquals(0, column(query().setSelect("*").setFrom("Tracks").setWhereClause("title", "x' OR '1'='2").execute(), "trackId").size());
	}

	@Test
	public void starWithAJoinGivesEachFromRowOnceInOrder() {
		track("t1", "beta", 2, 1, 1);
		track("t2", "Alpha", 2, 1, 1);
		track("t3", "Zulu", 1, 1, 1);
		insert("EventTrackLinks", "eventId", "e1", "trackId", "t1");
		insert("EventTrackLinks", "eventId", "e2", "trackId", "t1");
		insert("EventTrackLinks", "eventId", "e1", "trackId", "t2");
		insert("EventTrackLinks", "eventId", "e1", "trackId", "t3");
		// t1 has two links, so without distinct it would come back twice. Select * returns only
		// the Tracks columns, as the missing eventId shows. The order is t3 (sortOrder 1) first,
		// then Alpha before beta by lowered title.
		Cursor cursor = query().setSelect("*").addDistinct().setFrom("Tracks")
				.setJoinClause(QPDatabaseQuery.JOIN_TYPE.INNER_JOIN, "EventTrackLinks", "trackId", "trackId")
				.setOrderBy("Tracks.sortOrder", QPDatabaseQuery.lowerFunction("title")).execute();
		assertEquals(-1, cursor.getColumnIndex("eventId"));
		assertEquals(3, cursor.getCount());
		assertEquals(java.util.Arrays.asList("t3", "t2", "t1"), column(cursor, "trackId"));
	}

	@Test
	public void objectsLoadByObjectIdColumnAndSaveInsertThenUpdate() {
		QPTrackCategory category = new QPTrackCategory(TestSupport.event().getQPContext());
		assertFalse(category.exists());
		category.setTrackCategoryId("c9");
		category.setTitle("Cloud");
		// The first save inserts, since the object does not exist yet, and gives it a row id.
		category.save();
		assertTrue(category.exists());
		long rowId = category.getId();

		// The string constructor looks the row up by its trackCategoryId column, while the long
		// constructor further down loads by row id.
		QPTrackCategory loaded = new QPTrackCategory(TestSupport.event().getQPContext(), "c9");
		assertEquals(rowId, loaded.getId());
		assertEquals("c9", loaded.getObjectId());
		loaded.setTitle("Cloud ERP");
		loaded.save();
		assertEquals("Cloud ERP", new QPTrackCategory(TestSupport.event().getQPContext(), rowId).getTitle());
		// The second save updated the row in place, so the table still holds one row.
		assertEquals(1, column(query().setFrom("TrackCategorys").execute(), "title").size());

		loaded.invalidate();
		assertFalse(loaded.exists());
		assertFalse(new QPTrackCategory(TestSupport.event().getQPContext(), "unknown").exists());
	}
}
