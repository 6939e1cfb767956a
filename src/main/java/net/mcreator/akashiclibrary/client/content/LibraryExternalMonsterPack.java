/*
 * Builds a client resource pack in memory from per-monster folders under the config directory.
 * When NeoForge asks for client pack finders, `packs` registers a source that calls `scan`. `scan`
 * validates each folder's three files, which are one GeckoLib model, one PNG and one animation
 * file. It maps the bytes that pass to fixed `akashic_library` paths and publishes a per-folder
 * result list through the static `entries`. Each pack instance serves only the map snapshot it was
 * given, and it also generates its own `pack.mcmeta`.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.SharedConstants;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.AddPackFindersEvent;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class LibraryExternalMonsterPack extends AbstractPackResources {
	/**
	 * One scanned folder; an empty `error` marks a folder whose resources were loaded, and the
	 * three methods build the ids under which `scan` stores its files.
	 */
	public record Entry(String name, String error) {
		public String geo() {
			return "akashic_library:geo/external/" + name + "/model.geo.json";
		}

		public String texture() {
			return "akashic_library:textures/external/" + name + "/texture.png";
		}

		public String animation() {
			return "akashic_library:animations/external/" + name + "/animation.animation.json";
		}
	}

	/**
	 * Replaced wholesale by each `scan` as an immutable list, and volatile so the screen's thread
	 * sees the latest result without locking.
	 */
	private static volatile List<Entry> entries = List.of();
	private final Map<ResourceLocation, byte[]> resources;

	private LibraryExternalMonsterPack(PackLocationInfo info, Map<ResourceLocation, byte[]> resources) {
		super(info);
		this.resources = resources;
	}

	public static Path directory() {
		return FMLPaths.CONFIGDIR.get().resolve("akashic_library/custom_monsters");
	}

	public static List<Entry> entries() {
		return entries;
	}

	@SubscribeEvent
	public static void packs(AddPackFindersEvent event) {
		if (event.getPackType() != PackType.CLIENT_RESOURCES)
			return;
		// The lambda runs when the repository queries this source, so each query rescans the
		// folder and rebuilds the snapshot the pack serves.
		event.addRepositorySource(consumer -> {
			Map<ResourceLocation, byte[]> snapshot = scan();
			PackLocationInfo info = new PackLocationInfo("akashic_library_external_monsters",
					LibraryText.literal("외부 몬스터"), PackSource.BUILT_IN, Optional.empty());
			Pack.ResourcesSupplier supplier = new Pack.ResourcesSupplier() {
				@Override
				public PackResources openPrimary(PackLocationInfo i) {
					return new LibraryExternalMonsterPack(i, snapshot);
				}

				@Override
				public PackResources openFull(PackLocationInfo i, Pack.Metadata m) {
					return openPrimary(i);
				}
			};
			// Built-in source plus this selection config keeps the pack enabled and at the top; a
			// null result (unreadable metadata) means nothing is offered.
			Pack pack = Pack.readMetaAndCreate(info, supplier, PackType.CLIENT_RESOURCES,
					new PackSelectionConfig(true, Pack.Position.TOP, true));
			if (pack != null)
				consumer.accept(pack);
		});
	}

	private static Map<ResourceLocation, byte[]> scan() {
		return scan(directory());
	}

	/**
	 * Never throws: per-folder failures become error entries and a directory-level failure becomes
	 * one extra entry, so the caller always gets a map and `entries` is always reassigned.
	 */
	static Map<ResourceLocation, byte[]> scan(Path root) {
		Map<ResourceLocation, byte[]> result = new HashMap<>();
		List<Entry> found = new ArrayList<>();
		long total = 0;
		try {
			Files.createDirectories(root);
			Path help = root.resolve("README.txt");
			if (!Files.exists(help))
				Files.writeString(help, """
						외부 몬스터 가져오기
						monster_name/원하는이름.geo.json
						monster_name/원하는이름.png
						monster_name/원하는이름.animation.json

						폴더 이름: 영문 소문자, 숫자, 밑줄, 하이픈만 사용하세요.
						Blockbench에서 GeckoLib 모델과 애니메이션으로 내보내세요 (.bbmodel 아님).
						모델과 애니메이션의 bone 이름 및 PNG UV 배치는 서로 일치해야 합니다.
						제작기 > 외부 몬스터 > 새로고침 > 폴더 선택 > 추가/수정 > 저장 및 적용.
						원본 파일은 변경하지 않습니다. 월드를 지워도 이 폴더는 남습니다.
						idle/walk 이름을 포함한 동작을 자동 연결합니다. 없으면 첫 동작/idle을 사용합니다.
						공격·특수 패턴을 이 파일들만으로 자동 생성하지는 않습니다.
						멀티플레이에서는 각 클라이언트에 동일한 폴더가 필요합니다 (자동 전송 없음).
						파일당 최대 16 MiB, PNG 최대 4096 x 4096, 총 256 MiB, 최대 512폴더.
						""",
						StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
			try (Stream<Path> dirs = Files.list(root)) {
				// Folders are sorted by path for a stable order, and symlinked directories are
				// skipped. Taking 513 lets one folder past the cap be reported: with 600 folders,
				// the first 512 are processed and the 513th gets the limit error. The remaining 87
				// are dropped silently, and failed folders count toward the 512 too.
				for (Path folder : dirs.filter(p -> Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS)).sorted()
						.limit(513).toList()) {
					String name = folder.getFileName().toString();
					try {
						if (found.size() >= 512)
							throw new IOException("폴더 수 제한: 512");
						if (!name.matches("[a-z0-9_-]+"))
							throw new IOException("폴더명은 영문 소문자·숫자·_·-만 사용");
						// Each `findFile` demands exactly one match per suffix, so a missing or
						// duplicate file fails the whole folder before any parsing.
						byte[] geo = read(findFile(folder, ".geo.json"));
						byte[] png = read(findFile(folder, ".png"));
						byte[] anim = read(findFile(folder, ".animation.json"));
						JsonObject model = json(geo), animation = json(anim);
						if (!model.has("minecraft:geometry") || !model.get("minecraft:geometry").isJsonArray()
								|| model.getAsJsonArray("minecraft:geometry").isEmpty())
							throw new IOException("GeckoLib GEO 형식이 아님");
						if (!model.has("format_version"))
							throw new IOException("모델 format_version 없음");
						for (JsonElement geometry : model.getAsJsonArray("minecraft:geometry")) {
							JsonObject geometryObject = geometry.getAsJsonObject();
							if (!geometryObject.has("description") || !geometryObject.has("bones") || !geometryObject.get("bones").isJsonArray())
								throw new IOException("모델 description/bones 확인");
						}
						if (!animation.has("animations") || !animation.get("animations").isJsonObject()
								|| animation.getAsJsonObject("animations").size() == 0)
							throw new IOException("애니메이션 목록이 없음");
						// Each clip must be an object, and a clip's `bones`, when present, must
						// itself be an object; clips without `bones` pass.
						for (JsonElement clip : animation.getAsJsonObject("animations").asMap().values())
							if (!clip.isJsonObject() || clip.getAsJsonObject().has("bones")
									&& !clip.getAsJsonObject().get("bones").isJsonObject())
								throw new IOException("애니메이션 동작/bones 형식 오류");
						try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(png))) {
							Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
							if (!readers.hasNext())
								throw new IOException("PNG 읽기 실패");
							ImageReader reader = readers.next();
							try {
								reader.setInput(input);
								if (!reader.getFormatName().equalsIgnoreCase("png") || reader.getWidth(0) > 4096 || reader.getHeight(0) > 4096)
									throw new IOException("PNG 형식/크기 확인 (최대4096)");
							} finally {
								reader.dispose();
							}
						}
						if (ImageIO.read(new ByteArrayInputStream(png)) == null)
							throw new IOException("PNG 손상");
						JsonObject clips = animation.getAsJsonObject("animations");
						// Gson keeps insertion order, so `first` is the file's first clip. For
						// clips `attack` and `Walk_cycle`, idle finds no match and falls back to
						// `attack`, while walk finds `Walk_cycle`. If no walk clip exists, walk
						// reuses whichever clip idle chose.
						String first = clips.keySet().iterator().next();
						String idle = clips.keySet().stream().filter(k -> k.toLowerCase(Locale.ROOT).contains("idle"))
								.findFirst().orElse(first);
						String walk = clips.keySet().stream().filter(k -> k.toLowerCase(Locale.ROOT).contains("walk"))
								.findFirst().orElse(idle);
						JsonElement idleClip = clips.get(idle).deepCopy();
						JsonElement walkClip = clips.get(walk).deepCopy();
						// Copies are added under fixed alias names so the rest of the mod can
						// always refer to the same two clip ids, whatever the author named them.
						clips.add("animation.custom_monster.idle", idleClip);
						clips.add("animation.custom_monster.walk", walkClip);
						// The animation bytes are re-serialized with the aliases, and the size
						// budget below counts these rewritten bytes, not the original file.
						anim = animation.toString().getBytes(StandardCharsets.UTF_8);
						// Summed in long so three near-16 MiB arrays cannot overflow int; a folder
						// that would push the running total past 256 MiB is rejected while earlier
						// folders stay loaded.
						long size = (long) geo.length + png.length + anim.length;
						if (total + size > 256L * 1024 * 1024)
							throw new IOException("전체 리소스 256 MiB 제한 초과");
						total += size;
						Entry entry = new Entry(name, "");
						found.add(entry);
						result.put(ResourceLocation.parse(entry.geo()), geo);
						result.put(ResourceLocation.parse(entry.texture()), png);
						result.put(ResourceLocation.parse(entry.animation()), anim);
					} catch (Exception ex) {
						found.add(new Entry(name,
								ex.getMessage() == null ? "파일 형식을 확인하세요" : ex.getMessage()));
						LogUtils.getLogger().warn("External monster {} skipped: {}", name, ex.toString());
					}
				}
			}
		} catch (Exception ex) {
			found.add(new Entry("폴더 읽기 오류", ex.toString()));
			LogUtils.getLogger().error("Cannot load external monsters", ex);
		}
		entries = List.copyOf(found);
		return Map.copyOf(result);
	}

	/**
	 * Matching is case-insensitive on the suffix and ignores symlinks. Sorting keeps the result
	 * deterministic, though only a single match is ever returned.
	 */
	static Path findFile(Path folder, String suffix) throws IOException {
		try (Stream<Path> files = Files.list(folder)) {
			List<Path> matches = files.filter(p -> Files.isRegularFile(p, LinkOption.NOFOLLOW_LINKS)
					&& p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(suffix)).sorted().toList();
			if (matches.isEmpty())
				throw new IOException("파일 없음: *" + suffix);
			if (matches.size() > 1)
				throw new IOException("*" + suffix + " 파일이 여러 개입니다. 몬스터 폴더마다 한 개씩 넣으세요.");
			return matches.getFirst();
		}
	}

	private static byte[] read(Path p) throws IOException {
		if (!Files.isRegularFile(p, LinkOption.NOFOLLOW_LINKS))
			throw new IOException("파일 없음: " + p.getFileName());
		// The size check happens first, and then reading up to the limit plus one byte catches a
		// file that grew after the check without loading more than 16 MiB plus one byte.
		if (Files.size(p) > 16L * 1024 * 1024)
			throw new IOException("파일이 16 MiB 초과: " + p.getFileName());
		try (InputStream in = Files.newInputStream(p)) {
			byte[] bytes = in.readNBytes((16 * 1024 * 1024) + 1);
			if (bytes.length > 16 * 1024 * 1024)
				throw new IOException("파일 크기 초과");
			return bytes;
		}
	}

	private static JsonObject json(byte[] bytes) {
		return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	@Override
	public IoSupplier<InputStream> getRootResource(String... path) {
		// Only the root `pack.mcmeta` is served. It is generated with the running game's client
		// pack format so `readMetaAndCreate` accepts the pack, and any other root path returns
		// null.
		if (path.length == 1 && path[0].equals("pack.mcmeta")) {
			byte[] data = ("{\"pack\":{\"pack_format\":"
					+ SharedConstants.getCurrentVersion().getPackVersion(PackType.CLIENT_RESOURCES)
					+ ",\"description\":\"External monsters from config\"}}").getBytes(StandardCharsets.UTF_8);
			return () -> new ByteArrayInputStream(data);
		}
		return null;
	}

	@Override
	public IoSupplier<InputStream> getResource(PackType type, ResourceLocation id) {
		byte[] data = type == PackType.CLIENT_RESOURCES ? resources.get(id) : null;
		return data == null ? null : () -> new ByteArrayInputStream(data);
	}

	@Override
	public void listResources(PackType type, String namespace, String prefix, ResourceOutput output) {
		if (type == PackType.CLIENT_RESOURCES) {
			resources.forEach((id, data) -> {
				// Matches whole path segments. Prefix `geo` accepts
				// `geo/external/x/model.geo.json`, but a prefix of `ge` finds nothing.
				if (id.getNamespace().equals(namespace) && id.getPath().startsWith(prefix + "/")) {
					output.accept(id, () -> new ByteArrayInputStream(data));
				}
			});
		}
	}

	@Override
	public java.util.Set<String> getNamespaces(PackType type) {
		return type == PackType.CLIENT_RESOURCES ? Set.of("akashic_library") : Set.of();
	}

	@Override
	public void close() {
	}
}
