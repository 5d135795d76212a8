// Stand-in for a loader's Mixin bootstrap: a java agent that weaves the mixins of a config into classes as they load.
package standin.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    private static final String[] SKIP = {"org/spongepowered/", "org/objectweb/asm/", "standin/mixin/", "dev/brilemex/immersivescreens/mixin/"};

    private Agent() {}

    /** Bootstraps Mixin with the config named in the argument, then transforms every class as it loads. */
    public static void premain(String config, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        Mixins.addConfiguration(config);
        // MixinEnvironment.gotoPhase is private, so it is invoked reflectively to step through
        // INIT into DEFAULT, which a real launcher drives itself.
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, Phase.INIT);
        phase.invoke(null, Phase.DEFAULT);
        IMixinTransformer mixer = ((Service) MixinService.getService()).transformer();
        ClassLoader jdk = ClassLoader.getPlatformClassLoader();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain domain, byte[] bytes) {
                // Classes from the bootstrap and platform loaders, redefinitions (old is non-null)
                // and the SKIP packages are left untouched by returning null.
                if (loader == null || loader == jdk || old != null || skip(name)) return null;
                try {
                    String binary = name.replace('/', '.');
                    return mixer.transformClassBytes(binary, binary, bytes);
                } catch (Throwable t) {
                    System.err.println("Mixin failed on " + name + ":");
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    private static boolean skip(String name) {
        for (String prefix : SKIP) if (name.startsWith(prefix)) return true;
        return false;
    }
}
