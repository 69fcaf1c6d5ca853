/*
 * Works out a battle pokemon's current elemental types by layering terastallization, Roost and
 * battle-message type changes over its species types. onStart records "typechange" and "typeadd"
 * effects, including Reflect Type copying a target's types, into a per-pokemon TypeOverride. Each
 * override field counts only while the matching volatile is still in the pokemon's context
 * manager, so an expired effect falls back to base types without explicit cleanup. getTypes
 * returns only the tera type when terastallized with a usable tera type, otherwise getNonTeraTypes
 * combines base types, the Roost removal of Flying and any added type. withRoost marks a pokemon
 * as roosting for one calculation, and onFormeChange discards its override.
 */
package com.gitlab.meltetec.rbrctai.api.ai.utils;

import com.cobblemon.mod.common.api.battles.interpreter.BattleContext;
import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.interpreter.Effect;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.ai.utils.BattleEffects;
import com.gitlab.srcmc.rctapi.api.ai.utils.BattleStates;
import com.gitlab.meltetec.rbrctai.ModCommon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

public final class RBBattleTypes {
    private static final String TYPE_CHANGE = "typechange";
    private static final String TYPE_ADD = "typeadd";
    private static final String STELLAR_TYPE_ID = "stellar";
    /**
     * Abilities for which willChangeTypeOnAttack can return true.
     */
    private static final Set<String> TYPE_CHANGE_ON_ATTACK_ABILITIES = Set.of("libero", "protean");
    /**
     * Moves for which willChangeTypeOnAttack returns false even with one of those abilities.
     */
    private static final Set<String> TYPE_CHANGE_ON_ATTACK_IGNORED_MOVES = Set.of(
            "struggle", "metronome", "assist", "copycat", "mefirst", "mirrormove",
            "naturepower", "sleeptalk", "snatch");

    private static final Map<BattlePokemon, TypeOverride> OVERRIDES =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * types comes from a typechange, added from a typeadd, and typeChangeOnAttackUsed is set when
     * a typechange came from one of the abilities above.
     */
    private static final class TypeOverride {
        private List<ElementalType> types;
        private ElementalType added;
        private boolean typeChangeOnAttackUsed;
    }

    private RBBattleTypes() {}

    public static List<ElementalType> getTypes(BattlePokemon pkmn) {
        if (pkmn == null) {
            return List.of();
        }

        // A stellar or missing tera type gives null here, so the pokemon keeps its non-tera types.
        if (isTerastallized(pkmn)) {
            ElementalType teraType = getTeraElementalType(pkmn);

            if (teraType != null) {
                return List.of(teraType);
            }
        }

        return getNonTeraTypes(pkmn);
    }

    /**
     * Set view of a weak, synchronized map; membership makes getNonTeraTypes drop Flying.
     */
    private static final Set<BattlePokemon> ROOSTING =
            Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    /**
     * If add fails because the pokemon is already marked, as in a nested call, calc runs without
     * removing the mark, so only the outer call removes it; terastallized pokemon run unmarked.
     */
    public static <T> T withRoost(BattlePokemon pkmn, Supplier<T> calc) {
        if (pkmn == null || isTerastallized(pkmn) || !ROOSTING.add(pkmn)) {
            return calc.get();
        }

        try {
            return calc.get();
        } finally {
            ROOSTING.remove(pkmn);
        }
    }

    public static List<ElementalType> getNonTeraTypes(BattlePokemon pkmn) {
        if (pkmn == null) {
            return List.of();
        }

        List<ElementalType> types = getBaseTypes(pkmn);

        if (ROOSTING.contains(pkmn) && types.contains(ElementalTypes.FLYING)) {
            // Copies first because the base list may be the stored override list, which is
            // immutable.
            types = new ArrayList<>(types);
            types.remove(ElementalTypes.FLYING);

            // A roosting pure Flying pokemon becomes Normal, e.g. [Flying] gives [Normal], while
            // Flying/Steel gives [Steel]; with an added type that type is used instead of Normal.
            if (types.isEmpty() && getAddedType(pkmn) == null) {
                types.add(ElementalTypes.NORMAL);
            }
        }

        ElementalType added = getAddedType(pkmn);

        // The added type goes last and is skipped when already present.
        if (added != null && !types.contains(added)) {
            types = new ArrayList<>(types);
            types.add(added);
        }

        return types;
    }

