// Stand-in for Forge's mixin launch: a Java agent that applies the mod's mixin config to each class as it loads, and
// defines the synthetic classes Mixin generates for them.
package standin.host.mixin;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

public final class MixinAgent implements ClassFileTransformer {
    public static final String CONFIG = "akashic_library.mixins.json";
    private static IMixinTransformer transformer;
    /** The synthetic classes Mixin generates for @ModifyArgs (its argument bundles), numbered from 1. */
    private static final String ARGS = "org.spongepowered.asm.synthetic.args.Args$";
    private static int nextArgs = 1;
    private static Method defineClass;

    public static void premain(String arguments, Instrumentation instrumentation) throws ReflectiveOperationException {
        System.setProperty("mixin.service", MixinHostService.class.getName());
        System.setProperty("mixin.bootstrapService", MixinHostBootstrap.class.getName());
        MixinBootstrap.init();
        // The host is one process with its client: the config's client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration(CONFIG);
        // The loader moves the environment on to the game's phase before the game's classes load.
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = MixinHostService.transformer();
        MixinExtrasBootstrap.init();
        // Forge's class loader generates Mixin's synthetic classes on demand; here they are defined beside the class that
        // names them, through ClassLoader.defineClass (java.lang opened to the agent).
        instrumentation.redefineModule(ClassLoader.class.getModule(), java.util.Set.of(), java.util.Map.of(),
                java.util.Map.of("java.lang", java.util.Set.of(MixinAgent.class.getModule())), java.util.Set.of(), java.util.Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
        defineClass.setAccessible(true);
        instrumentation.addTransformer(new MixinAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || redefined != null || name == null || name.startsWith("org/spongepowered/")
                || name.startsWith("com/llamalad7/") || name.startsWith("org/objectweb/")) return null;
        String dotted = name.replace('/', '.');
        try {
            byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
            for (byte[] generated; (generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), ARGS + nextArgs)) != null; nextArgs++)
                defineClass.invoke(loader, ARGS + nextArgs, generated, 0, generated.length, domain);
            return result == bytes ? null : result;
        } catch (Throwable e) {
            // A required mixin that fails stops the game, as Forge's loader does. Printed to the process's own
            // error stream, which a test runner's captured System.err would lose as the process stops.
            PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
            err.println("[mixin] " + dotted + " could not be transformed:");
            e.printStackTrace(err);
            Runtime.getRuntime().halt(1);
            return null;
        }
    }
}
