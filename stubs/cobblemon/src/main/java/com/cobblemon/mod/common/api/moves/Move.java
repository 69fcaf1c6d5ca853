// Stand-in for Cobblemon's Move: a known move by id, with its type, base power and category.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;

public class Move {
    private final String name;
    private final ElementalType type;
    private final double power;
    private final DamageCategory damageCategory;

    public Move(String name, ElementalType type, double power, DamageCategory damageCategory) {
        this.name = name;
        this.type = type;
        this.power = power;
        this.damageCategory = damageCategory;
    }

    public String getName() {
        return name;
    }

    public ElementalType getType() {
        return type;
    }

    public double getPower() {
        return power;
    }

    public DamageCategory getDamageCategory() {
        return damageCategory;
    }
}
