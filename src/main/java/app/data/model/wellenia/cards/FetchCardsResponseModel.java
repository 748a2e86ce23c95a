/*
 * Nests data, then withAuth, around the cards list; any level may be null.
 */
package app.data.model.wellenia.cards;

import java.util.ArrayList;

public class FetchCardsResponseModel {
    public Data data;

    public static class Data {
        public WithAuth withAuth;
    }

    public static class WithAuth {
        public ArrayList<WelleNiaModel> cards;
    }
}
