/*
 * Plain mutable holder for an article's title, author and link; the setters store values without
 * checks, so any field may be null.
 */
package yivi.technology.dailycarnews.model;

public class ArticleBrief {
    private String title;
    private String author;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
