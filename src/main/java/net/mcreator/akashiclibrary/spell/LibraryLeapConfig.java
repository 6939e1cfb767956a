package net.mcreator.akashiclibrary.spell;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/** 도약 주문 수치를 한 곳에서 읽습니다. 파일이 없거나 항목이 빠지면 기본값을 채워 저장합니다. */
public final class LibraryLeapConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Loaded on first access and cached. It is never reread while running.
     */
    private static JsonObject root;

    private LibraryLeapConfig() {
    }

    public static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library/leap_spell.json");
    }

    /**
     * Synchronized because all accessors share the lazily loaded root.
     */
    public static synchronized double launchPower() {
        ensure();
        // Negative values are treated as 0.
        return Math.max(0.0D, read("launchPower"));
    }

    public static synchronized double retainedVelocity() {
        ensure();
        // Fraction of the current velocity kept on launch, clamped to 0..1.
        return Math.max(0.0D, Math.min(1.0D, read("retainedVelocity")));
    }

    public static synchronized double cooldownSeconds() {
        ensure();
        return Math.max(0.0D, read("cooldownSeconds"));
    }

    public static synchronized boolean fallDamageImmunity() {
        ensure();
        // A value that is not a boolean falls back to true.
        try {
            return root.get("fallDamageImmunityUntilLanding").getAsBoolean();
        } catch (Exception ignored) {
            return true;
        }
    }

    private static double read(String key) {
        try {
            return root.get(key).getAsDouble();
        } catch (RuntimeException e) {
            return defaults().get(key).getAsDouble();
        }
    }

    private static void ensure() {
        if (root != null) {
            return;
        }
        // An unreadable or non-object file leaves root null. The defaults below are then used in
        // memory and the file is left as it is.
        boolean readFailed = false;
        try {
            if (Files.exists(file())) {
                try (Reader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    root = JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        } catch (Exception ignored) {
            readFailed = true;
        }
        JsonObject defaults = defaults();
        if (root == null) {
            root = defaults;
        }
        // Only missing keys are filled, with copies of the defaults. Existing values are kept.
        for (String key : defaults.keySet()) {
            if (!root.has(key)) {
                root.add(key, defaults.get(key).deepCopy());
            }
        }
        // Writes the file on every first load that read cleanly, even when nothing was added.
        if (!readFailed) {
            save();
        }
    }

    private static JsonObject defaults() {
        JsonObject object = new JsonObject();
        object.addProperty("launchPower", 1.35D);
        object.addProperty("retainedVelocity", 0.25D);
        object.addProperty("cooldownSeconds", 10.0D);
        object.addProperty("fallDamageImmunityUntilLanding", true);
        return object;
    }

    private static void save() {
        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception ignored) {
            // 설정 파일을 쓸 수 없어도 메모리에 읽어 둔 값으로 계속 동작합니다.
        }
    }
}
