/*
 * Holds the shared slf4j logger, named "rbrctai", for the mod's code.
 */
package com.gitlab.meltetec.rbrctai;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModCommon {
    public static final Logger LOG = LoggerFactory.getLogger("rbrctai");

    private ModCommon() {}
}
