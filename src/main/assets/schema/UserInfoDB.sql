CREATE TABLE MySchedules (_id INTEGER PRIMARY KEY AUTOINCREMENT, myScheduleId TEXT, eventId TEXT, userAdded INTEGER);
CREATE TABLE CompletedSurveys (_id INTEGER PRIMARY KEY AUTOINCREMENT, completedSurveyId TEXT, surveySessionId TEXT, attendeeId TEXT, state TEXT);
CREATE TABLE CompletedPolls (_id INTEGER PRIMARY KEY AUTOINCREMENT, completedPollId TEXT, surveySessionId TEXT, surveyQuestionId TEXT, attendeeId TEXT, state TEXT);
