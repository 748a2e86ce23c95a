/*
 * Holds a list of sub-categories, each with an id, a parentId and a name, plus two Integer values
 * and an edit screen name. The boxed Integers may be null.
 */
package app.data.model.wellenia.courseIn;

import java.util.ArrayList;

public class SubCategoryModel {
    public Integer addCategory;
    public Integer addSubCategory;
    public String editScreenName;
    public ArrayList<SubCategory> subCategoryList;

    public static class SubCategory {
        public Integer id;
        public Integer parentId;
        public String name;
    }
}
