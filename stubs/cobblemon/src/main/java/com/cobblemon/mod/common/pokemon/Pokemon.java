// Stand-in for Cobblemon's Pokemon: species, forme, health, moves and the battle gimmick fields.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.tera.TeraType;

import net.minecraft.network.chat.MutableComponent;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private final int maxHealth;
    private final MoveSet moveSet;
    private int currentHealth;
    private String form = "";
    private Ability ability = new Ability("");
    private TeraType teraType;
    private int dmaxLevel;
    private boolean gmaxFactor;

    public Pokemon(Species species, int maxHealth, Move... moves) {
        this.species = species;
        this.maxHealth = maxHealth;
        this.currentHealth = maxHealth;
        this.moveSet = new MoveSet(List.of(moves));
    }

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public MutableComponent getDisplayName(boolean showTitle) {
        // showTitle is ignored here, and the name is always the plain species name, where
        // Cobblemon gives the nickname when one is set and a translated species name otherwise.
        return new MutableComponent(species.getName());
    }

    /** The species and forme in id form: "Charizard" with forme "Gmax" gives "charizardgmax". */
    public String showdownId() {
        return (species.getName() + form).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    public void setForm(String form) {
        this.form = form;
    }

    public ElementalType getPrimaryType() {
        return species.getPrimaryType();
    }

    public ElementalType getSecondaryType() {
        return species.getSecondaryType();
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = Math.max(0, Math.min(maxHealth, currentHealth));
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }

    public Ability getAbility() {
        return ability;
    }

    public void setAbility(Ability ability) {
        this.ability = ability;
    }

    public TeraType getTeraType() {
        return teraType;
    }

    public void setTeraType(TeraType teraType) {
        this.teraType = teraType;
    }

    public int getDmaxLevel() {
        return dmaxLevel;
    }

    public void setDmaxLevel(int dmaxLevel) {
        this.dmaxLevel = dmaxLevel;
    }

    public boolean getGmaxFactor() {
        return gmaxFactor;
    }

    public void setGmaxFactor(boolean gmaxFactor) {
        this.gmaxFactor = gmaxFactor;
    }
}
