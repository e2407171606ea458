/*
 * Holds a category name and its image URL. ProductPresenterImpl.gethome builds one for each entry
 * of the Categories array.
 */
package belrilio.info.vaagaisuperstore.ProductScreenPages;

public class CategoryModel {
    String CategoryName, ImageURL;

    public CategoryModel(String categoryName, String imageURL) {
        CategoryName = categoryName;
        ImageURL = imageURL;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getImageURL() {
        return ImageURL;
    }
}
