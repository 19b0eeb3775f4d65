package com.aj.module.proj.tournament.remote.server;

import static org.junit.Assert.*;

import com.aj.module.proj.tournament.remote.client.TournamentRemoteService;
import java.util.Date;
import org.junit.Test;

public class TournamentServerTest {
	TournamentRemoteService s = new TournamentServer().service();

	long create(long siteId, String name, int month) throws Exception {
		return Long.parseLong(s.submitCreateTournament(siteId, 101L, 1L, name, name, null, null, null, 9, 2, new Date(126, month, 1), new Date(126, month + 1, 1), 1L, 1L));
	}

	@Test
	public void tournamentsAndPrizes() throws Exception {
		long t = create(1, "Winter Cup", 0);
		create(1, "Spring Cup", 2);
		create(2, "Other", 0);
		String list = s.getTournamentList(1L, "name", true, 0, 1, 1L, 1L);
		assertTrue(list.contains("Spring") && !list.contains("Winter"));
		assertEquals("2", s.getCountTournamentList(1L, 1L, 1L));
		s.submitUpdateTournament(t, 1L, "Summer Cup", "S", null, "u.png", null, 9, 2, 1, null, null, 1L, 1L);
		s.submitUpdateTournamentImage(t, 5L, "a.png", 1L, 1L, 1L);
		s.submitCreateWinnerPrize(t, 1, null, 1L, 1L);
		s.submitRemoveWinnerPrize(Long.valueOf(s.submitCreateWinnerPrize(t, 2, null, 1L, 1L)), 1L, 1L);
		String info = s.getTournamentInfo(t, 1L, 1L);
		assertTrue(info.contains("Summer Cup") && info.contains("imageUrl\":\"a.png") && !info.contains("u.png") && info.contains("rank\":1") && !info.contains("rank\":2"));
		s.submitDeleteTournament(t, 1L, 1L);
		assertEquals("tournament 1 not found", assertThrows(Exception.class, () -> s.submitDeleteTournament(t, 1L, 1L)).getMessage());
		assertEquals("tournament 999 not found", assertThrows(Exception.class, () -> s.getTournamentInfo(999L, 1L, 1L)).getMessage());
		assertThrows(Exception.class, () -> s.submitCreateWinnerPrize(999L, 1, null, 1L, 1L));
	}
}
