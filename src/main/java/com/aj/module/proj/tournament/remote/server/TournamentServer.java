package com.aj.module.proj.tournament.remote.server;

import com.aj.module.proj.tournament.remote.client.TournamentRemoteService;
import com.google.gson.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.function.Predicate;

/** The tournament service, kept in memory: the calls of service() land in invoke. */
public class TournamentServer implements InvocationHandler {
	static class Row extends HashMap<String, Object> {
	}

	final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	final Map<String, List<Row>> tables = new HashMap<>();
	long ids;

	public TournamentRemoteService service() {
		return (TournamentRemoteService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { TournamentRemoteService.class }, this);
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		Row a = new Row();
		for (int i = 0; args != null && i < args.length; i++)
			a.put(method.getParameters()[i].getName(), args[i]);
		return switch (method.getName()) {
		case "submitCreateTournament" -> insert("tournament", a);
		case "submitUpdateTournament" -> update("tournament", a, "tournamentId");
		case "submitDeleteTournament" -> delete("tournament", a.get("tournmentId"));
		case "getTournamentInfo" -> {
			Row t = (Row) get("tournament", a.get("tournmentId")).clone();
			t.put("prizes", select("prize", r -> eq(t.get("id"), r.get("tournamentId"))));
			yield gson.toJson(t);
		}
		case "getTournamentList", "getCountTournamentList" -> page(select("tournament", r -> where(a, r, "siteId")), a);
		case "submitUpdateTournamentImage" -> {
			a.remove("siteId");
			yield update("tournament", a, "tournmentId");
		}
		case "submitCreateWinnerPrize" -> {
			get("tournament", a.get("tournamentId"));
			yield insert("prize", a);
		}
		case "submitRemoveWinnerPrize" -> delete("prize", a.get("prizeId"));
		default -> method.invoke(this, args);
		};
	}

	static boolean eq(Object x, Object y) {
		return String.valueOf(x).equals(String.valueOf(y));
	}

	static boolean where(Row a, Row r, String keys) {
		for (String k : keys.split(" ")) {
			String[] p = k.split(":");
			if (a.get(p[0]) != null && !eq(a.get(p[0]), r.get(p[p.length - 1]))) return false;
		}
		return true;
	}

	List<Row> table(String t) {
		return tables.computeIfAbsent(t, k -> new ArrayList<>());
	}

	List<Row> select(String t, Predicate<Row> p) {
		return table(t).stream().filter(p).toList();
	}

	Row get(String t, Object id) throws Exception {
		for (Row r : table(t)) if (eq(id, r.get("id"))) return r;
		throw new Exception(t + " " + id + " not found");
	}

	String insert(String t, Row a) {
		a.put("id", ++ids);
		table(t).add(a);
		return "" + ids;
	}

	String update(String t, Row a, String key) throws Exception {
		Object id = a.remove(key);
		get(t, id).putAll(a);
		return "" + id;
	}

	String delete(String t, Object id) throws Exception {
		table(t).remove(get(t, id));
		return "" + id;
	}

	String page(List<Row> rows, Row a) {
		if (!a.containsKey("pageSize")) return "" + rows.size();
		Comparator<Row> c = Comparator.comparing(r -> (Comparable<Object>) r.get(a.get("sortField")), Comparator.nullsFirst(Comparator.naturalOrder()));
		int size = (Integer) a.get("pageSize");
		return gson.toJson(rows.stream().sorted((Boolean) a.get("ascending") ? c : c.reversed()).skip(size * (Integer) a.get("pageIndex")).limit(size).toList());
	}
}
