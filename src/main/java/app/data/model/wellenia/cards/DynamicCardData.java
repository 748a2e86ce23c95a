package app.data.model.wellenia.cards;

/** Holds a card's loaded data, whichever model its type brings. */
public class DynamicCardData {
    /**
     * This is untyped, so readers must cast it to the model for the card's type.
     */
    public Object data;

    public DynamicCardData(Object data) {
        this.data = data;
    }
}
