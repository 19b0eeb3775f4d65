/*
 * Drives TournamentServer through its proxied interface and checks the JSON replies with regular
 * expressions. JUnit builds a new instance for each test method, so each test gets a fresh server
 * whose ids start at 1.
 */
package com.aj.module.proj.tournament.remote.server;

import static org.junit.Assert.*;

import com.aj.module.proj.tournament.remote.client.TournamentRemoteService;
import java.util.Date;
import org.junit.Test;

public class TournamentServerTest {
	TournamentRemoteService s = new TournamentServer().service();

	@Test
	public void tournamentsPrizesAndWinnerRanks() throws Exception {
		// Creates T0 and T2 with ids 1 and 2, each running one month, with a month between them.
		for (int m = 0; m < 4; m += 2)
			s.submitCreateTournament(1L, 101L, 1L, "T" + m, null, null, null, null, 9, 2, new Date(126, m, 1), new Date(126, m + 1, 1), 1L, 1L);
		// Sorted by name with page size 1, page index 1 holds only T2.
		assertTrue(s.getTournamentList(1L, "name", true, 1, 1, 1L, 1L).matches("[^T]*T2[^T]*"));
		s.submitUpdateTournamentWinnerRank("[{tournamentId:1,playerId:7,rank:3},{tournamentId:2,playerId:7,rank:2}]", 1L, 1L);
		// Replaces the rank 3 row for tournament 1 and player 7 with rank 1, leaving two rank
		// rows.
		s.submitUpdateTournamentWinnerRank("[{tournamentId:1,playerId:7,rank:1}]", 1L, 1L);
		// Rank descending puts T2 (rank 2) before T0 (rank 1). A leftover rank 3 row would add a
		// third entry.
		assertTrue(s.getPlayerWinnerTournamnetList(7L, null, null, "G101", null, null, null, "rank", false, 0, 9, 1L, 1L).matches("[^T]*T2[^T]*T0[^T]*"));
		// A window that opens and closes at T2's start excludes T0, which starts earlier, and T2,
		// which ends later.
		assertEquals("0", s.getCountPlayerWinnerTournamnetList(7L, null, null, null, null, new Date(126, 2, 1), new Date(126, 2, 1), 1L, 1L));
		s.submitUpdateTournament(1L, 1L, "Cup", null, null, "u.png", null, 9, 2, 1, null, null, 1L, 1L);
		s.submitUpdateTournamentImage(1L, 5L, "a.png", 1L, 1L, 1L);
		s.submitCreateWinnerPrize(1L, 1, null, 1L, 1L);
		// This prize gets id 4, after both tournaments and the first prize.
		s.submitRemoveWinnerPrize(Long.valueOf(s.submitCreateWinnerPrize(1L, 2, null, 1L, 1L)), 1L, 1L);
		// The reply must include the new name and the rank 1 prize, but neither the replaced u.png
		// nor the removed rank 2 prize.
		assertTrue(s.getTournamentInfo(1L, 1L, 1L).matches("(?!.*u.png|.*rank\":2)(?=.*Cup).*rank\":1.*"));
		s.submitDeleteTournament(1L, 1L, 1L);
		assertThrows(Exception.class, () -> s.submitCreateWinnerPrize(1L, 1, null, 1L, 1L));
	}

	@Test
	public void gameSettingsAndCatalogue() throws Exception {
		// Depends on providers.json holding these three strings, in this order, across the three
		// replies.
		assertTrue((s.getProviderInfoList(1L, 1L, 1L) + s.getGameModeList(1L, 1L, 1L) + s.getGameSettingList(1L, 1L, 1L)).matches(".*Main.*Classic.*G101.*"));
		for (int game : new int[] { 999, 101 })
			s.submitCreateTournamentGameSetting("Slots", null, null, game, null, null, 1L, 1L);
		s.submitUpdateTournamentGameSetting(2L, "Reels", null, null, 101, null, null, 1L, 1L);
		assertTrue((s.getTournamentGameSettingList(1L, 1, null, true, 0, 9, 1L, 1L) + s.getTournamentGameSettingInfo(2L, 1L, 1L)).matches(".*Reels.*Reels.*"));
		s.submitDeleteTournamentGameSetting(2L, 1L, 1L);
		// The remaining setting points at game 999, which matches no catalogue game, so the count
		// is zero.
		assertEquals("0", s.getCountTournamentGameSettingList(1L, 1, 1L, 1L));
	}
}
