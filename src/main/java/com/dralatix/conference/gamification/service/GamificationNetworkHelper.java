/*
 * Holds only the enum of game activity action codes, shared by the game's network code.
 */
package com.dralatix.conference.gamification.service;

/**
 * The game's web service terms.
 */
public interface GamificationNetworkHelper {

	/** The action codes of game activities; name() is the stored and sent value. */
	enum GAME_ACTIVITY_ACTION_CODE {
		/**
		 * Renaming a constant changes the string stored and sent for it.
		 */
		quiz, allSurvey
	}
}
