package com.gitlab.meltetec.rbrctai.api.ai.config;

/**
 * Settings of a {@link com.gitlab.meltetec.rbrctai.api.ai.RunBunAI}; the AI reads none so far.
 */
public class RunBunAIConfig {
}
