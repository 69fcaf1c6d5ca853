// Stand-in for Cobblemon's ContextManager: the contexts of a battle or Pokémon, by type.
package com.cobblemon.mod.common.api.battles.interpreter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class ContextManager {
    private final Map<BattleContext.Type, Collection<BattleContext>> buckets = new EnumMap<>(BattleContext.Type.class);

    /** Null until a context of that type has been added. */
    public Collection<BattleContext> get(BattleContext.Type type) {
        return buckets.get(type);
    }

    public void add(BattleContext context) {
        remove(context.getType(), context.getId());
        buckets.computeIfAbsent(context.getType(), type -> new ArrayList<>()).add(context);
    }

    public void remove(BattleContext.Type type, String id) {
        Collection<BattleContext> bucket = buckets.get(type);
        if (bucket != null) {
            bucket.removeIf(context -> context.getId().equals(id));
        }
    }
}