    public static ElementalType getPrimaryType(BattlePokemon pkmn) {
        List<ElementalType> types = getTypes(pkmn);
        return types.isEmpty() ? null : types.get(0);
    }

    public static ElementalType getSecondaryType(BattlePokemon pkmn) {
        List<ElementalType> types = getTypes(pkmn);
        return types.size() > 1 ? types.get(1) : null;
    }

    public static boolean hasType(BattlePokemon pkmn, ElementalType type) {
        return type != null && getTypes(pkmn).contains(type);
    }

    /**
     * Reads the TERA effect from the shared battle state of the pokemon's battle; it dereferences
     * pkmn, so callers check for null first.
     */
    public static boolean isTerastallized(BattlePokemon pkmn) {
        return BattleStates.get(pkmn.actor.battle)
                .getPokemonState(pkmn)
                .has(BattleEffects.Custom.TERA);
    }

    /**
     * Returns null, with a warning, when the tera type is missing or its id has no matching
     * elemental type.
     */
    public static ElementalType getTeraElementalType(BattlePokemon pkmn) {
        TeraType teraType = pkmn.getEffectedPokemon().getTeraType();

        if (teraType == null) {
            ModCommon.LOG.warn(String.format("Missing tera type for %s",
                    pkmn.getEffectedPokemon().getDisplayName(false).getString()));
            return null;
        }

        String teraTypeId = teraType.showdownId();

        if (STELLAR_TYPE_ID.equals(teraTypeId)) {
            // Stellar has no matching elemental type
            return null;
        }

        ElementalType eleType = ElementalTypes.get(teraTypeId);

        if (eleType == null) {
            ModCommon.LOG.warn(String.format("Unknown tera type for %s: %s",
                    pkmn.getEffectedPokemon().getDisplayName(false).getString(),
                    teraTypeId));
        }

        return eleType;
    }

    /**
     * True only for a non-terastallized pokemon whose ability, after any transformation, is in the
     * ability set and whose move is not ignored, unless a change from that ability was already
     * recorded and the typechange volatile is still active.
     */
    public static boolean willChangeTypeOnAttack(BattlePokemon pkmn, String moveName) {
        if (pkmn == null || isTerastallized(pkmn)) {
            return false;
        }

        String ability = BattleStates.getTransformationOrEffected(pkmn)
                .getAbility().getName();

        if (!TYPE_CHANGE_ON_ATTACK_ABILITIES.contains(ability)) {
            return false;
        }

        if (TYPE_CHANGE_ON_ATTACK_IGNORED_MOVES.contains(moveName)) {
            return false;
        }

        TypeOverride override = OVERRIDES.get(pkmn);
        return override == null || !override.typeChangeOnAttackUsed || !hasVolatile(pkmn, TYPE_CHANGE);
    }

    private static List<ElementalType> getBaseTypes(BattlePokemon pkmn) {
        TypeOverride override = OVERRIDES.get(pkmn);

        // Override types apply only while the typechange volatile is present.
        if (override != null && override.types != null && hasVolatile(pkmn, TYPE_CHANGE)) {
            return override.types;
        }

        // Otherwise species types of the transformed or effected pokemon are used, with a
        // secondary equal to the primary skipped; this list is new and mutable.
        Pokemon ep = BattleStates.getTransformationOrEffected(pkmn);
        ArrayList<ElementalType> types = new ArrayList<>(2);

        if (ep.getPrimaryType() != null) {
            types.add(ep.getPrimaryType());
        }

        if (ep.getSecondaryType() != null && !types.contains(ep.getSecondaryType())) {
            types.add(ep.getSecondaryType());
        }

        return types;
    }

