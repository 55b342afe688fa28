/*
 * Mutable holder for the text fields of one article's detail page plus a raw list of comments, set
 * and read through plain accessors that do no checking or copying, so every field stays null until
 * set.
 */
package yivi.technology.dailycarnews.model;

import java.util.ArrayList;

/**
 * <p>
 * Article details page Entity
 * </p>
 */
public class ArticleDetail {
    private String id;
    private String date;
    private String author;
    private String source;
    private String content;
    private String picture;
    /**
     * A raw ArrayList, so its element type is not checked; setComments stores the caller's list
     * itself, so later changes to that list show here.
     */
    private ArrayList comments;
    private String url;
    private String summary;
    private String category;
    private String tag;
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setComments(ArrayList comments) {
        this.comments = comments;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Returns the stored reference, not a copy, so callers can change the list held here.
     */
    public ArrayList getComments() {
        return comments;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the empty string for every instance, so logging or string concatenation shows none
     * of the fields.
     */
    @Override
    public String toString() {
        return "";
    }
}
