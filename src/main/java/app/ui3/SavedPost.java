/*
 * Plain data with public string fields and no logic. Counts such as likeCount stay as text and are
 * parsed where they are used, as SavedPostLikeClickListener does.
 */
package app.ui3;

/**
 * A saved post. AllPost keeps them in favoritePosts and stores the list as JSON under
 * "favoritePost" in "PostFavorites"; PostSaveActivity shows them.
 */
public final class SavedPost {
    public String postId;
    public String hospitalName;
    public String doctorName;
    public String hospitalLocation;
    public String shareCount;
    public String likeCount;
    public String images;
    public String coverImages;
    public String postText;
    public String postDate;
    public String postTime;
}
