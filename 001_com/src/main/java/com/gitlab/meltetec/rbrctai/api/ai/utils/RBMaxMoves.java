package com.gitlab.meltetec.rbrctai.api.ai.utils;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps in-battle moves onto a normalised Max/G-Max move model. The gimmick move
 * carried by the request is used first (see {@link #fromRequest}); {@link #derive}
 * covers constructing one from a plain move. Species-owned G-Max moves are
 * resolved via {@link #gmaxMoveId}.
 */
public final class RBMaxMoves {

	/** A G-Max move's secondary effect category. */
	public enum GmaxEffect {
		NONE,
		/** Afflicts the foe each turn: {Vine Lash} grass, {Wildfire} fire, {Cannonade} water, {Volcalith} rock. */
		RESIDUAL,
		/** Sets an entry hazard: {Steelsurge}, {Stonesurge}. */
		HAZARD,
		/** Inflicts its status: {Befuddle}, {Stun Shock}, {Volt Crash}, {Malodor}, {Smite}, {Gold Rush}, {Cuddle}, {Snooze}. */
		STATUS,
		/** Traps the foe: {Terror}, {Centiferno}, {Sandblast}. */
		TRAP,
		/** Lowers a foe stat: {Foam Burst}, {Tartness}. */
		STAT_DROP,
		/** Inflicts torment: {Meltdown}. */
		TORMENT,
		/** Reduces a move's PP: {Depletion}. */
		PP_DRAIN,
		/** Inflicts gravity: {Gravitas}. */
		GRAVITY,
		/** Sets up a screen: {Resonance}. */
		SCREEN,
		/** Clears field effects: {Wind Rage}. */
		FIELD_CLEAR,
		/** Heals the user's side: {Finale}. */
		HEAL,
		/** A party-wide cure: {Sweetness}. */
		CURE,
		/** {Replenish} — reuses the user's consumed Berry. */
		BERRY,
		/** {Chi Strike} — raises critical-hit chance. */
		CRIT,
		/** {One Blow} / {Rapid Flow} — bypasses Protect. */
		BYPASS_PROTECT,
		/** Moves whose power is fixed and which ignore abilities: {Drum Solo}, {Fireball}, {Hydro Snipe}. */
		FIXED_POWER
	}

	/** A move as Max Moves see it. */
	public record MaxMove(
			String id,
			ElementalType type,
			double power,
			Stats allyBoost,
			Stats foeDrop,
			int foeDropStages,
			String field,
			GmaxEffect gmaxEffect,
			boolean isMaxGuard) {

		/** Whether this is a G-Max move. */
		public boolean isGmax() {
			// Every G-Max template id starts with "gmax" and every plain Max Move id starts with
			// "max", so the prefix alone tells the two apart.
			return id.startsWith("gmax");
		}

		/** Whether the move ignores abilities (fixed-power G-Max moves). */
		public boolean ignoresAbilities() {
			return gmaxEffect == GmaxEffect.FIXED_POWER;
		}

		/** Whether the move bypasses Protect when dynamaxed. */
		public boolean bypassesProtect() {
			return gmaxEffect == GmaxEffect.BYPASS_PROTECT;
		}
	}

	/**
	 * Templates carry no power; power is worked out per base move in of(), so one template serves
	 * every move that maps to it.
	 */
	private record Template(String id, ElementalType type, Stats allyBoost, Stats foeDrop, int foeDropStages, String field, GmaxEffect gmaxEffect) {}

	private static final Map<String, Template> TEMPLATES = new HashMap<>();
	/**
	 * Only max() fills this map, one entry per type; a second max() call for the same type would
	 * replace the first.
	 */
	private static final Map<ElementalType, Template> MAX_BY_TYPE = new HashMap<>();
	/**
	 * One shared instance is returned for every status move. Its power is 0, and it is the only
	 * MaxMove with isMaxGuard set.
	 */
	private static final MaxMove MAX_GUARD = new MaxMove("maxguard", ElementalTypes.NORMAL, 0, null, null, 0, null, GmaxEffect.NONE, true);

	// Power of the fixed-power G-Max moves.
	private static final double FIXED_GMAX_POWER = 160;

	/** G-Max move ids keyed by the species they belong to. */
	private static final Map<String, String> GMAX_BY_SPECIES = Map.ofEntries(
			Map.entry("venusaur", "gmaxvinelash"),
			Map.entry("charizard", "gmaxwildfire"),
			Map.entry("blastoise", "gmaxcannonade"),
			Map.entry("butterfree", "gmaxbefuddle"),
			Map.entry("pikachu", "gmaxvoltcrash"),
			Map.entry("meowth", "gmaxgoldrush"),
			Map.entry("machamp", "gmaxchistrike"),
			Map.entry("gengar", "gmaxterror"),
			Map.entry("kingler", "gmaxfoamburst"),
			Map.entry("lapras", "gmaxresonance"),
			Map.entry("eevee", "gmaxcuddle"),
			Map.entry("snorlax", "gmaxreplenish"),
			Map.entry("garbodor", "gmaxmalodor"),
			Map.entry("melmetal", "gmaxmeltdown"),
			Map.entry("rillaboom", "gmaxdrumsolo"),
			Map.entry("cinderace", "gmaxfireball"),
			Map.entry("inteleon", "gmaxhydrosnipe"),
			Map.entry("corviknight", "gmaxwindrage"),
			Map.entry("orbeetle", "gmaxgravitas"),
			Map.entry("drednaw", "gmaxstonesurge"),
			Map.entry("coalossal", "gmaxvolcalith"),
			Map.entry("flapple", "gmaxtartness"),
			Map.entry("appletun", "gmaxsweetness"),
			Map.entry("sandaconda", "gmaxsandblast"),
			Map.entry("toxtricity", "gmaxstunshock"),
			Map.entry("toxtricitylowkey", "gmaxstunshock"),
			Map.entry("centiskorch", "gmaxcentiferno"),
			Map.entry("hatterene", "gmaxsmite"),
			Map.entry("grimmsnarl", "gmaxsnooze"),
			Map.entry("alcremie", "gmaxfinale"),
			Map.entry("copperajah", "gmaxsteelsurge"),
			Map.entry("duraludon", "gmaxdepletion"),
			Map.entry("urshifu", "gmaxoneblow"),
			Map.entry("urshifurapidstrike", "gmaxrapidflow"));

	/** Max powers for the moves whose Max power is fixed by the move rather than by its base power. */
	private static final Map<String, Integer> POWER_OVERRIDES = Map.ofEntries(
			Map.entry("bonemerang", 130),
			Map.entry("bonerush", 130),
			Map.entry("bulletseed", 130),
			Map.entry("cometpunch", 100),
			Map.entry("counter", 75),
			Map.entry("crushgrip", 140),
			Map.entry("doublehit", 120),
			Map.entry("doubleironbash", 140),
			Map.entry("doublekick", 80),
			Map.entry("dragondarts", 130),
			Map.entry("dualchop", 130),
			Map.entry("dualwingbeat", 130),
			Map.entry("electroball", 130),
			Map.entry("endeavor", 130),
			Map.entry("fissure", 130),
			Map.entry("flail", 130),
			Map.entry("frustration", 130),
			Map.entry("furyswipes", 100),
			Map.entry("geargrind", 130),
			Map.entry("grassknot", 130),
			Map.entry("guillotine", 130),
			Map.entry("gyroball", 130),
			Map.entry("heatcrash", 130),
			Map.entry("heavyslam", 130),
			Map.entry("horndrill", 130),
			Map.entry("iciclespear", 130),
			Map.entry("magnitude", 140),
			Map.entry("multiattack", 95),
			Map.entry("naturalgift", 130),
			Map.entry("pinmissile", 130),
			Map.entry("powertrip", 130),
			Map.entry("punishment", 130),
			Map.entry("return", 130),
			Map.entry("risingvoltage", 140),
			Map.entry("rockblast", 130),
			Map.entry("scaleshot", 130),
			Map.entry("seismictoss", 75),
			Map.entry("sheercold", 130),
			Map.entry("spikecannon", 120),
			Map.entry("storedpower", 130),
			Map.entry("surgingstrikes", 130),
			Map.entry("tachyoncutter", 140),
			Map.entry("tailslap", 130),
			Map.entry("terrainpulse", 130),
			Map.entry("tripleaxel", 140),
			Map.entry("triplekick", 80),
			Map.entry("trumpcard", 130),
			Map.entry("twineedle", 100),
			Map.entry("weatherball", 130),
			Map.entry("wringout", 140));

	// Folds {move-id, attacking-type, ally-boost, foe-drop, drop-stages, field, gmax-effect} into the lookups.
	static {
		// --- Max Moves, one per type ---
		max("maxstrike", ElementalTypes.NORMAL, null, Stats.SPEED, 1, null);
		max("maxknuckle", ElementalTypes.FIGHTING, Stats.ATTACK, null, 0, null);
		max("maxairstream", ElementalTypes.FLYING, Stats.SPEED, null, 0, null);
		max("maxooze", ElementalTypes.POISON, Stats.SPECIAL_ATTACK, null, 0, null);
		max("maxquake", ElementalTypes.GROUND, Stats.SPECIAL_DEFENCE, null, 0, null);
		max("maxrockfall", ElementalTypes.ROCK, null, null, 0, "sandstorm");
		max("maxflutterby", ElementalTypes.BUG, null, Stats.SPECIAL_ATTACK, 1, null);
		max("maxphantasm", ElementalTypes.GHOST, null, Stats.DEFENCE, 1, null);
		max("maxsteelspike", ElementalTypes.STEEL, Stats.DEFENCE, null, 0, null);
		max("maxflare", ElementalTypes.FIRE, null, null, 0, "sunnyday");
		max("maxgeyser", ElementalTypes.WATER, null, null, 0, "raindance");
		max("maxovergrowth", ElementalTypes.GRASS, null, null, 0, "grassyterrain");
		max("maxlightning", ElementalTypes.ELECTRIC, null, null, 0, "electricterrain");
		max("maxmindstorm", ElementalTypes.PSYCHIC, null, null, 0, "psychicterrain");
		max("maxhailstorm", ElementalTypes.ICE, null, null, 0, "hail");
		max("maxwyrmwind", ElementalTypes.DRAGON, null, Stats.ATTACK, 1, null);
		max("maxdarkness", ElementalTypes.DARK, null, Stats.SPECIAL_DEFENCE, 1, null);
		max("maxstarfall", ElementalTypes.FAIRY, null, null, 0, "mistyterrain");

		// --- G-Max moves ---
		gmax("gmaxvinelash", ElementalTypes.GRASS, GmaxEffect.RESIDUAL);
		gmax("gmaxwildfire", ElementalTypes.FIRE, GmaxEffect.RESIDUAL);
		gmax("gmaxcannonade", ElementalTypes.WATER, GmaxEffect.RESIDUAL);
		gmax("gmaxvolcalith", ElementalTypes.ROCK, GmaxEffect.RESIDUAL);
		gmax("gmaxsteelsurge", ElementalTypes.STEEL, GmaxEffect.HAZARD);
		gmax("gmaxstonesurge", ElementalTypes.WATER, GmaxEffect.HAZARD);
		gmax("gmaxbefuddle", ElementalTypes.BUG, GmaxEffect.STATUS);
		gmax("gmaxstunshock", ElementalTypes.ELECTRIC, GmaxEffect.STATUS);
		gmax("gmaxvoltcrash", ElementalTypes.ELECTRIC, GmaxEffect.STATUS);
		gmax("gmaxmalodor", ElementalTypes.POISON, GmaxEffect.STATUS);
		gmax("gmaxsmite", ElementalTypes.FAIRY, GmaxEffect.STATUS);
		gmax("gmaxgoldrush", ElementalTypes.NORMAL, GmaxEffect.STATUS);
		gmax("gmaxcuddle", ElementalTypes.NORMAL, GmaxEffect.STATUS);
		gmax("gmaxsnooze", ElementalTypes.DARK, GmaxEffect.STATUS);
		gmax("gmaxterror", ElementalTypes.GHOST, GmaxEffect.TRAP);
		gmax("gmaxcentiferno", ElementalTypes.FIRE, GmaxEffect.TRAP);
		gmax("gmaxsandblast", ElementalTypes.GROUND, GmaxEffect.TRAP);
		// Foam Burst and Tartness are put in directly because gmax() always stores no foe drop;
		// these two need the stat and stage count (2 and 1).
		TEMPLATES.put("gmaxfoamburst", new Template("gmaxfoamburst", ElementalTypes.WATER, null, Stats.SPEED, 2, null, GmaxEffect.STAT_DROP));
		TEMPLATES.put("gmaxtartness", new Template("gmaxtartness", ElementalTypes.GRASS, null, Stats.EVASION, 1, null, GmaxEffect.STAT_DROP));
		gmax("gmaxmeltdown", ElementalTypes.STEEL, GmaxEffect.TORMENT);
		gmax("gmaxdepletion", ElementalTypes.DRAGON, GmaxEffect.PP_DRAIN);
		gmax("gmaxgravitas", ElementalTypes.PSYCHIC, GmaxEffect.GRAVITY);
		gmax("gmaxresonance", ElementalTypes.ICE, GmaxEffect.SCREEN);
		gmax("gmaxwindrage", ElementalTypes.FLYING, GmaxEffect.FIELD_CLEAR);
		gmax("gmaxfinale", ElementalTypes.FAIRY, GmaxEffect.HEAL);
		gmax("gmaxsweetness", ElementalTypes.GRASS, GmaxEffect.CURE);
		gmax("gmaxreplenish", ElementalTypes.NORMAL, GmaxEffect.BERRY);
		gmax("gmaxchistrike", ElementalTypes.FIGHTING, GmaxEffect.CRIT);
		gmax("gmaxoneblow", ElementalTypes.DARK, GmaxEffect.BYPASS_PROTECT);
		gmax("gmaxrapidflow", ElementalTypes.WATER, GmaxEffect.BYPASS_PROTECT);
		gmax("gmaxdrumsolo", ElementalTypes.GRASS, GmaxEffect.FIXED_POWER);
		gmax("gmaxfireball", ElementalTypes.FIRE, GmaxEffect.FIXED_POWER);
		gmax("gmaxhydrosnipe", ElementalTypes.WATER, GmaxEffect.FIXED_POWER);
	}

	private RBMaxMoves() {}

	/**
	 * Registers under both the id and the type, so derive() can fall back to this move for any
	 * move of that type.
	 */
	private static void max(String id, ElementalType type, Stats allyBoost, Stats foeDrop, int foeDropStages, String field) {
		Template t = new Template(id, type, allyBoost, foeDrop, foeDropStages, field, GmaxEffect.NONE);
		TEMPLATES.put(id, t);
		MAX_BY_TYPE.put(type, t);
	}

	/**
	 * G-Max moves are registered by id only, never by type, so derive() reaches them only through
	 * the species lookup.
	 */
	private static void gmax(String id, ElementalType type, GmaxEffect effect) {
		TEMPLATES.put(id, new Template(id, type, null, null, 0, null, effect));
	}

	/**
	 * Normalises {@code move} into a {@link MaxMove} for {@code user}, or
	 * {@code null} if no Max Move applies (Struggle, or no matching template).
	 */
	public static MaxMove of(BattlePokemon user, Move move) {
		if (move == null) {
			return null;
		}
		// The status check comes before the Struggle check and compares category names. Any status
		// move becomes Max Guard, even with no user.
		if (move.getDamageCategory().getName().equals(DamageCategories.INSTANCE.getSTATUS().getName())) {
			return MAX_GUARD;
		}
		// Struggle has no Max Move.
		if ("struggle".equals(move.getName())) {
			return null;
		}

		// A gimmick move named by the request wins over local derivation. Derivation runs only
		// when the request has none or names an id missing from TEMPLATES.
		Template template = fromRequest(user, move);
		if (template == null) {
			template = derive(user, move);
		}
		if (template == null) {
			return null;
		}

		// Fixed-power G-Max moves always hit at 160 whatever the base move. All others scale from
		// the base move, e.g. a 90-power Fire move becomes 130.
		double power = template.gmaxEffect() == GmaxEffect.FIXED_POWER ? FIXED_GMAX_POWER : power(move);
		// Always false here, since status moves already returned MAX_GUARD.
		return new MaxMove(template.id(), template.type(), power, template.allyBoost(), template.foeDrop(),
				template.foeDropStages(), template.field(), template.gmaxEffect(), false);
	}

	/** Reads the gimmick move the request already carries, if any. */
	private static Template fromRequest(BattlePokemon user, Move move) {
		// Without a user there is no request to read, so the caller falls through to derive().
		if (user == null) {
			return null;
		}
		InBattleMove inBattleMove = RBTypeChart.getInBattleMove(move, user);
		if (inBattleMove == null || inBattleMove.getGimmickMove() == null) {
			return null;
		}
		// The gimmick move's display name is folded to id form before lookup. A name with no
		// template yields null.
		return TEMPLATES.get(toId(inBattleMove.getGimmickMove().getMove()));
	}

	/** Derives a Max Move from the base move when none rides the request. */
	private static Template derive(BattlePokemon user, Move move) {
		ElementalType type = move.getType();
		// A species G-Max move replaces the typed Max Move only on a type match. For example, a
		// G-Max Charizard's Fire move becomes gmaxwildfire, but its Flying move becomes
		// maxairstream.
		if (user != null && PokeMathMax.hasGmaxForm(user)) {
			// Use the species' G-Max move only when its type matches the move's type.
			Template gmax = TEMPLATES.get(gmaxMoveId(user.getEffectedPokemon()));
			// Types are compared by reference, so this relies on each type being a single shared
			// ElementalTypes constant.
			if (gmax != null && gmax.type() == type) {
				return gmax;
			}
		}
		// Null for any type that has no max() registration.
		return MAX_BY_TYPE.get(type);
	}

	/** The Max Move power a {@code move} converts to, per the fixed base-power table. */
	private static double power(Move move) {
		// Overrides are checked before base power, so they win even for moves with a positive base
		// power.
		Integer override = POWER_OVERRIDES.get(move.getName());
		if (override != null) {
			return override;
		}
		double bp = move.getPower();
		// A base power of zero or less maps to 100 unless the move is in the override table.
		if (bp <= 0) {
			return 100; // variable-power moves
		}
		// Fighting and Poison use a lower scale. A 120-power move gives 95 here but 140 for other
		// types.
		if (move.getType() == ElementalTypes.FIGHTING || move.getType() == ElementalTypes.POISON) {
			if (bp >= 150) { return 100; }
			if (bp >= 110) { return 95; }
			if (bp >= 75) { return 90; }
			if (bp >= 65) { return 85; }
			if (bp >= 55) { return 80; }
			if (bp >= 45) { return 75; }
			return 70;
		}
		// Thresholds are inclusive and checked from the top down: 75 gives 130, while 74 falls to
		// 120.
		if (bp >= 150) { return 150; }
		if (bp >= 110) { return 140; }
		if (bp >= 75) { return 130; }
		if (bp >= 65) { return 120; }
		if (bp >= 55) { return 110; }
		if (bp >= 45) { return 100; }
		return 90;
	}

	/** The G-Max move id a species owns, or {@code null} if it has no G-Max form. */
	public static String gmaxMoveId(Pokemon pokemon) {
		// Strip a trailing "gmax" form suffix from the showdown id.
		String id = pokemon.showdownId();
		// "charizardgmax" becomes "charizard", so the table only needs base species keys.
		if (id.endsWith("gmax")) {
			id = id.substring(0, id.length() - "gmax".length());
		}
		String result = GMAX_BY_SPECIES.get(id);
		if (result != null) {
			return result;
		}

		// Falls back to the species name when the showdown id carries some other form suffix.
		// Locale.ROOT keeps lower-casing the same in every default locale.
		return GMAX_BY_SPECIES.get(pokemon.getSpecies().getName().toLowerCase(Locale.ROOT));
	}

	/**
	 * A null name gives an empty id. Locale.ROOT keeps the letters inside the a-z range that the
	 * regex keeps.
	 */
	private static String toId(String name) {
		// Move ids drop every non-alphanumeric character (Vine Lash -> vinelash, U-turn -> uturn).
		return name == null ? "" : name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
	}
}
