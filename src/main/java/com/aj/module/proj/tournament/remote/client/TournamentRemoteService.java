/*
 * Declares the remote calls for tournaments, their winner prizes, ranks and images, tournament
 * game settings, and provider, game mode and game setting lookups. Every call returns its result
 * as a String and may throw any Exception, so callers handle both. Each paged list call pairs with
 * a count call that takes the same filters minus sort and page arguments, giving one page plus its
 * total. Most calls also carry an operatorId and a userId.
 */
package com.aj.module.proj.tournament.remote.client;

import java.math.BigDecimal;
import java.util.Date;

public interface TournamentRemoteService {
	/**
	 * Filters by player, name, code, game, status and date range; this call and its count take
	 * operatorId and siteId but no userId.
	 */
	public String getPlayerWinnerTournamnetList(Long playerId, String tournamentName, String tournamentCode,String gameCode, Integer status,
			Date  startDate, Date endDate, String sortField, boolean ascending, int pageIndex, int pageSize, Long operatorId, Long siteId) throws Exception;
	
	
	/**
	 * Give it the same filter values as the list call above, or the total will not match the
	 * pages.
	 */
	public String getCountPlayerWinnerTournamnetList(Long playerId, String tournamentName, String tournamentCode, String gameCode,Integer status, Date startDate, Date endDate, Long operatorId, Long siteId) throws Exception;
	
	public String getTournamentList(Long siteId, String sortField, boolean ascending, int pageIndex, int pageSize, Long operatorId, Long userId) throws Exception;
	
	public String getCountTournamentList(Long siteId, Long operatorId, Long userId) throws Exception;

	/**
	 * Creation takes no prize data; prizes are added one rank at a time through
	 * submitCreateWinnerPrize with the tournament id.
	 */
	public String submitCreateTournament(Long siteId, Long gameId, Long providerId, String name, String code, String description,
			String imageUrl, BigDecimal entryFee, Integer maxPlayers, Integer minPlayers, Date startDate, Date endDate, Long operatorId, Long userId) throws Exception;
	
	public String submitCreateWinnerPrize(Long tournamentId, Integer rank, BigDecimal prizeAmount, Long operatorId, Long userId) throws Exception;
	
	public String submitRemoveWinnerPrize(Long prizeId, Long operatorId, Long userId) throws Exception;
	
	public String submitDeleteTournament(Long tournamentId, Long operatorId, Long userId) throws Exception;
	
	/**
	 * Unlike creation, update also sets status but cannot change gameId or providerId.
	 */
	public String submitUpdateTournament(Long tournamentId, Long siteId, String name, String code, String description, String imageUrl, BigDecimal entryFee, Integer maxPlayers, Integer minPlayers, Integer status, Date startDate, Date endDate, Long operatorId, Long userId) throws Exception;
	
	/**
	 * All rank data travels in the single rankInfo string, and no userId is passed.
	 */
	public String submitUpdateTournamentWinnerRank(String rankInfo, Long siteId, Long operatorId) throws Exception;
	
	public String getTournamentInfo(Long tournamentId, Long operatorId, Long userId) throws Exception;
	
	public String getTournamentGameSettingList(Long siteId, Integer status, String sortField,  boolean ascending, int pageIndex, int pageSize, Long operatorId, Long userId) throws Exception;
	
	public String getCountTournamentGameSettingList(Long siteId, Integer status, Long operatorId, Long userId) throws Exception;

	public String submitDeleteTournamentGameSetting(Long gameSettingId, Long operatorId, Long userId) throws Exception;

	/**
	 * gameId is an Integer here, while the other ids in this interface are Long.
	 */
	public String submitCreateTournamentGameSetting(String gameNameCode, String description, String gameCode, Integer gameId, BigDecimal gameMinBet, BigDecimal gameMaxBet, Long operatorId, Long userId) throws Exception;

	public String submitUpdateTournamentGameSetting(Long id, String gameNameCode, String description, String gameCode, Integer gameId, BigDecimal gameMinBet, BigDecimal gameMaxBet, Long operatorId, Long userId) throws Exception;

	public String getTournamentGameSettingInfo(Long tournamentGameId, Long operatorId, Long userId) throws Exception;

	public String submitUpdateTournamentImage(Long tournamentId, Long tournamentImageId, String imageUrl, Long operatorId, Long userId, Long siteId) throws Exception;

	public String getProviderInfoList(Long siteId, Long operatorId, Long userId) throws Exception;

	/**
	 * Takes a providerId, such as one from the list that getProviderInfoList returns for a site.
	 */
	public String getGameModeList(Long providerId, Long operatorId, Long userId) throws Exception;

	public String getGameSettingList(Long providerId, Long operatorId, Long userId) throws Exception;
}
