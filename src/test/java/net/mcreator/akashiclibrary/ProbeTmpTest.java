package net.mcreator.akashiclibrary;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import com.google.gson.*;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

class ProbeTmpTest {
	@Test
	void probe() throws Exception {
		var f = Class.forName("standin.host.mixin.MixinAgent").getDeclaredField("transformer");
		f.setAccessible(true);
		IMixinTransformer tr = (IMixinTransformer) f.get(null);
		JsonObject config;
		try (var in = new InputStreamReader(getClass().getResourceAsStream("/akashic_library.mixins.json"), StandardCharsets.UTF_8)) {
			config = JsonParser.parseReader(in).getAsJsonObject();
		}
		Set<String> targets = new TreeSet<>();
		for (String side : List.of("mixins", "client"))
			for (JsonElement name : config.getAsJsonArray(side)) {
				String cls = "net/mcreator/akashiclibrary/mixin/" + name.getAsString() + ".class";
				ClassNode node = new ClassNode();
				new ClassReader(getClass().getResourceAsStream("/" + cls)).accept(node, ClassReader.SKIP_CODE);
				List<AnnotationNode> anns = new ArrayList<>();
				if (node.invisibleAnnotations != null) anns.addAll(node.invisibleAnnotations);
				if (node.visibleAnnotations != null) anns.addAll(node.visibleAnnotations);
				for (AnnotationNode a : anns) {
					if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || a.values == null) continue;
					for (int i = 0; i < a.values.size(); i += 2) {
						Object v = a.values.get(i + 1);
						if (!(v instanceof List<?> list)) continue;
						for (Object t : list) targets.add(t instanceof Type ty ? ty.getClassName() : ((String) t).replace('/', '.'));
					}
				}
			}
		for (String target : targets) {
			var in = getClass().getClassLoader().getResourceAsStream(target.replace('.', '/') + ".class");
			if (in == null) continue;
			byte[] bytes = in.readAllBytes();
			try {
				tr.transformClassBytes(target, target, bytes);
				System.out.println("PROBE ok " + target);
			} catch (Throwable e) {
				Throwable c = e; String msg = "";
				while (c != null) { if (c.getMessage() != null && c.getMessage().contains("nject")) msg = c.getMessage(); c = c.getCause(); }
				System.out.println("PROBE FAIL " + target + " :: " + msg);
			}
		}
	}
}
