// Stand-in for Cobblemon's Effect: the id of a move, ability, item or other effect named in a message.
package com.cobblemon.mod.common.api.battles.interpreter;

import java.util.Locale;

public class Effect {
    private final String id;

    private Effect(String id) {
        this.id = id;
    }

    /** "move: Reflect Type" gives "reflecttype", "Dynamax" gives "dynamax"; null gives null. */
    public static Effect parse(String text) {
        if (text == null) {
            return null;
        }
        String name = text.replaceFirst("^(move|ability|item):", "");
        return new Effect(name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""));
    }

    public String getId() {
        return id;
    }
}
