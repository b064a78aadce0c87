/*
 * Abstract data-access type for track categories that binds QPBaseDAO to QPTrackCategory and
 * forwards the context and locale accessor; TrackCategoryDAOCore supplies its concrete behaviour.
 */
package com.dralatix.conference.tracks.dao;

import com.dralatix.conference.tracks.model.QPTrackCategory;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

public abstract class TrackCategoryDAO extends QPBaseDAO<QPTrackCategory> {
	
	public TrackCategoryDAO(QPContext dbContext, QPLocaleAccessor qpLocaleAccessor) {
		super(dbContext, qpLocaleAccessor);
	}
	

}
