// Stand-in for the mod loader (Fabric Loader / NeoForge): a Java agent that applies the mixin configs
// named in its argument, separated by commas, with Mixin as each class loads.
package com.gitlab.meltetec.rbrctai.stubs.loader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.regex.Pattern;

public final class LoaderAgent {
    /** The JDK, Mixin and what it runs on, the test runner and this agent are never transformed. */
    private static final Pattern SKIPPED = Pattern.compile(
            "(java|javax|jdk|sun|com/sun|org/spongepowered|org/objectweb|com/google|org/slf4j|org/junit"
                    + "|org/opentest4j|org/apiguardian|org/apache/maven|com/gitlab/meltetec/rbrctai/stubs)/");

    private LoaderAgent() {
    }

    public static void premain(String configs, Instrumentation instrumentation) throws ReflectiveOperationException {
        System.setProperty("mixin.service", LoaderMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : configs.split(",")) {
            Mixins.addConfiguration(config);
        }
        // Mixin applies nothing before the DEFAULT phase, and says nothing of it.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                    byte[] bytes) {
                if (loader == null || name == null || SKIPPED.matcher(name).lookingAt()) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return LoaderMixinService.transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable e) {
                    // The JVM drops what a transformer throws; a broken class file makes the load fail instead.
                    e.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }
}
