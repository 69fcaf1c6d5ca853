package com.gitlab.meltetec.rbrctai.api.ai.config;

/**
 * Settings of a {@link com.gitlab.meltetec.rbrctai.api.ai.RunBunAI}; it has none yet.
 */
public class RunBunAIConfig {
}
