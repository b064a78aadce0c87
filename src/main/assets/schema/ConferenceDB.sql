CREATE TABLE Tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT, trackId TEXT, title TEXT, sortOrder INTEGER, publish INTEGER, qmActive INTEGER);
CREATE TABLE EventTrackLinks (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventTrackLinkId TEXT, eventId TEXT, trackId TEXT);
CREATE TABLE TrackCategorys (_id INTEGER PRIMARY KEY AUTOINCREMENT, trackCategoryId TEXT, title TEXT, sortOrder INTEGER, publish INTEGER, qmActive INTEGER);
CREATE TABLE TrackCategoryTrackLinks (_id INTEGER PRIMARY KEY AUTOINCREMENT, trackCategoryTrackLinkId TEXT, trackId TEXT, trackCategoryId TEXT, qmActive INTEGER);
CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId TEXT, title TEXT, eventDate TEXT, startTime TEXT, endTime TEXT, location TEXT, venueId TEXT);
CREATE TABLE Venues (_id INTEGER PRIMARY KEY AUTOINCREMENT, venueId TEXT, title TEXT);
CREATE TABLE Speakers (_id INTEGER PRIMARY KEY AUTOINCREMENT, speakerId TEXT, firstName TEXT, lastName TEXT, smallImageUrl TEXT);
CREATE TABLE EventSpeakerLinks (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventSpeakerLinkId TEXT, eventId TEXT, speakerId TEXT);
