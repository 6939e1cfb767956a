/*
 * Holds the client's search text and search page index as static state, read by
 * LibraryItemRenderer and LibraryReadyFilter.
 */
package net.mcreator.akashiclibrary.client.library;

public class LibrarySearchState {

    private static String searchText = "";
    private static int searchPage = 0;

    public static String getSearchText() {
        return searchText;
    }

    public static void setSearchText(String value) {
        // Null becomes empty, and any new text starts again at page 0.
        searchText = value == null ? "" : value;
        searchPage = 0;
    }

    public static boolean isSearching() {
        return !searchText.isBlank();
    }

    public static int getSearchPage() {
        return searchPage;
    }

    public static void setSearchPage(int value) {
        searchPage = Math.max(0, value);
    }

    /**
     * Advances only while another page exists: with totalPages 3, page 2 stays at 2.
     */
    public static void nextPage(int totalPages) {
        if (searchPage + 1 < totalPages) {
            searchPage++;
        }
    }

    public static void previousPage() {
        if (searchPage > 0) {
            searchPage--;
        }
    }

    public static void clear() {
        searchText = "";
        searchPage = 0;
    }
}
