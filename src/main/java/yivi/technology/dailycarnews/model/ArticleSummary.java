/*
 * Carries one list entry as plain strings; the setters store values unchanged and the getters
 * return them, with no parsing of the date or any other field.
 */
package yivi.technology.dailycarnews.model;

/**
 * Holds the id, image, title, date, link, summary and isyc flag of one list entry; each field may be null.
 */
public class ArticleSummary {
    private String id;
    private String image;
    private String title;
    /**
     * The date is a String too, so its format is whatever the setter was given.
     */
    private String date;
    private String link;
    private String summary;
    /**
     * isyc is kept as a String, so any value, not only true or false, can be stored, and no
     * conversion happens here.
     */
    private String isyc;

    public String getLink() {
        return link;
    }



    public void setLink(String link) {
        this.link = link;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIsyc() {
        return isyc;
    }

    public void setIsyc(String isyc) {
        this.isyc = isyc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
