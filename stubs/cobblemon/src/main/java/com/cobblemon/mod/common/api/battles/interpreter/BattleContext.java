// Stand-in for Cobblemon's BattleContext: a volatile, weather or item state, by id.
package com.cobblemon.mod.common.api.battles.interpreter;

public class BattleContext {
    public enum Type { VOLATILE, WEATHER, ITEM }

    private final String id;
    private final Type type;

    public BattleContext(String id, Type type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }
}
