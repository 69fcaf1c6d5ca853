/*
 * Answers weather questions about a battle by scanning the WEATHER contexts of the battle that a
 * Pokémon's actor belongs to. Each public predicate passes its own set of weather ids to one
 * shared scan, so adding a weather means adding an id set and a predicate that uses it.
 */
package com.gitlab.meltetec.rbrctai.api.ai.utils;

import com.cobblemon.mod.common.api.battles.interpreter.BattleContext;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.Collection;
import java.util.Set;

/**
 * Reads the battle's current weather from the {@link BattleContext.Type#WEATHER}
 * contexts of the battle.
 */
public final class RBWeather {

	/**
	 * The sets overlap: "desolateland" is also in DESOLATE_LAND and "primordialsea" is also in
	 * PRIMORDIAL_SEA, so isSun and isRain are true under those primal weathers too.
	 */
	private static final Set<String> SUN = Set.of("sunnyday", "desolateland", "harshsunlight", "extremelyharshsunlight");
	private static final Set<String> RAIN = Set.of("raindance", "primordialsea", "rain", "heavyrain");
	private static final Set<String> DESOLATE_LAND = Set.of("desolateland", "extremelyharshsunlight");
	private static final Set<String> PRIMORDIAL_SEA = Set.of("primordialsea", "heavyrain");
	private static final Set<String> DELTA_STREAM = Set.of("deltastream", "strongwinds");

	private RBWeather() {
	}

	public static boolean isSun(BattlePokemon ref) {
		return has(ref, SUN);
	}

	public static boolean isRain(BattlePokemon ref) {
		return has(ref, RAIN);
	}

	public static boolean isDesolateLand(BattlePokemon ref) {
		return has(ref, DESOLATE_LAND);
	}

	public static boolean isPrimordialSea(BattlePokemon ref) {
		return has(ref, PRIMORDIAL_SEA);
	}

	public static boolean isDeltaStream(BattlePokemon ref) {
		return has(ref, DELTA_STREAM);
	}

	/** Any of the three primal weathers. */
	public static boolean isPrimal(BattlePokemon ref) {
		// Runs up to three separate context scans, stopping at the first that matches.
		return isDesolateLand(ref) || isPrimordialSea(ref) || isDeltaStream(ref);
	}

	private static boolean has(BattlePokemon ref, Set<String> ids) {
		// A missing Pokémon, actor or battle reads as no weather, so every predicate returns false
		// instead of throwing.
		if (ref == null || ref.actor == null || ref.actor.battle == null) {
			return false;
		}
		Collection<BattleContext> weather = ref.actor.battle.getContextManager().get(BattleContext.Type.WEATHER);
		if (weather == null) {
			return false;
		}
		// Null entries are skipped, and the first context whose id is in the set ends the scan
		// with true.
		for (BattleContext context : weather) {
			if (context != null && ids.contains(context.getId())) {
				return true;
			}
		}
		return false;
	}
}
