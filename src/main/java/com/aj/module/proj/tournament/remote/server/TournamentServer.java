/*
 * Serves TournamentRemoteService calls from in-memory tables instead of a remote backend. A
 * dynamic proxy sends every call to invoke, which packs the arguments into a Row keyed by
 * parameter name and picks a handler by method name. The tables start from the bundled
 * providers.json, and every handler reads and changes that same map. Handlers match rows through
 * where, write through insert, update and delete, and reply to list calls through page.
 */
package com.aj.module.proj.tournament.remote.server;

import com.aj.module.proj.tournament.remote.client.TournamentRemoteService;
import com.google.gson.*;
import java.lang.reflect.*;
import java.util.*;

public class TournamentServer implements InvocationHandler {
	static class Row extends HashMap<String, Object> {}

	static class Tables extends HashMap<String, List<Row>> {}

	/**
	 * Whole JSON numbers load as Long, so ids read from providers.json and ids passed as long
	 * arguments print the same when where and get compare them as strings.
	 */
	Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	Tables tables = gson.fromJson(new java.io.InputStreamReader(getClass().getResourceAsStream("/providers.json")), Tables.class);
	/**
	 * The last id handed out by insert. One counter serves every table, so the first insert after
	 * construction gets 1 whichever table it goes to.
	 */
	long ids;

	public TournamentRemoteService service() {
		return (TournamentRemoteService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { TournamentRemoteService.class }, this);
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		Row a = new Row();
		// Keys are the declared parameter names, which reflection returns only when parameter
		// names were kept at compile time; otherwise they read arg0, arg1 and the lookups below
		// find nothing.
		for (int i = 0; i < args.length; i++)
			a.put(method.getParameters()[i].getName(), args[i]);
		return switch (method.getName()) {
		case "submitCreateTournament" -> insert("tournament", a);
		case "submitUpdateTournament" -> update("tournament", a, "tournamentId");
		case "submitDeleteTournament" -> delete("tournament", args[0]);
		case "getTournamentInfo" -> {
			// The stored row is cloned so the prize list goes only into the reply. Prizes match
			// when their tournamentId equals this tournament's id.
			Row t = (Row) get("tournament", args[0]).clone();
			t.put("prizes", select("prize", t, "id:tournamentId"));
			yield gson.toJson(t);
		}
		case "getTournamentList", "getCountTournamentList" -> page(select("tournament", a, "siteId"), a);
		case "submitUpdateTournamentImage" -> update("tournament", a, "tournamentId", "siteId");
		case "submitCreateWinnerPrize" -> {
			get("tournament", args[0]);
			yield insert("prize", a);
		}
		case "submitRemoveWinnerPrize" -> delete("prize", args[0]);
		case "submitUpdateTournamentWinnerRank" -> {
			// rankInfo is removed first so the merged arguments don't carry the raw string. Any
			// earlier row for the same tournament and player is dropped before adding, so a repeat
			// call replaces the rank.
			Row[] ranks = gson.fromJson((String) a.remove("rankInfo"), Row[].class);
			for (Row r : ranks) {
				r.putAll(a);
				table("rank").removeIf(k -> where(r, k, "tournamentId playerId"));
				table("rank").add(r);
			}
			yield "" + ranks.length;
		}
		case "getPlayerWinnerTournamnetList", "getCountPlayerWinnerTournamnetList" -> {
			List<Row> won = new ArrayList<>();
			for (Row k : table("rank"))
				for (Row t : select("tournament", k, "tournamentId:id")) {
					Row r = (Row) t.clone();
					r.putAll(k);
					for (Row g : select("game", t, "gameId")) r.put("gameCode", g.get("gameCode"));
					// A null request field matches anything. A given startDate keeps rows starting
					// on or after it, a given endDate keeps rows ending on or before it, and a row
					// without that date is dropped.
					if (where(a, r, "playerId tournamentName:name tournamentCode:code gameCode status operatorId siteId")
							&& (!(a.get("startDate") instanceof Date s) || r.get("startDate") instanceof Date d && !d.before(s))
							&& (!(a.get("endDate") instanceof Date e) || r.get("endDate") instanceof Date d && !d.after(e)))
						won.add(r);
				}
			yield page(won, a);
		}
		case "submitCreateTournamentGameSetting" -> insert("gameSetting", a);
		case "submitUpdateTournamentGameSetting" -> update("gameSetting", a, "id");
		case "submitDeleteTournamentGameSetting" -> delete("gameSetting", args[0]);
		case "getTournamentGameSettingInfo" -> gson.toJson(get("gameSetting", args[0]));
		case "getTournamentGameSettingList", "getCountTournamentGameSettingList" ->
			page(select("game", a, "siteId status").stream().flatMap(g -> select("gameSetting", g, "gameId").stream()).toList(), a);
		case "getProviderInfoList" -> gson.toJson(select("provider", a, "siteId"));
		case "getGameModeList" -> gson.toJson(select("gameMode", a, "providerId"));
		case "getGameSettingList" -> gson.toJson(select("game", a, "providerId"));
		default -> null;
		};
	}

	/**
	 * Each key is "x" or "x:y" and compares a's x with r's y. Appending ":"+k turns "x" into x:x,
	 * while "id:tournamentId" still yields id and tournamentId as its first two parts. A null in a
	 * skips that key, and values compare as strings, so Integer 101 matches Long 101.
	 */
	boolean where(Row a, Row r, String keys) {
		for (String k : keys.split(" ")) {
			String[] p = (k + ":" + k).split(":");
			if (a.get(p[0]) != null && !("" + a.get(p[0])).equals("" + r.get(p[1]))) return false;
		}
		return true;
	}

	List<Row> table(String t) {
		return tables.computeIfAbsent(t, k -> new ArrayList<>());
	}

	List<Row> select(String t, Row a, String keys) {
		return table(t).stream().filter(r -> where(a, r, keys)).toList();
	}

	Row get(String t, Object id) {
		for (Row r : table(t)) if (("" + id).equals("" + r.get("id"))) return r;
		throw new NoSuchElementException(t + " " + id + " not found");
	}

	String insert(String t, Row a) {
		a.put("id", ++ids);
		table(t).add(a);
		return "" + ids;
	}

	String update(String t, Row a, String... keys) {
		Object id = a.get(keys[0]);
		// The id key and any extra keys are stripped so they aren't copied. Every other argument,
		// nulls included, overwrites the stored field.
		a.keySet().removeAll(List.of(keys));
		get(t, id).putAll(a);
		return "" + id;
	}

	String delete(String t, Object id) {
		table(t).remove(get(t, id));
		return "" + id;
	}

	String page(List<Row> rows, Row a) {
		// Count methods have no pageSize parameter, so they get the row total. List methods sort
		// by sortField, with nulls first when ascending, then skip pageIndex whole pages counted
		// from zero. For example, pageIndex 1 and pageSize 1 over T0, T2 returns [T2].
		if (!a.containsKey("pageSize")) return "" + rows.size();
		Comparator<Row> c = Comparator.comparing(r -> (Comparable) r.get(a.get("sortField")), Comparator.nullsFirst(Comparator.naturalOrder()));
		int size = (Integer) a.get("pageSize");
		return gson.toJson(rows.stream().sorted((Boolean) a.get("ascending") ? c : c.reversed()).skip(size * (Integer) a.get("pageIndex")).limit(size).toList());
	}
}