    private static ElementalType getAddedType(BattlePokemon pkmn) {
        TypeOverride override = OVERRIDES.get(pkmn);
        // The added type counts only while the typeadd volatile is present.
        return override != null && hasVolatile(pkmn, TYPE_ADD) ? override.added : null;
    }

    public static void onStart(BattleMessage message, PokemonBattle battle) {
        Effect effect = message.effectAt(1);

        if (effect == null) {
            return;
        }

        String effectId = effect.getId();

        if (!TYPE_CHANGE.equals(effectId) && !TYPE_ADD.equals(effectId)) {
            return;
        }

        BattlePokemon pokemon = message.battlePokemon(0, battle);

        if (pokemon == null) {
            return;
        }

        try {
            List<ElementalType> reflectedTypes = null;
            ElementalType reflectedAdded = null;
            Effect fromEffect = message.effect("from");

            // XXX: reflect type
            // TODO: should the types be copied over again for each new turn?
            if (TYPE_CHANGE.equals(effectId) && fromEffect != null && "reflecttype".equals(fromEffect.getId())) {
                BattlePokemon target = message.battlePokemonFromOptional(battle, "of");

                if (target == null) {
                    return;
                }

                // Copies the target's base and added types, not its tera type.
                reflectedTypes = getBaseTypes(target);
                reflectedAdded = getAddedType(target);
            }

            TypeOverride override = OVERRIDES.computeIfAbsent(pokemon, k -> new TypeOverride());

            // Clears fields whose volatile is absent so values from an expired effect do not carry
            // into the new one.
            if (!hasVolatile(pokemon, TYPE_CHANGE)) {
                override.types = null;
                override.typeChangeOnAttackUsed = false;
            }

            if (!hasVolatile(pokemon, TYPE_ADD)) {
                override.added = null;
            }

            // A typeadd keeps only the first parsed type, or null if none parse.
            if (TYPE_ADD.equals(effectId)) {
                List<ElementalType> added = parseTypes(message.argumentAt(2));
                override.added = added.isEmpty() ? null : added.get(0);
            } else if (reflectedTypes != null) {
                override.types = List.copyOf(reflectedTypes);
                override.added = reflectedAdded;
            } else {
                // A plain typechange replaces the types and clears any added type.
                override.types = parseTypes(message.argumentAt(2));
                override.added = null;

                if (fromEffect != null && TYPE_CHANGE_ON_ATTACK_ABILITIES.contains(fromEffect.getId())) {
                    override.typeChangeOnAttackUsed = true;
                }
            }
        } catch (Exception e) {
            // Errors are logged with the raw message instead of being passed to the message
            // handler.
            ModCommon.LOG.warn("Failed to track type change: " + message.getRawMessage(), e);
        }
    }

    public static void onFormeChange(BattleMessage message, PokemonBattle battle) {
        BattlePokemon pokemon = message.battlePokemon(0, battle);

        if (pokemon != null) {
            // Removing the override makes the types come from the new forme.
            OVERRIDES.remove(pokemon);
        }
    }

    /**
     * Splits on "/" and trims each name, skipping unknown names and duplicates, e.g. "Fire /
     * Water" gives [Fire, Water]; the result is immutable and empty for null or blank input.
     */
    private static List<ElementalType> parseTypes(String raw) {
        if (raw == null || raw.isBlank()) {
            return List.of();
        }

        ArrayList<ElementalType> types = new ArrayList<>(2);

        for (String name : raw.split("/")) {
            ElementalType type = ElementalTypes.get(name.trim());

            if (type != null && !types.contains(type)) {
                types.add(type);
            }
        }

        return List.copyOf(types);
    }

    private static boolean hasVolatile(BattlePokemon pkmn, String id) {
        // Scans the volatile contexts for one with the given id; a null collection means none.
        Collection<BattleContext> contexts =
                pkmn.getContextManager().get(BattleContext.Type.VOLATILE);

        if (contexts == null) {
            return false;
        }

        for (BattleContext context : contexts) {
            if (id.equals(context.getId())) {
                return true;
            }
        }

        return false;
    }
}
