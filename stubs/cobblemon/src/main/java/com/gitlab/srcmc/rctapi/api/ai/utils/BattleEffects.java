// Stand-in for the trainer API's BattleEffects: effects its battle states track beside Showdown's.
package com.gitlab.srcmc.rctapi.api.ai.utils;

public final class BattleEffects {
    private BattleEffects() {
    }

    public enum Custom { TERA }
}
