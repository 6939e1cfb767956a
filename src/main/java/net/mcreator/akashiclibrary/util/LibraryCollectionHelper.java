package net.mcreator.akashiclibrary.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 도감 시스템을 관리하는 유틸리티 클래스입니다.
 * 아이템 등록, 조회, 페이지 관리 등의 기능을 제공합니다.
 */
public class LibraryCollectionHelper {
    
    /**
     * Each item is stored as one boolean in player persistent data under this prefix plus its ID,
     * with ':' replaced by '_'.
     */
    private static final String PREFIX = "akashic_library_collected_";
    
    /**
     * 아이템의 ResourceLocation을 문자열로 변환합니다.
     * @param item 등록/조회할 아이템
     * @return 아이템 ID 문자열 (예: "minecraft:diamond")
     */
    public static String getItemId(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id.toString(); // "minecraft:diamond" 형태
    }
    
    /**
     * 특정 플레이어가 해당 아이템을 도감에 등록했는지 확인합니다.
     * @param player 확인할 플레이어
     * @param item 확인할 아이템
     * @return 등록되어 있으면 true, 아니면 false
     */
    public static boolean isRegistered(Player player, Item item) {
        String itemId = getItemId(item);
        // This key must be built exactly as in registerItem, or registered items read back as
        // missing.
        String key = PREFIX + itemId.replace(':', '_'); // ":"를 "_"로 변경
        return player.getPersistentData().getBoolean(key);
    }
    
    /**
     * 플레이어의 도감에 아이템을 등록합니다.
     * @param player 등록할 플레이어
     * @param item 등록할 아이템
     */
    public static void registerItem(Player player, Item item) {
        String itemId = getItemId(item);
        String key = PREFIX + itemId.replace(':', '_'); // ":"를 "_"로 변경
        player.getPersistentData().putBoolean(key, true);

        // Set completion is checked only on the server. A client-side call stores the flag without
        // checking sets.
        if (player instanceof ServerPlayer serverPlayer) {
            LibraryCollectionSetRewards.checkAll(serverPlayer);
        }
    }
    
