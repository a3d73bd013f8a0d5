// Stand-in for the Mixin runtime's part the mod needs: runs the @Inject handlers of the mod's mixin configs at the head or tail of the stand-in methods that call inject.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandleProxies;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.neoforged.api.distmarker.Dist;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Each mixin class is copied, at boot, into a hidden nestmate of its target: its methods become static with the target
 * object as their first parameter, so a handler runs with {@code this} being the target (and {@code @Shadow} members are
 * the target's own), as the real runtime's merge gives.
 */
public final class StandInMixins {
    private record Handler(Class<?> target, String method, String at, MethodHandle handle, boolean cancellable, boolean onlyCallback) {}

    private static final List<Handler> HANDLERS = new ArrayList<>();
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final Handle LAMBDA = new Handle(Opcodes.H_INVOKESTATIC, "net/neoforged/fml/loading/StandInMixins", "lambda",
            "(Ljava/lang/invoke/MethodHandles$Lookup;Ljava/lang/String;Ljava/lang/invoke/MethodType;[Ljava/lang/Object;)Ljava/lang/invoke/CallSite;", false);

    private StandInMixins() {
    }

    /** Reads the mixin configs that neoforge.mods.toml names and weaves their mixins ({@code client} ones on the client only). */
    static void load(Dist dist) throws IOException, ReflectiveOperationException {
        ClassLoader loader = StandInMixins.class.getClassLoader();
        Config toml;
        try (Reader r = new InputStreamReader(loader.getResource("META-INF/neoforge.mods.toml").openStream(), StandardCharsets.UTF_8)) {
            toml = TomlFormat.instance().createParser().parse(r);
        }
        List<Config> configs = toml.getOrElse("mixins", List.of());
        for (Config c : configs) {
            JsonObject json;
            try (Reader r = new InputStreamReader(loader.getResourceAsStream(c.<String>get("config")), StandardCharsets.UTF_8)) {
                json = JsonParser.parseReader(r).getAsJsonObject();
            }
            String pkg = json.get("package").getAsString();
            List<String> names = new ArrayList<>();
            // Reads only the mixins and client lists; Mixin also applies the server list on a
            // dedicated server, which this loader never reads.
            for (String list : dist == Dist.CLIENT ? List.of("mixins", "client") : List.of("mixins")) {
                if (json.has(list)) json.getAsJsonArray(list).forEach(e -> names.add(pkg + "." + e.getAsString()));
            }
            for (String name : names) weave(loader, name);
        }
    }

    /**
     * Runs the handlers injected at {@code at} ("HEAD" or "TAIL") of {@code method} on {@code self}'s class or a superclass.
     * Returns true when one of them cancelled.
     */
    public static boolean inject(Object self, String method, String at, Object... args) {
        CallbackInfo ci = null;
        // Handlers run in the order their configs and mixins were listed, and @Mixin priority,
        // which Mixin uses to order mixins on one target, is not read.
        for (Handler h : HANDLERS) {
            if (!h.method.equals(method) || !h.at.equals(at) || !h.target.isInstance(self)) continue;
            // Only a plain CallbackInfo is ever built, so a handler taking CallbackInfoReturnable,
            // as Mixin allows for methods with a return value, cannot be served.
            if (ci == null || ci.isCancellable() != h.cancellable) ci = new CallbackInfo(method, h.cancellable);
            Object[] full = new Object[h.onlyCallback ? 2 : args.length + 2];
            full[0] = self;
            if (!h.onlyCallback) System.arraycopy(args, 0, full, 1, args.length);
            full[full.length - 1] = ci;
            try {
                h.handle.invokeWithArguments(full);
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new IllegalStateException(t);
            }
            if (ci.isCancelled()) return true;
        }
        return false;
    }

    private static void weave(ClassLoader loader, String mixinName) throws IOException, ReflectiveOperationException {
        ClassNode mixin = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(mixinName.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(mixin, ClassReader.EXPAND_FRAMES);
        }
        // Only the first class in @Mixin's value is woven; Mixin applies the mixin to every listed
        // class and also reads the targets strings.
        Type targetType = (Type) ((List<?>) value(annotation(mixin.invisibleAnnotations, mixin.visibleAnnotations, MIXIN), "value")).get(0);
        Class<?> target = Class.forName(targetType.getClassName(), false, loader);
        String m = mixin.name;
        String t = targetType.getInternalName();
        String hidden = t + "$NewWindMixin";

        Set<String> copied = new HashSet<>();
        Set<String> staticFields = new HashSet<>();
        for (MethodNode mn : mixin.methods) {
            // Constructors are dropped, so field initialisers in a mixin constructor never run,
            // unlike Mixin, which merges them into the target's constructors.
            if (!mn.name.equals("<init>") && annotation(mn.invisibleAnnotations, mn.visibleAnnotations, SHADOW) == null) copied.add(mn.name + mn.desc);
        }
        ClassNode out = new ClassNode();
        out.version = mixin.version;
        out.access = Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_SUPER;
        out.name = hidden;
        out.superName = "java/lang/Object";
        for (FieldNode f : mixin.fields) {
            // Only static fields are copied, and they go into the hidden class; Mixin merges the
            // mixin's own instance and static fields into the target itself.
            if ((f.access & Opcodes.ACC_STATIC) == 0) continue;
            staticFields.add(f.name);
            out.fields.add(new FieldNode(f.access, f.name, f.desc, null, f.value));
        }
        for (MethodNode mn : mixin.methods) {
            if (!copied.contains(mn.name + mn.desc)) continue;
            boolean instance = (mn.access & Opcodes.ACC_STATIC) == 0;
            MethodNode copy = new MethodNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC, mn.name, asStatic(mn.desc, instance, t), null, null);
            copy.instructions = mn.instructions;
            copy.tryCatchBlocks = mn.tryCatchBlocks;
            copy.maxLocals = mn.maxLocals;
            copy.maxStack = mn.maxStack;
            for (AbstractInsnNode insn : copy.instructions) retarget(insn, m, t, hidden, copied, staticFields, mixin);
            out.methods.add(copy);
        }
        ClassWriter cw = new ClassWriter(0);
        out.accept(cw);
        MethodHandles.Lookup lookup = MethodHandles.privateLookupIn(target, MethodHandles.lookup())
                .defineHiddenClass(cw.toByteArray(), true, MethodHandles.Lookup.ClassOption.NESTMATE);

        for (MethodNode mn : mixin.methods) {
            AnnotationNode inject = annotation(mn.invisibleAnnotations, mn.visibleAnnotations, INJECT);
            if (inject == null) continue;
            MethodType type = MethodType.fromMethodDescriptorString(asStatic(mn.desc, true, t), loader);
            MethodHandle handle = lookup.findStatic(lookup.lookupClass(), mn.name, type);
            Object atValue = value(inject, "at");
            // Only the first @At's value is read; its target, ordinal and shift, which Mixin
            // honours, are ignored.
            String at = (String) value((AnnotationNode) (atValue instanceof List<?> l ? l.get(0) : atValue), "value");
            Object cancellable = value(inject, "cancellable");
            for (Object method : (List<?>) value(inject, "method")) {
                // The selector is cut at its parenthesis, so every overload with that name
                // matches, whereas Mixin also matches the descriptor when one is given.
                String name = ((String) method).split("[(]")[0];
                HANDLERS.add(new Handler(target, name, at, handle, Boolean.TRUE.equals(cancellable), type.parameterCount() == 2));
            }
        }
    }

    /** Points the copied code at the target (shadowed and `this` members) and at the hidden class (copied members). */
    private static void retarget(AbstractInsnNode insn, String m, String t, String hidden, Set<String> copied, Set<String> staticFields, ClassNode mixin) {
        if (insn instanceof FieldInsnNode f && f.owner.equals(m)) {
            f.owner = staticFields.contains(f.name) ? hidden : t;
        } else if (insn instanceof MethodInsnNode mi && mi.owner.equals(m)) {
            if (copied.contains(mi.name + mi.desc)) {
                mi.desc = asStatic(mi.desc, mi.getOpcode() != Opcodes.INVOKESTATIC, t);
                mi.setOpcode(Opcodes.INVOKESTATIC);
                mi.owner = hidden;
            } else {
                mi.owner = t;
                if (mi.getOpcode() == Opcodes.INVOKESPECIAL) mi.setOpcode(Opcodes.INVOKEVIRTUAL);
            }
        } else if (insn instanceof InvokeDynamicInsnNode indy) {
            indy.desc = indy.desc.replace("L" + m + ";", "L" + t + ";");
            if (indy.bsm.getOwner().equals("java/lang/invoke/LambdaMetafactory")) indy.bsm = LAMBDA;
            for (int i = 0; i < indy.bsmArgs.length; i++) {
                if (indy.bsmArgs[i] instanceof Handle h && h.getOwner().equals(m) && copied.contains(h.getName() + h.getDesc())) {
                    indy.bsmArgs[i] = new Handle(Opcodes.H_INVOKESTATIC, hidden, h.getName(),
                            asStatic(h.getDesc(), h.getTag() != Opcodes.H_INVOKESTATIC, t), false);
                }
            }
        } else if (insn instanceof FrameNode frame) {
            if (frame.local != null) frame.local.replaceAll(o -> m.equals(o) ? t : o);
            if (frame.stack != null) frame.stack.replaceAll(o -> m.equals(o) ? t : o);
        }
    }

    /** Lambdas in a hidden class: the JDK's metafactory can't name it, so each lambda is a proxy over the bound handle. */
    public static CallSite lambda(MethodHandles.Lookup caller, String name, MethodType type, Object... args) throws ReflectiveOperationException {
        MethodHandle proxy = MethodHandles.lookup().findStatic(StandInMixins.class, "proxy",
                MethodType.methodType(Object.class, Class.class, MethodHandle.class, Object[].class));
        return new ConstantCallSite(MethodHandles.insertArguments(proxy, 0, type.returnType(), args[1])
                .asCollector(Object[].class, type.parameterCount()).asType(type));
    }

    private static Object proxy(Class<?> iface, MethodHandle impl, Object[] captured) {
        return MethodHandleProxies.asInterfaceInstance(iface, MethodHandles.insertArguments(impl, 0, captured));
    }

    private static String asStatic(String desc, boolean instance, String target) {
        return instance ? "(L" + target + ";" + desc.substring(1) : desc;
    }

    private static AnnotationNode annotation(List<AnnotationNode> invisible, List<AnnotationNode> visible, String desc) {
        for (List<AnnotationNode> list : java.util.Arrays.asList(invisible, visible)) {
            if (list == null) continue;
            for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        }
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }
}
