package app.data.model.wellenia.cards;

/** One card of a tab: its type, the query and cache key that fetch its data, and its loading state. */
public class WelleNiaModel {
    public CardType type;
    public String query;
    public String cacheKey;
    public DynamicCardData data;
    /**
     * True from construction, so a new card starts in the loading state.
     */
    public boolean isLoading = true;
    public boolean hasError;
    public Integer newPosition;
    public Integer oldPosition;

    /**
     * The type is an object holding a name, as the response nests it.
     */
    public static class CardType {
        public String name;
    }
}
