/*
 * Pairs a title with a raw list of comments; setComments keeps the given list reference, and the
 * final parameter only stops reassignment inside that method.
 */
package yivi.technology.dailycarnews.model;

import java.util.ArrayList;

public class CommentResult {
    private String title;
    private ArrayList comments;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComments(final ArrayList c) {
        comments = c;
    }


    public ArrayList getComments() {
        return comments;
    }
}
