// Stand-in for Cobblemon's BattleMessage: one Showdown protocol line, split as Cobblemon splits it.
package com.cobblemon.mod.common.api.battles.interpreter;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BattleMessage {
    private final String rawMessage;
    private final String id;
    private final List<String> arguments = new ArrayList<>();
    private final Map<String, String> optionalArguments = new HashMap<>();

    public BattleMessage(String rawMessage) {
        this.rawMessage = rawMessage;
        String[] parts = rawMessage.split("\\|");
        // parts[0] is the text before the first bar, parts[1] the tag; "[key] value" parts take no index.
        this.id = parts.length > 1 ? parts[1] : "";
        for (int i = 2; i < parts.length; i++) {
            int end = parts[i].indexOf(']');
            if (parts[i].startsWith("[") && end > 0) {
                optionalArguments.put(parts[i].substring(1, end), parts[i].substring(end + 1).trim());
            } else {
                arguments.add(parts[i]);
            }
        }
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public String getId() {
        return id;
    }

    public String argumentAt(int index) {
        return index < arguments.size() ? arguments.get(index) : null;
    }

    public Effect effectAt(int index) {
        return Effect.parse(argumentAt(index));
    }

    public Effect effect(String key) {
        return Effect.parse(optionalArguments.get(key));
    }

    public BattlePokemon battlePokemon(int index, PokemonBattle battle) {
        return pokemon(argumentAt(index), battle);
    }

    public BattlePokemon battlePokemonFromOptional(PokemonBattle battle, String key) {
        return pokemon(optionalArguments.get(key), battle);
    }

    /** Resolves "p1a: <uuid>" to the Pokémon of actor "p1" with that uuid. */
    private static BattlePokemon pokemon(String pnx, PokemonBattle battle) {
        int colon = pnx == null ? -1 : pnx.indexOf(": ");
        BattleActor actor = colon < 2 ? null : battle.getActor(pnx.substring(0, 2));
        if (actor == null) {
            return null;
        }
        String uuid = pnx.substring(colon + 2).trim();
        for (BattlePokemon pokemon : actor.getPokemonList()) {
            if (pokemon.getUuid().toString().equals(uuid)) {
                return pokemon;
            }
        }
        return null;
    }
}