    /**
     * 도감에 표시되는 모든 아이템의 총 개수를 반환합니다.
     * @return 총 아이템 개수 (제외 목록의 아이템 제외)
     */
    public static int getTotalItemCount() {
        int count = 0;
        for (Item item : BuiltInRegistries.ITEM) {
            if (isVisibleInCollection(item)) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * 플레이어가 도감에 등록한 아이템의 개수를 반환합니다.
     * @param player 확인할 플레이어
     * @return 등록된 아이템 개수 (제외 목록의 아이템 제외, 변형 추가분 포함)
     */
    public static int getRegisteredItemCount(Player player) {
        int count = 0;
        for (Item item : BuiltInRegistries.ITEM) {
            if (isVisibleInCollection(item) && isRegistered(player, item)) {
                count++;
            }
        }
        // Variant extras are added on top of plain items, so this can exceed getTotalItemCount().
        return count + LibraryCollectionVariants.extraCount(LibraryCollectionVariants.registered(player));
    }
    
    /**
     * 지정된 인덱스에 해당하는 아이템을 반환합니다.
     * @param index 아이템 인덱스 (0부터 시작, 제외 목록의 아이템 제외)
     * @return 해당 인덱스의 아이템, 없으면 null
     */
    public static Item getItemByIndex(int index) {
        // The index follows registry iteration order over visible items only, the same order
        // getItemsForPage uses.
        int currentIndex = 0;
        for (Item item : BuiltInRegistries.ITEM) {
            if (!isVisibleInCollection(item)) continue;
            if (currentIndex == index) {
                return item;
            }
            currentIndex++;
        }
        return null;
    }
    
    /**
     * 도감 페이지에 표시할 아이템들을 반환합니다.
     * @param page 표시할 페이지 번호 (0부터 시작)
     * @param pageSize 한 페이지당 아이템 개수
     * @return 해당 페이지의 아이템 목록 (제외 목록의 아이템 제외)
     */
    public static List<Item> getItemsForPage(int page, int pageSize) {
        List<Item> result = new ArrayList<>();
        // Example: page 2 with pageSize 20 covers visible indices 40 to 59.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;
        
        int currentIndex = 0;
        for (Item item : BuiltInRegistries.ITEM) {
            if (!isVisibleInCollection(item)) continue;
            
            // 현재 페이지 범위에 있으면 추가
            if (currentIndex >= startIndex && currentIndex < endIndex) {
                result.add(item);
            }
            
            // 페이지 범위를 넘었으면 중단
            if (currentIndex >= endIndex) {
                break;
            }
            
            currentIndex++;
        }
        
        return result;
    }
    
    /**
     * 검색 키워드로 아이템을 필터링합니다.
     * @param searchText 검색할 키워드 (null이거나 빈 문자열이면 모든 아이템 반환)
     * @return 검색 결과 아이템 목록 (아이템 ID와 이름으로 검색, 제외 목록의 아이템 제외)
     */
    public static List<Item> searchItems(String searchText) {
        List<Item> result = new ArrayList<>();
        // A null or blank query matches every visible item.
        String query = searchText == null ? "" : searchText.trim().toLowerCase();
        for (Item item : BuiltInRegistries.ITEM) {
            if (!isVisibleInCollection(item)) continue;
            
            String itemId = getItemId(item).toLowerCase();
            // The hover name is matched as well as the ID, so text from the shown name also finds
            // the item.
            String displayName = new ItemStack(item).getHoverName().getString().toLowerCase();
            
            // 검색어가 비어있거나, 아이템 ID/이름에 검색어가 포함되어 있으면 추가
            if (query.isEmpty() || itemId.contains(query) || displayName.contains(query)) {
                result.add(item);
            }
        }
        return result;
    }
    
    /**
     * 검색 결과를 페이지별로 나누어 반환합니다.
     * @param searchText 검색할 키워드
     * @param page 표시할 페이지 번호 (0부터 시작)
     * @param pageSize 한 페이지당 아이템 개수
     * @return 검색 결과의 해당 페이지 아이템 목록
     */
    public static List<Item> getSearchItemsForPage(String searchText, int page, int pageSize) {
        List<Item> allResults = searchItems(searchText);
        List<Item> pageResults = new ArrayList<>();
        
        int startIndex = page * pageSize;
        // The end is clamped to the result size. A start past the end returns an empty list below.
        int endIndex = Math.min(startIndex + pageSize, allResults.size());
        
        // 페이지 범위가 검색 결과 범위를 벗어나면 빈 리스트 반환
        if (startIndex >= allResults.size()) {
            return pageResults;
        }
        
        for (int i = startIndex; i < endIndex; i++) {
            pageResults.add(allResults.get(i));
        }
        
        return pageResults;
    }
    
    /**
     * 검색 결과의 총 페이지 수를 반환합니다.
     * @param searchText 검색할 키워드
     * @param pageSize 한 페이지당 아이템 개수
     * @return 총 페이지 수
     */
    public static int getSearchTotalPages(String searchText, int pageSize) {
        int totalItems = searchItems(searchText).size();
        // pageSize must be positive. Example: 41 results at 20 per page gives (41 + 19) / 20 = 3
        // pages.
        if (totalItems == 0) return 1; // 결과가 없어도 최소 1페이지
        return (totalItems + pageSize - 1) / pageSize; // 올림 나눗셈
    }

    /**
     * Variant identities are looked up in the saved variant list. Any other identity uses the
     * boolean key, with ':' and '|' replaced by '_'. For a plain item ID this is the same key
     * isRegistered reads. A null player is never registered.
     */
    public static boolean isIdentityRegistered(Player player, String identity) {
        if (player!=null&&LibraryCollectionVariants.isVariant(identity)) return LibraryCollectionVariants.registered(player).contains(identity);
        return player!=null&&identity!=null&&player.getPersistentData().getBoolean(PREFIX+identity.replace(':','_').replace('|','_'));
    }
    /**
     * Both stores are written: the variant list, which ignores non-variants, and the boolean flag,
     * which a variant also receives.
     */
    public static void registerIdentity(Player player,String identity){
        if(player!=null)LibraryCollectionVariants.register(player,identity);
        if(player!=null&&identity!=null)player.getPersistentData().putBoolean(PREFIX+identity.replace(':','_').replace('|','_'),true);
    }

    /**
     * Every count, page and search uses this rule: not null, not air, and not on the exclusion
     * list.
     */
    public static boolean isVisibleInCollection(Item item) {
        return item != null
                && item != Items.AIR
                && !LibraryItemExclusionManager.isExcluded(getItemId(item));
    }
}
